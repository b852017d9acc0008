/*
 * Header row for the news section. The arrow shows, and a tap opens the info screen, only when the
 * item says more news exists.
 */
package com.pridano.edu.admin.ui.pychological.main.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter;

/**
 * 新闻标题
 */
public class NewsTitleHolder extends CounselingAdapter.CounselingItemHolder<NewsTitleItem> {
    private Context context;
    private CounselingAdapter.CounselingListener listener;
    @BindView(R.id.icon_arrow)
    ImageView iconArrow;

    public NewsTitleHolder(Context context, ViewGroup parent, CounselingAdapter.CounselingListener listener) {
        super(context, parent, R.layout.adapter_news_title);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bind(final NewsTitleItem item) {
        super.bind(item);

        // With hasMore false the arrow is GONE, so it takes no space.
        iconArrow.setVisibility(item.hasMore ? View.VISIBLE : View.GONE);

        // Reset on every bind so the handler tests the hasMore of the item currently bound. A null
        // listener makes a tap do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && item.hasMore) {
                    listener.openInfo();
                }
            }
        });
    }
}
