/*
 * Intermediate adapter that holds a selected contact for subclasses to read when they rebuild
 * rows, and binds each holder with its own listener field. It also defines the abstract content
 * and header row models, and the header and developer-border holders that subclasses create.
 */
package android.im.contact.ui.adapter;

import android.content.Context;
import android.im.contact.R;
import android.im.contact.ui.ContactActionListener;
import android.im.contact.ui.ListItem;
import android.im.contact.adapter.BaseContactHolder;
import android.im.repository.domain.Contact;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通迅录或组织列表,应用选择组织动作
 */
public abstract class SelectableContactAdapter extends BaseContactAdapter {
    Contact selectedContact;
    /**
     * Hides the base adapter's field of the same name; setActionListener and bindHolder both use
     * this one, so the base field is not set here.
     */
    ContactActionListener actionListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseContactHolder) holder, position);
    }

    SelectableContactAdapter(Context context) {
        super(context);
    }

    @Override
    public void setActionListener(ContactActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setSelectedContact(Contact selectedContact) {
        this.selectedContact = selectedContact;
    }

    public void bindHolder(BaseContactHolder holder, int position) {
        // Holders receive the listener at bind time, so a listener set after binding reaches a row
        // only when that row is rebound.
        holder.bind(context, (ListItem) items.get(position), actionListener);
    }

    public static abstract class ContentItem implements ListItem {
        @Override
        public int getViewType() {
            return TYPE_CONTENT;
        }
    }

    public static abstract class HeaderItem implements ListItem {
        /**
         * Set by subclasses to choose which title and icon the header shows.
         */
        int itemType;

        @Override
        public int getViewType() {
            return TYPE_HEADER;
        }
    }

    static class HeaderHolder<II extends HeaderItem>
            extends BaseContactHolder<II> {
        ImageView icon;
        TextView text;
        TextView unreadCount;

        HeaderHolder(Context context, ViewGroup parent) {
            // Looks up the header layout's icon, title and unread-count views once, for subclasses
            // to fill in bind.
            super(context, parent, R.layout.im_adapter_contact_header);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            text = (TextView) itemView.findViewById(R.id.text);
            unreadCount = (TextView) itemView.findViewById(R.id.unread_count);
        }
    }

    static class DeveloperBorderHolder extends BaseContactHolder<DeveloperItem> {
        DeveloperBorderHolder(Context context, ViewGroup parent) {
            // The border row only inflates its layout; its bind is inherited unchanged.
            super(context, parent, R.layout.im_adapter_developer_border);
        }
    }
}
