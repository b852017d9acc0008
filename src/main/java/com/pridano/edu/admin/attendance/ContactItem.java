/*
 * Mutable holder for one contact entry: the numeric id that ContactCache uses as its key, and a
 * display alias read from resources.
 */
package com.pridano.edu.admin.attendance;

public class ContactItem {
    private int contactId;
    private CharSequence alias;

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public CharSequence getAlias() {
        return alias;
    }

    public void setAlias(CharSequence alias) {
        this.alias = alias;
    }
}
