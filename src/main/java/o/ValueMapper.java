package o;

import com.sysabex.bip.jobservices.NetworkSchedulerService;

import io.reactivex.functions.Function;

/** Maps the count of waiting messages to "there is offline work" (NetworkSchedulerService.hasOfflineMessages). */
public final class ValueMapper implements Function<Integer, Boolean> {

    public static final ValueMapper INSTANCE = new ValueMapper();

    @Override
    public Boolean apply(Integer count) {
        return NetworkSchedulerService.hasOfflineMessages(count);
    }
}
