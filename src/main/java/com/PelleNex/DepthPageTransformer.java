/*
 * Gives ViewPager a depth swipe. A page leaving to the left slides normally, while a page coming
 * from the right stays in place, fading in and growing from 75% to full size. Pages more than one
 * width away are hidden.
 */
package com.PelleNex;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    public void transformPage(View view, float position) {
        int width = view.getWidth();
        if (position < -1.0f) {
            view.setAlpha(0.0f);
        } else if (position <= 0.0f) {
            view.setAlpha(1.0f);
            view.setTranslationX(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        } else if (position <= 1.0f) {
            // At position 0.5 the page has alpha 0.5, scale 0.875, and is shifted left by half its
            // width.
            view.setAlpha(1.0f - position);
            view.setTranslationX(width * (-position));
            // Scale runs linearly from MIN_SCALE at position 1 to 1 at position 0.
            float scale = ((1.0f - Math.abs(position)) * (1.0f - MIN_SCALE)) + MIN_SCALE;
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {
            view.setAlpha(0.0f);
        }
    }
}
