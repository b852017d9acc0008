/*
 * Shows classes as tappable name chips, styled as selected for the class whose clazzID matches the
 * selected class. The owner supplies the list, the selection and the click listener through
 * setters that don't notify the adapter, so the owner must call a notify method for changes to
 * appear. Each row passes a tap on its chip to the listener together with its class.
 */
package com.pridano.edu.admin.ui.record;

import android.content.Context;
import android.edu.admin.business.domain.Clazz;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.List;

class RecordClazzAdapter extends ContextAdapter<RecordClazzAdapter.RecordClazzHolder> {

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never indexes it.
        return clazzes != null ? clazzes.size() : 0;
    }

    public RecordClazzAdapter(Context context) {
        super(context);
    }

    /**
     * The list is kept as given, so later changes to it by the caller show up on the next rebind.
     */
    public void setClazzes(List<Clazz> clazzes) {
        this.clazzes = clazzes;
    }

    public void setSelectedClazz(Clazz selectedClazz) {
        this.selectedClazz = selectedClazz;
    }

    public void setClazzClickListener(OnClazzClickListener listener) {
        this.listener = listener;
    }

    private List<Clazz> clazzes;
    private Clazz selectedClazz;
    private OnClazzClickListener listener;

    @Override
    public RecordClazzHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordClazzHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(RecordClazzHolder holder, int position) {
        // Every row gets the current selection, so changing it takes effect only on rebinding.
        holder.bind(clazzes.get(position), selectedClazz, listener);
    }

    public static class RecordClazzHolder extends ItemHolder {

        @BindView(R.id.clazz_tiny_name)
        TextView clazzTinyName;

        public RecordClazzHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_record_clazz);
        }

        public void bind(final Clazz clazz, Clazz currentClazz, final OnClazzClickListener listener) {
            // Rows are matched by clazzID with TextUtils.equals, which also counts two null ids as
            // equal; a null selection styles every row as default.
            if (currentClazz != null && TextUtils.equals(clazz.clazzID, currentClazz.clazzID)) {
                clazzTinyName.setTextColor(itemView.getContext().getResources().getColor(R.color.text_register_two_nav_selected));
                clazzTinyName.setBackgroundResource(R.drawable.btn_register_two_nav_selected_selector);
            } else {
                clazzTinyName.setTextColor(itemView.getContext().getResources().getColor(R.color.text_register_two_nav_default));
                clazzTinyName.setBackgroundResource(R.drawable.btn_register_two_nav_default_selector);
            }
            clazzTinyName.setText(clazz.clazzTinyName);
            // A new listener is set on each bind so that a recycled row reports the class it shows
            // now, not the one it showed before.
            clazzTinyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClazzClick(clazz);
                    }
                }
            });
        }
    }

    public interface OnClazzClickListener {
        void onClazzClick(Clazz clazz);
    }
}
