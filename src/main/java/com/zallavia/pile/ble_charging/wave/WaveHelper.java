/*
 * Drives a WaveView with three animators played together: a looping horizontal shift, a slowly
 * rising water level and a pulsing amplitude. The constructor builds the set, start() turns the
 * wave on and runs it, and cancel() ends it.
 */
package com.zallavia.pile.ble_charging.wave;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * T is bound to WaveView so the animated property names resolve to setters on it.
 */
public class WaveHelper<T extends WaveView> {
    private T mWaveView;
    private AnimatorSet mAnimatorSet;

    public WaveHelper(T mWaveView) {
        this.mWaveView = mWaveView;
        initAnimation();
    }

    public void start() {
        // The wave is made visible before the animation starts; cancel() does not turn it off
        // again.
        mWaveView.setShowWave(true);

        if (mAnimatorSet != null) {
            mAnimatorSet.start();
        }
    }

    private void initAnimation() {
        List<Animator> animatorList = new ArrayList<>();

        // 横向移动
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1.f);
        // Linear 0 to 1 every second, restarting, gives a steady sideways scroll.
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim);

        // 纵向移动
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0.3f, 0.56f);
        waterLevelAnim.setDuration(15000);
        waterLevelAnim.setRepeatCount(ValueAnimator.INFINITE);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animatorList.add(waterLevelAnim);

        // 振幅变化
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.01f, 0.03f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes the amplitude swing 0.01, 0.03, 0.01 with 0.5 seconds per leg, rather than
        // snapping back.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(500);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(amplitudeAnim);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animatorList);
    }

    public void cancel() {
        if (mAnimatorSet != null) {
            // Uses end() rather than cancel() on the set.
            mAnimatorSet.end();
        }
    }

}
