/*
 * Shows a list of news items in a looping banner. One NewsBannerPage, made in the constructor with
 * the listener, is reused for every bind. Bind stops the loop, hands the banner the new list and
 * then restarts the loop.
 */
package com.pridano.edu.admin.ui.pychological.main.news;

import android.content.Context;
import android.edu.admin.business.domain.psy.News;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.pychological.main.CounselingAdapter;
import com.pridano.edu.admin.ui.pychological.main.banner.BannerView;
import com.pridano.edu.admin.ui.pychological.main.banner.NewsBannerPage;

import java.util.List;

/**
 * 资讯Holder
 */
public class NewsHolder extends CounselingAdapter.CounselingItemHolder<NewsListItem> {
    private Context context;
    private CounselingAdapter.CounselingListener listener;
    @BindView(R.id.banner_view)
    BannerView<News> bannerView;

    private NewsBannerPage bannerAdapter;

    public NewsHolder(Context context, ViewGroup parent, CounselingAdapter.CounselingListener listener) {
        super(context, parent, R.layout.adapter_news);
        this.context = context;
        this.listener = listener;

        bannerAdapter = new NewsBannerPage(context, listener);
    }


    @Override
    public void bind(NewsListItem item) {
        super.bind(item);

        bannerView.stopLoop();

        final List<News> newsList = item.newsList;
        // Looping is turned on only for more than one item: three news items loop, while one or
        // none stay still. The list must not be null.
        bannerView.setLoop(newsList.size() > 1);
        bannerView.setData(newsList, bannerAdapter);
        bannerView.setPadded(false, 0);
        bannerView.startLoop();

    }
}
