/*
 * Fits the calculator's text to the field's width. The largest size is the text size from the
 * layout, and the smallest is half of it. onMeasure records the width available for text, and both
 * onMeasure and onTextChanged pick a new size through getVariableTextSize. The setTextSize
 * override tells the listener the previous size, only when the size really changes.
 */
package com.cyrilix.crypto.calculator;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

/**
 * EditText whose text size steps down as the text outgrows its width (to half the size set in
 * the layout) and back up as it shrinks, telling the listener the old size on each change.
 */
public class CalculatorEditText extends EditText {

    /**
     * The range is split into four steps. For example, 48px to 24px uses 48, 42, 36, 30 and 24.
     */
    private static final int STEPS = 4;

    private final Paint mTempPaint = new TextPaint();
    private float mMaximumTextSize;
    private float mMinimumTextSize;
    /**
     * Zero until the first onMeasure, and getVariableTextSize keeps the current size while it is
     * zero.
     */
    private int mWidthConstraint;
    private OnTextSizeChangeListener mOnTextSizeChangeListener;

    public CalculatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once here, so it is the size set in the layout or style, before any shrinking.
        mMaximumTextSize = getTextSize();
        mMinimumTextSize = mMaximumTextSize / 2;
        if (Build.VERSION.SDK_INT >= 21) {
            // Text comes from the keypad, not the soft keyboard.
            setShowSoftInputOnFocus(false);
        }
    }

    public void setOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        mOnTextSizeChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding is subtracted so the text is measured against the space it can really use.
        mWidthConstraint = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingLeft() - getPaddingRight();
        // Sizing again after measuring covers text that was set before the width was known.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getVariableTextSize(getText().toString()));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Each edit resizes at once: a digit that overflows steps the size down, and a deletion
        // can step it back up.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getVariableTextSize(text.toString()));
    }

    @Override
    public void setTextSize(int unit, float size) {
        final float oldTextSize = getTextSize();
        super.setTextSize(unit, size);
        // The old size is passed so the listener can work from the change. A call that keeps the
        // same size does not notify it.
        if (mOnTextSizeChangeListener != null && getTextSize() != oldTextSize) {
            mOnTextSizeChangeListener.onTextSizeChanged(this, oldTextSize);
        }
    }

    private float getVariableTextSize(String text) {
        // Until measured (or while still being constructed) keep the current size.
        if (mWidthConstraint <= 0 || mMaximumTextSize <= mMinimumTextSize) {
            return getTextSize();
        }
        // With a maximum of 48 and a minimum of 24, step = (48 - 24) / 4 = 6.
        final float step = (mMaximumTextSize - mMinimumTextSize) / STEPS;
        // Copies the real paint into a scratch paint, so typeface and other settings match while
        // trial sizes leave the view's paint untouched.
        mTempPaint.set(getPaint());
        float size = mMaximumTextSize;
        while (size > mMinimumTextSize) {
            mTempPaint.setTextSize(size);
            // The first size, tried from largest to smallest, whose measured width fits is chosen.
            if (mTempPaint.measureText(text) <= mWidthConstraint) {
                break;
            }
            // Clamped so the last trial size is exactly the minimum. Text too wide even at the
            // minimum ends at the minimum and may overflow.
            size = Math.max(size - step, mMinimumTextSize);
        }
        return size;
    }

    public interface OnTextSizeChangeListener {
        void onTextSizeChanged(TextView textView, float oldSize);
    }
}
