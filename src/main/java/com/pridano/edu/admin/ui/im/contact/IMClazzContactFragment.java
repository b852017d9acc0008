/*
 * Screen listing the contacts of one class, whose ID comes from the fragment arguments. onCreate
 * reads the class ID, onViewCreated builds the pull-to-refresh layout, list and adapter, and
 * onActivityCreated creates the presenter and starts the first load. Pull-to-refresh and
 * date-range changes repeat that same load. The presenter reports back through showContacts,
 * showError, showLoading and hideLoading, which switch the MultipleRefreshLayout between its
 * content, empty, error and loading views. Tapping a contact opens a chat page in a web fragment,
 * and avatars are loaded with Glide as circle crops.
 */
package com.pridano.edu.admin.ui.im.contact;

import android.im.mvp.ContactListContract;
import android.im.contact.ui.ContactActionListener;
import android.im.contact.ui.adapter.ContactListAdapter;
import android.im.contact.presenter.ContactListPresenter;
import android.im.repository.domain.BaseContact;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.ui.im.listener.NoOpImCallbacks;
import com.pridano.edu.admin.util.ChatUrlHelper;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.widget.PullRefreshHeader;

import java.util.Date;
import java.util.List;

/**
 * 班级联系人页面。
 */
@Route(path = "/push/ClazzContact")
public class IMClazzContactFragment extends BaseFragment implements ContextContract.Listener, ContactListContract.ContactListView {

    /**
     * These views are set by the generated ViewBinding and cleared to null on unbind, so they are
     * only valid while the view exists.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.title)
    TextView title;
    private ContactListContract.ContactListPresenter presenter;
    private ContactListAdapter adapter;
    /**
     * clazzID stays null when no arguments are given, and is passed to the presenter as is.
     */
    private String clazzID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument key is "clazzID".
            clazzID = bundle.getString("clazzID");
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.contacts_class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_clazz_contact;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置头布局
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshListener);
        title.setText(getString(R.string.contacts_class));
        toolbar.setNavigationOnClickListener(backClickListener);
        // The default layout params give each row full width and wrap-content height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ContactListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
                new ShadeConfig.ShadeConfigBuilder(getContext())
                        .setDivider(new DividerItemDecoration.DividerBuilder(getContext()).
                                setDividerRes(R.drawable.icon_horizontal_line).build()).build());
        // contactListener is a field initializer, so it is already set when the view is created.
        adapter.setActionListener(contactListener);
    }

    /**
     * Only openChat and loadAvatar are overridden. The other contact actions fall through to the
     * empty base methods.
     */
    private ContactActionListener contactListener = new NoOpImCallbacks() {

        @Override
        public void openChat(String chatId) {
            // The chat URL is built from the chat ID and opened in a web fragment hosted by this
            // fragment.
            FragmentLauncher.openWebFragment(
                    IMClazzContactFragment.this,
                    null,
                    ChatUrlHelper.getImChatUrl(getContext(), chatId), false);
        }

        @Override
        public void loadAvatar(ImageView imageView, String url, int size) {
            if (imageView != null) {
                // Avatars are circle-cropped, and the size value is passed to both placeholder and
                // error.
                GlideApp.with(getContext()).load(url).
                        circleCrop().
                        placeholder(size).
                        error(size).
                        into(imageView);
            }
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This finishes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    };

    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            loadContacts();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here, after the view exists. Any earlier loadContacts call is
        // skipped by its null check.
        presenter = new ContactListPresenter(getContext(), this);
        loadContacts();
    }

    private void loadContacts() {
        if (presenter != null) {
            // The first two arguments are always 0 and false. Only clazzID varies.
            presenter.loadContacts(0, false, clazzID);
        }
    }

    @Override
    public void showContacts(List<BaseContact> contacts) {
        // A null or empty list shows the empty view and leaves the adapter's previous data
        // untouched.
        if (ListUtils.isNullOrEmpty(contacts)) {
            if (multipleRefreshLayout != null) {
                multipleRefreshLayout.showEmpty();
            }
        } else {
            // A refresh after an error or an empty answer brings the list back.
            if (multipleRefreshLayout != null) {
                multipleRefreshLayout.showContent();
            }
            if (adapter != null) {
                adapter.setContactList(contacts);
                // The whole list is replaced and redrawn on each non-empty result.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showError(String error) {
        if (multipleRefreshLayout != null) {
            // Any error switches the layout to its error view.
            multipleRefreshLayout.showError();
        }
    }

    @Override
    public void onDateRangeSelected(Date from, Date to) {
        // A date-range change triggers the same reload as pull-to-refresh.
        loadContacts();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.setEnabled(false);
            multipleRefreshLayout.showLoading(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.finishRefresh();
        } else {
            multipleRefreshLayout.setEnabled(true);
            multipleRefreshLayout.hideLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.destroy();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
