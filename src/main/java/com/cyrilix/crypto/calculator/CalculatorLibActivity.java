/*
 * Supplies the calculator's animation and result hooks. reveal lays a view of the given color over
 * the display. The view grows out from the pressed key, then fades out, and is removed when the
 * animation ends. mCurrentAnimator holds that animation, so cancelAnimation can end it early. A
 * result is written into the formula field, and the state becomes RESULT.
 */
package com.cyrilix.crypto.calculator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.cyrilix.crypto.R;

/**
 * The concrete calculator: a colored reveal over the display for clear, and a result shown as
 * the new formula.
 */
public class CalculatorLibActivity extends Calculator {

    /**
     * Holds the running reveal so cancelAnimation can reach it; it is cleared when the animation
     * ends.
     */
    private Animator mCurrentAnimator;

    @Override
    void cancelAnimation() {
        if (mCurrentAnimator != null) {
            // end() jumps to the final values and fires onAnimationEnd, so the overlay is still
            // removed and the field cleared.
            mCurrentAnimator.end();
        }
    }

    @Override
    void onResult(String result) {
        mFormulaEditText.setText(result);
        // In the RESULT state, the builder's next key starts a new expression instead of appending
        // to this result.
        setState(CalculatorState.RESULT);
    }

    @Override
    void reveal(View sourceView, int colorRes, AnimatorListenerWrapper listener) {
        // A view of the given color laid over the display (a FrameLayout).
        final ViewGroup displayView = findViewById(R.id.display);
        final View revealView = new View(this);
        revealView.setBackgroundColor(getResources().getColor(colorRes));
        displayView.addView(revealView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // It grows from the center of the source view, then fades out.
        final int[] displayLocation = new int[2];
        final int[] sourceLocation = new int[2];
        displayView.getLocationInWindow(displayLocation);
        sourceView.getLocationInWindow(sourceLocation);
        // The pivot is measured in the display's own coordinates. For example, a key at x=300 with
        // width 100, over a display at x=0, gives pivotX 350.
        revealView.setPivotX(sourceLocation[0] + sourceView.getWidth() / 2.0f - displayLocation[0]);
        revealView.setPivotY(sourceLocation[1] + sourceView.getHeight() / 2.0f - displayLocation[1]);

        final AnimatorSet revealAnimator = new AnimatorSet();
        revealAnimator.playTogether(
                ObjectAnimator.ofFloat(revealView, "scaleX", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(revealView, "scaleY", 0.0f, 1.0f));
        revealAnimator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));

        final Animator alphaAnimator = ObjectAnimator.ofFloat(revealView, "alpha", 1.0f, 0.0f);
        alphaAnimator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));

        final AnimatorSet animatorSet = new AnimatorSet();
        // The scale runs for the short animation time, and only after it finishes does the fade
        // run for the medium time.
        animatorSet.playSequentially(revealAnimator, alphaAnimator);
        // The caller's listener is added before the cleanup listener, so its onAnimationStart runs
        // as the reveal begins.
        animatorSet.addListener(listener);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing the overlay here keeps views from piling up in the display after
                // repeated reveals.
                displayView.removeView(revealView);
                mCurrentAnimator = null;
            }
        });

        mCurrentAnimator = animatorSet;
        animatorSet.start();
    }
}
