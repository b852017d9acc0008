/*
 * Lists invite configurations as a title row followed by one selectable row for each non-null
 * entry. The caller sets the list and then calls notifyDataSetChanged. The adapter's own data
 * observer rebuilds the rows at that point, so items changes only on that notification. Row clicks
 * go to a position listener, which tracks the highlighted row, and then to the select listener the
 * fragment supplies. View types 0 and 1 tie title rows and invite rows to their holders.
 */
package com.pridano.edu.admin.ui.invite;

import android.content.Context;
import android.edu.admin.business.domain.InviteConfigure;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteAdapter extends ContextAdapter {

    /**
     * Source list as given by setInviteList; it is not read until the next notifyDataSetChanged.
     */
    private List<InviteConfigure> inviteList;
    /**
     * Rows actually displayed; positions and view types are read from here.
     */
    private final List<ListItem> items = new ArrayList<>();

    private InviteSelectListener selectListener;
    /**
     * Adapter position of the highlighted row, or -1 until the first click.
     */
    private int selectedPosition = -1;

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        // Rebuilt on each notifyDataSetChanged. A null or empty source gives zero rows, not even
        // the title. Otherwise [A, null, B] gives title, A, B, which is 3 rows.
        @Override
        public void onChanged() {
            super.onChanged();
            //Reset all items
            items.clear();
            if (!ListUtils.isNullOrEmpty(inviteList)) {
                items.add(new TitleItem());
                for (InviteConfigure config : inviteList) {
                    if (config != null) {
                        items.add(new InviteItem(config));
                    }
                }
            }
        }
    };
    private PositionListener positionListener = new PositionListener() {
        // The first click only records the position. A click on another row later rebinds the old
        // row, whose bind draws it unselected, and then records the new one: with 2 highlighted,
        // clicking 4 refreshes row 2 and stores 4. Clicking the same row again changes nothing
        // here.
        @Override
        public void onPositionChecked(int position) {
            if (selectedPosition == -1) {
                selectedPosition = position;
            }
            if (selectedPosition != position) {
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    InviteAdapter(Context context) {
        super(context);
        // Registered in the constructor so that even the first notification builds the rows.
        registerAdapterDataObserver(dataObserver);
    }

    public void setSelectListener(InviteSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    interface InviteSelectListener {
        void onInviteSelected(InviteConfigure config);
    }

    void setInviteList(List<InviteConfigure> inviteList) {
        this.inviteList = inviteList;
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder target = null;
        // Type 0 gives the title holder and 1 the invite row; any other type yields null.
        switch (viewType) {
            case 0:
                target = new TitleHolder(context, parent);
                break;
            case 1:
                target = new StandardHolder(context, parent);
                break;
        }
        return target;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    public void bindHolder(BaseHolder holder, int position) {
        // Every holder gets the same listeners; the title holder ignores them.
        holder.bind(context, items.get(position), selectListener, positionListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        super.destroy();
        //Clear all items
        items.clear();
        if (inviteList != null) {
            inviteList.clear();
        }
        unregisterAdapterDataObserver(dataObserver);
    }

    interface PositionListener {
        void onPositionChecked(int position);
    }

    interface ListItem {
        int getItemType();
    }

    /**
     * Base for the row holders; bind does nothing by default, which is all the title row needs.
     */
    static abstract class BaseHolder<Item extends ListItem> extends ItemHolder {

        BaseHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        void bind(Context context, Item item, InviteSelectListener selectListener, PositionListener positionListener) {
            //Nothing
        }

    }

    static class InviteItem implements ListItem {

        private InviteConfigure configure;

        public InviteItem(InviteConfigure configure) {
            this.configure = configure;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }

    static class StandardHolder extends BaseHolder<InviteItem> {

        @BindView(R.id.class_name)
        TextView className;
        @BindView(R.id.choose_box)
        Button chooseBox;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_invite_standard);
        }

        @Override
        void bind(final Context context, InviteItem item, final InviteSelectListener selectListener, final PositionListener positionListener) {
            super.bind(context, item, selectListener, positionListener);
            // Every bind draws the row unselected, which is how notifyItemChanged on the old
            // position removes its highlight. A null configure leaves the text as it was, but
            // clicks are still wired.
            final InviteConfigure configure = item.configure;
            if (configure != null) {
                updateSelection(context, false);
                className.setText(configure.clazzName);
            }
            // The whole row and the button run the same handler.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(context, configure, positionListener, selectListener);
                }
            });

            chooseBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(context, configure, positionListener, selectListener);
                }
            });
        }

        private void handleClick(Context context, InviteConfigure configure, PositionListener positionListener, InviteSelectListener
                selectListener) {
            // The position listener runs first, so the old row is refreshed before this row is
            // drawn selected. The select listener receives the configure even when it is null.
            if (positionListener != null) {
                positionListener.onPositionChecked(getAdapterPosition());
            }
            if (selectListener != null) {
                selectListener.onInviteSelected(configure);
            }
            updateSelection(context, true);
        }

        private void updateSelection(Context context, boolean isSelected) {
            // Selected rows use the primary colour and a selected button state; others use the
            // primary text colour.
            className.setTextColor(isSelected ? context.getResources().getColor(R.color.palette_primary_color) : context.getResources()
                    .getColor(R.color.palette_primary_text_color));
            chooseBox.setSelected(isSelected);
        }
    }

    static class TitleHolder extends BaseHolder<TitleItem> {

        public TitleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_invite_title);
        }

    }

    static class TitleItem implements ListItem {

        @Override
        public int getItemType() {
            return 0;
        }
    }

}
