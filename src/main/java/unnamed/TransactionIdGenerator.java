package unnamed;

import java.util.UUID;

/** Hands out a fresh transaction id for each file-transfer request. */
public final class TransactionIdGenerator {

    private static final TransactionIdGenerator INSTANCE = new TransactionIdGenerator();

    private TransactionIdGenerator() {
    }

    public static TransactionIdGenerator getInstance() {
        return INSTANCE;
    }

    public String newTransactionId() {
        return UUID.randomUUID().toString();
    }
}
