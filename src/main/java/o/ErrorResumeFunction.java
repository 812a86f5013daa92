package o;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.ui.groupchat.GroupInfoActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** A failed avatar clear on group info: logged, and counted as "nothing changed" so the save goes on. */
public final class ErrorResumeFunction implements Function<Throwable, ObservableSource<Boolean>> {
    private final GroupInfoActivity activity;
    private final int id;

    public ErrorResumeFunction(GroupInfoActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public ObservableSource<Boolean> apply(Throwable error) {
        AppLogger.error("GroupInfoActivity", "avatar clear of " + activity.groupJid, error);
        return Observable.just(false);
    }
}
