/*
 * Robolectric tests of SplashActivity, the launcher screen. They cover its vendor link and the
 * inquiry dialog that btnshowwindow opens: closing it, validation errors, the offline snackbar,
 * and a round trip to a local server through Backend. openDialog also checks that every dialog
 * view is shown. assertVendorLinkOpensSite is shared with SecondActivityTest.
 */
package com.jaldatia.akenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);

    @Test
    public void launcherShowsSplashScreen() {
        // Resolves the activity that the manifest marks MAIN/LAUNCHER.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jaldatia.akenterprise");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        for (int id : new int[] {R.id.lmain, R.id.tvtext, R.id.btnshowwindow}) {
            // isShown also needs every ancestor to be visible and attached to a window.
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void vendorLinkOpensSite() {
        assertVendorLinkOpensSite(activity);
    }

    /** Taps the activity's tvtext and checks that the vendor's site is opened. */
    static void assertVendorLinkOpensSite(Activity activity) {
        activity.findViewById(R.id.tvtext).performClick();
        // Returns and removes the oldest started intent. If nothing was started it is null, and
        // the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://vendor-site.example/", intent.getDataString());
    }

    @Test
    public void closeDismissesDialogAndOpensSecondActivity() {
        Dialog dialog = openDialog();
        EditText name = dialog.findViewById(R.id.etfname);
        name.setText("Asha");
        // Closing must also clear the typed name and start SecondActivity.
        dialog.findViewById(R.id.ib_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(SecondActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", name.getText().toString());
    }

    @Test
    public void submitSendsInquiryAndOpensSecondActivityThenReportsLaterFailure() throws Exception {
        Backend backend = new Backend();
        try {
            Dialog dialog = openDialog();
            fill(dialog, "Asha", "asha@example.com", "9876543210", "Pune", "Need a quote");
            dialog.findViewById(R.id.submit).performClick();
            // The progress dialog is up before the reply arrives. The cast fails if another kind
            // of dialog was shown last.
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            Backend.awaitReply();
            // splashinquiry.php carries no date field, unlike inquery.php.
            assertEquals("Subject: Inquiry from splashinquiry.php\nname: Asha\nemail: asha@example.com\n"
                    + "mobileno: 9876543210\naddress: Pune\nmessage: Need a quote\n\n", backend.mail());
            assertEquals("Inquiry Form Submit", ShadowToast.getTextOfLatestToast());
            assertEquals(SecondActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            backend.server.stop(0);
            // The dialog and its filled fields are reused. With the server down this submit must
            // fail.
            dialog.findViewById(R.id.submit).performClick();
            Backend.awaitReply();
            assertEquals("Inquiry Form  Not Submit Pleas Check", ShadowToast.getTextOfLatestToast());
            // The earlier start was already taken from the queue, so null means the failure opened
            // nothing.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            backend.server.stop(0);
        }
    }

    @Test
    public void invalidFieldsShowAllErrorsAndSendNothing() {
        Dialog dialog = openDialog();
        // Each field is wrong in its own way: empty name, an email with no domain, nine digits,
        // empty city and empty message. All five errors must appear after one tap.
        fill(dialog, "", "asha@", "987654321", "", "");
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("Please Enter Name", error(dialog, R.id.etfname));
        assertEquals("Please Enter Valid Email Address", error(dialog, R.id.etemail));
        assertEquals("Please Enter Mobile No In 10 Digit.", error(dialog, R.id.etmno));
        assertEquals("Please Enter City Name", error(dialog, R.id.etpickaddress));
        assertEquals("Please Enter Message.", error(dialog, R.id.etmsg));
        assertEquals("Please Check Form Details", ShadowToast.getTextOfLatestToast());
        // The same dialog is still the latest, so no progress dialog opened and nothing was sent.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineShowsSnackbarAndSendsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Dialog dialog = openDialog();
        fill(dialog, "Asha", "asha@example.com", "9876543210", "Pune", "Need a quote");
        dialog.findViewById(R.id.submit).performClick();
        // A Snackbar shows through a message posted to the main looper, so idle is needed before
        // reading its text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not Connected With Internet Please Check Connection....",
                ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    private static void fill(Dialog dialog, String name, String email, String mobile, String city, String message) {
        ((EditText) dialog.findViewById(R.id.etfname)).setText(name);
        ((EditText) dialog.findViewById(R.id.etemail)).setText(email);
        ((EditText) dialog.findViewById(R.id.etmno)).setText(mobile);
        ((EditText) dialog.findViewById(R.id.etpickaddress)).setText(city);
        ((EditText) dialog.findViewById(R.id.etmsg)).setText(message);
    }

    private static String error(Dialog dialog, int id) {
        CharSequence error = ((EditText) dialog.findViewById(id)).getError();
        // Gives null when no error is set, so an unset field fails the assertEquals with a clear
        // message.
        return error == null ? null : error.toString();
    }

    private Dialog openDialog() {
        activity.findViewById(R.id.btnshowwindow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (int id : new int[] {R.id.ib_close, R.id.etfname, R.id.etemail, R.id.etmno, R.id.etpickaddress,
                R.id.etmsg, R.id.submit}) {
            assertTrue(dialog.findViewById(id).isShown());
        }
        return dialog;
    }
}
