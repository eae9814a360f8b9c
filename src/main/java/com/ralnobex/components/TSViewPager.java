/*
 * Limits a ViewPager to swipes in one allowed direction. Both touch hooks classify each event
 * through getSwipeDirection, which stores the x of ACTION_DOWN in downX and compares later moves
 * with it. A move classified as anything but allowedSwipe returns false without reaching
 * ViewPager, while downs and other actions pass through.
 */
package com.ralnobex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import unnamed.LogHelper;

public class TSViewPager extends ViewPager {
    public static final String LOG_TAG = LogHelper.makeTag(TSViewPager.class);

    public float downX = 0;
    /**
     * Defaults to Left, so a new pager accepts only moves classified as Left until setAllowedSwipe
     * is called.
     */
    public SwipeDirection allowedSwipe = SwipeDirection.Left;

    public TSViewPager(Context context) {
        super(context);
    }

    public TSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("UnusedDeclaration")
    private SwipeDirection getAllowedSwipe() {
        return allowedSwipe;
    }

    public void setAllowedSwipe(SwipeDirection direction) {
        allowedSwipe = direction;
    }

    public final SwipeDirection getSwipeDirection(MotionEvent event) {
        SwipeDirection direction = SwipeDirection.Unknown;

        if (event != null) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    downX = event.getX();
                    break;

                case MotionEvent.ACTION_MOVE:

                    // A positive delta, with the finger right of the down point, is reported as
                    // Left, and a zero or negative delta as Right. For example, a down at 100 and
                    // a move at 140 give Left.
                    direction = (event.getX() - downX) > 0
                            ? SwipeDirection.Left : SwipeDirection.Right;

                    break;
            }
        }

        return direction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        SwipeDirection direction = getSwipeDirection(event);

        // Returning false here keeps the pager from intercepting, so the child keeps the gesture.
        if (direction != getAllowedSwipe()
                && direction != SwipeDirection.Unknown) {

            return false;

        } else {

            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SwipeDirection direction = getSwipeDirection(event);

        if (direction != getAllowedSwipe()
                && direction != SwipeDirection.Unknown) {

            return false;

        } else {

            return super.onTouchEvent(event);
        }
    }

    public enum SwipeDirection {
        None, Left, Right, Unknown, All
    }


}
