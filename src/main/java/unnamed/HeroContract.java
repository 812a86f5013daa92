package unnamed;

import android.net.Uri;

import com.sysabex.bip.data.ChatProvider;

/** The services tabs' hero banners table of the chat provider (bip.db). */
public final class HeroContract {
    public static final Uri CONTENT_URI = Uri.parse("content://" + ChatProvider.AUTHORITY + "/heroes");

    private HeroContract() {
    }
}
