package o;

import com.sysabex.bip.ui.settings.recommend.RecommendClickConsumer;
import com.sysabex.bip.ui.settings.recommend.RecommendFragMain;

import io.reactivex.functions.Consumer;

/** A tap on the invite page's other-apps row: the invite goes out through that app (RecommendClickConsumer 2). */
public final class OtherAppsContainerClickConsumer implements Consumer<Object> {
    private final RecommendFragMain fragment;

    public OtherAppsContainerClickConsumer(RecommendFragMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object click) throws Exception {
        new RecommendClickConsumer(fragment, 2).accept(click);
    }
}
