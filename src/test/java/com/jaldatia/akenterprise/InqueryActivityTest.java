package com.jaldatia.akenterprise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InqueryActivityTest {
    private final InqueryActivity activity = Robolectric.setupActivity(InqueryActivity.class);

    @Test
    public void showsInquiryFormToolbar() {
        assertEquals("Inquery Form", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void pickedDateShowsAsDayMonthYear() {
        pickDate(2026, 0, 5);
        assertEquals("5/1/2026", ((EditText) activity.findViewById(R.id.etdate)).getText().toString());
    }

    private void pickDate(int year, int month, int day) {
        activity.findViewById(R.id.etdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
