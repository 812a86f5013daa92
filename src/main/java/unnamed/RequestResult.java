package unnamed;

import java.util.List;

import zen.RequestState;

/** What processing a request gave: its state, and the place's ads when it got them. */
public final class RequestResult {
    public final RequestState state;
    public final List<Ad> ads;

    private RequestResult(RequestState state, List<Ad> ads) {
        this.state = state;
        this.ads = ads;
    }

    public static RequestResult create(RequestState state, List<Ad> ads) {
        return new RequestResult(state, ads);
    }
}
