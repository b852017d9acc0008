/*
 * Lists news as a title row followed by a single row that carries the whole news list, or shows
 * nothing when there is no news. The rows are rebuilt from the news field by an observer
 * registered on this adapter. After setNews, a change notification is needed before the new list
 * takes effect. Holders come from the counseling module and are bound from the item at each
 * position.
 */
package com.pridano.edu.admin.ui.pychological.calendar;

import android.content.Context;
import android.edu.admin.business.domain.psy.News;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter;
import com.pridano.edu.admin.ui.pychological.main.CounselingItem;
import com.pridano.edu.admin.ui.pychological.main.news.NewsHolder;
import com.pridano.edu.admin.ui.pychological.main.news.NewsListItem;
import com.pridano.edu.admin.ui.pychological.main.news.NewsTitleHolder;
import com.pridano.edu.admin.ui.pychological.main.news.NewsTitleItem;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends ContextAdapter {

    /**
     * Rebuilt on every data-change notification; callers never edit it directly.
     */
    private List<CounselingItem> items = new ArrayList<>();
    /**
     * Stored by reference, so destroy clearing it also empties the list the caller passed in.
     */
    private List<News> news;

    private CounselingAdapter.CounselingListener listener;

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            // Null or empty news leaves items empty, so getItemCount returns zero and no title row
            // appears.
            if (ListUtils.isNullOrEmpty(news)) {
                return;
            }
            // The title item goes first, then one item holding all news, so there are never more
            // than two rows.
            items.add(new NewsTitleItem(true));
            items.add(new NewsListItem(news));
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder from createHolder to be a CounselingItemHolder.
        bindHolder((CounselingAdapter.CounselingItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    NewsAdapter(Context context) {
        super(context);
        registerAdapterDataObserver(dataObserver);
    }

    public void setNews(List<News> news) {
        this.news = news;
    }

    public void setListener(CounselingAdapter.CounselingListener listener) {
        this.listener = listener;
    }

    public CounselingAdapter.CounselingItemHolder createHolder(ViewGroup parent, int viewType) {
        CounselingAdapter.CounselingItemHolder holder = null;
        switch (viewType) {
            // Only view types 2 and 3 get a holder; any other value returns null.
            case 2:
                holder = new NewsHolder(context, parent, listener);
                break;
            case 3:
                holder = new NewsTitleHolder(context, parent, listener);
                break;

            default:
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    public void bindHolder(CounselingAdapter.CounselingItemHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        super.destroy();
        items.clear();
        // Unregistering stops later notifications from rebuilding items after teardown.
        unregisterAdapterDataObserver(dataObserver);
        if (news != null) {
            news.clear();
        }
    }

}
