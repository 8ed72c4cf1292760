/*
 * Sends a JSON object as a POST-style body to a URL on a background thread while a progress dialog
 * is shown, then hands the resulting JSON to a delegate on the UI thread. The constructor stores
 * its arguments and starts the task at once. The jsonObject field holds the request first and is
 * then overwritten with the response or error.
 */
package com.jaldatia.akenterprise;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class webservicecallapi {
    Context context;
    deligate dlg;
    URL url;
    JSONObject jsonObject;
    String messsage;

    public webservicecallapi(Context context, deligate dlg, URL url, JSONObject jsonObject, String messsage) {
        this.context = context;
        this.dlg = dlg;
        this.url = url;
        this.jsonObject = jsonObject;
        this.messsage = messsage;
        // Every field the task reads is assigned above, so starting it here is safe to reorder
        // only if those assignments stay first.
        MyWS myWS = new MyWS();
        myWS.execute();
    }

    ProgressDialog progressDialog;
    String lid;

    public class MyWS extends AsyncTask<Object, Object, JSONObject> {
        String msg = "";

        @Override
        protected JSONObject doInBackground(Object... params) {
            try {
                Commonurl commonurl = new Commonurl();
                HttpURLConnection httpURLConnection = commonurl.getconnection(url);
                DataOutputStream outputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                // getBytes() uses the platform default charset to encode the JSON text.
                outputStream.write(jsonObject.toString().getBytes());
                outputStream.close();
                // Only an HTTP 200 replaces jsonObject with the parsed body. Any other code leaves
                // the request object in place, and the delegate then receives it unchanged.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    StringBuilder stringBuilder = commonurl.getbuileder(httpURLConnection);
                    jsonObject = new JSONObject(stringBuilder.toString());
                }
                httpURLConnection.disconnect();


            } catch (Exception e) {
                // On failure a new object holding the error text under "exception" is passed to the
                // delegate; the caller's request object is left as it was for its next submission.
                try {
                    jsonObject = new JSONObject().put("exception", e.toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog exists when onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(context, 0);
            progressDialog.setTitle("Sample Traders...");
            progressDialog.setIcon(R.drawable.logo);
            progressDialog.setMessage(messsage);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            progressDialog.dismiss();
            // The delegate gets the result on the UI thread, after the dialog is gone.
            dlg.responseget(jsonObject);
        }
    }
}
