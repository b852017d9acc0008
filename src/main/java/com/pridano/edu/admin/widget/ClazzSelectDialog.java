/*
 * Wraps a bottom sheet dialog holding a read-only NumberPicker with cancel and confirm buttons,
 * used to pick one index out of a count of entries. Callers construct it, set the listener, call
 * setSelect and then setValue, which applies the stored selection and installs a formatter that
 * asks the listener for labels, and then call show. Confirming stores the picker value, dismisses
 * the dialog and then reports the index to the listener.
 */
package com.pridano.edu.admin.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.util.UiUtils;

public class ClazzSelectDialog {
    private Context context;
    private android.support.design.widget.BottomSheetDialog dialog;
    private int select;
    private ValueSelectListener listener;

    private NumberPicker picker;

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a listener, confirm does nothing: the dialog stays open and select keeps its
            // old value.
            if (listener != null) {
                select = picker.getValue();
                dismiss();
                listener.onValueSelected(v, select);
            }
        }
    };

    public ClazzSelectDialog(Context context) {
        this.context = context;
        init();
    }

    public void setListener(ValueSelectListener listener) {
        this.listener = listener;
    }

    private void init() {
        dialog = new android.support.design.widget.BottomSheetDialog(context,
                R.style.Theme_Design_Admin_BottomSheetDialog);

        View view = View.inflate(context, R.layout.dialog_clazz_select, null);

        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.sure);

        picker = (NumberPicker) view.findViewById(R.id.number_picker);
        ViewGroup.LayoutParams lp = picker.getLayoutParams();
        // LayoutParams width is in raw pixels, so this is 270 px at every screen density.
        lp.width = 270;
        picker.setLayoutParams(lp);

        UiUtils.makeNumberPickerReadOnly(picker);
        UiUtils.setPickerDividerDrawable(picker, new ColorDrawable(context.getResources()
                .getColor(R.color.palette_primary_color)));
        picker.setWrapSelectorWheel(true);

        dialog.setContentView(view);
        cancel.setOnClickListener(cancelListener);
        confirm.setOnClickListener(confirmListener);
    }

    public void setSelect(int select) {
        this.select = select;
    }

    /**
     * The range runs from 0 to count - 1; for example, a count of 5 gives indices 0 to 4. The
     * value from setSelect is applied at the end, so setSelect must be called before this method
     * to take effect.
     */
    public void setValue(int count) {
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                // The listener field is read each time a label is formatted, so labels follow
                // whichever listener is current at that moment.
                return listener != null ? listener.formatValue(i) : null;
            }
        });
        picker.setValue(select);
    }

    public void show() {
        if (null != dialog) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public interface ValueSelectListener {
        String formatValue(int index);

        void onValueSelected(View target, int index);
    }
}
