package unnamed;

import java.util.UUID;

/**
 * Hands out the transaction ids that every IMOS request body carries (txnid): a() is the one
 * generator, b() a new id each call, so no two requests share one.
 */
public final class ayr {

    private static final ayr INSTANCE = new ayr();

    private ayr() {
    }

    public static ayr a() {
        return INSTANCE;
    }

    public String b() {
        return UUID.randomUUID().toString();
    }
}
