/*
 * Lazily builds one shared lookup from contact id to ContactItem, using the style resources listed
 * in the contacts array, and serves single lookups and fixed lists built from it. getContact loads
 * the map on first use and falls back to the id 0 entry. The list methods are built only from ids
 * 0 and 1: id 0 is the primary group and id 1 the secondary.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

public class ContactCache {
    private Context context;

    private SparseArrayCompat<ContactItem> contacts;

    private ContactCache(Context context) {
        this.contacts = new SparseArrayCompat<>();
        this.context = (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Runs only while the map is empty. Each item is keyed by its contactId, which is 0 when the
     * style omits it, and a later item with the same id replaces the earlier one.
     */
    private synchronized void loadContacts() {
        if (this.contacts.size() == 0) {
            TypedArray contactList = this.context.getResources().obtainTypedArray(R.array.contacts);
            for (int i = 0; i < contactList.length(); ++i) {
                int itemResId = contactList.getResourceId(i, 0);
                TypedArray contactItem = this.context.obtainStyledAttributes(itemResId, StyleableAttrs.Contacts);
                final ContactItem contact = new ContactItem();
                for (int j = 0; j < contactItem.getIndexCount(); ++j) {
                    int attr = contactItem.getIndex(j);
                    switch (attr) {
                        case R.styleable.Contacts_contactAlias:
                            contact.setAlias(contactItem.getText(attr));
                            break;
                        case R.styleable.Contacts_contactId:
                            contact.setContactId(contactItem.getInt(attr, 0));
                            break;
                    }
                }
                this.contacts.put(contact.getContactId(), contact);
                contactItem.recycle();
            }
            contactList.recycle();
        }
    }

    public ContactItem getContact(int contactId){
        loadContacts();
        final ContactItem contact = this.contacts.get(contactId);
        // Unknown ids return the id 0 entry, or null when id 0 is also absent.
        return (null == contact ? this.contacts.get(0) : contact);
    }

    /**
     * Always has two elements, contact 0 then contact 1. If id 1 is not defined, getContact falls
     * back and the list holds contact 0 twice.
     */
    public List<ContactItem> getAllContacts(){
        final List<ContactItem> allContacts = new ArrayList<>();
        allContacts.add(getContact(0));
        allContacts.add(getContact(1));

        return allContacts;
    }

    /**
     * Returns a new one-element list holding the id 0 contact, so callers may modify it without
     * touching the cache.
     */
    public List<ContactItem> getPrimaryContacts(){
        final List<ContactItem> primaryContacts = new ArrayList<>();
        primaryContacts.add(getContact(0));

        return primaryContacts;
    }

    /**
     * Returns a new one-element list holding contact 1, or contact 0 when id 1 is not defined.
     */
    public List<ContactItem> getSecondaryContacts(){
        final List<ContactItem> secondaryContacts = new ArrayList<>();
        secondaryContacts.add(getContact(1));

        return secondaryContacts;
    }

    private static volatile ContactCache instance = null;
    /**
     * Synchronized lazy creation gives one instance per process, bound to the first caller's
     * context.
     */
    public static synchronized ContactCache getInstance(Context context) {
        if (null == instance) {
            instance = new ContactCache(context);
        }
        return instance;
    }
}
