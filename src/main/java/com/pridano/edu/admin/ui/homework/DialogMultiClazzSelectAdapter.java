/*
 * Shows a list of classes as rows that can be checked, and reports each toggle to a listener. The
 * constructor sets isChecked on each Clazz in the list according to whether it appears in the
 * already-checked list. bindHolder hands the clazz at a position, together with the current
 * listener, to a holder. The holder's click handlers flip isChecked, update the button and the
 * name color, and then call the listener. The checked state lives on the Clazz objects themselves,
 * so it survives holder reuse and is visible to any other code holding the same objects.
 */
package com.pridano.edu.admin.ui.homework;

import android.content.Context;
import android.edu.admin.business.domain.Clazz;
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

import java.util.List;

public class DialogMultiClazzSelectAdapter extends ContextAdapter {

    /**
     * Called after a row toggles, with the new state and the clazz whose isChecked has already
     * been changed.
     */
    interface ClazzCheckListener {
        void onChecked(boolean checked, Clazz clazz);
    }

    private final List<Clazz> clazzList;
    /**
     * Read only in the constructor to seed isChecked; later toggles change the Clazz flags, not
     * this list.
     */
    private List<Clazz> checkedClazzList;
    private ClazzCheckListener listener;

    class ClazzSelectHolder extends ItemHolder {
        @BindView(R.id.clazz_name)
        TextView clazzName;
        @BindView(R.id.choose_box)
        Button chooseBox;

        ClazzSelectHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_multi_clazz_select);
        }

        /**
         * Both the whole row and the button toggle the clazz. The listener is captured at bind
         * time, so a listener set after binding reaches only rows bound afterwards.
         */
        void bind(final Clazz clazz, final ClazzCheckListener listener) {
            clazzName.setText(clazz == null ? null : clazz.clazzShortName);
            updateCheckBox(clazz);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleChecked(listener,clazz);
                }
            });
            chooseBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleChecked(listener,clazz);
                }
            });
        }

        private void updateCheckBox(Clazz clazz) {
            if (clazz != null) {
                boolean isChecked = clazz.isChecked;
                chooseBox.setSelected(isChecked);
            }
        }


        private void toggleChecked(ClazzCheckListener listener, Clazz clazz) {
            // Without a listener or a clazz, a click does nothing: neither the flag nor the button
            // changes.
            if (listener == null || clazz == null) return;
            // Example: isChecked false becomes true, the button is selected, the listener gets
            // (true, clazz) and the name turns the primary color.
            boolean isSelected = !clazz.isChecked;
            clazz.isChecked = isSelected;
            chooseBox.setSelected(isSelected);
            listener.onChecked(isSelected, clazz);
            updateNameColor(isSelected);
        }

        private void updateNameColor(boolean isSelected) {
            clazzName.setTextColor(isSelected ? DialogMultiClazzSelectAdapter.this.context.getResources().getColor(R.color.palette_primary_color)
                    : DialogMultiClazzSelectAdapter.this.context.getResources().getColor(R.color.palette_primary_text_color));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ClazzSelectHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    DialogMultiClazzSelectAdapter(Context context, List<Clazz> clazzList, List<Clazz> checkedClazzes) {
        super(context);
        this.clazzList = clazzList;
        checkedClazzList = checkedClazzes;
        markCheckedClazzes();
    }

    private void markCheckedClazzes() {
        if (!ListUtils.isNullOrEmpty(clazzList)) for (Clazz clazz : clazzList) {
            // Null entries are skipped and keep no flag; every other entry gets its isChecked
            // overwritten, so stale flags from earlier use are reset.
            if (clazz != null) clazz.isChecked = isClazzChecked(clazz);
        }
    }

    private boolean isClazzChecked(Clazz clazz) {
        // contains uses Clazz.equals. A null or empty checked list means no clazz starts checked.
        return !ListUtils.isNullOrEmpty(checkedClazzList) && checkedClazzList.contains(clazz);
    }

    public void setListener(ClazzCheckListener listener) {
        this.listener = listener;
    }


    public ClazzSelectHolder createHolder(ViewGroup parent, int viewType) {
        return new ClazzSelectHolder(context, parent);
    }

    public void bindHolder(ClazzSelectHolder holder, int position) {
        // The position must be below clazzList.size(), the same list that getItemCount counts.
        holder.bind(clazzList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        // Assumes clazzList is non-null here, even though markCheckedClazzes tolerates a null
        // list.
        return clazzList.size();
    }

}
