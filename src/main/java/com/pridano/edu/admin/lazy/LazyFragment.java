/*
 * Fragment base that runs loadData once per view lifetime, at the first moment the view exists and
 * the fragment is visible to the user. Whichever of onActivityCreated or setUserVisibleHint sees
 * both conditions first triggers the load.
 */
package com.pridano.edu.admin.lazy;

import android.os.Bundle;
import android.view.View;

import com.pridano.edu.admin.base.BaseFragment;

public abstract class LazyFragment extends BaseFragment {

    private boolean viewCreated;

    private boolean dataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewCreated = false;
        dataLoaded = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when created, using the hint set earlier.
        if (!dataLoaded && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Guarded by viewCreated because the hint can arrive before the view exists; that case is
        // picked up in onActivityCreated instead.
        if (viewCreated && !dataLoaded && isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a re-created view loads its data again.
        dataLoaded = false;
        viewCreated = false;
    }

    private void lazyLoad() {
        // Set before loadData so a visibility change during loading cannot start a second load.
        dataLoaded = true;
        loadData();
    }

    public abstract void loadData();

}
