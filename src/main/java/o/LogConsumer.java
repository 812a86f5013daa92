package o;

import common.Logger;

import io.reactivex.functions.Consumer;

/** Logs what a fire-and-forget stream gives, told apart by its number: 20 a follow-me timer tick, 21 its error. */
public final class LogConsumer implements Consumer<Object> {
    private final int id;

    public LogConsumer(int id) {
        this.id = id;
    }

    @Override
    public void accept(Object value) {
        if (id == 21) {
            Logger.logError(1, "FollowMeFusedService", "follow me timer failed", value);
        } else {
            Logger.log(1, "FollowMeFusedService", "follow me timer tick " + value);
        }
    }
}
