/*
 * Renders a list of homework cards from the data kept by DataAdapter. bindHolder casts the item at
 * a position to Homework and passes it, with the listener, to HomeworkHolder.bind. bind fills the
 * subject badge, title, read summary, content, up to three image thumbnails and the teacher, and
 * shows an edit panel only when the homework is editable. Taps on the card, the edit link and the
 * images all go to one HomeworkListener.
 */
package com.pridano.edu.admin.ui.homework;

import android.content.Context;
import android.edu.admin.business.domain.Homework;
import android.edu.admin.business.domain.HomeworkReadSituation;
import android.edu.admin.business.domain.Image;
import android.edu.admin.business.domain.Subject;
import android.edu.admin.business.domain.Teacher;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.DataAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.widget.ImagesAdapter;

import java.util.ArrayList;
import java.util.List;

class HomeworkAdapter extends DataAdapter {

    /**
     * Extends ImageClickListener so that one object can handle image taps as well as card and edit
     * taps; bind passes it straight to the images adapter.
     */
    public interface HomeworkListener extends ImagesAdapter.ImageClickListener {
        void onItemClick(Homework homework);

        void onEditClick(Homework homework);
    }

    static class HomeworkHolder extends ItemHolder {
        @BindView(R.id.label)
        TextView label;
        @BindView(R.id.subject)
        TextView subjectName;
        @BindView(R.id.read_situation)
        TextView readSituationHtml;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.image_panel)
        RecyclerView imagePanel;
        @BindView(R.id.teacher)
        TextView teacherName;
        @BindView(R.id.edit_panel)
        View editPanel;
        @BindView(R.id.edit)
        TextView edit;

        /**
         * Kept for building the image adapter and the grid layout; the text formatting uses
         * itemView's context instead.
         */
        private Context context;

        HomeworkHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_homework);
            this.context = context;
        }

        /**
         * homework must be non-null. Its subject, readSituation, images and teacher may each be
         * null, which leaves blank text or no images.
         */
        void bind(Fragment fragment, final Homework homework, final HomeworkListener listener) {
            Subject subject = homework.subject;
            label.setText(subject == null ? null : subject.abbreviation);
            label.setBackgroundDrawable(HomeworkFormatter.createSubjectBanner(itemView.getContext(), subject));
            subjectName.setText(homework.homeworkTitle);
            HomeworkReadSituation readSituation = homework.readSituation;
            readSituationHtml.setText(readSituation == null ? null : HomeworkFormatter.buildReadSituationText(itemView.getContext(), readSituation));
            content.setText(homework.homeworkContent);

            List<Image> images = homework.homeworkImages;
            // A fresh ImagesAdapter and layout manager are made on every bind, so a reused holder
            // never keeps the previous homework's images.
            ImagesAdapter adapter = new ImagesAdapter(context);
            GridLayoutManager manager = new GridLayoutManager(context, 4);//默认4列
            imagePanel.setLayoutManager(manager);
            imagePanel.setAdapter(adapter);
            int showMax = 3;//支持3张图片
            // Caps the count at showMax. For example, 5 images give 3, 2 images give 2, and a null
            // list gives 0.
            int size = images == null ? 0 : images.size() > showMax ? showMax : images.size();
            List<String> imageStr = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                imageStr.add(images.get(i).imageUrl);
            }

            adapter.setImages(imageStr);
            adapter.setClickListener(listener);
            adapter.notifyDataSetChanged();

            Teacher teacher = homework.teacher;
            teacherName.setText(teacher == null ? null : teacher.teacherName);
            // The edit panel shows only for editable homework, but the edit click listener is
            // installed either way.
            editPanel.setVisibility(homework.editable ? View.VISIBLE : View.GONE);
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 修改
                    if (listener != null) listener.onEditClick(homework);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, taps on the card or the edit link do nothing.
                    if (listener != null) listener.onItemClick(homework);
                }
            });
        }

    }

    private Fragment fragment;
    private HomeworkListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HomeworkHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    HomeworkAdapter(Context context, Fragment f) {
        super(context);
        fragment = f;
    }

    public void setListener(HomeworkListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    public HomeworkHolder createHolder(ViewGroup parent, int viewType) {
        return new HomeworkHolder(context, parent);
    }

    public void bindHolder(HomeworkHolder holder, int position) {
        // The item at each position must be a Homework, or this cast throws.
        holder.bind(fragment, (Homework) getData(position), listener);
    }

}
