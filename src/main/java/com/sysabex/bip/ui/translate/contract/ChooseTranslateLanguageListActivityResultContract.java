/*
 * Builds the Intent that opens TranslateLanguageListActivity from a TranslateLanguageListArg,
 * carrying the language code, message type and optional JID as extras.
 */
package com.sysabex.bip.ui.translate.contract;

import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.ui.translate.activities.TranslateLanguageListActivity;

@StabilityInferred(parameters = 1)
public final class ChooseTranslateLanguageListActivityResultContract extends BaseTranslateLanguageListActivityResultContract {

    @Override
    public final Intent createIntent(Context context, Object obj) {
        TranslateLanguageListArg translateLanguageListArg = (TranslateLanguageListArg) obj;
        NullChecks.requireNonNullParameter(context, "context");
        NullChecks.requireNonNullParameter(translateLanguageListArg, "input");
        Intent intent = new Intent(context, TranslateLanguageListActivity.class);
        intent.putExtra("EXTRA_LANGUAGE_CODE", translateLanguageListArg.languageCode);
        intent.putExtra("EXTRA_MESSAGE_TYPE", translateLanguageListArg.messageType);
        String jid = translateLanguageListArg.jid;
        // The JID extra is added only when present, so the activity finds no such extra rather
        // than a null one; language code and message type are always put, even when null.
        if (jid != null) {
            intent.putExtra("EXTRA_JID", jid);
        }
        return intent;
    }
}
