/*
 * Carries a sender's display data. Like Message, it compares and hashes by sender alone, so a
 * collection keeps one profile per sender.
 */
package android.im.repository.domain;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Profile implements Serializable {

    /**
     * 发送者id
     */
    public String sender;

    public String url;

    /**
     * 名称
     */
    public String name;

    /**
     * 头像
     */
    public String avatar;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Profile profile = (Profile) o;

        return sender != null && profile.sender != null ? sender.equals(profile.sender) : false;

    }

    @Override
    public int hashCode() {
        return sender != null ? sender.hashCode() : 0;
    }

    /**
     * Drops every profile whose sender is null or empty. Collecting the profiles first and then
     * calling removeAll avoids changing the list while the loop iterates over it.
     */
    public static void removeIllegalProfiles(List<android.im.repository.domain.Profile> list) {
        List<android.im.repository.domain.Profile> profiles = new ArrayList<>();

        for (android.im.repository.domain.Profile msg : list) {
            if (TextUtils.isEmpty(msg.sender)) {
                profiles.add(msg);
            }
        }

        list.removeAll(profiles);
    }
}
