/*
 * Builds the header view for a ScrollSupport pull-to-refresh container and places it just above
 * the content with a negative top margin equal to its own measured height, so it stays hidden
 * until the user pulls. That height is also reported as the refresh height. State codes 0–3 switch
 * the header between idle, pulling, ready-to-release and refreshing, changing the text and
 * swapping the arrow for a spinner while refreshing.
 */
package com.pridano.edu.admin.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.ui.refresh.ScrollSupport;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridano.edu.admin.R;

/**
 * 下拉刷新头部
 */
public class PullRefreshHeader extends ScrollSupport.RefreshHeader {
    private final int headerHeight;

    private ImageView arrow;
    private ProgressBar progressBar;
    private TextView text;

    public PullRefreshHeader(@NonNull Context context, @NonNull ScrollSupport refreshView) {
        super(context, refreshView);

        // Inflated without a parent and attached to `refreshView` at the end of the constructor
        // with explicit layout params.
        View header = View.inflate(refreshView.getContext(), R.layout.refresh_wizard_view, null);

        arrow = (ImageView) header.findViewById(R.id.arrow);
        arrow.setVisibility(View.VISIBLE);

        progressBar = (ProgressBar) header.findViewById(R.id.wait);
        progressBar.setVisibility(View.INVISIBLE);

        text = (TextView) header.findViewById(R.id.text);

        measureView(header);										// 增加此句使测量正常
        // Taken from the measurement just before it. It serves both as the header's fixed height
        // and as the refresh height.
        headerHeight = header.getMeasuredHeight();

        ScrollSupport.LayoutParams layoutParams = new ScrollSupport.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = headerHeight;
        layoutParams.gravity = Gravity.TOP;
        // The negative margin equal to the height hides the header; for example, a 60 px header
        // starts at -60 and is fully above the content.
        layoutParams.topMargin = -headerHeight;
        refreshView.addView(header, layoutParams);
    }

    @Override
    public int getRefreshHeight() {
        return headerHeight;
    }

    /**
     * Pull distance is ignored; the header changes only when the state changes.
     */
    @Override
    public void onPullDistanceChanged(int distance) {

    }

    @Override
    public void onStateChanged(int state) {
        // 0 is idle, 1 pulling, 2 released past the threshold and 3 refreshing. Any other value
        // leaves the header unchanged.
        switch (state) {
            case 0: {									// 初始为空闲期
                showIdleState();
                break;
            }
            case 1: {
                showPullState();
                break;
            }
            case 2: {
                showReleaseState();
                break;
            }
            case 3: {
                showRefreshingState();
                break;
            }
        }
    }

    private void showPullState() {
        // Pull and release change only the text. Arrow and spinner visibility are set only in the
        // idle and refreshing states, so the spinner stays visible until state 0 arrives.
        text.setText(R.string.tag_pull);
    }

    private void showReleaseState() {
        text.setText(R.string.tag_release);
    }

    private void showRefreshingState() {
        arrow.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        text.setText(R.string.tag_refresh);
    }

    private void showIdleState() {
        arrow.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        text.setText(R.string.tag_pull);
    }
}
