package com.cyrilix.crypto.calculator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose no-argument onAnimationStart() runs when the animation starts.
 */
public class AnimatorListenerWrapper extends AnimatorListenerAdapter {

    @Override
    public void onAnimationStart(Animator animation) {
        onAnimationStart();
    }

    /**
     * Override this to act when the animation starts without needing the Animator. The default
     * does nothing.
     */
    public void onAnimationStart() {
    }
}
