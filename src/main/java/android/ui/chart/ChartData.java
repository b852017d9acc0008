/*
 * Immutable chart datum: a share of the whole held as a fraction (PieChartView turns 0.25 into 90
 * degrees) plus a label.
 */
package android.ui.chart;

public class ChartData {

    /** 该图表数据占整个百分比. */
    private final float percent;
    /** 标签值. */
    private final String label;

    public ChartData(float percent, String label) {
        this.percent = percent;
        this.label = label;
    }

    public float getPercent() {
        return percent;
    }

}
