/*
 * Robolectric tests of SecondActivity. They check that its two WaveViews animate and that its
 * vendor link opens the site. They also check that a tap on lwave or a five-second timer starts
 * InqueryActivity once and finishes this activity. Native graphics mode makes draw render real
 * pixels. The paused Choreographer makes idleFor step animation time.
 */
package com.jaldatia.akenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondActivityTest {
    private ActivityController<SecondActivity> controller;
    private SecondActivity activity;

    @Before
    public void setUp() {
        // Robolectric runs an animation's frames as soon as they are posted unless its Choreographer is
        // paused; paused, frames come as the looper's clock moves, as on a device.
        ShadowChoreographer.setPaused(true);
        // setup also makes the activity visible, so the waves are laid out with a size.
        // Bitmap.createBitmap throws on a zero width or height.
        controller = Robolectric.buildActivity(SecondActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void wavesMove() {
        // After 100 ms the animation is running. The next 250 ms shift the waves by a quarter wave
        // length, so both renders must change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View wave = activity.findViewById(R.id.wave), wave1 = activity.findViewById(R.id.wave1);
        Bitmap before = draw(wave), before1 = draw(wave1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertFalse(before.sameAs(draw(wave)));
        assertFalse(before1.sameAs(draw(wave1)));
    }

    @Test
    public void vendorLinkOpensSite() {
        SplashActivityTest.assertVendorLinkOpensSite(activity);
    }

    @Test
    public void tapOpensInquiryFormOnce() {
        activity.findViewById(R.id.lwave).performClick();
        assertOpenedInquiryForm();
        controller.pause().stop().destroy();
        // getNextStartedActivity removes what it returns. Once the tap's start has been taken,
        // null here means the timer started nothing more after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void opensInquiryFormAfterFiveSeconds() {
        // Bounds the timer: nothing has started at 4900 ms, and the start is there at 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertOpenedInquiryForm();
    }

    private void assertOpenedInquiryForm() {
        assertEquals(InqueryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static Bitmap draw(View view) {
        // In Robolectric's legacy graphics mode nothing is really drawn and sameAs would always
        // hold. The NATIVE mode on the class makes the comparison meaningful.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
