/*
 * Builds a SpannableString with one foreground color over a chosen range.
 */
package com.pridano.edu.admin.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {

    public static SpannableString createColoredSpan(Context context, String text, int start, int end, int colorResId) {
        final SpannableString spannable = new SpannableString(text);
        // The range is half-open, so start 0 and end 3 color the first three characters; later
        // text inserted at start takes the color, but text inserted at end does not.
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorResId)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

}
