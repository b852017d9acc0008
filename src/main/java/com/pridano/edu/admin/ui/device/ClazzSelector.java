/*
 * Wraps a ClazzSelectDialog so a caller can list classes and get back the tapped one. The caller
 * registers an OnClazzSelectListener, binds a class list, then calls show. The dialog asks for
 * each row's label by index and reports the chosen index, which is mapped back to the Clazz at
 * that index in the bound list.
 */
package com.pridano.edu.admin.ui.device;

import android.content.Context;
import android.edu.admin.business.domain.Clazz;
import android.view.View;

import com.pridano.edu.admin.widget.ClazzSelectDialog;

import java.util.List;

/**
 * 选班组件。以弹窗列出班级，并回调所选班级。<br/>
 *
 */
public class ClazzSelector {
    private ClazzSelectDialog dialog;
    private OnClazzSelectListener listener;

    ClazzSelector(Context context) {
        dialog = new ClazzSelectDialog(context);
    }

    /**
     * 注册班级切换回调
     *
     * @param listener 班级监听器
     */
    public void setListener(OnClazzSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定班级
     *
     * @param clazzes 班级
     */
    public void bindClazzes(List<Clazz> clazzes) {
        // The row count is taken once here, so items added to the list later are not offered; a
        // null list throws NullPointerException.
        dialog.setValue(clazzes.size());
        dialog.setListener(new ClazzSelectDialog.ValueSelectListener() {
            @Override
            public String formatValue(int index) {
                Clazz clazz = clazzes.get(index);
                String formattedValue;
                if (clazz != null) {
                    formattedValue = clazz.clazzTinyName;
                } else {
                    formattedValue = null;
                }
                return formattedValue;
            }

            @Override
            public void onValueSelected(View view, int index) {
                Clazz clazz = clazzes.get(index);
                // The listener field is read at tap time, so it may be registered before or after
                // binding; a null list entry is passed on as null.
                if (listener != null) {
                    listener.onClazzSelected(clazz);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public interface OnClazzSelectListener {
        void onClazzSelected(Clazz clazz);
    }
}
