/*
 * Shows one page of the contact picker: a pull-to-refresh list of either teacher contacts or
 * student families, depending on the contact type it was built with. Its arguments come from
 * ContactsPagerBuilder. The list adapter is built once the view exists, and the presenter is
 * created afterwards in onActivityCreated and asked to load, answering through the View2 callbacks
 * that fill the adapter. Each check or uncheck is written to the shared ContactSelection singleton
 * and reported to a parent ContactsFragment, and every load also adds its results to that
 * singleton.
 */
package com.pridano.edu.admin.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.edu.admin.business.domain.Contact;
import android.edu.admin.business.domain.ContactFamily;
import android.edu.admin.business.domain.ContactStudents;
import android.edu.admin.business.domain.Family;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.messaging.MessagingForUser;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.ContactItem;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.contacts.ContactListContract;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;

public class ContactsPagerFragment extends
        BaseFragment implements
        ContactListContract.View2 {
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ContactListContract.Presenter presenter;
    private ContactsAdapter adapter;
    /**
     * Picks the data path in refreshData: 0 takes the teacher branch and any other value takes the
     * student-family branch.
     */
    private int contactType = 0;
    private int contactModel = 2;
    private int ruleType = 0;
    /**
     * A value of 0 here makes the limit toast report 5.
     */
    private int maxChoose;
    private String clazzID;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_choose;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the arguments are read, not saved state. Arguments persist across recreation
        // anyway.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ruleType = bundle.getInt("key_rule", 0);
            contactType = bundle.getInt("contact_type", 0);
            contactModel = bundle.getInt("contact_model", 2);
            maxChoose = bundle.getInt("key_max_choose", 0);
            clazzID = bundle.getString("key_clazz_id", null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        // The adapter starts with the users already in the shared selection, so earlier picks show
        // as checked before any data arrives.
        adapter = new ContactsAdapter(getContext(), this,
                contactType, contactModel, false);
        adapter.setUserList(ContactSelection.getInstance().getSelectedUsers());
        adapter.setSelectionListener(adapterListener);
        adapter.setMaxCount(maxChoose);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        manager.setItemPrefetchEnabled(false);
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line).build()).build());
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // The presenter exists only from here on. refreshData does nothing while it is null, so a
        // pull before this point loads nothing.
        presenter = new ContactsPresenter(getContext(), this);
        refreshData();
    }

    private ContactsAdapter.SelectionListener adapterListener = new ContactsAdapter.SelectionListener() {
        @Override
        public void onPhoneCall(String phoneNumber) {
            // An empty or null number opens nothing. Otherwise the dialer opens with a tel: URI,
            // and NEW_TASK lets the dial activity start as its own task.
            if (!TextUtils.isEmpty(phoneNumber)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        @Override
        public void onContactChecked(boolean checked, MessagingForUser item) {
            // The shared selection is updated first, so the parent reads the new state when it is
            // told of the change.
            ContactSelection.getInstance().setUserSelected(checked, item);
            Fragment fragment = getParentFragment();
            if (ContactsFragment.class.isInstance(fragment)) {
                ((ContactsFragment) fragment).onSelectionChanged();
            }
        }

        @Override
        public void onLimitReached() {
            // The count in the message is the cap, or 5 when the cap is 0. For example, a cap of 0
            // reports 5 and a cap of 8 reports 8.
            showToast(getString(R.string.contact_to_much, maxChoose == 0 ? 5 : maxChoose));
        }
    };

    private void notifyParentContactsChanged() {
        Fragment fragment = getParentFragment();
        // isInstance is false for a null or different parent, so a page hosted elsewhere notifies
        // no one.
        if (ContactsFragment.class.isInstance(fragment)) {
            ((ContactsFragment) fragment).refreshBottomLayout();
        }
    }

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            refreshData();
        }
    };

    // pause image loading while the list is moving
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Dragging and settling both pause loads and only idle resumes them, so a fling keeps
            // loads paused until the list stops.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    GlideApp.with(ContactsPagerFragment.this).pauseRequests();
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    GlideApp.with(ContactsPagerFragment.this).resumeRequests();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    GlideApp.with(ContactsPagerFragment.this).pauseRequests();
                    break;
            }
        }
    };

    private void refreshData() {
        if (null != presenter) {
            // Type 0 clears the teachers in the shared selection and only calls
            // setContactsEnabled(false). Any other type clears the students and loads contacts for
            // clazzID with ruleType.
            if (0 == contactType) {
                ContactSelection.getInstance().clearTeachers();
                presenter.setContactsEnabled(false);
            } else {
                ContactSelection.getInstance().clearStudents();
                presenter.loadContacts(clazzID, ruleType, false);
            }
        }
    }

    @Override
    public void showContacts(List<Contact> contacts) {
        if (multipleRefreshLayout != null) {
            // Any result, even an empty list, shows the content view. Families use the empty state
            // instead.
            multipleRefreshLayout.showContent();
            if (adapter != null) {
                // Selected users are read again at every load, so checks made in other pages or in
                // search are reflected.
                List<MessagingForUser> userList = ContactSelection.getInstance().getSelectedUsers();
                adapter.setUserList(userList);
                adapter.setContacts(contacts);
                adapter.notifyDataSetChanged();
            }
        }
        // This runs even when the view is gone, so the shared selection still receives the loaded
        // teachers.
        ContactSelection.getInstance().addTeachers(contacts);
    }

    @Override
    public void showContactError(String msg) {
        // With no contacts loaded yet, the page changes state instead of showing a toast. If it is
        // already empty or in error, nothing is shown.
        if (multipleRefreshLayout != null && adapter != null && !adapter.hasContacts()) {
            refreshIfNotEmpty();
        } else {
            showToast(msg);
        }
    }

    private void refreshIfNotEmpty() {
        // Switches to the error state only when the layout is in neither the empty nor the error
        // state, so an existing empty view is not replaced.
        if (!multipleRefreshLayout.isEmpty() && !multipleRefreshLayout.isError()) {
            multipleRefreshLayout.showError();
        }
    }

    @Override
    public void showContactFamilies(List<ContactFamily> result) {
        if (multipleRefreshLayout != null) {
            // result is dereferenced here and must not be null.
            if (result.isEmpty()) {
                multipleRefreshLayout.showEmpty();
            } else {
                multipleRefreshLayout.showContent();
                if (adapter != null) {
                    List<MessagingForUser> userList = ContactSelection.getInstance().getSelectedUsers();
                    adapter.setUserList(userList);
                    adapter.setFamilies(result);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Families are flattened into Contact entries for the shared selection, whatever state the
        // view is in.
        ContactSelection.getInstance().addStudents(toContacts(result));
    }

    @Override
    public void showContactMessage(String msg) {
        if (multipleRefreshLayout != null && adapter != null) {
            // With no families, the error state replaces the list unless the layout is already
            // empty or in error, in which case only the toast shows. With families, it is always a
            // toast.
            if (!adapter.hasFamilies()) {
                if (!multipleRefreshLayout.isEmpty() && !multipleRefreshLayout.isError()) {
                    multipleRefreshLayout.showError();
                } else {
                    showToast(msg);
                }
            } else {
                showToast(msg);
            }
        }

    }

    private List<Contact> toContacts(List<ContactFamily> result) {
        List<Contact> contacts = new ArrayList<>();
        Contact contact;
        // Makes one Contact per family-student link and skips null entries. For example, a family
        // holding three links, one with a null family, yields two contacts.
        for (ContactFamily contactFamily : result) {
            if (null != contactFamily) {
                List<ContactStudents> contactStudentses = contactFamily.students;
                if (null != contactStudentses) {
                    Family family;
                    Student student;
                    for (ContactStudents contactStudents : contactStudentses) {
                        if (null != contactStudents) {
                            family = contactStudents.family;
                            student = contactStudents.student;
                            if (null != family && null != student) {
                                contact = new Contact();
                                contact.phone = family.memberPhone;
                                contact.memberName = family.memberName;
                                contact.name = student.name;
                                contact.headImage = student.headImage;
                                contact.relation = contactStudents.relationshipName;
                                // The student's id goes into teacherID, which is the id slot
                                // Contact offers.
                                contact.teacherID = student.studentID;
                                contacts.add(contact);
                            }
                        }
                    }
                }
            }
        }
        return contacts;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // A pull in progress already shows its own indicator. Otherwise pulling is disabled and
        // the full-page loader is shown.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            // This undoes showLoading: a pull is finished, or else pulling is re-enabled and the
            // loader is hidden.
            if (multipleRefreshLayout.isRefreshing()) {
                multipleRefreshLayout.finishRefresh();
            } else {
                multipleRefreshLayout.setEnabled(true);
                multipleRefreshLayout.hideLoading();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Must match REQUEST_CODE_ONLY_SHOW_CODE in ContactsFragment, which forwards this
            // result here. Only RESULT_OK is applied.
            case 10086:
                if (null != adapter && Activity.RESULT_OK == resultCode) {
                    List<MessagingForUser> users = ContactSelection.getInstance().getSelectedUsers();
                    if (null != users) {
                        // The adapter is refreshed, then given the users that search left in the
                        // shared selection, then redrawn, and the parent's bottom bar is updated
                        // last.
                        adapter.refresh();
                        adapter.setUserList(users);
                        adapter.notifyDataSetChanged();
                        notifyParentContactsChanged();
                    }
                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter and adapter are both released with the view, and both are rebuilt when the
        // view is created again.
        if (null != presenter) {
            presenter.destroy();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }

    /**
     * Collects the values for one page and writes them under the argument keys that onCreate
     * reads.
     */
    public static class ContactsPagerBuilder {
        private ContactItem source;
        private int contactModel;
        private int rule;
        private int maxChoose;
        private String clazzID;

        ContactsPagerBuilder setSource(ContactItem source) {
            this.source = source;
            return this;
        }

        ContactsPagerBuilder setContactModel(int contactModel) {
            this.contactModel = contactModel;
            return this;
        }

        ContactsPagerBuilder setRule(int rule) {
            this.rule = rule;
            return this;
        }

        ContactsPagerBuilder setMaxChoose(int maxChoose) {
            this.maxChoose = maxChoose;
            return this;
        }

        ContactsPagerBuilder setClazzId(String clazzID) {
            this.clazzID = clazzID;
            return this;
        }

        public ContactsPagerFragment build() {
            ContactsPagerFragment fragment = new ContactsPagerFragment();
            Bundle bundle = new Bundle();
            // A null source gives type 0, the teacher branch in refreshData.
            bundle.putInt("contact_type", null == source ? 0 : source.getContactId());
            // The builder's default model is 0, not the fragment's fallback of 2, because the key
            // is always written even when setContactModel was never called.
            bundle.putInt("contact_model", contactModel);
            bundle.putInt("key_rule", rule);
            bundle.putInt("key_max_choose", maxChoose);
            bundle.putString("key_clazz_id", clazzID);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
