/*
 * Section header row in the contact list that shows the item's letter in a single TextView.
 */
package android.im.contact.adapter;

import android.content.Context;
import android.im.app.R;
import android.im.contact.ui.ContactActionListener;
import android.im.contact.ui.adapter.BaseContactAdapter;
import android.view.ViewGroup;
import android.widget.TextView;

public class SpellHolder extends BaseContactHolder<BaseContactAdapter.LetterItem>{
    private TextView spell;

    public SpellHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.im_adapter_contact_first_spell);
        spell = (TextView) itemView.findViewById(R.id.spell);
    }

    @Override
    public void bind(Context context, BaseContactAdapter.LetterItem item, ContactActionListener listener) {
        super.bind(context, item, listener);
        spell.setText(item.getLetter());
    }
}
