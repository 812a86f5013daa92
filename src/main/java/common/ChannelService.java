package common;

import io.reactivex.Observable;

/** The channels server's calls the screens make. No channels server is reachable from this build: calls fail. */
public class ChannelService {
    public Observable<Object> joinWithCode(String addressWithCode, String token) {
        return Observable.error(new IllegalStateException("channels server not in the build"));
    }
}
