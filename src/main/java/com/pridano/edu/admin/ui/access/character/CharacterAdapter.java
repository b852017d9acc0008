/*
 * Shows EmpowermentCharacter entries in a RecyclerView as one header row followed by one
 * expandable row per non-null character, each row listing that character's members. setCharacters
 * does not fill the displayed rows itself. The registered data observer rebuilds the flat items
 * list whenever notifyDataSetChanged fires, so callers must notify after changing the characters.
 * Rows are created by view type (1 for the header, 2 for a character) and filled through
 * BaseViewHolder.bind, which receives the fragment, the item and the click listener.
 * toggleCharacter flips a character's isCheck and renotifies so the check icon is redrawn.
 */
package com.pridano.edu.admin.ui.access.character;

import android.app.statusbar.ViewRecycler;
import android.content.Context;
import android.edu.admin.business.domain.EmpowermentCharacter;
import android.edu.admin.business.domain.Member;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.List;

public class CharacterAdapter extends ContextAdapter {

    private OnGroupSelectListener listener;
    /**
     * The rows actually displayed; getItemCount and getItemViewType read only this list, not
     * characters.
     */
    private final List<ViewTypeItem> items = new ArrayList<>();
    private final Fragment fragment;
    /**
     * One pool shared by every CharacterItem and handed to GroupHolder when it builds member rows.
     */
    private final ViewRecycler viewPool = new ViewRecycler();
    private List<EmpowermentCharacter> characters = new ArrayList<>();
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Rebuilt from scratch on each change. For example, three characters with one null
            // give a header plus two character items, so 3 rows.
            items.clear();
            // A null or empty list leaves items empty, so not even the header is shown.
            if (characters == null || characters.isEmpty()) return;
            items.add(new HeaderItem());
            for (EmpowermentCharacter character : characters)
                if (character != null)
                    items.add(new CharacterItem(character, viewPool));

        }

        // Range changes do not rebuild items; only a full onChanged does.
        @Override
        public void onItemRangeChanged(int positionStart, int positionEnd) {
            super.onItemRangeChanged(positionStart, positionEnd);
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Registering here means the observer is in place before any notify can reach this adapter.
     */
    CharacterAdapter(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
        registerAdapterDataObserver(dataObserver);
    }

    void setCharacters(List<EmpowermentCharacter> characters) {
        // A null argument keeps the previous list. The list is held by reference, so clear() later
        // empties the caller's list too.
        if (characters != null) this.characters = characters;
    }

    /**
     * Flips only the first character whose id matches. It notifies even when nothing matched,
     * which rebuilds items from the same characters.
     */
    void toggleCharacter(String characterId) {
        if (TextUtils.isEmpty(characterId) || isCharacterListEmpty()) return;
        int size = characters.size();
        for (int i = 0; i < size; i++) {
            EmpowermentCharacter character = characters.get(i);
            if (character == null || !characterId.equals(character.characterID))
                continue;
            character.isCheck = !character.isCheck;
            break;
        }
        notifyDataSetChanged();
    }

    private boolean isCharacterListEmpty() {
        return characters == null || characters.isEmpty();
    }

    /**
     * Does not notify, so the displayed items stay until the next onChanged.
     */
    public void clear() {
        if (characters != null) characters.clear();
    }

    void setListener(OnGroupSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * A view type other than 1 or 2 yields null.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new HeaderViewHolder(context, parent);
                break;
            case 2:
                holder = new GroupHolder(context, parent);
                break;
            default:
                break;
        }
        return holder;
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        // The holder is a raw BaseViewHolder, so the item is passed unchecked. A GroupHolder
        // receives a CharacterItem only because both use view type 2.
        holder.bind(fragment, items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        unregisterAdapterDataObserver(dataObserver);
        if (items != null) items.clear();
        clear();
        viewPool.clear();
    }

    public interface OnGroupSelectListener {
        /**
         * num is the size of the character's member list, null entries included.
         */
        void onGroupClick(String characterId, int num);
    }

    public interface ViewTypeItem {
        int getViewType();
    }

    /**
     * The default bind does nothing, and the header holder relies on that.
     */
    public abstract static class BaseViewHolder<TI extends ViewTypeItem> extends ItemHolder {

        BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        public void bind(Fragment fragment, TI item, OnGroupSelectListener listener) {
        }
    }

    private static class HeaderItem implements ViewTypeItem {
        @Override
        public int getViewType() {
            return 1;
        }
    }

    public static class HeaderViewHolder extends BaseViewHolder<HeaderItem> {

        public HeaderViewHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_border);
        }
    }

    /**
     * Wraps the character without copying it, so isChecked reads the live isCheck flag changed by
     * toggleCharacter.
     */
    private static class CharacterItem implements ViewTypeItem {

        private final EmpowermentCharacter character;
        private final ViewRecycler viewPool;

        CharacterItem(EmpowermentCharacter character, ViewRecycler viewPool) {
            this.character = character;
            this.viewPool = viewPool;
        }

        boolean isChecked() {
            return character.isCheck;
        }

        int getCheckIcon() {
            return isChecked() ? R.drawable.icon_warrant_radio_s : R.drawable.icon_warrant_radio_n;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    static class GroupHolder extends BaseViewHolder<CharacterItem> {

        @BindView(R.id.character_name)
        TextView characterName;
        @BindView(R.id.check)
        ImageView check;
        @BindView(R.id.arrow_icon)
        ImageView arrowIcon;
        @BindView(R.id.group_number)
        TextView groupNumber;
        @BindView(R.id.member_group)
        LinearLayout memberGroup;
        @BindView(R.id.title_group)
        LinearLayout titleGroup;
        /**
         * Expansion is kept on the holder, not on the character, and is reset when the holder is
         * rebound to another character.
         */
        private boolean expanded = false;
        /**
         * Compared by reference in bind to detect that this holder now shows a different
         * character.
         */
        private EmpowermentCharacter boundCharacter;

        GroupHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_character);
        }

        @Override
        public void bind(final Fragment fragment, CharacterItem item, final OnGroupSelectListener listener) {
            super.bind(fragment, item, listener);
            final EmpowermentCharacter character = item.character;
            Context context = fragment.getContext();
            final List<Member> members = character.member;
            // Expansion survives a rebind to the same character object, such as the rebuild after
            // toggleCharacter. It is cleared when the character changes or has no members.
            if (character != boundCharacter || members == null || members.isEmpty()) expanded = false;
            boundCharacter = character;
            memberGroup.setVisibility(expanded ? View.VISIBLE : View.GONE);

            characterName.setText(character.characterName);
            // Counts list entries, including null members that bindMembers skips.
            groupNumber.setText(context.getString(R.string.access_group_name_format, members == null ? 0 : members.size()));
            check.setImageResource(item.getCheckIcon());
            arrowIcon.setImageResource(expanded ? R.drawable.icon_character_arrow_s : R.drawable.icon_character_arrow_n);
            // Member rows are rebuilt on every bind, even while the group is collapsed.
            bindMembers(fragment, members, item.viewPool);

            //触发列表项的点击事件
            titleGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Captured members list, so the count is the one from the last bind.
                        int number = members == null ? 0 : members.size();
                        listener.onGroupClick(character.characterID, number);
                    }
                }
            });

            //触发展开事件
            arrowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A character without members never expands.
                    if (members == null || members.isEmpty()) return;
                    expanded = !expanded;
                    arrowIcon.setImageResource(expanded ? R.drawable.icon_character_arrow_s : R.drawable.icon_character_arrow_n);
                    memberGroup.setVisibility(expanded ? View.VISIBLE : View.GONE);

                }
            });
        }

        private void bindMembers(Fragment fragment, List<Member> members, ViewRecycler viewPool) {
            // With no members this returns after removeAllViews, so memberGroup is left empty.
            memberGroup.removeAllViews();
            if (members == null || members.isEmpty()) return;
            int memberSize = members.size();
            for (int i = 0; i < memberSize; i++) {
                Member member = members.get(i);
                // Null members get no row but still count in the number shown.
                if (member == null) continue;
                View memberView = obtainMemberView(fragment.getContext(), memberGroup, viewPool);
                TextView name = (TextView) memberView.findViewById(R.id.name);
                name.setText(member.name);
                memberGroup.addView(memberView);
            }
        }

        /**
         * 如果视图池中有可以复用的View就取出，否则新建
         */
        private View obtainMemberView(Context context, LinearLayout parent, ViewRecycler viewPool) {
            View memberView = viewPool.obtain(0);
            if (memberView == null) {
                // Not attached here because bindMembers adds the view to memberGroup itself.
                memberView = LayoutInflater.from(context).inflate(R.layout.adapter_character_member_item, parent, false);
            }
            return memberView;
        }
    }
}
