/*
 * Hosts the developer settings screen. onViewCreated sets up a toolbar and a RecyclerView backed
 * by a DeveloperAdapter, then asks the adapter to build its rows. The save menu item takes the
 * adapter's selected Config. It clears stored account, session, app and push state, persists the
 * Config through ConfigStore, and sends the task to the background. onDestroyView releases the
 * adapter, and the back arrow finishes the host activity.
 */
package com.pridano.edu.admin.ui.developer;

import android.app.Activity;
import android.base.AppManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.config.ConfigStore;
import com.pridano.edu.admin.config.domain.Config;
import android.edu.admin.sso.AccountStore;
import android.edu.admin.sso.SessionStore;
import android.push.PushService;

public class DeveloperFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private DeveloperAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_developer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.inflateMenu(R.menu.menu_developer);
        toolbar.setOnMenuItemClickListener(menuListener);
        toolbar.setNavigationOnClickListener(navListener);

        // A new adapter is created for each view, and onDestroyView releases it.
        adapter = new DeveloperAdapter(getContext());

        recyclerView.setHasFixedSize(true);
        // Default item params fill the list's width and wrap their height, so rows stretch
        // horizontally regardless of their own layout params.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
            .setDivider(new DividerItemDecoration.DividerBuilder(getContext()).setDividerRes(R.drawable.icon_horizontal_line).build())
            .build());
        recyclerView.setAdapter(adapter);
        // The adapter starts with no items. This call runs the adapter's observer, which builds
        // the rows; without it the list would stay empty.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // The adapter's destroy unregisters its observer and clears its rows.
            adapter.destroy();
        }
    }

    private Toolbar.OnMenuItemClickListener menuListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            boolean consume = false;
            switch (item.getItemId()) {
                case R.id.opt_save: {
                    if (adapter != null) {
                        Config config = adapter.getSelectedConfig();
                        if (config != null) {
                            // All stored login, session, app and push state is cleared before the
                            // new configuration is saved, so nothing tied to the previous server
                            // remains.
                            AccountStore.clear(getContext());
                            SessionStore.clear(getContext());
                            AppManager.getInstance().reset();
                            PushService.getInstance().unbindAccount(null);
                            PushService.getInstance().clearNotifications();
                            ConfigStore.save(getContext(), config);
                            showToast(getContext().getResources().getString(R.string.toast_message_developer));
                            Activity activity = getActivity();
                            if (activity != null) {
                                // The task is sent to the background rather than finished, after
                                // the toast is shown.
                                activity.moveTaskToBack(true);
                            }
                        }
                    }
                    // The click is consumed even when there is no adapter or no selected config,
                    // in which case nothing is cleared or saved.
                    consume = true;
                } break;
                default:
                    break;
            }
            return consume;
        }
    };

    private View.OnClickListener navListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The back arrow closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    };

}
