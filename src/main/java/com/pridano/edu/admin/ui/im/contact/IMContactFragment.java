/*
 * Contacts screen for the organization directory, which takes no arguments. onActivityCreated
 * builds two presenters with this fragment as their view and loads data through the contact
 * presenter. That presenter delivers a Contact to showContact, which hands it to the adapter.
 * Selecting an organization opens IMOrganizationFragment with the chain of organizations leading
 * to it. The contactsLoaded and orgsLoaded flags control whether an empty result may replace
 * content that was already shown.
 */
package com.pridano.edu.admin.ui.im.contact;

import android.edu.admin.push.domain.PushMessage;
import android.im.mvp.ContactContract;
import android.im.mvp.EmptyContract;
import android.im.contact.ui.ContactActionListener;
import android.im.contact.ui.adapter.OrgContactListAdapter;
import android.im.contact.presenter.ContactDetailPresenter;
import android.im.contact.presenter.ContactPresenter;
import android.im.repository.domain.Contact;
import android.im.repository.domain.FatherOrgs;
import android.stats.ContextContract;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.PushAwareFragment;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.ui.im.listener.NoOpImCallbacks;
import com.pridano.edu.admin.ui.im.organization.IMOrganizationFragment;
import com.pridano.edu.admin.util.AppLinkRouter;
import com.pridano.edu.admin.util.ChatUrlHelper;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 联系人页面。
 */
public class IMContactFragment extends PushAwareFragment implements ContextContract.Listener, ContactContract.ContactView, EmptyContract.EmptyView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.title)
    TextView title;
    private OrgContactListAdapter adapter;
    private ContactContract.ContactPresenter contactPresenter;
    private EmptyContract.EmptyPresenter organizationPresenter;
    /**
     * This holds the organization path last passed to IMOrganizationFragment. It is rebuilt as a
     * new list on each sub-organization selection.
     */
    private List<FatherOrgs> parentOrgs;

    /**
     * contactsLoaded becomes true after the first non-null contact and is not reset here, so later
     * empty results no longer show the empty view.
     */
    private AtomicBoolean contactsLoaded = new AtomicBoolean(false);

    private AtomicBoolean orgsLoaded = new AtomicBoolean(false);

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_contacts);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_contacts;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title.setText(R.string.title_contacts);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setItemPrefetchEnabled(false);
        // The layout manager gives rows full width and wrap-content height, and turns item
        // prefetch off and smooth scrollbar on.
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrgContactListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
                new ShadeConfig.ShadeConfigBuilder(getContext())
                        .setDivider(new DividerItemDecoration.DividerBuilder(getContext()).
                                setDividerRes(R.drawable.icon_horizontal_line).build()).build());
        adapter.setActionListener(contactListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contactPresenter = new ContactDetailPresenter(getContext(), this);
        organizationPresenter = new ContactPresenter(getContext(), this);
        // The first load runs once the presenters exist. Refresh and date-range changes call the
        // same method.
        loadContacts();
    }

    private void loadContacts() {
        if (contactPresenter != null) {
            // The arguments are always false and 0.
            contactPresenter.loadData(false, 0);
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter and contactPresenter are released here. organizationPresenter is not
        // destroyed in this method.
        super.onDestroyView();
        if (adapter != null) {
            adapter.destroy();
        }
        if (contactPresenter != null) {
            contactPresenter.destroy();
        }
    }

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadContacts();
        }
    };

    private ContactActionListener contactListener = new NoOpImCallbacks() {

        @Override
        public void openUrl(String url, String title) {
            // The URL is opened through AppLinkRouter. The title argument is not used.
            AppLinkRouter.openUrl(getContext(), url);
        }

        @Override
        public void openChat(String chatId) {
            FragmentLauncher.openWebFragment(
                    IMContactFragment.this,
                    null,
                    ChatUrlHelper.getImChatUrl(getContext(), chatId), false);
        }

        @Override
        public void onSubOrgSelected(List<FatherOrgs> parentOrgs, FatherOrgs selectedOrgs) {
            // The path is the given parents plus the selected organization. For example, parents
            // [A, B] with C selected give [A, B, C], and null or empty parents with C selected
            // give [C].
            IMContactFragment.this.parentOrgs = new ArrayList<>();
            if (!ListUtils.isNullOrEmpty(parentOrgs)) {
                IMContactFragment.this.parentOrgs.addAll(parentOrgs);
            }
            IMContactFragment.this.parentOrgs.add(selectedOrgs);
            IMOrganizationFragment.start(IMContactFragment.this, IMContactFragment.this.parentOrgs);
        }

        @Override
        public void onOrgSelected(FatherOrgs org) {
            // A top-level selection starts a new path with one element, and does not touch the
            // parentOrgs field.
            List<FatherOrgs> parentFragments = new ArrayList<>();
            parentFragments.add(org);
            IMOrganizationFragment.start(IMContactFragment.this, parentFragments);
        }

        @Override
        public void loadAvatar(ImageView imageView, String url, int size) {
            if (imageView != null) {
                GlideApp.with(getContext()).load(url).
                        circleCrop().placeholder(size).
                        error(size).into(imageView);
            }
        }
    };


    private void setEmpty() {
        // The empty view is shown only while neither flag is set. For example, a null contact on
        // the first load shows it, but a null contact after a successful one leaves the content in
        // place.
        if (contactsLoaded.get() || orgsLoaded.get()) {
            return;
        } else {
            showEmpty();
        }
    }

    private void stopRefreshing() {
        // This only switches to the content view. Ending a pull-to-refresh is left to hideLoading.
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showContent();
        }
    }

    public void showEmpty() {
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showEmpty();
        }
    }

    @Override
    public void showContact(Contact contact) {
        if (contact != null) {
            stopRefreshing();
            // compareAndSet flips the flag once, and later successful loads leave it as is.
            contactsLoaded.compareAndSet(false, true);
            if (adapter != null) {
                adapter.setSelectedContact(contact);
                adapter.notifyDataSetChanged();
            }
        }
        // setEmpty runs after every call. After a non-null contact it returns at once, because the
        // flag was just set.
        setEmpty();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        if (multipleRefreshLayout != null) {
            // Any error switches the layout to its error view.
            multipleRefreshLayout.showError();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // A full loading view with pull disabled appears only when the load did not start from a
        // pull gesture.
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // An active pull is finished, otherwise pull is re-enabled and the loading view is hidden.
        if (multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.finishRefresh();
        } else {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.hideLoading();
        }
    }

    @Override
    protected void onPushMessage(PushMessage message) {
        // The push message only goes to the base class, with no handling of its own here.
        super.onPushMessage(message);
    }

    @Override
    public void onDateRangeSelected(Date from, Date to) {
        // A date-range change reloads the same way as pull-to-refresh.
        loadContacts();
    }
}
