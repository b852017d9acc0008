/*
 * Base activity that binds ButterKnife views, reports page visibility to PageTracker, and offers
 * key presses to visible fragments first. It registers fragment lifecycle callbacks that open a
 * PageTracker page for each created fragment. Each page is started or stopped as its fragment
 * resumes or pauses, and the pages are held in a map keyed by the fragment's string form.
 */
package com.pridano.edu.admin.base;

import android.app.layout.LayoutActivity;
import android.os.Bundle;
import android.stats.ContextContract;
import android.stats.PageTracker;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends LayoutActivity {

    private Unbinder unbinder;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Binds after the superclass has set up its views so the injected fields can find them;
        // onDestroy releases the binding.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback field is set when the activity is constructed, so it is ready here; false
        // means only this manager's fragments are tracked, not their child fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.getInstance().onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // With no fragments the activity handles the key itself.
        if (fragments == null || fragments.isEmpty()) {
            return super.onKeyDown(keyCode, event);
        }

        // 交由可见的Fragment优先处理按键事件
        for (Fragment fragment : fragments) {
            // Entries may be null, so each is checked. Fragments are asked in the manager's list
            // order, and the first one returning true consumes the key; otherwise the activity
            // handles it.
            if (fragment != null && fragment.isVisible() && fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after unbinding so a repeated call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * A field initialiser, so the callbacks exist before onActivityCreated registers them; the map
     * inside lives as long as this activity.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

        private final Map<String, ContextContract> contracts = new HashMap<>();

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            // One page is created per fragment creation, named by resolveName, and stored so that
            // resume and pause can find it.
            ContextContract singleton = PageTracker.getInstance().newPage(resolveName(f));

            contracts.put(keyOf(f), singleton);
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed(fm, f);
            ContextContract singleton = contracts.get(keyOf(f));
            // No entry means these callbacks never saw the fragment being created, so it is
            // skipped.
            if (singleton != null) {
                singleton.start();
            }
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            super.onFragmentPaused(fm, f);
            ContextContract singleton = contracts.get(keyOf(f));
            if (singleton != null) {
                singleton.stop();
            }
        }

        private String resolveName(Fragment fragment) {
            String pageName = null;
            if (fragment instanceof ContextContract.Listener) {
                pageName = ((ContextContract.Listener) fragment).getPageName();
            }
            // Uses the listener's page name unless it is null or empty, else the class simple
            // name; for example, a fragment class named ListFragment without a page name is
            // tracked as "ListFragment".
            return TextUtils.isEmpty(pageName) ? fragment.getClass().getSimpleName() : pageName;
        }

        private String keyOf(Fragment f) {
            // The fragment's toString() serves as the key, so resume and pause find the page
            // stored for the same fragment.
            return f.toString();
        }
    };
}
