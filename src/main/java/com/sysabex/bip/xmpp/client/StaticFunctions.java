package com.sysabex.bip.xmpp.client;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.observables.GroupedObservable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stateless chain steps of the presenter's collectMessagesParallel, one per selector. */
public final class StaticFunctions implements Function {
    public final int selector;

    public StaticFunctions(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object value) {
        switch (selector) {
            case 19: // the loaded rows, one at a time
                return value instanceof Iterable ? Observable.fromIterable((Iterable<?>) value) : Observable.just(value);
            case 20: // group key: the row itself
                return value;
            case 21: // the groups, flattened again
                return (GroupedObservable<?, ?>) value;
            case 14: { // the mapped batches as one list
                List<Object> all = new ArrayList<>();
                for (Object batch : (List<?>) value) {
                    if (batch instanceof Collection) {
                        all.addAll((Collection<?>) batch);
                    } else {
                        all.add(batch);
                    }
                }
                return all;
            }
            default:
                return value;
        }
    }
}
