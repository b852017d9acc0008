/*
 * Lists network log messages on the debug screen's second page, reusing the push page's layout and
 * adapter. It registers messageListener with NetworkDebugReceiver when its view is created and
 * unregisters it when the view is destroyed. Each received message is appended and the list is
 * redrawn. The item count serves as the page's priority, which DebugFragment uses to show the
 * delete button, and onPageHidden empties the list.
 */
package com.pridano.edu.admin.ui.developer.info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.developer.DeveloperBasePage;
import com.pridano.edu.admin.ui.developer.NetworkDebugReceiver;

public class DebugNetworkFragment extends DeveloperBasePage {
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    private DebugPushAdapter adapter;

    @Override protected int getLayoutId() {
        return R.layout.fragment_debug_push;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new DebugPushAdapter(getContext());

        recyclerView.setHasFixedSize(true);
        // Default item params are overridden to full width and content height, so rows span the
        // list instead of wrapping their content width.
        final LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        manager.setItemPrefetchEnabled(false);
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        NetworkDebugReceiver.register(getContext(), messageListener);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        NetworkDebugReceiver.unregister(getContext(), messageListener);
    }

    @Override public int getPriority() {
        // Before onViewCreated creates the adapter, the base class priority is used.
        return adapter != null ? adapter.getItemCount() : super.getPriority();
    }

    @Override public void onPageHidden() {
        super.onPageHidden();
        if (adapter != null) {
            // After the list is cleared, the priority drops to 0, which matches hiding the
            // parent's delete button below.
            adapter.clear();
            adapter.notifyDataSetChanged();
            final Fragment fragment = getParentFragment();
            if (fragment instanceof DebugFragment) {
                ((DebugFragment) fragment).setDeleteVisible(false);
            }
        }
    }

    /**
     * One instance is created with the fragment, so the same object is passed to both register and
     * unregister.
     */
    private final NetworkDebugReceiver messageListener = new NetworkDebugReceiver() {
        @Override public void onMessageReceived(final String message) {
            adapter.addMessage(message);
            adapter.notifyDataSetChanged();
        }
    };
}
