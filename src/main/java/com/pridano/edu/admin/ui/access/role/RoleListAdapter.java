/*
 * Turns a list of characters into a flat list of RecyclerView rows. Each non-null character gets a
 * header row with its name and a collapsible member list, then a classroom row if it has
 * classrooms, then a border row, and one extra border opens the list. The flat items list is
 * rebuilt by a data observer registered in the constructor, so callers replace characters and then
 * call notifyDataSetChanged. View types 0, 1 and 2 tie each Item to its holder in newHolder.
 * Header rows pass their character ID to the DeleteListener.
 */
package com.pridano.edu.admin.ui.access.role;

import android.app.statusbar.ViewRecycler;
import android.content.Context;
import android.edu.admin.business.domain.Character;
import android.edu.admin.business.domain.Classroom;
import android.edu.admin.business.domain.Member;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份列表适配器。
 */
public class RoleListAdapter extends ContextAdapter
{
    /**
     * The flat row list read by getItemViewType, bindHolder and getItemCount. Only onChanged and
     * destroy rewrite it.
     */
    private final List<Item> items = new ArrayList<>();
    /**
     * One pool shared by every CharacterItem. Header rows ask it for member views before inflating
     * new ones.
     */
    private final ViewRecycler viewPool = new ViewRecycler();

    /**
     * Holds the caller's list reference itself, so removeCharacter removes from that same list.
     */
    private List<Character> characters = new ArrayList<>();
    private DeleteListener deleteListener;

    // 内容变更处理
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        // Runs synchronously on every notifyDataSetChanged, so items already match characters when
        // the next getItemCount call reads it.
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            // Worked example: character A with two classrooms and B with none gives Border, A
            // header, A classes, Border, B header, Border, which is six rows. A null or empty list
            // leaves zero rows.
            if (characters != null && !characters.isEmpty()) {
                items.add(new BorderItem());       // 边界
                for (Character character: characters) {
                    // A null entry adds no header and no trailing border.
                    if (character != null) {
                        items.add(new CharacterItem(character, viewPool));
                        List<Classroom> clazzroom = character.clazzroom;
                        if (clazzroom != null && !clazzroom.isEmpty()) {
                            items.add(new ClassItem(clazzroom));
                        }
                        items.add(new BorderItem());
                    }
                }
            }
        }
    };

    /**
     * Registering here ties the observer to the adapter's whole life until destroy unregisters it.
     */
    RoleListAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * 删除一个身份。
     * @param characterID 身份编号。
     */
    public void removeCharacter(String characterID) {
        // Entries whose characterID equals the argument are removed and null entries are skipped.
        // A null ID or empty list removes nothing.
        if (characters != null && !characters.isEmpty()) {
            if (characterID != null) {
                for (int i=0; i<characters.size(); i++) {
                    Character character = characters.get(i);
                    if (character == null) {
                        continue;
                    }
                    if (characterID.equals(character.characterID)) {
                        characters.remove(i);
                    }
                }
            }
        }
        // Notifies even when nothing matched, so items is always rebuilt from characters.
        notifyDataSetChanged();
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * 设置显示内容。
     * @param characters 待显示的内容列表。
     */
    public void setCharacters(List<Character> characters) {
        this.characters = characters;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from newHolder, and all three holder types
        // extend ItemHolder.
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    public ItemHolder newHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = null;
        // The cases mirror the Item view types: 0 CharacterItem to header, 1 ClassItem to classes,
        // 2 BorderItem to border. Any other value returns null.
        switch (viewType) {
            case 0: {
                holder = new HeaderHolder(context, parent);
                break;
            }
            case 1: {
                holder = new ClassHolder(context, parent);
                break;
            }
            case 2: {
                holder = new BorderHolder(context, parent);
                break;
            }
        }
        return holder;
    }

    public void bindHolder(ItemHolder holder, int position) {
        // The holder and the item at this position share one viewType, so the raw-typed bind gets
        // an item of the type it expects.
        holder.bind(context, items.get(position), deleteListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        // After this, notifyDataSetChanged no longer rebuilds items, so the list stays at zero
        // rows.
        items.clear();
        unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * Receives the characterID captured when that header row was last bound.
     */
    interface DeleteListener {
        void onDelete(String characterID);
    }

    interface Item {
        int getViewType();
    }

    /**
     * Copies name, members and ID out of the Character when items are rebuilt. Later changes to
     * the Character fields are not seen until the next rebuild.
     */
    static class CharacterItem implements Item
    {
        private String characterName;
        private List<Member> memberList;
        private String characterID;
        private final ViewRecycler viewPool;

        CharacterItem(Character character, ViewRecycler viewPool) {
            this.characterName = character.characterName;
            this.memberList = character.member;
            this.characterID = character.characterID;
            this.viewPool = viewPool;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    /**
     * onChanged only creates this for a non-null, non-empty classroom list.
     */
    class ClassItem implements Item
    {
        private List<Classroom> classrooms;

        ClassItem(List<Classroom> classroom) {
            this.classrooms = classroom;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    static class BorderItem implements Item
    {
        @Override
        public int getViewType() {
            return 2;
        }
    }

    /**
     * Header row showing a character's name, a tap area that expands or collapses its members, and
     * a delete action.
     */
    static class HeaderHolder extends ItemHolder<CharacterItem> {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.open_layout)
        RelativeLayout openLayout;
        @BindView(R.id.content_layout)
        LinearLayout contentLayout;
        @BindView(R.id.icon_open)
        ImageView iconOpen;
        @BindView(R.id.delete)
        TextView delete;

        HeaderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_role_header);
        }

        @Override
        public void bind(Context context, final CharacterItem item, DeleteListener listener) {
            super.bind(context, item, listener);

            name.setText(item.characterName);

            bindMembers(context, item.memberList, item.characterID, item.viewPool, listener);
        }

        private void bindMembers(Context context, List<Member> members, final String characterID, ViewRecycler viewPool, final DeleteListener listener) {
            // Collapsing and emptying first means a recycled holder never shows the previous
            // character's members or open state.
            contentLayout.setVisibility(View.GONE);
            contentLayout.removeAllViews();
            if (members != null && !members.isEmpty()) {
                for (int i=0; i<members.size(); i++) {
                    Member member = members.get(i);
                    // Asks the pool for a key-0 view first and inflates only on a miss. Either way
                    // it is attached by the addView below.
                    View view = obtainMemberView(context, contentLayout, viewPool);
                    TextView alias = (TextView) view.findViewById(R.id.alias);
                    View line = view.findViewById(R.id.line);
                    alias.setText(member.name);
                    // Hides the divider under the last member only. With three members, the first
                    // two keep their line.
                    if (i == members.size() - 1) {
                        line.setVisibility(View.GONE);
                    }
                    contentLayout.addView(view);
                }
            }

            // The open state is read from contentLayout visibility, not stored. Opening sets the
            // _s triangle and closing sets the _n triangle.
            openLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentLayout.getVisibility() == View.GONE) {
                        iconOpen.setBackgroundResource(R.drawable.icon_character_triangle_s);
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        iconOpen.setBackgroundResource(R.drawable.icon_character_triangle_n);
                        contentLayout.setVisibility(View.GONE);
                    }

                }
            });

            // The listener and ID are the ones from this bind, so a rebound holder reports its new
            // character.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(characterID);
                    }
                }
            });
        }

        private View obtainMemberView(Context context, LinearLayout parent, ViewRecycler viewPool) {
            View view = viewPool.obtain(0);
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_access_role_person, parent, false);
            }
            return view;
        }
    }

    static class ClassHolder extends ItemHolder<ClassItem>
    {
        @BindView(R.id.standard_layout)
        LinearLayout standardLayout;

        ClassHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_list_standard);
        }

        @Override
        public void bind(Context context, ClassItem item, DeleteListener listener) {
            super.bind(context, item, listener);

            // Each bind clears the previous rows and inflates one class_name row per non-null
            // classroom.
            standardLayout.removeAllViews();
            for (Classroom classroom: item.classrooms) {
                if (classroom == null) {
                    continue;
                }
                View view = LayoutInflater.from(context).inflate(R.layout.item_access_class, standardLayout, false);

                TextView name = (TextView) view.findViewById(R.id.class_name);
                name.setText(classroom.clazzroomName);

                standardLayout.addView(view);
            }
        }
    }

    static class BorderHolder extends ItemHolder<BorderItem>
    {
        /**
         * Has no bind override. The base bind does nothing, so border rows only show their layout.
         */
        public BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_mine_border);
        }
    }

    /**
     * Narrows bind's item type per holder. The default bind is empty, for rows with no data.
     */
    static abstract class ItemHolder<I extends Item> extends com.pridano.edu.admin.base.adapter.ItemHolder {

        ItemHolder(Context context, ViewGroup parent, int layoutResId) {
            super(context, parent, layoutResId);
        }

        public void bind(Context context, I item, DeleteListener listener) {

        }
    }
}
