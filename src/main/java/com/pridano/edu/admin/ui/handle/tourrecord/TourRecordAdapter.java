/*
 * Drives a form for recording a tour as a RecyclerView list of rows: pickers for class time,
 * location type and either class or building/classroom, three free-text fields, a teacher row and
 * an image row. The user's choices and text live in the adapter's fields; holders write them back
 * through the internal SelectionListener, while outward actions such as adding images or picking
 * teachers go to a RecordActionListener set by the caller. Each notifyDataSetChanged makes the
 * registered data observer rebuild the whole item list from those fields and the TourRecordConfig,
 * so the row set follows the chosen location type. buildRecord finally packs the fields into a
 * TourRecord.
 */
package com.pridano.edu.admin.ui.handle.tourrecord;

import android.content.Context;
import android.edu.admin.business.domain.AccessBindConfig;
import android.edu.admin.business.domain.AccessClass;
import android.edu.admin.business.domain.Clazz;
import android.edu.admin.business.domain.ClazzTime;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.LocationType;
import android.edu.admin.business.domain.TourRecord;
import android.edu.admin.business.domain.TourRecordConfig;
import android.edu.admin.business.domain.messaging.MessagingForUser;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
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
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class TourRecordAdapter extends ContextAdapter {

    /**
     * Receives outward actions; StandardHolder and ImageHolder copy it when they are created, so
     * it should be set before the list first creates rows.
     */
    private RecordActionListener listener;

    private String clazzTimeId;    // 选中的时段ID
    private String clazzTimeName;  // 选中的时段Name
    /**
     * -1 means no location type chosen yet; 0 makes onChanged add the class row, 1 the
     * building/classroom row, and buildRecord uses it to choose between clazzId and classroomId.
     */
    private int locationType = -1;     // 地址类型 ID
    private String locationTypeName; // 地址类型 NAME
    private String classroomId;    // 教室 ID
    private String className;      // 班级 NAME
    private String clazzId;        // 班级 ID

    private String safeInfo;      // 安全隐患
    private String clazzTeaching; // 班级教学
    private String remark;        // 备注
    /**
     * Filled in place by setImages and never replaced, so each ImageItem built by the observer
     * shares this very list object.
     */
    private List<Image> images
            = new ArrayList<>();
    /**
     * Chosen teachers from setTeachers; may be null, which both joinTeacherNames and getTeacherIds
     * treat as an empty selection.
     */
    private List<MessagingForUser> teachers;

    /**
     * Source of picker options; while it is null the option lists stay null and the pickers do not
     * open.
     */
    private TourRecordConfig recordConfig;

    /**
     * Rows in display order; emptied and refilled by dataObserver on each notifyDataSetChanged and
     * empty before the first one, so getItemCount is 0 until then.
     */
    private final List<RecordItem> items
            = new ArrayList<>();

    TourRecordAdapter(Context context) {
        super(context);
        // Registering here means every notifyDataSetChanged, including those fired by
        // selectionListener, rebuilds items from the current field values.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Only stores the config; rows pick it up at the next notifyDataSetChanged.
     */
    void setRecordConfig(TourRecordConfig originConfig) {
        this.recordConfig = originConfig;
    }

    /**
     * New teachers change the names on the teacher row and the ids sent by buildRecord, but the
     * row shows them only after the next rebuild.
     */
    void setTeachers(List<MessagingForUser> teachers) {
        this.teachers = teachers;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item reports its own view type, which createHolder maps back to a holder class.
        RecordItem item
                = items.get(position);
        return item.getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createHolder producing BaseHolder subclasses for the view types the
        // items report.
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Maps view type codes to holders: 1 EmptyHolder, 2 StandardHolder, 3 InputHolder, 5
     * ImageHolder, 6 TourPositionHolder; any other code returns null. StandardHolder and
     * ImageHolder receive the listener as it is at this moment.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new EmptyHolder(context, parent);
                break;
            case 2: {
                holder = new StandardHolder(context, parent, listener);
                break;
            }
            case 3: {
                holder = new InputHolder(context, parent);
                break;
            }
            case 5: {
                holder = new ImageHolder(context, parent, listener);
                break;
            }
            case 6: {
                holder = new TourPositionHolder(context, parent);
                break;
            }
            default:
                break;
        }
        return holder;
    }

    /**
     * Picks the binding hook by view type: the image row (5) gets bindActions with the outward
     * listener, every other row gets bindSelection with the internal selectionListener that writes
     * into this adapter's fields. BaseHolder is used raw here, so the item is passed unchecked to
     * the holder's typed method.
     */
    public void bindHolder(BaseHolder holder, int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case 5: {
                holder.bindActions(items.get(position), listener);
                break;
            }

            default:
                holder.bindSelection(items.get(position),
                        selectionListener);
                break;
        }
    }

    /**
     * After this, notifyDataSetChanged no longer rebuilds items, which stays empty.
     */
    @Override
    public void destroy() {
        items.clear();
        unregisterAdapterDataObserver(dataObserver);
    }

    /**
     * Rebuilds rows from the adapter's fields. With no location type chosen (-1) there are 7 rows:
     * time, location type, safety, teaching, teacher, images, remark; type 0 adds the class row
     * and type 1 the building/classroom row right after location type, making 8.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();

            // Clearing first keeps rows from piling up, since each change notification builds the
            // full list again from scratch.
            items.clear();

            items.add(createTimeItem(recordConfig, clazzTimeName));    // 时段
            items.add(createLocationTypeItem(recordConfig, locationTypeName));    // 地点类型
            // Values other than 0 and 1, including the unset -1, add no location row.
            if (locationType == 0) {
                items.add(createClassItem(recordConfig, className));   // 班级
            } else if (locationType == 1) {
                // A new PositionItem per rebuild reloads the building options from recordConfig;
                // the chosen building and wheel positions live in TourPositionHolder instead.
                items.add(new PositionItem(recordConfig));
            }

            // Each input row carries the stored text, so a rebound EditText shows what was typed
            // before.
            items.add(new InputItem(TYPE_SAFE,
                    context.getString(R.string.tour_record_safe),
                    context.getString(R.string.tour_record_input_safe),
                    safeInfo));

            items.add(new InputItem(TYPE_CLASS_TEACHING,
                            context.getString(R.string.tour_record_clazz_teaching),
                            context.getString(R.string.tour_record_input_clazz_teaching),
                            clazzTeaching)
            );

            // The teacher row skips applyConfig; loadOptions has no case for TYPE_TEACHER, and its
            // clicks go to onTeacherClick rather than a picker.
            items.add(createTeacherItem());

            // ImageItem wraps the shared images list, so that list's emptiness decides whether
            // ImageHolder shows the add view or the grid.
            items.add(new ImageItem(images));

            items.add(new InputItem(TYPE_REMARK,
                    context.getString(R.string.tour_record_remark),
                    context.getString(R.string.tour_record_input_remark),
                    remark));
        }

    };

    /**
     * Copies the given images into the shared list; a null argument leaves the old images. Rows
     * redraw only after a rebuild, though the existing ImageItem already sees the new contents
     * because it holds the same list.
     */
    void setImages(List<Image> images) {
        if (images == null) {
            return;
        }
        this.images.clear();
        this.images.addAll(images);
    }

    /**
     * Internal sink for holder edits: it writes each choice or text into the adapter's fields for
     * buildRecord. Only time and location type changes call notifyDataSetChanged; the others just
     * store, so typing in an EditText does not rebind its row.
     */
    private SelectionListener selectionListener = new SelectionListener() {

        @Override
        public void onClazzTimeSelected(String clazzTimeId, String clazzTimeName) {
            TourRecordAdapter.this.clazzTimeId = clazzTimeId;
            TourRecordAdapter.this.clazzTimeName = clazzTimeName;
            // Rebuilding makes the time row show the chosen name as its value.
            notifyDataSetChanged();
        }

        @Override
        public void onLocationTypeSelected(String locationType, String locationName) {
            // The name is stored even when the type is unchanged; it shows at the next rebuild.
            TourRecordAdapter.this.locationTypeName = locationName;
            int rs = -1;
            if (!TextUtils.isEmpty(locationType)) {
                // The id comes from the picker's itemIds, which loadOptions builds with
                // String.valueOf; an empty id keeps -1.
                rs = Integer.valueOf(locationType);
            }

            // Rebuilding only on a real change avoids recreating rows when the same type is
            // confirmed again; a change swaps the class row for the position row or back.
            if (rs != TourRecordAdapter.this.locationType) {
                TourRecordAdapter.this.locationType = rs;
                notifyDataSetChanged();
            }
        }

        @Override
        public void onClassroomSelected(String classroomId) {
            // No rebuild: TourPositionHolder sets its classroom label text itself.
            TourRecordAdapter.this.classroomId = classroomId;
        }

        @Override
        public void onClassSelected(String clazzId, String name) {
            // No rebuild here either; StandardHolder writes the name onto its label, and className
            // keeps it for later rebuilds.
            TourRecordAdapter.this.className = name;
            TourRecordAdapter.this.clazzId = clazzId;
        }

        @Override
        public void onSafeInfoChanged(String safeInfo) {
            // Called on every text change; storing without notifying keeps the EditText from being
            // rebound and reset while the user types.
            TourRecordAdapter.this.safeInfo = safeInfo;
        }

        @Override
        public void onClazzTeachingChanged(String clazzTeaching) {
            TourRecordAdapter.this.clazzTeaching = clazzTeaching;
        }

        @Override
        public void onRemarkChanged(String remark) {
            TourRecordAdapter.this.remark = remark;
        }

    };

    /**
     * The teacher row shows the joined names in its content view; value stays null, so its label
     * shows the hint.
     */
    private StandardItem createTeacherItem() {
        StandardItem item = new StandardItem();
        item.title = context.getString(R.string.tour_record_choose_teacher);
        item.required = false;
        item.type = TYPE_TEACHER;
        item.hint = context.getString(R.string.tour_record_choose_teacher_hint);
        item.teacherName = joinTeacherNames(teachers);
        return item.self();
    }

    /**
     * Joins names with the comma string resource and none after the last: names A, B, C give A,
     * comma, B, comma, C. A null or empty list gives an empty string.
     */
    private String joinTeacherNames(List<MessagingForUser> teachers) {
        final StringBuilder sb = new StringBuilder();
        if (ListUtils.isNullOrEmpty(teachers)) {
            return sb.toString();
        }

        final String comma = context.getResources().getString(R.string.comma);
        int size = teachers.size();
        final int lastIndex = size - 1;

        int index = 0;
        while (index < size) {
            MessagingForUser user = teachers.get(index);
            sb.append(user.name);
            if (index != lastIndex) {
                sb.append(comma);
            }

            // next
            index++;
        }

        return sb.toString();
    }

    private StandardItem createTimeItem(TourRecordConfig config, String valueName) {
        StandardItem item = new StandardItem();
        item.type = TYPE_TIME;
        item.title = context.getString(R.string.tour_record_clazz_time);
        item.required = true;
        item.hint = context.getString(R.string.tour_record_please_select);
        item.value = valueName;
        item.locationType = LOCATION_TYPE_ALL;
        // applyConfig fills names and clazzIDs from config according to item.type, so type must be
        // set before this call.
        return item.applyConfig(config);
    }

    private StandardItem createLocationTypeItem(TourRecordConfig config, String valueName) {
        StandardItem item = new StandardItem();
        item.type = TYPE_LOCATION_TYPE;
        item.title = context.getString(R.string.tour_record_location_type);
        item.hint = context.getString(R.string.tour_record_please_select);
        item.required = true;
        item.value = valueName;
        item.locationType = LOCATION_TYPE_CLAZZROOM;
        return item.applyConfig(config);
    }

    private StandardItem createClassItem(TourRecordConfig config, String valueName) {
        StandardItem item = new StandardItem();
        item.type = TYPE_CLASS;
        item.title = context.getString(R.string.tour_class);
        item.required = true;
        item.hint = context.getString(R.string.tour_record_please_select);
        item.value = valueName;
        item.locationType = LOCATION_TYPE_CLASS;
        return item.applyConfig(config);
    }

    void setListener(RecordActionListener listener) {
        this.listener = listener;
    }

    /**
     * Packs the fields into a TourRecord. The location id follows locationType: 0 sends clazzId,
     * any other value, including the unset -1, sends classroomId, so after switching from class to
     * classroom a stored clazzId is left out.
     */
    TourRecord buildRecord() {
        String locationId = (locationType == LOCATION_TYPE_CLASS ? clazzId : classroomId);
        List<String> imageUrls = getImages();
        List<String> things = getTeacherIds();
        return new TourRecord(clazzTeaching, clazzTimeId, locationType, locationId, remark, safeInfo, imageUrls, things);
    }

    /**
     * Collects each image's imageUrl, skipping null entries; no images gives an empty list, never
     * null.
     */
    private List<String> getImages() {
        List<String> imageUrls = new ArrayList<>();

        Image image;
        for (Image img : images) {
            image = img;
            if (image != null) {
                imageUrls.add(image.imageUrl);
            }
        }

        return imageUrls;
    }

    /**
     * Returns the ids of the chosen teachers in their list order; null or empty teachers gives an
     * empty list.
     */
    private List<String> getTeacherIds() {
        List<String> teacherIds = new ArrayList<>();
        if (ListUtils.isNullOrEmpty(teachers)) {
            return teacherIds;
        }

        for (MessagingForUser user : teachers) {
            teacherIds.add(user.id);
        }
        return teacherIds;
    }

    /**
     * Holders report picker confirmations and text edits through this; the adapter's
     * selectionListener turns them into field values.
     */
    public interface SelectionListener {

        void onClazzTimeSelected(String clazzTimeId, String clazzTimeName);

        /**
         * locationType is the option id as a string and is parsed to an int by the adapter.
         */
        void onLocationTypeSelected(String locationType, String locationName);

        void onClassSelected(String clazzId, String name);

        void onClassroomSelected(String classroomId);

        /**
         * 安全隐患
         *
         * @param safeInfo 安全隐患
         */
        void onSafeInfoChanged(String safeInfo);

        /**
         * 班级教学
         *
         * @param clazzTeaching 班级教学
         */
        void onClazzTeachingChanged(String clazzTeaching);

        /**
         * 备注
         */
        void onRemarkChanged(String remark);

    }

    /**
     * Actions passed out to the caller: opening image selection, and the teacher row click
     * together with its adapter position.
     */
    public interface RecordActionListener {

        void onImageAddClick();

        void onClazzSelected(String clazzId);

        void onTeacherClick(int position);
    }

    /**
     * Same value as the adapter's unset locationType.
     */
    private static final int LOCATION_TYPE_ALL = -1;

    /**
     * These match the locationType values onChanged tests: 0 adds the class row, 1 the
     * building/classroom row.
     */
    private static final int LOCATION_TYPE_CLASS = 0;
    private static final int LOCATION_TYPE_CLAZZROOM = 1;

    /**
     * Kinds of StandardItem; loadOptions and StandardHolder switch on them.
     */
    private static final int TYPE_TIME = 1;
    private static final int TYPE_LOCATION_TYPE = 2;
    private static final int TYPE_CLASS = 3;

    /**
     * Kinds of InputItem; they reuse 1 to 3 from the StandardItem kinds but are only compared with
     * InputItem.type, so the two sets never meet.
     */
    private static final int TYPE_SAFE = 1;
    private static final int TYPE_CLASS_TEACHING = 2;
    private static final int TYPE_REMARK = 3;

    /**
     * Teacher row kind for StandardItem, outside the cases of loadOptions.
     */
    private static final int TYPE_TEACHER = 4;

    static public interface RecordItem {
        int getViewType();
    }

    /**
     * A picker row or the teacher row. names and clazzIDs are parallel: entry i of each describes
     * the same option, which the picker relies on when it maps a chosen value back to an id.
     */
    private static class StandardItem implements RecordItem {

        int type;
        String title;
        boolean required;
        String teacherName;

        // controlled
        String value;
        String hint;
        int locationType;

        /*----------------------options-----------*/
        List<String> names;

        /**
         * Holds option ids of any kind, not only classes: time ids, location type codes or class
         * ids, depending on type.
         */
        List<String> clazzIDs;

        /**
         * Null rather than an empty array when there are no options, which makes
         * StandardHolder.showPicker return without a dialog.
         */
        String[] getNames() {
            return names != null && !names.isEmpty() ?
                    names.toArray(new String[names.size()]) : null;
        }

        String[] getClazzIds() {
            return clazzIDs != null && !clazzIDs.isEmpty() ?
                    clazzIDs.toArray(new String[clazzIDs.size()]) : null;
        }

        public StandardItem() {

        }

        public StandardItem self() {
            return this;
        }

        @Override
        public int getViewType() {
            return 2;
        }

        public StandardItem applyConfig(TourRecordConfig config) {
            loadOptions(config);
            return this;
        }

        /**
         * Resets both lists and refills them from config for this item's type, skipping entries
         * without usable text. With a null config the lists stay null; with an empty source list
         * they stay empty; either way the picker does not open.
         */
        private void loadOptions(TourRecordConfig config) {
            if (config == null) {
                return;
            }

            clazzIDs = new ArrayList<>();
            names = new ArrayList<>();

            List<ClazzTime> clazzTimes;
            List<LocationType> locationTypes;
            List<Clazz> clazzList;
            Clazz clazz;
            LocationType lt;
            ClazzTime clazzTime;
            int size;
            switch (type) {
                case TYPE_TIME:
                    clazzTimes = config.clazzTimes;
                    if (clazzTimes == null || clazzTimes.isEmpty()) {
                        return;
                    }

                    size = clazzTimes.size();
                    int index = 0;
                    while (index < size) {
                        clazzTime = clazzTimes.get(index);
                        // A time is offered only when both its id and name are non-empty, which
                        // keeps the two lists the same length.
                        if (clazzTime != null && hasText(clazzTime.timeID, clazzTime.timeName)) {
                            clazzIDs.add(clazzTime.timeID);
                            names.add(clazzTime.timeName);
                        }

                        // next
                        index++;
                    }
                    break;
                case TYPE_LOCATION_TYPE:
                    locationTypes = config.locationTypes;
                    if (locationTypes == null || locationTypes.isEmpty()) {
                        return;
                    }

                    size = locationTypes.size();
                    for (int i = 0; i < size; i++) {
                        lt = locationTypes.get(i);
                        // Location types need only a name; the id is the numeric code turned into
                        // a string, which onLocationTypeSelected parses back.
                        if (lt == null || TextUtils.isEmpty(lt.typeName)) {
                            continue;
                        }
                        clazzIDs.add(String.valueOf(lt.locationType));
                        names.add(lt.typeName);
                    }
                    break;
                case TYPE_CLASS:
                    clazzList = config.clazzList;
                    if (clazzList == null || clazzList.isEmpty()) {
                        return;
                    }

                    size = clazzList.size();
                    for (int i = 0; i < size; i++) {
                        clazz = clazzList.get(i);
                        // Classes use the short name as their label and need both it and the id.
                        if (clazz == null || !hasText(clazz.clazzID, clazz.clazzTinyName)) {
                            continue;
                        }
                        clazzIDs.add(clazz.clazzID);
                        names.add(clazz.clazzTinyName);
                    }
                    break;
            }
        }

        private boolean hasText(String a, String b) {
            return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b);
        }

    }

    /**
     * Image row; list is the adapter's own images list, not a copy.
     */
    private static class ImageItem implements RecordItem {

        private final List<Image> list;

        ImageItem(List<Image> list) {
            this.list = list;
        }

        @Override
        public int getViewType() {
            return 5;
        }

        boolean isEmpty() {
            return ListUtils.isNullOrEmpty(list);
        }
    }

    /**
     * Free-text row; type says which adapter field its edits update.
     */
    private static class InputItem implements RecordItem {

        final int type;
        final String title;
        final String hint;
        final String text;

        InputItem(int type, String title, String hint, String text) {
            this.type = type;
            this.title = title;
            this.hint = hint;
            this.text = text;
        }

        @Override
        public int getViewType() {
            return 3;
        }

    }

    /**
     * Building/classroom row. Building options come from config.locationList at construction;
     * classroom options are loaded later, per building, by loadClassrooms.
     */
    private static class PositionItem implements RecordItem {

        private final List<AccessBindConfig> buildings;

        //-- buildings
        List<String> buildingIds;
        List<String> buildingNames;

        //-- lower level
        List<String> classroomNames;
        List<String> classroomIds;

        PositionItem(TourRecordConfig config) {
            // buildings is kept so loadClassrooms can search it on each classroom click.
            this.buildings = config != null ? config.locationList : null;
            loadBuildings(config);
        }

        private void loadBuildings(TourRecordConfig config) {
            if (config == null) {
                return;
            }

            buildingIds = new ArrayList<>();
            buildingNames = new ArrayList<>();

            if (buildings != null && !buildings.isEmpty()) {

                AccessBindConfig building;
                String buildingID;
                String buildingName;
                for (AccessBindConfig ab : buildings) {
                    building = ab;

                    buildingID = building.buildingID;
                    buildingName = building.buildingName;
                    // Buildings missing an id or a name are dropped from both lists together,
                    // keeping index i aligned.
                    if (TextUtils.isEmpty(buildingID) || TextUtils.isEmpty(buildingName)) {
                        continue;
                    }

                    buildingIds.add(buildingID);
                    buildingNames.add(buildingName);
                }
            }
        }

        @Override
        public int getViewType() {
            return 6;
        }

        String[] getBuildingIds() {
            return buildingIds != null && !buildingIds.isEmpty() ?
                    buildingIds.toArray(new String[buildingIds.size()]) : null;
        }

        String[] getBuildingNames() {
            return buildingNames != null && !buildingNames.isEmpty() ?
                    buildingNames.toArray(new String[buildingNames.size()]) : null;
        }

        String[] getClassroomIds() {
            return classroomIds != null && !classroomIds.isEmpty() ?
                    classroomIds.toArray(new String[classroomIds.size()]) : null;
        }

        String[] getClassroomNames() {
            return classroomNames != null && !classroomNames.isEmpty() ?
                    classroomNames.toArray(new String[classroomNames.size()]) : null;
        }

        /**
         * Refills the classroom lists from the first building whose id equals buildingID. If none
         * matches, including when buildingID is still null before a building is chosen, the lists
         * stay empty and the classroom picker does not open. With no buildings at all the lists
         * are left as they were.
         */
        private void loadClassrooms(String buildingID) {
            if (buildings == null || buildings.isEmpty()) {
                return;
            }

            classroomIds = new ArrayList<>();
            classroomNames = new ArrayList<>();

            AccessBindConfig config;
            List<AccessClass> accessClasses;
            int size = buildings.size();
            int index = 0;
            while (index < size) {
                config = buildings.get(index);
                if(config == null) {
                    index++;
                    continue;
                }

                String id = config.buildingID;
                if(id == null || !TextUtils.equals(id, buildingID)) {
                    index++;
                    continue;
                }

                // find it
                accessClasses = config.clazzroom;
                if(accessClasses == null || accessClasses.isEmpty()) {
                    // A matched building without classrooms leaves both lists empty.
                    return;
                }

                String clazzroomID, clazzroomName;
                for(AccessClass ac : accessClasses) {
                    if(ac == null) {
                        continue;
                    }

                    clazzroomID = ac.clazzroomID;
                    clazzroomName = ac.clazzroomName;
                    if(TextUtils.isEmpty(clazzroomID) || TextUtils.isEmpty(clazzroomName)) {
                        continue;
                    }

                    classroomIds.add(clazzroomID);
                    classroomNames.add(clazzroomName);
                }
                // Stop at the first match; later buildings with the same id are ignored.
                return;
            }
        }

    }

    /**
     * Row holder base with two binding hooks; both default to doing nothing, so a subclass
     * overrides the one bindHolder calls for its view type.
     */
    public static abstract class BaseHolder<TI extends RecordItem>
            extends ItemHolder {

        BaseHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        public void bindSelection(TI item, SelectionListener listener) {
        }

        public void bindActions(TI item, RecordActionListener listener) {

        }

    }

    /**
     * 选中
     */
    public static class StandardHolder extends BaseHolder<StandardItem> {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.select_name)
        TextView selectName;

        @BindView(R.id.content)
        TextView content;

        @BindView(R.id.star)
        TextView star;

        private RecordActionListener listener;

        public StandardHolder(Context context, ViewGroup parent, RecordActionListener listener) {
            super(context, parent, R.layout.adapter_tour_standar);
            this.listener = listener;
        }

        @Override
        public void bindSelection(final StandardItem item, final SelectionListener listener) {
            super.bindSelection(item, listener);

            title.setText(item.title);
            // INVISIBLE rather than GONE keeps the star's space, so titles line up whether or not
            // a row is required.
            star.setVisibility(item.required ? View.VISIBLE : View.INVISIBLE);
            selectName.setHint(item.hint);
            selectName.setText(item.value);
            // Only the teacher row's hint takes the primary color; the others use the quaternary
            // text color.
            selectName.setHintTextColor(item.type == TYPE_TEACHER ?
                    itemView.getResources().getColor(R.color.palette_primary_color) :
                    itemView.getResources().getColor(R.color.palette_quaternary_text_color));
            // Null for every row but the teacher row, which leaves content empty there.
            content.setText(item.teacherName);

            // A fresh click listener on each bind captures the current item, so a recycled holder
            // acts for the row it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (item.type) {
                        case TYPE_TIME:
                        case TYPE_LOCATION_TYPE:
                        case TYPE_CLASS: {
                            showPicker(itemView.getContext(),
                                    selectedIndex,
                                    item.type,
                                    item.getClazzIds(),
                                    item.getNames(),
                                    listener);
                            break;
                        }
                        case TYPE_TEACHER:
                            onTeacherClick();
                            break;
                    }
                }

            });
        }

        /**
         * Starting value for the next picker; it follows the wheel as the user scrolls and belongs
         * to the holder, so it carries over to whatever row the holder shows next.
         */
        private int selectedIndex = 0;

        private void onTeacherClick() {
            if (listener != null) {
                listener.onTeacherClick(getAdapterPosition());
            }
        }

        /**
         * Shows a bottom-sheet wheel of name; confirming sends itemIds and name at the chosen
         * index to listener according to type. With three options the values run 0 to 2, and
         * picking 1 sends itemIds[1] and name[1].
         */
        private void showPicker(final Context context,
                                int index,
                                final int type,
                                final String[] itemIds,
                                final String[] name,
                                final SelectionListener listener) {

            // Null arrays mean no options were loaded, so nothing opens.
            if (listener == null || itemIds == null || name == null) {
                return;
            }

            final BottomSheetDialog dialog = new BottomSheetDialog(context,
                    R.style.Theme_Design_Admin_BottomSheetDialog);

            final View content = View.inflate(
                    context, R.layout.dialog_clazz_select, null);

            TextView cancelView = (TextView) content
                    .findViewById(R.id.cancel);

            TextView sureView = (TextView) content
                    .findViewById(R.id.sure);

            final NumberPicker picker = (NumberPicker) content
                    .findViewById(R.id.number_picker);
            UiUtils.makeNumberPickerReadOnly(picker);
            UiUtils.setPickerDividerDrawable(picker, new ColorDrawable(
                    context.getResources().getColor(R.color.palette_primary_color)));
            picker.setWrapSelectorWheel(true);
            picker.setDisplayedValues(name);
            picker.setMinValue(0);
            // The range 0 to name.length-1 matches the displayed values, so wheel value i stands
            // for name[i] and itemIds[i].
            picker.setMaxValue(name.length - 1);
            picker.setValue(index);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedIndex = newVal;
                }
            });

            dialog.setContentView(content);
            dialog.show();

            cancelView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }

            });

            sureView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (listener != null) {
                        // Reads the wheel directly; this local shadows the selectedIndex field.
                        int selectedIndex = picker.getValue();
                        switch (type) {
                            case TYPE_TIME:
                                // The time choice triggers a rebuild in the adapter, which redraws
                                // this row with the new name.
                                listener.onClazzTimeSelected(itemIds[selectedIndex],
                                        name[selectedIndex]);
                                break;
                            case TYPE_LOCATION_TYPE:
                                listener.onLocationTypeSelected(itemIds[selectedIndex],
                                        name[selectedIndex]);
                                break;
                            case TYPE_CLASS:
                                listener.onClassSelected(itemIds[selectedIndex],
                                        name[selectedIndex]);
                                // Class choices cause no rebuild, so the label is updated here.
                                selectName.setText(name[selectedIndex]);
                                break;
                        }
                    }
                }

            });
        }

    }

    /**
     * 输入
     */
    public static class InputHolder extends BaseHolder<InputItem> {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.input)
        EditText input;

        InputHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_tour_input);
        }

        /**
         * The watcher added by the last bind, kept so the next bind can remove it.
         */
        TextWatcher watcher;

        @Override
        public void bindSelection(final InputItem item, final SelectionListener listener) {
            super.bindSelection(item, listener);

            // 解绑
            if (watcher != null) {
                // Removing the old watcher before setText stops the new row's text from being
                // written into the field of the row this holder showed before.
                input.removeTextChangedListener(watcher);
                watcher = null;
            }

            title.setText(item.title);
            input.setHint(item.hint);
            // setText runs while no watcher is attached, so loading stored text does not echo back
            // through the listener.
            input.setText(item.text);

            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    if (listener != null) {
                        // item.type picks the adapter field; each change stores the whole current
                        // text.
                        switch (item.type) {
                            case TYPE_SAFE:
                                listener.onSafeInfoChanged(text);
                                break;
                            case TYPE_CLASS_TEACHING:
                                listener.onClazzTeachingChanged(text);
                                break;
                            case TYPE_REMARK:
                                listener.onRemarkChanged(text);
                                break;
                        }
                    }
                }
            };

            input.addTextChangedListener(watcher);

        }

    }

    /**
     * Image row holder; its inner grid adapter gets the outward listener once, at construction.
     */
    static class ImageHolder extends BaseHolder<ImageItem> {

        @BindView(R.id.prepare)
        View prepare;

        @BindView(R.id.image_recycler)
        RecyclerView imageRecycler;

        private TourImageAdapter imageAdapter;

        ImageHolder(Context context, ViewGroup parent, RecordActionListener listener) {
            super(context, parent, R.layout.adapter_tour_record_image);

            imageAdapter = new TourImageAdapter(context);
            imageAdapter.setListener(listener);

            // Four images per grid row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            imageRecycler.setLayoutManager(gridLayoutManager);
            imageRecycler.setAdapter(imageAdapter);
        }

        @Override
        public void bindActions(final ImageItem item, final RecordActionListener listener) {
            super.bindActions(item, listener);

            // An empty image list shows only the add view; otherwise only the grid.
            updateVisibility(item.isEmpty());
            refreshImages(item);

            prepare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageAddClick();
                    }
                }

            });
        }

        private void refreshImages(ImageItem item) {
            // Hands the item's list to the image adapter and redraws the whole grid.
            imageAdapter.setImages(item.list);
            imageAdapter.notifyDataSetChanged();
        }

        private void updateVisibility(boolean isEmpty) {
            imageRecycler.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            prepare.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * View type 1; it uses the empty hooks of BaseHolder, so binding leaves it untouched.
     */
    public static class EmptyHolder extends BaseHolder<RecordItem> {

        public EmptyHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_border);
        }

    }

    /**
     * Two-step location picker: building first, then a classroom of that building. The chosen
     * building id and both wheel positions are kept in this holder; only the classroom id reaches
     * the adapter.
     */
    static class TourPositionHolder extends BaseHolder<PositionItem> {

        @BindView(R.id.floor_name)
        TextView floorName;

        @BindView(R.id.classroom_name)
        TextView classroomName;

        TourPositionHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_tour_record_position);
        }

        /**
         * Starting wheel positions for the next building and classroom pickers.
         */
        private int floorIndex = 0;
        private int classroomIndex = 0;

        @Override
        public void bindSelection(final PositionItem item, final SelectionListener listener) {
            super.bindSelection(item, listener);

            final Context context = itemView.getContext();
            floorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker(context,
                            floorIndex, 1, item.getBuildingIds(), item.getBuildingNames(), listener);
                }
            });

            classroomName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Classroom options are reloaded on every click from the building chosen so
                    // far; before any building is chosen the list is empty and no picker opens.
                    item.loadClassrooms(floorID);
                    showPicker(context,
                            classroomIndex, 2, item.getClassroomIds(), item.getClassroomNames(), listener);
                }

            });

        }

        /**
         * Id of the confirmed building; null until the user confirms one.
         */
        private String floorID;

        /**
         * Local picker type 1 means building, 2 classroom. Unlike the StandardHolder version, a
         * null listener still opens the dialog, but confirming then changes nothing.
         */
        private void showPicker(final Context context, int index, final int type,
                                final String[] itemIds, final String[] name,
                                final SelectionListener listener) {

            if (itemIds == null || name == null) {
                return;
            }

            final BottomSheetDialog dialog = new BottomSheetDialog(context,
                    R.style.Theme_Design_Admin_BottomSheetDialog);

            final View content = View.inflate(
                    context, R.layout.dialog_clazz_select, null);

            TextView cancelView = (TextView) content
                    .findViewById(R.id.cancel);

            TextView sureView = (TextView) content
                    .findViewById(R.id.sure);

            final NumberPicker picker = (NumberPicker) content
                    .findViewById(R.id.number_picker);
            // Blocking descendant focus keeps the wheel's text field from taking focus, so values
            // cannot be typed in.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setDisplayedValues(name);
            picker.setWrapSelectorWheel(true);
            picker.setMinValue(0);
            picker.setMaxValue(name.length - 1);
            picker.setValue(index);
            // Scroll positions are remembered even if the dialog is cancelled, so the next opening
            // starts where the wheel was left.
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    switch (type) {
                        case 1:
                            floorIndex = newVal;
                            break;
                        case 2:
                            classroomIndex = newVal;
                            break;
                    }
                }
            });

            dialog.setContentView(content);
            dialog.show();

            cancelView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }

            });

            sureView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (listener != null) {
                        int selectedIndex = picker.getValue();
                        switch (type) {
                            case 1:
                                // Choosing a building only sets floorID and its label; the adapter
                                // learns nothing until a classroom is confirmed.
                                floorID = itemIds[selectedIndex];
                                floorName.setText(name[selectedIndex]);
                                break;
                            case 2:
                                classroomName.setText(name[selectedIndex]);
                                listener.onClassroomSelected(itemIds[selectedIndex]);
                                break;
                        }
                    }
                }

            });
        }

    }

}
