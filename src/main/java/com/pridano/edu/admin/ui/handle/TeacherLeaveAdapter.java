/*
 * Builds the rows of a RecyclerView that shows one teacher attendance request with its approval
 * flow below it. Callers set the request, its kind, the status and the flow actors, then call
 * notifyDataSetChanged. The data observer registered on this adapter reacts by clearing items and
 * rebuilding the list: first a detail section chosen by the attendance kind, then one flow row per
 * actor entry. getItemViewType reads each item's view type, createHolder maps that number to a
 * holder class, and bindHolder hands the item to the holder. Toggling an actor's check state runs
 * the same rebuild, and destroy ends the cycle by detaching the observer.
 */
package com.pridano.edu.admin.ui.handle;

import android.content.Context;
import android.edu.admin.business.domain.FlowActor;
import android.edu.admin.business.domain.TeacherAttendance;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.ui.flow.FlowActorsItem;
import com.pridano.edu.admin.ui.flow.FlowAdapter;
import com.pridano.edu.admin.ui.flow.FlowAuditItem;
import com.pridano.edu.admin.ui.flow.FlowNormalHolder;
import com.pridano.edu.admin.ui.flow.FlowOrSignHolder;
import com.pridano.edu.admin.ui.flow.FlowStateItem;
import com.pridano.edu.admin.ui.flow.GroupHolder;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.ImagesAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TeacherLeaveAdapter extends ContextAdapter {

    /**
     * Click callback handed to each ImagesAdapter that ImageHolder creates; it adds no methods of
     * its own.
     */
    public interface ImageListener extends ImagesAdapter.ImageClickListener {
    }

    /**
     * Marker for rows built by this adapter, so they can share one list with the flow items and
     * report a view type.
     */
    public interface LeaveItem extends FlowAdapter.FlowItem {
    }

    /**
     * Row with a heading and a free-text body; RemarkHolder reads title and reason directly.
     */
    public static class RemarkItem implements LeaveItem {

        private String title;
        private String reason;

        RemarkItem(String title, String reason) {
            this.reason = reason;
            this.title = title;
        }

        @Override
        public int getViewType() {
            return ViewType.REMARK;
        }
    }

    public static class TitleItem implements LeaveItem {

        private String title;

        public TitleItem(String title) {
            this.title = title;
        }

        @Override
        public int getViewType() {
            return ViewType.TITLE;
        }
    }

    /**
     * Row holding image references. The sections add it only when the list is non-null and
     * non-empty, so ImageHolder never receives an empty list from them.
     */
    public static class ImagesItem implements LeaveItem {

        private List<String> images;

        ImagesItem(List<String> images) {
            this.images = images;
        }

        @Override
        public int getViewType() {
            return ViewType.IMAGES;
        }
    }

    /**
     * Stateless separator row, placed first whenever attendance is set.
     */
    public static class BorderItem implements LeaveItem {

        @Override
        public int getViewType() {
            return ViewType.BORDER;
        }
    }

    /**
     * createHolder uses these numbers to pick a holder. The 1xx values belong to the rows defined
     * in this file. The others are the values createHolder accepts for flow rows, so they must
     * stay equal to what the flow item classes return, or createHolder returns null for those
     * rows.
     */
    private static class ViewType {
        static final int BORDER = 105;
        static final int ESTABLISHED= 1;
        static final int GROUP = 5;
        static final int IMAGES = 106;
        static final int OR_AND = 6;
        static final int REMARK = 103;
        static final int STANDARD = 101;
        static final int TITLE = 104;
        static final int OTHER = 20;
    }

    /**
     * Within this adapter, it is only created in the constructor and cleared in destroy.
     */
    private android.app.statusbar.ViewRecycler pendingRequests;
    /**
     * Rows currently shown, mixing this file's rows with flow rows. dataObserver rebuilds the
     * whole list and destroy empties it.
     */
    private final List<FlowAdapter.FlowItem> items;
    /**
     * Listener passed to the OR_AND and OTHER flow holders; an actor click forwards the clicked
     * index to toggleCheck.
     */
    private final FlowAdapter.ActorListener actionListener = new FlowAdapter.ActorListener() {
        @Override
        public void onImagesClick(int i, List<String> actorsValue) {
        }

        @Override
        public void onActorClick(int i) {
            toggleCheck(i);
        }
    };

    private List<FlowActor> flowActors;
    /**
     * The pattern comes from the date_format_ymd resource. Start, end and card times are passed to
     * new Date(long), so they are treated as epoch milliseconds.
     */
    private final SimpleDateFormat dateFormat;
    // 页面显示数据
    private TeacherAttendance attendance;
    /**
     * Approval state, read by getHandleResult when the title row is built.
     */
    private int status;
    /**
     * Selects the detail section in onChanged; only the values 201 to 205 produce one.
     */
    private int attendanceType;

    private ImageListener imageListener;

    /**
     * Registered on this adapter itself, so each notifyDataSetChanged rebuilds items from the
     * current attendance, kind, status and actors. The setters alone change nothing on screen
     * until that call.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.
            AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();

            // 数据空的话就不处理界面布局
            items.clear();
            // Starting from an empty list keeps repeated notifications from duplicating rows. With
            // no attendance, only the flow part is built: gray border, state row, then actors.
            if (attendance != null) {
                items.add(new BorderItem());
                String attendType;

                // Each kind uses its own label string, which is also formatted into the title,
                // duration and reason captions. Kinds 202 and 203 share one layout: a title, then
                // the time section. Kind 204 gets no title row, and any other value adds no detail
                // rows.
                switch (attendanceType) {
                    case 205:
                        attendType = context.getResources().
                                getString(R.string.teacher_attendance_supplement);
                        addSupplementSection(attendance, attendType);
                        break;
                    case 201:
                        attendType = context.getResources().getString(R.string.todo_leave);
                        addLeaveSection(attendance, attendType);
                        break;
                    case 203:
                        attendType = context.getResources().
                                getString(R.string.teacher_attendance_overtime);
                        addTitle(attendance, attendType);
                        addTimeSection(attendance, attendType);
                        break;
                    case 202:
                        attendType = context.getResources().
                                getString(R.string.teacher_attendance_go_out);
                        addTitle(attendance, attendType);
                        addTimeSection(attendance, attendType);
                        break;
                    case 204:
                        attendType = context.getResources().
                                getString(R.string.teacher_attendance_business);
                        addBusinessSection(attendance, attendType);
                        break;
                    default:
                        break;
                }
            }
            // These two rows are added whether or not attendance is set.
            items.add(new FlowAdapter.GrayBorderItem());
            items.add(new FlowStateItem(1));

            // 这里需要遍历角色数据
            if (ListUtils.isNotEmpty(flowActors)) {

                // isLast marks only the entry at size - 1; with three actors, for example, only i
                // = 2 gets true. A null entry is skipped but still uses up its index, so if the
                // last entry is null no row is marked last.
                int size = flowActors.size();
                int index = size - 1;
                for (int i = 0; i < size; i++) {

                    FlowActor flowActor = flowActors.get(i);
                    boolean isLast = index == i;
                    if (flowActor != null) {

                        // Exactly one actor makes an audit row. A null actor list, an empty one,
                        // or several actors make a multi-actor row.
                        if (flowActor.actors != null && flowActor.actors.size() == 1) {

                            FlowAuditItem actor = new FlowAuditItem(flowActor, i, isLast);
                            items.add(actor);
                        } else {
                            FlowActorsItem actorsItem = new FlowActorsItem(flowActor, i, isLast);
                            items.add(actorsItem);
                        }
                    }
                }
            }
        }
    };

    /**
     * Because items starts empty and is filled only by the observer, getItemCount stays 0 until
     * the first notifyDataSetChanged.
     */
    public TeacherLeaveAdapter(Context context) {
        super(context);
        this.dateFormat = new SimpleDateFormat(context.getResources().
                getString(R.string.date_format_ymd), Locale.SIMPLIFIED_CHINESE);
        this.items = new ArrayList<>();
        this.pendingRequests = new android.app.statusbar.ViewRecycler();
        registerAdapterDataObserver(dataObserver);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Both values are read only on the next rebuild. attendance may be null, which yields just the
     * flow rows.
     */
    public void setAttendance(int attendanceType, TeacherAttendance attendance) {
        this.attendanceType = attendanceType;
        this.attendance = attendance;
    }

    public void setImageListener(ImageListener listener) {
        this.imageListener = listener;
    }

    /**
     * The title is formatted from the teacher name, the kind label and the result label. When
     * status has no label, the result argument is null.
     */
    private void addTitle(TeacherAttendance attendance, String type) {
        items.add(new TitleItem(context.getResources().
                getString(R.string.teacher_attendance_handle_result_title,
                        attendance.teacherName, type, getHandleResult())));
    }

    /**
     * Maps status 0, 1, 2 and 3 to the wait, agree, refuse and cancel labels; any other value
     * returns null.
     */
    private String getHandleResult() {
        String result = null;
        switch (status) {
            case 0:
                result = context.getString(R.string.approve_handle_result_wait);
                break;
            case 2:
                result = context.getString(R.string.approve_handle_result_refuse);
                break;
            case 1:
                result = context.getString(R.string.approve_handle_result_agree);
                break;
            case 3:
                result = context.getString(R.string.approve_handle_result_cancel);
                break;
        }

        return result;
    }

    /**
     * Leave layout: the title, a leave-type row, then the shared time rows.
     */
    private void addLeaveSection(TeacherAttendance attendance, String type) {
        addTitle(attendance, type);
        items.add(new StandardItem(context.getResources().
                getString(R.string.leave_type), attendance.leaveTypeName));
        addTimeSection(attendance, type);
    }

    /**
     * Supplement layout: the title, the card date formatted as a day, the time marker, the reason,
     * and images if there are any.
     */
    private void addSupplementSection(TeacherAttendance attendance, String type) {
        addTitle(attendance, type);

        items.add(new StandardItem(context.
                getString(R.string.teacher_attendance_supplement_time),
                dateFormat.format(new Date(attendance.cardDate))));
        items.add(new StandardItem(context.
                getString(R.string.teacher_attendance_supplement_duration), attendance.timeMarker));
        items.add(new RemarkItem(context.getResources().
                getString(R.string.teacher_attendance_handle_reason, type), attendance.reason));

        if (attendance.images != null && !attendance.images.isEmpty()) {
            items.add(new ImagesItem(attendance.images));
        }
    }

    /**
     * Matches the time section with a place row added before the reason, and has no title row.
     */
    private void addBusinessSection(TeacherAttendance attendance, String type) {
        items.add(new StandardItem(context.getResources().
                getString(R.string.leave_start_time),
                dateFormat.format(new Date(attendance.startTime))));
        items.add(new StandardItem(context.getResources().
                getString(R.string.leave_end_time),
                dateFormat.format(new Date(attendance.endTime))));
        items.add(new StandardItem(context.getResources().
                getString(R.string.teacher_attendance_handle_duration, type), attendance.duration));
        items.add(new StandardItem(context.getResources().
                getString(R.string.teacher_attendance_business_place), attendance.place));
        items.add(new RemarkItem(context.getResources().
                getString(R.string.teacher_attendance_handle_reason, type), attendance.reason));

        if (attendance.images != null && !attendance.images.isEmpty()) {
            items.add(new ImagesItem(attendance.images));
        }
    }

    /**
     * Start and end rows, a duration row whose caption includes the kind label, the reason row,
     * and images only when present.
     */
    private void addTimeSection(TeacherAttendance attendance, String type) {
        items.add(new StandardItem(context.getResources().
                getString(R.string.leave_start_time),
                dateFormat.format(new Date(attendance.startTime))));
        items.add(new StandardItem(context.getResources().
                getString(R.string.leave_end_time),
                dateFormat.format(new Date(attendance.endTime))));
        items.add(new StandardItem(context.getResources().
                getString(R.string.teacher_attendance_handle_duration, type), attendance.duration));
        items.add(new RemarkItem(context.getResources().
                getString(R.string.teacher_attendance_handle_reason, type), attendance.reason));

        if (attendance.images != null && !attendance.images.isEmpty()) {
            items.add(new ImagesItem(attendance.images));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored item's own type, so every value it can report needs a case in
        // createHolder.
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    /**
     * Returns null for any view type without a case. GROUP holders get no listener, while OR_AND
     * and OTHER holders get actionListener so that actor clicks reach toggleCheck.
     */
    public FlowAdapter.FlowHolder createHolder(ViewGroup viewGroup, int viewType) {
        FlowAdapter.FlowHolder holder = null;
        switch (viewType) {
            case ViewType.REMARK:
                holder = new RemarkHolder(context, viewGroup);
                break;
            case ViewType.TITLE:
                holder = new TitleHolder(context, viewGroup);
                break;
            case ViewType.GROUP:
                holder = new GroupHolder(context, viewGroup, null);
                break;
            case ViewType.OR_AND:
                holder = new FlowOrSignHolder(context, viewGroup, actionListener);
                break;
            case ViewType.OTHER:
                holder = new FlowNormalHolder(context, viewGroup, actionListener);
                break;
            case ViewType.ESTABLISHED:
                holder = new FlowAdapter.GrayBorderHolder(context, viewGroup);
                break;
            case ViewType.STANDARD:
                holder = new StandardHolder(context, viewGroup);
                break;
            case ViewType.BORDER:
                holder = new BorderHolder(context, viewGroup);
                break;
            case ViewType.IMAGES:
                holder = new ImageHolder(context, viewGroup, imageListener);
                break;
        }
        return holder;
    }

    /**
     * 切换审批人的选中状态
     *
     * @param position 被点击的审批人位置
     */
    private void toggleCheck(int position) {

        // position is compared with indexes into flowActors; if it is out of range or that entry
        // is null, nothing changes. Otherwise the flag flips and notifyDataSetChanged makes
        // dataObserver rebuild every row.
        if (ListUtils.isNotEmpty(flowActors)) {
            int size = flowActors.size();
            for (int i = 0; i < size; i++) {
                FlowActor flowActor = flowActors.get(i);
                if (flowActor != null) {

                    if (i == position) {
                        flowActor.isCheck = !flowActor.isCheck;
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Flow row types go through bind with a null second argument. All other types, including
     * unknown ones, go through unbind, which in this file's holders is where item data is written
     * into the views.
     */
    public void bindHolder(FlowAdapter.FlowHolder holder, int position) {

        switch (getItemViewType(position)) {

            case ViewType.GROUP:
            case ViewType.OR_AND:
            case ViewType.OTHER:
                holder.bind(items.get(position), null);
                break;
            case ViewType.TITLE:
            case ViewType.REMARK:
            case ViewType.STANDARD:
            case ViewType.BORDER:
            case ViewType.IMAGES:
            case ViewType.ESTABLISHED:
            default:
                holder.unbind(items.get(position));
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder from createHolder is a FlowHolder, so the cast holds for rows this adapter
        // created.
        bindHolder((FlowAdapter.FlowHolder) viewHolder, position);
    }

    /**
     * Stored by reference: toggleCheck flips isCheck on these same objects, and each rebuild reads
     * the list again.
     */
    public void setFlowActors(List<FlowActor> flowActors) {
        this.flowActors = flowActors;
    }

    @Override
    public void destroy() {
        // 注销缓存
        unregisterAdapterDataObserver(dataObserver);
        // Once the observer is unregistered, later notifications no longer rebuild items, so the
        // list stays empty.
        items.clear();
        pendingRequests.clear();
    }

    public static class TitleHolder extends BaseHolder<TitleItem> {

        @BindView(R.id.title)
        TextView title;

        public TitleHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.adapter_leave_title);
        }

        /**
         * Writes the row text after the base class's own handling; bindHolder calls unbind to
         * display an item.
         */
        @Override
        public void unbind(TitleItem item) {
            super.unbind(item);
            title.setText(item.title);
        }
    }

    public static class RemarkHolder extends BaseHolder<RemarkItem> {

        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.title)
        TextView title;

        RemarkHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.adapter_leave_remark);
        }

        /**
         * The heading goes to title and the reason text goes to info.
         */
        @Override
        public void unbind(RemarkItem item) {
            super.unbind(item);
            title.setText(item.title);
            info.setText(item.reason);
        }
    }

    public static class ImageHolder extends BaseHolder<ImagesItem> {

        @BindView(R.id.images_group)
        RecyclerView imagesGroup;

        /**
         * Captured at creation, so a later setImageListener call does not reach this holder.
         */
        private ImageListener imageListener;

        private Context context;

        ImageHolder(Context context, ViewGroup viewGroup, ImageListener imageListener) {
            super(context, viewGroup, R.layout.adapter_teacher_attendance_image);
            this.context = context;
            this.imageListener = imageListener;
        }

        /**
         * Each call sets a new ImagesAdapter and a four-column grid, so a recycled holder shows
         * only the current item's images. With null or empty images, the previous adapter stays in
         * place.
         */
        @Override
        public void unbind(ImagesItem item) {
            super.unbind(item);
            List<String> images = item.images;
            if (images != null && !images.isEmpty()) {
                ImagesAdapter adapter = new ImagesAdapter(context);
                GridLayoutManager layoutManager = new GridLayoutManager(context,
                        4);
                imagesGroup.setLayoutManager(layoutManager);
                imagesGroup.setAdapter(adapter);
                adapter.setImages(images);
                adapter.setClickListener(imageListener);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Label and value row; both fields are fixed at construction.
     */
    private static class StandardItem implements LeaveItem {

        private final CharSequence title;
        private final CharSequence value;

        public StandardItem(CharSequence title, CharSequence value) {
            this.title = title;
            this.value = value;
        }

        public CharSequence getTitle() {
            return title;
        }

        public CharSequence getValue() {
            return value;
        }

        @Override
        public int getViewType() {
            return ViewType.STANDARD;
        }
    }

    /**
     * Shared parent for this file's holders; it only forwards the context, the parent and the
     * layout id to FlowHolder.
     */
    public static abstract class BaseHolder<II extends FlowAdapter.FlowItem> extends FlowAdapter.FlowHolder<II> {

        BaseHolder(Context context, ViewGroup parent, int layoutResId) {
            super(context, parent, layoutResId);
        }
    }

    public static class StandardHolder extends BaseHolder<StandardItem> {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.desc)
        TextView desc;

        StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_info_standard);
        }

        /**
         * title shows the label and desc shows the value.
         */
        @Override
        public void unbind(StandardItem item) {
            super.unbind(item);
            title.setText(item.getTitle());
            desc.setText(item.getValue());
        }
    }

    /**
     * Separator holder with no bound views; it does not override unbind, so FlowHolder's version
     * handles its rows.
     */
    public static class BorderHolder extends BaseHolder<BorderItem> {

        BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_border);
        }
    }
}
