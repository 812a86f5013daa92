package o;

/** A sticker pack page started scrolling (its send buttons were hidden). */
public final class ScrollEvent {
}
