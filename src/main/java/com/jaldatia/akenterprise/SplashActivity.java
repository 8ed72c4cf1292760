/*
 * Opening screen whose button pops up a dialog form for a short inquiry (name, email, 10-character
 * mobile number, city, message). The dialog's submit handler calls chekconnetion to set ch and
 * marks every invalid field. When connected and valid, it fills jsonObject and passes it, with
 * this activity, to webservicecallapi for splashinquiry.php. responseget, the deligate method,
 * opens SecondActivity when the reply holds result "true" and msg "Mail Sent". The dialog's close
 * button also opens SecondActivity. tvtext opens a fixed web address in another app.
 */
package com.jaldatia.akenterprise;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

import java.net.URL;
import java.util.logging.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements deligate{

    Button btnnext;
    String name,mno,email,msg;
    URL url;
    Commonurl commonurl;
    JSONObject jsonObject;
    Context context;
    AVLoadingIndicatorView avi;
    RelativeLayout lmain;
    String Message;
    /**
     * Boxed flag set by chekconnetion; it is null until the first submit click, which always sets
     * it before reading it.
     */
    Boolean ch;
    String result,msgjson;
    TextView tvtext;
    String add;
    View customView;
    protected boolean _active = true;
    protected int _splashTime = 5000;
    Animation animation;
    Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tvtext=findViewById(R.id.tvtext);
        tvtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor-site.example/"));
                startActivity(intent);
            }
        });
        btnnext=findViewById(R.id.btnshowwindow);
        // One JSONObject serves every submission from every dialog; put replaces each key, so a
        // resend carries the newest values.
        jsonObject=new JSONObject();
        // lmain anchors the snackbars of chekconnetion.
        lmain=findViewById(R.id.lmain);

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInquiryDialog();
            }
        });
    }

    /**
     * Each call inflates a fresh layout and builds a new AlertDialog. The form views and their
     * listeners therefore belong to that one dialog, and the final locals let the listeners reach
     * them.
     */
    private void showInquiryDialog() {
            
        AlertDialog.Builder alertDialog= new AlertDialog.Builder(SplashActivity.this);
        final View rootview =getLayoutInflater().inflate(R.layout.activity_spalsh_inquiry, null);
        alertDialog.setView(rootview);
        final ImageButton ib_close=rootview.findViewById(R.id.ib_close);
        final EditText etfname=rootview.findViewById(R.id.etfname);
        final EditText etemail=rootview.findViewById(R.id.etemail);
        final EditText etmno=rootview.findViewById(R.id.etmno);
        final EditText etpickaddress=rootview.findViewById(R.id.etpickaddress);
        final EditText etmsg=rootview.findViewById(R.id.etmsg);
        Button btnsubmit=rootview.findViewById(R.id.submit);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chekconnetion();
                if (etfname.getText().toString().isEmpty())
                    etfname.setError("Please Enter Name");
                // Every check here is its own if, so one click marks all invalid fields at once.
                if(etemail.getText().toString().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(etemail.getText().toString()).matches())
                    etemail.setError("Please Enter Valid Email Address");
                // Only the character count is checked: exactly 10 passes, while 9 or 11 fail.
                if(etmno.getText().equals(null) ||  etmno.getText().length()< 10 || etmno.getText().length()> 10)
                    etmno.setError("Please Enter Mobile No In 10 Digit.");
                if(etpickaddress.getText().toString().isEmpty())
                    etpickaddress.setError("Please Enter City Name");
                if(etmsg.getText().toString().isEmpty())
                    etmsg.setError("Please Enter Message.");
                // Without a connection the click ends after the snackbar and the field marks.
                if(ch==true) {
                    if (etmno.getText().length() == 10) {
                        // All checks are repeated. If any fails, the click ends without a message,
                        // leaving the marks set above.
                        if (etfname.getText().toString().isEmpty() || etmno.getText().toString().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(etemail.getText().toString()).matches() || etmsg.getText().toString().isEmpty() || etemail.getText().toString().isEmpty() || etpickaddress.getText().toString().isEmpty()) {
                        } else {
                            name = etfname.getText().toString();
                            mno = etmno.getText().toString();
                            msg = etmsg.getText().toString();
                            add = etpickaddress.getText().toString();
                            email = etemail.getText().toString();
                            commonurl = new Commonurl();
                            // geturl returns the base address with splashinquiry.php appended, or
                            // null when the URL cannot be built.
                            url = commonurl.geturl("splashinquiry.php");
                            // getappcontext hands back the application context unchanged.
                            context = commonurl.getappcontext(getApplicationContext());
                            try {
                                jsonObject.put("name", name);
                                jsonObject.put("email", email);
                                jsonObject.put("mobileno", mno);
                                jsonObject.put("address", add);
                                jsonObject.put("message", msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Passes this activity twice, plus the URL, the JSON body and the text
                            // "Loading"; the new object is not kept.
                            new webservicecallapi(SplashActivity.this, SplashActivity.this, url, jsonObject, "Loading");
                        }
                    } else {
                        // A wrong mobile length is the only failure that also shows a toast.
                        Toast.makeText(getApplicationContext(), "Please Check Form Details", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // ib_close gets its listener after show(). Both run in this same UI-thread call, so no click
        // can arrive in between.
        final AlertDialog newinquery=alertDialog.create();
        newinquery.show();
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newinquery.dismiss();
                // This activity is not finished, so it stays below SecondActivity on the back
                // stack.
                Intent intent=new Intent(SplashActivity.this,SecondActivity.class);
                startActivity(intent);
                etfname.setText("");
                etemail.setText("");
                etmno.setText("");
                etpickaddress.setText("");
                etmsg.setText("");

            }
        });
    }


    private void chekconnetion() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = cm.getActiveNetworkInfo();
        if (networkinfo!=null && networkinfo.isConnectedOrConnecting()) {
            Message="Connected";
            // Anchored to lmain in the activity layout rather than to a view inside the dialog.
            Snackbar snack=Snackbar.make(lmain,Message,Snackbar.LENGTH_LONG);
            View view = snack.getView();
            TextView txt = view.findViewById( R.id.snackbar_text);
            snack.show();
            ch=true;
        }
        else {
            Message="Not Connected With Internet Please Check Connection....";
            Snackbar snack=Snackbar.make(lmain,Message,Snackbar.LENGTH_LONG);
            View view=snack.getView();
            TextView txt=view.findViewById(R.id.snackbar_text);
            snack.show();
            ch=false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public Void responseget(JSONObject jsonObject)
    {
        if (jsonObject!=null)
        {
            // Cleared first, so that a rejected reply is not judged on the previous reply's values.
            result=null;
            msgjson=null;
            try {
                // A reply missing either key throws JSONException and shows one toast. Because
                // result stays null, the second toast below follows as well.
                if(!jsonObject.getString("result").isEmpty() && !jsonObject.getString("msg").isEmpty()) {
                    msgjson=jsonObject.getString("msg");
                    result=jsonObject.getString("result");
                }
                else
                    Toast.makeText(getApplicationContext(),"Inquiry Form Not Submit",Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(),"Inquiry Form Not Submit",Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            if("true".equals(result)) {
                // Only result "true" with msg "Mail Sent" leads on; "true" with any other msg
                // shows nothing.
                if("Mail Sent".equals(msgjson))
                {
                    Toast.makeText(getApplicationContext(),"Inquiry Form Submit",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(SplashActivity.this, SecondActivity.class);
                    // Neither this activity nor the dialog is closed here.
                    startActivity(intent);
                }
            }
            else
                Toast.makeText(getApplicationContext(),"Inquiry Form  Not Submit Pleas Check",Toast.LENGTH_LONG).show();
        }
        else
            Toast.makeText(getApplicationContext(),"Inquiry Form  Not Submit Pleas Check",Toast.LENGTH_LONG).show();
        // A Void return type admits only null.
        return null;
    }
}
