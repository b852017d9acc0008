package com.pridano.edu.admin.ui.attendance;

import android.content.Context;
import android.edu.admin.business.domain.AttendanceInfo;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.TinyRecord;
import android.network.resty.domain.PageEntity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.AttendanceCache;
import com.pridano.edu.admin.attendance.AttendanceStyle;
import com.pridano.edu.admin.attendance.GenderCache;
import com.pridano.edu.admin.image.GlideApp;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.pridano.edu.admin.ui.attendance.supplement.AttendanceSupplementDialog;
import com.pridano.edu.admin.ui.handle.HandleBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class AttendanceInfoAdapter extends HandleBase {
    /**
     * Handed to every holder on bind; it stays null until setListener is called.
     */
    private AttendanceListener listener;
    private final int infoType;
    /**
     * Despite its name this is a Fragment; NormalHolder uses it as the lifecycle owner for its
     * Glide image load.
     */
    private final android.support.v4.app.Fragment fragmentManager;
    /**
     * Flat, position-indexed rows that the RecyclerView reads; getItemCount and getItemViewType
     * answer straight from it.
     */
    private final List<ViewItem> items = new ArrayList<>();
    /**
     * Source records, which may be null; a null or empty list yields no rows at all, footer
     * included.
     */
    private List<AttendanceInfo> infoList;
    /**
     * Paging state from the last load; it picks the footer type and what isNextPage accepts.
     */
    private PageEntity.Page page;
    // Rebuilds the flat item list (border + info rows, then a footer) whenever the data changes.
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        // Only notifyDataSetChanged reaches this method; the finer notify calls go to other
        // observer methods, whose defaults do nothing. The list is rebuilt from scratch each time.
        // Example: two records and a page not at its end give border, row, border, row, more
        // footer: five items.
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            switch (infoType) {
                case 0: {
                    if (infoList != null && !infoList.isEmpty()) {
                        for (AttendanceInfo info : infoList) {
                            // Null records are skipped entirely, so they get neither a border nor
                            // a row.
                            if (info != null) {
                                items.add(new BorderItem());
                                items.add(new NormalItem(info));
                            }
                        }

                        // A footer is added only when the record list is non-empty and a page is
                        // known; with no page the list simply ends.
                        if (page != null) {
                            if (page.isEnd()) {
                                items.add(new EndFooterItem());
                            } else {
                                items.add(new MoreFooterItem());
                            }
                        }
                    }
                }
                break;

                case 1: {
                    if (infoList != null && !infoList.isEmpty()) {
                        for (AttendanceInfo info : infoList) {
                            if (info != null) {
                                items.add(new BorderItem());
                                items.add(new TodoItem(info));
                            }
                        }

                        if (page != null) {
                            if (page.isEnd()) {
                                items.add(new EndFooterItem());
                            } else {
                                items.add(new MoreFooterItem());
                            }
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * Items carry no data beyond a view type number, which createHolder switches on; the numbers
     * here must stay in step with that switch.
     */
    private static class EndFooterItem implements ViewItem {
        @Override
        public int getViewType() {
            return 5;
        }
    }

    private static class MoreFooterItem implements ViewItem {
        @Override
        public int getViewType() {
            return 4;
        }
    }

    private static class BorderItem implements ViewItem {
        @Override
        public int getViewType() {
            return 3;
        }
    }

    /**
     * Wraps one record for a normal row; the record may be null, and NormalHolder binds it with
     * null checks.
     */
    private static class NormalItem implements ViewItem {
        private final AttendanceInfo info;

        NormalItem(AttendanceInfo info) {
            this.info = info;
        }

        AttendanceInfo getInfo() {
            return info;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    private static class TodoItem implements ViewItem {
        private final AttendanceInfo info;

        TodoItem(AttendanceInfo info) {
            this.info = info;
        }

        AttendanceInfo getInfo() {
            return info;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    /**
     * Registers the observer at once, so the first notifyDataSetChanged already builds rows;
     * destroy undoes this.
     */
    AttendanceInfoAdapter(Context context, android.support.v4.app.Fragment fragmentManager, int infoType) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.infoType = infoType;
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Accepts a page as the next one when it is null, starts at offset 0, or starts exactly where
     * the current page says the next begins. Example: if page.nextStart() is 20, a page with start
     * 20 passes and one with start 40 does not. With no current page, only null or start 0 passes.
     */
    public boolean isNextPage(PageEntity.Page nextPage) {
        return nextPage == null
                || nextPage.start == 0
                || (page != null && page.nextStart() == nextPage.start);
    }

    /**
     * Replaces the paging state without touching the records.
     */
    public void setPage(PageEntity.Page page) {
        this.page = page;
    }

    void setInfos(List<AttendanceInfo> infos) {
        this.infoList = infos;
    }

    /**
     * The page is replaced even when infos is empty, so an empty last page can still switch the
     * footer to the end type; new records go after the existing ones.
     */
    void appendPage(PageEntity.Page page, List<AttendanceInfo> infos) {
        this.page = page;

        // Creates the list on first use, so appending after clear or before setInfos works.
        if (infoList == null) infoList = new ArrayList<>();

        if (infos != null && !infos.isEmpty()) {
            infoList.addAll(infos);
        }
    }

    boolean hasInfos() {
        return infoList != null && !infoList.isEmpty();
    }

    /**
     * Removes only the first record whose attendanceID matches; TextUtils.equals treats two nulls
     * as equal, so a null ID matches a record with a null ID.
     */
    void removeInfo(String attendanceID) {
        if (infoList != null && !infoList.isEmpty()) {
            for (AttendanceInfo info : infoList) {
                if (info != null) {
                    if (TextUtils.equals(attendanceID, info.attendanceID)) {
                        infoList.remove(info);
                        // Stopping right after the remove is required: continuing a for-each over
                        // a modified ArrayList throws ConcurrentModificationException.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Drops records and page but not the built rows; those stay on screen until the next
     * notifyDataSetChanged.
     */
    public void clear() {
        page = null;
        infoList = null;
    }

    public void setListener(AttendanceListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder, and each of those extends
        // BaseHolder.
        bindHolder((BaseHolder) holder, position);
    }

    // View types: 1 normal, 2 todo, 3 border, 4 "more" footer, 5 end footer.
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder baseHolder = null;

        switch (viewType) {
            case 1:
                baseHolder = new NormalHolder(context, parent);
                break;
            case 2:
                baseHolder = new TodoHolder(context, parent);
                break;
            case 4:
                baseHolder = new MoreFooterHolder(context, parent);
                break;
            case 5:
                baseHolder = new EndFooterHolder(context, parent);
                break;
            case 3:
                baseHolder = new BorderHolder(context, parent);
                break;
        }

        return baseHolder;
    }

    /**
     * BaseHolder is used raw here, so the item is passed unchecked; it reaches the right bind
     * override because each holder was created for that item's own view type.
     */
    public void bindHolder(BaseHolder baseHolder, int position) {
        baseHolder.bind(fragmentManager, items.get(position), listener);
    }

    @Override
    public void destroy() {
        // Unregistering first stops a later notify from refilling items after they are cleared.
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

    public interface AttendanceListener extends SignConfirmListener<AttendanceInfo> {}

    /**
     * Base for every row holder; its empty bind is all the footer and border rows need, so they
     * override nothing.
     */
    public static abstract class BaseHolder<AII extends ViewItem> extends HandleHolder {
        BaseHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        public void bind(android.support.v4.app.Fragment fragmentManager, AII ii, AttendanceListener listener) {
        }
    }

    public static class EndFooterHolder extends BaseHolder<EndFooterItem> {
        EndFooterHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }
    }

    public static class MoreFooterHolder extends BaseHolder<MoreFooterItem> {
        MoreFooterHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }
    }

    public static class BorderHolder extends BaseHolder<BorderItem> {
        public BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_info_border);
        }
    }

    public static class NormalHolder extends BaseHolder<NormalItem> {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.clazz_name)
        TextView clazzName;
        @BindView(R.id.seat_no)
        TextView seatNo;
        @BindView(R.id.type)
        TextView type;

        NormalHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_info_normal);
        }

        @Override
        public void bind(android.support.v4.app.Fragment fragmentManager, NormalItem normalItem, AttendanceListener listener) {
            super.bind(fragmentManager, normalItem, listener);

            // Every field below is read with null checks, so a null record or student still binds
            // and the texts come out empty.
            AttendanceInfo info = normalItem.getInfo();

            // A missing record falls back to attendance type 0 for the status label, and a missing
            // student to gender 0 for the avatar.
            AttendanceStyle attendance = AttendanceCache.getInstance(itemView.getContext()).getAttendance(info != null ? info.attendanceType : 0);
            Student student = info != null ? info.student : null;
            int resId = GenderCache.getInstance(itemView.getContext()).getGender(student != null ? student.gender : 0).getGenderId();

            // The gender drawable serves as both placeholder and error image, so a null or failing
            // headImage still shows it, circle-cropped; the request follows the given fragment's
            // lifecycle.
            GlideApp.with(fragmentManager)
                    .load(student != null ? student.headImage : null)
                    .placeholder(resId)
                    .error(resId)
                    .circleCrop()
                    .into(new DrawableImageViewTarget(avatar));

            name.setText(student != null ? student.name : null);
            clazzName.setText(student != null ? student.clazzName : null);
            seatNo.setText(student != null ? student.seatNo : null);
            type.setText(attendance.getAlias());
        }
    }

    public static class TodoHolder extends BaseHolder<TodoItem> {
        private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);

        @BindView(R.id.tag)
        ImageView tag;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.clazz_name)
        TextView clazzName;
        @BindView(R.id.seat_no)
        TextView seatNo;
        @BindView(R.id.content)
        TextView content;

        TodoHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_standard);
        }

        @Override
        public void bind(android.support.v4.app.Fragment fragmentManager, TodoItem todoItem, AttendanceListener listener) {
            super.bind(fragmentManager, todoItem, listener);

            final AttendanceInfo info = todoItem.getInfo();
            final Context context = itemView.getContext();

            // INVISIBLE hides the tag image but keeps its space in the layout.
            tag.setVisibility(View.INVISIBLE);
            time.setText(info != null ? dateFormat.format(new Date(info.timeMillis)) : null);

            final Student student = info != null ? info.student : null;
            name.setText(student != null ? student.name : null);
            clazzName.setText(student != null ? student.clazzName : null);
            seatNo.setText(student != null ? student.seatNo : null);
            content.setText(info != null ? info.content : null);

            // The listener is set again on each bind because holders are recycled between records;
            // it captures this bind's info and student.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens only when the record, its student and its tiny record all
                    // exist; otherwise the click does nothing.
                    if (info != null && info.student != null && info.record != null) {
                        AttendanceSupplementDialog dialog = new AttendanceSupplementDialog(context);
                        String attendanceID = info.attendanceID;
                        TinyRecord record = info.record;
                        int recordType = record == null ? 0 : record.recordType;
                        String studentName = student != null ? student.name : "";
                        // The dialog receives the attendanceID, the student name, the tiny
                        // record's timeMarker and its recordType.
                        dialog.setAttendanceInfo(attendanceID, studentName, record.timeMarker, recordType);
                        dialog.show();
                    }
                }
            });
        }
    }

    public interface ViewItem {
        int getViewType();
    }
}
