/*
 * Runs an InquiryBackend HTTP server on a loopback port that the OS picks, and sets inquiry.url so
 * the app's requests go there. Tests read what was "mailed" with mail() and wait for replies with
 * awaitReply. They stop the server in finally.
 */
package com.jaldatia.akenterprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import inquirybackend.InquiryBackend;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowDialog;

/** The backend stand-in on a free port of this machine, with the app pointed at it. */
final class Backend {
    final File mailbox;
    final HttpServer server;

    Backend() throws IOException {
        mailbox = new File(Files.createTempDirectory("inquiries").toFile(), "mailbox");
        // Port 0 lets the OS choose a free port, which is read back through getAddress below.
        server = InquiryBackend.start(0, mailbox);
        System.setProperty("inquiry.url", "http://localhost:" + server.getAddress().getPort() + "/inquiry/");
    }

    String mail() throws IOException {
        // The mailbox is only created by the first accepted inquiry, so an empty string means
        // nothing was sent.
        return mailbox.exists() ? Files.readString(mailbox.toPath()) : "";
    }

    /** Runs the main looper until the progress dialog that webservicecallapi shows has closed. */
    static void awaitReply() throws InterruptedException {
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits at most about 10 s (1000 × 10 ms) and then returns without failing. The latest
        // dialog must be the progress dialog, or the wait ends at once, or throws on null.
        for (int i = 0; i < 1000 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
