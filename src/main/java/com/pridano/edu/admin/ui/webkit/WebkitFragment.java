/*
 * Hosts a WebView screen that either loads a URL from its arguments or takes over a WebView for a
 * page's new-window request. Page scripts reach native actions through three JavaScript bridges,
 * and two of them call back into webActionListener. The WebView client and chrome client drive a
 * MultipleRefreshLayout through its loading, pull-refresh and error states. They also keep the
 * toolbar title in step with the page, or with a fixed title taken from the URL's query.
 * parseQueryParams reads query flags from every loaded URL, and loadUrlWithParams adds app id and
 * token headers only for the configured host. Child screens report back through onActivityResult,
 * and onDestroyView tears the WebView and bridges down.
 */
package com.pridano.edu.admin.ui.webkit;

import android.app.Activity;
import android.content.Intent;
import android.edu.admin.business.domain.messaging.MessagingForUser;
import android.edu.admin.business.domain.webkit.GalleryItem;
import android.edu.admin.business.domain.webkit.ShareItem;
import android.edu.admin.business.domain.webkit.WebkitContacts;
import android.edu.admin.business.domain.webkit.WebkitMenuItem;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.social.domain.ShareInfo;
import android.social.domain.ShareWebPage;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CompatWebViewClient;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.PassThroughChromeClient;
import android.webkit.WebSettingsConfigurator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.config.ConfigStore;
import com.pridano.edu.admin.config.domain.Config;
import com.pridano.edu.admin.event.EventActions;
import com.pridano.edu.admin.ui.contact.ContactSelection;
import com.pridano.edu.admin.ui.contact.ContactsFragment;
import com.pridano.edu.admin.ui.webkit.popup.WebkitMenuAdapter;
import com.pridano.edu.admin.ui.webkit.popup.WebkitMenuPopup;
import com.pridano.edu.admin.ui.zone.ZoneAddFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.util.ListUtils;
import com.pridano.edu.admin.webkit.StarWebViewClient;
import com.pridano.edu.admin.webkit.WebJsBridge;
import com.pridano.edu.admin.webkit.WebMenuBridge;
import com.pridano.edu.admin.webkit.WebPictureBridge;
import com.pridano.edu.admin.webkit.WebUserPrefs;
import com.pridano.edu.admin.widget.PullRefreshHeader;
import com.pridano.edu.admin.widget.share.OnShareListener;
import com.pridano.edu.admin.widget.share.ShareDialog;
import com.pridano.edu.admin.widget.share.SharePlatformDialog;

import android.stats.ContextContract;
import android.edu.admin.sso.SessionStore;
import android.gallery.PhotoViewFragment;
import android.im.web.WebViewHelper;
import android.ui.refresh.ScrollSupport;
import android.ui.scroll.DefaultScrollChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebkitFragment extends WebkitFragment2 implements ContextContract.Listener {

    /**
     * Builds a new popup on every tap, anchored to the tapped view and filled with the list last
     * sent by updateMenuItems.
     */
    @OnClick(R.id.more_view)
    void onMoreView(View v) {
        moreMenu = new WebkitMenuPopup(getContext());
        moreMenu.setActionListener(menuCallback);
        moreMenu.setDismissListener(new WebkitMenuPopup.DismissListener() {
            @Override
            public void onDismiss() {
                moreMenu.dismiss();
            }
        });
        moreMenu.show(v, menuItems);
    }

    private void dismissMoreMenu() {
        if (moreMenu != null) {
            moreMenu.dismiss();
        }
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        onBackPressed();
    }

    /**
     * Steps back through the WebView's history first and finishes the activity only when there is
     * no history left. The toolbar back button, the hardware back key and a missing visit_url all
     * come here.
     */
    private void onBackPressed() {
        if (webkit != null && webkit.canGoBack()) {
            webkit.goBack();

        } else {
            getActivity().finish();
        }
    }

    @OnClick(R.id.close)
    public void onClickClose() {
        getActivity().finish();
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @BindView(R.id.webkit)
    WebView webkit;

    @BindView(R.id.close)
    ImageView close;

    @BindView(R.id.more_view)
    ImageView moreView;

    private WebMenuBridge menuBridge;

    private WebJsBridge todoBridge;

    private WebPictureBridge pictureBridge;

    /**
     * Set only by updateMenuItems; it stays null until the page sends a menu.
     */
    private List<WebkitMenuItem> menuItems;

    private WebkitMenuPopup moreMenu;

    /**
     * Title from the xrj_title query parameter; setTitle shows it in place of every page title
     * while titleFixed is true.
     */
    private String title2;
    private boolean titleFixed;
    /**
     * refreshFilter checks this on every pull, so setting it false stops pull-to-refresh while the
     * layout itself stays enabled.
     */
    private boolean refreshEnabled;
    private boolean visitByMessage;
    private String visitUrl;
    private String pageTitle;

    /**
     * Starts false and is flipped on the first page start only, so that first load gets the full
     * loading view and later loads get the pull-refresh indicator.
     */
    private final AtomicBoolean firstLoadPending = new AtomicBoolean(false);

    /**
     * A pull starts a refresh only when refreshEnabled is true and the default scroll check also
     * allows it.
     */
    private final ScrollSupport.ScrollChecker refreshFilter = new DefaultScrollChecker() {
        @Override
        public boolean hasView(View view) {
            return refreshEnabled && super.hasView(view);
        }
    };

    private final WebkitActionListener webActionListener = new WebkitActionListener() {
        @Override
        public void refreshWebView() {
            if (webkit != null) {
                webkit.reload();
            }
        }

        @Override
        public void closeWindow(int result) {
            // The page chooses the activity result code, and the activity then finishes.
            getActivity().setResult(result);
            getActivity().finish();
        }

        @Override
        public void updateMenuItems(List<WebkitMenuItem> menus) {
            menuItems = menus;

            // A null or empty list hides the more button, so the popup cannot be opened with
            // nothing in it.
            boolean empty = ListUtils.isNullOrEmpty(menus);

            if (moreView != null) {
                moreView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void selectContactsMultiple(WebkitContacts info) {
            // Kept so onActivityResult can find the page's callback action once the contact picker
            // returns.
            selectedContacts = info;
            // Mode 1 is used for picking several contacts and mode 0 for picking one.
            pickContacts(info, 1);
        }

        @Override
        public void selectContactsSingle(WebkitContacts info) {
            selectedContacts = info;
            pickContacts(info, 0);
        }

        @Override
        public void openGallery(GalleryItem info) {
            if (info != null) {
                Bundle extras = new Bundle();
                // info.list must be an ArrayList at runtime, because it is cast before it goes
                // into the bundle.
                extras.putStringArrayList("key_photos", (ArrayList<String>) info.list);
                extras.putInt("key_photo_position", info.position);
                FragmentLauncher.startFragmentTemplate(WebkitFragment.this, PhotoViewFragment.class, extras);
            }
        }

        @Override
        public void resultRefresh() {
            // Marks the result as OK but leaves the screen open; the result is used only when the
            // activity later finishes.
            getActivity().setResult(Activity.RESULT_OK);
        }

        @Override
        public void refreshEnable(int enable) {
            if (multipleRefreshLayout != null) {
                multipleRefreshLayout.hideLoading();
                multipleRefreshLayout.finishRefresh();

                refreshEnabled = false;
            }
        }

        @Override
        public void share(ShareItem item) {
            if (item != null) {
                // The platform dialog asks the user where to share, then shareCallback opens a
                // ShareDialog for the chosen platform with the same ShareInfo.
                SharePlatformDialog dialog = new SharePlatformDialog(getContext());
                ShareInfo shareInfo = new ShareInfo();

                ShareWebPage webPage = new ShareWebPage();
                webPage.title = item.title;
                webPage.text = item.description;
                webPage.url = item.url;
                webPage.imgUrl = item.thumbImageUrl;

                shareInfo.shareWebPage = webPage;

                dialog.setShareInfo(shareInfo);

                dialog.setShareListener(shareCallback);

                dialog.show();
            }
        }

        @Override
        public void addZone(String abumnID) {
            Bundle extras = new Bundle();
            extras.putString("albumID", abumnID);
            FragmentLauncher.startFragmentTemplate(WebkitFragment.this, ZoneAddFragment.class, extras);
        }

        @Override
        public void forResult(String result) {
            Intent data = new Intent();
            // The same key is read in onActivityResult, so a parent WebkitFragment that opened
            // this one for a new window loads this URL.
            data.putExtra("web_kit_result", result);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }

        @Override
        public void postRefreshIndexMessageUI() {
            EventActions.sendMessageHistory(getContext());
        }

        @Override
        public void startPage(String url) {
            // The URL is stored rather than loaded; reloadPendingUrl loads it on the next onResume
            // or unhide.
            pendingUrl = url;
        }

        @Override
        public void setUserValues(String value) {
            WebUserPrefs.setWebUser(getContext(), value);
        }

        @Override
        public void getUserValues(String callback) {
            if(webkit == null) {
                return ;
            }

            String ret = WebUserPrefs.getWebUser(getContext());
            // Returns the stored value to the page by loading a callback URL built from a string
            // resource, the callback name and the value.
            webkit.loadUrl(getContext().getString(R.string.webkit_action_callback, callback, ret));
        }

        @Override
        public void todoRefresh() {
            android.app.broadcast.LocalBroadcastHelper.send(getContext(), EventActions.alreadyApproveAction, null);
        }
    };

    private final OnShareListener shareCallback = new OnShareListener() {
        @Override
        public void onShare(int platform, ShareInfo info) {
            ShareDialog shareDlg = new ShareDialog(getContext());
            shareDlg.setPlatform(platform);
            shareDlg.setShareInfo(info);
            shareDlg.show();
        }
    };

    private final WebkitMenuAdapter.ItemActionListener menuCallback = new WebkitMenuAdapter.ItemActionListener() {
        @Override
        public void onItemAction(String url) {
            // An empty URL is ignored and the popup stays open; otherwise the popup closes before
            // the URL loads.
            if (!TextUtils.isEmpty(url)) {
                dismissMoreMenu();

                if (webkit != null) {
                    webkit.loadUrl(url);
                }
            }
        }
    };

    private final ScrollSupport.RefreshListener refreshCallback = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            if (webkit != null) {
                webkit.reload();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webkit;
    }

    @Override
    protected WebView createWebView() {
        return webkit;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The filter decides whether a pull may start, the header draws the pull, and the listener
        // reloads the WebView.
        multipleRefreshLayout.setRefreshFilter(refreshFilter);
        multipleRefreshLayout.setRefreshWizard(new PullRefreshHeader(getContext(), multipleRefreshLayout));
        multipleRefreshLayout.setOnRefreshListener(refreshCallback);

        WebSettingsConfigurator.forView(webkit)
                .setUserAgentString(WebSettingsConfigurator.forView(webkit).getUserAgentString() + " Example-Admin-Android/4.1.0(Version V1.4)")
                .setJavaScriptEnabled(true)
                .setJavaScriptCanOpenWindowsAutomatically(true)
                .setCacheMode(2)
                .setSupportMultipleWindows(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is on only when the loaded config is not
            // production.
            WebView.setWebContentsDebuggingEnabled(!ConfigStore.load(getContext()).isProd());
        }

        // webViewClient handles URL routing, loading state and errors; chromeClient handles
        // titles, orientation and new windows.
        webkit.setWebViewClient(webViewClient);
        webkit.setWebChromeClient(chromeClient);
        webkit.setOnKeyListener(backKeyListener);

        menuBridge = new WebMenuBridge(getContext(), webkit);
        menuBridge.setToolbar(toolbar);
        menuBridge.setCallback(webActionListener);

        pictureBridge = new WebPictureBridge(getContext(), dialogShower, webkit);

        todoBridge = new WebJsBridge(getContext(), webkit);
        todoBridge.setCallback(webActionListener);

        webkit.addJavascriptInterface(menuBridge, "menu");
        webkit.addJavascriptInterface(pictureBridge, "picture");
        webkit.addJavascriptInterface(todoBridge, "todo");

        WebViewHelper.addJsBridge(getContext(), webkit);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On a fresh start the arguments choose what to show; after recreation the WebView
        // restores its own saved history instead.
        if (savedInstanceState == null) {
            Bundle extras = getArguments();

            visitByMessage = extras.getBoolean("visit_by_message", false);

            if (visitByMessage) {
                extras.getBoolean("visit_is_user_gesture", false);

                // opened for a new-window request: hand this WebView to the waiting transport
                WebViewTransportHolder.getInstance().attachWebView(webkit);

            } else {
                visitUrl = extras.getString("visit_url");

                // A missing or empty visit_url leaves nothing to show, so the screen goes back or
                // closes at once.
                if (TextUtils.isEmpty(visitUrl)) {
                    onBackPressed();
                    return;
                }

                pageTitle = extras.getString("visit_title");

                // The query flags are read before the first load, so the fixed title is known
                // before the first page finishes.
                parseQueryParams(visitUrl);

                loadUrlWithParams(webkit, visitUrl);
            }

        } else {
            webkit.restoreState(savedInstanceState);
        }

        // The refresh flag comes from the arguments on a fresh start and from onSaveInstanceState
        // after recreation, and defaults to true.
        Bundle extras = (savedInstanceState == null ? getArguments() : savedInstanceState);

        refreshEnabled = extras.getBoolean(KEY_REFRESH_ENABLE, true);
        multipleRefreshLayout.setEnabled(refreshEnabled);
    }

    // handle url
    private CompatWebViewClient webViewClient = new StarWebViewClient() {

        // Set by onReceivedErrorFixed and read once at page finish, so the error view replaces the
        // content only after loading stops.
        private final AtomicBoolean markError = new AtomicBoolean(false);

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http, https, asset and file URLs are loaded by this fragment so that host headers
            // can be added; other schemes go to StarWebViewClient.
            if ((URLUtil.isNetworkUrl(url) || URLUtil.isAssetUrl(url) || URLUtil.isFileUrl(url)) && view != null) {
                loadUrlWithParams(view, url);
                return true;

            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStartedFixed(WebView view, String url, Bitmap favicon) {
            super.onPageStartedFixed(view, url, favicon);
            // Assumes the page title will be read at finish; onReceivedTitle clears this when the
            // chrome client supplies a title first.
            useWebTitle = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
            // Clears the error view from an earlier failed load before the new page starts.
            hideError();
            beginRefreshing();
        }

        @Override
        public void onPageFinishedFixed(WebView view, String url) {
            super.onPageFinishedFixed(view, url);

            endRefreshing();
            updateCloseButton(view);
            // Every finished URL is parsed again, so a page can change the fixed title or refresh
            // flag through its own query.
            parseQueryParams(url);

            // If no title arrived through onReceivedTitle, the title is read from the view;
            // otherwise only a fixed title is put back.
            if (useWebTitle) {
                setTitle(getFixedTitle(view));
            } else {
                restoreFixedTitle();
            }

            // compareAndSet both reads and clears the flag, so one error shows the error view once
            // and the next load starts clean.
            if (markError.compareAndSet(true, false)) {
                showError();
            }
        }

        @Override
        protected void onReceivedErrorFixed(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedErrorFixed(view, errorCode, description, failingUrl);
            markError.compareAndSet(false, true);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // untrusted certificates are handled like every other SSL error
            super.onReceivedSslError(view, handler, error);
        }
    };

    private View.OnKeyListener backKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            boolean handled = false;
            // Only ACTION_DOWN is handled, so one press of the back key steps back once instead of
            // twice; the key event is consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                onBackPressed();
                handled = true;
            }
            return handled;
        }
    };

    /**
     * Does nothing when no fixed title is set, so the title that onReceivedTitle showed stays in
     * place.
     */
    private void restoreFixedTitle() {
        if (titleFixed) {
            setTitle(title2);
        }
    }

    /**
     * While titleFixed is true, every title passed in is replaced by title2. For example, with
     * xrj_constant=1 and xrj_title=Home the toolbar keeps Home whatever the pages call themselves.
     */
    private void setTitle(String title) {
        if (titleFixed) {
            title = title2;
        }

        if (this.title != null) {
            this.title.setText(title);
        }
    }

    /**
     * Shared by the two clients: set on page start on KitKat and later, cleared by
     * onReceivedTitle, and read on page finish.
     */
    private boolean useWebTitle = false;

    // handle title
    private PassThroughChromeClient chromeClient = new PassThroughChromeClient() {
        @Override
        public int getRequestedOrientation() {
            return getActivity().getRequestedOrientation();
        }

        @Override
        public void setRequestedOrientation(int requestedOrientation) {
            getActivity().setRequestedOrientation(requestedOrientation);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setTitle(title);
            useWebTitle = false;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The new-window request opens another web fragment for REQUEST_OPEN_WINDOW. Returning
            // true keeps resultMsg pending until that fragment attaches its WebView through
            // WebViewTransportHolder.
            FragmentLauncher.openWebFragmentForMessage(WebkitFragment.this, isDialog, isUserGesture, resultMsg, REQUEST_OPEN_WINDOW);
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            // Only a close request for this fragment's own WebView finishes the activity.
            if (window == webkit) {
                getActivity().finish();
            }
        }
    };

    /**
     * Does nothing while the full loading view is already up. The first page start shows that
     * view, and later starts show the pull-refresh indicator unless a refresh is already running.
     */
    private void beginRefreshing() {
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isLoading()) {
            if (firstLoadPending.compareAndSet(false, true)) {
                multipleRefreshLayout.showLoading(false);

            } else {
                if (!multipleRefreshLayout.isRefreshing()) {
                    multipleRefreshLayout.autoRefresh(false);
                }
            }
        }
    }

    /**
     * Each indicator is hidden only if it is showing, so this is harmless when nothing was
     * started.
     */
    private void endRefreshing() {
        if (multipleRefreshLayout != null && multipleRefreshLayout.isLoading()) {
            multipleRefreshLayout.hideLoading();
        }

        if (multipleRefreshLayout != null && multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.finishRefresh();
        }
    }

    private void showError() {
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isError()) {
            multipleRefreshLayout.showError();
        }
    }

    private void hideError() {
        if (multipleRefreshLayout != null && multipleRefreshLayout.isError()) {
            multipleRefreshLayout.showContent();
        }
    }

    /**
     * The appid and token headers are added only when the URL starts with the configured hostHttp
     * and its host equals that config's host. Any other URL, or an empty one, loads with an empty
     * header map.
     */
    private void loadUrlWithParams(WebView view, String url) {
        Map<String, String> extra = new HashMap<>();

        Config config = ConfigStore.load(getContext());

        if (!TextUtils.isEmpty(url) && url.startsWith(config.hostHttp)
                && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(config.hostHttp).getHost())) {
            extra.put("appid", config.appID);
            extra.put("token", SessionStore.getToken(getContext()));
        }

        view.loadUrl(url, extra);
    }

    private void updateCloseButton(WebView view) {
        // The close button appears only when there is history to go back through, because back
        // alone then no longer closes the screen.
        if (view != null && close != null) {
            close.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (multipleRefreshLayout != null) {
            // Saves the layout's enabled state under the key that onActivityCreated reads after
            // recreation.
            outState.putBoolean(KEY_REFRESH_ENABLE, multipleRefreshLayout.isEnabled());
        }

        if (webkit != null) {
            webkit.saveState(outState);
        }
    }

    private final static int REQUEST_OPEN_WINDOW = 101;
    private final static int REQUEST_SELECT_CONTACTS = 100;
    private static final String KEY_REFRESH_ENABLE = "refresh_enable";
    /**
     * Set when a contact picker is started; it supplies the callback action once the picker
     * returns.
     */
    private WebkitContacts selectedContacts;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // A non-empty web_kit_result URL from the child window is parsed and loaded, and the
            // break skips the reload. Without such a URL, the page reloads only when the child
            // returned RESULT_OK.
            case REQUEST_OPEN_WINDOW:
                if (data != null) {
                    Bundle extras = data.getExtras();

                    if (extras != null) {
                        String resultUrl = extras.getString("web_kit_result");
                        if (!TextUtils.isEmpty(resultUrl) && webkit != null) {
                            parseQueryParams(resultUrl);

                            webkit.loadUrl(resultUrl);

                            break;
                        }
                    }
                }

                if (resultCode == Activity.RESULT_OK && webkit != null) {
                    webkit.reload();
                }
                break;

            // The callback is sent whatever the result code is, so cancelling the picker still
            // sends the current selection, which may be empty.
            case REQUEST_SELECT_CONTACTS:
                if (webkit != null) {
                    // The JSON is built before the shared selection is cleared, so it holds this
                    // pick; clearing it keeps the next picker from starting with these users.
                    String json = buildContactsJson();

                    ContactSelection.getInstance().clear();
                    webkit.loadUrl(getContext().getString(R.string.webkit_action_callback,
                            selectedContacts == null ? "" : selectedContacts.action, json));
                }
                break;
        }
    }

    /**
     * Reads the users chosen in the shared ContactSelection and serializes them through
     * WebkitContacts with Gson.
     */
    private String buildContactsJson() {
        List<MessagingForUser> list = ContactSelection.getInstance().getSelectedUsers();

        WebkitContacts sels = new WebkitContacts(list);

        return new com.google.gson.Gson().toJson(sels);
    }

    @Override
    public void onDestroyView() {
        Config config = ConfigStore.load(getContext());

        WebViewHelper.createChatSession(webkit, config.hostHttp, false);

        // History, form data and cache are cleared before destroy; the bridges are destroyed next,
        // and the parent's teardown runs last.
        if (webkit != null) {
            webkit.clearHistory();
            webkit.clearFormData();
            webkit.clearCache(true);
            webkit.destroy();
        }

        if (menuBridge != null) {
            menuBridge.destroy();
        }

        if (pictureBridge != null) {
            pictureBridge.destroy();
        }

        if (todoBridge != null) {
            todoBridge.destroy();
        }

        super.onDestroyView();
    }

    /**
     * Upload progress reuses the pull-refresh indicator and starts it only if it is not already
     * running.
     */
    @Override
    public void showUploadLoading() {
        if (multipleRefreshLayout != null && !multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.autoRefresh(false);
        }
    }

    @Override
    public void hideUploadLoading() {
        if (multipleRefreshLayout != null && multipleRefreshLayout.isRefreshing()) {
            multipleRefreshLayout.finishRefresh();
        }
    }


    /**
     * A null request starts the picker with no limit, no rule type, no class id and no preselected
     * list.
     */
    private void pickContacts(WebkitContacts info, int mode) {
        boolean nullOrEmpty = (info == null);

        ContactsFragment.start(this,
                mode,
                (nullOrEmpty ? 0 : info.maxNumber),
                (nullOrEmpty ? 0 : info.ruleType),
                (nullOrEmpty ? null : info.clazzID),
                (nullOrEmpty ? null : info.list),
                REQUEST_SELECT_CONTACTS);
    }

    @Override
    public void onResume() {
        super.onResume();

        reloadPendingUrl();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            reloadPendingUrl();
        }
    }

    /**
     * Loads a URL queued by startPage once and then clears it, so resuming again does not load it
     * a second time.
     */
    private void reloadPendingUrl() {
        if (!TextUtils.isEmpty(pendingUrl) && webkit != null) {
            webkit.loadUrl(pendingUrl);
            pendingUrl = null;
        }
    }

    private String pendingUrl;

    /**
     * Only xrj_title, xrj_constant and xrj_refresh are read, and parameters that are absent leave
     * their fields unchanged. For example, a query of xrj_refresh=0 turns pull-to-refresh off, and
     * any value other than 1 counts as off.
     */
    private void parseQueryParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);

            Set<String> names = uri.getQueryParameterNames();

            if (names != null) {
                for (String name : names) {
                    if ("xrj_title".equals(name)) {
                        title2 = uri.getQueryParameter(name);
                    }

                    if ("xrj_constant".equals(name)) {
                        titleFixed = "1"
                                .equals(uri.getQueryParameter(name));
                    }

                    if ("xrj_refresh".equals(name)) {
                        refreshEnabled = "1"
                                .equals(uri.getQueryParameter(name));
                    }
                }
            }
        }
    }

    @Override
    public String getPageName() {
        // Returns visit_title from the arguments; it stays null when the screen was opened for a
        // new window.
        return pageTitle;
    }
}
