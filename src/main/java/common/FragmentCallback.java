/*
 * Reacts to each search text an RxJava stream emits by asking BipGamingActivity to refilter the
 * games fragment. The text itself is never passed on, because filterGames receives only the
 * activity and the fragment.
 */
package common;

import com.sysabex.bip.ui.saac.BipGamingActivity;
import com.sysabex.bip.ui.saac.BipGamingFragment;

import io.reactivex.functions.Consumer;

/** Each typed search filters the games search screen's games page anew. */
public final class FragmentCallback implements Consumer<String> {
    private final BipGamingActivity activity;
    private final BipGamingFragment fragment;

    public FragmentCallback(BipGamingActivity activity, BipGamingFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void accept(String query) {
        BipGamingActivity.filterGames(activity, fragment);
    }
}
