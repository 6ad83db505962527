/*
 * A RelativeLayout whose measured size comes from its first three children rather than from its
 * layout rules. After the normal measure pass it replaces the width and height, using a static
 * dp-to-pixel helper for the fixed gap.
 */
package com.cyrilix.crypto.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

public class ChatLayout extends RelativeLayout {

    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With fewer than three children, the size computed by super.onMeasure is kept. Children
        // after the third are never counted.
        if (getChildCount() < 3)
            return;

        int width0 = getChildAt(0).getMeasuredWidth();
        int width1 = getChildAt(1).getMeasuredWidth();
        int height2 = getChildAt(2).getMeasuredHeight();
        int width2 = getChildAt(2).getMeasuredWidth();

        // Width is the sum of the first three children plus a fixed gap; height follows the third child
        int width = (int) (width0 + width1 + width2 + convertDpToPixel(12.667f, getContext()));

        setMeasuredDimension(width, height2);
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by screen density relative to the 160 dpi baseline. For example, 12.667 dp at 480
        // dpi gives 38.001, which onMeasure truncates to 38 when it casts the sum to int.
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
