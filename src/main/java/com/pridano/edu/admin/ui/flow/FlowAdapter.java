/*
 * Turns one approval record, a FormFlowDetail plus its FlowComment list, into a flat list of
 * FlowItem rows for a RecyclerView, then creates and binds a FlowHolder for each row. The
 * adapter's own data observer rebuilds items whenever notifyDataSetChanged runs, so callers set
 * the detail and the comments first and then notify. toggleActorCheck edits an actor and notifies
 * in one step. createHolder picks a holder class from each row's view type, and bindHolder sends
 * image rows through bindItem and all other rows through bind. The listener from setListener
 * reaches holders both when they are created and on each bind.
 */
package com.pridano.edu.admin.ui.flow;

import android.content.Context;
import android.edu.admin.business.domain.FlowActor;
import android.edu.admin.business.domain.FlowComment;
import android.edu.admin.business.domain.FlowDetailGroup;
import android.edu.admin.business.domain.FormFlowDetail;
import android.edu.admin.business.domain.FormFlowItem;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.Mine;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.ui.flow.comment.FlowCommentHolder;
import com.pridano.edu.admin.ui.flow.comment.FlowCommentItem;
import com.pridano.edu.admin.ui.flow.detail.DetailHolder;
import com.pridano.edu.admin.ui.flow.detail.DetailItem;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批流程适配器
 */
public class FlowAdapter extends ContextAdapter {

    /**
     * Flat row list rebuilt by dataObserver. getItemCount and getItemViewType read it, so its
     * order is the order on screen.
     */
    private final List<FlowItem> items = new ArrayList<>();

    /**
     * Must be set before the first notifyDataSetChanged or toggleActorCheck, since both read its
     * fields without a null check.
     */
    private FormFlowDetail detail;

    /**
     * May be null or empty; getCommentsForTask then finds no comments for any actor.
     */
    private List<FlowComment> comments;

    /**
     * Shared by every holder. Set it before the list first lays out, because ImageHolder hands it
     * to its inner image adapter only once, when the holder is created.
     */
    private ActorListener listener;

    /**
     * 设置审批具体细节
     */
    void setDetail(FormFlowDetail detail) {
        this.detail = detail;
    }

    /**
     * 设置相关的审批意见
     */
    void setComments(List<FlowComment> comments) {
        this.comments = comments;
    }

    /**
     * 切换指定审批人的选中状态
     */
    void toggleActorCheck(int position) {
        // Flips isCheck only on the actor whose index in detail.actors equals position. A position
        // out of range, or one that points at a null actor, changes nothing and triggers no
        // refresh.
        List<FlowActor> actors = detail.actors;

        if (ListUtils.isNotEmpty(actors)) {
            int end = actors.size();
            for (int i = 0; i < end; ++i) {
                FlowActor actor = actors.get(i);
                if (actor != null) {
                    if (i == position) {
                        actor.isCheck = !actor.isCheck;
                        // The notify reruns dataObserver, so the rebuilt actor rows carry the
                        // flipped flag.
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Runs inside every notifyDataSetChanged call and refills items before the RecyclerView reads
     * the count again. Rows always follow this order: applicant, state header 0, then a white
     * spacer and one row per form entry when the form is non-empty, a gray border, state header 1,
     * each actor followed by its comments, and finally a gray border and the copy-to row when
     * audit users exist.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            // Starting from an empty list keeps repeated notifies from duplicating rows.
            items.clear();

            // 申请人
            items.add(new FlowUserItem(detail.agentUser, detail.beginUser, detail.activeStatusDescription, detail.activeStatusCode));

            items.add(new FlowStateItem(0));

            // 表单部分
            List<FormFlowItem> form = detail.auditContent;
            if (!ListUtils.isNullOrEmpty(form)) {

                // The white spacer appears only when at least one form entry exists.
                items.add(new WhiteItem());

                for (FormFlowItem formItem : form) {
                    if (formItem != null) {
                        // Type 0 gives a plain form row. Type 1 gives an image row only if it has
                        // images. Type 2 gives a list row only if detailGroup is non-null. Any
                        // other type falls back to a title row built from the entry's title.
                        switch (formItem.type) {
                            case 0: { // 普通表单...
                                FlowFormItem flowFormItem = new FlowFormItem(formItem);
                                items.add(flowFormItem);
                                break;
                            }
                            case 1: { // 图片显示...
                                List<Image> images = formItem.images;
                                if (ListUtils.isNotEmpty(images)) {
                                    ImageItem imageItem = new ImageItem(formItem.title, images);
                                    items.add(imageItem);
                                }
                                break;
                            }
                            case 2: { // 列表...
                                FlowDetailGroup detailGroup = formItem.detailGroup;
                                if (detailGroup != null) {
                                    DetailItem detailItem = new DetailItem(detailGroup);
                                    items.add(detailItem);
                                }
                                break;
                            }
                            default: {

                                FlowTitleItem titleItem = new FlowTitleItem(formItem.title);
                                items.add(titleItem);
                                break;
                            }
                        }
                    }
                }
            }

            // Separates the form section from the approval flow section, and is added even when
            // the form is empty.
            items.add(new GrayBorderItem());

            // 审批流程
            items.add(new FlowStateItem(1));

            List<FlowActor> actors = detail.actors;
            if (ListUtils.isNotEmpty(actors)) {
                int strong = actors.size();
                // 最后一项视为当前流程
                int weak = strong - 1;
                for (int i = 0; i < strong; ++i) {
                    FlowActor actor = actors.get(i);

                    // Marks the final actor. With 3 actors, only index 2 gets true.
                    boolean lastOne = weak == i;

                    if (actor != null) {
                        // An actor holding exactly one sub-actor becomes a FlowAuditItem. A null
                        // sub-list, or any other size, becomes a FlowActorsItem. Both carry the
                        // actor's index i.
                        if (actor.actors != null && actor.actors.size() == 1) {
                            items.add(new FlowAuditItem(actor, i, lastOne));
                        } else {
                            items.add(new FlowActorsItem(actor, i, lastOne));
                        }

                        // Comments are matched to the actor by taskName. This returns null when
                        // there are no comments or the name is empty, which isNotEmpty treats as
                        // nothing to add.
                        List<FlowComment> comments = getCommentsForTask(actor.taskName);
                        if (ListUtils.isNotEmpty(comments)) {
                            int end = comments.size();
                            for (int j = 0; j < end; ++j) {
                                FlowComment comment = comments.get(j);

                                // Only the final comment of the final actor is flagged. If the
                                // last actor has 2 comments, the second gets true, and every
                                // comment of earlier actors gets false.
                                boolean lastRealOne = (j == end - 1);
                                items.add(new FlowCommentItem(comment, lastOne && lastRealOne));
                            }
                        }
                    }
                }
            }

            List<Mine> users = detail.auditUsers;
            // The copy-to section, with its own gray border, appears only when auditUsers is
            // non-empty.
            if (ListUtils.isNotEmpty(users)) {
                items.add(new GrayBorderItem());

                // 抄送
                items.add(new CcOrderItem(users, detail.ccorderText));
            }
        }
    };

    private List<FlowComment> getCommentsForTask(String taskName) {
        // Returns null when comments is empty or taskName is empty. Otherwise it returns a new
        // list, possibly empty, of the non-null comments whose taskName equals the given one, in
        // their original order.
        List<FlowComment> list = new ArrayList<>();

        if (ListUtils.isNotEmpty(comments) && !TextUtils.isEmpty(taskName)) {
            for (FlowComment comment : comments) {
                if (comment != null) {
                    if (TextUtils.equals(taskName, comment.taskName)) { // 审批任务是否相同
                        list.add(comment);
                    }
                }
            }
        } else {
            list = null;
        }

        return list;
    }

    public FlowAdapter(Context context) {
        super(context);
        // Registering here ties the rebuild to the adapter's own notify calls. destroy removes the
        // observer again.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each row reports its own type, and createHolder then receives that value as viewType.
        return items.get(position).getViewType();
    }

    /**
     * 工厂方法 负责根据指定类型创建对应的视图持有对象
     */
    public FlowHolder createHolder(ViewGroup parent, int viewType) {
        // Maps each view type a row can report to a holder class and passes the context held by
        // ContextAdapter. The named constants GrayBorderItem.FLOW_GRAY_BORDER (1),
        // ImageItem.FLOW_IMAGE_ITEM (4) and TitleItem.FLOW_LIST_TITLE (9) must stay distinct from
        // the literal cases, since a switch cannot repeat a label.
        FlowHolder holder = null;

        switch (viewType) {
            case 17: {
                holder = new UserHolder(context, parent);
                break;
            }
            case 3: {
                holder = new TitleHolder(context, parent, listener);
                break;
            }
            case 2: {
                holder = new TextHolder(context, parent, listener);
                break;
            }
            case 20: {
                holder = new FlowNormalHolder(context, parent, listener);
                break;
            }
            case 6: {
                holder = new FlowOrSignHolder(context, parent, listener);
                break;
            }
            case 7: {
                holder = new FlowCurrentHolder(context, parent, listener);
                break;
            }
            case 5: {
                holder = new GroupHolder(context, parent, listener);
                break;
            }
            case 19: {
                holder = new FlowCommentHolder(context, parent, listener);
                break;
            }
            case GrayBorderItem.FLOW_GRAY_BORDER: {
                holder = new GrayBorderHolder(context, parent);
                break;
            }
            case ImageItem.FLOW_IMAGE_ITEM: {
                holder = new ImageHolder(context, parent, listener);
                break;
            }
            case 8: {
                holder = new UnknownTypeHolder(context, parent, listener);
                break;
            }
            case 11: {
                holder = new CopyForUserHolder(context, parent);
                break;
            }
            case 16: {
                holder = new WhiteItemHolder(context, parent);
                break;
            }
            case 15: {
                holder = new DetailHolder(context, parent, listener);
                break;
            }
            case TitleItem.FLOW_LIST_TITLE: {
                holder = new ListTitleHolder(context, parent);
                break;
            }
            case 10: {
                holder = new LineHolder(context, parent);
                break;
            }
            case 14: {
                holder = new CountDataHolder(context, parent);
                break;
            }
            default:
                break;

        }

        return holder;
    }

    /**
     * 工厂方法 负责绑定指定类型的组件持有者
     */
    public void bindHolder(FlowHolder holder, int position) {
        // Image rows go through bindItem because ImageHolder overrides bindItem rather than bind.
        // Every other holder receives bind.
        switch (holder.getItemViewType()) {
            case ImageItem.FLOW_IMAGE_ITEM: {
                holder.bindItem(items.get(position), listener);
                break;
            }
            default: {
                holder.bind(items.get(position), listener);
                break;
            }
        }
    }

    /**
     * 为适配器设置监听器...
     */
    void setListener(ActorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder hands out only what createHolder builds, and
        // every one of those is a FlowHolder.
        bindHolder((FlowHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void destroy() {
        // After destroy the list is empty and later notifies no longer rebuild it, so the adapter
        // shows no rows.
        items.clear();
        unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * 流程视图持有者基类
     */
    public static abstract class FlowHolder<T extends FlowItem> extends ItemHolder {

        /**
         * bind, bindItem and unbind all default to doing nothing. A subclass overrides only the
         * method that bindHolder calls for its view type.
         */
        public FlowHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
        }

        /**
         * 绑定数据至视图
         */
        public void bind(T data, ImageClickListener listener) {

        }

        /**
         * 绑定数据至视图
         */
        public void bindItem(T data, ImageClickListener listener) {

        }

        /**
         * 解绑数据至视图
         */
        public void unbind(T data) {

        }
    }

    /**
     * 灰色的分界线
     */
    public static class GrayBorderHolder extends FlowHolder<GrayBorderItem> {

        public GrayBorderHolder(Context context, ViewGroup parent) {
            // Has no bound views; the holder only shows its layout.
            super(context, parent, R.layout.adapter_gray_border);
        }
    }


    /**
     * 分界线...
     */
    public static class LineHolder extends FlowHolder<FlowItem> {

        public LineHolder(Context context, ViewGroup parent) {
            // Like GrayBorderHolder, it only shows its layout and binds no data.
            super(context, parent, R.layout.adapter_flow_line);
        }

    }

    /**
     * 审批流程中的标题...
     */
    public static class ListTitleHolder extends FlowHolder<TitleItem> {
        @BindView(R.id.title)
        TextView title;

        public ListTitleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_flow_detail_title);
        }

        @Override
        public void bind(TitleItem data, ImageClickListener listener) {
            super.bind(data, listener);

            // Shows the TitleItem's title as it is.
            title.setText(data.title);
        }
    }

    /**
     * 图片组件...
     */
    public static class ImageHolder extends FlowHolder {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.image_recycler)
        RecyclerView imageRecycler;

        private FlowImageAdapter imageAdapter;

        public ImageHolder(Context context, ViewGroup parent, ImageClickListener listener) {
            super(context, parent, R.layout.adapter_flow_item_image);

            // Each ImageHolder owns one FlowImageAdapter, built once and reused across binds. The
            // listener given here is the only one it receives, so the per-bind listener is not
            // passed on to it.
            imageAdapter = new FlowImageAdapter(context);
            imageAdapter.setListener(listener);

            // Lays the images out four per row.
            GridLayoutManager layout = new GridLayoutManager(context, 4);

            imageRecycler.setLayoutManager(layout);
            imageRecycler.setAdapter(imageAdapter);
        }

        @Override
        public void bindItem(FlowItem data, ImageClickListener listener) {
            // The cast holds because bindHolder calls bindItem only for rows of type
            // ImageItem.FLOW_IMAGE_ITEM, and the only item shown reporting that type is ImageItem.
            bindImage((ImageItem) data, listener);
        }

        /**
         * 绑定数据...
         */
        public void bindImage(ImageItem data, ImageClickListener listener) {
            super.bindItem(data, listener);

            fillImages(data);

            title.setText(data.title);
        }

        private void fillImages(ImageItem data) {
            // Replaces the grid's images and refreshes it, so a recycled holder does not keep the
            // previous row's pictures.
            imageAdapter.setImages(data.list);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 图片项目...
     */
    public static class ImageItem implements FlowItem {
        /**
         * createHolder and bindHolder both compare against this value to pick the image path.
         */
        public static final int FLOW_IMAGE_ITEM = 4;

        public final String title;

        public final List<Image> list;

        public ImageItem(String title, List<Image> list) {
            this.title = title;
            this.list = list;
        }

        @Override
        public int getViewType() {
            return FLOW_IMAGE_ITEM;
        }
    }

    /**
     * 灰色的分界线
     */
    public static class GrayBorderItem implements FlowItem {
        /**
         * createHolder maps this value to GrayBorderHolder.
         */
        static final int FLOW_GRAY_BORDER = 1;

        @Override
        public int getViewType() {
            return FLOW_GRAY_BORDER;
        }
    }

    public static class TitleItem implements FlowItem {
        /**
         * createHolder maps this value to ListTitleHolder.
         */
        public static final int FLOW_LIST_TITLE = 9;

        String title;

        @Override
        public int getViewType() {
            return FLOW_LIST_TITLE;
        }
    }

    /**
     * 流程项目
     */
    public interface FlowItem {
        /**
         * 类型
         */
        int getViewType();
    }

    /**
     * 审批人的选择回调处理
     */
    public interface ActorListener extends ImageClickListener {
        /**
         * 选择审批人时触发
         */
        void onActorClick(int position);
    }


    /**
     * 图片点击回调
     */
    public interface ImageClickListener {
        /**
         * 指定位置点击了图片
         */
        void onImagesClick(int position, List<String> images);
    }
}
