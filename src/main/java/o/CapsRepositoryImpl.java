package o;

/** The caps repository the sticker/caps DI module binds (the static CapsRepository state). */
public class CapsRepositoryImpl extends CapsRepository {
}
