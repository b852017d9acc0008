/*
 * Binds one contact row. It shows the contact's nickname and phone, colors the first match of the
 * item's search keyword in each, and asks the listener to load the avatar with a default image.
 * Tapping the row passes the contact's url to openChat. A null item or null contact leaves the row
 * as it was.
 */
package android.im.contact.adapter;

import android.content.Context;
import android.im.app.R;
import android.im.contact.ui.ContactActionListener;
import android.im.contact.ui.adapter.BaseContactAdapter;
import android.im.repository.domain.BaseContact;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ContactHolder extends BaseContactHolder<BaseContactAdapter.ContactItem> {

    private ImageView avatar;
    private TextView name, phone;


    public ContactHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.im_adapter_contact_touch);
        avatar = (ImageView) itemView.findViewById(R.id.avatar);
        name = (TextView) itemView.findViewById(R.id.name);
        phone = (TextView) itemView.findViewById(R.id.phone);
    }

    @Override
    public void bind(Context context, BaseContactAdapter.ContactItem item,
                     final ContactActionListener listener) {
        super.bind(context, item, listener);
        if(item == null){
            return;
        }
        final BaseContact contact = item.getContact();
        // The keyword comes from the item's getName. When it is empty, both fields are shown as
        // plain text.
        CharSequence keyword = item.getName();
        if(contact == null){
            return;
        }
        name.setText(contact.nickName);
        phone.setText(contact.phone);
        // highlightText sets the text in every branch, so these calls replace the plain text set
        // just above.
        highlightText(name, contact.nickName, keyword);
        highlightText(phone, contact.phone, keyword);
        int defAvatar = R.drawable.im_icon_head_address;
        if (listener != null) {
            listener.loadAvatar(avatar, contact.avatar, defAvatar);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openChat(contact.url);
                }
            }
        });
    }

    /**
     * Colors only the first occurrence of key, matched case-sensitively. For example, name "Alice
     * Lee" with key "Lee" gives start 6, and the span covers 6 to 9.
     */
    private void highlightText(TextView view, String name, CharSequence key) {
        if (!TextUtils.isEmpty(key)) {
            if (!TextUtils.isEmpty(name) && name.contains(key)) {
                SpannableString spannableString = new SpannableString(name);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        itemView.getContext().getResources().getColor(R.color.im_color_268ef3));
                int start = name.indexOf(String.valueOf(key));
                if(start >= 0){
                    // INCLUSIVE_EXCLUSIVE extends the span to text inserted at its start but not
                    // at its end.
                    spannableString.setSpan(foregroundColorSpan, start, start + key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                view.setText(spannableString);
            } else {
                view.setText(name);
            }
        } else {
            view.setText(name);
        }
    }
}
