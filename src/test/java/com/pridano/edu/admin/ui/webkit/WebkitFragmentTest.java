package com.pridano.edu.admin.ui.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.StandInApp;
import com.pridano.edu.admin.TemplateActivity;
import com.pridano.edu.admin.config.ConfigStore;
import com.pridano.edu.admin.ui.contact.ContactsFragment;
import com.pridano.edu.admin.ui.invite.InviteFragment;
import com.pridano.edu.admin.ui.work.WorkGridNav;
import com.pridano.edu.admin.util.AppLinkRouter;
import com.pridano.edu.admin.webkit.WebJsBridge;
import com.pridano.edu.admin.webkit.WebPictureBridge;

import android.edu.admin.sso.SessionStore;
import android.im.repository.chat.ChatRepository;
import android.im.repository.domain.Message;
import android.network.resty.domain.ListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Job 51: H5 modules in the web view with the native bridge. The H5 pages themselves are not
 * served here: the WebView is the device boundary, so the tests act as the page does, through
 * the JavaScript interface objects the fragment registers.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WebkitFragmentTest {

    /**
     * A Base64 PNG that picture decodes and writes out byte for byte. The tests only need a
     * readable image file, not any particular content.
     */
    static final String TINY_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * Checks through StandInApp.shown that WebkitFragment is in this activity, then returns its
     * WebView by the webkit id.
     */
    static WebView webView(Activity web) {
        StandInApp.shown(web, WebkitFragment.class);
        return web.findViewById(R.id.webkit);
    }

    /** A small picture in the app's cache, as a gallery would hand it over. */
    public static Uri picture(Context context, String name) throws Exception {
        // The file goes into the cache directory under the given name, so a second call with the
        // same name overwrites it. Uri.fromFile then gives a file URI like the one a gallery
        // result carries.
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(TINY_PNG, Base64.DEFAULT));
        }
        return Uri.fromFile(file);
    }

    @Test
    public void anH5WorkItemLoadsWithTheSessionHeadersAndItsRouteCallOpensANativeScreen() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity web = WorkGridNav.openWorkItem(main, "校园圈");
        ShadowWebView page = shadowOf(webView(web));

        // The expected URL and headers come from ConfigStore and SessionStore at run time, so the
        // test holds for whatever host, app id and token the current config and session have.
        String host = ConfigStore.load(web).hostHttp;
        assertEquals(host + "/h5/zone.html?albumID=album1", page.getLastLoadedUrl());
        Map<String, String> headers = page.getLastAdditionalHttpHeaders();
        assertEquals(ConfigStore.load(web).appID, headers.get("appid"));
        assertEquals(SessionStore.getToken(web), headers.get("token"));

        ((WebJsBridge) page.getJavascriptInterface("todo")).route("staradmin://app/push/InviteParents?clazzID=c11");
        // route is called directly on the bridge. The idle lets the app link it receives start
        // InviteFragment, which must get clazzID c11 as an argument.
        StandInApp.idleFor(200);
        Activity invite = StandInApp.next(web);
        assertEquals("c11", StandInApp.shown(invite, InviteFragment.class).getArguments().getString("clazzID"));
    }

    @Test
    public void thePageMenuAndSavedValuesCallBackIntoThePage() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity web = WorkGridNav.openWorkItem(main, "校园圈");
        WebView view = webView(web);
        ((com.pridano.edu.admin.webkit.WebMenuBridge) shadowOf(view).getJavascriptInterface("menu"))
                .inflateMenu("[{\"title\":\"上传\",\"action\":\"javascript:upload()\"}]");
        // The menu JSON is an array of title and action pairs. After the idle, the toolbar shows
        // one item with the first entry's title.
        StandInApp.idleFor(100);
        android.view.Menu menu = ((android.support.v7.widget.Toolbar) web.findViewById(R.id.toolbar)).getMenu();
        assertEquals("上传", menu.getItem(0).getTitle().toString());
        // Running the item makes the fragment load its action string as a URL, which is how the
        // page's javascript: handler gets called.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals("javascript:upload()", shadowOf(view).getLastLoadedUrl());

        WebJsBridge todo = (WebJsBridge) shadowOf(view).getJavascriptInterface("todo");
        // Values are saved as a JSON string, and getUserValues takes only a callback name. The
        // saved JSON comes back quoted as that callback's argument, for example
        // javascript:onValues('{...}').
        todo.setUserValues("{\"grade\":\"g1\"}");
        todo.getUserValues("onValues");
        StandInApp.idleFor(100);
        assertEquals("javascript:onValues('{\"grade\":\"g1\"}')", shadowOf(view).getLastLoadedUrl());

        // The request names one permission and a callback. The answer maps that name to a boolean,
        // here share to true for this account.
        todo.checkPermissions("{\"name\":\"share\",\"action\":\"onPermissions\"}");
        StandInApp.idleFor(100);
        assertEquals("javascript:onPermissions('{\"share\":true}')", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aMessageThePageHandsOverShowsInTheNoticesTab() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity web = WorkGridNav.openWorkItem(main, "校园圈");
        Object im = shadowOf(webView(web)).getJavascriptInterface("im");
        ((android.im.web.WebMessageBridge) im).message("{\"sender\":\"t4\",\"type\":0,\"msg\":\"明天家访请准备材料\",\"date\":"
                + System.currentTimeMillis() + ",\"unread\":1,\"version\":2}");
        // The message JSON goes to the im bridge's message method. The idle lets it reach the
        // notices tab, which MainActivity still holds behind the web screen.
        StandInApp.idleFor(300);

        android.support.v7.widget.RecyclerView notices = StandInApp.shown(main, com.pridano.edu.admin.ui.index.IndexNoticeFragment.class)
                .getView().findViewById(R.id.recycler_view);
        // laidOutShows lays the list out first so that its rows exist as children to search.
        assertTrue("the notices tab lists the new message", laidOutShows(notices, "明天家访请准备材料"));
    }

    @Test
    public void aPageAskingForARefreshReloadsTheNoticesTab() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        android.support.v7.widget.RecyclerView notices = StandInApp.shown(main, com.pridano.edu.admin.ui.index.IndexNoticeFragment.class)
                .getView().findViewById(R.id.recycler_view);
        Activity web = WorkGridNav.openWorkItem(main, "校园圈");
        // This checks the list before the contact fetch below. A later match therefore shows that
        // the refresh added the row, rather than an earlier load.
        assertTrue("no conversation with 张伟 yet", !laidOutShows(notices, "张伟"));

        StandInApp.Recorder<android.network.resty.domain.Entity> create = new StandInApp.Recorder<>();
        // The Recorder holds the result of fetching contact t3. The test waits for success before
        // the page bridge asks the notices tab to refresh.
        ChatRepository.getInstance(web).fetchContactDetail("test", "t3", create);
        create.await(StandInApp.Recorder.SUCCESS);
        ((WebJsBridge) shadowOf(webView(web)).getJavascriptInterface("todo")).postRefreshIndexMessageUI();
        StandInApp.idleUntil(() -> laidOutShows(notices, "张伟"));
        assertTrue("the notices tab reloads and lists it", laidOutShows(notices, "张伟"));
    }

    /**
     * Lays the list out at 1080 by 4000 pixels so that rows within that height become children.
     * Rows beyond that height are never searched.
     */
    private static boolean laidOutShows(android.support.v7.widget.RecyclerView list, String text) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return shows(list, text);
    }

    private static boolean shows(android.view.View view, String text) {
        // Matches the whole text through contentEquals, so a TextView showing a longer string that
        // contains the text does not count. The search goes depth first through every child.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void aPageOutsideTheServerGetsNoSessionHeadersAndPhoneLinksGoToTheDialer() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        // An address outside the configured host opens the web screen with no appid or token
        // header at all.
        AppLinkRouter.openUrl(main, "https://www.example.org/help.html");
        Activity web = StandInApp.next(main);
        WebView view = webView(web);
        assertTrue(shadowOf(view).getLastAdditionalHttpHeaders().isEmpty());

        // shouldOverrideUrlLoading returning true means the WebView does not load the tel: link
        // itself. The client starts a dial intent instead, which is read back as the next started
        // activity.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void chooseTeacherOpensTheContactPickerAndHandsTheChoiceBack() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity web = WorkGridNav.openWorkItem(main, "校园圈");
        WebJsBridge todo = (WebJsBridge) shadowOf(webView(web)).getJavascriptInterface("todo");

        // maxNumber 1 limits the pick to one teacher, and onTeacher names the page callback the
        // result is loaded into.
        todo.chooseTeacher("{\"action\":\"onTeacher\",\"maxNumber\":1}");
        StandInApp.idleFor(200);
        Activity contacts = StandInApp.next(web);
        StandInApp.shown(contacts, ContactsFragment.class);
        // The picker is finished directly and the result still goes back. The check looks only at
        // the start of the callback URL, not at the JSON it carries.
        contacts.finish();
        StandInApp.finished(web, contacts);
        assertTrue("the choice goes back to the page's callback",
                shadowOf(webView(web)).getLastLoadedUrl().startsWith("javascript:onTeacher('{"));
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAndHandedToThePage() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity web = WorkGridNav.openWorkItem(main, "校园圈");
        WebView view = webView(web);
        ((WebPictureBridge) shadowOf(view).getJavascriptInterface("picture")).showPictureDialog();
        StandInApp.idleFor(200);

        Dialog sheet = ShadowDialog.getLatestDialog();
        // Choosing from the album starts a pick intent, and receiveResult answers it with a file
        // URI made by picture, as a gallery would.
        sheet.findViewById(R.id.select_from_album).performClick();
        Intent pick = shadowOf(web).getNextStartedActivity();
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(web, "pick.png")));
        // The result goes through evaluateJavascript rather than loadUrl, so the wait polls
        // getLastEvaluatedJavascript until it is set. The script passes JSON holding an imageKey
        // to the page's imgload.
        StandInApp.idleUntil(() -> shadowOf(view).getLastEvaluatedJavascript() != null);

        String script = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("javascript:imgload('{") && script.contains("\"imageKey\""));
    }

    @Test
    public void windowOpenShowsANestedPageWhoseResultTheOpenerLoads() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        Activity web = WorkGridNav.openWorkItem(main, "校园圈");
        WebView view = webView(web);
        // A WebViewTransport inside a Message is how WebChromeClient.onCreateWindow receives a
        // new-window request. The client puts the new WebView into the transport.
        WebView.WebViewTransport transport = view.new WebViewTransport();
        android.os.Message open = android.os.Message.obtain(new android.os.Handler(android.os.Looper.getMainLooper()), 0, transport);
        shadowOf(view).getWebChromeClient().onCreateWindow(view, false, true, open);

        Activity nested = StandInApp.next(web);
        WebView child = webView(nested);
        // This is an identity comparison: the transport must hold the very WebView that the nested
        // activity shows.
        assertTrue("the page's new window is the nested web view", transport.getWebView() == child);

        ((WebJsBridge) shadowOf(child).getJavascriptInterface("todo")).forResult("http://127.0.0.1:1/h5/done.html");
        // forResult on the child finishes the nested screen, and the opener loads the given
        // address. The test checks only the last loaded URL, not any page contents.
        StandInApp.idleFor(200);
        StandInApp.finished(web, nested);
        assertEquals("http://127.0.0.1:1/h5/done.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void closingAChatPageCreatesTheSessionWithItsReceiver() throws Exception {
        MainActivity main = WorkGridNav.signedInMain("13800000002", "abc123");
        String host = ConfigStore.load(main).hostHttp;
        AppLinkRouter.openUrl(main, host + "/h5/chat.html?toId=t4");
        // Building the activity from the started intent with an ActivityController lets the test
        // drive pause, stop and destroy itself after the close button.
        ActivityController<TemplateActivity> controller = Robolectric.buildActivity(TemplateActivity.class, shadowOf(main).getNextStartedActivity());
        TemplateActivity web = controller.setup().get();
        webView(web);
        web.findViewById(R.id.close).performClick();
        assertTrue(web.isFinishing());
        // Closing only marks the activity as finishing, so it is run through pause, stop and
        // destroy to let its teardown happen before the history is checked.
        controller.pause().stop().destroy();
        StandInApp.idleFor(500);

        StandInApp.Recorder<ListEntity<Message>> history = new StandInApp.Recorder<>();
        ChatRepository.getInstance(web).syncMessages("test", SessionStore.getUserId(web), "test", history);
        boolean found = false;
        // Searches the synced history for any message from t4, the toId of the chat page. The |=
        // means one match anywhere is enough.
        for (Message m : history.await(StandInApp.Recorder.SUCCESS).entity.result) found |= "t4".equals(m.sender);
        assertTrue("the session with 刘洋 is kept", found);
    }
}
