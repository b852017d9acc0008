/*
 * Turns homework data into display objects: a subject banner drawable that fills only a triangle
 * in the subject's theme color, and HTML-styled text showing how many students have read a
 * homework.
 */
package com.pridano.edu.admin.ui.homework;

import android.content.Context;
import android.edu.admin.business.domain.HomeworkReadSituation;
import android.edu.admin.business.domain.Subject;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.util.UiUtils;

/**
 * 作业格式化。
 */
 class HomeworkFormatter {

    /**
     * 创建科目Banner。
     * @param context App上下文。
     * @param subject 科目对象。
     */
    public static Drawable createSubjectBanner(final Context context, Subject subject) {
        // The fallback color is used when the subject is null, has an empty themeColor, or has a
        // themeColor that Color.parseColor rejects.
        int themeColor = context.getResources().getColor(R.color.color_ff6d6d);
        if (subject != null && !TextUtils.isEmpty(subject.themeColor)) {
            try {
                // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB", and throws
                // IllegalArgumentException for anything it cannot parse.
                themeColor = Color.parseColor(subject.themeColor);
            } catch (IllegalArgumentException e) {
                themeColor = context.getResources().getColor(R.color.color_ff6d6d);
            }
        }
        return new ColorDrawable(themeColor) {
            // The path is kept and reset on each draw, so repeated draws do not allocate a new
            // one.
            private Path path = new Path();
            @Override
            public void draw(Canvas canvas) {
                // save and restore keep the clip from affecting anything drawn later on the same
                // canvas.
                canvas.save();
                Rect b = getBounds();
                path.reset();
                // The path traces a right triangle over the top-left half of the bounds. For
                // example, with 100x40 bounds its corners are (0,0), (0,40) and (100,0).
                path.moveTo(0, 0);
                path.lineTo(0, b.height());
                path.lineTo(b.width(), 0);
                path.lineTo(0, 0);
                canvas.clipPath(path);
                super.draw(canvas);
                canvas.restore();
            }
        };
    }

    /**
     * 格式化作业阅读情况。
     * @param context App上下文。
     * @param situation 阅读情况。
     */
    public static Spanned buildReadSituationText(Context context, HomeworkReadSituation situation) {
        // The format string gets three values in order: the primary palette color as hex, then
        // readCount, then totalCount. The result is parsed as HTML. situation must not be null,
        // because its fields are read directly.
        return Html.fromHtml(context.getResources().getString(R.string.homework_situation_format,
                UiUtils.toHexColor(context.getResources().getColor(R.color.palette_primary_color)),
                situation.readCount,
                situation.totalCount));
    }
}
