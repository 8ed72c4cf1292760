/*
 * Builds the request address and HTTP connection for the inquiry pages and reads a reply. geturl
 * appends a page name to a base address, getconnection opens a POST connection with JSON headers
 * on that URL, and getbuileder reads that connection's reply into one StringBuilder. Each step
 * takes the previous step's result as its argument. Every method catches its own exceptions, so
 * failure shows up as a null or partial result rather than an exception.
 */
package com.jaldatia.akenterprise;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Commonurl {
    /**
     * Shared by every geturl call on this instance; a fresh Commonurl holds null here.
     */
    URL url=null;
    Context context;
    public URL geturl(String url1) {
        try {
            // The name is appended to the base that the inquiry.url system property sets, by
            // default https://forms-backend.example/inquiry/. If construction fails, the url field
            // keeps whatever it held before, and that is what gets returned.
            url=new URL(System.getProperty("inquiry.url", "https://forms-backend.example/inquiry/")+url1);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "url not find", Toast.LENGTH_LONG).show();
        }
        return url;
    }

    public HttpURLConnection getconnection(URL properurl)
    {
        HttpURLConnection connection=null;
        try {
            connection=(HttpURLConnection)properurl.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type","Application/JSON");
            connection.setRequestProperty("Accept","Application/JSON");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // 50000 ms is 50 s and bounds only the connect step; no read timeout is set.
            connection.setConnectTimeout(50000);
            // On any exception the method still returns: null if openConnection failed, or the
            // partly set up connection if a later step threw.
            connection.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connection;
    }

    public StringBuilder getbuileder(HttpURLConnection connection){
        BufferedReader bufferedReader;
        String result;
        StringBuilder builder=null;
        try {
            // Returns null if the input stream cannot be opened, and the text read so far if
            // reading fails midway.
            bufferedReader=new BufferedReader(new InputStreamReader(connection.getInputStream()));
            builder=new StringBuilder();
            // readLine drops line endings, so the lines are joined with no separator: "ab",
            // newline, "cd" comes back as "abcd".
            while ((result=bufferedReader.readLine())!=null){
                builder.append(result);
            }
            bufferedReader.close();
        }catch (Exception e){
        }
        return builder;
    }


    /**
     * Returns its argument unchanged.
     */
    public Context getappcontext(Context context){
        return context;
    }
}
