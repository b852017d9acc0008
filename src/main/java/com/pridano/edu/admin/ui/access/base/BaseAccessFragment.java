/*
 * Base fragment that, while its view exists, listens for a broadcast with one fixed back action
 * and then calls onBackRequested followed by onBackFinished, two empty hooks for subclasses to
 * override.
 */
package com.pridano.edu.admin.ui.access.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.pridano.edu.admin.base.BaseFragment;

/**
 * 接收返回广播的Fragment基类
 */
public abstract class BaseAccessFragment extends BaseFragment {

    private BroadcastReceiver backReceiver;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered in onViewCreated and unregistered in onDestroyView, so the hooks run only
        // while the view exists.
        backReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is checked again here even though the filter below already limits it.
                if (intent != null && "com.pridano.edu.admin.ui.access.base.BackFragment".equals(intent.getAction())) {
                    onBackRequested();
                    onBackFinished();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pridano.edu.admin.ui.access.base.BackFragment");
        getContext().registerReceiver(backReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers an onDestroyView that runs without onViewCreated having created
        // the receiver.
        if (backReceiver != null) {
            getContext().unregisterReceiver(backReceiver);
        }
    }

    /**
     * 返回结束
     */
    protected void onBackFinished() {
    }

    /**
     * 响应返回操作
     */
    protected void onBackRequested() {
    }
}
