package o;

/** The sticker browser's pack pages are to reset their items (hide send buttons, full alpha). */
public final class PackViewsRefreshEvent {
}
