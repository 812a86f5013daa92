package shared;

import android.net.Uri;

/** The stored SAAC service categories (bip.db's service_categories table). */
public final class SaacCategoryTable {
    private SaacCategoryTable() {
    }

    public static final class Content {
        public static final Uri CONTENT_URI = unnamed.ServiceCategoryContract.TableServiceCategory.CONTENT_URI;

        private Content() {
        }
    }
}
