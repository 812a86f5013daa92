package o;

/** Where the caps repository writes caps back (bound to CapsSinkImpl by the sticker/caps DI module). */
public interface CapsSink {
}
