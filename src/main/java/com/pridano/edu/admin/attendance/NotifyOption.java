/*
 * Pair of a notify type and a display alias with getters only; the no-argument constructor leaves
 * type 0 and a null alias.
 */
package com.pridano.edu.admin.attendance;

public class NotifyOption {

    private int notifyType;

    private CharSequence alias;

    public int getNotifyType() {
        return notifyType;
    }

    public CharSequence getAlias() {
        return alias;
    }

    public NotifyOption() {
    }

    public NotifyOption(int notifyType, CharSequence alias) {
        this.notifyType = notifyType;
        this.alias = alias;
    }
}
