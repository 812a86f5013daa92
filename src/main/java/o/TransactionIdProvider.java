package o;

import java.util.UUID;

/** A new transaction id for each request a client sends (the server's answer carries it back). */
public final class TransactionIdProvider {
    private static final TransactionIdProvider INSTANCE = new TransactionIdProvider();

    private TransactionIdProvider() {
    }

    public static TransactionIdProvider getInstance() {
        return INSTANCE;
    }

    public String newTransactionId() {
        return UUID.randomUUID().toString();
    }
}
