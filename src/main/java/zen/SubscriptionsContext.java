package zen;

/** The user's channel subscriptions: who listens to their changes. */
public class SubscriptionsContext {
    public final ListenerSet<SubscriptionsListener> subscriptions = new ListenerSet<>();
}
