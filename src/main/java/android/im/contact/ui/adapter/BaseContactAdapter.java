/*
 * Base for the contact adapters: rows are ListItem objects kept in the shared items list, and
 * RecyclerView's count and type queries are answered from that list's size and each row's own
 * getViewType. Subclasses fill items and pick a holder for each type constant. The nested
 * LetterItem, ContactItem and DeveloperItem are row models that subclasses add to items.
 */
package android.im.contact.ui.adapter;

import android.content.Context;
import android.im.contact.ui.ContactActionListener;
import android.im.contact.ui.ListItem;
import android.im.repository.domain.BaseContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人--组织列表/通迅录列表  共用列表项
 */
public abstract class BaseContactAdapter<BKH extends android.ui.adapter.BaseViewHolder>
        extends android.ui.adapter.BaseAdapter<BKH> {

    /**
     * Row type codes returned by the rows' getViewType; subclasses switch on them in their holder
     * factories.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_SPELL = 2;
    public static final int TYPE_CHAT_GROUP = 3;
    public static final int TYPE_DEVELOPER = 4;

    /**
     * Filled by subclasses; adapter positions index straight into this list.
     */
    protected final List<ListItem> items = new ArrayList<ListItem>();

    protected final Context context;
    protected ContactActionListener actionListener;

    BaseContactAdapter(Context context) {
        this.context = context;
    }

    public void setActionListener(ContactActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Throws IndexOutOfBoundsException for a position outside items, so items must not change
        // without the adapter being notified.
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class LetterItem implements ListItem {
        private final String letter;

        LetterItem(String letter) {
            this.letter = letter;
        }

        public String getLetter() {
            return letter;
        }

        @Override
        public int getViewType() {
            return TYPE_SPELL;
        }
    }

    public static class ContactItem implements ListItem {
        private BaseContact contact;
        private CharSequence name;

        public ContactItem(BaseContact contact) {
            this.contact = contact;
        }

        public BaseContact getContact() {
            return contact;
        }

        public CharSequence getName() {
            return name;
        }

        @Override
        public int getViewType() {
            // Contact rows report TYPE_CHAT_GROUP, not TYPE_CONTENT, so the subclasses build a
            // ContactHolder for them.
            return TYPE_CHAT_GROUP;
        }
    }

    public static class DeveloperItem implements ListItem {
        @Override
        public int getViewType() {
            return TYPE_DEVELOPER;
        }
    }
}
