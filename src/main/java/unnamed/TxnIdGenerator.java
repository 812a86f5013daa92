package unnamed;

import java.util.UUID;

/**
 * Hands out the transaction ids that every IMOS request body carries (txnid): getInstance() is the one
 * generator, newTxnId() a new id each call, so no two requests share one.
 */
public final class TxnIdGenerator {

    private static final TxnIdGenerator INSTANCE = new TxnIdGenerator();

    private TxnIdGenerator() {
    }

    public static TxnIdGenerator getInstance() {
        return INSTANCE;
    }

    public String newTxnId() {
        return UUID.randomUUID().toString();
    }
}
