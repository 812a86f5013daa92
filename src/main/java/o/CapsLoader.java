/*
 * Wraps a caps search by word as a Callable, with the context and word captured at construction.
 * SmallCapsBrowserFragment.loadCaps then runs wherever the caller executes it.
 */
package o;

import android.content.Context;

import com.sysabex.bip.ui.chat.caps.fragments.SmallCapsBrowserFragment;

import java.util.List;
import java.util.concurrent.Callable;

/** The caps whose tags hold a searched word. */
public final class CapsLoader implements Callable<List> {
    private final Context context;
    private final String word;

    public CapsLoader(Context context, String word) {
        this.context = context;
        this.word = word;
    }

    @Override
    public List call() {
        return SmallCapsBrowserFragment.loadCaps(context, word);
    }
}
