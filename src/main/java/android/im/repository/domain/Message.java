/*
 * Holds one conversation entry, with helpers for merging, sorting and cleaning lists of entries.
 * Identity rests on sender alone: equals and hashCode both use it, so a list or set treats two
 * entries from one sender as the same entry, and sorting puts the newest date first.
 */
package android.im.repository.domain;

import android.text.TextUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 会话消息
 */
public class Message implements Serializable, Comparable<Message> {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int TYPE_PRIVATE = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_SYSTEM = 2;
    public static final int TYPE_ZONE = 3;

    /**
     * 发送者id
     */
    public String sender;

    /**
     * 消息类型 @see {@link Type}
     */
    public int type;

    public String url;

    /**
     * 未读消息计数
     */
    public int unread;

    /**
     * 离线消息
     */
    public String msg;

    /**
     * 时间戳
     */
    public long date;

    public Profile profile;

    public boolean isUpdate = true;

    @Deprecated
    public int version = 2;

    /**
     * Overwrites the payload fields from another entry. isUpdate and version keep their values,
     * and profile ends up pointing at the same Profile object as the source.
     */
    public void updateWith(Message message) {
        this.sender = message.sender;
        this.type = message.type;
        this.url = message.url;
        this.unread = message.unread;
        this.msg = message.msg;
        this.date = message.date;
        this.profile = message.profile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Message message = (Message) o;

        return sender != null && message.sender != null ? sender.equals(message.sender) : false;

    }

    @Override
    public int hashCode() {
        return sender != null ? sender.hashCode() : 0;
    }

    @Override
    public int compareTo(Message another) {
        // Sorts in descending date order: with dates 200 and 100 the first entry compares as -1,
        // so it sorts ahead.
        return this.date - another.date > 0 ? -1 : this.date - another.date < 0 ? 1 : 0;
    }

    /**
     * 去除异常消息
     */
    public static void removeIllegalMessages(List<Message> list) {
        List<Message> messages = new ArrayList<>();

        for (Message msg : list) {
            if (TextUtils.isEmpty(msg.sender)) {
                messages.add(msg);
            }
        }

        // removeAll matches through equals. Null-sender entries still match themselves through the
        // identity check, and empty-string senders match each other, so every collected entry
        // leaves the list.
        list.removeAll(messages);
    }
}
