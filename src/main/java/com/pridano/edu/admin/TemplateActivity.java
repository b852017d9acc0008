/*
 * Hosts a single fragment named by class in the launching intent, with optional bottom slide
 * animations. On first creation, initViews builds the fragment from the fragment_clazz extra and
 * gives it the fragment_args bundle. The fragment_bottom flag is saved across recreation, and it
 * picks both the enter animation and the exit animation in finish.
 */
package com.pridano.edu.admin;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pridano.edu.admin.base.BaseActivity;

import android.app.util.FragmentUtils;

public class TemplateActivity extends BaseActivity {

    private boolean fragmentBottom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Skipped on recreation because the fragment manager restores the fragment. If the class
        // cannot be found or instantiated, the activity finishes.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            try {
                Fragment fragment = (Fragment) Class.forName(extras.getString("fragment_clazz")).newInstance();
                fragment.setArguments(extras.getBundle("fragment_args"));

                FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.container, fragment);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                finish();
            }
        }

        // Taken from the intent on first start and from saved state after recreation; with no
        // bundle the flag is false.
        Bundle extras = savedInstanceState == null ? getIntent().getExtras() :  savedInstanceState;
        fragmentBottom = extras != null && extras.getBoolean("fragment_bottom", false);
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (fragmentBottom) {
            overridePendingTransition(R.anim.open_enter_bottom_in, R.anim.open_enter_bottom_out);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("fragment_bottom", fragmentBottom);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        fragmentBottom = savedInstanceState.getBoolean("fragment_bottom", false);
    }

    @Override
    public void finish() {
        super.finish();

        if (fragmentBottom) {
            // Applied after super.finish() so it replaces the default closing animation.
            overridePendingTransition(R.anim.open_out_bottom_in, R.anim.open_out_bottom_out);
        }
    }
}
