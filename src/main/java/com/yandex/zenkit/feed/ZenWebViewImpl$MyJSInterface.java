/*
 * Passes page JavaScript calls into Java. The page calls event through the name given to
 * addJavascriptInterface. Each call goes to the owning view's action listener at the moment of the
 * call, if one is set.
 */
package com.yandex.zenkit.feed;

import android.webkit.JavascriptInterface;

import unnamed.Ad;
import zen.Constants;

class ZenWebViewImpl$MyJSInterface {
    final ZenWebViewImpl owner;

    ZenWebViewImpl$MyJSInterface(ZenWebViewImpl owner) {
        this.owner = owner;
    }

    @JavascriptInterface
    public void event(final String action, String type, String data) {
        ZenWebViewImpl.getLogger();
        Object[] args = {action, type, data};
        Constants level = Constants.DEBUG;
        // The field is read on every call, so a listener replaced by a later loadUrl takes effect
        // at once; after a blank load it is null and events are dropped.
        Ad listener = this.owner.actionListener;
        if (listener != null) {
            listener.onEvent(action, type, data);
        }
    }
}
