package sg.torneto.common.data;

import com.sysabex.biputil.PreferenceHelper;

import sg.torneto.tgasdk.TgaSdk;

/** The games SDK's session: the user's access token on the games server (the setting tga_access_token) and the app's id. */
public final class SdkGlobalData {
    private SdkGlobalData() {
    }

    public static String getAccessToken() {
        return PreferenceHelper.getString("tga_access_token", "");
    }

    public static String getAppId() {
        return TgaSdk.inst().getAppId();
    }
}
