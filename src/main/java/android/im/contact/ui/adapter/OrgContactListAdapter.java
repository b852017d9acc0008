/*
 * Adapter for the organization contact screen. When a selected contact is set, each rebuild puts a
 * developer border row, a my-group header, an all-member organization row, one row per non-null
 * organization and one row per class entry at the top. It then appends the pinyin-grouped contacts
 * the same way the address-book adapter does. The registered data observer rebuilds the rows on a
 * data-changed notification, and createHolder maps each view type to a holder. OrgItemHolder turns
 * taps into listener calls whose kind depends on the row's url and type.
 */
package android.im.contact.ui.adapter;

import android.content.Context;
import android.im.contact.R;
import android.im.contact.ui.ContactActionListener;
import android.im.contact.adapter.BaseContactHolder;
import android.im.contact.adapter.ContactHolder;
import android.im.contact.adapter.SpellHolder;
import android.im.repository.domain.BaseContact;
import android.im.repository.domain.ContactInfo;
import android.im.repository.domain.FatherOrgs;
import android.im.repository.domain.OrganizationContact;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 联系人界面--组织列表
 */
public class OrgContactListAdapter extends SelectableContactAdapter {
    private List<BaseContact> contacts;

    /**
     * These equal TYPE_HEADER and TYPE_CONTENT, so GroupHeaderItem rows, being HeaderItems, get a
     * GroupHeaderHolder, and OrgItem rows, being ContentItems, get an OrgItemHolder.
     */
    private static final int TYPE_GROUP_HEADER = 0;
    private static final int TYPE_ORG_ITEM = 1;

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();

            //当前用户的组织
            if (selectedContact != null) {
                // The whole top section, border row included, appears only when a selected contact
                // is set; otherwise the list holds just the pinyin section.
                items.add(new DeveloperItem());

                //我的群组
                items.add(new GroupHeaderItem(1, selectedContact.groupListUrl));
                items.add(createGroupItem(selectedContact.orgGroupChatUrl, selectedContact.orgGroupName));
                if (selectedContact.orgList != null && !selectedContact.orgList.isEmpty()) {
                    for (OrganizationContact organization : selectedContact.orgList) {
                        if (organization != null) {
                            items.add(createOrgItem(organization));
                        }
                    }
                }
                // Example: two organizations and one class entry give six top rows, in the order
                // border, header, all-member group, organization, organization, class.
                if (selectedContact.contactList != null && !selectedContact.contactList.isEmpty()) {
                    for (ContactInfo contactInfo : selectedContact.contactList) {
                        items.add(createContactItem(contactInfo));
                    }
                }
            }

            //拼音顺序的联系人区域
            if (contacts != null && !contacts.isEmpty()) {
                // Same grouping as the address-book list: a heading is added whenever a contact's
                // first spell differs from the previous one's, so the list is expected to be
                // sorted by it.
                String firstSpell = null;
                //首字母相同的为一组
                for (BaseContact contact : contacts) {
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    public OrgContactListAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    public BaseContactHolder createHolder(ViewGroup parent, int type) {

        BaseContactHolder holder = null;
        // Each case matches a type that some row in items reports; a type without a case yields a
        // null holder.
        switch (type) {
            case TYPE_GROUP_HEADER:
                holder = new GroupHeaderHolder(context, parent);
                break;
            case TYPE_ORG_ITEM:
                holder = new OrgItemHolder(context, parent);
                break;
            case TYPE_SPELL:
                holder = new SpellHolder(context, parent);
                break;
            case TYPE_CHAT_GROUP:
                holder = new ContactHolder(context, parent);
                break;
            case TYPE_DEVELOPER:
                holder = new DeveloperBorderHolder(context, parent);
                break;
        }
        return holder;
    }

    /**
     * Organization list entries are type 2 with no url, so a tap passes their fatherOrgs list and
     * a FatherOrgs built from orgId and orgName to onSubOrgSelected. groupUrl becomes chatUrl,
     * which drives the group label.
     */
    private OrgItem createOrgItem(OrganizationContact source) {
        OrgItem item = new OrgItem();
        item.type = 2;
        item.avatar = source.avatar;
        item.groupName = source.groupName;
        item.title = source.orgListName;
        item.chatUrl = source.groupUrl;
        item.orgId = source.orgId;
        item.orgName = source.orgName;
        item.subOrgs = source.fatherOrgs;
        return item;
    }

    /**
     * Class entries are type 1 and carry the source url, so a tap opens that url. When the url is
     * null, the tap falls through to onSubOrgSelected with a null sub-organization list.
     */
    private OrgItem createContactItem(ContactInfo source) {
        OrgItem item = new OrgItem();
        item.title = source.name;
        item.groupName = context.getString(R.string.im_class_group);
        item.chatUrl = source.chatUrl;
        item.url = source.url;
        item.avatar = source.avatar;
        item.type = 1;//班级
        return item;
    }

    /**
     * The all-member row is type 0 with no url, orgId or avatar. A tap therefore calls
     * onOrgSelected with a FatherOrgs that holds a null orgId and the given orgName, and its
     * avatar load falls back to the organization icon.
     */
    private OrgItem createGroupItem(String groupChatUrl, String orgName) {
        OrgItem item = new OrgItem();
        item.title = context.getString(R.string.im_organization);
        item.groupName = context.getString(R.string.im_all_member_group);
        item.orgName = orgName;
        item.chatUrl = groupChatUrl;
        item.type = 0;//组织
        return item;
    }

    public void destroy() {
        // Unregisters before clearing, so no later change notification refills items.
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

    /**
     * Row model for the three kinds of clickable top rows; type selects both the fallback icon and
     * the click action.
     */
    static class OrgItem extends ContentItem {
        private String url;
        private String title;
        private String chatUrl;
        private String orgId;
        private String orgName;
        private String groupName;//所属群组
        private String avatar;
        /**
         * Set only for organization list entries and passed to onSubOrgSelected.
         */
        List<FatherOrgs> subOrgs;

        //0:组织;1:班级;2:组织列表项
        private int type;

        public OrgItem() {
        }

        public int getIconRes() {
            // Type 0 rows fall back to the organization icon and types 1 and 2 to the default chat
            // icon; the result is the default resource handed to loadAvatar.
            return type == 0 ? R.drawable.im_icon_organization : R.drawable.im_icon_im_chat_default;
        }
    }

    static class GroupHeaderItem extends HeaderItem {
        private String url;

        GroupHeaderItem(int itemType, String url) {
            this.itemType = itemType;
            this.url = url;
        }

        /**
         * Only itemType 1 is mapped, to the my-group string; any other value gives a null title.
         */
        public String getTitle(Context context) {
            String title = null;
            switch (itemType) {
                case 1:
                    title = context.getString(R.string.im_my_goup);
                    break;
            }
            return title;
        }

        /**
         * Any itemType other than 1 returns 0, and setBackgroundResource(0) then clears the icon's
         * background.
         */
        public int getIcon() {
            int icon = 0;
            switch (itemType) {
                case 1:
                    icon = R.drawable.im_icon_my_chat_group_admin;
                    break;
            }
            return icon;
        }
    }

    static class GroupHeaderHolder extends HeaderHolder<GroupHeaderItem> {

        GroupHeaderHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        public void bind(final Context context, final GroupHeaderItem item, final ContactActionListener listener) {
            super.bind(context, item, listener);
            if (item != null) {
                text.setText(item.getTitle(context));
                icon.setBackgroundResource(item.getIcon());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.openChat(item.url);
                        }
                    }
                });
            }
        }
    }

    static class OrgItemHolder extends BaseContactHolder<OrgItem> {
        private LinearLayout leftLayout;
        private ImageView icon;
        private TextView text;
        private TextView groupName;

        OrgItemHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.im_adapter_admin_contact_standard);
            leftLayout = (LinearLayout) itemView.findViewById(R.id.left_layout);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            text = (TextView) itemView.findViewById(R.id.text);
            groupName = (TextView) itemView.findViewById(R.id.group_name);
        }

        @Override
        public void bind(final Context context, final OrgItem item, final ContactActionListener listener) {
            super.bind(context, item, listener);
            if (item != null) {
                // The avatar is loaded only through the listener; with a null listener the icon is
                // left as it was.
                if (listener != null) {
                    listener.loadAvatar(icon, item.avatar, item.getIconRes());
                }

                text.setText(item.title);
                groupName.setText(item.groupName);
                // The group label shows only when there is a chat url to open, the same check its
                // click handler makes.
                groupName.setVisibility(TextUtils.isEmpty(item.chatUrl) ? View.GONE : View.VISIBLE);

                //区域点击事件
                leftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // A non-null url takes precedence over organization selection. For
                            // example, the all-member row has no url and is type 0, so it reaches
                            // onOrgSelected.
                            if (item.url != null) {
                                listener.openUrl(item.url, null);
                            } else {
                                FatherOrgs selectedOrgs = new FatherOrgs();
                                selectedOrgs.orgId = item.orgId;
                                selectedOrgs.orgName = item.orgName;
                                //0:组织;1:班级;2:组织列表项
                                if (item.type == 0) {
                                    listener.onOrgSelected(selectedOrgs);
                                } else {
                                    listener.onSubOrgSelected(item.subOrgs, selectedOrgs);
                                }
                            }
                        }
                    }
                });
                groupName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.chatUrl) && listener != null) {
                            listener.openChat(item.chatUrl);
                        }
                    }
                });
            }
        }
    }
}
