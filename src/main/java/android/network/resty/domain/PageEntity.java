/*
 * Adds paging info to a list response, and Page derives the next offset and the end state from
 * start, num and total.
 */
package android.network.resty.domain;

/**
 * 分页结构体
 */

public class PageEntity<R> extends ListEntity<R> {

    public Page page;

    /**
     * 分页信息
     */
    public static class Page {

        public static final long PAGE_START = 0l;

        /**
         * 数据开始的位置
         */
        public long start;

        /**
         * 每页显示的条目数
         */
        public long num;

        /**
         * 总条目数
         */
        public long total;

        /**
         * 下次开始的位置
         */
        public long nextStart() {
            return start + num;
        }

        /**
         * 是否已经是最后一页
         */
        public boolean isEnd() {
            // For start 20, num 10 and total 30, nextStart is 30, so this is the last page.
            return nextStart() >= total;
        }

        public boolean isEmpty() {
            return total == 0l;
        }
    }
}
