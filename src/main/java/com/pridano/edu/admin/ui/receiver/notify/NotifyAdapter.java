/*
 * Shows a paged feed of notification messages in a RecyclerView, with local drafts at the top,
 * time headers between messages and a load-more or end footer. Callers feed raw data through
 * setDrafts, setMessages, appendPage, setPage, clear and removeDraft, and none of these changes
 * the displayed rows on its own. The rows are the items list, which the registered data observer
 * rebuilds from that state whenever notifyDataSetChanged is called. Each item reports a view type,
 * and createHolder maps it to one TypedHolder subclass. bindViewHolder then passes the item and
 * the shared Listener to that holder's bind, which reports clicks back through the Listener.
 */
package com.pridano.edu.admin.ui.receiver.notify;

import android.content.Context;
import android.edu.admin.business.domain.Scope;
import android.edu.admin.business.domain.TinyAttendance;
import android.edu.admin.business.domain.message.Action;
import android.edu.admin.business.domain.message.Message;
import android.edu.admin.business.domain.messaging.DraftMessaging;
import android.network.resty.domain.PageEntity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.useful.ChatTimeTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.ImagesAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 通知用户消息Adapter
 */
public class NotifyAdapter extends ContextAdapter {
    /**
     * Five minutes in milliseconds (300000). onChanged inserts a time header only when a message
     * is at least this far from the last header.
     */
    private static final long RELATIVE_TIME_INTERVAL = TimeUnit.MINUTES.toMillis(5);

    /**
     * Row for a time header; it hands the TimeItem's milliseconds to the ChatTimeTextView as its
     * reference time.
     */
    public static class TimeHolder extends TypedHolder<TimeItem> {
        @BindView(R.id.time)
        ChatTimeTextView time;

        TimeHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_notify_time);
        }

        @Override
        public void bind(TimeItem item, Listener listener) {
            super.bind(item, listener);
            time.setReferenceTime(item.getTimeMillis());
        }
    }

    /**
     * Row for view type 2, used both for drafts and for messages whose showType is 0. The image
     * grid and its adapter are created once per holder and reused across binds.
     */
    public static class MessageHolder extends TypedHolder<MessageItem> {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.alias)
        TextView alias;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.action_group)
        LinearLayout actionGroup;
        @BindView(R.id.images_group)
        RecyclerView imagesGroup;
        @BindView(R.id.content_line)
        ImageView contentLine;
        @BindView(R.id.tag_draft)
        TextView tagDraft;
        @BindView(R.id.draft_group)
        View draftGroup;
        @BindView(R.id.delete)
        TextView delete;
        @BindView(R.id.edit)
        TextView edit;
        private ImagesAdapter imagesAdapter;

        MessageHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_notify_message_item);
            // A three-column grid. bindImages only swaps the data, so the layout manager and
            // adapter are set here once.
            this.imagesAdapter = new ImagesAdapter(context);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            imagesGroup.setLayoutManager(layoutManager);
            imagesGroup.setAdapter(imagesAdapter);
        }

        /**
         * For drafts, the row shows a fixed icon resource, a fixed alias string and the draft tag
         * instead of the sender's avatar and name; title and content come from the message in both
         * cases. The helpers then rebind every per-row part, because a recycled holder may still
         * show the previous row's buttons, actions and images.
         */
        @Override
        public void bind(MessageItem item, Listener listener) {
            super.bind(item, listener);
            Message message = item.message;
            Context context = itemView.getContext();
            boolean _draft = item.draft;
            // The load argument is cast to Object so that the conditional can yield either an
            // Integer drawable id or the avatar value.
            com.pridano.edu.admin.image.GlideApp.with(context)
                    .load(_draft ? (Object) Integer.valueOf(R.drawable.icon_notice_advice) : (Object) message.avatar)
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.icon_default)
                    .circleCrop()
                    .into(icon);
            tagDraft.setVisibility(_draft ? View.VISIBLE : View.GONE);
            alias.setText(_draft ? context.getResources().getString(R.string.alias_notify) : message.name);
            title.setText(message.title);
            content.setText(message.content);

            bindDraftActions(_draft, listener, message.timeMillis);
            bindActions(context, message.actions, listener);
            bindImages(listener, message.image);
            bindVisibility(message);
        }

        /**
         * Listeners are reattached on each bind so they carry this row's timeMillis. For drafts
         * that value is the draftTime copied in toMessages, which is the key removeDraft matches.
         * The clicks are wired even when draftGroup is hidden.
         */
        private void bindDraftActions(boolean _draft, final Listener listener, final long timeMillis) {
            draftGroup.setVisibility(_draft ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onDeleteClick(timeMillis);
                }
            });
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onEditClick(timeMillis);
                }
            });
        }

        /**
         * A null or empty array hides the grid and leaves the adapter's old data in place.
         * Otherwise the array is wrapped as a list, the listener is passed to the adapter through
         * setClickListener, and the grid is refreshed.
         */
        private void bindImages(Listener listener, String[] imageArray) {
            boolean imagesEmpty = (imageArray == null || imageArray.length == 0);
            imagesGroup.setVisibility(imagesEmpty ? View.GONE : View.VISIBLE);
            if (!imagesEmpty) {
                List<String> images = Arrays.asList(imageArray);
                imagesAdapter.setClickListener(listener);
                imagesAdapter.setImages(images);
                imagesAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Inflates one view_approved_item per action, in list order. Old children are removed only
         * when there are new actions; with none, the group is just hidden. A null entry gets a
         * blank label and a click that does nothing.
         */
        private void bindActions(Context context, List<Action> actions, final Listener listener) {
            boolean actionEmpty = (actions == null || actions.isEmpty());
            actionGroup.setVisibility(actionEmpty ? View.GONE : View.VISIBLE);
            if (!actionEmpty) {
                actionGroup.removeAllViews();
                for (int index = 0; index < actions.size(); index++) {
                    final Action action = actions.get(index);
                    View actionItem = View.inflate(context, R.layout.view_approved_item, null);
                    TextView approved = (TextView)actionItem.findViewById(R.id.approved);
                    approved.setText(action != null ? action.actionTitle : null);
                    approved.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null && action != null) {
                                listener.onActionClick(action.actionUrl);
                            }
                        }
                    });
                    actionGroup.addView(actionItem);
                }
            }
        }

        /**
         * Runs last, so its rules win: title and content hide when null, the grid shows only for a
         * non-empty image array, and the divider appears only when both title and content exist.
         * Example: with a null title and some content, the row shows no title and no divider, but
         * the content is visible.
         */
        private void bindVisibility(Message message) {
            String title = message.title, content = message.content;
            this.title.setVisibility(title != null ? View.VISIBLE : View.GONE);
            this.content.setVisibility(content != null ? View.VISIBLE : View.GONE);
            this.imagesGroup.setVisibility(message.image != null && message.image.length > 0 ? View.VISIBLE : View.GONE);
            this.contentLine.setVisibility(title != null && content != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Row for view type 3 (showType 1). It reads attendance figures from message.ext.attendance.
     */
    public static class AttendanceHolder extends TypedHolder<MessageItem> {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.alias)
        TextView alias;
        @BindView(R.id.amPm)
        TextView amPm;
        @BindView(R.id.scope_name)
        TextView scopeName;
        @BindView(R.id.scope_value)
        TextView scopeValue;
        @BindView(R.id.analytics_arrived_num)
        TextView analyticsArrivedNum;
        @BindView(R.id.analytics_in_school_num)
        TextView analyticsInSchoolNum;
        @BindView(R.id.analytics_leaved_num)
        TextView analyticsLeavedNum;

        AttendanceHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_notify_attendance);
        }

        @Override
        public void bind(MessageItem item, Listener listener) {
            super.bind(item, listener);
            Message message = item.message;
            com.pridano.edu.admin.image.GlideApp.with(itemView.getContext())
                    .load(message.avatar)
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.icon_default)
                    .circleCrop()
                    .into(icon);
            alias.setText(message.name);
            // Each level of ext, attendance and scope may be null. Any missing link clears the
            // dependent text views by setting null, instead of leaving a recycled row's values in
            // place.
            TinyAttendance ta = (message.ext != null) ? message.ext.attendance : null;
            amPm.setText(ta != null ? ta.amPm : null);
            Scope scope = (ta != null) ? ta.scope : null;
            scopeName.setText(scope != null ? scope.name : null);
            scopeValue.setText(scope != null ? scope.value : null);

            // The counts pass through String.valueOf, so a count of 0 shows as 0, while a missing
            // attendance record shows nothing.
            analyticsArrivedNum.setText(ta != null ? String.valueOf(ta.studentsArrived) : null);
            analyticsInSchoolNum.setText(ta != null ? String.valueOf(ta.studentsInSchool) : null);
            analyticsLeavedNum.setText(ta != null ? String.valueOf(ta.studentsLeaved) : null);
        }
    }

    /**
     * Fallback row, view type 6, used for any showType other than 0 to 3. It ignores the message
     * content and shows the fixed index_notice_not_type_tip string.
     */
    public static class NormalHolder extends TypedHolder<MessageItem> {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.alias)
        TextView alias;
        @BindView(R.id.content)
        TextView content;

        NormalHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_notify_normal);
        }

        @Override
        public void bind(MessageItem item, Listener listener) {
            super.bind(item, listener);
            Message message = item.message;
            com.pridano.edu.admin.image.GlideApp.with(itemView.getContext())
                    .load(message.avatar)
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.icon_default)
                    .circleCrop()
                    .into(icon);
            alias.setText(message.name);
            content.setText(R.string.index_notice_not_type_tip);
        }
    }

    /**
     * Footer row for MoreItem; like EndHolder below, it binds nothing and relies on the empty
     * TypedHolder.bind.
     */
    public static class MoreHolder extends TypedHolder<MoreItem> {
        MoreHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }
    }

    public static class EndHolder extends TypedHolder<EndItem> {
        EndHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }
    }

    /**
     * Row for view type 7 (showType 2): a message that may ask for a receipt, with a receipt
     * control, an image grid and action links.
     */
    public static class ReceiptHolder extends TypedHolder<MessageItem> {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.alias)
        TextView alias;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.opt_approved)
        View optApproved;
        @BindView(R.id.opt_done)
        TextView optDone;
        @BindView(R.id.images_group)
        RecyclerView imagesGroup;
        @BindView(R.id.action_group)
        LinearLayout actionGroup;
        private ImagesAdapter imagesAdapter;

        ReceiptHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_notify_school);
            this.imagesAdapter = new ImagesAdapter(context);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            this.imagesGroup.setLayoutManager(layoutManager);
            this.imagesGroup.setAdapter(imagesAdapter);
        }

        @Override
        public void bind(MessageItem item, final Listener listener) {
            super.bind(item, listener);

            final Message message = item.message;
            Context context = itemView.getContext();
            bindApproval(context, item.needsReceipt(), item.isReceipted());
            com.pridano.edu.admin.image.GlideApp.with(context)
                    .load(message.avatar)
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.icon_default)
                    .circleCrop()
                    .into(icon);
            alias.setText(message.name);
            title.setText(message.title);
            content.setText(message.content);
            optApproved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onApproveClick(message.messageID);
                }
            });

            bindImages(listener, message.image);
            bindActions(context, message.actions, listener);
        }

        /**
         * Same as MessageHolder.bindActions, except that each label also gets the
         * text_alert_dialog_admin_selector color and a 14sp text size.
         */
        private void bindActions(Context context, List<Action> actions, final Listener listener) {
            boolean actionEmpty = (actions == null || actions.isEmpty());
            actionGroup.setVisibility(actionEmpty ? View.GONE : View.VISIBLE);
            if (!actionEmpty) {
                actionGroup.removeAllViews();
                for (int index = 0; index < actions.size(); index++) {
                    final Action action = actions.get(index);
                    View actionItem = View.inflate(context, R.layout.view_approved_item, null);
                    TextView approved = (TextView)actionItem.findViewById(R.id.approved);
                    approved.setText(action != null ? action.actionTitle : null);
                    approved.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.text_alert_dialog_admin_selector));
                    approved.setTextSize(14);
                    approved.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null && action != null) {
                                listener.onActionClick(action.actionUrl);
                            }
                        }
                    });
                    actionGroup.addView(actionItem);
                }
            }
        }

        private void bindImages(Listener listener, String[] imageArray) {
            boolean imagesEmpty = (imageArray == null || imageArray.length == 0);
            imagesGroup.setVisibility(imagesEmpty ? View.GONE : View.VISIBLE);
            if (!imagesEmpty) {
                List<String> images = Arrays.asList(imageArray);
                imagesAdapter.setClickListener(listener);
                imagesAdapter.setImages(images);
                imagesAdapter.notifyDataSetChanged();
            }
        }

        /**
         * toggleApproved comes from needReceipt and decides whether the receipt control shows at
         * all; done comes from receipted. Example: needReceipt true and receipted false show an
         * enabled control labelled message_receipt. Once receipted, the control stays visible but
         * is disabled and labelled message_receipted.
         */
        private void bindApproval(Context context, boolean toggleApproved, boolean done) {
            this.optApproved.setVisibility(toggleApproved ? View.VISIBLE : View.GONE);
            this.optApproved.setEnabled(!done);
            this.optDone.setEnabled(!done);
            this.optDone.setText(!done ? context.getString(R.string.message_receipt) : context.getString(R.string.message_receipted));
        }
    }

    /**
     * Row for view type 8 (showType 3), showing the avatar, the name and the message content.
     */
    public static class LeaveHolder extends TypedHolder<MessageItem> {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.alias)
        TextView alias;
        @BindView(R.id.content)
        TextView content;

        LeaveHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_notify_leave);
        }

        @Override
        public void bind(MessageItem item, Listener listener) {
            super.bind(item, listener);

            Message message = item.message;
            com.pridano.edu.admin.image.GlideApp.with(itemView.getContext())
                    .load(message.avatar)
                    .placeholder(R.drawable.icon_default)
                    .error(R.drawable.icon_default)
                    .circleCrop()
                    .into(icon);
            alias.setText(message.name);
            content.setText(message.content);
        }
    }

    /**
     * Time header item, view type 1. It holds the milliseconds of the message that opened its
     * group.
     */
    private static class TimeItem implements Item {
        private final long timeMillis;

        TimeItem(long timeMillis) {
            this.timeMillis = timeMillis;
        }

        long getTimeMillis() {
            return timeMillis;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * Wraps one Message with its view type. draft marks rows built from DraftMessaging, which
     * MessageHolder renders differently.
     */
    private static class MessageItem implements Item {
        private final Message message;
        private final int itemType;
        private final boolean draft;

        public MessageItem(Message message, int itemType, boolean draft) {
            this.message = message;
            this.itemType = itemType;
            this.draft = draft;
        }

        /**
         * message is never null here, because onChanged skips null entries before wrapping.
         */
        boolean needsReceipt() {
            return this.message.needReceipt;
        }

        boolean isReceipted() {
            return this.message.receipted;
        }

        @Override
        public int getViewType() {
            return itemType;
        }
    }

    /**
     * Footer item, view type 4, added when the current page is not the last one.
     */
    private static class MoreItem implements Item {
        @Override
        public int getViewType() {
            return 4;
        }
    }

    /**
     * Footer item, view type 5, added when the current page is the last one.
     */
    private static class EndItem implements Item {
        @Override
        public int getViewType() {
            return 5;
        }
    }

    /**
     * Callbacks for every clickable part of the rows. Extending ImageClickListener lets the same
     * object be handed to each ImagesAdapter.
     */
    public interface Listener extends ImagesAdapter.ImageClickListener {
        void onApproveClick(String messageId);
        /**
         * onDeleteClick and onEditClick receive the draft's time in milliseconds, the same key
         * that removeDraft uses.
         */
        void onDeleteClick(long timeMillis);
        void onEditClick(long timeMillis);
        void onActionClick(String actionUrl);
    }

    public interface Item {
        int getViewType();
    }

    /**
     * Base holder, typed by the item it shows. bindViewHolder calls bind through the raw type, so
     * the item at a position must match the holder that createHolder built for its view type, or
     * the cast into the subclass's bind fails.
     */
    public static abstract class TypedHolder<NI extends Item> extends ItemHolder {
        TypedHolder(Context context, ViewGroup parent, int resId) {
            super(context, parent, resId);
        }

        /**
         * Does nothing by default; MoreHolder and EndHolder keep this behaviour.
         */
        public void bind(NI item, Listener listener) {

        }
    }

    /**
     * May be null; every click handler checks it before calling.
     */
    private Listener listener;
    /**
     * Starts empty. clear() empties it, and hasMessages and onChanged also allow for null.
     */
    private List<Message> messages = new ArrayList<>();
    /**
     * Stored by reference, so removeDraft edits the caller's list. null means no drafts.
     */
    private List<DraftMessaging> drafts;
    /**
     * The last page received. It drives canLoadPage and the footer; null means no footer.
     */
    private PageEntity.Page page;
    /**
     * The rows actually displayed, one Item per position. Only the data observer fills this list.
     */
    private final List<Item> items = new ArrayList<>();

    NotifyAdapter(Context context) {
        super(context);
        // dataObserver is already set at this point: field initialisers run right after super(),
        // before this body, even though the field is declared below.
        this.registerAdapterDataObserver(dataObserver);
    }

    /**
     * Only onChanged is handled, so the rows follow the state only after notifyDataSetChanged.
     * Range notifications such as notifyItemRemoved leave items unchanged.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            // Starting at 0 means the first non-null message gets a header whenever its timeMillis
            // is at least 300000.
            long timeMillis = 0;
            items.clear();
            // 草稿消息
            if(drafts != null) {
                // Drafts come first, all as view type 2 with draft set. They get no time headers
                // and do not move timeMillis.
                List<Message> draftItems = toMessages(drafts);
                for(int i = 0; i < draftItems.size(); i++) {
                    Message message = draftItems.get(i);
                    if(message != null)
                        items.add(new MessageItem(message, 2, true));
                }
            }

            if(messages != null && !messages.isEmpty()) {
                for(Message message : messages) {
                    if(message != null) {
                        // 与上一个时间间隔超过5分钟时插入时间
                        if (Math.abs(message.timeMillis - timeMillis) >= RELATIVE_TIME_INTERVAL) {
                            // The gap is measured from the last header, not from the previous
                            // message. Example: messages at 10:00, 10:03 and 10:06 give headers
                            // before 10:00 and 10:06, because 10:06 is six minutes after 10:00.
                            // Math.abs lets the list run in either time order.
                            timeMillis = message.timeMillis;
                            items.add(new TimeItem(timeMillis));
                        }
                        items.add(new MessageItem(message, toItemType(message.showType), false));
                    }
                }

                // A footer appears only when there is at least one message and a page is known:
                // MoreItem while pages remain, EndItem on the last page.
                if(page != null) {
                    if (!page.isEnd())
                        items.add(new MoreItem());
                    else
                        items.add(new EndItem());
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createHolder returning only TypedHolder subclasses.
        bindViewHolder((TypedHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Builds a temporary Message for each non-null draft, copying the title, content, receipt
     * flag, image URLs and draftTime. Sender name and avatar stay unset, which MessageHolder
     * covers with its fixed draft icon and alias.
     */
    private List<Message> toMessages(List<DraftMessaging> drafts) {
        List<Message> messages = new ArrayList<>();
        for(DraftMessaging draft : drafts) {
            if(draft != null) {
                Message message = new Message();
                message.title = draft.title;
                message.content = draft.content;
                message.needReceipt = draft.isNeedReceiver;
                message.image = toStringArray(draft.imageUrls);
                message.timeMillis = draft.draftTime;
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * Drops the first draft whose draftTime matches. The loop breaks right after the removal, so
     * the iterator never advances over the changed list. The rows update only after
     * notifyDataSetChanged.
     */
    void removeDraft(long draftTime) {
        if(!ListUtils.isNullOrEmpty(drafts)) {
            for (Iterator<DraftMessaging> iterator = drafts.iterator(); iterator.hasNext(); ) {
                DraftMessaging draft = iterator.next();
                if (draft != null && draft.draftTime == draftTime) {
                    drafts.remove(draft);
                    break;
                }
            }
        }
    }

    /**
     * null stays null, which the holders treat as no images. Otherwise the list is copied into an
     * array of its exact size.
     */
    private String[] toStringArray(List<String> origin) {
        int size = origin == null ? 0 : origin.size();
        return origin != null ? origin.toArray(new String[size]) : null;
    }

    /**
     * Maps a message's showType to a view type: 0 to 2 (MessageHolder), 1 to 3 (AttendanceHolder),
     * 2 to 7 (ReceiptHolder) and 3 to 8 (LeaveHolder). Anything else, for example 5, falls back to
     * 6 (NormalHolder).
     */
    private int toItemType(int showType) {
        int itemType = 6;
        switch (showType) {
            case 0: itemType = 2; break;
            case 1: itemType = 3; break;
            case 2: itemType = 7; break;
            case 3: itemType = 8; break;
        }
        return itemType;
    }

    /**
     * Checks the raw message list rather than items, so the answer holds even before the next
     * rebuild; drafts do not count.
     */
    boolean hasMessages() {
        return (messages != null && !messages.isEmpty());
    }

    /**
     * A page may load when there is no page info, when it starts at 0, or when it starts exactly
     * where the current page says the next one begins. Example: if this.page.nextStart() is 20, a
     * page with start 20 passes and one with start 40 is refused.
     */
    public boolean canLoadPage(PageEntity.Page page) {
        return (page == null || page.start == 0 || (this.page != null && this.page.nextStart() == page.start)) ;
    }

    /**
     * Replaces the page even when messages is null, then adds the new messages after the existing
     * ones. Callers must still call notifyDataSetChanged.
     */
    void appendPage(PageEntity.Page page, List<Message> messages) {
        this.page = page;
        if(messages != null)
            this.messages.addAll(messages);
    }

    /**
     * A null list is ignored and the old messages stay. Otherwise the list's contents are copied
     * into the adapter's own list.
     */
    void setMessages(List<Message> messages) {
        if(messages != null) {
            this.messages.clear();
            this.messages.addAll(messages);
        }
    }

    public void setPage(PageEntity.Page page) {
        this.page = page;
    }

    /**
     * Drafts are kept, so after a rebuild only the drafts remain, without a footer.
     */
    public void clear() {
        page = null;
        messages.clear();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    void setDrafts(List<DraftMessaging> drafts) {
        this.drafts = drafts;
    }

    @Override
    public int getItemCount() {
        // items is final and never null, so this is just its size.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position's view type comes from its Item, so the Item classes and createHolder must
        // agree on the numbers 1 to 8.
        return items.get(position).getViewType();
    }

    /**
     * Builds the holder for a view type. A value outside 1 to 8 returns null.
     */
    public TypedHolder createHolder(ViewGroup parent, int viewType) {
        TypedHolder viewHolder = null;

        switch (viewType) {
            case 1:
                viewHolder = new TimeHolder(context, parent);
                break;
            case 2:
                viewHolder = new MessageHolder(context, parent);
                break;
            case 3:
                viewHolder = new AttendanceHolder(context, parent);
                break;
            case 4:
                viewHolder = new MoreHolder(context, parent);
                break;
            case 5:
                viewHolder = new EndHolder(context, parent);
                break;
            case 6:
                viewHolder = new NormalHolder(context, parent);
                break;
            case 7:
                viewHolder = new ReceiptHolder(context, parent);
                break;
            case 8:
                viewHolder = new LeaveHolder(context, parent);
                break;
        }
        return viewHolder;
    }

    public void bindViewHolder(TypedHolder holder, int position) {
        // Passes the current listener, which setListener may replace. Rows bound before a change
        // keep the old listener in their click handlers until they are rebound.
        holder.bind(items.get(position), listener);
    }

    @Override
    public void destroy() {
        super.destroy();
        // After destroy the observer is gone, so later notifyDataSetChanged calls no longer
        // rebuild items and the list stays empty.
        unregisterAdapterDataObserver(dataObserver);
        this.items.clear();
    }
}
