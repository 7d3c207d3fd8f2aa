package com.PelleNex;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages leaving to the left stay put; the incoming page from the right fades and grows from 75%
 * scale.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    public void transformPage(View view, float f) {
        int width = view.getWidth();
        if (f < -1.0f) {
            view.setAlpha(0.0f);
        } else if (f <= 0.0f) {
            view.setAlpha(1.0f);
            view.setTranslationX(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        } else if (f <= 1.0f) {
            // At f = 0.5 the page has alpha 0.5, scale 0.875, and is shifted left by half its
            // width.
            view.setAlpha(1.0f - f);
            // Cancels the normal slide so the page stays in place while it fades.
            view.setTranslationX(width * (-f));
            float abs = ((1.0f - Math.abs(f)) * 0.25f) + 0.75f;
            view.setScaleX(abs);
            view.setScaleY(abs);
        } else {
            view.setAlpha(0.0f);
        }
    }
}
