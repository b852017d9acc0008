/*
 * Draws a ring chart of PieSlice values. setChartDatas works out each slice's start and sweep
 * angle from its share, stores the slices and asks for a redraw. onMeasure sizes the view to the
 * outer diameter plus padding. onDraw clips away the inner disc, then fills each slice with a
 * positive share as a wedge, optionally clipping thin bands along its edges to leave gaps between
 * slices. readAttributes must run in every constructor because besides the XML values it creates
 * the paint, rects and paths that onDraw reuses.
 */
package android.ui.chart.pie;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.ui.chart.BaseChartView;
import android.ui.chart.ChartAttributes;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class PieChartView extends BaseChartView<PieSlice> {

    /** 外圆半径. */
    private int outerRadius = 9;
    /** 挖洞圆半径. */
    private int innerRadius = 6;
    /** 区间间隔线宽. */
    private float lineStrokeWidth = 2;

    /** 扇形起始角. */
    private float startDegree = 90 + 150;
    /** 是否允许区间间隔线. */
    private boolean intervalLineEnabled = true;

    /**
     * 扇形集合.
     *
     * @see #setChartDatas(java.util.List)
     */
    private List<PieSlice> slices;

    /** 绘制画笔. */
    private Paint paint;
    /**
     * Reused on every draw so onDraw allocates nothing: innerRect bounds the hole and outerRect is
     * the oval the wedges are drawn in.
     */
    private RectF innerRect, outerRect;
    /**
     * arcPath holds the hole circle; intervalPath is rebuilt for each slice edge to clip out the
     * gap bands.
     */
    private Path arcPath, intervalPath;

    public PieChartView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        // 读取属性.
        final TypedArray ta = context.obtainStyledAttributes(attrs, ChartAttributes.Styleable.PieChartView);
        // Only attributes actually given appear in the index list, so unspecified ones keep the
        // field defaults, which are raw pixels rather than dp; with null attrs, as from the
        // one-argument constructor, the loop finds nothing.
        for (int i = 0; i < ta.getIndexCount(); i++) {
            final int attr = ta.getIndex(i);
            if (attr == ChartAttributes.Styleable.PieChartView_pieCircleOuterRadius) {
                outerRadius = ta.getDimensionPixelSize(attr, 9);
            } else if (attr == ChartAttributes.Styleable.PieChartView_pieCircleInnerRadius) {
                innerRadius = ta.getDimensionPixelSize(attr, 6);
            } else if (attr == ChartAttributes.Styleable.PieChartView_pieLineStrokeWidth) {
                lineStrokeWidth = ta.getDimension(attr, 2.0F);
            }
        }
        ta.recycle();

        // 初始化绘制对象.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);

        innerRect = new RectF();
        arcPath = new Path();

        outerRect = new RectF();
        intervalPath = new Path();
    }

    @Override
    public void setChartDatas(List<PieSlice> datas) {

        // The list is created once and reused; it holds the caller's PieSlice objects, whose
        // angles assignAngles overwrites.
        if (slices == null)
            slices = new ArrayList<>();

        // 清空旧数据.
        slices.clear();

        // 设置扇形数据角度.
        assignAngles(datas);

        // 添加新数据.
        if (datas != null && !datas.isEmpty())
            slices.addAll(datas);

        // invalidate must run on the UI thread, unlike the radius setters, which use
        // postInvalidate.
        invalidate();
    }

    /** 为扇形分配角度. */
    private void assignAngles(List<PieSlice> datas) {
        // With no data nothing is angled, slices stays empty and onDraw returns early.
        if (datas == null || datas.isEmpty())
            return;

        // 扇形起始角度.
        float startAngle = startDegree;
        // Each slice ends where the previous one started; e.g. from 240 with shares 0.25 and 0.5:
        // the first gets angle 90 and start 150, the second angle 180 and start -30 (ending at
        // 150).
        for (PieSlice slice : datas) {
            final float angle = slice.getPercent() * 360; // 计算扇形所占角度
            slice.setStartAngle(startAngle - angle);
            slice.setSweepAngle(angle);
            startAngle -= angle;
        }

    }

    /** 设置扇形开始角. */
    public void setStartDegree(float startDegree) {
        // Neither recomputes angles nor redraws; the new value applies at the next setChartDatas.
        this.startDegree = startDegree;
    }

    /** 是否绘制区间间隔线.
     *
     * @param intervalLineEnabled 是否绘制区间间隔线.
     *
     * @see #lineStrokeWidth
     */
    public void setIntervalLine(boolean intervalLineEnabled) {
        // Read in onDraw, but no redraw is requested here.
        this.intervalLineEnabled = intervalLineEnabled;
    }

    /**
     * Redraws but does not request layout, so the measured size follows the new radius only after
     * the next layout pass.
     */
    public void setCircleOuterRadius(int outerRadius) {
        this.outerRadius = outerRadius;
        postInvalidate();
    }

    public void setCircleInnerRadius(int innerRadius) {
        this.innerRadius = innerRadius;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content is the outer diameter; e.g. outerRadius 9 with padding 4 on each side wants
        // 4+4+18 = 26 px each way.
        final int contentWidth = outerRadius * 2;
        final int contentHeight = outerRadius * 2;
        final int width = getPaddingLeft() + getPaddingRight() + contentWidth;
        final int height = getPaddingTop() + getPaddingBottom() + contentHeight;
        final int measuredWidth = Math.max(width, getSuggestedMinimumWidth());
        final int measuredHeight = Math.max(height, getSuggestedMinimumHeight());
        // resolveSizeAndState honours EXACTLY and AT_MOST parent specs, so the desired size can be
        // overridden.
        setMeasuredDimension(resolveSizeAndState(measuredWidth, widthMeasureSpec, 0), resolveSizeAndState(measuredHeight, heightMeasureSpec, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn while no slices are set.
        if (slices == null || slices.isEmpty())
            return;

        // Pairs with the final restore, which removes the hole clip and draw filter.
        canvas.save();
        canvas.setDrawFilter(drawFilter);

        // Centre of the padded content area; a view larger than the diameter shows the ring
        // centred in it.
        final float centerX = (getWidth() - (getPaddingLeft() + getPaddingRight())) / 2.0f + getPaddingLeft();
        final float centerY = (getHeight() - (getPaddingTop() + getPaddingBottom())) / 2.0f + getPaddingTop();

        // 限定挖洞区域.
        RectF rect = innerRect;
        rect.setEmpty();
        rect.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
        Path arcPath = this.arcPath;
        arcPath.reset();
        arcPath.addArc(rect, 0f, 360f);
        // Removing the inner disc from the clip turns the wedges drawn later into ring segments.
        canvas.clipPath(arcPath, Region.Op.DIFFERENCE);

        // 限定绘图区域.
        RectF oval = this.outerRect;
        oval.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);

        // 是否存在百分比介于 0 与 1 之间的扇形.
        boolean isPartially = false;
        // If no slice has a share strictly between 0 and 1, as with a single full slice, no gap
        // bands are cut, so a full ring shows no seam.
        for (PieSlice data : slices) {
            if ((data.getPercent() > 0) && (data.getPercent() < 1)) {
                isPartially = true;
                break;
            }
        }

        for (PieSlice slice : slices) {
            // Slices with a zero or negative share are not drawn.
            if (slice.getPercent() <= 0)
                continue;

            // Per-slice save so the edge clips affect only this slice; undone by the restore after
            // drawArc.
            canvas.save();
            if (isPartially) {

                // 绘制区间间隔线.
                Path linePath = this.intervalPath;
                // Rotating by the start angle lays the slice's start edge on the positive x axis;
                // the strip of height lineStrokeWidth/2 just below it lies inside the slice, and
                // the clip stays fixed to the canvas after the rotation is undone.
                canvas.rotate(slice.getStartAngle(), centerX, centerY);
                linePath.reset();
                linePath.moveTo(centerX, centerY);
                linePath.lineTo(centerX, centerY + lineStrokeWidth / 2);
                linePath.lineTo(centerX + outerRadius, centerY + lineStrokeWidth / 2);
                linePath.lineTo(centerX + outerRadius, centerY);
                linePath.lineTo(centerX, centerY);
                // With gap lines disabled the path is still built but not clipped.
                if (intervalLineEnabled)
                    canvas.clipPath(linePath, Region.Op.DIFFERENCE);
                canvas.rotate(-slice.getStartAngle(), centerX, centerY); // 还原图布.

                // The end edge gets the strip just above the axis, again inside the slice;
                // neighbours each lose half a width, leaving a gap of lineStrokeWidth.
                canvas.rotate(slice.getEndAngle(), centerX, centerY);
                linePath.reset();
                linePath.moveTo(centerX, centerY);
                linePath.lineTo(centerX, centerY - lineStrokeWidth / 2);
                linePath.lineTo(centerX + outerRadius, centerY - lineStrokeWidth / 2);
                linePath.lineTo(centerX + outerRadius, centerY);
                linePath.lineTo(centerX, centerY);
                if (intervalLineEnabled)
                    canvas.clipPath(linePath, Region.Op.DIFFERENCE);
                canvas.rotate(-slice.getEndAngle(), centerX, centerY); // 还原图布.
            }

            paint.setColor(slice.getColor());
            paint.setStyle(Paint.Style.FILL);
            // useCenter=true draws a wedge from the centre, which the hole clip trims to a ring
            // segment.
            canvas.drawArc(oval, slice.getStartAngle(), slice.getSweepAngle(), true, paint);
            canvas.restore();
        }

        canvas.restore();
    }

}
