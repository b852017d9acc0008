/*
 * A Serializable data holder with two public fields and no methods, so users set and read its
 * values directly.
 */
package android.im.push.domain;

import android.im.repository.domain.Message;

import java.io.Serializable;

/**
 * The extParams of an IM push: the action (600 = a new chat message) and the message itself.
 */
public class IMPushMessage implements Serializable {
    public int action;
    public Message imMessage;
}
