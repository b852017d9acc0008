/*
 * Feeds a RecyclerView for the class attendance screen: one summary row with two pie charts, then
 * a divider and a row for each class item. The setters only store data. The rows are rebuilt
 * inside an adapter data observer whenever notifyDataSetChanged fires, so callers must set the
 * data and then notify. Each row reports a view type, createHolder maps that type to a holder, and
 * bindViewHolder passes the row and the shared click listener (plus the TimeChangeNotifier for
 * class rows) to the holder's matching bind overload. destroy releases the notifier and the
 * observer.
 */
package com.pridano.edu.admin.ui.attendance;

import android.timechange.TimeChangeNotifier;
import android.content.Context;
import android.edu.admin.business.domain.Attendance;
import android.edu.admin.business.domain.TinyAttendance;
import android.support.v7.widget.RecyclerView;
import android.ui.chart.pie.PieChartView;
import android.ui.chart.pie.PieSlice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 班级考勤适配器。
 */
class AttendanceAdapter extends ContextAdapter {
    /* 总体概况数据 */
    private TinyAttendance tinyAttendance;

    /* 考勤时间段 */
    private Date startDate;
    private Date endDate;

    /* 班级考勤概况列表 */
    private Attendance attendance;

    /**
     * This field is read on every bind, so setting it later only reaches rows that are bound after
     * the change.
     */
    private AttendanceClickListener listener;

    /**
     * Created from the adapter's context, handed to every class row on bind, and released in
     * destroy.
     */
    private final TimeChangeNotifier helper;
    /**
     * Flattened row list behind getItemCount and getItemViewType; only the observer below fills
     * it, so it stays empty until the first notifyDataSetChanged.
     */
    private final List<AdapterRow> items = new ArrayList<>();
    /**
     * Only onChanged is overridden, so item-range notifications leave the row list as it is and
     * only a full notifyDataSetChanged rebuilds it.
     */
    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            // Example: an attendance with two items gives five rows: summary, divider, class,
            // divider, class. With attendance null the list stays empty, even if tinyAttendance is
            // set.
            items.clear();
            // 首行显示总体概况数据
            if (attendance != null) {
                // The summary row is added whenever attendance is present, even if tinyAttendance
                // is null; in that case the holder shows its gray placeholder.
                items.add(new AttendanceAdapter.SummaryRow(tinyAttendance));
                if (attendance.items != null && !attendance.items.isEmpty()) {
                    for (Attendance.Item item : attendance.items) {
                        items.add(new AttendanceAdapter.DividerRow());
                        items.add(new AttendanceAdapter.AttendanceItemRow(attendance, item));
                    }
                }
            }
        }
    };

    AttendanceAdapter(Context context) {
        super(context);
        helper = new TimeChangeNotifier(context);
        // Registered here so that every notifyDataSetChanged also rebuilds the rows; destroy
        // unregisters it.
        registerAdapterDataObserver(observer);
    }

    /**
     * 设置总体概况数据。
     *
     * @param tinyAttendance 总体概况数据
     */
    void setTinyAttendance(TinyAttendance tinyAttendance) {
        // Only stored; the summary row picks it up at the next notifyDataSetChanged.
        this.tinyAttendance = tinyAttendance;
    }

    /**
     * 设置考勤开始时间。
     *
     * @param startDate 考勤开始时间
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * 设置考勤结束时间。
     *
     * @param endDate 考勤结束时间
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * 设置班级考勤概况列表。
     *
     * @param attendance 班级考勤概况列表
     */
    public void setAttendance(Attendance attendance) {
        // Like the other setters, this has no visible effect until notifyDataSetChanged is called.
        this.attendance = attendance;
    }

    /**
     * 清空数据。
     */
    public void clear() {
        // tinyAttendance and the current rows are left untouched; the rows disappear only at the
        // next notifyDataSetChanged, when the null attendance yields an empty list.
        this.startDate = null;
        this.endDate = null;
        this.attendance = null;
    }

    /**
     * 是否完成确定考勤时间段的操作。
     *
     * @return 完成则返回true，否则返回false
     */
    boolean isComplete() {
        // True only once both dates and the attendance list have been set since construction or
        // since the last clear.
        return startDate != null && endDate != null && attendance != null;
    }

    /**
     * 设置页面入口交互监听器。
     *
     * @param listener 页面入口交互监听器
     */
    public void setListener(AttendanceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts the flattened rows, dividers included, so it can differ from the number of class
        // items.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder baseHolder = null;
        // Returns null for any view type other than 1, 2 or 3; the rows in this adapter report
        // only these three.
        switch (viewType) {
            case AnalyticsHolder.VIEWTYPE:
                baseHolder = new AnalyticsHolder(context, parent);
                break;
            case DividerHolder.VIEWTYPE:
                baseHolder = new DividerHolder(context, parent);
                break;
            case StandardHolder.VIEWTYPE:
                baseHolder = new StandardHolder(context, parent);
                break;
        }
        return baseHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds only BaseHolder subclasses.
        bindViewHolder((BaseHolder) holder, position);
    }

    public void bindViewHolder(BaseHolder baseHolder, int position) {
        // The holder's type picks the bind overload: summary holders take the row and the
        // listener, class holders also take the notifier, and dividers have nothing to bind.
        switch (baseHolder.getItemViewType()) {
            case AnalyticsHolder.VIEWTYPE:
                baseHolder.bind(items.get(position), listener);
                break;
            case StandardHolder.VIEWTYPE:
                baseHolder.bind(items.get(position), helper, listener);
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {
        // After this the row list is empty and the observer is gone, so later notifications no
        // longer refill it and the adapter shows nothing.
        helper.destroy();
        unregisterAdapterDataObserver(observer);
        items.clear();
    }

    /**
     * 总体概况数据。
     */
    private static class SummaryRow implements AdapterRow {
        /**
         * Can be null; it holds the adapter's tinyAttendance as it was when the rows were last
         * rebuilt.
         */
        private final TinyAttendance tinyAttendance;

        SummaryRow(TinyAttendance tinyAttendance) {
            this.tinyAttendance = tinyAttendance;
        }

        TinyAttendance getTinyAttendance() {
            return tinyAttendance;
        }

        @Override
        public int getViewType() {
            return AnalyticsHolder.VIEWTYPE;
        }
    }

    /**
     * 幼儿进校及离校统计。
     */
    public static class AnalyticsHolder extends BaseHolder<AttendanceAdapter.SummaryRow> {
        /**
         * Must differ from DividerHolder's 2 and StandardHolder's 3, because createHolder and
         * bindViewHolder switch on these values.
         */
        public static final int VIEWTYPE = 1;

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.arrived_chart_view)
        PieChartView arrivedChartView;
        @BindView(R.id.total_chart_view)
        PieChartView totalChartView;
        @BindView(R.id.total_num)
        TextView totalNum;
        @BindView(R.id.arrived_desc)
        TextView arrivedDesc;
        @BindView(R.id.absent_desc)
        TextView absentDesc;
        @BindView(R.id.in_school_desc)
        TextView inSchoolDesc;
        @BindView(R.id.leaved_desc)
        TextView leavedDesc;
        @BindView(R.id.no_attendance_desc)
        TextView noAttendanceDesc;

        AnalyticsHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_index_analytics);
        }

        @Override
        public void bind(AttendanceAdapter.SummaryRow row, AttendanceClickListener listener) {
            super.bind(row, listener);

            TinyAttendance tinyAttendance = row.getTinyAttendance();

            final Context context = itemView.getContext();
            // 显示统计数据
            if (tinyAttendance != null) {
                title.setText(tinyAttendance.title);

                // 统计数据
                long total = tinyAttendance.studentsArrived + tinyAttendance.studentsAbsent +
                        tinyAttendance.studentsUnAttendance;
                // The total counts arrived, absent and un-attendance students, and the in-school
                // and leaved ratios use the same denominator. Example: 30 arrived, 5 absent and 5
                // un-attendance give a total of 40 and an arrivedRatio of 0.75; 20 in school gives
                // 0.5 and 10 leaved gives 0.25. With a total of 0, every ratio is set to 0 instead
                // of dividing by zero.
                double arrivedRatio = total > 0 ? 1.0 * tinyAttendance.studentsArrived / total : 0;
                double inSchoolRatio = total > 0 ? 1.0 * tinyAttendance.studentsInSchool / total : 0;
                double leavedRatio = total > 0 ? 1.0 * tinyAttendance.studentsLeaved / total : 0;
                double absentRatio = total > 0 ? 1.0 * tinyAttendance.studentsAbsent / total : 0;
                double noAttendanceRatio = total > 0 ? 1.0 * tinyAttendance.studentsUnAttendance / total : 0;

                // The arrived chart holds one slice sized by the arrived ratio, while the total
                // chart splits into four slices: in-school, leaved, absent and un-attendance.
                arrivedChartView.setChartDatas(new PieSlice[]{
                        createSlice((float) arrivedRatio, context.getResources().getColor(R.color.analytics_arrived_color))});
                totalChartView.setChartDatas(new PieSlice[]{
                        createSlice((float) inSchoolRatio, context.getResources().getColor(R.color.analytics_in_school_color)),
                        createSlice((float) leavedRatio, context.getResources().getColor(R.color.analytics_leaved_color)),
                        createSlice((float) absentRatio, context.getResources().getColor(R.color.analytics_absent_color)),
                        createSlice((float) noAttendanceRatio, context.getResources().getColor(R.color.analytics_no_attendance_color))});
                totalNum.setText(String.valueOf(total));
                // Each description gets a count and its ratio times 100, so a ratio of 0.75 is
                // passed as 75.0.
                arrivedDesc.setText(context.getResources().getString(R.string.analytics_desc_format, tinyAttendance.studentsArrived, arrivedRatio * 100));
                absentDesc.setText(context.getResources().getString(R.string.analytics_desc_format, tinyAttendance.studentsAbsent, absentRatio * 100));
                inSchoolDesc.setText(context.getResources().getString(R.string.analytics_desc_format, tinyAttendance.studentsInSchool, inSchoolRatio * 100));
                leavedDesc.setText(context.getResources().getString(R.string.analytics_desc_format, tinyAttendance.studentsLeaved, leavedRatio * 100));
                noAttendanceDesc.setText(context.getResources().getString(R.string.analytics_desc_format, tinyAttendance.studentsUnAttendance, noAttendanceRatio * 100));
            } else {
                // Without summary data, both charts get a single full gray slice and every count
                // and percentage reads zero.
                title.setText(R.string.title_index);

                // 无数据时显示灰色占位
                arrivedChartView.setChartDatas(new PieSlice[]{
                        createSlice(1f, context.getResources().getColor(R.color.analytics_gray_color))});
                totalChartView.setChartDatas(new PieSlice[]{
                        createSlice(1f, context.getResources().getColor(R.color.analytics_gray_color))});
                totalNum.setText(String.valueOf(0));
                arrivedDesc.setText(context.getResources().getString(R.string.analytics_desc_format, 0, 0f));
                absentDesc.setText(context.getResources().getString(R.string.analytics_desc_format, 0, 0f));
                inSchoolDesc.setText(context.getResources().getString(R.string.analytics_desc_format, 0, 0f));
                leavedDesc.setText(context.getResources().getString(R.string.analytics_desc_format, 0, 0f));
                noAttendanceDesc.setText(context.getResources().getString(R.string.analytics_desc_format, 0, 0f));
            }

            // 点击整行时回调监听器
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && tinyAttendance != null) {
                        listener.onTinyAttendanceClicked(tinyAttendance);
                    }
                }
            });
        }

        private PieSlice createSlice(float value, int color) {
            // The label is left empty; only the value and the color of a slice are set.
            PieSlice pieSlice = new PieSlice(value, "");
            pieSlice.setColor(color);
            return pieSlice;
        }
    }

    /**
     * 考勤数据。
     */
    public static class AttendanceItemRow implements AdapterRow {
        /**
         * This is the whole attendance list shared by every class row, and a click on any class
         * row reports this list rather than the row's own item.
         */
        private final Attendance attendance;
        private final Attendance.Item item;

        public AttendanceItemRow(Attendance attendance, Attendance.Item item) {
            this.attendance = attendance;
            this.item = item;
        }

        public Attendance getAttendance() {
            return attendance;
        }

        public Attendance.Item getItem() {
            return item;
        }

        @Override
        public int getViewType() {
            return StandardHolder.VIEWTYPE;
        }
    }

    /**
     * 考勤列表。
     */
    public static class StandardHolder extends BaseHolder<AttendanceAdapter.AttendanceItemRow> {
        /**
         * Must stay distinct from the other two view types for the same reason as
         * AnalyticsHolder.VIEWTYPE.
         */
        public static final int VIEWTYPE = 3;

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.late_num)
        TextView lateNum;
        @BindView(R.id.leave_num)
        TextView leaveNum;
        @BindView(R.id.leave_early_num)
        TextView leaveEarlyNum;
        @BindView(R.id.absence_num)
        TextView absenceNum;
        @BindView(R.id.un_attendance_num)
        TextView unAttendanceNum;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_standard);
        }

        @Override
        public void bind(AttendanceItemRow row, TimeChangeNotifier helper, AttendanceClickListener listener) {
            super.bind(row, helper, listener);

            final Attendance attendance = row.getAttendance();
            final Attendance.Item item = row.getItem();

            // With a null item every text is set to null, so a recycled view does not keep the
            // previous row's values.
            title.setText(item != null ? item.title : null);
            lateNum.setText(item != null ? String.valueOf(item.studentsLate) : null);
            leaveNum.setText(item != null ? String.valueOf(item.studentsLeaved) : null);
            leaveEarlyNum.setText(item != null ? String.valueOf(item.studentsLeaveEarly) : null);
            absenceNum.setText(item != null ? String.valueOf(item.studentsAbsent) : null);
            unAttendanceNum.setText(item != null ? String.valueOf(item.studentsUnAttendance) : null);

            // 点击整行时回调监听器
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing if no listener was set when this row was bound.
                    if (listener != null && attendance != null) {
                        listener.onAttendanceClicked(attendance);
                    }
                }
            });
        }
    }

    /**
     * 分割线。
     */
    public static class DividerRow implements AdapterRow {
        @Override
        public int getViewType() {
            // Dividers carry no data; this type only lets createHolder build the border layout.
            return DividerHolder.VIEWTYPE;
        }
    }

    /**
     * 分割线。
     */
    public static class DividerHolder extends BaseHolder<AttendanceAdapter.DividerRow> {
        public static final int VIEWTYPE = 2;

        /**
         * Has no bind override, and bindViewHolder skips this type in its default branch.
         */
        public DividerHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_border);
        }
    }

    /**
     * 接口，定义列表项。
     */
    public interface AdapterRow {
        /**
         * 获取列表项类型。
         *
         * @return 列表项类型
         */
        int getViewType();
    }

    /**
     * 接口，定义页面入口交互。
     */
    public interface AttendanceClickListener {
        /**
         * 点击→整体概括情况。
         *
         * @param tinyAttendance 整体概括情况
         */
        void onTinyAttendanceClicked(TinyAttendance tinyAttendance);

        /**
         * 点击→班级考勤数据。
         *
         * @param attendance 班级考勤数据
         */
        void onAttendanceClicked(Attendance attendance);
    }

    /**
     * 定义页面列表项。
     *
     * @param <AI> 列表项的类型
     */
    public static abstract class BaseHolder<AI extends AdapterRow> extends ItemHolder {
        /**
         * Both bind overloads are empty, so each subclass overrides only the one that
         * bindViewHolder uses for its view type, and a call to the other overload has no effect.
         */
        BaseHolder(Context context, ViewGroup parent, int layoutRes) {
            super(context, parent, layoutRes);
        }

        /**
         * 绑定页面列表项数据。
         *
         * @param row 数据列表项
         */
        public void bind(AI row, TimeChangeNotifier helper, AttendanceClickListener listener) {
        }

        /**
         * 绑定页面列表项数据。
         *
         * @param row 数据列表项
         */
        public void bind(AI row, AttendanceClickListener listener) {
        }
    }
}
