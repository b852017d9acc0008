/*
 * Shows one subscription as a RecyclerView list: a divider, then a heading, a title row and a
 * details row. The adapter observes itself, so notifyDataSetChanged rebuilds items from the
 * subscription last passed to setSubscription, and getItemViewType, createHolder and bindHolder
 * then read those items by position. The heading text depends on hasResult and status, which are
 * read only when the list is rebuilt.
 */
package com.pridano.edu.admin.ui.handle;

import android.content.Context;
import android.edu.admin.business.domain.Subscription;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionAdapter extends ContextAdapter {
    private static final int TYPE_STANDARD = 1;
    private static final int TYPE_DIVIDER = 2;
    private static final int TYPE_INFO = 3;
    private static final int TYPE_TITLE = 4;

    private Subscription subscription;
    /**
     * Rows in display order; cleared and refilled only in dataObserver.
     */
    private final List<Item> items = new ArrayList<>();
    /**
     * Result code turned into text by getResultText.
     */
    private int status;
    /**
     * Chooses between the plain heading and the heading with a result.
     */
    private boolean hasResult;

    /**
     * Runs on notifyDataSetChanged; item-level notifications do not rebuild the rows.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            items.clear();
            // The divider is always first; with no subscription it is the only row.
            items.add(new DividerItem());
            if (subscription == null) {
                return;
            }

            // This order fixes the positions: divider 0, heading 1, title 2, details 3.
            items.add(new TitleItem(buildMessage(subscription.name)));
            items.add(new StandardItem(context.getString(R.string.warranty_title), subscription.title));
            items.add(new InfoItem(context.getString(R.string.subscription_info), subscription.details));
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Until notifyDataSetChanged first runs, items is empty and the list shows nothing.
     */
    public SubscriptionAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Only stores the subscription; the caller must call notifyDataSetChanged for the rows to
     * change.
     */
    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    /**
     * An unknown type yields null, but items only holds the four types handled here.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case TYPE_STANDARD:
                holder = new StandardHolder(context, parent);
                break;
            case TYPE_DIVIDER:
                holder = new DividerHolder(context, parent);
                break;
            case TYPE_INFO:
                holder = new InfoHolder(context, parent);
                break;
            case TYPE_TITLE:
                holder = new TitleHolder(context, parent);
                break;
        }
        return holder;
    }

    /**
     * Without a result the heading formats message_subscription with the name; with one it formats
     * message_subscription_result with the name and getResultText.
     */
    private String buildMessage(String name) {
        if (!hasResult) {
            return context.getString(R.string.message_subscription, name);
        }

        String result = getResultText();
        return context.getString(R.string.message_subscription_result, name, result);
    }

    /**
     * Status 0 to 3 picks the wait, agree, refuse and cancel strings; any other status returns
     * null.
     */
    private String getResultText() {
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

    /**
     * Each holder receives the item through the typed bind it overrides; getItemViewType and
     * createHolder keep item and holder types paired.
     */
    public void bindHolder(BaseHolder holder, int position) {
        holder.bind(items.get(position));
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
     * After this, notifyDataSetChanged leaves items empty, since the observer is gone.
     */
    @Override
    public void destroy() {
        items.clear();
        unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * The default bind does nothing, which is enough for DividerHolder.
     */
    public static abstract class BaseHolder<II extends Item> extends ItemHolder {
        BaseHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
        }

        public void bind(II item) {
        }
    }

    /**
     * Row with a label and a description, shown by StandardHolder.
     */
    public static class StandardItem implements Item {
        private CharSequence title;
        private CharSequence description;

        public StandardItem(CharSequence title, CharSequence description) {
            this.title = title;
            this.description = description;
        }

        @Override
        public int getViewType() {
            return TYPE_STANDARD;
        }
    }

    public static class StandardHolder extends BaseHolder<StandardItem> {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;

        StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_info_standard);
        }

        @Override
        public void bind(StandardItem item) {
            super.bind(item);

            title.setText(item.title);
            desc.setText(item.description);
        }
    }

    public static class TitleItem implements Item {
        private final String title;

        TitleItem(String title) {
            this.title = title;
        }

        @Override
        public int getViewType() {
            return TYPE_TITLE;
        }
    }

    public static class TitleHolder extends BaseHolder<TitleItem> {
        @BindView(R.id.title)
        TextView title;

        TitleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_title);
        }

        @Override
        public void bind(TitleItem item) {
            super.bind(item);

            title.setText(item.title);
        }
    }

    public static class DividerItem implements Item {
        @Override
        public int getViewType() {
            return TYPE_DIVIDER;
        }
    }

    public static class DividerHolder extends BaseHolder<DividerItem> {
        DividerHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_attendance_border);
        }
    }

    /**
     * Row with a heading and a longer text, shown by InfoHolder in the remark layout.
     */
    public static class InfoItem implements Item {
        private String title;
        private String info;

        InfoItem(String title, String info) {
            this.title = title;
            this.info = info;
        }

        @Override
        public int getViewType() {
            return TYPE_INFO;
        }
    }

    public static class InfoHolder extends BaseHolder<InfoItem> {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.info)
        TextView info;

        InfoHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_remark);
        }

        @Override
        public void bind(InfoItem item) {
            super.bind(item);

            title.setText(item.title);
            info.setText(item.info);
        }
    }

    /**
     * Each row model's view type drives getItemViewType and the holder chosen in createHolder.
     */
    public interface Item {
        int getViewType();
    }
}
