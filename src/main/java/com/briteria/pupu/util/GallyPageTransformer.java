/*
 * ViewPager calls transformPage for every visible page while it scrolls, and the page's distance
 * from the centre, clamped to one page width, scales it linearly from full size down to MIN_SCALE
 * and fades it from opaque down to MIN_ALPHA.
 */
package com.briteria.pupu.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Gallery effect: the page in the middle is full size and opaque, its neighbours shrink and fade
 * as they move away.
 */
public class GallyPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // position is 0 for the centred page, -1 and 1 for the pages one width to either side.
        float offset = Math.min(Math.abs(position), 1f);
        // Example: position -0.5 gives offset 0.5, so scale 0.925 and alpha 0.75, while a page two
        // widths away stays at 0.85 and 0.5.
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
