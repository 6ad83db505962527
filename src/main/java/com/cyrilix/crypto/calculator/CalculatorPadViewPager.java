package com.cyrilix.crypto.calculator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager whose pages are its own child pads, as declared in the layout.
 */
public class CalculatorPadViewPager extends NineOldViewPager {

    /**
     * The pages are the pager's own children in child order, and the count follows getChildCount.
     */
    private final PagerAdapter mStaticPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return getChildCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return getChildAt(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pads stay attached.
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the child view itself, so each view is its own key.
            return view == object;
        }
    };

    public CalculatorPadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mStaticPagerAdapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pads were added by the inflater after the adapter was set.
        mStaticPagerAdapter.notifyDataSetChanged();
    }
}
