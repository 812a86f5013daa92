package shared;

/** A sticker pack's details screen opened. */
public final class PackDetailsOpenedEvent {
}
