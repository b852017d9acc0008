/*
 * Turns a list of Roster records into a flat RecyclerView item list and binds each item to a
 * holder chosen by its view-type code. Callers store rosters and paging state with setRosters,
 * addRosters, setPage or clear, and then call notifyDataSetChanged. The data observer registered
 * in the constructor then rebuilds items: a BorderItem before each row, then a footer that depends
 * on the page. The rosterType given at construction decides which row item each roster becomes: 0
 * absent, 1 arrived, 4 un-attendance. getItemCount, getItemViewType and binding all read only the
 * rebuilt items list, never rosters directly.
 */
package com.pridano.edu.admin.ui.roster;

import android.content.Context;
import android.edu.admin.business.domain.Roster;
import android.edu.admin.business.domain.Student;
import android.network.resty.domain.PageEntity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.GenderCache;
import com.pridano.edu.admin.attendance.RosterCache;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.image.GlideApp;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class RosterAdapter extends ContextAdapter {

    /**
     * Display list that the adapter overrides read; it is filled only by dataObserver.onChanged
     * and emptied by destroy.
     */
    private final List<RosterItem> items = new ArrayList<>();
    private final android.support.v4.app.Fragment fragment;
    /**
     * Selects the row kind that onChanged builds: 0, 1 and 4 are handled, and any other value
     * leaves the list empty.
     */
    private final int rosterType;
    private List<Roster> rosters;
    private PageEntity.Page page;

    public RosterAdapter(Context context, android.support.v4.app.Fragment fragment, int rosterType) {
        super(context);
        this.fragment = fragment;
        this.rosterType = rosterType;
        // Registering here means only notifyDataSetChanged rebuilds items. Range notifications
        // such as notifyItemInserted reach AdapterDataObserver methods that this observer does not
        // override.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Tells whether page p can be appended to the loaded data: a null page or a start of 0 (first
     * page) always chains, otherwise p.start must equal the current page's nextStart(). For
     * example, if the current page's nextStart() returns 20, a page starting at 20 chains and one
     * starting at 40 does not.
     */
    public boolean isPageChained(PageEntity.Page p) {
        return  p == null ||
                p.start == 0 ||
                page != null && page.nextStart() == p.start;
    }

    public void setPage(PageEntity.Page page) {
        this.page = page;
    }

    public void setRosters(List<Roster> rosters) {
        this.rosters = rosters;
    }

    /**
     * Replaces the page even when newly is null or empty, so the footer can switch from "more" to
     * "end" after an empty final page. The rosters list is created on first use.
     */
    public void addRosters(PageEntity.Page page, List<Roster> newly) {
        this.page = page;
        if (null == rosters) {
            rosters = new ArrayList<>();
        }
        if (null != newly && !newly.isEmpty()) {
            rosters.addAll(newly);
        }
    }

    public boolean hasRosters() {
        return rosters != null && !rosters.isEmpty();
    }

    /**
     * Drops only the source data; items keep showing until the next notifyDataSetChanged rebuilds
     * them.
     */
    public void clear() {
        page = null;
        rosters = null;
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
        return createRosterHolder(parent, viewType);
    }

    /**
     * Maps the codes that the item classes return from getViewType to holders: 1 absent, 2
     * arrived, 3 footer more, 4 footer end, 5 un-attendance, 6 border.
     */
    public BaseRosterHolder createRosterHolder(ViewGroup parent, int viewType) {

        BaseRosterHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new AbsentHolder(context, parent);
                break;
            case 2:
                holder = new ArrivedHolder(context, parent);
                break;
            case 3:
                holder = new FooterMoreHolder(context, parent);
                break;
            case 4:
                holder = new FooterEndHolder(context, parent);
                break;
            case 5:
                holder = new UnAttendanceHolder(context, parent);
                break;
            case 6:
                holder = new BorderHolder(context, parent);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast and the raw-typed bind call depend on each holder being created from the view
        // type of the item at the same position, so the item handed to bind matches the holder's
        // generic type.
        bindRosterHolder((BaseRosterHolder)holder, position);
    }

    public void bindRosterHolder(BaseRosterHolder holder, int position) {
        holder.bind(fragment, items.get(position));
    }

    @Override
    public void destroy() {
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

    /**
     * Base for all row holders; bind does nothing by default, so the border and footer holders
     * show their static layouts unchanged.
     */
    public static abstract class BaseRosterHolder<RI extends RosterItem> extends ItemHolder {

        public BaseRosterHolder(Context context, ViewGroup container, int layoutId) {
            super(context, container, layoutId);
        }

        public void bind(android.support.v4.app.Fragment fragment, RI item) {
        }

    }

    public static class BorderHolder extends BaseRosterHolder<BorderItem> {

        public BorderHolder(Context context, ViewGroup container) {
            super(context, container, R.layout.adapter_roster_border);
        }

    }

    public static class FooterEndHolder extends BaseRosterHolder<FooterEndItem> {

        public FooterEndHolder(Context context, ViewGroup container) {
            super(context, container, R.layout.adapter_footer_end);
        }

    }

    public static class FooterMoreHolder extends BaseRosterHolder<FooterMoreItem> {

        public FooterMoreHolder(Context context, ViewGroup container) {
            super(context, container, R.layout.adapter_footer_more);
        }

    }

    /**
     * 异常项.
     */
    public static class AbsentHolder extends BaseRosterHolder<AbsentItem> {

        /**
         * These views are looked up by id in adapter_roster_absent, the layout passed to super
         * below.
         */
        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.clazz_name)
        TextView clazzName;
        @BindView(R.id.seat_no)
        TextView seatNo;

        public AbsentHolder(Context context, ViewGroup container) {
            super(context, container, R.layout.adapter_roster_absent);
        }

        @Override
        public void bind(android.support.v4.app.Fragment fragment, AbsentItem item) {
            super.bind(fragment, item);

            Roster roster = item.getRoster();
            Student student = roster != null ? roster.student : null;
            // When there is no student, gender 0 is looked up. The resulting icon is used as both
            // the placeholder and the error image, so a missing or failed headImage still shows a
            // gender avatar.
            int defAvatar = GenderCache.getInstance(itemView.getContext()).getGender(student != null ? student.gender : 0).getGenderIconResId();

            // Loading through the fragment ties the image request to that fragment's lifecycle.
            GlideApp.with(fragment)
                    .load(student != null ? student.headImage : null)
                    .placeholder(defAvatar)
                    .error(defAvatar)
                    .circleCrop()
                    .into(new DrawableImageViewTarget(avatar));

            // Every text field falls back to null when roster or student is missing, so a recycled
            // view never keeps the previous student's text.
            name.setText(student != null ? student.name : null);
            clazzName.setText(student != null ? student.clazzName : null);
            seatNo.setText(student != null ? student.seatNo : null);
        }

    }

    /**
     * Shows the same fields as AbsentHolder from the same layout, plus the info view set to a
     * fixed label and colour.
     */
    public static class UnAttendanceHolder extends BaseRosterHolder<UnAttendanceItem> {

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.clazz_name)
        TextView clazzName;
        @BindView(R.id.seat_no)
        TextView seatNo;
        @BindView(R.id.info)
        TextView info;

        private Context context;
        public UnAttendanceHolder(Context context, ViewGroup container) {
            // Inflates adapter_roster_absent as well, so that layout must contain R.id.info for
            // this holder's binding.
            super(context, container, R.layout.adapter_roster_absent);
            this.context = context;
        }

        @Override
        public void bind(android.support.v4.app.Fragment fragment, UnAttendanceItem item) {
            super.bind(fragment, item);

            Roster roster = item.getRoster();
            Student student = roster != null ? roster.student : null;
            int defAvatar = GenderCache.getInstance(itemView.getContext()).getGender(student != null ? student.gender : 0).getGenderIconResId();

            GlideApp.with(fragment)
                    .load(student != null ? student.headImage : null)
                    .placeholder(defAvatar)
                    .error(defAvatar)
                    .circleCrop()
                    .into(new DrawableImageViewTarget(avatar));

            name.setText(student != null ? student.name : null);
            clazzName.setText(student != null ? student.clazzName : null);
            seatNo.setText(student != null ? student.seatNo : null);
            info.setText(R.string.roster_alias_un_attendance);
            // The context kept by the constructor supplies the resources for the label colour.
            info.setTextColor(context.getResources().getColor(R.color.palette_primary_color));
        }
    }

    public static class ArrivedHolder extends BaseRosterHolder<ArrivedItem> {

        /**
         * Formats the arrival time as 24-hour hour and minute, for example 8:05 in the afternoon
         * becomes "17:05".
         */
        private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.clazz_name)
        TextView clazzName;
        @BindView(R.id.seat_no)
        TextView seatNo;
        @BindView(R.id.time)
        TextView time;

        public ArrivedHolder(Context context, ViewGroup container) {
            super(context, container, R.layout.adapter_roster_arrived);
        }

        @Override
        public void bind(android.support.v4.app.Fragment fragment, ArrivedItem item) {
            super.bind(fragment, item);

            Roster roster = item.getRoster();
            Student student = roster != null ? roster.student : null;
            int defAvatar = GenderCache.getInstance(itemView.getContext()).getGender(student != null ? student.gender : 0).getGenderIconResId();

            // Looks up the display settings for the roster's own type, or type 0 when the roster
            // is null; its alias, colour and icon style the tag view below.
            com.pridano.edu.admin.attendance.RosterItem rosterItem = RosterCache.getInstance(itemView.getContext()).getRoster(roster != null ? roster.rosterType : 0);

            GlideApp.with(fragment)
                    .load(student != null ? student.headImage : null)
                    .placeholder(defAvatar)
                    .error(defAvatar)
                    .circleCrop()
                    .into(new DrawableImageViewTarget(avatar));

            name.setText(student != null ? student.name : null);
            tag.setText(rosterItem.getAlias());
            tag.setTextColor(rosterItem.getColors());
            tag.setBackgroundResource(rosterItem.getIconRes());
            clazzName.setText(student != null ? student.clazzName : null);
            seatNo.setText(student != null ? student.seatNo : null);
            // timeMillis is read as epoch milliseconds and formatted in the device's default time
            // zone.
            time.setText(roster != null ? timeFormat.format(new Date(roster.timeMillis)) : null);
        }

    }

    /**
     * Separator placed before every row item; its code 6 maps to BorderHolder.
     */
    public static class BorderItem implements RosterItem {

        @Override
        public int getViewType() {
            return 6;
        }

    }

    /**
     * Closing footer, added only when the page reports isEnd().
     */
    private static class FooterEndItem implements RosterItem {

        @Override
        public int getViewType() {
            return 4;
        }

    }

    /**
     * Footer added while the page is not at its end, showing that more rows can be loaded.
     */
    private static class FooterMoreItem implements RosterItem {

        @Override
        public int getViewType() {
            return 3;
        }

    }

    /**
     * Each row item carries one Roster. Its view-type code must agree with the case in
     * createRosterHolder that builds the matching holder.
     */
    public static class AbsentItem implements RosterItem {

        private final Roster roster;
        public AbsentItem(Roster roster) {
            this.roster = roster;
        }

        public Roster getRoster() {
            return roster;
        }

        @Override
        public int getViewType() {
            return 1;
        }

    }

    public static class UnAttendanceItem implements RosterItem {

        private final Roster roster;
        public UnAttendanceItem(Roster r) {
            roster = r;
        }

        public Roster getRoster() {
            return roster;
        }

        @Override
        public int getViewType() {
            return 5;
        }

    }

    public static class ArrivedItem implements RosterItem {

        private final Roster roster;
        public ArrivedItem(Roster roster) {
            this.roster = roster;
        }

        public Roster getRoster() {
            return roster;
        }

        @Override
        public int getViewType() {
            return 2;
        }

    }

    public interface RosterItem {

        int getViewType();

    }

    /**
     * Rebuilds items from rosters and page whenever the whole data set is reported as changed.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            // Items are rebuilt from scratch, so calling notifyDataSetChanged repeatedly never
            // duplicates rows.
            items.clear();
            switch (rosterType) {
                case 0://异常
                    // With 3 rosters and a page that is not at its end this gives 7 items: border,
                    // row, border, row, border, row, footer more. Empty or null rosters produce no
                    // items at all, not even a footer.
                    if (null != rosters && !rosters.isEmpty()) {
                        for (Roster i : rosters) {
                            items.add(new BorderItem());
                            items.add(new AbsentItem(i));
                        }

                        //分页脚
                        if (page != null) {
                            if (!page.isEnd()) {
                                items.add(new FooterMoreItem());
                            } else {
                                items.add(new FooterEndItem());
                            }
                        }
                    }
                    break;
                case 1://入校
                    if (null != rosters && !rosters.isEmpty()) {
                        for (Roster arrived : rosters) {
                            items.add(new BorderItem());
                            items.add(new ArrivedItem(arrived));
                        }
                        //分页脚
                        if (page != null) {
                            if (!page.isEnd()) {
                                items.add(new FooterMoreItem());
                            } else {
                                items.add(new FooterEndItem());
                            }
                        }
                    }
                    break;
                case 4://未签到名单
                    if (null != rosters && !rosters.isEmpty()) {
                        for (Roster arrived : rosters) {
                            items.add(new BorderItem());
                            items.add(new UnAttendanceItem(arrived));
                        }
                        //分页脚
                        if (page != null) {
                            if (!page.isEnd()) {
                                items.add(new FooterMoreItem());
                            } else {
                                items.add(new FooterEndItem());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        }

    };

}
