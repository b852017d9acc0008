/*
 * Builds the rows of a leave-request detail screen for a RecyclerView, then creates and fills a
 * holder for each row. Callers hand in the student, leave info, status and approval actors through
 * setters and then call notifyDataSetChanged; the observer registered in the constructor reacts by
 * rebuilding items from that state, and the count, view types and binding all read from items.
 * Leave rows come first: a border, a title and name row when a student is set, then type, start
 * and end time, then rows chosen by leave type. A gray border, a flow state row and one row per
 * non-null actor follow. Clicking an actor flips its isCheck flag and triggers the same rebuild,
 * and destroy detaches the observer and empties the lists.
 */
package com.pridano.edu.admin.ui.handle;

import android.app.statusbar.ViewRecycler;
import android.content.Context;
import android.edu.admin.business.domain.FlowActor;
import android.edu.admin.business.domain.LeaveInfo;
import android.edu.admin.business.domain.Sick;
import android.edu.admin.business.domain.Student;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.attendance.LeaveCache;
import com.pridano.edu.admin.attendance.LeaveItem;
import com.pridano.edu.admin.ui.flow.FlowAdapter;
import com.pridano.edu.admin.ui.flow.FlowAuditItem;
import com.pridano.edu.admin.ui.flow.FlowActorsItem;
import com.pridano.edu.admin.ui.flow.FlowNormalHolder;
import com.pridano.edu.admin.ui.flow.FlowOrSignHolder;
import com.pridano.edu.admin.ui.flow.FlowStateItem;
import com.pridano.edu.admin.ui.flow.GroupHolder;
import com.pridano.edu.admin.util.ListUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apmem.tools.layouts.FlowLayout;

public class LeaveInfoAdapter extends ContextAdapter<FlowAdapter.FlowHolder> {
    private Student student;
    private LeaveInfo leaveInfo;

    private List<FlowActor> actors;
    private int status;
    private final SimpleDateFormat dateFormat;
    /**
     * Every DiseaseSymptomItem built here is handed this same instance, so their holders draw
     * symptom chip views from one shared object, which destroy clears.
     */
    private ViewRecycler viewRecycler = new ViewRecycler();

    public LeaveInfoAdapter(Context context) {
        super(context);

        // The pattern comes from the time_format resource; it formats both the start and end time
        // rows.
        dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.time_format), Locale.SIMPLIFIED_CHINESE);
        // dataObserver is already set here because field initializers run after super(context) and
        // before the rest of this body; without this registration notifyDataSetChanged would never
        // rebuild items.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * 当前展示的所有 item
     */
    private final List<FlowAdapter.FlowItem> items = new ArrayList<>();

    /**
     * 数据变化时重新构建 item 列表
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Because the list is emptied first, every notify rebuilds it from scratch; setters
            // alone change nothing on screen until notifyDataSetChanged runs.
            items.clear(); // 先清理所有 item
            // 构建【假条信息】
            if (leaveInfo != null) { // 假条详情
                items.add(new AttendanceBorderItem());
                //=========== 学生信息 ============/
                if (student != null) {
                    items.add(new TitleItem(buildTeacherTitle(student.name)));
                    items.add(new StandardItem(context.getResources().getString(R.string.student_name), student.name));
                }
                LeaveItem leaveItem = LeaveCache.getInstance(context).getLeave(leaveInfo.leaveType);
                items.add(new StandardItem(context.getResources().getString(R.string.leave_type), leaveItem.getAlias()));
                // startTime and endTime are passed to Date, which reads them as milliseconds since
                // the epoch.
                items.add(new StandardItem(context.getResources().getString(R.string.leave_start_time),
                        dateFormat.format(new Date(leaveInfo.startTime))));
                items.add(new StandardItem(context.getResources().getString(R.string.leave_end_time),
                        dateFormat.format(new Date(leaveInfo.endTime))));
                bindLeaveTypeItems();
            }
            // These rows are added even when leaveInfo is null, so a list without leave details
            // still shows the gray border, the flow state and the actors.
            items.add(new FlowAdapter.GrayBorderItem());
           // 流程状态
            items.add(new FlowStateItem(1));

            // 流程审批人
            if(ListUtils.isNotEmpty(actors)){
                // isLast comes from the full list size, so with 3 actors only i = 2 is last, and
                // if that entry is null no row is marked last. Null entries are skipped but still
                // advance i, so each row's index matches its position in actors, which
                // toggleActorCheck relies on.
                int size = actors.size();
                int lastIndex = size - 1;
                for(int i=0; i<size; i++){
                    FlowActor actor = actors.get(i);
                    boolean isLast = lastIndex == i;
                    if(actor != null) {
                        // 单人审批
                        if(actor.actors != null && actor.actors.size() == 1){
                            items.add(new FlowAuditItem(actor, i, isLast));
                        } else {
                            // 多人审批（或签，会签）
                            items.add(new FlowActorsItem(actor, i, isLast));
                        }
                    }
                }
            }
        }
    };

    private String buildTeacherTitle(String name) {
        return context.getResources().getString(R.string.teacher_attendance_handle_result_title,
                name, context.getString(R.string.todo_leave), resolveHandleResult());
    }

    /**
     * Status 0 to 3 map to the wait, agree, refuse and cancel texts; any other value leaves result
     * null, and that null is what goes into the title format.
     */
    private String resolveHandleResult() {
        String result = null;
        switch (status) {
            case 0:
                result = context.getString(R.string.approve_handle_result_wait);
                break;
            case 1:
                result = context.getString(R.string.approve_handle_result_agree);
                break;
            case 2:
                result = context.getString(R.string.approve_handle_result_refuse);
                break;
            case 3:
                result = context.getString(R.string.approve_handle_result_cancel);
                break;
        }
        return result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Runs only when leaveInfo is non-null. Type 0 adds symptom chips, an optional temperature row
     * and a remark from sickReason; type 1 adds a remark from leaveReason; any other type adds
     * nothing here.
     */
    private void bindLeaveTypeItems() {
        switch (leaveInfo.leaveType) {
            case 0:
                items.add(new DiseaseSymptomItem(leaveInfo.sicks, viewRecycler));
                // The temperature row appears only when some non-null sick has sickType 0: sicks
                // of types 2 and 0 add it, a single type 2 does not.
                if (collectSicks().get(0) != null) {
                    String temperatureDesc = context.getString(R.string.leave_temperature_unit_format, leaveInfo.temperature);
                    items.add(new StandardItem(context.getResources().getString(R.string.leave_cold_temperature), temperatureDesc));
                }
                items.add(new RemarkItem(leaveInfo.sickReason));
                break;
            case 1:
                items.add(new RemarkItem(leaveInfo.leaveReason));
                break;
        }
    }

    /**
     * Keys each non-null sick by sickType, so a later entry with the same type replaces an earlier
     * one; a null or empty list gives an empty array.
     */
    private SparseArrayCompat<Sick> collectSicks() {
        SparseArrayCompat<Sick> sicksByType = new SparseArrayCompat<>();
        //====== 患病类型 =======/
        if (leaveInfo.sicks != null && !leaveInfo.sicks.isEmpty()) {
            for (Sick sick : leaveInfo.sicks) {
                if(sick != null) {
                    sicksByType.put(sick.sickType, sick);
                }
            }
        }
        return sicksByType;
    }

    /**
     * The setters only store values; rows change after the next notifyDataSetChanged.
     */
    public void setStudent(Student student) {
        this.student = student;
    }

    public void setLeaveInfo(LeaveInfo leaveInfo) {
        this.leaveInfo = leaveInfo;
    }

    public void setActors(List<FlowActor> actors) {
        this.actors = actors;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // position indexes straight into items, so it is valid only while items matches the count
        // last reported.
        return items.get(position).getViewType();
    }

    @Override
    public FlowAdapter.FlowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder stays null for a view type with no case, so the view type of every item built in
        // onChanged needs a case here.
        FlowAdapter.FlowHolder holder = null;
        switch (viewType) {
            // The flow view types 1, 5, 6 and 20 share this switch with the leave constants 101 to
            // 105, so none of them may coincide.
            case 1:
                holder = new FlowAdapter.GrayBorderHolder(context, parent);
                break;
            case 5:
                holder = new GroupHolder(context, parent, null);
                break;
            // 或签/会签
            case 6:
                holder = new FlowOrSignHolder(context, parent, actorListener);
                break;
            // 单次审批
            case 20:
                holder = new FlowNormalHolder(context, parent, actorListener);
                break;
            case STANDARD:
                holder = new StandardHolder(context, parent);
                break;
            case DISEASE_SYMPTOM:// 选择患病信息
                holder = new DiseaseSymptomHolder(context, parent);
                break;
            case REMARK:
                holder = new RemarkHolder(context, parent);
                break;
            case TITLE:
                holder = new TitleHolder(context, parent);
                break;
            case BORDER:
                holder = new BorderHolder(context, parent);
                break;
        }
        return holder;
    }

    /**
     * 审批人点击监听
     */
    private final FlowAdapter.ActorListener actorListener = new FlowAdapter.ActorListener() {
        @Override
        public void onActorClick(int index) {
            toggleActorCheck(index);
        }

        @Override
        public void onImagesClick(int actorIndex, List<String> imagePaths) {
            // do nothing
        }
    };

    /**
     * Flips isCheck only when the entry at index exists and is non-null, then notifyDataSetChanged
     * rebuilds items through dataObserver; an out-of-range index or a null entry changes nothing
     * and sends no notify.
     */
    private void toggleActorCheck(int index) {
        if(ListUtils.isNotEmpty(actors)){
            int size = actors.size();
            for(int i = 0; i< size; i++) {
                FlowActor actor = actors.get(i);
                if(actor != null && i == index){
                    actor.isCheck = !actor.isCheck;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(FlowAdapter.FlowHolder holder, int position) {
        // Types 5, 6 and 20 get bind with the item and null; every other row goes through
        // unbind(item), which in the LeaveInfoHolder subclasses is what writes the texts and
        // chips.
        switch (getItemViewType(position)) {
            case 5:
            case 6:
            case 20:
                holder.bind(items.get(position), null);
                break;
            default:
                holder.unbind(items.get(position));
                break;
        }
    }

    @Override
    public void destroy() {
        // After this, notifies no longer rebuild items and the item count stays 0.
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
        viewRecycler.clear();
    }

    /**
     * 边框 item
     */
    public static class AttendanceBorderItem implements LeaveInfoItem {
        @Override
        public int getViewType() {
            return BORDER;
        }

    }

    /**
     * 假条项 标题 item
     */
    public static class TitleItem implements LeaveInfoItem {
        private String title;

        public TitleItem(String title) {
            this.title = title;
        }

        @Override
        public int getViewType() {
            return TITLE;
        }
    }


    /**
     * 备注信息 item
     */
    public static class RemarkItem implements LeaveInfoItem {
        private String reason;

        /**
         * @param reason 备注，请假原因
         */
        RemarkItem(String reason) {
            this.reason = reason;
        }

        @Override
        public int getViewType() {
            return REMARK;
        }
    }

    /**
     * 患病信息 item
     */
    public static class DiseaseSymptomItem implements LeaveInfoItem {
        /**
         * Keeps the list passed in; the holder reads it when the row is bound, not when the item
         * is built.
         */
        private final List<Sick> sicks;
        private final ViewRecycler recycler;

        DiseaseSymptomItem(List<Sick> sicks, ViewRecycler viewRecycler) {
            this.sicks = sicks;
            this.recycler = viewRecycler;
        }

        List<Sick> getSicks() {
            return sicks;
        }

        ViewRecycler getRecycler() {
            return recycler;
        }

        @Override
        public int getViewType() {
            return DISEASE_SYMPTOM;
        }
    }

    /**
     * 标准信息 item
     */
    private static class StandardItem implements LeaveInfoItem {
        private final CharSequence title;
        private final CharSequence desc;

        /**
         * @param title 标题
         * @param desc 描述内容
         */
        public StandardItem(CharSequence title, CharSequence desc) {
            this.title = title;
            this.desc = desc;
        }

        public CharSequence getTitle() {
            return title;
        }

        public CharSequence getDesc() {
            return desc;
        }

        @Override
        public int getViewType() {
            return STANDARD;
        }
    }

    /**
     * 自定义该类型，方便类型验证，区分 item 类型 item
     */
    public interface LeaveInfoItem extends FlowAdapter.FlowItem {

    }

    /**
     * View-type values for the leave rows, distinct from each other so onCreateViewHolder can pick
     * a holder by value alone.
     */
    private static final int TITLE = 104;
    private static final int DISEASE_SYMPTOM = 102; // 选择患病信息
    private static final int REMARK = 103; // 备注信息
    private static final int BORDER = 105; // 边框
    private static final int STANDARD = 101;


    /*****************************
     * holder  ***********************************/
    public static abstract class LeaveInfoHolder<II extends LeaveInfoItem> extends FlowAdapter.FlowHolder<II> {

        LeaveInfoHolder(Context context, ViewGroup parent, int layoutResId) {
            super(context, parent, layoutResId);
        }

        @Override
        public void unbind(II item) {
        }

    }

    public static class TitleHolder extends LeaveInfoHolder<TitleItem> {
        @BindView(R.id.title) TextView title;

        public TitleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_title);
        }

        @Override
        public void unbind(TitleItem item) {
            super.unbind(item);
            // Reads the private title field directly, which the enclosing class permits for its
            // nested classes.
            title.setText(item.title);
        }
    }




    public static class RemarkHolder extends LeaveInfoHolder<RemarkItem> {
        @BindView(R.id.info) TextView info;

        RemarkHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_remark);
        }

        @Override
        public void unbind(RemarkItem item) {
            super.unbind(item);
            info.setText(item.reason);
        }
    }


    public static class DiseaseSymptomHolder extends LeaveInfoHolder<DiseaseSymptomItem> {
        /**
         * Kept so obtainSymptomView can inflate new chips when the recycler returns none.
         */
        private Context context;
        @BindView(R.id.symptom_content) FlowLayout flowLayout;

        DiseaseSymptomHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_info_disease_symptom);
            this.context = context;
        }

        @Override
        public void unbind(DiseaseSymptomItem item) {
            super.unbind(item);
            List<Sick> lissicks = item.getSicks();
            ViewRecycler recycler = item.getRecycler();
            // remove old views
            flowLayout.removeAllViews();
            if(lissicks != null && !lissicks.isEmpty()){
                for (Sick sick : lissicks) {
                    if(sick != null) {
                        View view = obtainSymptomView(context, flowLayout, recycler);
                        // Each chip must contain a TextView with id text; the cast fails
                        // otherwise.
                        TextView tv = (TextView) view.findViewById(R.id.text);
                        tv.setText(sick.sickName);
                        flowLayout.addView(view);
                    }
                }
            }
        }

        /**
         * Uses what recycler.obtain(0) returns, or inflates a new chip when it returns null. The chip
         * is not attached to parent until addView.
         */
        private View obtainSymptomView(Context context, ViewGroup parent, ViewRecycler recycler) {
            View view = recycler.obtain(0);
            return view != null ? view : LayoutInflater.from(context).inflate(R.layout.adapter_leave_symptom_item, parent, false);
        }

    }


    public static class StandardHolder extends LeaveInfoHolder<StandardItem> {
        @BindView(R.id.title) TextView title;
        @BindView(R.id.desc) TextView desc;

        StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_info_standard);
        }

        @Override
        public void unbind(StandardItem item) {
            super.unbind(item);
            // Title and description come straight from the StandardItem built in onChanged.
            title.setText(item.getTitle());
            desc.setText(item.getDesc());
        }
    }

    public static class BorderHolder extends LeaveInfoHolder<AttendanceBorderItem> {

        public BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_border);
        }

    }
}
