package o;

import com.sysabex.bip.ui.settings.FaqActivity;
import com.sysabex.entities.Other.UrlExistResponse;

import io.reactivex.functions.Function;

/** A page check's answer, to whether the page is missing (FaqActivity.isUrlMissing). */
public final class ResponseMapper implements Function<UrlExistResponse, Boolean> {
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    private ResponseMapper() {
    }

    @Override
    public Boolean apply(UrlExistResponse response) {
        return FaqActivity.isUrlMissing(response);
    }
}
