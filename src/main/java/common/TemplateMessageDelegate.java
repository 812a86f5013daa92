package common;

import android.content.Context;

import com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm;

/** A template bubble kind under the payment consent's names: its container is [getContainerViewId], its answer goes out by [sendResponse]. */
public abstract class TemplateMessageDelegate extends BaseTmmDelegate {

    public abstract int getContainerViewId();

    @Override
    public int getContainerId() {
        return getContainerViewId();
    }

    protected void sendResponse(Context context, BaseTmm response, String messageId) {
        postResponse(context, response, messageId);
    }
}
