/*
 * Backs a homework-editing list with four rows: a class picker, a subject picker, a content input
 * and a photo strip. Each row is drawn by the holder that matches its item's view type. The
 * adapter owns the edit state (clazzes, subject, content, images, imageUris), and the registered
 * data observer rebuilds the items and pickers from that state on each notifyDataSetChanged.
 * Holders report edits through the private Callback, which updates the state, pushes the submit
 * state to the Listener and requests a rebind. setConfig must run before any row appears, and
 * bindHomework must fill the state before the list is refreshed.
 */
package com.pridano.edu.admin.ui.homework;

import android.content.Context;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.Homework;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.LayoutHomeworkConfig;
import android.edu.admin.business.domain.Subject;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.homework.HomeworkPublishContract;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.ClazzSelectDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class LayoutHomeworkAdapter extends ContextAdapter {
    /**
     * 列表条目类型
     */
    private static final int VIEW_TYPE_PICKER = 0x001;
    private static final int VIEW_TYPE_INPUT  = 0x002;
    private static final int VIEW_TYPE_PHOTOS = 0x003;

    /**
     * 列表条目存放容器
     */
    private final List<Item> items = new ArrayList<>();

    /**
     * Fragment handed to every holder's bind; PhotosHolder uses it as the Glide request owner, so
     * image loads follow that Fragment's lifecycle.
     */
    private final android.support.v4.app.Fragment fragmentManager;
    /**
     * Host that enables the submit action and opens the photo picker; it may stay null, and every
     * use checks it first.
     */
    private Listener listener;

    /**
     * 使用受控回调通知状态
     */
    interface Callback {
        /**
         * position is the adapter position of the class row, which the adapter then rebinds. For
         * onSubjectSelected it is instead the index of the chosen subject in the config list.
         */
        void onClazzSelected(List<Clazz> selected, int position);
        void onSubjectSelected(Subject selected, int position);
        void onContentChanged(CharSequence content);
        void onAddPhoto();
        void onImageRemoved(int position, Image image);
        void onUriRemoved(int position, Uri uri);
    }
    /**
     * Outward channel to the host: setSubmittable is pushed after each state change made through
     * the Callback, and onAddPhoto is forwarded from an empty photo slot.
     */
    public interface Listener {
        void setSubmittable(boolean submittable);

        void onAddPhoto();
    }

    /**
     * getViewType decides which holder createHolder builds for a row, so each Item class pairs
     * with one holder class.
     */
    public interface Item {
        int getViewType();
    }

    /**
     * Holder that binds one Item type. bindHolder calls it through the raw type, so the item
     * passed in is the one whose view type created this holder.
     */
    public static abstract class BaseHolder<LHI extends LayoutHomeworkAdapter.Item> extends ItemHolder {
        BaseHolder(Context context, ViewGroup root, int id) {
            super(context, root, id);
        }

        public abstract void bind(Context context, android.support.v4.app.Fragment fragmentManager, LayoutHomeworkConfig config, LHI item, Callback callback);
    }

    /**
     * Behaviour of a picker row: bindLabel writes the current choice into a label, and perform
     * opens the chooser and reports the result through the Callback.
     */
    private static abstract class PickerAction {
        public abstract void perform(Context context, TextView pickerLabel, LayoutHomeworkConfig config, Callback callback, int position);
        public abstract void bindLabel(TextView pickerLabel);
    }
    /**
     * Latest content text, set by bindHomework or by the input row's watcher. The watcher also
     * fires on each bind, because setText runs after it is attached.
     */
    private CharSequence content;

    /**
     * Row with a title, a tappable value label, a secondary label and an arrow. The PickerItem
     * type selects class (0) or subject (1) wording, and its action supplies the value text and
     * the tap handling.
     */
    public static class PickerHolder extends BaseHolder<PickerItem> {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.picker)
        TextView picker;

        @BindView(R.id.content)
        TextView content;

        @BindView(R.id.img_right)
        ImageView imgRight;

        PickerHolder(Context context, ViewGroup root) {
            super(context, root, R.layout.adapter_layout_homework_picker);
        }

        /**
         * 绑定布局
         */
        @Override
        public void bind(Context context, android.support.v4.app.Fragment fragmentManager, LayoutHomeworkConfig config, PickerItem item, Callback callback) {
            if (item == null) {
                return;
            }

            // 选择动作
            final PickerAction action = item.getAction();

            final boolean readOnly = item.readOnly;

            // 占位文本颜色
            picker.setHintTextColor(item.getHintColor(context));

            // 文本颜色
            picker.setTextColor(item.getTextColor(context));

            // 占位文本
            picker.setHint(item.getHintRes());

            // Types other than 0 and 1 leave the title and labels as they were from this recycled
            // holder's previous bind.
            switch (item.getType()) {
                case 0: {
                    bindClazz(action, readOnly);
                    break;
                }
                case 1: {
                    bindSubject(action);
                    break;
                }
                default: {
                    break;
                }
            }

            // 箭头显隐
            setArrowVisible(readOnly);

            // A new listener replaces the old one on each bind. Taps are ignored when the row is
            // read-only or has no action, and getAdapterPosition gives the row's current position
            // for the later rebind.
            picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action != null && !readOnly) {
                        action.perform(context, picker, config, callback, getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Editable: picker text is cleared so its hint shows, and the chosen class names go into
         * content. Read-only: the names go into picker and content is cleared.
         */
        private void bindClazz(PickerAction action, boolean readOnly) {
            title.setText(R.string.layout_homework_clazz_title);

            picker.setText(null);

            if (action != null) {
                action.bindLabel(readOnly ? picker : content);
            }

            if (readOnly) {
                content.setText(null);
            }
        }

        /**
         * Subject wording puts the chosen name in picker and keeps content empty, whatever
         * readOnly is.
         */
        private void bindSubject(PickerAction action) {
            content.setText(null);

            title.setText(R.string.layout_homework_subject_title);

            if (action != null) {
                action.bindLabel(picker);
            }
        }

        private void setArrowVisible(boolean readOnly) {
            imgRight.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Text entry row; only input type 0 (homework content, up to 200 characters) is set up, with a
     * live character count shown in tips.
     */
    public static class InputHolder extends BaseHolder<InputItem> {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.input)
        EditText input;

        @BindView(R.id.tips)
        TextView tips;

        /**
         * Watcher attached on the last bind, kept so the next bind of this recycled holder can
         * detach it before attaching its own.
         */
        private TextWatcher textWatcher;

        InputHolder(Context context, ViewGroup root) {
            super(context, root, R.layout.adapter_layout_homework_input);
        }

        @Override
        public void bind(Context context, android.support.v4.app.Fragment fragmentManager, LayoutHomeworkConfig config, InputItem item, Callback callback) {
            // Without this removal, watchers would pile up on the reused EditText and each would
            // call the Callback on every change.
            if (textWatcher != null) {
                input.removeTextChangedListener(textWatcher);
                textWatcher = null;
            }

            switch (item.getInputType()) {
                case 0: {
                    title.setText(R.string.layout_homework_content_title);

                    input.setHint(R.string.layout_homework_content_hint);

                    // Caps typed text at 200 characters, the same maximum shown in tips.
                    input.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(200)
                    });

                    textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Pushes every change to the adapter, which updates content and the
                            // submit state without rebinding.
                            if (callback != null) {
                                callback.onContentChanged(s);
                            }

                            // Shows the count as typed/max, for example "37/200" after 37
                            // characters; empty or null text shows "0/200".
                            if (tips != null) {
                                tips.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%1$d/%2$d",
                                        TextUtils.isEmpty(s) ? 0 : s.length(), 200));
                            }
                        }
                    };
                    // Attached before setText so the initial text also runs afterTextChanged,
                    // which fills the counter and the adapter's content on the first bind.
                    input.addTextChangedListener(textWatcher);
                    input.setText(item.getContent());
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Strip of three image slots with delete buttons. Existing images come first, then newly
     * picked URIs, and while there is room one extra slot becomes the add-photo button.
     */
    public static class PhotosHolder extends BaseHolder<PhotosItem> {
        @BindView(R.id.image_area_0)
        View imageArea0;
        @BindView(R.id.image_0)
        ImageView image0;
        @BindView(R.id.del_0)
        View del0;

        @BindView(R.id.image_area_1)
        View imageArea1;
        @BindView(R.id.image_1)
        ImageView image1;
        @BindView(R.id.del_1)
        View del1;

        @BindView(R.id.image_area_2)
        View imageArea2;
        @BindView(R.id.image_2)
        ImageView image2;
        @BindView(R.id.del_2)
        View del2;

        @BindView(R.id.tips)
        View tips;

        /**
         * One shown photo: either an uploaded Image or a local Uri, since each constructor sets
         * just one of them.
         */
        private static class PhotoSlot {
            private Image image;
            private Uri imageUri;

            PhotoSlot(Image image) {
                this.image = image;
            }

            PhotoSlot(Uri imageUri) {
                this.imageUri = imageUri;
            }

            public Image getImage() {
                return image;
            }

            Uri getImageUri() {
                return imageUri;
            }
        }

        PhotosHolder(Context context, ViewGroup root) {
            super(context, root, R.layout.adapter_layout_homework_photos);
        }

        @Override
        public void bind(Context context, android.support.v4.app.Fragment fragmentManager, LayoutHomeworkConfig config, PhotosItem item, Callback callback) {
            List<PhotoSlot> slots = new ArrayList<>();

            final List<Image> images = item.getImages();
            if (images != null && !images.isEmpty()) {
                for (Image image : images) {
                    slots.add(new PhotoSlot(image));
                }
            }

            final List<Uri> imageUris = item.getImageUris();
            if (imageUris != null && !imageUris.isEmpty()) {
                for (Uri uri : imageUris) {
                    slots.add(new PhotoSlot(uri));
                }
            }

            // Only the first three slots get a view; any further images or URIs stay in the lists
            // but are not shown.
            PhotoSlot slot0 = slots.size() >= 1 ? slots.get(0) : null;
            bindSlot(fragmentManager, imageArea0, image0, del0, slot0, callback);

            PhotoSlot slot1 = slots.size() >= 2 ? slots.get(1) : null;
            bindSlot(fragmentManager, imageArea1, image1, del1, slot1, callback);

            PhotoSlot slot2 = slots.size() >= 3 ? slots.get(2) : null;
            bindSlot(fragmentManager, imageArea2, image2, del2, slot2, callback);

            // bindSlot hides every empty slot, so the first hidden area is turned back on as the
            // add button, showing the upload icon. For example, with one image and one URI, areas
            // 0 and 1 show photos and area 2 shows the add icon. With no photos tips also shows;
            // with three photos no add slot remains.
            tips.setVisibility(View.GONE);
            if (imageArea0.getVisibility() == View.GONE) {
                imageArea0.setVisibility(View.VISIBLE);
                tips.setVisibility(View.VISIBLE);
            } else if (imageArea1.getVisibility() == View.GONE) {
                imageArea1.setVisibility(View.VISIBLE);
            } else if (imageArea2.getVisibility() == View.GONE) {
                imageArea2.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Fills one slot. A remote image loads from imageUrl and a local one from its Uri, both
         * with a broken-image placeholder and a delete button that reports the removal. An empty
         * slot gets the upload icon, a click that asks for a new photo, and is hidden.
         */
        private void bindSlot(android.support.v4.app.Fragment fragmentManager, View area, ImageView image, View del, final PhotoSlot slot, final Callback callback) {
            if (slot != null && slot.getImage() != null) {
                GlideApp
                    .with(fragmentManager)
                    .load(slot.getImage().imageUrl)
                    .placeholder(R.drawable.img_task_broken_figure)
                    .error(R.drawable.img_task_broken_figure)
                    .centerCrop()
                    .into(image);

                // Clears any add-photo click left over from when this reused view was an empty
                // slot.
                image.setOnClickListener(null);

                del.setVisibility(View.VISIBLE);
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            // slot is captured per bind, so the removal names the photo shown when
                            // the button was tapped.
                            callback.onImageRemoved(getAdapterPosition(), slot.getImage());
                        }
                    }
                });
                area.setVisibility(View.VISIBLE);
            } else if (slot != null && slot.getImageUri() != null) {
                GlideApp
                        .with(fragmentManager)
                        .load(slot.getImageUri())
                        .placeholder(R.drawable.img_task_broken_figure)
                        .error(R.drawable.img_task_broken_figure)
                        .centerCrop()
                        .into(image);

                image.setOnClickListener(null);

                del.setVisibility(View.VISIBLE);
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onUriRemoved(getAdapterPosition(), slot.getImageUri());
                        }
                    }
                });
                area.setVisibility(View.VISIBLE);
            } else {
                GlideApp
                        .with(fragmentManager)
                        .load(R.drawable.icon_task_upload_selector)
                        .placeholder(R.drawable.icon_task_upload_selector)
                        .error(R.drawable.icon_task_upload_selector)
                        .into(image);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onAddPhoto();
                        }
                    }
                });

                del.setVisibility(View.GONE);
                del.setOnClickListener(null);
                // Hidden here; bind decides whether this area is shown again as the add button.
                area.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Data for a picker row: type 0 is the class picker and 1 the subject picker; readOnly greys
     * the text and turns off taps.
     */
    public static class PickerItem implements Item {
        private PickerAction picker;
        private final int type;
        private final boolean readOnly;

        PickerItem(int type, PickerAction action) {
            this.type = type;
            this.picker = action;
            this.readOnly = false;
        }

        PickerItem(int type, PickerAction action, boolean readOnly) {
            this.type = type;
            this.picker = action;
            this.readOnly = readOnly;
        }

        PickerAction getAction() {
            return picker;
        }

        int getType() {
            return type;
        }

        /**
         * Read-only rows use the quaternary text color, editable rows the primary.
         */
        int getTextColor(Context context) {
            return ContextCompat.getColor(context, readOnly ? R.color.palette_quaternary_text_color : R.color.palette_primary_text_color);
        }

        /**
         * Hint text resource chosen by type; any type other than 0 or 1 yields 0.
         */
        int getHintRes() {
            int hintRes = 0;
            switch (type) {
                case 0: {
                    hintRes = R.string.tour_record_choose_teacher_hint;
                    break;
                }
                case 1: {
                    hintRes = R.string.opt_select;
                    break;
                }
                default: {
                    break;
                }
            }
            return hintRes;
        }

        /**
         * Class hints use the primary palette color and subject hints the quaternary text color;
         * other types give 0.
         */
        int getHintColor(Context context) {
            int hintColor = 0;
            switch (type) {
                case 0: {
                    hintColor = ContextCompat.getColor(context, R.color.palette_primary_color);
                    break;
                }
                case 1: {
                    hintColor = ContextCompat.getColor(context, R.color.palette_quaternary_text_color);
                    break;
                }
                default: {
                    break;
                }
            }
            return hintColor;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE_PICKER;
        }
    }

    /**
     * Content row data; content is the text the EditText is filled with on bind, as captured when
     * the items were last rebuilt.
     */
    public static class InputItem implements Item {
        private int inputType;
        private CharSequence content;

        InputItem(int inputType, CharSequence content) {
            this.inputType = inputType;
            this.content = content;
        }

        public int getInputType() {
            return inputType;
        }

        public CharSequence getContent() {
            return content;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE_INPUT;
        }
    }

    /**
     * Holds the adapter's own images and imageUris lists rather than copies, so changes to them
     * show on the next rebind without rebuilding the items.
     */
    public static class PhotosItem implements Item {
        private List<Image> images;
        private List<Uri>   imageUris;

        PhotosItem(List<Image> images, List<Uri> imageUris) {
            this.images    = images;
            this.imageUris = imageUris;
        }

        List<Image> getImages() {
            return images;
        }

        List<Uri> getImageUris() {
            return imageUris;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE_PHOTOS;
        }
    }

    // 班级
    private List<Clazz> clazzes = new ArrayList<>();

    /**
     * selectedClazzes is the adapter's clazzes list, edited in place when the choice is confirmed.
     */
    private static class ClazzPicker extends PickerAction {
        private List<Clazz> selectedClazzes;
        /**
         * Used to read the comma string resource when building the label.
         */
        private Context context;

        ClazzPicker(Context context, List<Clazz> selectedClazzes) {
            this.selectedClazzes = selectedClazzes;
            this.context = context;
        }

        /**
         * Joins clazzShortName values with the comma resource and adds no separator after the
         * last. For example, names A, B and C give A, comma, B, comma, C. A null or empty list
         * clears the label so its hint shows.
         */
        @Override
        public void bindLabel(TextView pickerLabel) {
            if (selectedClazzes != null && !selectedClazzes.isEmpty()) {
                StringBuilder builderText = new StringBuilder();

                String comma = context.getResources().getString(R.string.comma);
                int size = selectedClazzes.size();
                int lastIndex = size - 1;
                for (int index = 0; index < size; index++) {
                    builderText.append(selectedClazzes.get(index).clazzShortName);

                    if (index == lastIndex) {
                        // 末尾不追加逗号
                    } else {
                        builderText.append(comma);
                    }
                }
                pickerLabel.setText(builderText);
            } else {
                pickerLabel.setText(null);
            }
        }

        /**
         * Opens a bottom sheet that lists config.clazzList with multi-select checks; does nothing
         * when that list is null or empty.
         */
        @Override
        public void perform(Context context, TextView picker, LayoutHomeworkConfig config, final Callback callback, final int position) {
            List<Clazz> clazzList = config.clazzList;
            if (ListUtils.isNullOrEmpty(clazzList)) {
                return;
            }

            final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.Theme_Design_Admin_BottomSheetDialog);
            View contentView = View.inflate(context, R.layout.dialog_clazz_multi_select, null);
            TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
            TextView sure = (TextView) contentView.findViewById(R.id.sure);
            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);

            // Checks are applied to a copy, so pressing Cancel leaves the real selection
            // untouched.
            final List<Clazz> pendingClazzes = new ArrayList<>(selectedClazzes);
            DialogMultiClazzSelectAdapter adapter = new DialogMultiClazzSelectAdapter(context, clazzList, pendingClazzes);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setListener(new DialogMultiClazzSelectAdapter.ClazzCheckListener() {
                @Override
                public void onChecked(boolean checked, Clazz clazz) {
                    // contains and remove rely on Clazz equality, and the contains check keeps a
                    // class from being added twice.
                    boolean hasClazz = pendingClazzes.contains(clazz);
                    if (checked) {
                        if (!hasClazz) {
                            pendingClazzes.add(clazz);
                        }
                    } else {
                        if (hasClazz) {
                            pendingClazzes.remove(clazz);
                        }
                    }
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // Edited in place rather than replaced, because the adapter's clazzes is this
                    // same list and the callback rebinds the class row from it.
                    selectedClazzes.clear();
                    selectedClazzes.addAll(pendingClazzes);

                    if (callback != null) {
                        callback.onClazzSelected(selectedClazzes, position);
                    }
                }
            });
            dialog.setContentView(contentView);
            dialog.show();
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Appends a picked photo URI. It neither refreshes the list nor updates the submit state, so
     * the caller must notify the adapter.
     */
    void addImageUri(Uri imageUri) {
        imageUris.add(imageUri);
    }

    // 学科
    private Subject subject;
    /**
     * Index of the chosen subject in config.subjects, given to the subject dialog as its starting
     * selection; it stays 0 until a subject is picked.
     */
    private int selectedSubjectIndex;

    /**
     * Takes a snapshot of the subject and index, so a new choice shows only after
     * notifyDataSetChanged rebuilds the items.
     */
    private static class SubjectPicker extends PickerAction {
        private Subject subject;
        private int selectedIndex;

        SubjectPicker(Subject subject, int selectedIndex) {
            this.subject = subject;
            this.selectedIndex = selectedIndex;
        }

        @Override
        public void bindLabel(TextView pickerLabel) {
            pickerLabel.setText(subject != null ? subject.subjectName : null);
        }

        @Override
        public void perform(Context context, TextView picker, LayoutHomeworkConfig config, final Callback callback, final int position) {
            final List<Subject> subjectList = config.subjects;
            if (subjectList == null || subjectList.isEmpty()) {
                return;
            }

            ClazzSelectDialog dialog = new ClazzSelectDialog(context);
            dialog.setSelect(selectedIndex);
            // The dialog offers values 0 to size - 1, and formatValue shows each as the subject
            // name at that index.
            dialog.setValue(subjectList.size());
            dialog.setListener(new ClazzSelectDialog.ValueSelectListener() {
                @Override
                public String formatValue(int value) {
                    return subjectList.get(value).subjectName;
                }

                @Override
                public void onValueSelected(View sure, int selected) {
                    // The chosen index goes out as position, which the adapter stores as
                    // selectedSubjectIndex.
                    if (callback != null) {
                        callback.onSubjectSelected(subjectList.get(selected), selected);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Read-only applies only to the class row; the subject row is always built editable.
     */
    private boolean readOnly;

    private LayoutHomeworkConfig config;

    /**
     * Photos already attached to the homework, filled by bindHomework and published together with
     * imageUris.
     */
    private final List<Image> images = new ArrayList<>();
    private final List<Uri>   imageUris = new ArrayList<>();

    /**
     * Id of the homework being edited; it stays null unless bindHomework sets it, and is passed to
     * the presenter as it is.
     */
    private String homeworkID;

    /**
     * The observer is registered here so every notifyDataSetChanged rebuilds items; until the
     * first such call the list is empty.
     */
    LayoutHomeworkAdapter(Context context, android.support.v4.app.Fragment fragmentManager) {
        super(context);

        this.fragmentManager = fragmentManager;

        // 注册观察者
        registerAdapterDataObserver(observer);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Copies an existing homework's values into the edit state, adding to the classes and images
     * already held rather than replacing them. It does not refresh the list, and a null homework
     * changes nothing.
     */
    public void bindHomework(Homework homework) {
        if (homework != null) {
            homeworkID = homework.homeworkID;

            // 班级
            if (homework.clazzList != null && !homework.clazzList.isEmpty()) {
                clazzes.addAll(homework.clazzList);
            }

            // 学科
            subject = homework.subject;

            // 作业内容
            content = homework.homeworkContent;

            // 作业照片
            if (homework.homeworkImages != null && !homework.homeworkImages.isEmpty()) {
                images.addAll(homework.homeworkImages);
            }
        }
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Without a config the list shows no rows; the pickers also read their choices from it.
     */
    void setConfig(LayoutHomeworkConfig config) {
        this.config = config;
    }

    /**
     * Class, subject and trimmed content are required, and photos are optional; for example,
     * content "  " trims to empty and gives false. content must already be set, which the input
     * row's first bind does.
     */
    boolean canSubmit() {
        return !clazzes.isEmpty()                    // 班级非空
            && subject != null                       // 学科非空
            && !TextUtils.isEmpty(content.toString().trim());  // 内容非空
    }

    /**
     * Does nothing when a required field is missing; content is sent as a String.
     */
    void publishHomework(HomeworkPublishContract.Presenter presenter) {
        if (canSubmit()) {
            presenter.publishHomework(homeworkID, clazzes, subject, String.valueOf(content), images, imageUris);
        }
    }

    /**
     * True when any field, photos included, holds a value, so it accepts more than canSubmit does.
     */
    boolean hasContent() {
        return !clazzes.isEmpty()
            || subject != null
            || !TextUtils.isEmpty(content)
            || !images.isEmpty()
            || !imageUris.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Zero rows while no config is set, even if items still holds entries.
        return config != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Returns null for an unknown view type.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_PICKER: {
                viewHolder = new PickerHolder(context, parent);
                break;
            }
            case VIEW_TYPE_INPUT: {
                viewHolder = new InputHolder(context, parent);
                break;
            }
            case VIEW_TYPE_PHOTOS: {
                viewHolder = new PhotosHolder(context, parent);
                break;
            }
            default: {
                break;
            }
        }
        return viewHolder;
    }

    public void bindHolder(BaseHolder baseHolder, int position) {
        // position indexes items, so the items must already have been rebuilt by
        // notifyDataSetChanged.
        baseHolder.bind(context, fragmentManager, config, items.get(position), callback);
    }

    @Override
    public void destroy() {
        // Stops the rebuilding and drops the rows; getItemCount then returns 0.
        unregisterAdapterDataObserver(observer);

        items.clear();
    }

    /**
     * Rebuilds the four rows from the current edit state on each full data-set change. Item-level
     * calls such as notifyItemChanged do not reach onChanged, so they rebind rows without
     * rebuilding them.
     */
    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            items.clear();

            if (config != null) {
                // The row order here fixes the positions: 0 class, 1 subject, 2 content, 3 photos.
                items.add(new PickerItem(0, new ClazzPicker(context, clazzes), readOnly));

                items.add(new PickerItem(1, new SubjectPicker(subject, selectedSubjectIndex)));

                items.add(new InputItem(0, content));

                items.add(new PhotosItem(images, imageUris));
            }
        }
    };

    /**
     * Receives edits from the holders and pickers, writes them into the adapter state and
     * refreshes the submit state.
     */
    private Callback callback = new Callback() {
        @Override
        public void onClazzSelected(List<Clazz> selected, int position) {
            // selected is the same list the class picker already edited, so a single rebind of
            // that row shows the new names.
            clazzes = selected;
            updateSubmittable();
            notifyItemChanged(position);
        }

        @Override
        public void onSubjectSelected(Subject selected, int position) {
            subject              = selected;
            selectedSubjectIndex = position;
            updateSubmittable();
            // A full refresh is needed because the subject picker copied the old subject and
            // index. The rebuild creates a picker with the current values and also refreshes the
            // content row from content.
            notifyDataSetChanged();
        }

        @Override
        public void onContentChanged(CharSequence content) {
            // No rebind here, since the EditText already shows this text.
            LayoutHomeworkAdapter.this.content = content;
            updateSubmittable();
        }

        @Override
        public void onAddPhoto() {
            if (listener != null) {
                listener.onAddPhoto();
            }
        }

        @Override
        public void onImageRemoved(int position, Image image) {
            // Removal relies on Image equality; notifying the photo row rebinds it from the shared
            // list.
            images.remove(image);
            updateSubmittable();
            notifyItemChanged(position);
        }

        @Override
        public void onUriRemoved(int position, Uri uri) {
            imageUris.remove(uri);
            updateSubmittable();
            notifyItemChanged(position);
        }

        private void updateSubmittable() {
            if (listener != null) {
                listener.setSubmittable(canSubmit());
            }
        }
    };
}
