/*
 * Abstract base for chart views that show one kind of ChartData. Subclasses implement
 * setChartDatas(List) and the varargs form forwards to it as a list. A shared draw filter is
 * provided for subclasses to put on the canvas when they draw.
 */
package android.ui.chart;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public abstract class BaseChartView<D extends ChartData> extends View {

    /**
     * PaintFlagsDrawFilter(0, flags) clears no paint flags and adds anti-aliasing and bitmap
     * filtering to every paint drawn through a canvas using it; being static, one instance serves
     * all chart views.
     */
    public static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BaseChartView(Context context) {
        super(context);
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** 设置数据. */
    public final void setChartDatas(D... datas) {
        // Arrays.asList wraps the array in a fixed-size list, so implementations may read or copy
        // it but cannot add or remove elements.
        setChartDatas(Arrays.asList(datas));
    }

    /** 设置数据. */
    public abstract void setChartDatas(List<D> datas);

}
