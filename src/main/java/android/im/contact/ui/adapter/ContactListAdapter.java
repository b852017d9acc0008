/*
 * Address-book adapter that turns a flat contact list into rows, with a letter heading before each
 * run of contacts that share the same pinyin first letter. setContactList only stores the list;
 * the registered data observer rebuilds items when the adapter reports its data changed, so
 * notifyDataSetChanged has to follow setContactList. Holders come from createHolder and are bound
 * through bindHolder with the shared action listener. destroy clears the rows and stops further
 * rebuilds.
 */
package android.im.contact.ui.adapter;

import android.content.Context;
import android.im.contact.adapter.BaseContactHolder;
import android.im.contact.adapter.ContactHolder;
import android.im.contact.adapter.SpellHolder;
import android.im.contact.ui.ListItem;
import android.im.repository.domain.BaseContact;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通迅录联系人列表
 */
public class ContactListAdapter extends BaseContactAdapter {
    private List<BaseContact> contactList;

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            if (contactList != null && !contactList.isEmpty()) {
                // Starts null, so a leading contact whose first spell is also null gets no
                // heading, because TextUtils.equals treats two nulls as equal. For spells A, A, B
                // the rows become heading A, contact, contact, heading B, contact; an unsorted A,
                // B, A gives three headings.
                String firstSpell = null;
                //首字母相同的为一组
                for (BaseContact contact : contactList) {
                    if (contact != null) {
                        //拼音首字母目录
                        if (!TextUtils.equals(contact.namePinyinFirstSpell, firstSpell)) {
                            firstSpell = contact.namePinyinFirstSpell;
                            items.add(new LetterItem(firstSpell));
                        }
                        //联系人
                        items.add(new ContactItem(contact));
                    }
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseContactHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    public ContactListAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    public void setContactList(List<BaseContact> contactList) {
        this.contactList = contactList;
    }

    public void destroy() {
        items.clear();
        unregisterAdapterDataObserver(dataObserver);
    }

    public BaseContactHolder createHolder(ViewGroup parent, int type) {

        BaseContactHolder holder = null;
        // Only the spell and chat-group types are built here, matching the LetterItem and
        // ContactItem rows this adapter creates; any other type gives null.
        switch (type) {
            case TYPE_SPELL:
                holder = new SpellHolder(context, parent);
                break;
            case TYPE_CHAT_GROUP:
                holder = new ContactHolder(context, parent);
                break;
        }
        return holder;
    }

    public void bindHolder(BaseContactHolder holder, int position) {
        // The cast is needed because extending the raw superclass type makes items a raw List.
        holder.bind(context, (ListItem) items.get(position), actionListener);
    }
}
