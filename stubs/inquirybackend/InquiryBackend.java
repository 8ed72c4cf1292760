// Stand-in for the inquiry backend behind https://forms-backend.example/inquiry/, which can't be had
// here: a small HTTP server on this machine. It takes the JSON that the app POSTs to
// splashinquiry.php and inquery.php, checks that every field the form sends is there, "mails" the
// inquiry by appending it to a mailbox file and answers {"result":"true","msg":"Mail Sent"}.
// Start: InquiryBackend PORT MAILBOX; the app reaches it with -Dinquiry.url=http://localhost:PORT/inquiry/
package inquirybackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InquiryBackend {
    static final Map<String, String[]> FIELDS = Map.of(
            "splashinquiry.php", new String[] {"name", "email", "mobileno", "address", "message"},
            "inquery.php", new String[] {"name", "email", "mobileno", "address", "date", "message"});

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Inquiry backend on http://localhost:" + server.getAddress().getPort()
                + "/inquiry/, mailbox " + args[1]);
    }

    public static HttpServer start(int port, File mailbox) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/inquiry/", exchange -> answer(exchange, mailbox));
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, File mailbox) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String form = path.substring(path.lastIndexOf('/') + 1);
        String[] fields = FIELDS.get(form);
        int status = 200;
        String result = "false", msg;
        try {
            if (fields == null || !"POST".equals(exchange.getRequestMethod())) {
                status = 404;
                msg = "No form at " + path;
            } else {
                JSONObject inquiry = new JSONObject(
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                msg = null;
                for (String field : fields) {
                    if (msg == null && !inquiry.has(field)) {
                        msg = "Missing field: " + field;
                    }
                }
                if (msg == null) {
                    mail(mailbox, form, fields, inquiry);
                    result = "true";
                    msg = "Mail Sent";
                }
            }
        } catch (JSONException e) {
            msg = "Not JSON: " + e.getMessage();
        }
        byte[] body = ("{\"result\":" + JSONObject.quote(result) + ",\"msg\":" + JSONObject.quote(msg) + "}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static synchronized void mail(File mailbox, String form, String[] fields, JSONObject inquiry)
            throws IOException, JSONException {
        try (Writer writer = new FileWriter(mailbox, StandardCharsets.UTF_8, true)) {
            writer.write("Subject: Inquiry from " + form + "\n");
            for (String field : fields) {
                writer.write(field + ": " + inquiry.getString(field) + "\n");
            }
            writer.write("\n");
        }
    }
}
