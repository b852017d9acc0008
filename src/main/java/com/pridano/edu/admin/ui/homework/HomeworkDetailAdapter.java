/*
 * Shows one homework in full, followed by a per-student read list. Positions are fixed: 0 is the
 * homework card, 1 is a static header, and each later position n shows studentInfo entry n-2.
 * getItemViewType maps a position to a type constant, createHolder builds the holder class for
 * that type, and bindHolder calls the shared abstract bind with the homework and, for student
 * rows, the matching HomeworkStudentInfo. setHomeworkDetail only stores the data and does not
 * notify, so the caller must refresh the list afterwards.
 */
package com.pridano.edu.admin.ui.homework;

import android.content.Context;
import android.edu.admin.business.domain.Homework;
import android.edu.admin.business.domain.HomeworkDetail;
import android.edu.admin.business.domain.HomeworkReadSituation;
import android.edu.admin.business.domain.HomeworkStudentInfo;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.Subject;
import android.edu.admin.business.domain.Teacher;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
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

import java.util.List;

public class HomeworkDetailAdapter extends ContextAdapter {

    /**
     * Returned by getItemViewType and switched on in createHolder, so the three values must stay
     * distinct.
     */
    private final static int TYPE_HOMEWORK = 1;
    private final static int TYPE_HEADER = 2;
    private final static int TYPE_CONTENT = 3;

    /**
     * onImageClick receives the tapped slot index (0 to 2) and the homework's full image list.
     */
    public interface HomeworkDetailListener {

        void onImageClick(int position, List<Image> images);

        void onEditClick(Homework homework);

    }

    private final Fragment fragment;
    private HomeworkDetailListener listener;
    /**
     * Null yields no rows at all; a null studentInfo yields only the homework card.
     */
    private HomeworkDetail homeworkDetail;

    public static class HomeworkReadStateItemHolder extends HomeworkDetailHolderBase {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.seat_no)
        TextView seatNO;
        @BindView(R.id.read_state)
        TextView readState;

        public HomeworkReadStateItemHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_homework_readstatus_item);
        }

        @Override
        public void bind(Fragment fragment, Homework homework, HomeworkStudentInfo readSituation, HomeworkDetailListener listener) {
            // readSituation must be non-null here. A null student leaves the name and seat number
            // blank.
            Student st = readSituation.student;
            name.setText(st == null ? null : st.name);
            seatNO.setText(st == null ? null : st.seatNo);
            // Unread rows get null text, which also clears the done text left by a recycled row.
            readState.setText(readSituation.readState ? itemView.getResources().getString(R.string.read_state_done) : null);
        }

    }

    public static class HeaderHolder extends HomeworkDetailHolderBase {

        public HeaderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_homework_readstatus_header);
        }

        /**
         * The header layout is static, so there is nothing to bind.
         */
        @Override
        public void bind(Fragment fragment, Homework homework, HomeworkStudentInfo studentInfo, HomeworkDetailListener listener) {
        }

    }

    public static class HomeworkHolder extends HomeworkDetailHolderBase {

        @BindView(R.id.divider_top)
        View dividerTop;
        @BindView(R.id.label)
        TextView label;
        @BindView(R.id.subject)
        TextView subjectName;
        @BindView(R.id.read_situation)
        TextView readSituationHtml;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.image_panel)
        View imagePanel;
        @BindView(R.id.image_0)
        ImageView imageV0;
        @BindView(R.id.image_1)
        ImageView imageV1;
        @BindView(R.id.image_2)
        ImageView imageV2;
        @BindView(R.id.teacher)
        TextView teacherName;
        @BindView(R.id.edit_panel)
        View editPanel;
        @BindView(R.id.edit)
        TextView edit;

        public HomeworkHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_homework_detail);

        }

        @Override
        public void bind(Fragment fragment, final Homework homework,
                         HomeworkStudentInfo studentInfo, final HomeworkDetailListener listener) {
            // The top divider is always hidden in the detail card.
            dividerTop.setVisibility(View.GONE);
            Subject subject = homework.subject;
            label.setText(subject == null ? null : subject.abbreviation);
            label.setBackgroundDrawable(HomeworkFormatter.createSubjectBanner(itemView.getContext(), subject));
            subjectName.setText(homework.homeworkTitle);

            HomeworkReadSituation readSituation = homework.readSituation;
            readSituationHtml.setText(readSituation == null ? null : HomeworkFormatter.buildReadSituationText(itemView.getContext(), readSituation));
            content.setText(homework.homeworkContent);

            List<Image> his = homework.homeworkImages;
            // Each slot takes the image at its index only if the list is long enough. With 2
            // images, slots 0 and 1 get one and slot 2 gets null.
            Image imageUrl0 = his != null && his.size() >= 1 ? his.get(0) : null;
            loadImage(fragment, imageV0, imageUrl0);
            Image imageUrl1 = his != null && his.size() >= 2 ? his.get(1) : null;
            loadImage(fragment, imageV1, imageUrl1);
            Image imageUrl2 = his != null && his.size() >= 3 ? his.get(2) : null;
            loadImage(fragment, imageV2, imageUrl2);
            // The panel is hidden only when all three slots are null, as with a null or empty
            // list.
            imagePanel.setVisibility(imageUrl0 == null
                    && imageUrl1 == null && imageUrl2 == null
                    ? View.GONE : View.VISIBLE);

            Teacher teacher = homework.teacher;
            teacherName.setText(teacher == null ? null : teacher.teacherName);
            // The edit panel is always hidden in the detail card; the edit click listener is still
            // installed below.
            editPanel.setVisibility(View.GONE);

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 作业的修改
                    if (listener != null) {
                        listener.onEditClick(homework);
                    }
                }
            });
            imageV0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // homework.homeworkImages is read when the view is tapped, so the list passed
                    // is the one current at that moment.
                    showImageAt(0, homework.homeworkImages, listener);
                }
            });
            imageV1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showImageAt(1, homework.homeworkImages, listener);
                }
            });
            imageV2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showImageAt(2, homework.homeworkImages, listener);
                }
            });
        }

        private void showImageAt(int pos, List<Image> images, HomeworkDetailListener listener) {
            // With no image list or no listener, the tap is ignored.
            if (images == null || listener == null) return;
            listener.onImageClick(pos, images);
        }

        private void loadImage(Fragment fragment, ImageView imageView, Image image) {
            // The broken-figure drawable serves as both placeholder and error, so a pending or
            // failed load shows it.
            if (image != null)
                GlideApp.with(fragment)
                        .load(image.imageUrl)
                        .placeholder(R.drawable.img_task_broken_figure)
                        .error(R.drawable.img_task_broken_figure)
                        .centerCrop()
                        .into(imageView);
            else {
                // An empty slot still issues a request into this view, so the view's earlier
                // request is replaced; its placeholder and error are both transparent.
                GlideApp.with(fragment).load("").placeholder(new ColorDrawable(Color.TRANSPARENT))
                        .error(new ColorDrawable(Color.TRANSPARENT)).centerCrop().into(imageView);
            }
        }

    }

    /**
     * A common base lets createHolder and bindHolder treat the three row types alike. studentInfo
     * is null for positions 0 and 1.
     */
    public static abstract class HomeworkDetailHolderBase extends ItemHolder {

        public HomeworkDetailHolderBase(Context context, ViewGroup parent, @LayoutRes int layoutId) {
            super(context, parent, layoutId);
        }

        public abstract void bind(final Fragment fragment, final Homework homework,
                                  HomeworkStudentInfo studentInfo, HomeworkDetailListener listener);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HomeworkDetailHolderBase) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HomeworkDetailAdapter(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    public void setListener(HomeworkDetailListener listener) {
        this.listener = listener;
    }

    public void setHomeworkDetail(HomeworkDetail homeworkDetail) {
        this.homeworkDetail = homeworkDetail;
    }

    @Override
    public int getItemCount() {
        // Example: 30 student entries give 32 rows (the card, the header, then the 30 students).
        if (homeworkDetail == null) return 0;
        if (homeworkDetail.studentInfo == null) return 1;
        return 1 + 1 + homeworkDetail.studentInfo.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position, matching the fixed order that bindHolder assumes.
        return position == 0 ? TYPE_HOMEWORK : position == 1 ? TYPE_HEADER : TYPE_CONTENT;
    }

    public HomeworkDetailHolderBase createHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns only the three constants handled
        // below.
        HomeworkDetailHolderBase holder = null;
        switch (viewType) {
            case TYPE_HOMEWORK:
                holder = new HomeworkHolder(context, parent);
                break;
            case TYPE_HEADER:
                holder = new HeaderHolder(context, parent);
                break;
            case TYPE_CONTENT:
                holder = new HomeworkReadStateItemHolder(context, parent);
                break;
        }
        return holder;
    }

    public void bindHolder(HomeworkDetailHolderBase holder, int position) {
        switch (position) {
            case 0:
            case 1:
                // The card and the header both get the homework with a null studentInfo; the
                // header ignores them.
                holder.bind(fragment, homeworkDetail.homeworkDetail, null, listener);
                break;
            default:
                // Students start at position 2. For example, position 5 binds studentInfo.get(3).
                holder.bind(fragment, homeworkDetail.homeworkDetail, homeworkDetail.studentInfo.get(position - 2), listener);
                break;
        }
    }

}
