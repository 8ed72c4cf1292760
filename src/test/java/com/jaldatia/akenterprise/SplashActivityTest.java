package com.jaldatia.akenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);

    @Test
    public void launcherShowsSplashScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jaldatia.akenterprise");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        for (int id : new int[] {R.id.lmain, R.id.tvtext, R.id.btnshowwindow}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void vendorLinkOpensSite() {
        activity.findViewById(R.id.tvtext).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://vendor-site.example/", intent.getDataString());
    }

    @Test
    public void closeDismissesDialogAndOpensSecondActivity() {
        Dialog dialog = openDialog();
        EditText name = dialog.findViewById(R.id.etfname);
        name.setText("Asha");
        dialog.findViewById(R.id.ib_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(SecondActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", name.getText().toString());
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
