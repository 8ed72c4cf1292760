/*
 * Posts a splashinquiry.php body that holds only name, using the app's own Commonurl connection.
 * The server must answer result false and name email, the first missing field in its list for that
 * form. It must also mail nothing.
 */
package com.jaldatia.akenterprise;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InquiryBackendTest {
    @Test
    public void inquiryWithoutFieldIsRefused() throws Exception {
        Backend backend = new Backend();
        try {
            Commonurl commonurl = new Commonurl();
            HttpURLConnection connection = commonurl.getconnection(commonurl.geturl("splashinquiry.php"));
            connection.getOutputStream().write("{\"name\":\"Asha\"}".getBytes());
            // A refusal still comes back with status 200. Only an unknown form or a non-POST
            // request gets 404.
            JSONObject reply = new JSONObject(commonurl.getbuileder(connection).toString());
            assertEquals("false", reply.getString("result"));
            assertEquals("Missing field: email", reply.getString("msg"));
            // Nothing is appended on refusal, so the mailbox file never exists and mail() gives
            // "".
            assertEquals("", backend.mail());
        } finally {
            backend.server.stop(0);
        }
    }
}
