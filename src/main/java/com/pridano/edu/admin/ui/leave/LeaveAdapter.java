/*
 * Drives a one-screen leave request form in a RecyclerView. The adapter keeps the form state
 * (leave type, start and end times, chosen symptoms, temperature and free-text reasons) in its own
 * fields and derives a flat list of row items from it. Each notifyDataSetChanged runs
 * dataObserver, which rebuilds items from that state, and each row item names the view type of the
 * holder that draws it. Holders report user edits through callback, which updates the fields,
 * rebuilds rows only when the set of rows must change, and tells the StateListener whether
 * canSubmit now holds. submitTo hands the collected state to a presenter.
 */
package com.pridano.edu.admin.ui.leave;

import android.app.statusbar.ViewRecycler;
import android.content.Context;
import android.edu.admin.business.domain.Sick;
import android.edu.admin.business.domain.Student;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.GenderCache;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.studentrecord.StudentRecordContract;
import com.pridano.edu.admin.widget.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apmem.tools.layouts.FlowLayout;

class LeaveAdapter extends ContextAdapter {
    /**
     * A Fragment passed to every holder's bind. Glide uses it as the request scope, and
     * DiseaseSymptomHolder takes its context to inflate chips.
     */
    private final Fragment fragmentManager;
    /**
     * Pool of symptom chip views shared by every DiseaseSymptomItem built from this adapter;
     * destroy clears it.
     */
    private final ViewRecycler viewRecycler = new ViewRecycler();

    /**
     * Row list that dataObserver rebuilds in full; apart from that it is only cleared in destroy.
     */
    private final List<LeaveItem> items = new ArrayList<>();
    private StateListener listener;

    private Student student;
    private List<Sick> sicks;

    /**
     * 0 selects the symptom form and 1 the reason form; canSubmit and hasChanges return false for
     * any other value.
     */
    private int leaveType = 0;
    /**
     * 0 means not chosen yet, and canSubmit needs both times above 0.
     */
    private long startTime = 0L;
    private long endTime = 0L;

    /**
     * Chosen symptoms keyed by sickType, so selecting a second Sick with the same type replaces
     * the first. Key 0 also makes the temperature row appear and become required.
     */
    private final SparseArrayCompat<Sick> selectedSicks = new SparseArrayCompat<>();
    /**
     * These hold whatever CharSequence the callbacks pass, which from the input watchers is the
     * field's Editable itself, not a String copy.
     */
    private CharSequence temperature;
    private CharSequence diseaseRemarks;
    private CharSequence thingReason;

    public LeaveAdapter(Context context, Fragment fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        // Registering its own observer makes every notifyDataSetChanged rebuild items from the
        // current fields; destroy unregisters it.
        this.registerAdapterDataObserver(dataObserver);
    }

    /**
     * Neither setter notifies, so items stays empty until both student and sicks are set and
     * notifyDataSetChanged is called.
     */
    public void setStudent(Student student) {
        this.student = student;
    }

    public void setSicks(List<Sick> sicks) {
        this.sicks = sicks;
    }

    /**
     * Receives canSubmit after every edit reported through callback; it may stay null.
     */
    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    // 是否可提交
    private boolean canSubmit() {
        // Both forms need start and end times above 0; type 0 then checks symptoms, and type 1
        // checks only the reason.
        switch (leaveType) {
            case 0: {
                if (startTime <= 0L || endTime <= 0L) {
                    return false;
                }

                // Example: with type 0, both times set and a Sick of type 0 chosen, the result is
                // false until temperature is non-empty, whatever the remarks hold. Without type 0
                // chosen, any selected symptom or non-empty remarks is enough.
                if (selectedSicks.get(0) != null) {
                    return !TextUtils.isEmpty(temperature);
                } else {
                    return selectedSicks.size() > 0 || !TextUtils.isEmpty(diseaseRemarks);
                }
            }

            case 1: {
                if (startTime <= 0L || endTime <= 0L) {
                    return false;
                }

                return !TextUtils.isEmpty(thingReason);
            }
        }

        return false;
    }

    /**
     * Does nothing without a student or student ID. Otherwise it sends every field whatever the
     * leave type, so the presenter also receives values held for the other form.
     */
    public void submitTo(StudentRecordContract.StudentRecordPresenter presenter) {
        if (student == null || TextUtils.isEmpty(student.studentID)) {
            return;
        }

        List<Sick> sicks = new ArrayList<>();
        // SparseArrayCompat keeps its keys in ascending order, so the list follows sickType order:
        // keys added as 3, 0, 5 come out as 0, 3, 5.
        for (int index = 0; index < selectedSicks.size(); index++) {
            sicks.add(selectedSicks.get(selectedSicks.keyAt(index)));
        }

        presenter.submitLeave(student.studentID, leaveType, startTime, endTime,
                sicks, temperature, diseaseRemarks, thingReason);
    }

    /**
     * Reports whether anything was entered for the current leave type; values held for the other
     * type do not count.
     */
    public boolean hasChanges() {
        switch (leaveType) {
            case 0: {
                return startTime > 0L || endTime > 0L || selectedSicks.size() > 0 || !TextUtils.isEmpty(diseaseRemarks);
            }

            case 1: {
                return startTime > 0L || endTime > 0L || !TextUtils.isEmpty(thingReason);
            }
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each LeaveItem names the holder ID that createHolder maps back to a holder class.
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LeaveItemHolder) holder, position);
    }

    /**
     * Returns null for a view type outside the seven IDs; each of the seven LeaveItem classes
     * returns one of them.
     */
    public LeaveItemHolder createHolder(ViewGroup parent, int viewType) {
        LeaveItemHolder holder = null;

        switch (viewType) {
            case BorderHolder.ID:
                holder = new BorderHolder(context, parent);
                break;

            case StudentHolder.ID:
                holder = new StudentHolder(context, parent);
                break;

            case ChoiceHolder.ID:
                holder = new ChoiceHolder(context, parent);
                break;

            case TimePickerHolder.ID:
                holder = new TimePickerHolder(context, parent);
                break;

            case DiseaseSymptomHolder.ID:
                holder = new DiseaseSymptomHolder(context, parent);
                break;

            case InputSingleHolder.ID:
                holder = new InputSingleHolder(context, parent);
                break;

            case InputMultipleHolder.ID:
                holder = new InputMultipleHolder(context, parent);
                break;
        }

        return holder;
    }

    /**
     * The raw cast is unchecked: a holder typed for one item class receives items.get(position),
     * so an item's getViewType must return the ID of the holder built for that class, or bind
     * throws ClassCastException.
     */
    public void bindHolder(LeaveItemHolder holder, int position) {
        holder.bind(fragmentManager, items.get(position), callback);
    }

    @Override
    public void destroy() {
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
        viewRecycler.clear();
    }

    /**
     * Only full changes rebuild the list. Range notifications such as an item inserted or changed
     * are not overridden and leave items as it is.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            // Cleared first, so a missing student or sicks gives an empty list rather than stale
            // rows.
            items.clear();
            if (student == null || sicks == null) {
                return;
            }

            // With type 0, non-empty sicks and a type-0 symptom chosen, this yields 13 rows:
            // student, choice, start, end, symptoms, temperature and remarks, each but the last
            // followed by a spacer. Without that symptom it is 11 rows, and type 1 gives 9.
            items.add(new StudentItem(student));
            items.add(new SpacerItem());
            items.add(new ChoiceItem(leaveType));
            items.add(new SpacerItem());
            // Each TimeItem takes the stored time, so an unset time stays 0 and the holder shows
            // empty text.
            items.add(new TimeItem(0).setTimeMillis(startTime));
            items.add(new SpacerItem());
            items.add(new TimeItem(1).setTimeMillis(endTime));
            items.add(new SpacerItem());

            switch (leaveType) {
                case 0: {
                    // With no symptoms to choose from, the symptom grid and the temperature row
                    // are both skipped, leaving only the remarks field.
                    if (!sicks.isEmpty()) {
                        items.add(new DiseaseSymptomItem(sicks, selectedSicks, viewRecycler));
                        items.add(new SpacerItem());

                        // The temperature row exists only while a Sick of type 0 is selected,
                        // which is why the select and deselect callbacks rebuild when sickType is
                        // 0.
                        if (selectedSicks != null && selectedSicks.get(0) != null) {
                            items.add(new SingleInputItem(0, temperature));
                            items.add(new SpacerItem());
                        }
                    }

                    items.add(new MultipleInputItem(0, diseaseRemarks));
                    break;
                }

                case 1: {
                    items.add(new MultipleInputItem(1, thingReason));
                    break;
                }
            }
        }
    };

    /**
     * Shared by all holders; each handler stores the edit in the adapter's fields, then reports
     * canSubmit.
     */
    private LeaveCallback callback = new LeaveCallback() {
        @Override
        public void onLeaveTypeChanged(int type) {
            leaveType = type;

            // Changing type swaps the rows below the time pickers, so the list is rebuilt before
            // the listener is told.
            notifyDataSetChanged();
            notifyListener();
        }

        @Override
        public void onStartTimeChanged(long millis) {
            // No rebuild is needed here, because the picker row already shows the new time and its
            // TimeItem holds it.
            startTime = millis;
            notifyListener();
        }

        @Override
        public void onEndTimeChanged(long millis) {
            endTime = millis;
            notifyListener();
        }

        @Override
        public void onSickSelected(Sick sick) {
            // put replaces any Sick already stored under the same sickType.
            selectedSicks.put(sick.sickType, sick);

            // Only type 0 changes the set of rows (the temperature input). Other symptoms skip the
            // full rebind, and the chip keeps the state it drew for itself.
            if (sick.sickType == 0) {
                notifyDataSetChanged();
            }

            notifyListener();
        }

        @Override
        public void onSickDeselected(Sick sick) {
            // Removing by type drops whichever Sick holds that key; removing a key that is absent
            // does nothing.
            selectedSicks.remove(sick.sickType);

            if (sick.sickType == 0) {
                notifyDataSetChanged();
            }

            notifyListener();
        }

        @Override
        public void onTemperatureChanged(CharSequence temperature) {
            // The assignment is qualified because the parameter shadows the field.
            LeaveAdapter.this.temperature = temperature;
            notifyListener();
        }

        @Override
        public void onDiseaseRemarksChanged(CharSequence remarks) {
            diseaseRemarks = remarks;
            notifyListener();
        }

        @Override
        public void onThingReasonChanged(CharSequence reason) {
            thingReason = reason;
            notifyListener();
        }

        // Runs after each edit, so the listener may receive the same value several times in a row;
        // nothing is sent while listener is null.
        private void notifyListener() {
            if (listener != null) {
                listener.onStateChanged(canSubmit());
            }
        }
    };

    /**
     * Base holder whose bind does nothing. Subclasses override bind to draw their item type LI and
     * wire edits to the callback, while BorderHolder keeps this empty default.
     */
    public static abstract class LeaveItemHolder<LI extends LeaveItem> extends ItemHolder {
        public LeaveItemHolder(Context context, ViewGroup parent, int res) {
            super(context, parent, res);
        }

        public void bind(Fragment fragmentManager, LI item, LeaveCallback callback) {
        }
    }

    public static class BorderHolder extends LeaveItemHolder<SpacerItem> {
        /**
         * IDs 1 to 7 must stay distinct and match the cases in createHolder.
         */
        public static final int ID = 0x00000001;

        public BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_border);
        }
    }

    public static class StudentHolder extends LeaveItemHolder<StudentItem> {
        public static final int ID = 0x00000002;

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.name)
        TextView name;

        public StudentHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_student);
        }

        @Override
        public void bind(Fragment fragmentManager, StudentItem item, LeaveCallback callback) {
            super.bind(fragmentManager, item, callback);

            // A null Student still binds: gender falls back to 0, and Glide and the name both
            // receive null.
            Student data = item.getStudent();

            // 性别
            int sex = (data != null) ? data.gender : 0;
            // The gender icon serves as the placeholder while loading and as the error image when
            // loading fails or headImage is null. Scoping Glide to the fragment ties the request
            // to the fragment's lifecycle.
            int placeholderRes = GenderCache.getInstance(itemView.getContext()).getGender(sex).getGenderIconResId();

            // 缩略图
            com.pridano.edu.admin.image.GlideApp.with(fragmentManager)
                    .load((data != null) ? data.headImage : null)
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .circleCrop()
                    .into(new com.bumptech.glide.request.target.DrawableImageViewTarget(avatar));

            // 名称
            name.setText((data != null) ? data.name : null);
        }
    }

    public static class ChoiceHolder extends LeaveItemHolder<ChoiceItem> {
        public static final int ID = 0x00000003;

        @BindView(R.id.leave_disease)
        View leaveDisease;

        @BindView(R.id.leave_thing)
        View leaveThing;

        public ChoiceHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_choice);
        }

        @Override
        public void bind(Fragment fragmentManager, ChoiceItem item, final LeaveCallback callback) {
            // A leave type other than 0 or 1 leaves both views with their earlier selection state.
            super.bind(fragmentManager, item, callback);

            // 选中状态
            switch (item.getLeaveType()) {
                case 0: {
                    leaveThing.setSelected(false);
                    leaveDisease.setSelected(true);
                    break;
                }

                case 1: {
                    leaveThing.setSelected(true);
                    leaveDisease.setSelected(false);
                    break;
                }
            }

            // Listeners are set again on each bind. Tapping reports a type even when it is already
            // selected, and that still rebuilds the list.
            leaveThing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onLeaveTypeChanged(1);
                    }
                }
            });

            leaveDisease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onLeaveTypeChanged(0);
                    }
                }
            });
        }
    }

    public static class TimePickerHolder extends LeaveItemHolder<TimeItem> {
        /**
         * One formatter is shared by all picker holders and gives year-month-day with 24-hour
         * time. SimpleDateFormat is not thread-safe, so it must be used from one thread only, as
         * these UI callbacks are.
         */
        private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
        public static final int ID = 0x00000004;

        /**
         * Created on the first tap and reused by later taps on the same holder; each tap gives it
         * a fresh listener bound to the current item.
         */
        private DateTimePickerDialog dialog;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.time)
        TextView time;

        public TimePickerHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_time_picker);
        }

        @Override
        public void bind(final Fragment fragmentManager, final TimeItem item, final LeaveCallback callback) {
            super.bind(fragmentManager, item, callback);

            switch (item.getTimeType()) {
                case 0: {
                    title.setText(R.string.leave_start_time);
                    break;
                }

                case 1: {
                    title.setText(R.string.leave_end_time);
                    break;
                }
            }

            // 0 marks an unset time, shown as empty text rather than being formatted as the epoch.
            if (item.getTimeMillis() == 0L) {
                time.setText(null);
            } else {
                time.setText(dateFormat.format(new Date(item.getTimeMillis())));
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog == null) {
                        dialog = new DateTimePickerDialog(itemView.getContext(), R.style.Theme_Design_Admin_BottomSheetDialog);
                    }

                    // An unset time opens the picker at the current moment.
                    if (item.getTimeMillis() == 0L) {
                        dialog.setTimeMillis(System.currentTimeMillis());
                    } else {
                        dialog.setTimeMillis(item.getTimeMillis());
                    }

                    dialog.setDateListener(new DateTimePickerDialog.DateSelectListener() {
                        @Override
                        public void onDateSelected(Calendar calendar) {
                            if (item != null) {
                                // The item, the text and the adapter field are all updated here,
                                // so the row stays correct without a rebuild. timeType 0 reports a
                                // start time and 1 an end time.
                                item.setTimeMillis(calendar.getTimeInMillis());

                                if (time != null) {
                                    time.setText(dateFormat.format(new Date(calendar.getTimeInMillis())));
                                }

                                switch (item.getTimeType()) {
                                    case 0: {
                                        if (callback != null) {
                                            callback.onStartTimeChanged(calendar.getTimeInMillis());
                                        }

                                        break;
                                    }

                                    case 1: {
                                        if (callback != null) {
                                            callback.onEndTimeChanged(calendar.getTimeInMillis());
                                        }

                                        break;
                                    }
                                }
                            }
                        }
                    });

                    dialog.show();
                }
            });
        }
    }

    public static class DiseaseSymptomHolder extends LeaveItemHolder<DiseaseSymptomItem> {
        public static final int ID = 0x00000005;

        @BindView(R.id.flow_layout)
        FlowLayout flowLayout;

        public DiseaseSymptomHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_disease_symptom);
        }

        @Override
        public void bind(Fragment fragmentManager, DiseaseSymptomItem item, final LeaveCallback callback) {
            super.bind(fragmentManager, item, callback);

            // Every bind rebuilds all chips from the item's data, so chip state mirrors the shared
            // selection as it stands at bind time.
            List<Sick> data = item.getSicks();
            SparseArrayCompat<Sick> selected = item.getSelected();
            final ViewRecycler recycler = item.getRecycler();

            // Set before removeAllViews so that the chips removed just below, and any later
            // removals, are handed to recycler.recycle(0, child). obtainSickView asks recycler.obtain(0)
            // before inflating a new chip.
            flowLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    if (recycler != null) {
                        recycler.recycle(0, child);
                    }
                }
            });

            flowLayout.removeAllViews();

            // Returns after clearing, so an empty or null list leaves no chips.
            if (data == null || data.isEmpty()) {
                return;
            }

            // Chips are inflated with the fragment's context rather than the holder's.
            Context context = fragmentManager.getContext();
            for (final Sick sick : data) {
                if (sick == null) {
                    continue;
                }

                // A recycled chip keeps its old text, colors and listener, and the steps below
                // overwrite each of them.
                View target = obtainSickView(context, flowLayout, recycler);

                // 文字
                TextView text = target.findViewById(R.id.text);
                text.setText(sick.sickName);

                // 状态
                final AtomicBoolean checked = new AtomicBoolean(false);
                // checked is a mutable flag for each chip, held in an AtomicBoolean because the
                // click listener can capture only effectively final locals. It lets the chip
                // toggle without a rebind.
                if (selected != null && selected.get(sick.sickType) != null) {
                    checked.set(true);

                    markSelected(target);
                } else {
                    checked.set(false);

                    markUnselected(target);
                }

                // 事件
                target.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checked == null) {
                            return;
                        }

                        // Toggling updates the chip's look first, then reports the change; for
                        // sickType 0 the callback rebuilds the whole list, which rebinds this
                        // grid.
                        if (checked.get()) {
                            checked.set(false);

                            markUnselected(v);

                            if (callback != null) {
                                callback.onSickDeselected(sick);
                            }
                        } else {
                            checked.set(true);

                            markSelected(v);

                            if (callback != null) {
                                callback.onSickSelected(sick);
                            }
                        }
                    }
                });

                // 添加
                flowLayout.addView(target);
            }
        }

        // 标记选中状态
        private void markSelected(View v) {
            if (v == null) {
                return;
            }

            TextView text = v.findViewById(R.id.text);
            View delete = v.findViewById(R.id.del);

            text.setTextColor(itemView.getContext().getResources().getColor(R.color.palette_primary_color));

            // setBackgroundResource can replace the padding with the new drawable's own, so the
            // current padding is read first and restored afterwards.
            int paddingLeft = text.getPaddingLeft();
            int paddingTop = text.getPaddingTop();
            int paddingRight = text.getPaddingRight();
            int paddingBottom = text.getPaddingBottom();

            text.setBackgroundResource(R.drawable.btn_leave_check_s_selector);
            text.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            delete.setVisibility(View.VISIBLE);
        }

        // 标记未选中状态
        private void markUnselected(View v) {
            if (v == null) {
                return;
            }

            TextView text = v.findViewById(R.id.text);
            View delete = v.findViewById(R.id.del);

            text.setTextColor(itemView.getContext().getResources().getColor(R.color.palette_quaternary_text_color));

            int paddingLeft = text.getPaddingLeft();
            int paddingTop = text.getPaddingTop();
            int paddingRight = text.getPaddingRight();
            int paddingBottom = text.getPaddingBottom();

            text.setBackgroundResource(R.drawable.btn_leave_check_selector);
            text.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            // INVISIBLE rather than GONE keeps the del view's space, so chip width stays the same
            // when the chip is toggled.
            delete.setVisibility(View.INVISIBLE);
        }

        // 获取
        private View obtainSickView(Context context, ViewGroup parent, ViewRecycler recycler) {
            // When recycler.obtain(0) yields null, a new chip is inflated. attachToRoot is false
            // because flowLayout.addView attaches it later.
            View target = recycler.obtain(0);
            if (target == null) {
                target = LayoutInflater.from(context).inflate(R.layout.adapter_leave_sick, parent, false);
            }

            return target;
        }
    }

    public static class InputSingleHolder extends LeaveItemHolder<SingleInputItem> {
        public static final int ID = 0x00000006;

        @BindView(R.id.input)
        EditText input;

        @BindView(R.id.unit)
        TextView unit;

        @BindView(R.id.title)
        TextView title;

        /**
         * Kept so the next bind can detach it. Otherwise a reused holder would pile up watchers,
         * each reporting to its own item's callback.
         */
        private TextWatcher watcher;

        public InputSingleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_input_single);
        }

        @Override
        public void bind(Fragment fragmentManager, final SingleInputItem item, final LeaveCallback callback) {
            super.bind(fragmentManager, item, callback);

            // Only input type 0 (temperature) is set up; any other type leaves the row as it was
            // last bound or inflated.
            switch (item.getInputType()) {
                case 0: {
                    // 标题
                    title.setText(R.string.leave_temperature);

                    // 提示
                    input.setHint(R.string.hint_input_temperature);

                    // 监听
                    if (watcher != null) {
                        // The old watcher is removed before setText, so filling in the stored
                        // value is not reported back as an edit.
                        input.removeTextChangedListener(watcher);
                        watcher = null;
                    }

                    // 文字
                    input.setText(item.getText());
                    // Decimal number keypad, limited to 4 characters, such as 36.5.
                    input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

                    // 监听
                    watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String content = s.toString();

                            // Keeps one digit after the point: for "36.55", index is 2 and count
                            // is 5-2-1 = 2, so the character at 4 is deleted, giving "36.5". A
                            // leading point gets a 0 in front, so ".5" becomes "0.5".
                            int index = content.indexOf(".");
                            if (index > 0) {
                                int count = content.length() - index - 1;
                                if (count > 1) {
                                    s.delete(index + 2, index + 3);
                                }
                            } else if (index == 0) {
                                s.insert(0, "0");
                            }

                            // Reports the field's Editable, after the trimming above has been
                            // applied.
                            switch (item.getInputType()) {
                                case 0: {
                                    if (callback != null) {
                                        callback.onTemperatureChanged(s);
                                    }

                                    break;
                                }
                            }
                        }
                    };

                    input.addTextChangedListener(watcher);

                    // 单位
                    unit.setText(R.string.leave_temperature_unit);
                    unit.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    public static class InputMultipleHolder extends LeaveItemHolder<MultipleInputItem> {
        public static final int ID = 0x00000007;

        @BindView(R.id.input)
        EditText input;

        @BindView(R.id.mark_tips)
        TextView markTips;

        @BindView(R.id.title)
        TextView title;

        private TextWatcher watcher;

        public InputMultipleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_input_multiple);
        }

        @Override
        public void bind(Fragment fragmentManager, final MultipleInputItem item, final LeaveCallback callback) {
            super.bind(fragmentManager, item, callback);

            // Type 0 is the disease remarks field and 1 the leave reason; other types keep the
            // previous title and hint.
            switch (item.getInputType()) {
                case 0: {
                    // 标题
                    title.setText(R.string.leave_disease_remarks);

                    // 提示
                    input.setHint(R.string.hint_input_leave_disease_remarks);
                    break;
                }

                case 1: {
                    // 标题
                    title.setText(R.string.leave_thing_reason);

                    // 提示
                    input.setHint(R.string.hint_input_leave_thing_reason);
                    break;
                }
            }

            // 监听
            if (watcher != null) {
                // As in InputSingleHolder, detaching first keeps setText from reporting the
                // restored text as an edit; the new watcher is attached only after it.
                input.removeTextChangedListener(watcher);
                watcher = null;
            }

            // 文字
            input.setText(item.getText());
            // The limit of 100 matches the total shown in the counter below.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

            // 监听
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    switch (item.getInputType()) {
                        case 0: {
                            if (callback != null) {
                                callback.onDiseaseRemarksChanged(s);
                            }

                            break;
                        }

                        case 1: {
                            if (callback != null) {
                                callback.onThingReasonChanged(s);
                            }

                            break;
                        }
                    }

                    // The counter reads length/100, for example "12/100" after twelve characters,
                    // and it changes only from this watcher.
                    if (markTips != null) {
                        markTips.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%1$d/%2$d",
                                (TextUtils.isEmpty(s) ? 0 : s.length()), 100));
                    }
                }
            };

            input.addTextChangedListener(watcher);
        }
    }

    /**
     * Row model; getViewType must return the ID of the holder that draws the row.
     */
    public interface LeaveItem {
        int getViewType();
    }

    /**
     * Spacer row with no data, drawn by BorderHolder's empty bind.
     */
    static private class SpacerItem implements LeaveItem {
        @Override
        public int getViewType() {
            return BorderHolder.ID;
        }
    }

    static private class StudentItem implements LeaveItem {
        private final Student student;

        public StudentItem(Student student) {
            this.student = student;
        }

        public Student getStudent() {
            return student;
        }

        @Override
        public int getViewType() {
            return StudentHolder.ID;
        }
    }

    /**
     * Holds the leave type as it was at rebuild time, which ChoiceHolder uses to mark the selected
     * view.
     */
    static private class ChoiceItem implements LeaveItem {
        private final int leaveType;

        public ChoiceItem(int leaveType) {
            this.leaveType = leaveType;
        }

        public int getLeaveType() {
            return leaveType;
        }

        @Override
        public int getViewType() {
            return ChoiceHolder.ID;
        }
    }

    /**
     * timeType 0 is the start time and 1 the end time; timeMillis is mutable so the picker can
     * update it in place.
     */
    static private class TimeItem implements LeaveItem {
        private final int timeType;
        private long timeMillis;

        public TimeItem(int timeType) {
            this.timeType = timeType;
        }

        public int getTimeType() {
            return timeType;
        }

        public long getTimeMillis() {
            return timeMillis;
        }

        /**
         * Returns this so dataObserver can chain it onto the constructor.
         */
        public TimeItem setTimeMillis(long timeMillis) {
            this.timeMillis = timeMillis;
            return this;
        }

        @Override
        public int getViewType() {
            return TimePickerHolder.ID;
        }
    }

    /**
     * Holds the adapter's own sick list, selection map and recycler by reference, so the holder
     * reads the live selection.
     */
    static private class DiseaseSymptomItem implements LeaveItem {
        private final List<Sick> sicks;
        private final SparseArrayCompat<Sick> selected;
        private final ViewRecycler recycler;

        public DiseaseSymptomItem(List<Sick> sicks, SparseArrayCompat<Sick> selected, ViewRecycler recycler) {
            this.sicks = sicks;
            this.selected = selected;
            this.recycler = recycler;
        }

        public List<Sick> getSicks() {
            return sicks;
        }

        public SparseArrayCompat<Sick> getSelected() {
            return selected;
        }

        public ViewRecycler getRecycler() {
            return recycler;
        }

        @Override
        public int getViewType() {
            return DiseaseSymptomHolder.ID;
        }
    }

    /**
     * dataObserver builds this only with type 0, the temperature, and with the stored temperature
     * as its text.
     */
    static private class SingleInputItem implements LeaveItem {
        private int inputType;
        private final CharSequence text;

        public SingleInputItem(int inputType, CharSequence text) {
            this.inputType = inputType;
            this.text = text;
        }

        public int getInputType() {
            return inputType;
        }

        public CharSequence getText() {
            return text;
        }

        @Override
        public int getViewType() {
            return InputSingleHolder.ID;
        }
    }

    /**
     * Type 0 carries the disease remarks and 1 the leave reason, each with its stored text.
     */
    static private class MultipleInputItem implements LeaveItem {
        private final int inputType;
        private final CharSequence text;

        public MultipleInputItem(int inputType, CharSequence text) {
            this.inputType = inputType;
            this.text = text;
        }

        public int getInputType() {
            return inputType;
        }

        public CharSequence getText() {
            return text;
        }

        @Override
        public int getViewType() {
            return InputMultipleHolder.ID;
        }
    }

    /**
     * Implemented by the adapter's callback field; holders call it with user edits, and each
     * method updates one part of the form state.
     */
    public interface LeaveCallback {
        void onLeaveTypeChanged(int type);

        void onStartTimeChanged(long millis);

        void onEndTimeChanged(long millis);

        void onSickSelected(Sick sick);

        void onSickDeselected(Sick sick);

        void onTemperatureChanged(CharSequence temperature);

        void onDiseaseRemarksChanged(CharSequence remarks);

        void onThingReasonChanged(CharSequence reason);
    }

    /**
     * Told after every edit whether the form is ready to submit, using the result of canSubmit.
     */
    public interface StateListener {
        void onStateChanged(boolean canSubmit);
    }
}
