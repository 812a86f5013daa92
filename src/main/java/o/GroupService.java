package o;

import com.sysabex.entities.Webip.groupLink.BaseWebipResponse;

import io.reactivex.Observable;

/** The group-link server's calls (join with a code). No group-link server is reachable from this build: calls fail. */
public class GroupService {
    public Observable<BaseWebipResponse> joinWithCode(String code) {
        return Observable.error(new IllegalStateException("group link server not in the build"));
    }
}
