/*
 * Shows one review as a single RecyclerView list of mixed rows: a student card, the request's
 * details and images, and the approval steps. Callers set the detail and progress, then call
 * notifyDataSetChanged; the observer registered in the constructor catches that and rebuilds the
 * flat items list, in which each item reports a view type from 1 to 7. createHolder turns that
 * type into the matching holder, and bindHolder hands the item at a position to that holder's
 * bind. setImageListener must come before image rows are created, and destroy unregisters the
 * observer and empties the list.
 */
package com.pridano.edu.admin.ui.pychological.review;

import android.content.Context;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.psy.PsychoRefer;
import android.edu.admin.business.domain.psy.ReferDetail;
import android.edu.admin.business.domain.psy.ReferProgress;
import android.edu.admin.business.domain.psy.ReferStep;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.ui.flow.FlowAdapter;
import com.pridano.edu.admin.ui.flow.FlowImageAdapter;
import com.pridano.edu.admin.util.ListUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReviewAdapter extends ContextAdapter {

    /**
     * The cast relies on createHolder producing the holders, and every one of its cases builds a
     * ReviewHolder2 subclass.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindHolder((ReviewHolder2) vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Adds nothing to FlowAdapter.ImageClickListener; an implementation is passed on to the
     * FlowImageAdapter that each image row creates.
     */
    public interface ReviewListener extends FlowAdapter.ImageClickListener {
    }

    /**
     * Base for every row holder, typed by the item class it shows; the default bind does nothing,
     * so the two border holders, which don't override it, only show their layout.
     */
    static abstract class ReviewHolder2<T extends ReviewItem> extends ItemHolder {
        ReviewHolder2(Context context, ViewGroup parent, int holderRes) {
            super(context, parent, holderRes);
        }

        void bind(final T item) {
        }
    }

    /**
     * One row per approval step; every step's item carries the same curStep and stepStatus from
     * ReferProgress, and comparing its own index with curStep decides how the row is drawn.
     */
    private static class ProgressItem implements ReviewItem {

        final ReferStep step;
        final boolean isLast;
        final int stepStatus;
        int curStep;
        int index;

        ProgressItem(ReferStep step, int stepStatus, boolean isLast, int curStep, int index) {
            this.step = step;
            this.stepStatus = stepStatus;
            this.isLast = isLast;
            this.curStep = curStep;
            this.index = index;
        }

        /**
         * Steps before curStep show the done icon; the current step shows done when stepStatus is
         * 0 and cancel for any other value; later steps show not-arrived. For example, with
         * curStep 2 and stepStatus 1, steps 0 and 1 are done, step 2 is cancelled and step 3 is
         * not arrived.
         */
        int getIconRes() {

            int iconResId = R.drawable.icon_process_ok;

            if (index < curStep) {
                return iconResId;
            }

            if (index == curStep) {

                if (stepStatus == 0) {
                    iconResId = R.drawable.icon_process_ok;
                } else {
                    iconResId = R.drawable.icon_process_cancel;
                }

            } else {
                iconResId = R.drawable.icon_process_not_arrived;
            }

            return iconResId;
        }

        /**
         * Follows the same three cases as getIconRes: primary color for earlier steps and for the
         * current step with stepStatus 0, color_fa6a6b for the current step otherwise, and
         * tertiary text color for later steps.
         */
        int getStatusColor() {
            int colorResId = R.color.palette_primary_color;

            if (index < curStep) {
                return colorResId;
            }

            if (index == curStep) {
                if (stepStatus == 0) {
                    colorResId = R.color.palette_primary_color;
                } else {
                    colorResId = R.color.color_fa6a6b;
                }

            } else {
                colorResId = R.color.palette_tertiary_text_color;

            }

            return colorResId;
        }

        /**
         * Must match case 5 in createHolder; the item view types and that switch have to change
         * together.
         */
        @Override
        public int getViewType() {
            return 5;
        }
    }


    /**
     * Spacer row with no data, view type 6, placed at the head of the progress section.
     */
    private static class LeaveBorderItem implements ReviewItem {

        @Override
        public int getViewType() {
            return 6;
        }
    }

    public static class LeaveBorderHolder extends ReviewHolder2<LeaveBorderItem> {

        public LeaveBorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_leave_border);
        }
    }

    /**
     * Spacer row, view type 7, placed after each section title and after the last step.
     */
    private static class WhiteBorderItem implements ReviewItem {

        @Override
        public int getViewType() {
            return 7;
        }
    }

    public static class WhiteBorderHolder extends ReviewHolder2<WhiteBorderItem> {

        WhiteBorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_review_border_white);
        }
    }

    static class ProgressHolder extends ReviewHolder2<ProgressItem> {

        @BindView(R.id.status)
        ImageView status;
        @BindView(R.id.status_img)
        ImageView statusImg;
        @BindView(R.id.status_name)
        TextView statusName;
        @BindView(R.id.content)
        TextView content;

        ProgressHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_review_detail_progress);
        }

        @Override
        void bind(final ProgressItem item) {
            super.bind(item);

            final ReferStep step = item.step;
            Context context = itemView.getContext();

            status.setImageResource(item.getIconRes());

            // The connector under the icon uses the s line for passed steps and for a current step
            // with stepStatus 0, and the n line for everything else.
            int index = item.index;
            int curStep = item.curStep;
            if (index < curStep) {
                statusImg.setImageResource(R.drawable.icon_process_vertical_line_s);
            } else if (index == curStep) {
                statusImg.setImageResource(item.stepStatus == 0 ?
                        R.drawable.icon_process_vertical_line_s :
                        R.drawable.icon_process_vertical_line_n);
            } else {
                statusImg.setImageResource(R.drawable.icon_process_vertical_line_n);
            }
            // Hidden on the last step so no connector trails past the end of the steps.
            statusImg.setVisibility(item.isLast ? View.GONE : View.VISIBLE);
            // getStatusColor returns a color resource id, which ContextCompat resolves to the
            // actual color for this context.
            statusName.setTextColor(ContextCompat.getColor(context, item.getStatusColor()));
            statusName.setText(step.stepName);
            content.setText(step.stepDes);
        }
    }

    // 图片
    static class ImageHolder extends ReviewHolder2<ImageItem> {
        @BindView(R.id.image_recycler)
        RecyclerView imageRecycler;
        @BindView(R.id.title)
        TextView title;

        /**
         * Created once per holder and reused on every bind; only its image list changes when the
         * holder is rebound.
         */
        private FlowImageAdapter imageAdapter;

        /**
         * The listener is captured here, so a listener set on the adapter after this holder exists
         * never reaches it.
         */
        ImageHolder(Context context, ViewGroup parent, FlowAdapter.ImageClickListener listener) {
            super(context, parent, R.layout.adapter_flow_item_image);

            imageAdapter = new FlowImageAdapter(context);
            imageAdapter.setListener(listener);

            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            imageRecycler.setLayoutManager(layoutManager);
            imageRecycler.setAdapter(imageAdapter);
        }

        @Override
        public void bind(ImageItem item) {
            super.bind(item);
            refreshImages(item);
            title.setText(item.title);
        }

        /**
         * Replaces the list inside the existing adapter and notifies it, so a recycled holder
         * shows the new item's images without building a new adapter.
         */
        private void refreshImages(ImageItem item) {
            imageAdapter.setImages(item.images);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows of type 4 are added only when the request has a non-empty image list, which the
     * observer checks first.
     */
    private static class ImageItem implements ReviewItem {
        public String title;
        public List<Image> images;

        ImageItem(String title, List<Image> images) {
            this.title = title;
            this.images = images;
        }

        @Override
        public int getViewType() {
            return 4;
        }
    }

    public static class TitleHolder extends ReviewHolder2<TitleItem> {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.name)
        TextView name;

        public TitleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_review_detail_title);
        }

        @Override
        void bind(TitleItem item) {
            super.bind(item);

            icon.setImageResource(item.icon);
            name.setText(item.title);
        }
    }

    /**
     * Section heading row, type 2; icon holds a drawable resource id that TitleHolder passes
     * straight to setImageResource.
     */
    private static class TitleItem implements ReviewItem {
        String title;
        int icon;

        public TitleItem(String title, int icon) {
            this.title = title;
            this.icon = icon;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    // 文本
    static class TextHolder extends ReviewHolder2<TextItem> {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.text)
        TextView text;

        TextHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_flow_text);
        }

        @Override
        void bind(TextItem item) {
            super.bind(item);
            title.setText(item.title);
            text.setText(item.text);
        }
    }

    // 文本类型的item
    private static class TextItem implements ReviewItem {
        String title;
        String text;

        TextItem(String title, String text) {
            this.title = title;
            this.text = text;
        }

        /**
         * Type 3, shared by the request time, type and reason rows the observer adds.
         */
        @Override
        public int getViewType() {
            return 3;
        }
    }

    static class StudentHolder extends ReviewHolder2<StudentItem> {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.gender)
        ImageView gender;
        @BindView(R.id.age)
        TextView age;
        @BindView(R.id.parent_name)
        TextView parentName;

        StudentHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_review_student);
        }

        @Override
        void bind(final StudentItem item) {
            super.bind(item);

            // A null student still binds: the texts become empty and both images fall back to the
            // boy drawables.
            Student student = item.student;

            boolean isFemale = false;
            Context context = itemView.getContext();
            if (student != null) {
                // Only gender 1 selects the girl drawable for the avatar placeholder.
                isFemale = student.gender == 1;
            }

            // Placeholder and error use the same drawable, so the same head appears while loading,
            // when the load fails and when the avatar is null.
            GlideApp.with(context)
                    .load(student != null ? student.avatar : null)
                    .circleCrop()
                    .placeholder(isFemale ? R.drawable.icon_select_head_girl : R.drawable.icon_select_head_boy)
                    .error(isFemale ? R.drawable.icon_select_head_girl : R.drawable.icon_select_head_boy)
                    .into(avatar);
            name.setText(student != null ? student.name : "");
            // Here only gender 0 gives the boy icon; any other value of a non-null student gives
            // the girl icon.
            gender.setImageResource(student != null ? (student.gender == 0 ?
                    R.drawable.icon_gender_boy : R.drawable.icon_gender_girl)
                    : R.drawable.icon_gender_boy);
            // The age is inserted as the argument of the psy_reservation_detail_age format string.
            age.setText(student != null ? context.getString(
                    R.string.psy_reservation_detail_age, student.age) : "");
            parentName.setText(student != null ? student.guardianName : "");
        }
    }

    // 学生
    private static class StudentItem implements ReviewItem {
        Student student;

        StudentItem(Student student) {
            this.student = student;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * detail and progress are read only when the observer rebuilds items, so set them before
     * calling notifyDataSetChanged.
     */
    private ReferDetail detail;
    private ReferProgress progress;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.SIMPLIFIED_CHINESE);
    private ReviewListener imageListener;

    ReviewAdapter(Context context) {
        super(context);

        // Field initializers run before this body, so dataObserver and items already exist; the
        // observer then fires on each notifyDataSetChanged until destroy removes it.
        registerAdapterDataObserver(dataObserver);
    }

    // Rebuilds the item list from the detail and progress whenever the data changes
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        // Only onChanged is handled, so only notifyDataSetChanged rebuilds the list; item-range
        // notifications leave items as they were. The rebuild runs inside that notify call, before
        // the next layout reads getItemCount.
        @Override
        public void onChanged() {
            super.onChanged();
            // Clearing first means each rebuild starts empty and nothing from an earlier detail or
            // progress carries over.
            items.clear();

            if (detail != null) {
                // 添加学生
                items.add(new StudentItem(detail.student));
                // The student row is added even when detail.student is null; the request rows
                // below need a non-null psychoRefer.
                PsychoRefer refer = detail.psychoRefer;
                if (refer != null) {
                    items.add(new TitleItem(context.getString(R.string.psy_review_title), R.drawable.icon_approval_info));
                    items.add(new WhiteBorderItem());
                    // createTime goes through the Date(long) constructor, so it is read as
                    // milliseconds since the epoch.
                    items.add(new TextItem(context.getString(R.string.psy_review_request_time), dateFormat.format(new Date(refer.createTime))));
                    items.add(new TextItem(context.getString(R.string.psy_review_request_type), refer.typeName));
                    items.add(new TextItem(context.getString(R.string.psy_review_request_reason), refer.intro));
                    if (ListUtils.isNotEmpty(refer.images)) {
                        items.add(new ImageItem(context.getString(R.string.quality_student_photo_instruction), refer.images));
                    }
                }
            }

            // Progress is handled apart from detail; with detail null the list starts at the leave
            // border. Example: a request with images plus three steps gives 7 detail rows and 7
            // progress rows, 14 in all.
            if (progress != null) {
                items.add(new LeaveBorderItem());
                List<ReferStep> steps = progress.steps;
                // An empty or missing step list leaves only the leave border from this section.
                if (ListUtils.isNotEmpty(steps)) {
                    items.add(new TitleItem(context.getString(R.string.flow_examine_title), R.drawable.icon_approval_schedule));
                    items.add(new WhiteBorderItem());
                    // isLast is true for exactly one step, the final one, which hides its
                    // connector line.
                    int lastIndex = steps.size() - 1;
                    for (int i = 0; i < steps.size(); i++) {
                        ReferStep step = steps.get(i);
                        items.add(new ProgressItem(step, progress.stepStatus, i == lastIndex,
                                progress.curStep, i));
                    }

                    items.add(new WhiteBorderItem());
                }
            }
        }
    };

    /**
     * Rebuilt wholesale by dataObserver; getItemCount, getItemViewType and bindHolder all read it
     * by position.
     */
    private List<ReviewItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Each case constructs the holder whose bind accepts the item class reporting that view type,
     * so bindHolder's unchecked call receives a matching item.
     */
    public ReviewHolder2 createHolder(ViewGroup parent, int viewType) {
        ReviewHolder2 holder = null;
        switch (viewType) {
            case 1:
                holder = new StudentHolder(context, parent);
                break;
            case 2:
                holder = new TitleHolder(context, parent);
                break;
            case 3:
                holder = new TextHolder(context, parent);
                break;
            case 4:
                holder = new ImageHolder(context, parent, imageListener);
                break;
            case 5:
                holder = new ProgressHolder(context, parent);
                break;
            case 6:
                holder = new LeaveBorderHolder(context, parent);
                break;
            case 7:
                holder = new WhiteBorderHolder(context, parent);
                break;
            default:
                break;

        }
        return holder;
    }

    /**
     * Positions index the list as of the last rebuild, which is why every data change has to go
     * through notifyDataSetChanged.
     */
    public void bindHolder(ReviewHolder2 holder, int position) {
        holder.bind(items.get(position));
    }

    void setDetail(ReferDetail detail) {
        this.detail = detail;
    }

    void setProgress(ReferProgress progress) {
        this.progress = progress;
    }

    /**
     * Reaches only image holders created after this call, so set it before the list is first laid
     * out.
     */
    public void setImageListener(ReviewListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * After this, notify calls no longer rebuild the list, and getItemCount returns 0.
     */
    @Override
    public void destroy() {
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

    /**
     * Every row item reports one of the view types 1 to 7 that createHolder switches on.
     */
    public interface ReviewItem {
        int getViewType();
    }
}
