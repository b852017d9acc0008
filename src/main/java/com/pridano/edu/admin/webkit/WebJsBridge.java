/*
 * Exposes methods to page JavaScript. Each call arrives off the main thread, so every method posts
 * a Runnable through runOnUiThread and does its work there. Most methods forward to the
 * WebkitActionListener set with setCallback, first parsing any JSON argument into a domain object.
 * checkPermissions instead answers the page directly by loading a callback URL into the same
 * WebView. After destroy, new calls are dropped and queued ones are removed.
 */
package com.pridano.edu.admin.webkit;

import android.content.Context;
import android.edu.admin.business.domain.webkit.GalleryItem;
import android.edu.admin.business.domain.webkit.ShareItem;
import android.edu.admin.business.domain.webkit.WebkitContacts;
import android.edu.admin.business.domain.webkit.WebkitPermission;
import android.network.http.NetworkJsonEncoder;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.ui.webkit.WebkitActionListener;
import com.pridano.edu.admin.util.AppLinkRouter;
import com.pridano.edu.admin.util.JsBridgeMethods;

import java.lang.reflect.Type;

public class WebJsBridge extends MainThreadBridge {

    private final Context context;
    private final WebView webkit;

    /**
     * This field is not final and may be null. Each Runnable reads it when it runs, not when
     * JavaScript made the call, so a listener set or cleared in between is the one used.
     */
    private WebkitActionListener callback;

    public WebJsBridge(Context context, WebView webView) {
        this.context = context;
        this.webkit = webView;
    }

    /**
     * Passing null turns every listener-forwarding method into a silent no-op.
     */
    public void setCallback(WebkitActionListener callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text from JavaScript is shown exactly as given, with no null or length
                // check.
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void refreshWebView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.refreshWebView();
                }
            }
        });
    }

    @JavascriptInterface
    public void route(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page's URL goes to AppLinkRouter unchanged, and all routing decisions are
                // made there.
                AppLinkRouter.openAppLink(context, url);
            }
        });
    }

    @JavascriptInterface
    public void closeWindow(final int refresh) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // refresh is passed through unchanged; the no-argument overload sends 0.
                    callback.closeWindow(refresh);
                }
            }
        });
    }

    @JavascriptInterface
    public void closeWindow() {
        // This overload lets the page call closeWindow() with no argument, which behaves the same
        // as closeWindow(0).
        this.closeWindow(0);
    }

    /**
     * 权限检查
     *
     * @param json 声明所需权限的JSON数据
     */
    @JavascriptInterface
    public void checkPermissions(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsing happens inside the Runnable on the main thread, not on the JavaScript
                // thread.
                Type type = new TypeToken<WebkitPermission>() {
                }.getType();
                WebkitPermission permission = NetworkJsonEncoder.fromJson(json, type);
                // When the parse result is null the call ends silently, and the page never gets a
                // callback.
                if (permission != null) {
                    JsBridgeMethods jsBridgeMethods = JsBridgeMethods.create();
                    // The requested permission names are turned into an encoded method map by
                    // JsBridgeMethods.
                    String methods = jsBridgeMethods.encodeMethodMap(permission.name);
                    // webkit is final and set in the constructor, so this check only matters when
                    // null was passed there.
                    if (webkit != null) {
                        // The string resource is formatted with two arguments, the page's action
                        // and the encoded methods. Loading the resulting URL into the same WebView
                        // delivers the answer back to the page.
                        String url = context.getString(R.string.webkit_action_callback, permission.action, methods);
                        webkit.loadUrl(url);
                    }
                }
            }
        });
    }

    /**
     * 选择学生
     *
     * @param json 选择参数
     */
    @JavascriptInterface
    public void chooseStudent(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Type type = new TypeToken<WebkitContacts>() {
                }.getType();
                // Unlike checkPermissions, whatever fromJson returns here is handed on, even null.
                // The listener must therefore cope with a missing object.
                final WebkitContacts webkitContacts = NetworkJsonEncoder.fromJson(json, type);

                if (callback != null) {
                    // Students use the multiple-selection path.
                    callback.selectContactsMultiple(webkitContacts);
                }
            }
        });
    }

    /**
     * 选择老师
     *
     * @param json 选择参数
     */
    @JavascriptInterface
    public void chooseTeacher(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Type type = new TypeToken<WebkitContacts>() {
                }.getType();
                final WebkitContacts webkitContacts = NetworkJsonEncoder.fromJson(json, type);

                if (callback != null) {
                    // Teachers use the single-selection path, with the same parsing as
                    // chooseStudent.
                    callback.selectContactsSingle(webkitContacts);
                }
            }
        });
    }

    /**
     * 启动相册
     *
     * @param json 相册参数
     */
    @JavascriptInterface
    public void startGallery(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Type type = new TypeToken<GalleryItem>() {
                }.getType();
                final GalleryItem galleryItem = NetworkJsonEncoder.fromJson(json, type);

                if (callback != null) {
                    // galleryItem is passed on without a null check, as in the contact pickers.
                    callback.openGallery(galleryItem);
                }
            }
        });
    }

    @JavascriptInterface
    public void resultRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.resultRefresh();
                }
            }
        });
    }

    @JavascriptInterface
    public void refreshEnable(final int enable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // enable is an int from JavaScript, passed on as is for the listener to
                    // interpret.
                    callback.refreshEnable(enable);
                }
            }
        });
    }

    @JavascriptInterface
    public void addZone(final String eid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // eid is forwarded as an unparsed string.
                    callback.addZone(eid);
                }
            }
        });
    }

    @JavascriptInterface
    public void share(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Type type = new TypeToken<ShareItem>() {
                }.getType();
                final ShareItem shareItem = NetworkJsonEncoder.fromJson(json, type);

                if (callback != null) {
                    // shareItem is passed on without a null check, like the other parsed
                    // arguments.
                    callback.share(shareItem);
                }
            }
        });
    }

    @JavascriptInterface
    public void forResult(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The JSON is forwarded raw; the listener does the parsing, not this bridge.
                    callback.forResult(json);
                }
            }
        });
    }

    @JavascriptInterface
    public void postRefreshIndexMessageUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.postRefreshIndexMessageUI();
                }
            }
        });
    }

    /**
     * 跳转页面
     */
    @JavascriptInterface
    public void startPage(final String sid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // sid is forwarded unchanged; the listener decides which page it opens.
                    callback.startPage(sid);
                }
            }
        });
    }

    @JavascriptInterface
    public void setUserValues(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The string is forwarded unchanged, and storing it is left to the listener.
                    callback.setUserValues(url);
                }
            }
        });
    }

    @JavascriptInterface
    public void getUserValues(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Any value read back has to reach the page through the listener, because this
                    // method returns nothing to JavaScript.
                    callback.getUserValues(url);
                }
            }
        });
    }

    /**
     * 刷新待办列表
     */
    @JavascriptInterface
    public void todoRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Takes no argument from the page and only tells the listener to refresh.
                    callback.todoRefresh();
                }
            }
        });
    }
}
