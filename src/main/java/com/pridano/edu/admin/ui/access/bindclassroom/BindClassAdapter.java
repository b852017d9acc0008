/*
 * Drives a three-row form for choosing a building, a classroom in that building and a lock code,
 * backed by the building configs the fragment hands in. Rows live in items, which only the
 * registered data observer rebuilds, so every state change must end in notifyDataSetChanged.
 * Picker rows open a bottom-sheet NumberPicker whose confirm button reports the chosen id and name
 * to selectionListener, and the lock row reports each edit the same way. The listener updates the
 * selection fields and the class list and clears dependent choices before triggering the rebuild.
 * The fragment then reads the result through the getters.
 */
package com.pridano.edu.admin.ui.access.bindclassroom;

import android.content.Context;
import android.edu.admin.business.domain.AccessBindConfig;
import android.edu.admin.business.domain.AccessClass;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;

import java.util.ArrayList;
import java.util.List;

public class BindClassAdapter extends ContextAdapter {
    /**
     * Filled only in dataObserver.onChanged, so getItemCount is zero until the first
     * notifyDataSetChanged.
     */
    private final List<Item> items = new ArrayList<>();

    /**
     * setBuildingConfigs stores the reference it is given, so destroy clears the caller's list
     * object as well.
     */
    private List<AccessBindConfig> buildingConfigs = new ArrayList<>();
    /**
     * Classrooms of the selected building, taken from the matching config's clazzroom list. It
     * becomes null when no config matches the id.
     */
    private List<AccessClass> classes = new ArrayList<>();
    private String buildingName;
    private String floorName;
    private String className;
    private String classId;
    /**
     * Seeded from the classroom's stored code when a class is chosen, then overwritten by every
     * edit in the lock row.
     */
    private String lockCodeHistory;

    /**
     * createHolder maps the values: 0 for PickerItem rows and 1 for LockItem rows.
     */
    interface Item {
        int getViewType();
    }

    /**
     * lockCode is the text placed in the edit field when the row is bound and may be null.
     */
    static class LockItem implements Item {
        private String lockCode;

        LockItem(String lockCode) {
            this.lockCode = lockCode;
        }

        String getTitle(Context context) {
            return context.getString(R.string.access_lock);
        }

        String getHint(Context context) {
            return context.getString(R.string.confirm_choose_lock);
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * type selects the callback fired on confirm (0 building, 1 floor, 2 class) and the name list
     * getNames returns. ids holds one id per name at the same index, because both lists are
     * appended together in buildBuildingItem and buildClassItem.
     */
    static class PickerItem implements Item {
        private int type;
        private String title;
        private String selectedName;
        private List<String> ids = new ArrayList<>();
        private List<String> classNames = new ArrayList<>();
        private List<String> buildingNames = new ArrayList<>();

        public PickerItem() {
        }

        /**
         * Returns the same instance; nothing is copied or checked.
         */
        public PickerItem build() {
            return this;
        }

        String getHint(Context context) {
            return context.getString(R.string.tour_record_please_select);
        }

        public String getTitle() {
            return title;
        }

        String getSelectedName() {
            return selectedName;
        }

        String[] getIds() {
            // An empty array instead of null when there are no ids.
            return (ids == null || ids.isEmpty()) ? new String[0] : ids.toArray(new String[ids.size()]);
        }

        String[] getNames() {
            // Stays null for an empty list and for any type other than 0 or 2, and showPicker then
            // returns without opening a dialog.
            String[] names = null;
            switch (type) {
                case 0: {
                    if (buildingNames != null && !buildingNames.isEmpty()) {
                        names = buildingNames.toArray(new String[buildingNames.size()]);
                    }
                    break;
                }

                case 2: {
                    if (classNames != null && !classNames.isEmpty()) {
                        names = classNames.toArray(new String[classNames.size()]);
                    }
                    break;
                }
            }

            return names;
        }

        @Override
        public int getViewType() {
            return 0;
        }

    }

    /**
     * Adds a typed bind step that receives the adapter's shared listener along with the row's
     * item.
     */
    abstract static class ItemHolder<T extends Item> extends com.pridano.edu.admin.base.adapter.ItemHolder {

        ItemHolder(Context context, ViewGroup viewGroup, int layoutId) {
            super(context, viewGroup, layoutId);
        }

        public abstract void bind(Context context, T item, SelectionListener listener);
    }

    static class LockHolder extends ItemHolder<LockItem> {

        /**
         * The watcher added on the last bind, kept so the next bind of this recycled holder can
         * remove it.
         */
        TextWatcher textWatcher;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.edit)
        EditText editText;

        LockHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.adapter_access_lock);
        }

        @Override
        public void bind(Context context, final LockItem item, final SelectionListener listener) {
            final String lockCode = item.lockCode;

            title.setText(item.getTitle(context));
            editText.setText(lockCode);
            editText.setHint(item.getHint(context));
            if (lockCode != null) {
                // Puts the cursor after the last character; a six-character code places it at
                // index 6.
                editText.setSelection(lockCode.length());
            }

            // Removing the earlier watcher keeps a reused holder from reporting each edit once per
            // past bind.
            if (textWatcher != null) {
                editText.removeTextChangedListener(textWatcher);
                textWatcher = null;
            }

            textWatcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit, including clearing the field, sends the full current text, so
                    // the adapter's lock code mirrors the field.
                    final String code = s.toString();
                    if (listener != null) {
                        listener.onLockCodeChanged(code);
                    }
                }

            };
            editText.addTextChangedListener(textWatcher);
        }

    }

    static class StandardHolder extends ItemHolder<PickerItem> {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.select_name)
        TextView selectName;

        /**
         * Position of the last scroll in this holder's dialog. It survives between openings and
         * seeds the picker the next time.
         */
        private int selectedIndex;

        public StandardHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.adapter_tour_standar);
        }

        @Override
        public void bind(Context context, final PickerItem item, final SelectionListener listener) {
            title.setText(item.getTitle());
            selectName.setText(item.getSelectedName());
            selectName.setHint(item.getHint(context));

            // The listener is replaced on each bind, so a click opens the picker for the item this
            // holder currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker(itemView.getContext(),
                            item.type, item.getNames(), item.getIds(), listener);
                }
            });
        }

        private void showPicker(Context context, final int type, final String[] names,
                                final String[] ids, final SelectionListener listener) {
            final View pickerView = View.inflate(context, R.layout.dialog_clazz_select, null);

            final TextView cancel = (TextView) pickerView.findViewById(R.id.cancel);
            final TextView sure = (TextView) pickerView.findViewById(R.id.sure);
            final TextView titleView = (TextView) pickerView.findViewById(R.id.title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(context.getString(R.string.access_building));
            cancel.setText(context.getString(R.string.opt_close));
            final NumberPicker numberPicker = (NumberPicker) pickerView.findViewById(R.id.number_picker);
            // Blocks focus on the picker's inner input so values can only be scrolled, not typed.
            numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // With no names or ids the method returns before any dialog is built, so the click
            // shows nothing.
            if (names == null || names.length <= 0 || ids == null || ids.length <= 0) {
                return;
            }
            numberPicker.setDisplayedValues(names);
            numberPicker.setMinValue(0);
            // The range 0 to length-1 matches array indices; three buildings give values 0, 1 and
            // 2.
            numberPicker.setMaxValue(names.length - 1);
            numberPicker.setValue(selectedIndex);
            numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedIndex = newVal;
                }
            });

            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.Theme_Design_Admin_BottomSheetDialog);
            bottomSheetDialog.setContentView(pickerView);
            bottomSheetDialog.show();

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback, which may rebuild every row.
                    bottomSheetDialog.dismiss();
                    if (listener != null) {
                        // The same index reads both parallel arrays, so names[i] and ids[i]
                        // describe one entry.
                        int index = numberPicker.getValue();
                        final String name = names[index];
                        final String id = ids[index];
                        // Types map to callbacks as 0 building, 1 floor, 2 class; other types
                        // report nothing.
                        switch (type) {
                            case 0: {
                                listener.onBuildingSelected(id, name);
                                break;
                            }

                            case 1: {
                                listener.onFloorSelected(id, name);
                                break;
                            }

                            case 2: {
                                listener.onClassSelected(id, name);
                                break;
                            }
                        }
                    }
                }
            });

        }

    }

    /**
     * Callbacks from rows back to the adapter. Each id and name pair comes from one picker index.
     */
    public interface SelectionListener {
        void onBuildingSelected(String id, String name);

        void onFloorSelected(String id, String name);

        void onClassSelected(String id, String name);

        void onLockCodeChanged(String code);
    }

    // Rebuilds the rows (building, class, lock) whenever the data set changes.
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Rows are always rebuilt as building picker, class picker, lock row, fixing them at
            // positions 0, 1 and 2. Each shows the current selection field.
            items.clear();
            items.add(buildBuildingItem(buildingConfigs, buildingName));
            items.add(buildClassItem(classes, className));
            items.add(new LockItem(lockCodeHistory));
        }
    };

    /**
     * Shared by all holders. Each pick only acts when the name differs from the current one, so
     * confirming the same entry again causes no rebuild.
     */
    private SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onBuildingSelected(String id, String name) {
            // A new building loads its classrooms and clears the class, class id and lock code, so
            // the class picker and lock field show empty after the rebuild.
            if (!name.equals(buildingName)) {
                buildingName = name;
                classes = findClassrooms(id);
                resetSelection(0);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onFloorSelected(String id, String name) {
            // Handled like a building: the id is looked up in buildingConfigs and the class choice
            // and lock code are cleared.
            if (!name.equals(floorName)) {
                floorName = name;
                classes = findClassrooms(id);
                resetSelection(1);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onClassSelected(String classId, String className) {
            if (!className.equals(BindClassAdapter.this.className)) {
                BindClassAdapter.this.className = className;
                BindClassAdapter.this.classId = classId;
                // Pre-fills the lock field with the code already stored for this classroom in the
                // current class list, or null if none is found.
                lockCodeHistory = findLockCode(classId);
                resetSelection(2);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onLockCodeChanged(String code) {
            // Only the stored value changes; the field already shows the text, so no rebuild is
            // triggered.
            lockCodeHistory = code;
        }
    };

    BindClassAdapter(Context context) {
        super(context);
        // Registered before the list sees the adapter, so the fragment's first
        // notifyDataSetChanged fills items.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only builds ItemHolder subclasses.
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public ItemHolder createHolder(ViewGroup viewGroup, int viewType) {
        // Unknown view types yield null; getItemViewType only produces 0 and 1.
        ItemHolder holder = null;
        switch (viewType) {
            case 0: {
                holder = new StandardHolder(context, viewGroup);
                break;
            }

            case 1: {
                holder = new LockHolder(context, viewGroup);
                break;
            }
        }

        return holder;
    }

    public void bindHolder(ItemHolder itemHolder, int position) {
        // The item's class matches the holder's type parameter because both come from the same
        // position's view type.
        itemHolder.bind(context, items.get(position), selectionListener);
    }

    void setBuildingConfigs(List<AccessBindConfig> buildingConfigs) {
        // Takes effect only at the next notifyDataSetChanged, when the building picker is rebuilt.
        this.buildingConfigs = buildingConfigs;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private String findLockCode(String clazzroomId) {
        String code = null;
        // Linear search in which the first match wins; null entries are skipped and null is
        // returned when nothing matches.
        if (classes != null && !classes.isEmpty()) {
            for (AccessClass ac : classes) {
                if (ac != null && clazzroomId.equals(ac.clazzroomID)) {
                    code = ac.lockCodeHistory;
                    break;
                }
            }
        }

        return code;
    }

    private List<AccessClass> findClassrooms(String id) {
        List<AccessClass> myClassrooms = null;
        // Returns the first config whose buildingID equals id. It gives null when none matches or
        // the list is empty, and the class picker then has no entries.
        if (buildingConfigs != null && !buildingConfigs.isEmpty()) {
            for (AccessBindConfig config : buildingConfigs) {
                if (id.equals(config.buildingID)) {
                    myClassrooms = config.clazzroom;
                    break;
                }
            }
        }

        return myClassrooms;
    }

    // Keeps the class and lock selection only when the class level itself was chosen.
    private void resetSelection(int level) {
        // Levels 0 and 1 null all three fields, while level 2 keeps the values onClassSelected
        // just set.
        className = (level == 2) ? className : null;
        classId = (level == 2) ? classId : null;
        lockCodeHistory = (level == 2) ? lockCodeHistory : null;
    }

    private PickerItem buildBuildingItem(List<AccessBindConfig> configs, String selectedBuildingName) {
        final PickerItem pickerItem = new PickerItem();
        pickerItem.type = 0;
        pickerItem.title = context.getString(R.string.access_building);
        pickerItem.selectedName = selectedBuildingName;
        // Skips null configs and any without both name and id, keeping names and ids aligned;
        // configs A (id 1), B (no id) and C (id 3) give names [A, C] and ids [1, 3].
        if (configs != null && !configs.isEmpty()) {
            for (AccessBindConfig c : configs) {
                if (c == null) {
                    continue;
                }

                String buildingName = c.buildingName;
                String buildingId = c.buildingID;
                if (TextUtils.isEmpty(buildingName) || TextUtils.isEmpty(buildingId)) {
                    continue;
                }

                pickerItem.buildingNames.add(buildingName);
                pickerItem.ids.add(buildingId);
            }
        }

        return pickerItem.build();
    }

    private PickerItem buildClassItem(List<AccessClass> classes, String selectedClassName) {
        final PickerItem classItem = new PickerItem();
        classItem.type = 2;
        classItem.title = context.getString(R.string.access_class_name);
        classItem.selectedName = selectedClassName;
        // Applies the same filtering as the building list, so a classroom lacking a name or id
        // cannot be picked.
        if (classes != null && !classes.isEmpty()) {
            for (AccessClass clazz : classes) {
                if (clazz == null) {
                    continue;
                }
                String clazzroomName = clazz.clazzroomName;
                String clazzroomID = clazz.clazzroomID;
                if (TextUtils.isEmpty(clazzroomName) || TextUtils.isEmpty(clazzroomID)) {
                    continue;
                }
                classItem.classNames.add(clazz.clazzroomName);
                classItem.ids.add(clazz.clazzroomID);
            }
        }

        return classItem.build();
    }

    @Override
    public int getItemViewType(int position) {
        // Only valid for positions within items, so it depends on the rows having been built.
        return items.get(position).getViewType();
    }

    @Override
    public void destroy() {
        // Clears rows and the shared lists, then stops observing, so later notify calls no longer
        // rebuild rows.
        items.clear();
        if (classes != null) {
            classes.clear();
        }
        if (buildingConfigs != null) {
            buildingConfigs.clear();
        }
        unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * Read by the fragment's bind check together with the three getters below.
     */
    String getLockCode() {
        return lockCodeHistory;
    }

    String getBuildingName() {
        return buildingName;
    }

    String getClassName() {
        return className;
    }

    String getClassId() {
        return classId;
    }

}
