/*
 * Backs a pageable news list. loadNews takes append and force flags, while onRefreshNews and
 * onLoadMoreNews are the refresh and pull-up hooks and take only an append flag. The view receives
 * a list through showNews or further entries through showMoreNews, each with the append flag, plus
 * showNewsError for failures, showNewsTip for messages and hideProgress to stop the indicator.
 */
package com.pridano.edu.admin.psychology;

import android.content.Context;
import android.edu.admin.business.domain.psy.News;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

public interface NewsContract {

    interface NewsView extends BaseContract.BaseView {

        /**
         * 展示消息错误
         */
        void showNewsError(String message);

        /**
         * 展示消息列表
         */
        void showNews(List<News> newsList, boolean append);

        /**
         * 展示更多消息
         */
        void showMoreNews(List<News> newsList, boolean append);

        /**
         * 展示提示
         */
        void showNewsTip(String message);

        /**
         * 隐藏进度
         */
        void hideProgress();
    }

    abstract class NewsPresenter extends BaseContract.BasePresenter<NewsView> {

        public NewsPresenter(Context context, NewsView view) {
            super(context, view);
        }

        /**
         * 刷新最新消息
         */
        public abstract void onRefreshNews(boolean append);

        /**
         * 上拉更多消息
         */
        public abstract void onLoadMoreNews(boolean append);

        /**
         * 加载消息
         */
        public abstract void loadNews(boolean append, boolean force);
    }
}
