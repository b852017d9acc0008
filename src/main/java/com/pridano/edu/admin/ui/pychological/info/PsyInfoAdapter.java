/*
 * Feeds a RecyclerView of news articles followed by a footer row. Callers change three pieces of
 * state (the news list, hasMore and loadFailed) through replaceNews, appendNews and setLoadFailed,
 * then call notifyDataSetChanged. The registered observer rebuilds the flat items list from that
 * state, and getItemViewType, createHolder and bindHolder all read from items. Each row kind has
 * an item class and a holder class, linked by an int view type from 0 to 3, and holders report
 * taps through ItemListener.
 */
package com.pridano.edu.admin.ui.pychological.info;

import android.content.Context;
import android.edu.admin.business.domain.psy.News;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.util.ListUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PsyInfoAdapter extends ContextAdapter {

    /**
     * Shared by every NewsItem; prints dates in year-month-day form.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
    private final Context context;
    /**
     * The rows actually displayed. Only dataObserver rebuilds this list; the mutator methods never
     * touch it.
     */
    private final List<AdapterItem> items = new ArrayList<>();
    /**
     * Source data; it can change without the rows changing until notifyDataSetChanged runs.
     */
    private final List<News> news = new ArrayList<>();

    private PsyInfoAdapter.ItemListener itemListener;
    private boolean hasMore;
    /**
     * Starts false. setLoadFailed and appendNews change it, but replaceNews keeps the current
     * value.
     */
    private boolean loadFailed = false;

    /**
     * An empty options object that is passed to every bind call.
     */
    private PsyInfoAdapter.AdapterOptions options = new PsyInfoAdapter.AdapterOptions() {

    };

    // Rebuilds the flat list of rows (news, dividers, footer) whenever the data set changes.
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();

            // Example: two news items and hasMore false give News, Divider, News, Divider,
            // FooterState, which is five rows. Null entries are skipped along with their divider.
            // An empty news list gives zero rows and no footer.
            items.clear();

            if (!ListUtils.isNullOrEmpty(news)) {

                for (News item : news) {
                    if (item == null)
                        continue;
                    items.add(new PsyInfoAdapter.NewsItem(item, dateFormat));
                    items.add(new PsyInfoAdapter.DividerItem());
                }

                // When hasMore is true, the end footer (type 2) is added. Otherwise the state
                // footer (type 3) is added, and its look depends on loadFailed.
                if (hasMore) {
                    items.add(new PsyInfoAdapter.FooterEndItem());
                } else {
                    items.add(new PsyInfoAdapter.FooterStateItem(loadFailed));
                }
            }
        }
    };

    PsyInfoAdapter(Context context) {
        super(context);
        this.context = context;
        // Registered here so that every notifyDataSetChanged rebuilds the rows; destroy
        // unregisters it.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder.
        bindHolder((PsyInfoAdapter.ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Drops the old news but keeps loadFailed as it was. Passing null throws from addAll.
     */
    void replaceNews(List<News> news, boolean hasMore) {
        this.news.clear();
        appendNews(news, hasMore, loadFailed);
    }

    void appendNews(List<News> news, boolean hasMore, boolean loadFailed) {
        // No duplicates are removed; the same news passed twice appears twice.
        this.news.addAll(news);
        this.hasMore = hasMore;
        this.loadFailed = loadFailed;
    }

    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
    }

    public void setItemListener(PsyInfoAdapter.ItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Maps view types 0 to 3 to their holders; any other value leaves the result null.
     */
    public PsyInfoAdapter.ItemHolder createHolder(ViewGroup parent, int viewType) {
        PsyInfoAdapter.ItemHolder holder = null;
        switch (viewType) {
            case 0: {
                holder = new PsyInfoAdapter.StandardHolder(context, parent);
            }
            break;
            case 1: {
                holder = new PsyInfoAdapter.DividerHolder(context, parent);
            }
            break;
            case 2: {
                holder = new PsyInfoAdapter.FooterEndHolder(context, parent);
            }
            break;
            case 3: {
                holder = new PsyInfoAdapter.FooterLoadingHolder(context, parent);
            }
            break;
        }
        return holder;
    }

    public void bindHolder(PsyInfoAdapter.ItemHolder holder, int position) {
        // position indexes items, so items must already be rebuilt for the current item count.
        holder.bind(context, items.get(position), itemListener, options);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        // After this, notifyDataSetChanged no longer rebuilds rows, because the observer is gone.
        super.destroy();

        items.clear();
        news.clear();

        unregisterAdapterDataObserver(dataObserver);
    }

    interface ItemListener {
        /**
         * FooterLoadingHolder passes its adapter position as action, not an action code.
         */
        void onItemAction(View v, int action, Object data);

        void onDetailUrlClick(String detailUrl);
    }

    interface AdapterOptions {

    }

    interface AdapterItem {
        int getViewType();
    }

    /**
     * Holds the loadFailed value from the last rebuild, so a later setLoadFailed shows only after
     * another rebuild.
     */
    static class FooterStateItem implements PsyInfoAdapter.AdapterItem {
        private boolean loadFailed;

        FooterStateItem(boolean loadFailed) {
            this.loadFailed = loadFailed;
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    static class FooterEndItem implements PsyInfoAdapter.AdapterItem {
        @Override
        public int getViewType() {
            return 2;
        }
    }

    abstract static class ItemHolder<T extends AdapterItem> extends com.pridano.edu.admin.base.adapter.ItemHolder {

        ItemHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        /**
         * The default bind does nothing; DividerHolder and FooterEndHolder keep it and only show
         * their layouts.
         */
        public void bind(Context context, T t, ItemListener listener, AdapterOptions options) {

        }
    }

    static class DividerHolder extends PsyInfoAdapter.ItemHolder<PsyInfoAdapter.DividerItem> {

        DividerHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_developer_border);
        }
    }

    static class FooterEndHolder extends PsyInfoAdapter.ItemHolder<PsyInfoAdapter.FooterEndItem> {

        FooterEndHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }
    }

    static class FooterLoadingHolder extends PsyInfoAdapter.ItemHolder<PsyInfoAdapter.FooterStateItem> {

        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.text)
        TextView txtMore;

        FooterLoadingHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }

        @Override
        public void bind(Context context, PsyInfoAdapter.FooterStateItem item, ItemListener listener, AdapterOptions options) {
            super.bind(context, item, listener, options);

            // When loadFailed is false, the spinner shows with the refresh text. When it is true,
            // the spinner is hidden, the error text is shown and the row becomes tappable.
            progressBar.setVisibility(item.loadFailed ? View.GONE : View.VISIBLE);
            if (!item.loadFailed) {
                txtMore.setText(context.getString(R.string.tag_refresh));
            } else {
                txtMore.setText(R.string.tag_error);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The spinner reappears on tap while the listener retries the load.
                            progressBar.setVisibility(View.VISIBLE);
                            listener.onItemAction(v, getAdapterPosition(), item);
                        }
                    }
                });
            }
        }
    }


    private static class NewsItem implements PsyInfoAdapter.AdapterItem {
        private News news;
        private SimpleDateFormat dateFormat;

        NewsItem(News news, SimpleDateFormat dateFormat) {
            this.news = news;
            this.dateFormat = dateFormat;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    private static class DividerItem implements PsyInfoAdapter.AdapterItem {

        @Override
        public int getViewType() {
            return 1;
        }
    }

    static class StandardHolder extends PsyInfoAdapter.ItemHolder<PsyInfoAdapter.NewsItem> {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.top)
        ImageView top;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.pic)
        ImageView pic;

        StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_info_standard);
        }

        @Override
        public void bind(Context context, PsyInfoAdapter.NewsItem item, ItemListener listener, AdapterOptions options) {
            super.bind(context, item, listener, options);

            final News news = item.news;
            String cover = news.cover;
            SimpleDateFormat format = item.dateFormat;

            // The top image shows only when news.top is true; pic is hidden when cover is null.
            top.setVisibility(news.top  ? View.VISIBLE : View.GONE);
            pic.setVisibility(cover!= null ? View.VISIBLE : View.GONE);

            // Glide is still called when cover is null; it then sets the placeholder or error
            // drawable on the hidden view.
            GlideApp.with(context).load(cover).placeholder(R.drawable.img_place_chart).error(R.drawable.img_place_chart).into(pic);
            title.setText(news.title);
            // readNum fills the format argument of the psy_read string.
            number.setText(context.getString(R.string.psy_read,news.readNum));
            // timingTime goes to SimpleDateFormat.format, which accepts a Date or a Number.
            time.setText(format.format(news.timingTime));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Without a listener, a tap does nothing.
                        listener.onDetailUrlClick(news.detailUrl);
                    }
                }
            });
        }
    }
}
