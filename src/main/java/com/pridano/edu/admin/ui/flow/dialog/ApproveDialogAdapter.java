/*
 * Supplies the rows of the approval dialog: a comment box and, unless read-only, a member reminder
 * strip, a divider row and an image picker. A data observer rebuilds the row list from hint,
 * readOnly, members and images on every notifyDataSetChanged, so the setters take effect only at
 * the next such call. Each row item reports a view type that createHolder maps to a holder, and
 * bindHolder hands the item and the shared ItemActionListener to that holder's bind. Typed text
 * goes both to the external listener and to the comment field returned by getComment.
 */
package com.pridano.edu.admin.ui.flow.dialog;

import android.content.Context;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.Member;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ApproveDialogAdapter extends ContextAdapter {

    /**
     * Row models in display order, empty until the first notifyDataSetChanged: 0 comment, 1
     * reminder, 2 divider, 3 images when not read-only, and only position 0 when read-only.
     */
    private final List<ListItem> items = new ArrayList<>();
    // rebuilds the item list whenever the data set changes
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Items are new objects on each rebuild; ReminderItem and ImageItem hold the adapter's
            // current members and images lists themselves, not copies.
            items.clear();
            items.add(new CommentItem(hint));
            if (!readOnly) {
                items.add(new ReminderItem(members));
                items.add(new DeveloperItem());
                items.add(new ImageItem(images));
            }
        }
    };
    private String hint;
    private boolean readOnly;
    private String comment;
    private ItemActionListener listener;
    /**
     * Starts empty so the first image row has a list to show; replaced by the list given to
     * updateImages.
     */
    private List<Image> images = new ArrayList<>();
    /**
     * Stays null until updateMembers; a ReminderItem built before then holds null, which
     * ReminderHolder treats as no members.
     */
    private List<Member> members;
    /**
     * Keeps the latest text of the comment row so getComment can return it without reaching into
     * the holder.
     */
    private CommentListener commentListener = new CommentListener() {
        @Override
        public void comment(String input) {
            comment = input;
        }
    };

    public ApproveDialogAdapter(Context context) {
        super(context);
        // Registering here makes this adapter's own notifyDataSetChanged calls rebuild items
        // through dataObserver.
        registerAdapterDataObserver(dataObserver);
    }


    public void setHint(String searchHint) {
        this.hint = searchHint;
    }

    /**
     * null until the user types in the comment row; clearing the box leaves an empty string.
     */
    public String getComment() {
        return comment;
    }

    /**
     * Read only when items are rebuilt, so it must be set before the dialog is constructed, since
     * the dialog's setup triggers the first rebuild.
     */
    public void setReadOnly(boolean isReadOnly) {
        this.readOnly = isReadOnly;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * position must be the image row, 3 when not read-only; 0 and out-of-range positions are
     * ignored and leave the stored images unchanged. The list becomes both the row's and the
     * adapter's images, so later rebuilds keep it.
     */
    public void updateImages(List<Image> imgs, int position) {
        if (position <= 0 || position >= items.size()) return;
        ((ImageItem) items.get(position)).images = this.images = imgs;
        notifyItemChanged(position);
    }

    /**
     * Unlike updateImages, the members are stored before the position check, so even a rejected
     * position makes the next rebuild use them; position is expected to be the reminder row, 1
     * when not read-only.
     */
    public void updateMembers(List<Member> mems, int position) {
        members = mems;
        if (position <= 0 || position >= items.size()) return;
        ((ReminderItem) items.get(position)).members = members;
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Types 0 to 3 match the getType values of CommentItem, ImageItem, DeveloperItem and
     * ReminderItem; any other type yields null.
     */
    public ApproveHolder createHolder(ViewGroup parent, int viewType) {
        ApproveHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new CommentHolder(context, parent, commentListener);
                break;
            case 1:
                holder = new ImageHolder(context, parent);
                break;
            case 2:
                holder = new DeveloperHolder(context, parent);
                break;
            case 3:
                holder = new ReminderHolder(context, parent);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ApproveHolder) holder, position);
    }

    public void bindHolder(ApproveHolder holder, int position) {
        // The raw item is passed on, and each holder subclass reads the fields of its own item
        // type.
        holder.bind(context, items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        // Once unregistered, notifyDataSetChanged no longer rebuilds items. images and members are
        // cleared in place, which also empties the lists callers passed to updateImages or
        // updateMembers.
        super.destroy();
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
        if (images != null) {
            images.clear();
        }
        if (members != null) {
            members.clear();
        }
    }

    /**
     * getType drives getItemViewType and must match a case in createHolder.
     */
    interface ListItem {
        int getType();
    }

    static class CommentItem implements ListItem {

        private String hint;


        CommentItem(String searchHint) {
            hint = searchHint;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    static class ReminderItem implements ListItem {

        private List<Member> members;

        ReminderItem(List<Member> mems) {
            members = mems;
        }

        @Override
        public int getType() {
            return 3;
        }
    }

    static class ImageItem implements ListItem {

        private List<Image> images;

        ImageItem(List<Image> imgs) {
            images = imgs;
        }

        @Override
        public int getType() {
            return 1;
        }
    }

    static class DeveloperItem implements ListItem {
        @Override
        public int getType() {
            return 2;
        }
    }

    /**
     * The default bind does nothing, which is all the divider row needs.
     */
    abstract static class ApproveHolder<II extends ListItem> extends ItemHolder {

        public ApproveHolder(Context context, ViewGroup viewGroup, int layout) {
            super(context, viewGroup, layout);
        }

        public void bind(Context context, II item, ItemActionListener listener) {
        }
    }

    static class DeveloperHolder extends ApproveHolder<DeveloperItem> {

        DeveloperHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.adapter_developer_border);
        }
    }

    static class CommentHolder extends ApproveHolder<CommentItem> {

        @BindView(R.id.input)
        EditText input;
        @BindView(R.id.mark_tips)
        TextView markTips;

        private CommentListener commentListener;

        CommentHolder(Context context, ViewGroup viewGroup, CommentListener listener) {
            super(context, viewGroup, R.layout.adapter_approve_comment);
            commentListener = listener;
        }

        @Override
        public void bind(Context context, final CommentItem item, final ItemActionListener listener) {
            super.bind(context, item, listener);
            // Resets the count to zero on every bind; the watcher below updates it on the next
            // edit.
            markTips.setText(context.getString(R.string.text_count, 0, 200));
            input.setHint(item.hint);
            // After each edit the counter shows the length, e.g. "12/200" for 12 characters, and
            // the full text goes to the external listener and to commentListener, which stores it
            // for getComment.
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (markTips != null) {
                        markTips.setText(String.format(Locale.getDefault(), "%1$d/%2$d", TextUtils.isEmpty(editable) ? 0 : editable.length(), 200));
                    }
                    if (listener != null) {
                        listener.onCommentChanged(editable.toString());
                    }
                    if (commentListener != null) {
                        commentListener.comment(editable.toString());
                    }
                }
            });

        }
    }

    static class ImageHolder extends ApproveHolder<ImageItem> {

        @BindView(R.id.image_recycler)
        RecyclerView imageRecycler;

        private ImageAddAdapter adapter;

        ImageHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.adapter_approve_img);
        }

        @Override
        public void bind(Context context, final ImageItem item, final ItemActionListener listener) {
            super.bind(context, item, listener);
            // The child adapter copies this list with addAll, so item.images must not be null.
            final List<Image> images = item.images;
            imageRecycler.setHasFixedSize(true);
            // Lays images out three per row; every bind makes a new child adapter that replaces
            // the previous one.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            layoutManager.setItemPrefetchEnabled(false);
            layoutManager.setSmoothScrollbarEnabled(true);
            imageRecycler.setLayoutManager(layoutManager);
            adapter = new ImageAddAdapter(context);
            imageRecycler.setAdapter(adapter);
            adapter.setListener(new ImageAddAdapter.ZoneListener() {
                @Override
                public void onAddClick() {
                    if (listener != null) {
                        // getAdapterPosition is this row's position in the outer adapter, the
                        // value updateImages expects back.
                        listener.onAddImage(getAdapterPosition());
                    }
                }

                @Override
                public void onImageClick(int position, View view) {
                    if (listener != null) {
                        List<String> urls = new ArrayList<>();
                        if (ListUtils.isNotEmpty(images)) {
                            for (Image image : images) {
                                if (image != null) {
                                    urls.add(image.imageUrl);
                                }
                            }
                            listener.onImageClick(position, urls);
                        }

                    }
                }
            });
            adapter.setImages(images);
        }
    }

    static class ReminderHolder extends ApproveHolder<ReminderItem> {

        @BindView(R.id.small_remind_recycler)
        RecyclerView smallRemindRecycler;
        @BindView(R.id.large_remind_recycler)
        RecyclerView largeRemindRecycler;
        @BindView(R.id.line)
        ImageView line;
        @BindView(R.id.remind_layout)
        LinearLayout remindLayout;

        /**
         * Up to six members use the small six-column grid; more use the large eight-column grid.
         */
        private static int smallColumns = 6;
        private static int largeColumns = 8;
        private ReminderImgAdapter adapter;

        ReminderHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.adapter_approve_reminder);
        }

        @Override
        public void bind(Context context, final ReminderItem item, final ItemActionListener listener) {
            super.bind(context, item, listener);
            final List<Member> members = item.members;
            // Resets to the small layout first. With null or empty members the small grid's
            // adapter is also removed, so no earlier members remain shown.
            setLargeLayout(false);
            if (ListUtils.isNullOrEmpty(members)) {
                smallRemindRecycler.setAdapter(null);
            }

            if (!ListUtils.isNullOrEmpty(members)) {

                // For example, 4 members fill part of the small grid's one row, while 10 members
                // switch to the large grid, giving a row of eight and a row of two.
                if (members.size() <= smallColumns) {
                    setLargeLayout(false);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, smallColumns);
                    smallRemindRecycler.setLayoutManager(gridLayoutManager);
                    adapter = new ReminderImgAdapter(context, R.layout.adapter_small_select);
                    smallRemindRecycler.setAdapter(adapter);
                } else {
                    setLargeLayout(true);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, largeColumns);
                    largeRemindRecycler.setLayoutManager(gridLayoutManager);
                    adapter = new ReminderImgAdapter(context, R.layout.adapter_large_select);
                    largeRemindRecycler.setAdapter(adapter);
                }
                adapter.setMembers(members);
                adapter.notifyDataSetChanged();
            }

            // Reports this row's adapter position, which updateMembers expects back; it is set
            // even with no members, so an empty strip stays clickable.
            remindLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        listener.onReminderClick(getAdapterPosition());
                    }
                }
            });
        }

        /**
         * In large mode the small grid turns INVISIBLE rather than GONE, so it keeps its space,
         * and the divider line and large grid appear.
         */
        private void setLargeLayout(boolean isLarge) {
            smallRemindRecycler.setVisibility(isLarge ? View.INVISIBLE : View.VISIBLE);
            line.setVisibility(isLarge ? View.VISIBLE : View.GONE);
            largeRemindRecycler.setVisibility(isLarge ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Positions passed to onAddImage and onReminderClick are row positions in this adapter.
     */
    public interface ItemActionListener {

        void onCommentChanged(String input);

        void onImageClick(int position, List<String> images);

        void onAddImage(int position);

        void onReminderClick(int position);

    }

    /**
     * Carries the comment row's text back to the adapter's comment field.
     */
    interface CommentListener {
        void comment(String input);
    }
}
