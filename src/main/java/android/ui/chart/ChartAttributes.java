/*
 * Styleable tables for the chart views, laid out as obtainStyledAttributes expects. Each int[]
 * lists attribute resource ids, and each companion constant is the position of one attribute in
 * that array. That position is what TypedArray.getIndex returns, so views compare indexes against
 * these constants. The order of entries in each array must stay in step with its index constants,
 * or a view would read one attribute's value as another's.
 */
package android.ui.chart;

public final class ChartAttributes {

    public static final class Styleable {

        /**
         * Positions 0 and 1 are platform attributes; positions 2 to 5 must stay aligned with the
         * columnBottomLineHeight, columnColor, columnEdgeBorder and columnSpaceBorder constants
         * below.
         */
        public static final int[] ColumnChartView = {
                android.R.attr.textSize,
                android.R.attr.textColor,
                2130968725,
                2130968726,
                2130968727,
                2130968728
        };
        public static final int ColumnChartView_android_textSize = 0x00000000;
        public static final int ColumnChartView_android_textColor = 0x00000001;
        public static final int ColumnChartView_columnBottomLineHeight = 0x00000002;
        public static final int ColumnChartView_columnColor = 0x00000003;
        public static final int ColumnChartView_columnEdgeBorder = 0x00000004;
        public static final int ColumnChartView_columnSpaceBorder = 0x00000005;


        /**
         * PieChartView.readAttributes reads these three: inner radius at index 0, outer radius at
         * 1 and gap line width at 2.
         */
        public static final int[] PieChartView = {
                2130969001,
                2130969002,
                2130969003
        };
        public static final int PieChartView_pieCircleInnerRadius = 0x00000000;
        public static final int PieChartView_pieCircleOuterRadius = 0x00000001;
        public static final int PieChartView_pieLineStrokeWidth = 0x00000002;


        /**
         * Same layout as the column table: two platform attributes first, then line color, line
         * width, point color and point radius in index order.
         */
        public static final int[] PlotLineChartView = {
                android.R.attr.textSize,
                android.R.attr.textColor,
                2130969004,
                2130969005,
                2130969006,
                2130969007
        };
        public static final int PlotLineChartView_android_textSize = 0x00000000;
        public static final int PlotLineChartView_android_textColor = 0x00000001;
        public static final int PlotLineChartView_plotLineColor = 0x00000002;
        public static final int PlotLineChartView_plotLineStrokeWidth = 0x00000003;
        public static final int PlotLineChartView_plotPointColor = 0x00000004;
        public static final int PlotLineChartView_plotPointRadius = 0x00000005;
    }

}
