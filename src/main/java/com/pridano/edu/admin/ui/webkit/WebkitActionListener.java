package com.pridano.edu.admin.ui.webkit;

import android.edu.admin.business.domain.webkit.GalleryItem;
import android.edu.admin.business.domain.webkit.ShareItem;
import android.edu.admin.business.domain.webkit.WebkitContacts;
import android.edu.admin.business.domain.webkit.WebkitMenuItem;

import java.util.List;

public interface WebkitActionListener {

    /**
     * 刷新页面
     */
    void refreshWebView();

    /**
     * 关闭程序
     *
     * @param ret android.app.Activity.result
     */
    void closeWindow(int ret);

    /**
     * 更新右上角菜单列表
     */
    void updateMenuItems(List<WebkitMenuItem> items);

    /**
     * H5选择多个联系人
     *
     * @param extra （可为null）
     */
    void selectContactsMultiple(WebkitContacts extra);

    /**
     * H5选择单个联系人
     */
    void selectContactsSingle(WebkitContacts extra);

    void openGallery(GalleryItem portal);

    void resultRefresh();

    /**
     * WebkitFragment ignores the argument and always stops and turns off pull-to-refresh.
     */
    void refreshEnable(int enabled);

    void share(ShareItem info);

    void addZone(String albumId);

    void forResult(String result); // 内嵌H5在返回上个页面时带参

    // 更新消息列表
    void postRefreshIndexMessageUI();

    /**
     * WebkitFragment does not load the URL here; it keeps it and loads it on the next resume or
     * unhide.
     */
    void startPage(String url);

    void setUserValues(String tags);

    /**
     * The argument names the page-side callback that receives the stored value.
     */
    void getUserValues(String action);

    void todoRefresh();
}
