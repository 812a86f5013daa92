package sg.torneto.common.web.plugins;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;

import sg.torneto.common.bean.WebCommand;
import sg.torneto.common.web.view.IWebShell;
import sg.torneto.common.web.view.WebViewWrapper;

/**
 * A plugin of a game page: it answers the page's bridge commands (exec) for the screen it is set up on. The screen,
 * its shell and its page are held weakly, so a plugin never keeps a closed screen.
 */
public abstract class WebPluginBase {
    protected WeakReference<WebViewWrapper> webView;
    private WeakReference<Activity> activity;
    private WeakReference<IWebShell> shell;

    /** Sets the plugin up on its screen, shell and page. */
    public void init(Activity activity, IWebShell shell, WebViewWrapper webView) {
        this.activity = new WeakReference<>(activity);
        this.shell = new WeakReference<>(shell);
        this.webView = new WeakReference<>(webView);
    }

    /** Lets go of the screen, shell and page. */
    public void deInit() {
        activity = null;
        shell = null;
        webView = null;
    }

    protected Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    protected IWebShell getShell() {
        return shell == null ? null : shell.get();
    }

    /** Handles the page's command; true when it was this plugin's. */
    public abstract boolean exec(String cmd, String action, String cb, JSONObject params);

    public abstract WebCommand getWebCommand();

    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** The page the plugin serves (null once let go). */
    public WebViewWrapper getWebView() {
        return webView == null ? null : webView.get();
    }
}
