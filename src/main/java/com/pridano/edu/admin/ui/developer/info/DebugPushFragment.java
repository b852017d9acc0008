/*
 * A developer page that lists push messages as they arrive. onViewCreated builds a
 * DebugPushAdapter and a vertical list, onPushMessage prepends each message, and onPageHidden
 * wipes the log. Every adapter change is followed by notifyDataSetChanged, because that call makes
 * the adapter rebuild its displayed rows.
 */
package com.pridano.edu.admin.ui.developer.info;

import android.edu.admin.push.domain.PushMessage;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.developer.DeveloperBasePage;

public class DebugPushFragment extends DeveloperBasePage {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private DebugPushAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_debug_push;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new DebugPushAdapter(getContext());
        recyclerView.setHasFixedSize(true);
        // Rows created without their own params span the full width and take the height of their
        // content.
        LinearLayoutManager layout = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };

        layout.setItemPrefetchEnabled(false);
        layout.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onPushMessage(PushMessage pushMessage) {
        super.onPushMessage(pushMessage);

        // The adapter exists only after onViewCreated, so messages received before then are
        // dropped.
        if (adapter != null) {
            adapter.addPushMessage(pushMessage);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getPriority() {
        // Reports the current row count, falling back to the base priority before the view exists.
        return adapter != null ? adapter.getItemCount() : super.getPriority();
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();

        // 清除日志
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();

            // After clearing, the parent debug screen is told to hide its delete control, since
            // the log is now empty.
            Fragment parent = getParentFragment();
            if (parent instanceof DebugFragment) {
                DebugFragment f = (DebugFragment) parent;
                f.setDeleteVisible(false);
            }
        }
    }
}
