/*
 * Data adapter that also remembers the last page descriptor, so callers can check whether a newly
 * loaded page continues the current list and whether the end has been reached.
 */
package com.pridano.edu.admin.base.adapter;

import android.content.Context;
import android.network.resty.domain.PageEntity;

/**
 * 适用于基于分页加载的Adapter基类，将Page对象封装到DataAdapter中
 */
public abstract class PagedAdapter<D, VH extends ItemHolder> extends DataAdapter<D, VH> {

    public PagedAdapter(Context context) {
        super(context);
    }

    /**
     * The last stored page; acceptsPage compares a new page's start with this page's nextStart().
     * For example, a stored page whose nextStart() is 20 accepts a page starting at 20 or at 0 and
     * rejects one at 40.
     */
    private PageEntity.Page page;

    /**
     * 检测分页信息是否适用于此适配器
     */
    public boolean acceptsPage(PageEntity.Page page) {
        // 当page为空（默认不分页）或者起始值为0（适用于分页中的第一页）时，接受
        return page == null || page.start == 0L
                // 当已经有缓存的page的情况下，新的page的起始值与缓存的page的下一页起始值相等
                || (this.page != null && this.page.nextStart() == page.start);
    }

    /**
     * 存储分页信息
     */
    public void setPage(PageEntity.Page page) {
        this.page = page;
    }

    /**
     * 检测是否有分页
     */
    public boolean hasPage() {
        return page != null;
    }

    /**
     * 检测是否为最后一页
     */
    public boolean isLastPage() {
        return page != null && page.isEnd();
    }

    @Override
    public void clear() {
        super.clear();
        // Dropped along with the data, so the next page is accepted only if it is null or starts
        // at 0.
        page = null;
    }
}
