package unnamed;

import android.net.Uri;

import com.sysabex.bip.data.ChatProvider;

/** The SAAC service categories table of the chat provider (bip.db). */
public final class ServiceCategoryContract {
    private ServiceCategoryContract() {
    }

    public static final class TableServiceCategory {
        public static final Uri CONTENT_URI = Uri.parse("content://" + ChatProvider.AUTHORITY + "/service_categories");

        private TableServiceCategory() {
        }
    }
}
