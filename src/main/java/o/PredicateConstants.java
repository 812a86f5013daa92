package o;

import com.sysabex.bip.utils.ConnectionState;

import io.reactivex.functions.Predicate;

/** The messaging connection is up (its state is ONLINE). */
public enum PredicateConstants implements Predicate<Object> {
    INSTANCE;

    /** The same test under the name the social tab reads. */
    public static final PredicateConstants IS_CONNECTED = INSTANCE;

    @Override
    public boolean test(Object state) {
        return state == ConnectionState.ONLINE;
    }
}
