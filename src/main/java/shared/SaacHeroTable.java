package shared;

import android.net.Uri;

/** The stored hero banners of the services tab (bip.db's heroes table). */
public final class SaacHeroTable {
    private SaacHeroTable() {
    }

    public static final class Content {
        private Content() {
        }

        public static Uri getUri() {
            return unnamed.HeroContract.CONTENT_URI;
        }
    }
}
