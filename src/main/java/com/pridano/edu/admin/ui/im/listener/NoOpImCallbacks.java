/*
 * Implements the five ContactActionListener callbacks as empty methods, so a subclass overrides
 * only the actions it handles. The contact fragments extend it anonymously, and any callback they
 * do not override is silently ignored.
 */
package com.pridano.edu.admin.ui.im.listener;

import android.im.contact.ui.ContactActionListener;
import android.im.repository.domain.FatherOrgs;
import android.widget.ImageView;

import java.util.List;

/**
 * 空IM联系人回调实现类。
 */
public class NoOpImCallbacks implements ContactActionListener {
    @Override
    public void openUrl(String url, String title) {
        //NOOP
    }

    @Override
    public void openChat(String chatId) {
        //NOOP
    }

    @Override
    public void onOrgSelected(FatherOrgs org) {
        //NOOP
    }

    @Override
    public void onSubOrgSelected(List<FatherOrgs> parentOrgs, FatherOrgs selectedOrgs) {
        //NOOP
    }

    /**
     * With no override, the image view is left unchanged and no avatar is loaded.
     */
    @Override
    public void loadAvatar(ImageView imageView, String url, int size) {
        //NOOP
    }
}
