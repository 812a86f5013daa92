package shared;

import com.sysabex.bip.ui.settings.FaqActivity;

import io.reactivex.functions.Function;

/** Whether the FAQ page is missing, to the address to show (FaqActivity.buildFaqUrl). */
public final class FaqUrlMapper implements Function<Boolean, String> {
    private final FaqActivity activity;

    public FaqUrlMapper(FaqActivity activity) {
        this.activity = activity;
    }

    @Override
    public String apply(Boolean missing) {
        return FaqActivity.buildFaqUrl(activity, missing);
    }
}
