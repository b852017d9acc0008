/*
 * Shows people with their classrooms as a paged list. The source list userBinds and the current
 * page are set by the fragment. A data observer, registered in the constructor, flattens them into
 * the items list on every notifyDataSetChanged. That list holds a divider, then for each user a
 * header, an optional classrooms row and a divider, and ends with one footer. getItemViewType,
 * createHolder and bindHolder all read items by position and route each entry to the holder for
 * its type code. Delete and retry clicks from the rows go back through the ActionListener set by
 * the fragment.
 */
package com.pridano.edu.admin.ui.access.person;

import android.content.Context;
import android.edu.admin.business.domain.Classroom;
import android.edu.admin.business.domain.UserBind;
import android.network.resty.domain.PageEntity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PersonListAdapter extends ContextAdapter {

    ///////////////////////////////////////////////////////////////
    //                        数据适配                             //
    ///////////////////////////////////////////////////////////////
    interface Item {

        /**
         * Returns the type code that createHolder switches on: 0 header, 1 classrooms, 2 divider,
         * 3 more pages, 4 last page, 5 error/retry.
         */
        int getItemType();
    }

    /**
     * One user's header row; userID is what the delete button reports back through onDelete.
     */
    static class UserHeaderItem implements Item {

        private String name;
        private String userID;

        UserHeaderItem(String name, String userID) {
            this.name = name;
            this.userID = userID;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * One user's classrooms row; onChanged only builds it when the user's classroom list is
     * non-null and non-empty.
     */
    class ClassroomsItem implements Item {

        private List<Classroom> classrooms;
        public ClassroomsItem(List<Classroom> classrooms) {
            this.classrooms = classrooms;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Separator row, added once before the first user and once after each user.
     */
    static class DividerItem implements Item {

        @Override
        public int getItemType() {
            return 2;
        }
    }

    /**
     * The three footer items carry no data; only their type code differs, and it selects the
     * footer layout shown.
     */
    private static class FooterMoreItem implements Item {

        @Override
        public int getItemType() {
            return 3;
        }
    }

    private static class FooterEndItem implements Item {

        @Override
        public int getItemType() {
            return 4;
        }
    }

    private static class FooterErrorItem implements Item {

        @Override
        public int getItemType() {
            return 5;
        }
    }

    /**
     * Derived display list, rebuilt from userBinds by the observer; getItemCount and every
     * position lookup read this list, not userBinds.
     */
    private final List<Item> items = new ArrayList<>();
    /**
     * Source data: each entry expands into two or three items in the display list.
     */
    private List<UserBind> userBinds = new ArrayList<>(); //原始数据
    /**
     * Paging state that picks the footer: null gives the error footer, a page that is not at its
     * end gives "more", otherwise "end".
     */
    private PageEntity.Page page;
    PersonListAdapter(Context context) {
        super(context);
        // Registering here is what makes every notifyDataSetChanged rebuild items; without it
        // items would stay empty and the list would show nothing.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    ///////////////////////////////////////////////////////////////
    //                      刷新分页                              //
    ///////////////////////////////////////////////////////////////
    void appendPage(PageEntity.Page page, List<UserBind> result) {
        // Adds a later page's users after the ones already held; the rows only change once the
        // caller calls notifyDataSetChanged and the observer rebuilds items.
        this.page = page;
        List<UserBind> data = orEmpty(result);
        userBinds.addAll(data);
    }

    /**
     * While true, the footer is the error/retry footer even when a page is known; the fragment
     * sets it and then calls notifyItemChanged on the last position.
     */
    private boolean loading;
    void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPage(PageEntity.Page page) {
        this.page = page;
    }

    void setUserBinds(List<UserBind> userBinds) {
        // Keeps the caller's list object itself, so a later appendPage or clear changes that same
        // list.
        this.userBinds = userBinds;
    }

    private List<UserBind> orEmpty(List<UserBind> result) {
        // A null result becomes an empty list, so appendPage then adds nothing but still records
        // the page.
        return result == null ? Collections.<UserBind>emptyList() : result;
    }

    /**
     * Resets the page and empties the source list; the display list keeps its old rows until the
     * next notify.
     */
    public void clear() {
        page = null;
        if (userBinds != null) {
            userBinds.clear();
        }
    }

    int lastPosition() {
        // Returns -1 when items is empty, which is why setAdapterLoading checks for a position of
        // 0 or more.
        return getItemCount() - 1;
    }

    //删除个人 ...
    public void removeUser(String userID) {
        // Drops matching users from the source list, and notifyDataSetChanged then rebuilds items;
        // removing the only user leaves items fully empty, with no footer.
        if (null != userBinds && !userBinds.isEmpty()) {
            for (int i = 0; i < userBinds.size(); i++) {
                if (userBinds.get(i).userID.equals(userID)) {
                    userBinds.remove(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    ///////////////////////////////////////////////////////////////
    //                        事件反馈                             //
    ///////////////////////////////////////////////////////////////
    interface ActionListener //事件订阅
    {
        /**
         * Called with the header's userID when its delete text is tapped.
         */
        void onDelete(String userID);

        /**
         * Called when the error footer row is tapped.
         */
        void onRetry();
    }

    private ActionListener listener; //事件接口
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    ///////////////////////////////////////////////////////////////
    //                        视图管理                             //
    //                                                           //
    //  UI视图容器创建                                              //
    //  数据绑定至 View                                             //
    //  根据位置确定视图类型                                        //
    /////////////////////////////////////////////////////////////////
    // 动态绑定
    abstract static class BaseHolder<II extends Item> extends ItemHolder {

        /**
         * Inflates layoutId into the holder's row view; ItemHolder is also what supplies itemView
         * to the subclasses.
         */
        BaseHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        /**
         * Does nothing by default, so the divider, "more" and "end" rows only show their fixed
         * layout.
         */
        public void bind(Context context, II item, ActionListener listener) {
        }
    }

    // 创建视图
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        // Maps each type code from getItemType to its holder class; any other code leaves the
        // holder null.
        BaseHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new PersonListAdapter.HeaderHolder(context, parent);
                break;
            case 1:
                holder = new PersonListAdapter.StandardHolder(context, parent);
                break;
            case 2:
                holder = new PersonListAdapter.BorderHolder(context, parent);
                break;
            case 3:
                holder = new PersonListAdapter.FooterMoreHolder(context, parent);
                break;
            case 4:
                holder = new PersonListAdapter.FooterEndHolder(context, parent);
                break;
            case 5:
                holder = new PersonListAdapter.FooterErrorHolder(context, parent);
                break;
        }
        return holder;
    }

    // 绑定数据
    public void bindHolder(BaseHolder viewHolder, int position) {
        // The item at this position always matches the holder type, because getItemViewType read
        // the same position of the same list.
        viewHolder.bind(context, items.get(position), listener);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for items [divider, header, classrooms, divider, "more"], position 2 returns 1,
        // so createHolder builds a StandardHolder.
        return items.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    ///////////////////////////////////////////////////////////////
    //                        数据更新                             //
    //                                                           //
    //  全部数据刷新                                               //
    //  刷新分页尾巴                                               //
    //                                                           //
    ///////////////////////////////////////////////////////////////
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        // Example: user A with two classrooms and user B with none, on a page not at its end,
        // gives divider, header A, classrooms A, divider, header B, divider, "more", for 7 items
        // in total. An empty source list gives no items at all.
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            if (null != userBinds && !userBinds.isEmpty()) {
                items.add(new DividerItem());
                for (UserBind userBind : userBinds) {
                    if (null != userBind) {
                        items.add(new UserHeaderItem(userBind.name, userBind.userID));
                        List<Classroom> classroomList = userBind.clazzroom;
                        if (null != classroomList && !classroomList.isEmpty()) {
                            items.add(new ClassroomsItem(classroomList));
                        }
                        items.add(new DividerItem());
                    }
                }
                // The footer check comes after the users so the footer is always last, which is
                // the position onItemRangeChanged and lastPosition rely on.
                if (loading || null == page) { //没有刷新数据
                    items.add(new FooterErrorItem());
                } else if (!page.isEnd()) { // 还有分页
                    items.add(new FooterMoreItem());
                } else { //最后一页
                    items.add(new FooterEndItem());
                }
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            // Only a change on the last position swaps the footer. Example: with 7 items,
            // notifyItemChanged(6) rebuilds the footer at index 6 from the current loading and
            // page values, while notifyItemChanged(3) changes nothing here.
            if (positionStart + 1 == items.size()) { //最后一个元素 ...
                if (loading || null == page) { //没有刷新数据
                    items.set(positionStart, new FooterErrorItem());
                } else if (!page.isEnd()) { // 还有分页
                    items.set(positionStart, new FooterMoreItem());
                } else { //最后一页
                    items.set(positionStart, new FooterEndItem());
                }
            }
        }
    };

    ///////////////////////////////////////////////////////////////
    //                        内存释放                             //
    //                                                           //
    //  清空分页数据                                               //
    //  取消页面监听                                               //
    //                                                           //
    ///////////////////////////////////////////////////////////////
    @Override
    public void destroy() {
        // Unregistering the observer means later notifies no longer rebuild items, so the list
        // stays empty after destroy.
        items.clear();
        unregisterAdapterDataObserver(dataObserver);
    }


    ///////////////////////////////////////////////////////////////
    //                       Partial View                        //
    ///////////////////////////////////////////////////////////////
    public static class FooterMoreHolder extends BaseHolder<FooterMoreItem> {

        FooterMoreHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }
    }

    public static class FooterEndHolder extends BaseHolder<FooterEndItem> {

        FooterEndHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }
    }

    public static class FooterErrorHolder extends BaseHolder<FooterErrorItem> {

        FooterErrorHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_error);
        }

        @Override
        public void bind(Context context, FooterErrorItem item, ActionListener listener) {
            super.bind(context, item, listener);
            // The whole footer row is the retry target; the click listener is set again on each
            // bind, so a recycled row always calls the current listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onRetry();
                    }
                }
            });
        }
    }

    static class HeaderHolder extends BaseHolder<UserHeaderItem> {

        @BindView(R.id.name) TextView name;
        @BindView(R.id.delete) TextView delete;

        HeaderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_person_header);
        }

        @Override
        public void bind(Context context, UserHeaderItem item, ActionListener listener) {
            super.bind(context, item, listener);
            name.setText(item.name);
            // The click handler captures this item, so the delete button reports the userID of the
            // user shown when the row was bound.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onDelete(item.userID);
                    }
                }
            });
        }
    }

    static class StandardHolder extends BaseHolder<ClassroomsItem> {

        @BindView(R.id.standard_layout) LinearLayout standardLayout;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_list_standard);
        }

        @Override
        public void bind(Context context, ClassroomsItem item, ActionListener listener) {
            // Old classroom views are removed before refilling because a recycled holder still
            // holds the views of the user it showed before.
            super.bind(context, item, listener);
            //清空子元素
            standardLayout.removeAllViews();
            // Each non-null classroom adds one inflated row showing its name; null entries are
            // skipped.
            for (Classroom classroom : item.classrooms) {
                if (null != classroom) {
                    // Inflating with the container as parent but not attached gives the view the
                    // right layout params, and addView attaches it once.
                    View classrommView = LayoutInflater.from(context).inflate(R.layout.item_access_class, standardLayout, false);
                    ((TextView) classrommView.findViewById(R.id.class_name)).setText(classroom.clazzroomName);
                    standardLayout.addView(classrommView);
                }
            }
        }
    }

    static class BorderHolder extends BaseHolder<DividerItem> {

        public BorderHolder(Context context, ViewGroup parent) {
            // Plain row for DividerItem, inflated from its layout with no bound data.
            super(context, parent, R.layout.adapter_mine_border);
        }
    }
}
