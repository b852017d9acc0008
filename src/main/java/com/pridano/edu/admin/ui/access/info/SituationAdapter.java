/*
 * Feeds a RecyclerView with access situations, one row per situation, with border rows before,
 * between and after them. The fragment passes the list to setSituations and then calls
 * notifyDataSetChanged. The registered data observer rebuilds the flat items list from that list,
 * and count, view type and binding read only items. Each item reports its own view type,
 * createHolder maps the type to a holder, and bindHolder hands the item and click listener to that
 * holder. onDestroy empties both lists and detaches the observer.
 */
package com.pridano.edu.admin.ui.access.info;

import android.content.Context;
import android.edu.admin.business.domain.AccessSituation;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.SituationCache;
import com.pridano.edu.admin.attendance.SituationItem;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 门禁情况列表适配器
 */

public class SituationAdapter extends ContextAdapter {

    /**
     * Receives the clicked row's clazzroomID, which is what SituationHolder.bind passes in.
     */
    public interface OnSituationClickListener {
        /**
         * 门禁情况列表项点击事件
         *
         * @param situationId 班级ID
         */
        void onSituationClick(String situationId);
    }

    public interface AdapterItem {
        /**
         * 数据项类型
         *
         * @return 数据项类型
         */
        int getViewType();
    }

    public static class TodoHolder extends BaseSituationHolder<TodoItem> {

        public TodoHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_border);
        }
    }

    public static class SituationHolder extends BaseSituationHolder<SituationData> {
        @BindView(R.id.icon_situation)
        ImageView iconSituation;
        @BindView(R.id.content)
        TextView content;

        SituationHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_access_situation);
        }

        /**
         * Styles the row with the SituationItem looked up for the situation's status and shows the
         * classroom name; a click passes the situation's clazzroomID on, and does nothing if no
         * listener was set.
         */
        @Override
        public void bind(Context context, SituationData data, final OnSituationClickListener listener) {
            super.bind(context, data, listener);
            final AccessSituation situation = data.situation;
            SituationItem style = data.style;

            iconSituation.setBackgroundResource(style.getIconRes());
            content.setText(situation.clazzroomName);
            content.setTextColor(style.getColors());

            // A new listener is set on every bind, so a recycled holder reports the situation it
            // shows now, not one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSituationClick(situation.clazzroomID);
                    }
                }
            });
        }
    }

    /**
     * Common base for both holders, so createHolder and bindHolder can treat them alike; the type
     * parameter ties each holder to its item class.
     */
    public static abstract class BaseSituationHolder<TI extends AdapterItem> extends ItemHolder {

        BaseSituationHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        public void bind(Context context, TI data, OnSituationClickListener clickListener) {
            // Base Binding
        }
    }

    private static class TodoItem implements AdapterItem {

        @Override
        public int getViewType() {
            return ITEM_HOLDER_TODO;
        }
    }

    private static class SituationData implements AdapterItem {
        private AccessSituation situation;
        private SituationItem style;

        SituationData(AccessSituation situation, SituationItem style) {
            this.situation = situation;
            this.style = style;
        }

        @Override
        public int getViewType() {
            return ITEM_HOLDER_SITUATION;
        }
    }

    /**
     * View type codes: the items return them and createHolder switches on them, so the two must
     * stay distinct.
     */
    private static final int ITEM_HOLDER_TODO = 0x01;
    private static final int ITEM_HOLDER_SITUATION = 0x02;

    private final List<AdapterItem> items = new ArrayList<>();
    /**
     * Holds the list reference given to setSituations, not a copy, and may be null.
     */
    private List<AccessSituation> situations = new ArrayList<>();

    private OnSituationClickListener clickListener;

    /**
     * Runs when notifyDataSetChanged is called; items are rebuilt here and not in setSituations,
     * so a new list shows only after that call.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();

            // Example: three situations give seven items, border A border B border C border
            // (2n+1); a null or empty list leaves items empty.
            if (situations != null && !situations.isEmpty()) {
                items.add(new TodoItem());
                for (int index = 0; index < situations.size(); index++) {
                    AccessSituation situation = situations.get(index);
                    // The style is looked up from the shared cache once per rebuild, not on every
                    // bind.
                    SituationItem style = SituationCache.getInstance(context).getSituation(situation.status);
                    items.add(new SituationData(situation, style));
                    items.add(new TodoItem());
                }
            }
        }
    };

    SituationAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Nothing on screen changes until notifyDataSetChanged fires the observer.
     */
    public void setSituations(List<AccessSituation> situations) {
        this.situations = situations;
    }

    public void setClickListener(OnSituationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseSituationHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseSituationHolder createHolder(ViewGroup parent, int viewType) {
        BaseSituationHolder holder = null;
        switch (viewType) {
            case ITEM_HOLDER_TODO:
                holder = new TodoHolder(context, parent);
                break;
            case ITEM_HOLDER_SITUATION:
                holder = new SituationHolder(context, parent);
                break;
        }
        return holder;
    }

    public void bindHolder(BaseSituationHolder holder, int position) {
        // Passes the raw item to the holder's generic bind; this holds only while createHolder
        // pairs each view type with the holder for that item class.
        holder.bind(context, items.get(position), clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Called from the fragment's onDestroyView; it empties, in place, the same list object the
     * fragment passed to setSituations.
     */
    void onDestroy() {
        items.clear();
        unregisterAdapterDataObserver(dataObserver);

        if (situations != null) {
            situations.clear();
        }
    }
}
