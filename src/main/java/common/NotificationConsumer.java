package common;

import com.sysabex.bip.push.OfflineMessageHandler;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

import o.PushNotification;

/** Shows the notification again with the text an event brings (its second value). */
public final class NotificationConsumer implements Consumer<Pair<String, String>> {

    private final PushNotification.NotificationBuilder builder;

    public NotificationConsumer(PushNotification.NotificationBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void accept(Pair<String, String> event) {
        OfflineMessageHandler.assignPairValue(builder, event);
    }
}
