/*
 * Message content with recipients split into student and teacher ID lists, and images kept as
 * strings.
 */
package android.edu.admin.business.domain.messaging;

import java.io.Serializable;
import java.util.List;

public class Messaging implements Serializable {

    public String title;
    public String content;
    public List<String> teacherIDs;

    public boolean needReceiver;
    public long validityTime;

    public List<String> studentIDs;
    public List<String> noticeImages;

    /**
     * The parameters take studentIDs before teacherIDs, the reverse of the field order, so callers
     * must follow the signature.
     */
    public Messaging(String title, String content, boolean needReceiver, long validityTime, List<String> studentIDs, List<String> teacherIDs, List<String> noticeImages) {
        this.title = title;
        this.content = content;
        this.teacherIDs = teacherIDs;
        this.needReceiver = needReceiver;
        this.validityTime = validityTime;
        this.studentIDs = studentIDs;
        this.noticeImages = noticeImages;
    }
}
