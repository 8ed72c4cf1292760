/*
 * Robolectric tests of InqueryActivity's inquiry form. fill types into the EditTexts and pickDate
 * drives the real DatePickerDialog. The tests then check toasts, field errors and, through
 * Backend, what reached the server. Replies are also fed straight to responseget to cover answers
 * the server never gives.
 */
package com.jaldatia.akenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InqueryActivityTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity, already created,
     * started and resumed.
     */
    private final InqueryActivity activity = Robolectric.setupActivity(InqueryActivity.class);

    @Test
    public void showsInquiryFormToolbar() {
        assertEquals("Inquery Form", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void pickedDateShowsAsDayMonthYear() {
        pickDate(2026, 0, 5);
        // updateDate's month is zero-based, so 0 is January. The expected text shows it as 1, with
        // day first and no zero padding.
        assertEquals("5/1/2026", text(R.id.etdate));
    }

    @Test
    public void submitSendsInquiryAndClearsFormThenReportsLaterFailure() throws Exception {
        Backend backend = new Backend();
        try {
            fill("Asha", "asha@example.com", "9876543210", "Pune", "Need a quote");
            // Month 11 is December, which the mail below must show as 24/12/2026.
            pickDate(2026, 11, 24);
            activity.findViewById(R.id.submit).performClick();
            Backend.awaitReply();
            // The field order follows InquiryBackend's list for inquery.php, and a blank line ends
            // each inquiry.
            assertEquals("Subject: Inquiry from inquery.php\nname: Asha\nemail: asha@example.com\n"
                    + "mobileno: 9876543210\naddress: Pune\ndate: 24/12/2026\nmessage: Need a quote\n\n",
                    backend.mail());
            assertEquals("Inquiry Form Submit", ShadowToast.getTextOfLatestToast());
            // After a successful submit every field, the date included, must be blank.
            for (int id : FIELDS) {
                assertEquals("", text(id));
            }
            // With the server stopped, the next submit cannot reach it. The date is not picked
            // again, so it stays empty.
            backend.server.stop(0);
            fill("Asha", "asha@example.com", "9876543210", "Pune", "Need a quote");
            activity.findViewById(R.id.submit).performClick();
            Backend.awaitReply();
            assertTrue(ShadowToast.showedToast("Inquiry Form Not Submit"));
            // Two toasts are shown on failure: "Inquiry Form Not Submit" is found anywhere in the
            // toast history, and the latest one carries the other text.
            assertEquals("Inquiry Form  Not Submit Pleas Check", ShadowToast.getTextOfLatestToast());
            assertEquals("Asha", text(R.id.etfname));
        } finally {
            backend.server.stop(0);
        }
    }

    @Test
    public void emptyCityShowsErrorAndSendsNothing() {
        fill("Asha", "asha@example.com", "9876543210", "", "Need a quote");
        activity.findViewById(R.id.submit).performClick();
        assertEquals("Please Enter City Name", ((EditText) activity.findViewById(R.id.etpickaddress)).getError());
        // Robolectric clears its dialog record between tests, so null means no progress dialog
        // opened and no request started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rejectedRepliesKeepForm() throws Exception {
        fill("Asha", "asha@example.com", "9876543210", "Pune", "Need a quote");
        // Together, this reply and the next (result true but no msg) raise three toasts.
        activity.responseget(new JSONObject().put("result", "false").put("msg", "Mail Not Sent"));
        assertEquals("Inquiry Form  Not Submit Pleas Check", ShadowToast.getTextOfLatestToast());
        activity.responseget(new JSONObject().put("result", "true"));
        assertTrue(ShadowToast.showedToast("Inquiry Form Not Submit"));
        assertEquals(3, ShadowToast.shownToastCount());
        // A true result whose msg is not "Mail Sent" adds no toast, and like the replies above it
        // leaves the form filled.
        activity.responseget(new JSONObject().put("result", "true").put("msg", "Queued"));
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Asha", text(R.id.etfname));
    }

    /**
     * Every form field, used to check that a successful submit clears them all.
     */
    private static final int[] FIELDS = {R.id.etfname, R.id.etemail, R.id.etmno, R.id.etpickaddress, R.id.etdate,
            R.id.etmsg};

    /** Types into the fields as a person would, after a tap into the first one. */
    private void fill(String name, String email, String mobile, String city, String message) {
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.etfname));
        ((EditText) activity.findViewById(R.id.etfname)).setText(name);
        ((EditText) activity.findViewById(R.id.etemail)).setText(email);
        ((EditText) activity.findViewById(R.id.etmno)).setText(mobile);
        ((EditText) activity.findViewById(R.id.etpickaddress)).setText(city);
        ((EditText) activity.findViewById(R.id.etmsg)).setText(message);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private void pickDate(int year, int month, int day) {
        activity.findViewById(R.id.etdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted to the main looper before the test reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
