package unnamed;

/** The caps lists changed; browsers reload. (event bus) */
public final class CapsRefreshEvent {
}
