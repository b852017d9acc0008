/*
 * Summary row for one message type. It holds the latest time, content and unread count, plus src
 * and alias values. equals compares only the first four fields, and copyServerToLocal builds a new
 * row that takes those four from one instance and src and alias from another.
 */
package android.edu.admin.business.domain;

import android.text.TextUtils;

import java.io.Serializable;

public class IndexNotice implements Serializable {
    public int messageType;// 消息类型 1群组 2 公告 3 作业
    public long lastTime;// 最近消息时间
    public String lastContent;// 最近一条消息
    public int unreadCount;// 未读消息数

    public int src;
    public CharSequence alias;

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if(obj instanceof IndexNotice) {
            IndexNotice tempIndexNotice = (IndexNotice) obj;
            if(tempIndexNotice.messageType == messageType && tempIndexNotice.lastTime == lastTime && tempIndexNotice.unreadCount == unreadCount
                    && TextUtils.equals(tempIndexNotice.lastContent, lastContent)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Reads nothing from this instance and changes neither argument. Both arguments must be
     * non-null, because a field is read from each.
     */
    public IndexNotice copyServerToLocal(IndexNotice lastCache, IndexNotice current) {
        IndexNotice cacheData = new IndexNotice();
        cacheData.lastTime = current.lastTime;
        cacheData.unreadCount = current.unreadCount;
        cacheData.lastContent = current.lastContent;
        cacheData.messageType = current.messageType;
        cacheData.src = lastCache.src;
        cacheData.alias = lastCache.alias;
        return cacheData;
    }
}
