package com.sysabex.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The push_packets DAO's three shared statements (selector 0, 1, 2). Their SQL is nowhere in the tree and no caller
 * runs them, so acquiring one fails.
 */
final class StatementAdapter extends SharedSQLiteStatement {
    private final int selector;

    StatementAdapter(RoomDatabase database, int selector) {
        super(database);
        this.selector = selector;
    }

    @Override
    protected String createQuery() {
        throw new UnsupportedOperationException("push_packets statement " + selector + " is not known");
    }
}
