package o;

import android.net.Uri;

/** The stored hero banners, as the services screen queries them. */
public final class SaacHeroContract {
    private SaacHeroContract() {
    }

    public static final class Heroes {
        private Heroes() {
        }

        public static Uri getContentUri() {
            return unnamed.HeroContract.CONTENT_URI;
        }
    }
}
