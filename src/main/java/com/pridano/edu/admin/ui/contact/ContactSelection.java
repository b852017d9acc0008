/*
 * Process-wide store, reached through getInstance, for contacts grouped by type and for the users
 * that have been ticked. addTeachers and addStudents append to fixed groups, and each append
 * pushes the merged list of every group to the single registered listener. getAllContacts and
 * getContacts rebuild that merged list on each call. The selection is kept apart from the groups
 * and keyed by user id, and setUserSelected only adds or removes entries. clear drops both the
 * selection and every group.
 */
package com.pridano.edu.admin.ui.contact;

import android.edu.admin.business.domain.Contact;
import android.edu.admin.business.domain.messaging.MessagingForUser;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactSelection {

    /**
     * volatile so that the double-checked locking in getInstance gives other threads a fully built
     * object.
     */
    private static volatile ContactSelection instance;

    /**
     * Keyed by the group names "teacher" and "student"; each value is the live list that later
     * appends extend.
     */
    private final Map<String, List<Contact>> contactsByType = new HashMap<>();

    /**
     * Null until the first selection or setSelectedUsers call; getSelectedUsers hides that by
     * returning an empty list.
     */
    private List<MessagingForUser> selectedUsers;
    /**
     * Only one listener is held, so setting a new one replaces the previous one.
     */
    private ContactSelectionListener listener;

    private ContactSelection() {

    }

    public void addTeachers(List<Contact> teachers) {
        putContacts("teacher", teachers);
    }

    public void addStudents(List<Contact> students) {
        putContacts("student", students);
    }

    public void clearTeachers() {
        emptyGroup("teacher");
    }

    public void clearStudents() {
        emptyGroup("student");
    }

    /**
     * Appends to the existing group rather than replacing it, so passing the same list twice
     * doubles its entries. The listener is called even when contacts is null, and it receives the
     * merged list of all groups.
     */
    private void putContacts(String type, List<Contact> contacts) {
        if(contacts != null) {
            List<Contact> groupList = getGroup(type);
            groupList.addAll(contacts);

            // Needed for a new group, because getGroup returns an unstored list when the key is
            // absent.
            contactsByType.put(type, groupList);
        }
        // 通知监听者联系人已变化
        if(listener != null) {
            listener.onChange(getAllContacts());
        }
    }

    /**
     * Order follows HashMap iteration, so teachers and students may come back in either order.
     */
    public List<Contact> getAllContacts() {
        List<Contact> result = new ArrayList<>();
        Set<Map.Entry<String, List<Contact>>> sets = contactsByType.entrySet();
        for(Map.Entry<String, List<Contact>> each : sets) {
            if(each != null) {
                result.addAll(each.getValue());
            }
        }

        return result;
    }

    /**
     * Swaps in an empty list and, unlike putContacts, does not call the listener.
     */
    private void emptyGroup(String type) {
        contactsByType.put(type, new ArrayList<Contact>());
    }

    /**
     * Like emptyGroup, this does not notify the listener.
     */
    public void clearContacts() {
        contactsByType.clear();
    }

    private List<Contact> getGroup(String type) {
        List<Contact> cached = contactsByType.get(type);
        return cached == null ? new ArrayList<Contact>() : cached;
    }

    public void setSelectedUsers(List<MessagingForUser> selectedUsers) {
        this.selectedUsers = selectedUsers;
    }

    public void setListener(ContactSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * 更新用户的选中状态
     */
    void setUserSelected(boolean selected, MessagingForUser user) {
        // Users with a null or empty id are ignored. Selecting is idempotent by id, so a second
        // object with the same id is not added. Unselecting removes the stored object found by id,
        // not the object passed in.
        if(user != null) {
            if(selectedUsers == null) {
                selectedUsers = new ArrayList<>();
            }
            String id = user.id;
            if(!TextUtils.isEmpty(id)) {
                MessagingForUser cached = findUserById(id);
                if(selected) {
                    if(cached == null) {
                        selectedUsers.add(user);
                    }
                } else {
                    if(cached != null) {
                        selectedUsers.remove(cached);
                    }
                }
            }
        }
    }

    private MessagingForUser findUserById(String id) {
        if(selectedUsers != null) {
            for(MessagingForUser each : selectedUsers) {
                if(TextUtils.equals(each.id, id)) {
                    return each;
                }
            }
        }
        return null;
    }

    /**
     * When nothing is stored, a fresh empty list is returned, and adding to it does not change the
     * selection. Otherwise the stored list itself is returned.
     */
    public List<MessagingForUser> getSelectedUsers() {
        return selectedUsers == null ? new ArrayList<MessagingForUser>() : selectedUsers;
    }

    public List<Contact> getContacts() {
        return getAllContacts();
    }

    /**
     * Clear selected users and cached contacts
     */
    public void clear() {
        selectedUsers = null;
        clearContacts();
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static ContactSelection getInstance() {
        if(instance == null) {
            synchronized (ContactSelection.class) {
                if(instance == null) {
                    instance = new ContactSelection();
                }
            }
        }
        return instance;
    }

    public interface ContactSelectionListener {
        void onChange(List<Contact> contactList);
    }
}
