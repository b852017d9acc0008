/*
 * Pie chart datum adding a fill color and start and sweep angles in degrees, which assignAngles
 * writes and onDraw reads. The angles stay 0 until setChartDatas runs. The end angle is derived,
 * e.g. start 150 plus sweep 90 gives 240.
 */
package android.ui.chart.pie;

import android.ui.chart.ChartData;

public class PieSlice extends ChartData {

    /** 扇形标识颜色. */
    private int color;

    /** 扇形起始角度. */
    private float startAngle;
    /** 扇形范围角度. */
    private float sweepAngle;

    public PieSlice(float percent, String label) {
        super(percent, label);
    }

    /** 设置扇形标识颜色. */
    public void setColor(int color) {
        // An ARGB int passed to Paint.setColor; if never set it stays 0, which is fully
        // transparent.
        this.color = color;
    }

    /**
     * 获取扇形标识颜色.
     */
    public final int getColor() {
        return color;
    }

    /** 设置扇形起始角度. */
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    /**
     * 获取扇形起始角度.
     */
    public float getStartAngle() {
        return startAngle;
    }

    /** 设置扇形范围角度. */
    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    /**
     * 获取扇形范围角度.
     */
    public float getSweepAngle() {
        return sweepAngle;
    }

    /**
     * 获取扇形结束角度.
     */
    public float getEndAngle() {
        return startAngle + sweepAngle;
    }

}
