/*
 * A base fragment whose whole view is one layout resource. A subclass supplies only the layout id,
 * and onCreateView inflates it.
 */
package android.app.layout;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 只有一个layout的Fragment的封装，{@link LayoutActivity} 的Fragment版本
 */
public abstract class LayoutFragment extends Fragment {

    /**
     * Read on every onCreateView, so it must return a valid layout each time the fragment's view
     * is recreated.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * The view is the inflated {@link #getLayoutId()}, attached later by the container.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container supplies the root view's layout params. Passing false leaves attaching to
        // the fragment manager, because attaching here as well would add the view twice.
        return inflater.inflate(getLayoutId(), container, false);
    }

}
