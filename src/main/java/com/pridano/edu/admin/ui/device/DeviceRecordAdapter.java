/*
 * Lists courses with their device status and lets the user change one status in place. setCourses
 * stores the list, and the data observer copies the non-null courses into wrappers on each
 * notifyDataSetChanged. Each row shows the time, name and teacher, plus a status looked up in
 * DeviceCache. Tapping the status area opens a two-choice popup, and picking a choice repaints the
 * row and writes the new status into the same Course object, so getCourses returns the edited
 * values.
 */
package com.pridano.edu.admin.ui.device;

import android.content.Context;
import android.edu.admin.business.domain.Course;
import android.edu.admin.business.domain.MenuPopupItem;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.DeviceCache;
import com.pridano.edu.admin.attendance.DeviceItem;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.menu.MenuPopup;

import java.util.ArrayList;
import java.util.List;

public class DeviceRecordAdapter extends ContextAdapter {
    /**
     * This is the caller's list; its Course objects are modified directly when a status is picked.
     */
    private List<Course> courses;
    private final List<CourseRecordItem> items = new ArrayList<>();
    private CourseRecordListener listener;
    /**
     * This rebuilds items only on a full data change. Null courses are dropped, so positions
     * follow items rather than courses.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            if (!ListUtils.isNullOrEmpty(courses)) {
                for (Course course : courses) {
                    if (course != null) {
                        items.add(new CourseItemWrapper(course));
                    }
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CourseRecordHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    DeviceRecordAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    /**
     * Returns the same list given to setCourses, including any status edits made through the
     * popup.
     */
    List<Course> getCourses() {
        return courses;
    }

    /**
     * getItemViewType is not overridden, so RecyclerView passes 0 and every row gets a
     * StandardHolder.
     */
    public CourseRecordHolder createHolder(ViewGroup parent, int viewType) {
        CourseRecordHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new StandardHolder(context, parent);
                break;
            default:
                break;
        }
        return holder;
    }

    public void bindHolder(CourseRecordHolder holder, int position) {
        // items is indexed by adapter position, and it lines up with courses only when courses has
        // no null entries.
        holder.bind(context, items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    interface CourseRecordItem {

    }

    interface CourseRecordListener {

    }

    static class CourseItemWrapper implements CourseRecordItem {
        private Course course;

        public CourseItemWrapper(Course course) {
            this.course = course;
        }
    }

    /**
     * This is the base for row holders, typed by the item kind they accept; bind does nothing
     * here.
     */
    static class CourseRecordHolder<II extends CourseRecordItem> extends ItemHolder {
        public CourseRecordHolder(Context context, ViewGroup parent, int layoutRes) {
            super(context, parent, layoutRes);
        }

        public void bind(Context context, II item, CourseRecordListener listener) {

        }
    }

    static class StandardHolder extends CourseRecordHolder<CourseItemWrapper> {
        @BindView(R.id.lesson)
        TextView lesson;
        @BindView(R.id.subject)
        TextView subject;
        @BindView(R.id.device_status)
        TextView deviceStatus;
        @BindView(R.id.teacher)
        TextView teacher;
        @BindView(R.id.status_layout)
        LinearLayout statusLayout;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_device_standard);
        }

        @Override
        public void bind(final Context context, CourseItemWrapper item, final CourseRecordListener listener) {
            super.bind(context, item, listener);
            // The wrapped Course is the same object held in the courses list, so writes to it are
            // visible through getCourses.
            final Course course = item.course;

            lesson.setText(course.courseTime);
            subject.setText(course.courseName);
            teacher.setText(course.teacher);
            // DeviceCache maps the integer status to a DeviceItem. Its alias becomes the label,
            // and its getDeviceId value is used as a background resource.
            DeviceItem deviceItem = DeviceCache.getInstance(context).getDevice(course.status);
            deviceStatus.setText(deviceItem.getAlias());
            statusLayout.setBackgroundResource(deviceItem.getDeviceId());

            // The listener is set on every bind, so a recycled row opens the menu for the course
            // it now shows.
            statusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showStatusMenu(view, context, course, listener);
                }
            });
        }

        /**
         * Each tap builds a new DeviceMenuAdapter and popup, anchored at the tapped view.
         */
        void showStatusMenu(View view, final Context context, final Course course, final CourseRecordListener listener) {
            final DeviceMenuAdapter adapter = new DeviceMenuAdapter(context);
            List<MenuPopupItem> menuItems = new ArrayList<>();
            // The integers 1 and 2 are the statuses handed back through onItemClick and stored in
            // course.status.
            menuItems.add(new MenuPopupItem(1, context.getString(R.string.psy_device_normal)));
            menuItems.add(new MenuPopupItem(2, context.getString(R.string.psy_device_error)));
            adapter.setMenuItems(menuItems);
            final MenuPopup popupMenu = new MenuPopup.Builder(context)
                    .setLayoutRes(R.layout.psy_calendar_popup_menu)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setDividerRes(R.drawable.icon_calenda_bullet_box_line)
                    .build();
            popupMenu.show(view, adapter);

            adapter.setListener(new DeviceMenuAdapter.MenuItemClickListener() {
                @Override
                public void onItemClick(int status, String name) {
                    // For example, picking the second entry passes status 2: the background comes
                    // from getDevice(2), the label becomes the psy_device_error text, the popup
                    // closes, and course.status becomes 2.
                    statusLayout.setBackgroundResource(DeviceCache.getInstance(context).getDevice(status).getDeviceId());
                    deviceStatus.setText(name);
                    popupMenu.dismiss();
                    course.status = status;
                }
            });
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing items makes getItemCount return 0 after destroy. Unregistering the observer
        // stops later notifications from filling items again.
        items.clear();
        unregisterAdapterDataObserver(dataObserver);
    }

}
