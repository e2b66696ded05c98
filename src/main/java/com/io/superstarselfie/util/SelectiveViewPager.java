package com.io.superstarselfie.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that takes no swipes, so horizontal gestures stay with the page (lists, web pages).
 * Pages change only through setCurrentItem, as the tabs do.
 */
public class SelectiveViewPager extends ViewPager {

    public SelectiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
