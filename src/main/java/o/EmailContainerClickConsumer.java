package o;

import com.sysabex.bip.ui.settings.recommend.RecommendClickConsumer;
import com.sysabex.bip.ui.settings.recommend.RecommendFragMain;

import io.reactivex.functions.Consumer;

/** A tap on the invite page's e-mail row: the invite goes out through that app (RecommendClickConsumer 1). */
public final class EmailContainerClickConsumer implements Consumer<Object> {
    private final RecommendFragMain fragment;

    public EmailContainerClickConsumer(RecommendFragMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object click) throws Exception {
        new RecommendClickConsumer(fragment, 1).accept(click);
    }
}
