/*
 * Serializable record pairing a PushMessage with its text, a timestamp and a visibility flag.
 */
package android.edu.admin.push.domain;

import java.io.Serializable;

public class DebugPushMessage implements Serializable {
    public long time;
    public String message;
    public PushMessage pushMessage;
    public boolean isVisible;
}
