package com.cyrilix.crypto.calculator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The calculator's base pager; Calculator uses only getCurrentItem and setCurrentItem.
 */
public class NineOldViewPager extends ViewPager {

    /**
     * Only the two-argument constructor is declared, which is the one layout inflation calls.
     */
    public NineOldViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
