/*
 * Scales and shifts banner pages by their distance from the centered page. That page is drawn at
 * full size and pages one or more steps away at 0.9, with a sideways shift pulling them toward the
 * center. The padding ratio and page sizes are computed on the first usable call and cached.
 */
package com.pridano.edu.admin.ui.pychological.main.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private ViewPager viewPager;
    private int pageMargin;
    private float pageOffsetRatio;
    private float pageWidth;
    private float maxScale;
    private float minScale;
    private float maxTranslation;

    public ScalePageTransformer(ViewPager viewPager) {
        maxTranslation = 0;
        pageWidth = 0;
        pageOffsetRatio = 0;
        maxScale = 1;
        minScale = 0.9f;
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float offset) {
        if (pageOffsetRatio == 0) {
            float pageMargin = viewPager.getPaddingLeft();
            float pageOffset = viewPager.getPaddingRight();
            // The position ViewPager passes includes the left padding. With width 1080 and 60 px
            // padding per side the ratio is 60/960 = 0.0625, and subtracting it puts the centered
            // page at 0.
            pageOffsetRatio = pageMargin / (viewPager.getMeasuredWidth() - pageMargin - pageOffset);
        }

        offset -= pageOffsetRatio;
        if (pageWidth == 0) {
            pageWidth = page.getWidth();
            // A page at minScale loses pageWidth times 0.05 on each side, for example 50 px for a
            // 1000 px page, and shifting by that closes the gap.
            maxTranslation = pageWidth * (2 - maxScale - minScale) / 2;
        }

        if (offset <= -1) {
            page.setTranslationX(maxTranslation + pageMargin);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (offset <= 1) {
            // Between -1 and 1 the scale is linear in distance: offset 0.5 gives 0.95 and a shift
            // of half maxTranslation toward the center.
            float scale = maxScale - minScale;
            float absOffset = 1 - Math.abs(offset);
            float translation = -(offset * maxTranslation);
            if (offset <= -0.5) {
                page.setTranslationX(translation + Math.abs(Math.abs(offset) - 0.5f) * pageMargin / 0.5f);
            } else if (offset <= 0) {
                page.setTranslationX(translation);
            } else if (offset >= 0.5) {
                page.setTranslationX(translation - Math.abs(Math.abs(offset) - 0.5f) * pageMargin / 0.5f);
            } else {
                page.setTranslationX(translation);
            }

            page.setScaleX(minScale + scale * Math.abs(absOffset));
            page.setScaleY(minScale + scale * Math.abs(absOffset));
        } else {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setTranslationX(-maxTranslation - pageMargin);
        }
    }
}
