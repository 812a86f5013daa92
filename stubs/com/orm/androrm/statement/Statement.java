/*
 * Stand-in for androrm's com.orm.androrm.statement.Statement (the androrm ORM is served by no registry):
 * a piece of a SQL WHERE clause and the column keys it names. Only what ComposedStatement uses.
 */
package com.orm.androrm.statement;

import java.util.HashSet;
import java.util.Set;

public abstract class Statement {

    protected String mKey;
    protected String mStatement = "";

    /** The columns this statement names. */
    public Set<String> getKeys() {
        Set<String> keys = new HashSet<String>();
        if (mKey != null) {
            keys.add(mKey);
        }
        return keys;
    }

    @Override
    public String toString() {
        return mStatement;
    }
}
