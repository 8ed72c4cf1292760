/*
 * Drives a WaveView through an ObjectAnimator, which calls the view's setWaveShiftRatio on each
 * frame. start returns at once, and each call builds and runs another animator.
 */
package com.jaldatia.akenterprise;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

/**
 * Sets a WaveView's wave sliding sideways, one wave length a second, without end.
 */
public class WaveHelper {
    WaveView waveView;

    public WaveHelper(WaveView waveView) {
        this.waveView = waveView;
    }

    public void start() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // A ratio of 1 shifts the wave one whole length, which looks the same as 0, so each
        // restart is seamless. The linear interpolator keeps the speed even across that seam.
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();
    }
}
