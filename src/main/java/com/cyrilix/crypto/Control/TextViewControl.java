/*
 * A TextView that loads its typeface from the app's assets folder, using a font file name given in
 * layout XML. Only the two constructors that take an AttributeSet apply a font; the context-only
 * constructor keeps the default typeface.
 */
package com.cyrilix.crypto.Control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.cyrilix.crypto.R;

public class TextViewControl extends TextView {
    private static final String TAG = "TextView";

    public TextViewControl(Context context) {
        super(context);
    }

    public TextViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public TextViewControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    /**
     * Reads the first attribute (index 0) of the ViewControl styleable and prepends "fonts/". For
     * example, a value of "x.ttf" loads "fonts/x.ttf". The TypedArray is recycled after the font
     * call returns.
     */
    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewControl);
        String customFont = "fonts/" + a.getString(0);
        setCustomFont(context, customFont);
        a.recycle();
    }

    /**
     * Returns true once the typeface is set. If loading the asset throws, the error is logged,
     * false is returned and the current typeface stays unchanged.
     */
    public boolean setCustomFont(Context context, String asset) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), asset);
        } catch (Exception e) {
            Log.e(TAG, "Could not get typeface: " + e.getMessage());
            return false;
        }

        setTypeface(tf);
        return true;
    }
}
