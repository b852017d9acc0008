/*
 * Describes one page of POI search results; its PageInfo uses zero-based page numbers.
 */
package android.lbs.search.poi;

import android.lbs.coordinate.LatLng2;

import java.util.List;

// 一次处理结果
public interface PoiResult2 {

    public static class PageInfo {
        private final int page; // 当前页
        private final int pageSize; // 页大小
        private final int pageCount; // 页个数
        public PageInfo(int page, int pageSize, int pageCount){
            this.page = page;
            this.pageSize = pageSize;
            this.pageCount = pageCount;
        }

        public int getPageNum(){
            return page;
        }

        public int getNextPageNum(){
            return page + 1;
        }

        /**
         * Pages are zero-based, so the last page is pageCount - 1. For example, pageCount 3 ends
         * at page 2. With pageCount 0 the comparison is against -1, so any page counts as the end.
         */
        public boolean isEnd(){
            return page >= pageCount - 1;
        }

    }

    // 查询字符串
    public String getQueryString();

    // 搜索中心点
    public LatLng2 getPoint();

    public PageInfo getPageInfo();

    // 获得项目
    public List<PoiItem2> getPois();

}
