/*
 * Full-screen search over the contacts already cached in ContactSelection. Typing is debounced:
 * each change cancels the pending search and posts a new one 300 ms later on the main looper. That
 * search sets the adapter's filter text and shows an empty state when a non-empty query has no
 * hits. Ticks in the list go straight into ContactSelection's selected users, and later changes to
 * the cached contacts redraw the list through the registered selection listener. Both the
 * cancel/confirm button and Back close the hosting activity with RESULT_OK and no result data.
 */
package com.pridano.edu.admin.ui.contact;

import android.app.Activity;
import android.stats.ContextContract;
import android.content.Intent;
import android.edu.admin.business.domain.Contact;
import android.edu.admin.business.domain.messaging.MessagingForUser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.util.FragmentLauncher;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 通讯录搜索
 */
public class ContactsSearchFragment extends BaseFragment implements ContextContract.Listener {

    // optional
    private int contactModel = 2;
    /**
     * Limit passed to the adapter; when it is 0, the limit toast reports 5.
     */
    private int maxChoose;

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.search_edit_text)
    EditText searchEditText;
    @BindView(R.id.text_clear)
    View textClear;
    @BindView(R.id.opt_cancel)
    TextView optCancel;

    private ContactsAdapter adapter;
    /**
     * Switched off once in onDestroyView; after that, text changes post no search.
     */
    private AtomicBoolean active = new AtomicBoolean(true);
    /**
     * Created in onActivityCreated, so text typed before then posts no search.
     */
    private Handler searchHandler;

    /**
     * Registered on the singleton in onViewCreated, replacing any earlier listener; it relies on
     * adapter having been built there first.
     */
    private final ContactSelection.ContactSelectionListener selectionListener = new ContactSelection.ContactSelectionListener() {
        @Override
        public void onChange(List<Contact> contactList) {
            if(contactList != null) {
                adapter.setContacts(contactList);
                adapter.notifyDataSetChanged();
            }
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean empty = TextUtils.isEmpty(s);
            if(ContactsSearchFragment.this.textClear != null) {
                // The clear button shows only while there is text.
                ContactsSearchFragment.this.textClear.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            // update opt button text
            updateOptText(empty);

            if(active.get() && searchHandler != null) {
                // Removing all pending callbacks first means only the last change in a burst runs.
                // For example, typing "ab" within 300 ms runs one search, for "ab".
                searchHandler.removeCallbacksAndMessages(null);
                searchHandler.postDelayed(new SearchRunnable(s), 300);
            }
        }
    };

    private ContactsAdapter.SelectionListener adapterListener = new ContactsAdapter.SelectionListener() {
        @Override
        public void onPhoneCall(String phoneNumber) {
            if(!TextUtils.isEmpty(phoneNumber)) {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        @Override
        public void onContactChecked(boolean isChecked, MessagingForUser user) {
            // Save MessagingForUser insteadof contact.
            ContactSelection.getInstance().setUserSelected(isChecked, user);
        }

        @Override
        public void onLimitReached() {
            // With no limit set (maxChoose 0), the message shows 5.
            showToast(getString(R.string.contact_to_much, maxChoose == 0 ? 5 : maxChoose));
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Image loads pause while the list is dragged or flinging and resume when it comes to
            // rest.
            switch(newState) {
                // 停止滚动，恢复图片加载
                case RecyclerView.SCROLL_STATE_IDLE:
                    GlideApp.with(ContactsSearchFragment.this).resumeRequests();
                    break;
                // 通过触摸在拖拽，暂停图片加载
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    GlideApp.with(ContactsSearchFragment.this).pauseRequests();
                    break;
                // 惯性滑动中，暂停图片加载
                case RecyclerView.SCROLL_STATE_SETTLING:
                    GlideApp.with(ContactsSearchFragment.this).pauseRequests();
                    break;
            }
        }
    };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_contacts_search);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation no state is saved, so the launch arguments from startForResult are
        // read instead; after recreation the saved state carries the same keys.
        if(savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if(savedInstanceState != null) {
            contactModel = savedInstanceState.getInt("contact_model", 2);
            maxChoose = savedInstanceState.getInt("key_max_choose", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts with the cancel label because the search box is empty.
        this.updateOptText(true);
        ContactSelection.getInstance().setListener(selectionListener);

        adapter = new ContactsAdapter(getContext(), this, 0, contactModel, true);
        // When a selection already exists, this is the singleton's live list, so ticks made here
        // show up in it.
        adapter.setUserList(ContactSelection.getInstance().getSelectedUsers());
        adapter.setSelectionListener(adapterListener);
        adapter.setMaxCount(maxChoose);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };

        linearLayoutManager.setItemPrefetchEnabled(false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .setIncludeLastDivider(true)
                        .build()
                )
                .build());
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);

        // 初始化列表数据
        adapter.notifyDataSetChanged();
        // 设置删除按钮隐藏
        textClear.setVisibility(View.GONE);
        // 设置监听
        searchEditText.addTextChangedListener(searchTextWatcher);

        // 填充已缓存的联系人
        adapter.setContacts(ContactSelection.getInstance().getContacts());
        // Shows every cached contact before any query is typed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The main looper makes SearchRunnable touch views on the UI thread.
        searchHandler = new Handler(Looper.getMainLooper());
    }

    private void updateOptText(boolean isEmpty) {
        if(optCancel != null) {
            // Both labels run the same finishWithResult when tapped.
            optCancel.setText(getString(isEmpty ? R.string.opt_cancel : R.string.opt_confirm));
        }
    }

    @OnClick(R.id.opt_cancel)
    void cancel() {
        finishWithResult();
    }

    @OnClick(R.id.text_clear)
    void textClear() {
        if(searchEditText != null) {
            // Clearing the text fires the watcher, which hides the clear button, restores the
            // cancel label and schedules a search with an empty query.
            searchEditText.setText(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("contact_model", contactModel);
        outState.putInt("key_max_choose", maxChoose);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean delegate = false;
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult();
                delegate = true;
                break;
        }
        // Back is always consumed here, so the default handling never runs for it.
        return delegate ? true : super.onKeyDown(keyCode, event);
    }

    private void finishWithResult() {
        // Cancel, confirm and Back all report RESULT_OK with no data intent.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private class SearchRunnable implements Runnable {
        private CharSequence query;

        SearchRunnable(CharSequence query) {
            this.query = query;
        }

        @Override
        public void run() {
            // Skips the search when either the adapter or the layout is missing.
            if(adapter != null && multipleRefreshLayout != null) {
                // 显示内容
                multipleRefreshLayout.showContent();
                // 执行查询
                adapter.setSearchText(query);
                adapter.notifyDataSetChanged();
                // 有查询内容但没有结果时显示空状态
                if(!TextUtils.isEmpty(query) && !adapter.hasItems()) {
                    multipleRefreshLayout.showEmpty();
                }
            }
        }
    }

    /**
     * @param requestCode set request
     */
    public static void startForResult(Fragment fragment, int maxChoose, int contactModel, int requestCode) {
        // Keys match those read in onCreate and written in onSaveInstanceState.
        Bundle args = new Bundle();
        args.putInt("key_max_choose", maxChoose);
        args.putInt("contact_model", contactModel);
        FragmentLauncher.startWhiteFragmentForResult(fragment,
                ContactsSearchFragment.class,
                args,
                requestCode
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // compareAndSet makes this cleanup run at most once and stops further searches from being
        // posted.
        if(active.compareAndSet(true, false)) {
            if(searchHandler != null) {
                searchHandler.removeCallbacksAndMessages(null);
            }
        }
        if(adapter != null) {
            adapter.destroy();
        }
    }
}
