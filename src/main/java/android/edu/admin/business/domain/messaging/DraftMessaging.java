/*
 * A message in progress, with its recipients and images, all set by the one constructor.
 */
package android.edu.admin.business.domain.messaging;

import android.edu.admin.business.domain.Image;

import java.io.Serializable;
import java.util.List;

public class DraftMessaging implements Serializable {

    public String title;
    public String content;

    public boolean isNeedReceiver;
    public long validityTime;

    public List<MessagingForUser> userList;
    /**
     * Images are kept twice, as Image objects and as URL strings; the two lists are set
     * independently and need not match in size.
     */
    public List<Image> noticeImages;
    public List<String> imageUrls;
    public long draftTime;

    /**
     * Lists are stored by reference, so later changes the caller makes to them appear here.
     */
    public DraftMessaging(String title, String content, boolean isNeedReceiver, long validityTime, List<MessagingForUser> userList, List<Image> noticeImages, List<String> imageUrls, long draftTime) {
        this.title = title;
        this.content = content;
        this.isNeedReceiver = isNeedReceiver;
        this.validityTime = validityTime;
        this.userList = userList;
        this.noticeImages = noticeImages;
        this.imageUrls = imageUrls;
        this.draftTime = draftTime;
    }
}
