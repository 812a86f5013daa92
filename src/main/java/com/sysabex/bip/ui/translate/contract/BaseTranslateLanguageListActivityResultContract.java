package com.sysabex.bip.ui.translate.contract;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Opens the language list; its answer is the code it ends with (EXTRA_LANGUAGE_CODE) and whether it ran for a
 * first translation in a chat (the list hands the launching intent back only then, with EXTRA_PACKET_ID).
 */
public abstract class BaseTranslateLanguageListActivityResultContract extends ActivityResultContract<Object, BaseTranslateLanguageListActivityResultContract.Result> {

    public static final class Result {
        public final String languageCode;
        public final boolean isFirstTranslateFlow;

        public Result(String languageCode, boolean isFirstTranslateFlow) {
            this.languageCode = languageCode;
            this.isFirstTranslateFlow = isFirstTranslateFlow;
        }
    }

    @Override
    public Result parseResult(int resultCode, Intent intent) {
        return new Result(intent == null ? null : intent.getStringExtra("EXTRA_LANGUAGE_CODE"),
                intent != null && intent.hasExtra("EXTRA_PACKET_ID"));
    }
}
