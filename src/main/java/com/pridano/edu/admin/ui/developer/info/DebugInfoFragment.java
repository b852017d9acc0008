/*
 * Shows configuration details and a test-page launcher on the debug screen's info page.
 * onViewCreated writes the stored config's alias, SSO server URL and a fixed number into the info
 * text, leaving it empty when no config is stored. It also fills the URL box with a fixed test
 * URL. The buttons open DeveloperFragment, open the typed URL in a web activity, or restore the
 * default URL.
 */
package com.pridano.edu.admin.ui.developer.info;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.config.ConfigStore;
import com.pridano.edu.admin.config.domain.Config;
import com.pridano.edu.admin.ui.developer.DeveloperBasePage;
import com.pridano.edu.admin.ui.developer.DeveloperFragment;
import com.pridano.edu.admin.util.FragmentLauncher;

public class DebugInfoFragment extends DeveloperBasePage {
    @BindView(R.id.info) TextView info;
    @BindView(R.id.test_h5) EditText testH5;

    @Override protected int getLayoutId() {
        return R.layout.fragment_debug_info;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Config config = ConfigStore.load(getContext());
        final StringBuilder sb = new StringBuilder();
        if (config != null) {
            sb.append("域名名称：").append(config.alias).append("\n");
            sb.append("请求地址：").append(config.ssoServerUrl()).append("\n");
            sb.append("软件版本：").append(2019021910);
        }
        info.setText(sb.toString());
        testH5.setText("http://203.0.113.126:8080/mob/mH5.html");
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(R.id.developer) void onDeveloper() {
        FragmentLauncher.startFragment(this, DeveloperFragment.class);
    }

    @OnClick(R.id.debug_h5) void debugJSH5() {
        // Surrounding whitespace is trimmed, and the URL is then passed as typed, with an empty
        // title and no further checks.
        final String url = testH5.getText().toString().trim();
        FragmentLauncher.startWebActivity(getContext(), "", url, true);
    }

    @OnClick(R.id.reset_h5) void resetJSUrl() {
        testH5.setText("http://203.0.113.126:8080/mob/mH5.html");
    }
}
