/*
 * Backs the developer settings list, in which a spinner chooses among the server configurations.
 * The list also shows the chosen configuration's storage path, app version code, HTTP host and
 * server protocol version. Each row is an ItemModel whose integer type selects a holder in
 * createHolder. Every notifyDataSetChanged runs dataObserver, which rebuilds items from configs
 * and selectedIndex. User edits come back through changeListener: a new spinner pick updates
 * selectedIndex and triggers a rebuild. A text edit is written into customConfig, the last entry
 * of configs, which getSelectedConfig returns for saving when it is selected.
 */
package com.pridano.edu.admin.ui.developer;

import android.device.helper.DeviceHelper;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.config.domain.Config;
import com.pridano.edu.admin.config.settings.ServerConfigs;

import java.util.ArrayList;
import java.util.List;

class DeveloperAdapter extends ContextAdapter{

    /**
     * A header row, type 4, drawn by TitleHolder.
     */
    private static class TitleItem implements ItemModel {

        private final String  title;

        public TitleItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int getItemType() {
            return 4;
        }
    }

    /**
     * A labelled text row, type 3. inputType both picks the keyboard in StandardHolder and acts as
     * the key that changeListener uses to decide which customConfig field an edit is written to.
     */
    private static class FieldItem implements ItemModel {

        private final String  title;
        private final String  input;
        private final boolean editable;

        public FieldItem(String title, String input, boolean editable) {
            // Gives inputType 0, so the row shows a text keyboard and its edits fall through to
            // the default case of onValueChanged.
            this(title, input, 0, editable);
        }

        public FieldItem(String title, String input, int inputType, boolean editable) {
            this.title = title;
            this.input = input;
            this.inputType = inputType;
            this.editable = editable;
        }

        public String getTitle() {
            return title;
        }

        public String getInput() {
            return input;
        }

        private final int     inputType;

        public int getInputType() {
            return inputType;
        }

        public boolean isEditable() {
            return editable;
        }


        @Override
        public int getItemType() {
            return 3;
        }
    }

    private static class DividerItem implements ItemModel {

        @Override
        public int getItemType() {
            return 2;
        }
    }

    /**
     * The spinner row, type 1. selectedIndex is mutable so that ChoiceHolder can record a user
     * pick and ignore later callbacks for the same position.
     */
    private static class ChoiceItem implements ItemModel {

        private final String        title;
        private final List<Config>  configs;
        private       int           selectedIndex;

        public ChoiceItem(String title, List<Config> configs, int selectedIndex) {
            this.title = title;
            this.configs = configs;
            this.selectedIndex = selectedIndex;
        }

        public String getTitle() {
            return title;
        }

        public List<Config> getConfigs() {
            return configs;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelection(int selection) {
            selectedIndex = selection;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Leaves bindItem empty by default, so DividerHolder, which has no views to fill, needs no
     * override.
     */
    public static abstract class BaseItemHolder<T extends ItemModel> extends ItemHolder {

        public BaseItemHolder(Context context, ViewGroup parent, int resource) {
            super(context, parent, resource);
        }

        public void bindItem(T item, ItemListener listener) {

        }
    }

    public static class ChoiceHolder extends BaseItemHolder<ChoiceItem> {

        @BindView(R.id.title)   TextView  title;
        @BindView(R.id.spinner) Spinner   spinner;

        public ChoiceHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_developer_spinner);
        }

        @Override
        public void bindItem(final ChoiceItem item, final ItemListener listener) {
            super.bindItem(item, listener);
            title.setText(item.getTitle());
            final List<Config> configs = item.getConfigs();
            final List<String> aliases = new ArrayList<>();
            if (configs != null && !configs.isEmpty()) {
                for (Config config : configs) {
                    aliases.add(config.alias);
                }
            }
            // Detaching the old listener first means the adapter swap and setSelection below
            // cannot fire a callback tied to a previously bound item.
            spinner.setOnItemSelectedListener(null);
            spinner.setAdapter(new ArrayAdapter<>(itemView.getContext(), R.layout.adapter_developer_spinner_value, R.id.value, aliases));
            spinner.setSelection(item.getSelectedIndex());
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int offset, long position) {
                    // The spinner also reports the selection made programmatically. That position
                    // equals the stored index, so it is ignored, and only a real change notifies
                    // the adapter, which then rebuilds the list.
                    if (offset != item.getSelectedIndex()) {
                        item.setSelection(offset);
                        if (listener != null) {
                            listener.onSelectionChanged(offset);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    public static class DividerHolder extends BaseItemHolder<DividerItem> {

        public DividerHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_developer_border);
        }

    }

    public static class StandardHolder extends BaseItemHolder<FieldItem> {

        @BindView(R.id.title) TextView  title;
        @BindView(R.id.input) EditText input;

        /**
         * Kept so the next bind can remove it. A recycled holder would otherwise keep reporting
         * edits through the watcher of an earlier item.
         */
        private TextWatcher textWatcher;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_developer_standard);
        }

        @Override
        public void bindItem(final FieldItem item, final ItemListener listener) {
            super.bindItem(item, listener);
            title.setText(item.getTitle());
            if (textWatcher != null) {
                input.removeTextChangedListener(textWatcher);
            }
            // Only 2, the value of TYPE_CLASS_NUMBER, gets a numeric keyboard; inputTypes 0, 1 and
            // 3 all fall to plain text.
            switch (item.inputType) {
                case 2:
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                default:
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }
            // No watcher is attached while setText runs, so filling the field reports nothing. For
            // example, a version code that falls back to the device value shows in the row but
            // reaches customConfig.appVer only once the user edits it.
            input.setText(item.getInput());
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    if (listener != null) {
                        listener.onValueChanged(item.getInputType(), editable != null ? String.valueOf(editable) : null);
                    }
                }
            };
            input.addTextChangedListener(textWatcher);
            // Disabled rows still get a watcher, but they cannot be typed into.
            input.setEnabled(item.isEditable());
        }
    }

    public static class TitleHolder extends BaseItemHolder<TitleItem> {

        @BindView(R.id.title) TextView  title;

        public TitleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_developer_title);
        }

        @Override
        public void bindItem(TitleItem item, ItemListener listener) {
            super.bindItem(item, listener);
            title.setText(item.getTitle());
        }

    }

    public static interface ItemModel {
        int getItemType();
    }

    public interface ItemListener {
        void onSelectionChanged(int offset);

        void onValueChanged(int inputType, String value);
    }

    /**
     * The only Config that edits are written to. It is appended after ServerConfigs.all, so it is
     * always the last spinner entry, and its alias is the literal that onChanged compares against
     * to make rows editable.
     */
    private final Config       customConfig = ServerConfigs.internalTest.copy("自定义");
    private final List<Config> configs      = new ArrayList<>();
    private final List<ItemModel>  items       = new ArrayList<>();
    /**
     * An index into configs, shared by getSelectedConfig, onChanged and the spinner row. It starts
     * at 0, the first entry of configs.
     */
    private       int          selectedIndex;

    public DeveloperAdapter(Context context) {
        super(context);
        configs.addAll(ServerConfigs.all);
        configs.add(customConfig);
        // Registering here makes each notifyDataSetChanged rebuild items synchronously, before the
        // layout pass reads getItemCount and getItemViewType.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public Config getSelectedConfig() {
        // An index outside configs yields null, which DeveloperFragment treats as nothing to save.
        if (configs != null && selectedIndex >= 0 && selectedIndex < configs.size()) {
            return configs.get(selectedIndex);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    /**
     * The switch values match the getItemType codes of the item classes; any other viewType
     * returns null.
     */
    public BaseItemHolder createHolder(ViewGroup parent, int layout) {
        BaseItemHolder holder = null;
        switch (layout) {
            case 1:
                holder = new ChoiceHolder(context, parent);
                break;
            case 2:
                holder = new DividerHolder(context, parent);
                break;
            case 3:
                holder = new StandardHolder(context, parent);
                break;
            case 4:
                holder = new TitleHolder(context, parent);
                break;
            default:
                break;
        }
        return holder;
    }

    public void bindHolder(final BaseItemHolder holder, int position) {
        holder.bindItem(items.get(position), changeListener);
    }

    @Override
    public void destroy() {
        // Stops later notifications from rebuilding the list after the view is gone, and empties
        // it.
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();

            // With no configs the list stays empty and getItemCount returns 0.
            if (configs == null || configs.isEmpty()) {
             return;
            }

            items.add(new DividerItem());
            // The spinner gets the same configs list and the current index, so its aliases follow
            // the order of configs and its selection matches selectedIndex.
            items.add(new ChoiceItem(context.getResources().getString(R.string.developer_configs), configs, selectedIndex));

            // debug info
            items.add(new DividerItem());

            // The three rows below are enabled only when the alias of the selected config equals
            // the literal used for customConfig, that is, when the custom entry is selected.
            final Config sc = configs.get(selectedIndex);
            FieldItem fldRootPath = new FieldItem(context.getResources().getString(R.string.developer_storage_path), sc.rtlPath, InputType.TYPE_CLASS_TEXT, TextUtils.equals(sc.alias, "自定义"));
            // An empty appVer falls back to DeviceHelper.getVersionCode(context).
            FieldItem fldVerCode = new FieldItem(context.getResources().getString(R.string.developer_app_version_code), !TextUtils.isEmpty(sc.appVer) ? sc.appVer : String.valueOf(DeviceHelper.getVersionCode(context)), InputType.TYPE_CLASS_NUMBER, TextUtils.equals(sc.alias, "自定义"));
            items.add(fldRootPath);
            items.add(fldVerCode);

            // http server
            FieldItem fldHost = new FieldItem(context.getResources().getString(R.string.developer_server_url), sc.hostHttp, 3, TextUtils.equals(sc.alias, "自定义"));
            // Read-only. The three-argument constructor gives inputType 0, which onValueChanged
            // ignores.
            FieldItem fldSrvVer = new FieldItem(context.getResources().getString(R.string.developer_server_protocol_ver), String.valueOf(sc.serverVer()), false);
            // The final order is divider, choice, divider, path, version code, divider, title,
            // host, protocol version, divider: ten rows in all.
            items.add(new DividerItem());
            items.add(new TitleItem(context.getResources().getString(R.string.develpoer_title_server)));
            items.add(fldHost);
            items.add(fldSrvVer);
            items.add(new DividerItem());
        }
    };

    private ItemListener changeListener = new ItemListener() {
        @Override
        public void onSelectionChanged(int position) {
            // Rebuilding swaps in the fields of the new config. For example, picking the last
            // spinner entry shows customConfig's current values with the path, version code and
            // host rows enabled.
            selectedIndex = position;
            notifyDataSetChanged();
        }

        @Override
        public void onValueChanged(int inputType, String value) {
            // inputType identifies the row: 2 (TYPE_CLASS_NUMBER) is the version code, 3 is the
            // host and 1 (TYPE_CLASS_TEXT) is the path. Edits always go to customConfig, whichever
            // config is selected.
            switch (inputType) {
                case InputType.TYPE_CLASS_NUMBER:
                    customConfig.appVer = value;
                    break;
                case 3:
                    customConfig.hostHttp = value;
                    break;
                case 1:
                    customConfig.rtlPath = value;
                    break;
                default:
                    break;
            }
        }
    };

}
