/*
 * Shows a newest-first log of push messages and network text messages in a RecyclerView.
 * addPushMessage, addMessage and clear change only the pushMessages records. The displayed rows
 * change when notifyDataSetChanged fires the adapter's own observer, which flattens those records
 * into the items list. Each item reports view type 1 or 2, that type picks a PushHolder or a
 * NetworkHolder, and the holder's bind renders the item.
 */
package com.pridano.edu.admin.ui.developer.info;

import android.content.Context;
import android.device.helper.ClipboardHelper;
import android.edu.admin.push.domain.DebugPushMessage;
import android.edu.admin.push.domain.PushMessage;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DebugPushAdapter extends ContextAdapter {

    /**
     * Rows actually shown. Count, view types and binding all read this list, not pushMessages.
     */
    private final List<AdapterItem> items = new ArrayList<>();

    /**
     * Source records, with the newest at index 0. Changed only through addPushMessage, addMessage
     * and clear.
     */
    private List<DebugPushMessage> pushMessages = new ArrayList<>();

    // 数据变化时重建列表项
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Rebuilt from scratch each time, keeping record order. A record yields a PushItem if
            // it has a push payload, then a MessageItem if it has text, so it can give zero, one
            // or two rows; for example, a payload-only record followed by a text-only record gives
            // two rows.
            items.clear();
            for (DebugPushMessage pushMessage : pushMessages) {
                if (pushMessage.pushMessage != null) {
                    items.add(new PushItem(pushMessage.time, pushMessage.pushMessage));
                }
                if (pushMessage.message != null) {
                    items.add(new MessageItem(pushMessage.message, pushMessage.isVisible));
                }
            }
        }
    };

    DebugPushAdapter(Context context) {
        super(context);

        // Registered on itself, so the rebuild runs whenever this adapter is notified; destroy
        // unregisters it.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Maps the values from getItemViewType: 1 gives a PushHolder and 2 gives a NetworkHolder. Any
     * other value yields null.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new PushHolder(context, parent);
                break;

            case 2:
                holder = new NetworkHolder(context, parent);
                break;
        }

        return holder;
    }

    public void bindHolder(BaseHolder holder, int position) {
        // The holder is used as a raw type. The item at this position has the class the holder
        // expects because both were chosen from the same getViewType value.
        holder.bind(items.get(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public void addPushMessage(PushMessage pushMessage) {
        final DebugPushMessage message = new DebugPushMessage();
        message.pushMessage = pushMessage;
        message.time = System.currentTimeMillis();
        // Inserting at index 0 keeps the newest record first. The time is taken when the message
        // is added, not when it is shown.
        pushMessages.add(0, message);
    }

    public void addMessage(String log) {
        final DebugPushMessage message = new DebugPushMessage();
        message.message = log;
        message.time = System.currentTimeMillis();
        // Text records need the '<==>' layout that NetworkHolder splits on. They carry no push
        // payload, so each one becomes a single MessageItem row.
        pushMessages.add(0, message);
    }

    public void clear() {
        // Only the records are emptied. The rows stay until the next notifyDataSetChanged rebuild.
        pushMessages.clear();
    }

    @Override
    public void destroy() {
        super.destroy();

        unregisterAdapterDataObserver(dataObserver);
    }

    public interface AdapterItem {
        int getViewType();
    }

    /**
     * Base for both row holders. bind receives the item already typed for the holder and does
     * nothing unless a subclass overrides it.
     */
    public abstract static class BaseHolder<II extends AdapterItem> extends ItemHolder {

        BaseHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
        }

        public void bind(II item) {
        }
    }

    public static class PushHolder extends BaseHolder<PushItem> {

        public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss - SSS", Locale.CHINESE);

        @BindView(R.id.text)
        TextView textView;

        public PushHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_debug_push_item);
        }

        @Override
        public void bind(PushItem item) {
            super.bind(item);

            StringBuilder builder = new StringBuilder();

            final PushMessage push = item.pushMessage;
            // Both null checks are printed as their own lines, so a missing payload or missing
            // leaveParams shows up in the text.
            final boolean pushNull = push == null;
            final boolean leaveParamNull = push == null || push.leaveParams == null;
            builder.append("时间：").append(TIME_FORMAT.format(item.time)).append("\n");
            builder.append("pushMessage is null：").append(pushNull).append("\n");
            builder.append("leaveParams is null：").append(leaveParamNull).append("\n");
            // With no payload, the printed action is -1001. getActionName returns null for any
            // code not listed in its switch, and StringBuilder appends that as 'null'.
            final int action = push != null ? push.action : -1001;
            builder.append("推送Action：").append(action).append(" (").append(item.getActionName(action)).append(")").append("\n");
            if (!leaveParamNull) {
                Object o = push.leaveParams;
                final String leave = o == null ? null : o.toString();
                builder.append("leaveParams:").append(leave);
            }

            textView.setText(builder.toString());
        }
    }

    public static class NetworkHolder extends BaseHolder<MessageItem> {

        @BindView(R.id.text)
        TextView textView;

        @BindView(R.id.simple_method)
        TextView simpleMethod;
        @BindView(R.id.simple_url_label)
        View simpleUrlLabel;

        @BindView(R.id.url)
        TextView url;

        NetworkHolder(final Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_debug_network_item);
        }

        @Override
        public void bind(final MessageItem item) {
            super.bind(item);

            final Context context = itemView.getContext();
            String message = item.message;
            // The split parts fill method, url and body in that order, and anything after the
            // third part is not shown. An empty message leaves the views with whatever a previous
            // bind set.
            if (!TextUtils.isEmpty(message)) {
                // 格式：method<==>url<==>内容
                final String[] split = message.split("<==>");
                simpleMethod.setText(split[0]);
                url.setText(split[1]);
                textView.setText(split[2]);
            }

            // Visibility state lives on the item, so a recycled holder restores each row's
            // expanded or collapsed body.
            textView.setVisibility(item.isVisible ? View.VISIBLE : View.GONE);
            simpleUrlLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle: a visible body is hidden, a hidden one is shown, and the flag flips
                    // so the view and the item stay in step.
                    boolean isGone = item.isVisible;

                    textView.setVisibility(isGone ? View.GONE : View.VISIBLE);

                    item.isVisible = !isGone;
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Copies the full raw message, including the method and url parts. Returning
                    // false leaves the long press unconsumed.
                    ClipboardHelper.copyToClipboard(context, item.message);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        }
    }

    public static class PushItem implements AdapterItem {

        final long time;
        final PushMessage pushMessage;

        PushItem(long time, PushMessage pushMessage) {
            this.time = time;
            this.pushMessage = pushMessage;
        }

        @Override
        public int getViewType() {
            return 1;
        }

        /**
         * Maps a PushMessage action constant to a readable label for the log line. Codes not
         * listed give null.
         */
        String getActionName(int action) {
            String name = null;
            switch (action) {
                case PushMessage.ACTION_DIRECTION_UNKNOWN:
                    name = "跳转 - 未知";
                    break;

                case PushMessage.ACTION_DIRECTION_TODO:
                    name = "跳转 - 待办";
                    break;

                case PushMessage.ACTION_DIRECTION_NOTIFY:
                    name = "跳转 - 通知";
                    break;

                case PushMessage.ACTION_DIRECTION_ACCESS_INFO:
                    name = "跳转 - 门禁情况";
                    break;

                case PushMessage.ACTION_DIRECTION_H5_ROUTE:
                    name = "跳转 - H5点击跳转";
                    break;

                case PushMessage.ACTION_PROTOCOL_UNKNOWN:
                    name = "协议 - 未知";
                    break;

                case PushMessage.ACTION_PROTOCOL_ATTENDANCE:
                    name = "协议 - 考勤";
                    break;

                case PushMessage.ACTION_PROTOCOL_AUTHORITY:
                    name = "协议 - 权限";
                    break;

                case PushMessage.ACTION_PROTOCOL_TODO:
                    name = "协议 - 待办";
                    break;

                case PushMessage.ACTION_PROTOCOL_MINE:
                    name = "协议 - 我的";
                    break;

                case PushMessage.ACTION_PROTOCOL_RECORD:
                    name = "协议 - 考勤记录";
                    break;

                case PushMessage.ACTION_SIGN_OUT:
                    name = "协议 - 强制退出";
                    break;
            }

            return name;
        }
    }

    public static class MessageItem implements AdapterItem {
        final String message;
        boolean isVisible;

        MessageItem(String message, boolean isVisible) {
            this.message = message;
            this.isVisible = isVisible;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }
}
