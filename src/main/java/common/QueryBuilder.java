/*
 * Gathers one table's query parts in public fields and passes them to SupportSQLiteQueryBuilder;
 * callers get an instance from forTable, set the fields, then call create.
 */
package common;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

/** A query on one table: columns, selection with its arguments (bound as parameters), order. */
public final class QueryBuilder {
    private final String table;
    public String[] columns;
    public String selection;
    public String[] selectionArgs;
    public String orderBy;

    private QueryBuilder(String table) {
        this.table = table;
    }

    public static QueryBuilder forTable(String table) {
        return new QueryBuilder(table);
    }

    /**
     * Reads the fields at call time, so values set after an earlier create only reach later
     * queries.
     */
    public SupportSQLiteQuery create() {
        return SupportSQLiteQueryBuilder.builder(table).columns(columns).selection(selection, selectionArgs)
                .orderBy(orderBy).create();
    }
}
