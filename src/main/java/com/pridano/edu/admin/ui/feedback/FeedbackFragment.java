/*
 * Feedback page whose toolbar back arrow finishes the host activity and whose phone number opens
 * the dialer when tapped. Its icon opens the developer page after ten quick taps. The tap counter
 * and the last tap time are the only state, and both are reset once the developer page is
 * launched.
 */
package com.pridano.edu.admin.ui.feedback;

import android.stats.ContextContract;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.ui.developer.DeveloperFragment;
import com.pridano.edu.admin.util.FragmentLauncher;

import java.util.concurrent.TimeUnit;

public class FeedbackFragment extends BaseFragment implements ContextContract.Listener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.phone)
    TextView phone;

    /**
     * Taps counted in the current run. It is reset whenever a gap of one second or more occurs.
     */
    private int clickCount;
    /**
     * Time of the last tap in epoch millis. It starts at 0, so the first tap always begins a new
     * run.
     */
    private long timeMillis;

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_feedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(backListener);
    }

    /**
     * Ten taps, each less than one second after the previous one, open DeveloperFragment. With
     * taps 0.5 s apart the count reaches 10 on the tenth tap. A pause of 1 s resets the count to
     * 0, and that tap then makes it 1.
     */
    @OnClick(R.id.icon)
    public void clickIcon() {
        if (System.currentTimeMillis() - timeMillis >= TimeUnit.SECONDS.toMillis(1)) {
            clickCount = 0;
        }
        timeMillis = System.currentTimeMillis();
        clickCount++;
        if (clickCount >= 10) {
            timeMillis = 0;
            clickCount = 0;
            FragmentLauncher.startFragment(this, DeveloperFragment.class);
        }
    }

    @OnClick(R.id.phone)
    public void phone() {
        // Dials whatever text the phone view shows at the moment of the tap.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
