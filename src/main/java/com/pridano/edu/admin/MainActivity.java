/*
 * Hosts the main screen: a four-tab strip whose tabs swap fragments in one container, a splash
 * container on top, and intent handling for sign-in, sign-out, tab jumps and push notifications.
 * Each tab fragment is created the first time the user picks its tab, and is then only hidden and
 * shown. The four fragment fields are shared by the tab listener, the sign-out path and state
 * restore. handleIntent runs from both onActivityCreated and onNewIntent. A sign-in request loops
 * back through onActivityResult under request code 12580.
 */
package com.pridano.edu.admin;

import android.app.Activity;
import android.app.util.FragmentUtils;
import android.content.Context;
import android.content.Intent;
import android.edu.admin.push.NotificationReceiver;
import android.edu.admin.push.domain.NotifyParams;
import android.edu.admin.push.domain.PushMessage;
import android.edu.admin.push.domain.RouteParams;
import android.im.push.domain.IMPushMessage;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.ui.tab.LinearTabStrip;
import android.ui.tab.TabAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.base.BaseActivity;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.config.ConfigStore;
import com.pridano.edu.admin.config.domain.Config;
import com.pridano.edu.admin.ui.access.info.SituationFragment;
import com.pridano.edu.admin.ui.developer.info.DebugFragment;
import com.pridano.edu.admin.ui.im.contact.IMContactFragment;
import com.pridano.edu.admin.ui.index.IndexNoticeFragment;
import com.pridano.edu.admin.ui.mine.MineFragment;
import com.pridano.edu.admin.ui.receiver.notify.NotifyFragment;
import com.pridano.edu.admin.ui.splash.SplashFragment;
import com.pridano.edu.admin.ui.todo.myapproval.MyApprovalFragment;
import com.pridano.edu.admin.ui.work.WorkFragment;
import com.pridano.edu.admin.util.AppLinkRouter;
import com.pridano.edu.admin.util.FragmentLauncher;

public class MainActivity extends BaseActivity {

    @BindView(R.id.container_divider)
    View containerDivider;
    @BindView(R.id.tab_strip)
    LinearTabStrip tabStrip;
    /**
     * Created in initViews; the null checks on it elsewhere cover calls that arrive before that.
     */
    private TabAdapter<TabAdapter.TabItem, TabAdapter.TabExtra> tabs;
    /**
     * Each tab fragment stays null until its tab is first selected with fromUser true. It is reset
     * to null on sign-out and looked up again from the fragment manager after recreation.
     */
    private IndexNoticeFragment noticeFragment;
    private WorkFragment workFragment;
    private IMContactFragment contactFragment;
    private MineFragment mineFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle inState) {
        super.initViews(inState);
        tabs = TabAdapter.create(tabStrip);
        tabs.setTabRenderer(new TabIconBinder());
        tabs.setTabListener(new FragmentSwitchListener());

        // Four tabs, matching positions 0 to 3 in FragmentSwitchListener and TabIconBinder. Any
        // other position gets no fragment and no icon.
        tabs.prepareTabs(4);
    }

    @Override
    protected void onActivityCreated(Bundle inState) {
        super.onActivityCreated(inState);

        // Runs on every creation, restored or not.
        handleIntent(getIntent());

        // Only on a fresh start, since after recreation the fragment manager restores the splash
        // container. Outside production, the debug fragment replaces the splash straight away, so
        // those builds open on the debug screen.
        if (inState == null) {
            FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.splash_container,
                    new SplashFragment());

            Config config = ConfigStore.load(this);
            if (config != null && !config.isProd()) {
                FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.splash_container,
                        new DebugFragment());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    /**
     * Extras are tested in a fixed order (sign_in, sign_out, tab_position), and the first match
     * returns, skipping push handling. A key that is present but false does not match, so extras
     * with sign_in false and sign_out true take the sign-out branch. Otherwise both the app push
     * parser and the IM push parser run, and each can act on the same intent.
     */
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("sign_in") && bundle.getBoolean("sign_in", false)) {
                // The login result returns to onActivityResult under this same request code.
                FragmentLauncher.startLoginForResult(this, null, 12580);

                return;
            } else if (bundle.containsKey("sign_out") && bundle.getBoolean("sign_out", false)) {
                // Removes the splash and all four tab fragments, then nulls the fields so the next
                // selection creates fresh fragments instead of showing removed ones.
                FragmentUtils.removeFragments(getSupportFragmentManager(),
                        FragmentUtils.findFragment(getSupportFragmentManager(), SplashFragment.class));

                FragmentUtils.removeFragments(getSupportFragmentManager(),
                        noticeFragment, workFragment, contactFragment, mineFragment);
                noticeFragment = null;
                workFragment = null;
                contactFragment = null;
                mineFragment = null;

                if (tabs != null) {
                    // Position -1 is also the value saved when no tab is selected.
                    tabs.selectTabAt(-1, true);
                }

                Bundle args = new Bundle();
                args.putBoolean("showAsSignOut", true);
                SplashFragment fragment = new SplashFragment();
                fragment.setArguments(args);
                FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.splash_container,
                        fragment);

                return;
            } else if (bundle.containsKey("tab_position")) {
                FragmentUtils.removeFragments(getSupportFragmentManager(),
                        FragmentUtils.findFragment(getSupportFragmentManager(), SplashFragment.class));

                // Selecting with fromUser true makes FragmentSwitchListener create or show the
                // fragment. The default of 0 only applies when the stored value is not an int.
                int tabPosition = bundle.getInt("tab_position", 0);
                if (tabs != null) {
                    tabs.selectTabAt(tabPosition, true);
                }

                return;
            }
        }

        PushMessage pushMessage = NotificationReceiver.parseMessage(intent);
        if (pushMessage != null) {
            switch (pushMessage.action) {
                case PushMessage.ACTION_DIRECTION_TODO:
                    if (pushMessage.convertTodoParams() != null) {
                        FragmentLauncher.startActivityFragment(this, MyApprovalFragment.class);
                    }
                    break;
                case PushMessage.ACTION_DIRECTION_NOTIFY: {
                    NotifyParams notifyParams = pushMessage.convertNotifyParams();
                    if (notifyParams != null) {
                        Bundle args = new Bundle();
                        // notifyType is turned into a string with String.valueOf before it goes
                        // into the arguments.
                        args.putString("notifyType", String.valueOf(notifyParams.notifyType));
                        FragmentLauncher.startActivityFragmentWithArgs(this, NotifyFragment.class,
                                args);
                    }
                    break;
                }
                case PushMessage.ACTION_DIRECTION_ACCESS_INFO:
                    // Same gate as ACTION_DIRECTION_NOTIFY, but SituationFragment gets an empty bundle.
                    if (pushMessage.convertNotifyParams() != null) {
                        Bundle args = new Bundle();
                        FragmentLauncher.startActivityFragmentWithArgs(this, SituationFragment.class,
                                args);
                    }
                    break;
                case PushMessage.ACTION_DIRECTION_H5_ROUTE:
                    handlePushMessage(pushMessage);
                    break;
                default:
                    break;
            }
        }

        // IM pushes are read by a separate receiver, independently of the app push handled above.
        IMPushMessage imPushMessage = android.im.push.NotificationReceiver.getMessage(intent);
        if (imPushMessage != null) {
            switch (imPushMessage.action) {
                // Action 600 opens the URL carried by the IM message when a message body is
                // present; every other action is ignored.
                case 600:
                    if (imPushMessage.imMessage != null) {
                        AppLinkRouter.openUrl(this, imPushMessage.imMessage.url);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the routed URL only when route params parse; otherwise the push is dropped.
     */
    private void handlePushMessage(PushMessage pushMessage) {
        RouteParams routerParams = pushMessage.convertRouteParams();
        if (routerParams != null) {
            AppLinkRouter.openUrl(this, routerParams.url);
        }
    }

    /**
     * Does nothing before the strip is bound or when there is no tab view at index. The cast
     * requires the unread_count view inside each tab view to be an ImageView.
     */
    public void setTabUnreadVisible(int index, boolean visible) {
        if (tabStrip != null) {
            View tabView = tabStrip.getTabViewAt(index);
            if (tabView != null) {
                ImageView unreadCountView = (ImageView) tabView.findViewById(R.id.unread_count);
                unreadCountView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 12580:
                // A successful login lets the splash continue by requesting authority. Any other
                // result, including a cancelled login, closes the activity.
                if (resultCode == Activity.RESULT_OK) {
                    SplashFragment fragment = FragmentUtils.findFragment(getSupportFragmentManager(),
                            SplashFragment.class);
                    if (fragment != null) {
                        fragment.requestAuthority(true);
                    }
                } else {
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);

        // The fragment manager has already restored the tab fragments, so the fields are relinked
        // by class. Without this, the listener would add second copies on the next pick.
        noticeFragment = FragmentUtils.findFragment(getSupportFragmentManager(),
                IndexNoticeFragment.class);
        contactFragment = FragmentUtils.findFragment(getSupportFragmentManager(),
                IMContactFragment.class);
        workFragment = FragmentUtils.findFragment(getSupportFragmentManager(), WorkFragment.class);
        mineFragment = FragmentUtils.findFragment(getSupportFragmentManager(), MineFragment.class);

        if (tabs != null) {
            // Passing fromUser false keeps FragmentSwitchListener from running a transaction, so
            // restored fragments stay hidden or shown as they were.
            tabs.selectTabAt(inState.getInt("tab_position", -1), false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves -1 when the tabs were never created.
        outState.putInt("tab_position", tabs != null ? tabs.getSelectedTabPosition() : -1);
    }

    /**
     * Turns the tracker's untyped callbacks into typed hooks. dispatchBeforeChange forwards to
     * onTabSelected with the old tab and the new item, and dispatchAfterChange forwards to
     * onTabUnselected with the new tab and the old item. Both hooks do nothing unless overridden.
     */
    private abstract class TabCallbackAdapter extends TabAdapter.TabSelectionTracker {

        @Override
        public void dispatchBeforeChange(TabAdapter.Tab oldTab, boolean fromUser, Object newItem) {
            onTabSelected(oldTab, fromUser, (TabAdapter.TabItem) newItem);
        }

        @Override
        public void dispatchAfterChange(TabAdapter.Tab newTab, boolean fromUser, Object oldItem) {
            onTabUnselected(newTab, fromUser, (TabAdapter.TabItem) oldItem);
        }

        public void onTabSelected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> oldTab, boolean fromUser, TabAdapter.TabItem newItem) {
        }

        public void onTabUnselected(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> newTab, boolean fromUser, TabAdapter.TabItem oldItem) {
        }
    }

    private class FragmentSwitchListener extends TabCallbackAdapter {

        @Override
        public void onSelectionChanged(TabAdapter.Tab oldTab,
                TabAdapter.Tab newTab, boolean fromUser,
                Object oldItem) {
            // Only changes with fromUser true switch fragments, including the intent and sign-out
            // selections, which pass true. Changes with fromUser false, such as the one in
            // onRestoreInstanceState, are ignored.
            if (fromUser) {
                BaseFragment oldFragment = null;
                // oldTab is null when nothing was selected before, such as on the first pick or
                // after sign-out, so nothing is hidden.
                if (oldTab != null) {
                    switch (oldTab.getPosition()) {
                        case 0:
                            oldFragment = noticeFragment;
                            break;
                        case 1:
                            oldFragment = workFragment;
                            break;
                        case 2:
                            oldFragment = contactFragment;
                            break;
                        case 3:
                            oldFragment = mineFragment;
                            break;
                    }
                }

                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                if (oldFragment != null) {
                    transaction.hide(oldFragment);
                }

                // The first visit adds the fragment under a tag built from its class; later visits
                // only show it, keeping its state.
                switch (newTab.getPosition()) {
                    case 0:
                        if (noticeFragment == null) {
                            noticeFragment = new IndexNoticeFragment();
                            transaction.add(R.id.container, noticeFragment, FragmentUtils.getFragmentTag(IndexNoticeFragment.class));
                        } else {
                            transaction.show(noticeFragment);
                        }
                        break;
                    case 1:
                        if (workFragment == null) {
                            workFragment = new WorkFragment();
                            transaction.add(R.id.container, workFragment, FragmentUtils.getFragmentTag(WorkFragment.class));
                        } else {
                            transaction.show(workFragment);
                        }
                        break;
                    case 2:
                        if (contactFragment == null) {
                            contactFragment = new IMContactFragment();
                            transaction.add(R.id.container, contactFragment, FragmentUtils.getFragmentTag(IMContactFragment.class));
                        } else {
                            transaction.show(contactFragment);
                        }
                        break;
                    case 3:
                        if (mineFragment == null) {
                            mineFragment = new MineFragment();
                            transaction.add(R.id.container, mineFragment, FragmentUtils.getFragmentTag(MineFragment.class));
                        } else {
                            transaction.show(mineFragment);
                        }
                        break;
                }

                transaction.commit();
                // Runs the committed transaction at once, so the container already matches the
                // fragment fields before the next selection arrives.
                manager.executePendingTransactions();
            }
        }
    }

    private abstract class TabViewAdapter extends TabAdapter.SelectableTabRenderer<TabAdapter.TabItem, TabAdapter.TabExtra> {
        public abstract void bindTabView(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, ImageView iconView, TextView textView);

        @Override
        public TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> resolveTab(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> t) {
            return t;
        }

        @Override
        public View createTabView(Context context, TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, View convertView, ViewGroup parent) {
            // A new view is inflated only when none is recycled. Weight 1 gives every tab the same
            // weight in the strip.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tab_main, parent, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                convertView.setLayoutParams(params);
            }

            bindTabView(tab, (ImageView) convertView.findViewById(R.id.icon), (TextView) convertView.findViewById(R.id.text));

            return convertView;
        }
    }

    private class TabIconBinder extends TabViewAdapter {

        @Override
        public void bindTabView(TabAdapter.Tab<TabAdapter.TabItem, TabAdapter.TabExtra> tab, ImageView iconView, TextView textView) {
            // Icons and labels follow the same position order as FragmentSwitchListener; other
            // positions leave the inflated views unchanged.
            switch (tab.getPosition()) {
                case 0:
                    iconView.setImageResource(R.drawable.icon_tab_notice_selector);
                    textView.setText(R.string.tab_index);
                    break;
                case 1:
                    iconView.setImageResource(R.drawable.icon_tab_work_selector);
                    textView.setText(R.string.tab_work);
                    break;
                case 2:
                    iconView.setImageResource(R.drawable.icon_tab_contacts_selector);
                    textView.setText(R.string.tab_contacts);
                    break;
                case 3:
                    iconView.setImageResource(R.drawable.icon_tab_mine_selector);
                    textView.setText(R.string.tab_mine);
                    break;
            }
        }
    }
}
