package o;

import android.net.Uri;

import com.sysabex.bip.ui.chat.caps.fragments.SmallCapsBrowserFragment;

import java.util.concurrent.Callable;

/** Makes the file uri a camera photo for a new cap goes to. */
public final class CapsFetcher implements Callable<Uri> {
    private final SmallCapsBrowserFragment fragment;

    public CapsFetcher(SmallCapsBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Uri call() {
        return SmallCapsBrowserFragment.createImageUri(fragment);
    }
}
