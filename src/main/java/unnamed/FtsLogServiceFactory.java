package unnamed;

import android.content.Context;

import com.sysabex.bip.fts.IFtsLogService;
import com.sysabex.biputil.PreferenceHelper;

import retrofit.RestAdapter;

/** The file server's log upload client (address: the fts_base_url setting). */
public final class FtsLogServiceFactory {
    private FtsLogServiceFactory() {
    }

    public static IFtsLogService create(Context context) {
        // the setting ends with "/" for the Retrofit 2 clients; Retrofit 1 joins the endpoint and the path as they are
        String url = PreferenceHelper.getPreferences(context).getString("fts_base_url", "").replaceAll("/+$", "");
        return new RestAdapter.Builder().setEndpoint(url).build().create(IFtsLogService.class);
    }
}
