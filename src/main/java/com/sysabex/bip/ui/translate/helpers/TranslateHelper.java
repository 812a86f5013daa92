package com.sysabex.bip.ui.translate.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.ui.translate.activities.TranslateSettingsActivity;
import com.sysabex.biputil.JidBasedFeatureHelper;
import com.sysabex.entities.translation.model.AutoTranslateEntity;
import com.sysabex.repositories.AutoTranslateRepositoryImpl;

import java.util.Locale;

/** Message translation as the chat screens ask about it: on while the server's feature list has "translate". */
public final class TranslateHelper {
    private TranslateHelper() {
    }

    public static boolean isEnabled() {
        return JidBasedFeatureHelper.INSTANCE.isTranslateEnabled();
    }

    public static boolean isTranslateEnabled() {
        return isEnabled();
    }

    /** Opens the chat's translation settings. */
    public static void openSettings(Activity activity, String jid) {
        activity.startActivity(new Intent(activity, TranslateSettingsActivity.class).putExtra("EXTRA_JID", jid));
    }

    /** The language incoming messages go into when a chat has chosen none: the app-wide choice, else the device's. */
    public static String getDefaultLanguage(Context context) {
        String chosen = PreferenceManager.getDefaultSharedPreferences(context).getString("auto_translate_incoming_language_value", null);
        return chosen != null ? chosen : Locale.getDefault().getDisplayLanguage();
    }

    /** The chat's stored translation settings. */
    public static AutoTranslateEntity getAutoTranslateEntity(String jid) {
        return new AutoTranslateRepositoryImpl(AppContextHolder.context()).read(jid);
    }

}
