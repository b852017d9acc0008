/*
 * A request body holding only the session id, which the constructor sets.
 */
package android.im.repository.params;

import java.io.Serializable;

/**
 * 删除会话的参数
 */
public class DeleteChat implements Serializable {
    public String sessionId;

    public DeleteChat(String sessionId) {
        this.sessionId = sessionId;
    }
}
