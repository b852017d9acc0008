/*
 * Carries the news list shown by NewsHolder, with type 2.
 */
package com.pridano.edu.admin.ui.pychological.main.news;

import android.edu.admin.business.domain.psy.News;

import com.pridano.edu.admin.ui.pychological.main.CounselingItem;

import java.util.List;

/**
 * 资讯列表元素
 */
public class NewsListItem implements CounselingItem {
    /**
     * Held by reference and read directly by NewsHolder, so it must be non-null.
     */
    final List<News> newsList;

    public NewsListItem(List<News> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getType() {
        return 2;
    }
}
