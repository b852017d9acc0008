/*
 * Presents cached empowerment entries as a list made of one header row followed by one row per
 * non-null entry. setGroups only stores the source; the row list in items is rebuilt by a data
 * observer the adapter registers on itself, so a change notification must follow setGroups. View
 * types 0x01 and 0x02 select the header and group holders in createHolder, and group rows forward
 * taps to the click listener according to each entry's base type. destroy unregisters the observer
 * and empties the list.
 */
package com.pridano.edu.admin.ui.access.empowerment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.EmpowermentItem;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.List;

public class EmpowermentAdapter extends ContextAdapter {
    /**
     * Callbacks for taps on group rows, picked by the entry's base type in StandardHolder.
     */
    public interface EmpowermentClickListener {
        /**
         * 选择组织机构
         */
        public void onOrganizationClick();

        public void onCharacterClick();
    }

    private static class HeaderItem implements AdapterItem {

        @Override
        public int getViewType() {
            return 0x01;
        }
    }

    /**
     * Group row model wrapping one entry; its view type 0x02 maps to StandardHolder in
     * createHolder.
     */
    private static class GroupItem implements AdapterItem {
        private final EmpowermentItem group;

        public GroupItem(EmpowermentItem group) {
            this.group = group;
        }

        @Override
        public int getViewType() {
            return 0x02;
        }
    }

    public interface AdapterItem {
        int getViewType();
    }

    public static abstract class EmpowermentHolder<TI extends AdapterItem> extends ItemHolder {
        EmpowermentHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        /**
         * Does nothing by default, so the header holder needs no binding code of its own.
         */
        public void bind(Fragment fragmentManager, final TI item, final EmpowermentClickListener listener) {
        }
    }

    public static class TodoBorderHolder extends EmpowermentHolder<HeaderItem> {

        public TodoBorderHolder(Context context,
                                ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_border);
        }
    }

    static class StandardHolder extends EmpowermentHolder<GroupItem> {
        @BindView(R.id.group_name)
        TextView group_name;

        StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_empowerment);
        }

        @Override
        public void bind(Fragment fragmentManager, final GroupItem item, final EmpowermentClickListener listener) {
            super.bind(fragmentManager, item, listener);
            final EmpowermentItem entity = item.group;
            // The base type is read at bind time and captured by the click handler, so a tap uses
            // the value from the latest bind of this row.
            final int type = entity.getBaseType();

            group_name.setText(entity.getAlias());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Base type 1 goes to the organization callback and 2 to the character
                        // callback; any other type, or a null listener, makes the tap do nothing.
                        switch (type) {
                            case 1:
                                listener.onOrganizationClick();
                                break;

                            case 2:
                                listener.onCharacterClick();
                                break;

                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    private android.support.v4.util.SparseArrayCompat<EmpowermentItem> groups;
    private final List<AdapterItem> items = new ArrayList<>();
    private EmpowermentClickListener clickListener;

    private final Fragment fragmentManager;
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // The list is rebuilt from scratch on every change and stays empty when groups is null
            // or has no entries, so no lone header appears. Example: three non-null entries give a
            // header plus three group rows, with view types 1, 2, 2, 2.
            items.clear();

            if (groups != null) {
                final int size = groups.size();

                if (size > 0) {
                    items.add(new HeaderItem());

                    for (int idx = 0; idx != size; ++idx) {
                        // Entries are looked up with get for values 0 to size-1; null results are
                        // skipped, so items may hold fewer group rows than size.
                        EmpowermentItem group = groups.get(idx);
                        if (group != null) {
                            items.add(new GroupItem(group));
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((EmpowermentHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    EmpowermentAdapter(Context context, Fragment fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;

        // Registering the observer here means every notifyDataSetChanged call rebuilds items from
        // groups.
        registerAdapterDataObserver(dataObserver);
    }

    void setGroups(android.support.v4.util.SparseArrayCompat<EmpowermentItem> groups) {
        // Only stores the reference; items stays unchanged until a change notification arrives.
        this.groups = groups;
    }

    void setClickListener(EmpowermentClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        AdapterItem item = items.get(position);
        return item.getViewType();
    }

    public EmpowermentHolder createHolder(ViewGroup parent, int viewType) {
        EmpowermentHolder holder = null;
        switch (viewType) {
            case 0x01:
                holder = new TodoBorderHolder(context, parent);
                break;

            case 0x02:
                holder = new StandardHolder(context, parent);
                break;

            default:
                break;
        }

        return holder;
    }

    public void bindHolder(EmpowermentHolder holder, int position) {
        // The current clickListener is handed over at bind time, so rows bound before
        // setClickListener keep the earlier value until they are bound again.
        holder.bind(fragmentManager, items.get(position), clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        // After unregistering, later notifications no longer rebuild items, and the list is then
        // emptied.
        unregisterAdapterDataObserver(dataObserver);

        if (items != null) {
            items.clear();
        }
    }
}
