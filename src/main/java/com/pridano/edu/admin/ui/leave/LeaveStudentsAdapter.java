/*
 * Shows a pageable list of students, either as a plain list or as search results. Callers change
 * students, page or keyword and then call notifyDataSetChanged. The data observer registered in
 * the constructor then rebuilds the flat items list, which is what getItemCount, getItemViewType
 * and bindHolder read. Each item's view type selects a holder in createHolder, and the holder's
 * bind fills the row and forwards clicks to the ItemActionListener. In search mode nothing is
 * listed unless the keyword is non-empty, and matching rows get a header and show the class name.
 */
package com.pridano.edu.admin.ui.leave;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.network.resty.domain.PageEntity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.GenderCache;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.pridano.edu.admin.image.GlideApp;

import java.util.ArrayList;
import java.util.List;

class LeaveStudentsAdapter extends ContextAdapter {
    /**
     * Fixed at construction. It decides whether onChanged needs a keyword and a search header, and
     * whether rows show the class name.
     */
    private final boolean searchMode;
    /**
     * The last page received. It decides the footer type and is the reference point for
     * isNextPage.
     */
    private PageEntity.Page page;
    private List<Student> students;
    private CharSequence keyword;
    /**
     * The rendered rows. They are derived from students, keyword and page and are rebuilt only in
     * onChanged, so changing those fields shows nothing until notifyDataSetChanged.
     */
    private final List<AdapterItem> items = new ArrayList<>();
    private final Fragment fragment;
    private ItemActionListener itemListener;

    /**
     * Only onChanged is overridden, so only the whole-set notification rebuilds items; range
     * notifications leave items as they were. Example in search mode with keyword "Li", students
     * [A, null, B] and a page that is not at its end: SearchHead, A, B, FooterMore, which is four
     * rows. Without search mode the same data gives A, B, FooterMore. An empty or null student
     * list gives no rows at all, not even a footer.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            if (searchMode) {
                if (!TextUtils.isEmpty(keyword) &&
                        students != null &&
                        !students.isEmpty()) {
                    boolean appended = false;
                    for (Student item : students) {
                        if (null != item) {
                            // The header is added just before the first non-null student, so a
                            // list of only nulls gets no header.
                            if (!appended) {
                                appended = true;
                                items.add(new SearchHeadItem());
                            }
                            items.add(new StudentItem(item, keyword, searchMode));
                        }
                    }

                    // Append footer
                    if (null != page) {
                        if (!page.isEnd()) {
                            items.add(new FooterMoreItem());
                        } else {
                            items.add(new FooterEndItem());
                        }
                    }
                }
            } else {
                if (students != null && !students.isEmpty()) {
                    for (Student item : students) {
                        if (null != item) {
                            items.add(new StudentItem(item, keyword, searchMode));
                        }
                    }
                    // Append footer
                    if (null != page) {
                        if (!page.isEnd()) {
                            items.add(new FooterMoreItem());
                        } else {
                            items.add(new FooterEndItem());
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Registering the observer here means every notifyDataSetChanged from then on rebuilds items.
     * destroy removes it again.
     */
    LeaveStudentsAdapter(Context context, Fragment fragment, boolean searchMode) {
        super(context);
        this.fragment = fragment;
        this.searchMode = searchMode;
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Accepts a page when it is null, starts at 0 (a fresh first page), or starts exactly where
     * the current page's nextStart points. For example, if the current page's nextStart() is 20,
     * an incoming start of 20 passes and 40 does not.
     */
    public boolean isNextPage(PageEntity.Page page) {
        return null == page || page.start == 0L
                || (this.page != null && this.page.nextStart() == page.start);
    }

    public void setPage(PageEntity.Page page) {
        this.page = page;
    }

    /**
     * Keeps the caller's list object itself, so a later appendStudents adds into that same list.
     */
    public void setStudents(List<Student> students) {
        this.students = students;
    }

    /**
     * The page is replaced even when the batch is null or empty, so the footer can move to the end
     * state without new rows. The list is created lazily on the first append.
     */
    void appendStudents(PageEntity.Page page, List<Student> students) {
        this.page = page;
        if (null == this.students) {
            this.students = new ArrayList<>();
        }
        if (null != students &&
                !students.isEmpty()) {
            this.students.addAll(students);
        }
    }

    boolean hasStudents() {
        return null != students && !students.isEmpty();
    }

    void setKeyword(CharSequence keyword) {
        this.keyword = keyword;
    }

    CharSequence getKeyword() {
        return keyword;
    }

    /**
     * Drops the data but not items. The rows disappear only on the next notifyDataSetChanged.
     */
    public void clear() {
        page = null;
        students = null;
    }

    public void setItemListener(ItemActionListener listener) {
        itemListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Each AdapterItem constant maps to one holder type. Any other value leaves the holder null.
     */
    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = null;
        switch (viewType) {
            case AdapterItem.SEARCH_BAR:
                holder = new SearchBarHolder(context, parent);
                break;

            case AdapterItem.SEARCH_HEAD:
                holder = new SearchHeadHolder(context, parent);
                break;

            case AdapterItem.STUDENT_CLAZZ:
                holder = new ClazzHolder(context, parent);
                break;

            case AdapterItem.STUDENT_STANDARD:
                holder = new StandardHolder(context, parent);
                break;

            case AdapterItem.FOOTER_MORE:
                holder = new FooterMoreHolder(context, parent);
                break;

            case AdapterItem.FOOTER_END:
                holder = new FooterEndHolder(context, parent);
                break;

            default:
                break;
        }

        return holder;
    }

    /**
     * The fragment is passed on so image loads in StandardHolder follow its lifecycle.
     */
    public void bindHolder(ItemHolder holder, int position) {
        holder.bind(fragment, items.get(position), itemListener);
    }

    /**
     * After this, notifyDataSetChanged no longer rebuilds items, and getItemCount reports 0.
     */
    @Override
    public void destroy() {
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

    /**
     * The constants double as RecyclerView view types, so each must stay distinct and have a case
     * in createHolder.
     */
    public interface AdapterItem {
        int SEARCH_BAR = 0x01;
        int SEARCH_HEAD = 0x02;
        int STUDENT_CLAZZ = 0x03;
        int STUDENT_STANDARD = 0x04;
        int FOOTER_MORE = 0x05;
        int FOOTER_END = 0x06;

        int getViewType();
    }

    /**
     * Captures the keyword and search flag at rebuild time. The highlight and class-name
     * visibility follow the state of the last onChanged, not the current fields.
     */
    public static class StudentItem implements AdapterItem {
        private final Student student;
        private final CharSequence keyword;
        private final boolean searchMode;

        public StudentItem(Student student, CharSequence keyword, boolean searchMode) {
            this.student = student;
            this.keyword = keyword;
            this.searchMode = searchMode;
        }

        public Student getStudent() {
            return student;
        }

        CharSequence getKeyword() {
            return keyword;
        }

        boolean isSearchMode() {
            return searchMode;
        }

        @Override
        public int getViewType() {
            return STUDENT_STANDARD;
        }
    }

    public static class ClazzItem implements AdapterItem {
        private String clazzName;

        public String getClazzName() {
            return clazzName;
        }

        @Override
        public int getViewType() {
            return STUDENT_CLAZZ;
        }
    }

    public static class SearchHeadItem implements AdapterItem {
        @Override
        public int getViewType() {
            return SEARCH_HEAD;
        }
    }

    public static class SearchBarItem implements AdapterItem {
        @Override
        public int getViewType() {
            return SEARCH_BAR;
        }
    }

    private static class FooterMoreItem implements AdapterItem {
        @Override
        public int getViewType() {
            return FOOTER_MORE;
        }
    }

    private static class FooterEndItem implements AdapterItem {
        @Override
        public int getViewType() {
            return FOOTER_END;
        }
    }

    public interface ItemActionListener {
        void onSearchBarClick(View view);

        void onStudentClick(Student student);
    }

    public static class StandardHolder extends ItemHolder<StudentItem> {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.clazz_name)
        TextView clazzName;
        @BindView(R.id.seat_no)
        TextView seatNo;

        public StandardHolder(Context context, ViewGroup container) {
            super(context, container, R.layout.adapter_leave_student_standard);
        }

        @Override
        public void bind(Fragment fragmentManagerRef, final StudentItem item, final ItemActionListener listener) {
            super.bind(fragmentManagerRef, item, listener);

            final Student student = item.getStudent();
            CharSequence keyword = item.getKeyword();

            int resId = GenderCache.getInstance(itemView.getContext())
                    .getGender(null != student ? student.gender : 0).getGenderIconResId();
            GlideApp.with(fragmentManagerRef)
                    .load(null == student ? null : student.headImage)
                    .placeholder(resId)
                    .error(resId)
                    .circleCrop()
                    .into(new DrawableImageViewTarget(avatar));

            if (null != student) {
                // The first match of the keyword is coloured, whether or not search mode is on.
                // For example, name "Zhang Li" with keyword "Li" gives indexOf 6 and a span over
                // [6, 8). With no match the name is still set as an uncoloured span.
                if (!TextUtils.isEmpty(keyword)) {
                    if (!TextUtils.isEmpty(student.name)) {
                        SpannableString span = new SpannableString(student.name);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(itemView
                                .getContext().getResources().getColor(R.color.palette_primary_color));
                        // Highlight the first occurrence of the search keyword
                        int start = student.name.indexOf(String.valueOf(keyword));
                        if (start >= 0) {
                            span.setSpan(colorSpan, start, keyword.length() + start,
                                    SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        name.setText(span);
                    } else {
                        name.setText(student.name);
                    }
                } else {
                    name.setText(student.name);
                }
            } else {
                name.setText(null);
            }

            clazzName.setText(null != student ? student.clazzName : null);
            // 0 and 8 are View.VISIBLE and View.GONE, so the class name is shown only in search
            // mode.
            clazzName.setVisibility(item.isSearchMode() ? 0 : 8);

            seatNo.setText(null != student ? student.seatNo : null);

            // A click is forwarded only when both a student and a listener exist. The listener is
            // read at bind time, so setItemListener affects rows bound after the call.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != student) {
                        if (null != listener) {
                            listener.onStudentClick(student);
                        }
                    }
                }
            });
        }
    }

    public static class ClazzHolder extends ItemHolder<ClazzItem> {
        @BindView(R.id.clazz_name)
        TextView clazzName;

        ClazzHolder(Context context, ViewGroup container) {
            super(context, container, R.layout.adapter_leave_student_clazz);
        }

        @Override
        public void bind(Fragment fragmentManagerRef, ClazzItem item, ItemActionListener listener) {
            super.bind(fragmentManagerRef, item, listener);
            clazzName.setText(item.getClazzName());
        }
    }

    public static class SearchHeadHolder extends ItemHolder<SearchHeadItem> {
        SearchHeadHolder(Context context, ViewGroup container) {
            super(context, container, R.layout.adapter_search_head);
        }
    }

    public static class SearchBarHolder extends ItemHolder<SearchBarItem> {
        SearchBarHolder(Context context, ViewGroup container) {
            super(context, container, R.layout.adapter_search_bar);
        }

        @Override
        public void bind(Fragment fragmentManagerRef, SearchBarItem item, final ItemActionListener listener) {
            super.bind(fragmentManagerRef, item, listener);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onSearchBarClick(itemView);
                    }
                }
            });
        }
    }

    public static class FooterMoreHolder extends ItemHolder<FooterMoreItem> {
        public FooterMoreHolder(Context context, ViewGroup container) {
            super(context, container, R.layout.adapter_footer_more);
        }
    }

    public static class FooterEndHolder extends ItemHolder<FooterEndItem> {
        public FooterEndHolder(Context context, ViewGroup container) {
            super(context, container, R.layout.adapter_footer_end);
        }
    }

    /**
     * The base bind does nothing, so header and footer holders only inflate their layout.
     * Subclasses call super before filling their views.
     */
    public static abstract class ItemHolder<SI extends AdapterItem> extends com.pridano.edu.admin.base.adapter.ItemHolder {
        ItemHolder(Context context, ViewGroup container, int resId) {
            super(context, container, resId);
        }

        public void bind(Fragment fragmentManagerRef, SI item, ItemActionListener listener) {

        }
    }
}
