/*
 * Activity base for screens built from a single layout. onCreate is final and runs the base setup,
 * inflates getLayoutId(), then calls initViews and onActivityCreated in that order.
 */
package android.app.layout;

import android.app.BaseActivity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

/**
 * 只有一个layout的Activity的封装
 */
public abstract class LayoutActivity extends BaseActivity {

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews(savedInstanceState);
        onActivityCreated(savedInstanceState);
    }

    protected void initViews(@Nullable Bundle savedInstanceState) {

    }

    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {

    }

}
