/*
 * Checks an inquiry form (name, email, 10-character mobile number, city, date, message) and posts
 * it as JSON to the inquery.php page. Tapping the date field opens a DatePickerDialog whose
 * listener writes the chosen day into that field. Each submit click first runs chekconnetion,
 * which sets ch, then marks invalid fields. Only with a connection and every field valid are the
 * values put into jsonObject and passed, with this activity, to webservicecallapi. responseget,
 * the deligate method, judges a JSONObject reply and clears the form when it reports the mail as
 * sent.
 */
package com.jaldatia.akenterprise;

import android.app.DatePickerDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class InqueryActivity extends AppCompatActivity implements deligate{
    EditText etfname,etemail,etmno,etpickadd,etdate,etmsg;
    String name,mno,date,email,msg,add,address,mobile;
    DatePicker datepicker;
    /**
     * Date parts shared by the date click handler and mDataSetListener; mMonth counts from 0, as
     * Calendar and DatePickerDialog both do.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    URL url;
    Commonurl commonurl;
    JSONObject jsonObject;
    Context context;
    deligate dlg;
    ImageView imgsubmit;
    String Message;
    /**
     * Boxed flag written by chekconnetion. It is null until the first submit click, which always
     * calls chekconnetion before reading it.
     */
    Boolean ch;
    String msgjson,result;
    String messsage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry);

        //setting appbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Inquery Form");
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        //Initialise view
        etfname=findViewById(R.id.etfname);
        etemail=findViewById(R.id.etemail);
        etmno=findViewById(R.id.etmno);
        etpickadd=findViewById(R.id.etpickaddress);
        etdate=findViewById(R.id.etdate);
        etmsg=findViewById(R.id.etmsg);
        imgsubmit=findViewById(R.id.submit);

        etdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are reset to today only on API 24 and above. Below that the dialog
                // opens on whatever they last held, which is zero before any date is set.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
                {
                    final Calendar c=Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);  //return current year
                    mMonth = c.get(Calendar.MONTH);  //return current month
                    mDay = c.get(Calendar.DAY_OF_MONTH);  //return current day
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(InqueryActivity.this,mDataSetListener,mYear,mMonth,mDay);
                datePickerDialog.show();
            }
        });
        // One JSONObject serves every submission; put replaces each key, so a resend carries the
        // newest values.
        jsonObject = new JSONObject();
        imgsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs first so that ch holds this click's connection state when it is read below.
                chekconnetion();
                if (etfname.getText().toString().isEmpty())
                    etfname.setError("Please Enter Name");
                else if(etemail.getText().toString().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(etemail.getText().toString()).matches())
                    etemail.setError("Please Enter Valid Email Address");
                    // Only the name and email checks form an if/else-if pair, so the email is
                    // marked only when the name is filled. The mobile, city and message checks run
                    // on every click. The mobile check counts characters only: exactly 10 passes,
                    // while 9 or 11 fail.
                    if(etmno.getText().equals(null) ||  etmno.getText().length()< 10 || etmno.getText().length()> 10)
                        etmno.setError("Please Enter Mobile No In 10 Digit.");
                    if(etpickadd.getText().toString().isEmpty())
                        etpickadd.setError("Please Enter City Name");
                    if(etmsg.getText().toString().isEmpty())
                        etmsg.setError("Please Enter Message.");
                    // Without a connection the click ends here, with only the snackbar and the
                    // field marks.
                    if(ch==true) {
                        // A wrong mobile length is the only failure that also shows a toast.
                        if (etmno.getText().length() == 10)
                        {
                            // Every check is repeated. If any fails, the click ends without a
                            // message, leaving the marks set above as the only feedback.
                            if (etfname.getText().toString().isEmpty()|| etmno.getText().toString().isEmpty()||!Patterns.EMAIL_ADDRESS.matcher(etemail.getText().toString()).matches()||etmsg.getText().toString().isEmpty()||etemail.getText().toString().isEmpty()||etpickadd.getText().toString().isEmpty())
                            {
                            } else {
                                name = etfname.getText().toString();
                                mno = etmno.getText().toString();
                                msg = etmsg.getText().toString();
                                add = etpickadd.getText().toString();
                                email = etemail.getText().toString();
                                // The date is not checked; an empty field goes out as an empty
                                // string.
                                date = etdate.getText().toString();
                                commonurl = new Commonurl();
                                // geturl returns the base address with inquery.php appended, or
                                // null when the URL cannot be built.
                                url = commonurl.geturl("inquery.php");
                                // getappcontext hands back the application context unchanged.
                                context = commonurl.getappcontext(getApplicationContext());
                                try {
                                    jsonObject.put("name", name);
                                    jsonObject.put("email", email);
                                    jsonObject.put("mobileno", mno);
                                    jsonObject.put("address", add);
                                    jsonObject.put("date", date);
                                    jsonObject.put("message", msg);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Passes this activity twice, plus the URL, the JSON body and the
                                // text "Loading"; the new object is not kept.
                                new webservicecallapi(InqueryActivity.this, InqueryActivity.this, url, jsonObject, "Loading");
                            }
                    }
                        else {
                    Toast.makeText(getApplicationContext(),"Please Check Form Details" ,Toast.LENGTH_LONG).show();
                        }
                }
            }
        });
    }


    /**
     * monthOfYear counts from 0, hence the +1: day 5, monthOfYear 2 and year y show as 5/3/y. The
     * stored values are where the next dialog opens below API 24.
     */
    private DatePickerDialog.OnDateSetListener mDataSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mDay = dayOfMonth;
            mMonth = monthOfYear;
            etdate.setText( mDay + "/" + (mMonth + 1) + "/" + mYear);
        }
    };

    @Override
    public Void responseget(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Cleared first, so that a rejected reply is not judged on the previous reply's values.
            result = null;
            msgjson = null;
            try {
                // A reply missing either key throws JSONException and shows one toast. Since
                // result then stays null, the second toast below follows as well.
                if (!jsonObject.getString("result").isEmpty() && !jsonObject.getString("msg").isEmpty()) {
                    msgjson = jsonObject.getString("msg");
                    result = jsonObject.getString("result");
                } else
                    Toast.makeText(getApplicationContext(), "Inquiry Form Not Submit", Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(), "Inquiry Form Not Submit", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            // Only result "true" with msg "Mail Sent" clears the form; "true" with any other msg
            // shows nothing.
            if ("true".equals(result)) {
                if ("Mail Sent".equals(msgjson)) {
                    Toast.makeText(getApplicationContext(), "Inquiry Form Submit", Toast.LENGTH_LONG).show();
                    etemail.setText("");
                    etfname.setText("");
                    etmno.setText("");
                    etpickadd.setText("");
                    etdate.setText("");
                    etmsg.setText("");
                }
            } else
                Toast.makeText(getApplicationContext(), "Inquiry Form  Not Submit Pleas Check", Toast.LENGTH_LONG).show();

        } else
            Toast.makeText(getApplicationContext(), "Inquiry Form  Not Submit Pleas Check", Toast.LENGTH_LONG).show();

        // A Void return type admits only null.
        return null;
    }

    private void chekconnetion() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = cm.getActiveNetworkInfo();
        // ch becomes true when the active network is connected or connecting. It becomes false
        // when there is none, and getActiveNetworkInfo then returns null. The Snackbar is anchored
        // to the currently focused view.
        if (networkinfo!=null && networkinfo.isConnectedOrConnecting()) {
            Message="Connected";
            Snackbar snack=Snackbar.make(getCurrentFocus(),Message,Snackbar.LENGTH_LONG);
            View view = snack.getView();
            TextView txt = view.findViewById( R.id.snackbar_text);
            snack.show();
            ch=true;
        }
        else {
            Message="Not Connected With Internet Please Check Connection....";
            Snackbar snack=Snackbar.make(getCurrentFocus(),Message,Snackbar.LENGTH_LONG);
            View view=snack.getView();
            TextView txt=view.findViewById(R.id.snackbar_text);
            snack.show();
            ch=false;
        }
    }

}
