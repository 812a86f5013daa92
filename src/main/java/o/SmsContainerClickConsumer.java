package o;

import com.sysabex.bip.ui.settings.recommend.RecommendClickConsumer;
import com.sysabex.bip.ui.settings.recommend.RecommendFragMain;

import io.reactivex.functions.Consumer;

/** A tap on the invite page's SMS row: the invite goes out through that app (RecommendClickConsumer 0). */
public final class SmsContainerClickConsumer implements Consumer<Object> {
    private final RecommendFragMain fragment;

    public SmsContainerClickConsumer(RecommendFragMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object click) throws Exception {
        new RecommendClickConsumer(fragment, 0).accept(click);
    }
}
