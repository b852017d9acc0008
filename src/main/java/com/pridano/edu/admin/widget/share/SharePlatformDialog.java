/*
 * Builds a bottom sheet with one row for each platform code. onCreate inflates the sheet and adds
 * a share_platform_item TextView for every entry in platforms, labelled by
 * ShareDialog.platformName. Each row closes the sheet and then calls the OnShareListener with its
 * own code and the share info. Rows are built only in onCreate, so setPlatforms has to come before
 * the dialog is first shown.
 */
package com.pridano.edu.admin.widget.share;

import android.content.Context;
import android.os.Bundle;
import android.social.domain.ShareInfo;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridano.edu.admin.R;

/**
 * Bottom sheet that lets the user pick where to share. A tap on a platform closes the sheet and
 * hands the platform and the share info to the {@link OnShareListener}; cancel only closes it.
 * Platforms are the {@link ShareDialog} constants; without setPlatforms every one is offered.
 */
public class SharePlatformDialog extends BottomSheetDialog {

    /**
     * The default order is WeChat friends, WeChat timeline, QQ, then Weibo.
     */
    private int[] platforms = {ShareDialog.PLATFORM_WECHAT, ShareDialog.PLATFORM_WECHAT_TIMELINE,
            ShareDialog.PLATFORM_QQ, ShareDialog.PLATFORM_WEIBO};
    private ShareInfo shareInfo;
    private OnShareListener shareListener;

    public SharePlatformDialog(Context context) {
        super(context, R.style.Theme_Design_Admin_BottomSheetDialog);
    }

    /** The platforms offered, in this order. */
    public void setPlatforms(int... platforms) {
        // The array is kept as given: a call with no arguments leaves only the cancel button, and
        // a repeated code gives two rows for the same platform.
        this.platforms = platforms;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.share_platform_dialog, null, false);
        LinearLayout list = (LinearLayout) content.findViewById(R.id.share_platform_list);
        // platform is final for each iteration, so every row's listener reports its own code.
        for (final int platform : platforms) {
            TextView item = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.share_platform_item, list, false);
            item.setText(ShareDialog.platformName(platform));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, so it is already closing
                    // when the listener opens a ShareDialog.
                    dismiss();
                    if (shareListener != null) {
                        // shareInfo is read at tap time, so it may be set after the sheet has
                        // opened.
                        shareListener.onShare(platform, shareInfo);
                    }
                }
            });
            list.addView(item);
        }
        content.findViewById(R.id.share_platform_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The content spans the full width and is as tall as its rows.
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
