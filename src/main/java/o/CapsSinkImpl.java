package o;

/** The caps sink the sticker/caps DI module binds. */
public class CapsSinkImpl implements CapsSink {
}
