package zen;

/** Told when the user's channel subscriptions change. */
public interface SubscriptionsListener {
    void onSubscriptionsChanged();
}
