package common;

import com.sysabex.bip.push.OfflineMessageHandler;

import io.reactivex.functions.Predicate;

import kotlin.Pair;

/** Lets through the events about the incoming message's conversation (the event's first value). */
public final class MessagePredicate implements Predicate<Pair<String, String>> {

    private final IncomingMessage message;

    public MessagePredicate(IncomingMessage message) {
        this.message = message;
    }

    @Override
    public boolean test(Pair<String, String> event) {
        return OfflineMessageHandler.matchesKey(message, event);
    }
}
