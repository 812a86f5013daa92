package common;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ShareCompat;

import java.io.File;

/** An e-mail or share intent the caps screens make (ShareCompat's builder), shown in a chooser with chooserTitle. */
public final class ShareIntentBuilder {
    public final Activity activity;
    public final ShareCompat.IntentBuilder shareBuilder;
    public String chooserTitle;

    public ShareIntentBuilder(Activity activity) {
        this.activity = activity;
        this.shareBuilder = new ShareCompat.IntentBuilder(activity).setType("text/plain");
    }

    /** An e-mail to the address. */
    public ShareIntentBuilder to(String address) {
        shareBuilder.setType("message/rfc822").addEmailTo(address);
        return this;
    }

    public ShareIntentBuilder text(String text) {
        shareBuilder.setText(text);
        return this;
    }

    /** The file as the shared item, of the given type, through the app's file provider. */
    public ShareIntentBuilder attach(String mimeType, File file) {
        shareBuilder.setType(mimeType).setStream(FileProviderHelper.getUri(activity, file));
        return this;
    }

    /** The share in a chooser titled chooserTitle. */
    public Intent build() {
        return Intent.createChooser(shareBuilder.getIntent(), chooserTitle);
    }

    public static void start(ShareIntentBuilder builder) {
        builder.activity.startActivity(builder.build());
    }
}
