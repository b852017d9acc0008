package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;

public class TodoItem {
    private CharSequence alias;
    private CharSequence label;
    private int iconRes;
    /** 类型 */
    private int todoType;
    /** 按类型缓存 todo 标签(tag) 的 bitmap */
    private static final SparseArrayCompat<Bitmap> tagBitmaps = new SparseArrayCompat<>();

    public int getTodoType() {
        return todoType;
    }

    public void setTodoType(int todoType) {
        this.todoType = todoType;
    }

    public CharSequence getAlias() {
        return alias;
    }

    public void setAlias(CharSequence alias) {
        this.alias = alias;
    }

    public void setLabel(CharSequence label){
        this.label = label;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * Returns null for type 0 without drawing. Because the static cache is keyed only by type,
     * every item of one type gets the bitmap drawn for the first of them, even if labels or icons
     * differ.
     */
    public Bitmap createTagBitmap(Context context){
        Bitmap bitmap = null;
        if(todoType != 0){
            bitmap = tagBitmaps.get(todoType);
            if(bitmap == null){
                // getDrawable throws when iconRes was never set and is still 0.
                // Bitmap.createBitmap throws when the drawable reports no positive intrinsic size.
                Drawable drawable = context.getResources().getDrawable(iconRes);
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                canvas.save();
                // Bounds equal the bitmap size, so the icon fills it exactly.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
                canvas.save();
                canvas.restore();


                canvas.save();
                Path path = new Path();
                // The path runs from the left edge, offset up from the bottom, to the top edge,
                // offset in from the right. With a 48 by 48 icon and an offset of 12, it goes from
                // (0,36) to (36,0).
                path.moveTo(0, drawable.getIntrinsicHeight() - context.getResources().getDimension(R.dimen.todo_tag_offset));
                path.lineTo(drawable.getIntrinsicWidth() - context.getResources().getDimension(R.dimen.todo_tag_offset), 0);
                Paint paint = new Paint();
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                paint.setSubpixelText(true);
                paint.setAntiAlias(true);
                // Center alignment with a zero horizontal offset places the label at the midpoint
                // of the diagonal.
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(context.getResources().getDimension(R.dimen.todo_tag_text_size));
                paint.setColor(context.getResources().getColor(R.color.palette_white));
                // String.valueOf turns a null label into the text "null".
                canvas.drawTextOnPath(String.valueOf(label), path, 0, 0, paint);
                canvas.save();
                canvas.restore();

                // Only bitmaps for non-zero types are cached, and a cached one is handed to each
                // later caller.
                tagBitmaps.put(todoType, bitmap);
            }

        }
        return bitmap;
    }
}
