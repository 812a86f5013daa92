package o;

import com.sysabex.bip.ui.groupchat.GroupInfoActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * Applied by group info to its setting and secret-message results before they reach the screen. Nothing shows what
 * it changes: it passes the stream on as it is.
 */
public final class GroupParticipantsTransformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T> {
    private final GroupInfoActivity activity;

    public GroupParticipantsTransformer(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream;
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream;
    }
}
