/*
 * Turns either a flat contact list or a list of classes with their students into one list of typed
 * rows for a RecyclerView, and tracks which contacts and students are selected. Callers set
 * contacts, families, search text and preselected users, then call notifyDataSetChanged, and the
 * adapter's own observer rebuilds the rows in search, first-letter or class form. Holders flip
 * isChecked flags on the model objects when clicked, while two shared Boolean lists count checked
 * contacts and students for the maxCount limit. Expanding or folding a class edits rows in place
 * with item-level notifications instead of a rebuild.
 */
package com.pridano.edu.admin.ui.contact;

import android.content.Context;
import android.edu.admin.business.domain.Contact;
import android.edu.admin.business.domain.ContactFamily;
import android.edu.admin.business.domain.ContactStudents;
import android.edu.admin.business.domain.Family;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.messaging.MessagingForUser;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 联系人列表(sub: 老师列表 <br/> 学生列表)
 */
class ContactsAdapter extends ContextAdapter {

    /**
     * Flattened rows in display order; RecyclerView positions index into this list. Only
     * dataObserver rebuilds it, apart from the in-place edits made when a class is expanded or
     * folded.
     */
    private final List<ListItem> items = new ArrayList<>();
    /**
     * Starts true and is flipped once by consumeFirstExpand, so only the first build that reaches
     * class index 0 forces that class open.
     */
    private final AtomicBoolean firstExpandPending = new AtomicBoolean(true);
    /**
     * Read by the holders: 2 shows a phone icon and dials on click, 0 limits contact picks by
     * maxCount, and 0, 1 and 3 limit student picks.
     */
    private final int selectMode;
    private final android.support.v4.app.Fragment fragment;
    /**
     * 0 builds the first-letter contact list; any other value builds the class list. It is ignored
     * while searching.
     */
    private final int groupMode;
    private final boolean searching;

    /**
     * Selection limit handed to every holder at bind time; each check that reads it treats 0 as no
     * limit.
     */
    private int maxCount;
    /**
     * Users already selected; updateTeacherChecked and updateStudentChecked derive isChecked flags
     * by matching their ids.
     */
    private List<MessagingForUser> userList;

    private CharSequence searchText;
    private List<Contact> contacts;      // 通讯录
    private List<ContactFamily> families;         // 班级
    private SelectionListener listener;

    /**
     * Used only for its size, as a counter with one entry per checked contact. Every TeacherHolder
     * gets this same list object, so it is cleared in place and never replaced.
     */
    private List<Boolean> teacherChecked  = new ArrayList<>();// 老师限制个数
    /**
     * The same kind of counter for students, shared by class header holders, student holders and
     * onClassChecked.
     */
    private List<Boolean> studentChecked  = new ArrayList<>();// 学生限制个数

    /**
     * Registers the rebuild observer on itself, so every notifyDataSetChanged call rebuilds items
     * from the current data, including the adapter's own calls after selection changes.
     */
    ContactsAdapter(Context context, android.support.v4.app.Fragment fragment, int groupMode, int selectMode, boolean searching) {
        super(context);
        this.selectMode = selectMode;
        this.fragment = fragment;
        this.groupMode = groupMode;
        this.searching = searching;
        registerAdapterDataObserver(dataObserver);
    }

    void setMaxCount(int maxCount) {
        // A negative limit is stored as 0, which the click handlers treat as unlimited; for
        // example -3 becomes 0.
        this.maxCount = maxCount<0 ?0 :maxCount;
    }

    void setUserList(List<MessagingForUser> userList) {
        this.userList = userList;
    }

    /**
     * Only onChanged is handled: notifyItemInserted and notifyItemRangeRemoved from expand and
     * fold leave items as edited, while notifyDataSetChanged throws them away and rebuilds.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            if (searching) {
                buildSearchItems();
            } else {
                if (groupMode == 0) // 通讯录列表
                    buildSpellItems();
                else
                    buildClassItems();
            }
        }
    };

    /**
     * Needs non-empty search text and matches by plain substring on name or phone. Example: text
     * "12" with one contact whose phone is "138120" and another with phone "139000" and no match
     * in either name gives a search head and one row.
     */
    private void buildSearchItems() {
        if (TextUtils.isEmpty(searchText))
            return;
        if (ListUtils.isNullOrEmpty(contacts))// 空数据
            return;
        // search
        boolean isSearchHead = true;
        for (int i = 0, size = contacts.size(); i < size; i++) {
            Contact contact = contacts.get(i);
            if (contact != null)
                if (!TextUtils.isEmpty(contact.name) && contact.name.contains(searchText) ||
                        contact != null && !TextUtils.isEmpty(contact.phone) && contact.phone.contains(searchText)) {
                    // The head row is added only before the first match, so a search with no hits
                    // shows no head.
                    if (isSearchHead) {
                        isSearchHead = false;
                        items.add(new SearchHeadItem());// head
                    }
                    items.add(new ContactItem(contact, searchText));
                }
        }
    }

    /**
     * Expects contacts ordered by first spell, because a header is added whenever the spell
     * differs from the previous non-null contact. Spells A, A, B give an A header, two rows, a B
     * header and one row; A, B, A would give a second A header.
     */
    private void buildSpellItems() {
        if (ListUtils.isNullOrEmpty(contacts))// 空数据
            return;
        // build items( from 0 to size)
        String lastSpell = null;
        for (int i = 0, size = contacts.size(); i < size; i++) {
            Contact contact = contacts.get(i);
            if (contact == null)
                continue;
            // A leading contact whose spell is null gets no header, because lastSpell also starts
            // null and TextUtils.equals treats two nulls as equal.
            if (!TextUtils.equals(contact.namePinyinFirstSpell, lastSpell)) {
                lastSpell = contact.namePinyinFirstSpell;
                items.add(new FirstSpellItem(lastSpell));
            }
            items.add(new ContactItem(contact,null));
        }
    }

    /**
     * Each non-null class adds a border, its header and, when isShow is set, its students; one
     * more border closes the list. A null or empty families list yields no rows at all.
     */
    private void buildClassItems() {
        if (ListUtils.isNullOrEmpty(families))// 空数据
            return;
        // build items( from 0 to size)
        for (int i = 0, size = families.size(); i < size; i++) {
            ContactFamily clazz = families.get(i);
            if (clazz == null)
                continue;
            items.add(new BorderItem());
            // 消费第一次展开
            boolean isShow = consumeFirstExpand(i);
            // This only ever turns isShow on, so a class the user folded stays folded across
            // rebuilds, and the forced opening happens once per adapter.
            if (isShow)
                clazz.isShow = isShow;
            // 班级行
            items.add(new ClassHeaderItem(clazz));
            // 学生列表
            addStudentItems(clazz);
        }
        items.add(new BorderItem());
    }

    /**
     * A contact counts as selected when its teacherID equals the id of any user in userList; with
     * no users, none is selected.
     */
    private boolean isTeacherChecked(Contact item) {
        if (ListUtils.isNullOrEmpty(userList))// 空数据
            return false;
        else
            for (MessagingForUser user : userList) {
                if (TextUtils.equals(item.teacherID, user.id))
                    return true;
            }
        return false;
    }

    private boolean consumeFirstExpand(int groupIndex) {
        // compareAndSet succeeds only while the flag is true, so at most one call ever returns
        // true. Only index 0 can consume it, so a null first class leaves it pending.
        return groupIndex == 0 && firstExpandPending.compareAndSet(true,false);
    }

    private void addStudentItems(ContactFamily clazz) {
        // Folded classes and classes without a student list add nothing; null entries and entries
        // without a student are skipped.
        if (!clazz.isShow || clazz.students == null)
            return;
        for (ContactStudents item : clazz.students) {
            if (item != null && item.student != null)
                items.add(new StudentItem(clazz.clazzID,item));
        }
    }

    /**
     * Returns whether the student's id appears in userList, stopping at the first match. When that
     * user's clazzID is this class, its clazzChecked value is copied onto the class; otherwise the
     * class flag is left unchanged.
     */
    private boolean applyStudentChecked(Student s, ContactFamily clazz) {
        for (MessagingForUser user : userList) {
            if (user == null)
                continue;
            if (s!=null && TextUtils.equals(s.studentID, user.id)) {
                if (TextUtils.equals(user.clazzID, clazz.clazzID))
                    clazz.isChecked = user.clazzChecked;
                return true;
            }
        }
        return false;
    }

    /**
     * Recomputes contact flags and the contact counter at once, but the rows change only after
     * notifyDataSetChanged.
     */
    void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
        updateTeacherChecked();
    }

    void setFamilies(List<ContactFamily> families) {
        this.families = families;
        updateStudentChecked();
    }

    /**
     * Re-derives all checked flags and both counters from userList. setUserList only stores the
     * list, so its effect appears after this call or after setContacts or setFamilies.
     */
    void refresh() {
        updateTeacherChecked();
        updateStudentChecked();
    }

    private void updateTeacherChecked() {
        // Earlier clicks are overwritten here: the flags come only from userList, and the counter
        // is rebuilt to match.
        teacherChecked.clear();
        if (ListUtils.isNullOrEmpty(contacts))
            return;
        for (Contact contact : contacts) {
            if (contact != null) {
                contact.isChecked = isTeacherChecked(contact);
                if (contact.isChecked)
                    teacherChecked.add(true);
            }
        }
    }
    private void updateStudentChecked() {
        // Every student entry that matches a user adds one to the counter, so a student listed
        // under two classes counts twice.
        studentChecked.clear();
        if (ListUtils.isNullOrEmpty(families))
            return;
        for (ContactFamily clazz : families) {
            if (clazz != null) {
                List<ContactStudents> students = clazz.students;
                if (ListUtils.isNullOrEmpty(students))
                    continue;
                for (ContactStudents w : students) {
                    if (w == null)
                        continue;
                    Student s = w.student;
                    if (s != null) {
                        s.isChecked = applyStudentChecked(s,clazz);
                        if (s.isChecked)
                            studentChecked.add(true);
                    }
                }
            }
        }
    }
    boolean hasContacts() {
        return contacts!=null && !contacts.isEmpty();
    }

    boolean hasFamilies() {
        return families!=null && !families.isEmpty();
    }

    /**
     * Reports the rows from the last rebuild, so it can be false while hasContacts is true, for
     * example when a search matched nothing.
     */
    boolean hasItems() {
        return !items.isEmpty();
    }

    void setSearchText(CharSequence searchText) {
        this.searchText = searchText;
    }

    public void setSelectionListener(SelectionListener listener) {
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
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder,position);
    }

    /**
     * View types 2 to 7 map to holders, and an unknown type returns null. The contact, class
     * header and student holders get the shared counter lists, so their limit checks see each
     * other's changes.
     */
    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:// SearchHeadItem
                return new SearchHeadHolder(context,parent);

            case 3:// FirstSpellItem
                return new FirstSpellHolder(context,parent);

            case 4:// ContactItem
                return new TeacherHolder(context,parent,selectMode,teacherChecked);

            case 5:// ClassHeaderItem
                return new ClassHeaderHolder(context,parent,selectMode,studentChecked);

            case 6:// StudentItem
                return new ClassStandardHolder(context,parent,selectMode,studentChecked);

            case 7:// BorderItem
                return new DeveloperBorderHolder(context,parent);

            default:
                return null;
        }
    }

    public void bindHolder(ItemHolder holder, int position) {
        // Class headers get bindClass with the class listener. Every other holder gets
        // bindContact, whose base version is empty, so search heads and borders only show their
        // layout.
        switch (holder.getItemViewType()) {
            case 5:// ClassHeaderItem
                holder.bindClass(fragment,families,items.get(position),maxCount,holderListener);
                break;

            default:
                holder.bindContact(fragment, contacts, items.get(position),maxCount,listener,holderListener);
                break;
        }
    }

    @Override
    public void destroy() {
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

    private ClassListener holderListener = new ClassListener() {
        @Override
        public void onExpand(String clazzID, List<ContactStudents> students, int position, boolean isExpand) {
            // isExpand is the state before the click. false inserts the students right after the
            // header at position, and true removes the student rows below it.
            if (ListUtils.isNullOrEmpty(students))
                return;
            // Folding removes the consecutive student rows that follow the header, not
            // students.size() rows, so the count matches what is actually in the list.
            if (!isExpand) {// add
                insertStudents(clazzID,students,position);
            } else // remove
                removeItems(position+1,countStudentRows(position+1));
        }

        @Override
        public void onClassChecked(String clazzID, boolean checked) {
            // Finds the class by id, sets every student in it to the requested state, reports each
            // one to the selection listener and then rebuilds all rows.
            if (ListUtils.isNullOrEmpty(families))
                return;
            List<ContactStudents> members = null;
            for (ContactFamily clazz : families) {
                if (clazz!=null && clazz.clazzID!=null && TextUtils.equals(clazzID,clazz.clazzID)) {
                    members = clazz.students;
                    break;
                }
            }
            if (members!=null)// 全员设置
                for (ContactStudents w: members) {
                    Student member = w == null ? null : w.student;
                    if (member!=null) {
                        // Adjusts the shared count by one per member whose checked state changes.
                        if (member.isChecked != checked) {
                            if (checked) {
                                studentChecked.add(true);
                            } else {
                                studentChecked.remove(0);
                            }
                        }
                        member.isChecked = checked;
                        if (listener != null) {
                            // Every member is reported, even one whose state did not change.
                            // Unlike a single student click, the last constructor argument here is
                            // true.
                            MessagingForUser source = new MessagingForUser(member.headImage, clazzID, member.studentID, member.name, 1, true);
                            listener.onContactChecked(checked, source);
                        }
                    }
                }
            // A full rebuild refreshes every checkbox, and expanded classes stay expanded because
            // the rebuild reads isShow.
            notifyDataSetChanged();
        }

        @Override
        public void onClassUnchecked(String clazzID, boolean checked) {
            // Called after every single student toggle. An uncheck clears the class's own checked
            // flag so its header no longer shows as selected, while a check leaves that flag
            // alone; both cases rebuild.
            if (!checked) {// 被取消选中
                if (!ListUtils.isNullOrEmpty(families))
                    for (ContactFamily clazz : families) {
                        if (clazz!=null && TextUtils.equals(clazzID,clazz.clazzID)) {
                            clazz.isChecked = false;
                            break;
                        }
                    }
            }
            notifyDataSetChanged();
        }
    };

    /**
     * Skips entries with no student or no family, which is stricter than addStudentItems, where a
     * family is not required.
     */
    private void insertStudent(String clazzID, int after, ContactStudents item) {
        if (item==null ||item.student==null || item.family==null)
            return;
        items.add(after,new StudentItem(clazzID,item));
        notifyItemInserted(after);
    }

    /**
     * The parameter named items hides the field; rows reach the field through insertStudent.
     * Walking backwards and always inserting at after+1 keeps the order: with the header at 4,
     * students a, b, c insert c at 5, then b, then a, leaving a, b, c at 5 to 7.
     */
    private void insertStudents(String clazzID, List<ContactStudents> items, int after) {
        for (int i = items.size() - 1; i >= 0; i--)
            insertStudent(clazzID,after+1, items.get(i));
    }

    /**
     * Removes at the same index count times because each removal shifts the next row down, then
     * sends one range notification.
     */
    private void removeItems(int index, int count) {
        for (int i = 0; i < count; i++)
            items.remove(index);
        notifyItemRangeRemoved(index, count);
    }

    /**
     * Counts consecutive StudentItem rows from index, stopping at the first other row or at the
     * end. A header at 4, students at 5 to 7 and a border at 8 give 3.
     */
    private int countStudentRows(int index) {
        int count = 0;
        while (index + count < items.size() && items.get(index + count) instanceof StudentItem)
            count++;
        return count;
    }

    public interface ListItem {

        int getViewType();
    }

    public static class FirstSpellItem implements ListItem {

        private final String firstSpell;

        FirstSpellItem(String firstSpell) {
            this.firstSpell = firstSpell;
        }

        String getSpell() {
            return firstSpell;
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    public static class ContactItem implements ListItem {

        private final Contact contact;
        /**
         * Search text to highlight; rows built outside search pass null, which turns highlighting
         * off.
         */
        private final CharSequence keyword;

        ContactItem(Contact contact, CharSequence keyword) {
            this.contact = contact;
            this.keyword = keyword;
        }

        CharSequence getKeyword() {
            return keyword;
        }

        @Override
        public int getViewType() {
            return 4;
        }
    }

    public static class BorderItem implements ListItem {

        @Override
        public int getViewType() {
            return 7;
        }
    }

    public static class SearchHeadItem implements ListItem {

        @Override
        public int getViewType() {
            return 2;
        }
    }

    public static class ClassHeaderItem implements ListItem {

        private ContactFamily family;

        ClassHeaderItem(ContactFamily family) {
            this.family = family;
        }

        @Override
        public int getViewType() {
            return 5;
        }
    }

    /**
     * Carries the owning class id so clicks can report which class the student was picked from.
     */
    public static class StudentItem implements ListItem {

        private String clazzID;
        private ContactStudents students;

        StudentItem(String clazzID, ContactStudents students) {
            this.clazzID = clazzID;
            this.students = students;
        }

        @Override
        public int getViewType() {
            return 6;
        }
    }

    public interface ClassListener {

        void onExpand(String clazzID, List<ContactStudents> items, int position, boolean isExpand);

        void onClassChecked(String clazzID,  boolean checked);

        void onClassUnchecked(String clazzID,  boolean checked);
    }

    /**
     * Base holder with empty bind methods: each subclass overrides the one that bindHolder calls
     * for its type, and holders that override neither only show their layout.
     */
    public static abstract class ItemHolder<T extends ListItem> extends com.pridano.edu.admin.base.adapter.ItemHolder {

        ItemHolder(Context context, ViewGroup parent, int resId) {
            super(context, parent, resId);
        }

        public void bindContact(android.support.v4.app.Fragment fragment, List<Contact> contacts, T item, int maxCount, SelectionListener parent,ClassListener holderListener) {

        }

        public void bindClass(android.support.v4.app.Fragment fragment, List<ContactStudents> clazzes, T item,int maxCount, ClassListener holderListener) {

        }
    }

    public static class TeacherHolder extends ItemHolder<ContactItem> {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView  name;
        @BindView(R.id.phone)
        TextView  phone;
        @BindView(R.id.relation)
        TextView  relation;
        @BindView(R.id.icon_phone)
        ImageView iconPhone;
        @BindView(R.id.choose_box)
        Button chooseBox;

        private int selectMode;
        /**
         * Shared contact counter from the adapter; a null argument falls back to a private list
         * that no other row sees.
         */
        private List<Boolean> teacherChecked;

        TeacherHolder(Context context, ViewGroup parent, int mode, List<Boolean> checked) {
            super(context, parent, R.layout.adapter_contact_student);
            selectMode = mode;
            setPhoneMode(selectMode == 2);// 2: phone mode
            teacherChecked = checked == null?new ArrayList<>():checked;
        }

        @Override
        public void bindContact(android.support.v4.app.Fragment fragment, List<Contact> contacts, ContactItem item, int maxCount, SelectionListener parent,ClassListener holderListener) {
            super.bindContact(fragment, contacts,item,maxCount,parent,holderListener);
            final Contact contact = item.contact;
            CharSequence keyword = item.getKeyword();
            GlideApp.with(fragment)
                    .load(contact.headImage)
                    .placeholder(R.drawable.icon_head_address)
                    .error(R.drawable.icon_head_address)
                    .circleCrop().into(avatar);

            relation.setVisibility(TextUtils.isEmpty(contact.relation) && TextUtils.isEmpty(contact.memberName)?View.GONE :View.VISIBLE);
            relation.setText(fragment.getString(R.string.contacts_relation, contact.relation, contact.memberName));
            highlightText(name,contact.name,keyword);
            highlightText(phone,contact.phone,keyword);

            refreshChecked(contact);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(parent,contact,maxCount);
                }
            });
            chooseBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(parent,contact,maxCount);
                }
            });
        }

        /**
         * Mode 0 enforces the limit and moves the contact counter; modes 1 and 3 toggle with no
         * limit and leave the counter as it is; mode 2 dials the contact's phone; other modes do
         * nothing.
         */
        private void handleClick(SelectionListener listener,Contact contact, int maxCount) {
            switch (selectMode) {
                case 0:// limited by maxCount (0 = no limit)
                    boolean checked = !contact.isChecked;
                    // Unchecking is always allowed. Example: maxCount 3 with 3 contacts counted
                    // blocks a fourth and calls onLimitReached, while maxCount 0 never blocks.
                    if (teacherChecked.size()<maxCount || maxCount == 0 || !checked) {
                        if (checked) {
                            teacherChecked.add(true);
                        } else {
                            teacherChecked.remove(0);
                        }
                        setContactChecked(checked,contact,listener);
                    } else {
                        if (listener!=null)
                            listener.onLimitReached();
                    }
                    break;

                case 1:
                case 3:
                    setContactChecked(!contact.isChecked,contact,listener);
                    break;

                case 2:// call phone
                    if (listener != null)
                        listener.onPhoneCall(contact.phone);
                    break;
            }
        }

        /**
         * Updates the model and the button, then reports the contact with an empty class id and
         * type 0, whereas students carry their class id and type 1.
         */
        private void setContactChecked(boolean checked, Contact contact, SelectionListener listener) {
            contact.isChecked = checked;
            chooseBox.setSelected(checked);
            if (listener != null) {
                MessagingForUser source = new MessagingForUser(contact.headImage,"",contact.teacherID,contact.name,0,false);
                listener.onContactChecked(checked,source);
            }
        }

        private void setPhoneMode(boolean mode) {
            iconPhone.setVisibility(mode? View.VISIBLE: View.GONE);
            chooseBox.setVisibility(mode? View.GONE : View.VISIBLE);
        }

        private void refreshChecked(Contact contact) {
            chooseBox.setSelected(contact.isChecked);
        }

        /**
         * Colors the first occurrence of keyword in the primary palette color; no keyword, an
         * empty source or no match sets plain text. Example: source "13812345678" and keyword
         * "123" give start 3 and a span over indexes 3 to 5.
         */
        private void highlightText(TextView text, String source, CharSequence keyword) {
            if (!TextUtils.isEmpty(keyword)) {
                if (TextUtils.isEmpty(source) || !source.contains(keyword))
                    text.setText(source);
                else {
                    SpannableString ss = new SpannableString(source);
                    ForegroundColorSpan fcs = new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.palette_primary_color));
                    int start = source.indexOf(String.valueOf(keyword));
                    if (start >= 0)
                        ss.setSpan(fcs, start, start + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    text.setText(ss);
                }
            } else
                text.setText(source);
        }
    }

    public static class FirstSpellHolder extends ItemHolder<FirstSpellItem> {

        @BindView(R.id.spell)
        TextView spell;

        FirstSpellHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_contact_first_spell);
        }

        @Override
        public void bindContact(android.support.v4.app.Fragment fragment, List<Contact> contacts, FirstSpellItem item, int maxCount, SelectionListener parent, ClassListener holderListener) {
            super.bindContact(fragment, contacts,item,maxCount,parent,holderListener);
            spell.setText(item.getSpell());
        }
    }

    public static class DeveloperBorderHolder extends ItemHolder<BorderItem> {

        DeveloperBorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_developer_border);
        }
    }

    public static class ClassStandardHolder extends ItemHolder<StudentItem> {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView  name;
        @BindView(R.id.phone)
        TextView  phone;
        @BindView(R.id.relation)
        TextView  relation;
        @BindView(R.id.icon_phone)
        ImageView iconPhone;
        @BindView(R.id.choose_box)
        Button chooseBox;

        private int selectMode;
        private List<Boolean> studentChecked;

        ClassStandardHolder(Context context, ViewGroup parent, int mode, List<Boolean> checked) {
            super(context, parent, R.layout.adapter_contact_student);
            selectMode = mode;
            setPhoneMode(selectMode == 2);// 2: phone mode
            studentChecked = checked==null?new ArrayList<>():checked;
        }

        @Override
        public void bindContact(android.support.v4.app.Fragment fragment, List<Contact> contacts, StudentItem item, int maxCount,SelectionListener parent,ClassListener classListener) {
            super.bindContact(fragment, contacts, item,maxCount,parent,classListener);
            ContactStudents students = item.students;
            final Student student = students.student;
            name.setText(student.name);

            chooseBox.setSelected(student.isChecked);

            GlideApp.with(fragment).load(student.headImage)
                    .placeholder(R.drawable.icon_head_address).error(R.drawable.icon_head_address).circleCrop().into(avatar);
            final Family family = students.family;

            if (family != null) {
                relation.setText(fragment.getString(R.string.contacts_relation,students.relationshipName, family.memberName));
                phone.setText(family.memberPhone);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleStudentClick(parent,classListener,family,student,item.clazzID,maxCount);
                    }
                });
                chooseBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleStudentClick(parent,classListener,family,student,item.clazzID,maxCount);
                    }
                });
            } else {
                // Holders are reused, so without a family the texts and click listeners left from
                // a previous student must be cleared; such a row ignores clicks.
                relation.setText(null);
                phone.setText(null);
                itemView.setOnClickListener(null);
                chooseBox.setOnClickListener(null);
            }
        }

        /**
         * Unlike contacts, students are limited by maxCount in modes 0, 1 and 3; mode 2 dials the
         * family member's phone.
         */
        private void handleStudentClick(SelectionListener listener, ClassListener classListener, Family family, Student student,String clazzID, int maxCount) {
            switch (selectMode) {
                case 0:
                case 1:
                case 3:// limited by maxCount (0 = no limit)
                    boolean checked = !student.isChecked;
                    // Same rule as for contacts: an uncheck always passes and maxCount 0 never
                    // blocks, but this counter is the one shared with class headers.
                    if (studentChecked.size()<maxCount || maxCount == 0 || !checked) {
                        if (checked) {
                            studentChecked.add(true);
                        } else {
                            studentChecked.remove(0);
                        }
                        student.isChecked = checked;
                        chooseBox.setSelected(checked);
                        // The adapter clears the class flag on an uncheck and rebuilds all rows,
                        // which rebinds this holder as well.
                        if (classListener != null)
                            classListener.onClassUnchecked(clazzID, checked);
                        if (listener != null) {
                            MessagingForUser user = new MessagingForUser(student.headImage, clazzID, student.studentID, student.name, 1,false);
                            listener.onContactChecked(checked, user);
                        }
                    } else {
                        if (listener != null)
                            listener.onLimitReached();
                    }
                    break;

                case 2:// call phone
                    if (listener != null)
                        listener.onPhoneCall(family.memberPhone);
                    break;
            }
        }

        private void setPhoneMode(boolean mode) {
            iconPhone.setVisibility(mode? View.VISIBLE: View.GONE);
            chooseBox.setVisibility(mode? View.GONE : View.VISIBLE);
        }
    }

    public static class ClassHeaderHolder extends ItemHolder<ClassHeaderItem> {

        @BindView(R.id.class_name)
        TextView  className;
        @BindView(R.id.arrow_down)
        ImageView arrowDown;
        @BindView(R.id.choose_box)
        Button chooseBox;

        private List<Boolean> studentChecked;

        ClassHeaderHolder(Context context, ViewGroup parent, int mode, List<Boolean> checked) {
            super(context, parent, R.layout.adpater_contact_class);
            // The header has no phone action, so phone mode only hides the checkbox, and expanding
            // still works.
            chooseBox.setVisibility(mode == 2 ?View.GONE :View.VISIBLE);// 2: phone mode
            studentChecked = checked;
        }

        @Override
        public void bindClass(android.support.v4.app.Fragment fragment, List<ContactStudents> students, ClassHeaderItem item, int maxCount,ClassListener listener) {
            super.bindClass(fragment,students,item,maxCount,listener);
            final ContactFamily family = item.family;
            className.setText(family.clazzShortName);
            setArrowState(family.isShow);
            setChecked(family.isChecked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onExpand expects the state from before the flip. The adapter position is
                    // read at click time because rows above may have been inserted or removed
                    // since binding.
                    boolean isExpand = family.isShow;
                    setArrowState(!isExpand);
                    family.isShow = !family.isShow;
                    if (listener != null)
                        listener.onExpand(family.clazzID, family.students, getAdapterPosition(), isExpand);
                }
            });
            chooseBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = !family.isChecked;

                    // The whole class size is added to the current count, whether or not some of
                    // its students are already counted. Example: maxCount 10, 4 counted and a
                    // class of 7 give 11, so a toast appears; unchecking is never refused.
                    if (checked && maxCount!= 0 && family.students != null && family.students.size() + studentChecked.size() > maxCount) {
                        Toast.makeText(itemView.getContext(),itemView.getContext().getString(R.string.contact_to_much,maxCount==0?5:maxCount),Toast.LENGTH_SHORT).show();
                    } else {
                        family.isChecked = checked;
                        setChecked(checked);
                        if (listener != null)
                            listener.onClassChecked(family.clazzID, checked);
                    }
                }
            });
        }

        private void setChecked(boolean checked) {
            chooseBox.setSelected(checked);
        }

        private void setArrowState(boolean isOpen) {
            arrowDown.setBackgroundResource(isOpen ? R.drawable.icon_unfold_arrow_s : R.drawable.icon_unfold_arrow_n);
        }
    }

    public static class SearchHeadHolder extends ItemHolder<SearchHeadItem> {

        SearchHeadHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_search_head);
        }
    }

    /**
     * Receives selection results: each toggle is reported with a user object, a blocked toggle
     * calls onLimitReached, and phone mode calls onPhoneCall with the number.
     */
    public interface SelectionListener {

        void onContactChecked(boolean checked, MessagingForUser user);

        void onPhoneCall(String phone);

        void onLimitReached();
    }
}
