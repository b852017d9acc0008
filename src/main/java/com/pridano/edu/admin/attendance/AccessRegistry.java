/*
 * Builds a list of access entries from resources. A resource array lists style ids, and each style
 * is read against the StyleableAttrs.Access attribute set. The alias, base type and icon found in
 * a style become one EmpowermentItem. Loading happens once, in the constructor. Each create call
 * builds a new registry with its own freshly loaded list.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.res.StyleableAttrs;
import com.pridano.edu.admin.R;

/**
 * 权限项管理
 */
public class AccessRegistry {

    /**
     * Keyed by position in R.array.accessList, so the first style is key 0, the second key 1, and
     * so on; entries keep array order.
     */
    private final SparseArrayCompat<EmpowermentItem> accessItems = new SparseArrayCompat<>();

    private Context context;

    private AccessRegistry(Context context) {
        // Prefers the application context so the registry does not keep an activity alive; falls
        // back to the given context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;

        loadAccessItems();
    }

    private synchronized void loadAccessItems() {
        // The size guard makes a second call leave the already loaded items untouched.
        if (accessItems.size() == 0) {
            // 获取权限列表
            TypedArray accessList = context.getResources().obtainTypedArray(R.array.accessList);
            for (int i = 0; i < accessList.length(); i++) {
                int id = accessList.getResourceId(i, 0);

                TypedArray accessItem = context.obtainStyledAttributes(id, StyleableAttrs.Access);

                EmpowermentItem empowermentItem = new EmpowermentItem();

                for (int j = 0; j < accessItem.getIndexCount(); j++) {
                    int attrIndex = accessItem.getIndex(j);

                    // Cases are positions in StyleableAttrs.Access, not attribute ids.
                    switch (attrIndex) {
                        case R.styleable.Access_accessAlias:
                            empowermentItem.setAlias(accessItem.getText(attrIndex));
                            break;
                        case R.styleable.Access_accessBaseType:
                            // Only reached when the style defines the attribute; a style without
                            // it leaves the item's base type as the item itself starts.
                            empowermentItem.setBaseType(accessItem.getInt(attrIndex, 1));
                            break;
                        case R.styleable.Access_accessIcon:
                            empowermentItem.setIconResId(accessItem.getResourceId(attrIndex, 0));
                            break;
                        default:
                            break;
                    }
                }

                accessItems.put(i, empowermentItem);
                // Each style's TypedArray is recycled as soon as its item is stored, and the outer
                // array once the loop ends.
                accessItem.recycle();
            }
            accessList.recycle();
        }
    }

    public SparseArrayCompat<EmpowermentItem> getAccessItems() {
        return accessItems;
    }

    public static synchronized AccessRegistry create(Context context) {
        return new AccessRegistry(context);
    }
}
