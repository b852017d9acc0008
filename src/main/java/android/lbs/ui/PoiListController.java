/*
 * Drives a paged POI keyword search into a RecyclerView. search resets the adapter and requests
 * the first page. The scroll listener requests the next page while the last stored page is not the
 * end and no load is in flight. loadingFlag serialises page loads, pageInfo holds the last page
 * that produced items, and active lets destroy make late responses return early.
 */
package android.lbs.ui;

import android.content.Context;
import android.lbs.search.poi.PoiItem2;
import android.lbs.search.poi.PoiResult2;
import android.lbs.search.poi.PoiResult2.PageInfo;
import android.lbs.search.poi.PoiSearcher;
import android.lbs.ui.adapter.SearchPoiAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.recycler.ScrollListener;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

// Poi列表控制
public class PoiListController {

    private final Context context;
    private final MultipleRefreshLayout multipleRefreshLayout;
    private final RecyclerView recyclerView;
    private SearchPoiAdapter adapter;

    /**
     * Set while a page load is pending and cleared by each response and by search. The scroll
     * listener claims it with compareAndSet, so only one scroll-triggered load runs at a time.
     */
    private final AtomicBoolean loadingFlag = new AtomicBoolean(false); // 加载
    /**
     * Cleared by destroy. Requests already sent still answer, but their callbacks then return at
     * once without touching the views.
     */
    private final AtomicBoolean active = new AtomicBoolean(true);
    private PoiSearcher searcher;

    private String keyword;
    /**
     * Holds the last page that delivered items. It is null before the first such page, which makes
     * the next page number 0 and keeps the scroll listener from loading.
     */
    private PageInfo pageInfo; // 页信息

    public PoiListController(Context context, MultipleRefreshLayout multipleRefreshLayout, RecyclerView recyclerView){
        this.context = context;
        this.multipleRefreshLayout = multipleRefreshLayout;
        this.recyclerView = recyclerView;
        setup();
    }

    private void setup() {
        // Fixed size lets RecyclerView skip measuring itself again when only adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        // 默认布局参数：宽度填满，高度自适应
        LinearLayoutManager layoutManager = new LinearLayoutManager(context){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        // 启用平滑滚动条
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // 设置默认分割线
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(context)
                .setDivider(new DividerItemDecoration.DividerBuilder(context)
                        .build())
                .build());
        // 设置滚动管理（用于管理分页加载）
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new SearchPoiAdapter(context);
        recyclerView.setAdapter(adapter);

        // 加载搜索
        searcher = new PoiSearcher(context);
    }

    public void setLoadingLayout(int layoutId) {
        if(multipleRefreshLayout!=null){
            // 设置加载布局
            multipleRefreshLayout.setLoadingLayoutId(layoutId);
        }
    }

    public void refreshPage(int currentCount, int pageCount) {
        if(adapter!=null) {
            // The footer counts go to the adapter, and the whole list is redrawn.
            adapter.setFooterCounts(currentCount, pageCount);
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelected(PoiSelectionListener listener) {
        if(adapter!=null) {
            adapter.setOnPoiClickListener(listener);
        }
    }

    public void search(String keyword){
        // Does nothing without an adapter. Otherwise it resets the keyword, page info and items
        // before loading the first page.
        if(adapter!=null) {
            this.keyword = keyword;
            this.pageInfo = null;
            // 清除页信息
            adapter.setKeyword(this.keyword);
            // pageInfo was set to null just above, so this clears the adapter's page info as well.
            adapter.setPoiResult(pageInfo);
            adapter.clear();
            adapter.notifyDataSetChanged();
            // 放开加载
            multipleRefreshLayout.setLoadMoreEnabled(true);
            // 解除加载锁
            loadingFlag.set(false);
            // 执行
            loadPoisPage(this.keyword, getNextPageNum());
        }
    }

    private void loadPoisPage(String keyword, int page){
        if (searcher != null) {
            // The category and city are empty and the searcher's default page size of 20 is used.
            searcher.searchPois(keyword, "", "", page, new PoiSearcher.PoiSearchCallback() {
                @Override
                public void onPoisFound(PoiResult2 poiResult, int rCode) {
                    // After destroy, responses are dropped before any view is touched.
                    if (!active.get()) return;
                    // 加载完成
                    multipleRefreshLayout.finishLoadMore();
                    // 改变加载锁
                    loadingFlag.set(false);

                    // 如果过滤不符合
                    if (rCode != 0 || adapter == null || !(adapter.matchesKeyword(poiResult.getQueryString()))) {
                        return;
                    }

                    PageInfo pageInfo = poiResult.getPageInfo();
                    // The adapter decides whether this page is the one it is waiting for; any
                    // other page is dropped.
                    if (!adapter.isCurrentPage(pageInfo)) {
                        return;
                    }
                    // 数据有效
                    List<PoiItem2> items = poiResult.getPois();
                    // An empty page does not advance pageInfo. If an earlier page is stored, the
                    // next scroll asks for the same page number again. If the first page comes
                    // back empty, pageInfo stays null and scrolling loads nothing more.
                    if(!(items==null || items.isEmpty())) {
                        // Only a page with items becomes the current one. For example, once page 2
                        // is stored, the next scroll requests page 3.
                        PoiListController.this.pageInfo = pageInfo;
                        adapter.setPoiResult(PoiListController.this.pageInfo);
                        adapter.addItems(items);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private int getNextPageNum(){
        return pageInfo!=null?pageInfo.getNextPageNum(): 0;
    }

    private ScrollListener scrollListener = new ScrollListener(){

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 不是刷新中
            if (multipleRefreshLayout!=null && !multipleRefreshLayout.isRefreshing()) {
                // 上拉加载. 如果没有加载完全
                if ((pageInfo!=null && !pageInfo.isEnd()) && loadingFlag.compareAndSet(false, true)) {
                    // 开始加载
                    loadPoisPage(keyword, getNextPageNum());
                }
            }
        }
    };

    /**
     * Only stops callbacks from acting. The scroll listener, the adapter and the searcher stay in
     * place.
     */
    public void destroy() {
        // 置活动无效
        active.set(false);
    }

    /**
     * Adds nothing to SearchPoiAdapter.OnPoiClickListener; setSelected hands it to the adapter as
     * it is.
     */
    public interface PoiSelectionListener extends SearchPoiAdapter.OnPoiClickListener {

    }


}
