/*
 * Shows a lesson's details and its approval flow in a RecyclerView: a border, a title line, four
 * label and value rows from the Lesson, then one row per FlowActor entry. Callers set the lesson,
 * status and actors and then call notifyDataSetChanged. The registered data observer rebuilds the
 * flat items list on each change, and every other method reads from that list. Each item reports a
 * view type that createFlowHolder maps to a holder, and clicks on an actor flip its check flag,
 * which triggers the same rebuild.
 */
package com.pridano.edu.admin.ui.handle;

import android.content.Context;
import android.edu.admin.business.domain.FlowActor;
import android.edu.admin.business.domain.Lesson;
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

import java.util.ArrayList;
import java.util.List;

public class LessonAdapter extends ContextAdapter {
    /**
     * Held by reference, so when toggleCheck flips isCheck it changes the caller's own FlowActor
     * objects.
     */
    private List<FlowActor> flowActors;
    /**
     * Flat display list, rebuilt only inside dataObserver.onChanged; adapter positions index
     * straight into it.
     */
    private final List<FlowAdapter.FlowItem> items = new ArrayList<>();
    private Lesson lesson;
    /**
     * Status code for getStatusText: 0, 1, 2 and 3 pick the wait, agree, refuse and cancel
     * strings.
     */
    private int status;

    /**
     * Rebuilds items whenever notifyDataSetChanged reaches it, so the setters alone change nothing
     * on screen. Example: with a lesson and two non-null actors the list holds a border, the
     * title, four info rows, the gray border, the state item and two flow items, ten in all;
     * without a lesson and actors it holds three.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Starting from empty keeps a rebuild from appending to the previous content.
            items.clear();
            items.add(new BorderItem());
            if (null != lesson) {
                items.add(new TitleItem(buildTransferMessage(lesson.teacherName)));
                items.add(new InfoItem(context.getString(R.string.transfer_class_teacher), lesson.teacherName));
                items.add(new InfoItem(context.getString(R.string.change_class), lesson.changeClazz));
                items.add(new InfoItem(context.getString(R.string.transfer_class_time), lesson.lessonTime));
                items.add(new InfoItem(context.getString(R.string.change_class_time), lesson.changeTime));
            }
            items.add(new FlowAdapter.GrayBorderItem());
            items.add(new FlowStateItem(1));
            // Skipped null entries still use up an index, so i stays the index into flowActors
            // that toggleCheck later matches.
            if (ListUtils.isNotEmpty(flowActors)) {
                final int size = flowActors.size();
                final int lastIndex = size - 1;
                for (int i = 0; i < size; i++) {
                    FlowActor flowActor = flowActors.get(i);
                    final boolean lastElement = (lastIndex == i);
                    if (null == flowActor) {
                        continue;
                    }
                    // Exactly one actor gives an audit item; a null list, an empty list or several
                    // actors all give an actors item.
                    if (null != flowActor.actors && flowActor.actors.size() == 1) {
                        /* 只有一个审批人 */
                        items.add(new FlowAuditItem(flowActor, i, lastElement));
                    } else {
                        /* 多个审批人 */
                        items.add(new FlowActorsItem(flowActor, i, lastElement));
                    }
                }
            }
        }
    };

    /**
     * Passed to the or-sign and normal flow holders; an actor click toggles the check of the actor
     * at that index.
     */
    private final FlowAdapter.ActorListener actionListener = new FlowAdapter.ActorListener() {

        @Override
        public void onActorClick(int position) {
            toggleCheck(position);
        }

        @Override
        public void onImagesClick(int position, List<String> list) {

        }
    };

    /**
     * Registering the observer here is what makes notifyDataSetChanged rebuild items; destroy
     * removes it again.
     */
    public LessonAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Like the other setters, this only stores the value; call notifyDataSetChanged afterwards to
     * rebuild items.
     */
    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFlowActors(List<FlowActor> flowActors) {
        this.flowActors = flowActors;
    }

    /**
     * Fills the message resource with the teacher name and the status text; for example, status 1
     * puts in the agree string.
     */
    private String buildTransferMessage(String teacherName) {
        return context.getString(R.string.message_transfer_class_result, teacherName, getStatusText());
    }

    /**
     * Any status outside 0 to 3 leaves the result null.
     */
    private String getStatusText() {
        String stateStr = null;
        switch (status) {
            case 0:
                stateStr = context.getString(R.string.approve_handle_result_wait);
                break;
            case 1:
                stateStr = context.getString(R.string.approve_handle_result_agree);
                break;
            case 2:
                stateStr = context.getString(R.string.approve_handle_result_refuse);
                break;
            case 3:
                stateStr = context.getString(R.string.approve_handle_result_cancel);
                break;
        }
        return stateStr;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFlowHolder(parent, viewType);
    }

    /**
     * Types 1, 5, 6 and 20 use the flow package's holders and 101 to 103 use the nested holders
     * below; any other type returns null.
     */
    public FlowAdapter.FlowHolder createFlowHolder(ViewGroup parent, int viewType) {
        FlowAdapter.FlowHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new FlowAdapter.GrayBorderHolder(context, parent);
                break;
            case 5:
                holder = new GroupHolder(context, parent, null);
                break;
            case 6:
                holder = new FlowOrSignHolder(context, parent, actionListener);
                break;
            case 20:
                holder = new FlowNormalHolder(context, parent, actionListener);
                break;
            case 101:
                holder = new StandardHolder(context, parent);
                break;
            case 102:
                holder = new BorderHolder(context, parent);
                break;
            case 103:
                holder = new TitleHolder(context, parent);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * position is compared with indices into flowActors, not adapter positions, so a null actor at
     * that index or an index out of range changes nothing. A match flips isCheck and calls
     * notifyDataSetChanged, which rebuilds items through the observer.
     */
    private void toggleCheck(int position) {
        if (ListUtils.isNotEmpty(flowActors)) {
            int size = flowActors.size();
            for (int i = 0; i < size; i++) {
                FlowActor actor = flowActors.get(i);
                if (null == actor) {
                    continue;
                }
                if (i == position) {
                    actor.isCheck = !actor.isCheck;
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFlowHolder((FlowAdapter.FlowHolder) holder, position);
    }

    /**
     * Types 5, 6 and 20 go through bind with a null second argument. Every other type goes through
     * unbind, which StandardHolder and TitleHolder override to fill in their text.
     */
    public void bindFlowHolder(FlowAdapter.FlowHolder holder, int position) {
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
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        super.destroy();
        items.clear();
        unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * Marker for this adapter's own item types; it adds nothing to FlowItem.
     */
    public interface LessonItem extends FlowAdapter.FlowItem {
    }

    public abstract static class ItemHolder<II extends FlowAdapter.FlowItem> extends FlowAdapter.FlowHolder<II> {

        ItemHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }
    }

    public static class StandardHolder extends ItemHolder<InfoItem> {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;

        StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_info_standard);
        }

        @Override
        public void unbind(InfoItem item) {
            super.unbind(item);
            title.setText(item.title);
            desc.setText(item.desc);
        }
    }

    public static class BorderHolder extends ItemHolder<BorderItem> {

        BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_border);
        }
    }

    /**
     * Shows TitleItem text; the field named studentName carries the formatted message built in
     * onChanged.
     */
    public static class TitleHolder extends ItemHolder<TitleItem> {
        @BindView(R.id.title)
        TextView title;

        TitleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_title);
        }

        @Override
        public void unbind(TitleItem item) {
            super.unbind(item);
            title.setText(item.studentName);
        }
    }

    /**
     * View type 102, created as a BorderHolder; it carries no data.
     */
    public static class BorderItem implements LessonItem {

        @Override
        public int getViewType() {
            return 102;
        }
    }

    public static class TitleItem implements LessonItem {
        private final String studentName;

        TitleItem(String studentName) {
            this.studentName = studentName;
        }

        @Override
        public int getViewType() {
            return 103;
        }
    }

    /**
     * View type 101: a label from a string resource paired with a Lesson value, shown by
     * StandardHolder.
     */
    public static class InfoItem implements LessonItem {
        private CharSequence title;
        private CharSequence desc;

        public InfoItem(CharSequence title, CharSequence desc) {
            this.title = title;
            this.desc = desc;
        }

        @Override
        public int getViewType() {
            return 101;
        }
    }

}
