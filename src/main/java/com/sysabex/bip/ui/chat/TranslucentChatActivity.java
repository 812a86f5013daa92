/*
 * Chat activity base that locks phones to portrait orientation while tablets keep the default; all
 * other behaviour comes from PagingBaseChatActivity.
 */
package com.sysabex.bip.ui.chat;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.ui.chat.base.BaseChatViewModel;
import com.sysabex.bip.ui.chat.base.ChatViewState;
import com.sysabex.biputil.ViewUtils;

@StabilityInferred(parameters = 4)
public abstract class TranslucentChatActivity<VS extends ChatViewState, VM extends BaseChatViewModel<VS>> extends PagingBaseChatActivity<VS, VM> {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The orientation is requested only after the base onCreate has run.
        if (!ViewUtils.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
