/*
 * Pairs an abstract presenter with a view interface for a contact list. A concrete presenter loads
 * contacts for a class by page index with a refresh flag, and toggles a setting through
 * setContactsEnabled. View2 shows contacts, contact families, an error string or a message.
 */
package com.pridano.edu.admin.contacts;

import android.content.Context;
import android.edu.admin.business.domain.Contact;
import android.edu.admin.business.domain.ContactFamily;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

/**
 * 联系人列表
 */

public interface ContactListContract {
  abstract class Presenter extends BasePresenter<View2> {
    public Presenter(Context context, View2 view) {
      super(context, view);
    }

    /**
     * 列出名单
     *
     * @param classId
     * @param pageIndex
     * @param refresh
     */
    @SuppressWarnings("unused")
    public abstract void loadContacts(String classId, int pageIndex, boolean refresh);

    @SuppressWarnings("unused")
    public abstract void setContactsEnabled(boolean monthly);
  }

  interface View2 extends BaseView {
    void showContacts(List<Contact> contacts);

    void showContactFamilies(List<ContactFamily> families);

    void showContactError(String eduId);

    void showContactMessage(String message);
  }
}
