package unnamed;

/** The user's unseen caps changed (the browser's badge). (event bus) */
public final class BadgeUpdatedEvent {
}
