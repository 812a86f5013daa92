/*
 * Joins two statements into one: the text is the left and right texts with a separator between
 * them, and the keys are the union of both sides' keys.
 */
package com.orm.androrm.statement;

import java.util.HashSet;
import java.util.Set;

public abstract class ComposedStatement extends Statement {

    protected Statement mLeft;
    protected Statement mRight;
    protected String mSeparator;

    public ComposedStatement(Statement left, Statement right) {
        mLeft = left;
        mRight = right;
    }

    @Override
    public Set<String> getKeys() {
        // A set is used so that a key found on both sides appears only once.
        Set<String> result = new HashSet<String>();
        result.addAll(mLeft.getKeys());
        result.addAll(mRight.getKeys());
        return result;
    }

    @Override
    public String toString() {
        // With no right side, the separator is dropped and only the left text is used; with
        // neither side, the parent's text is used.
        if(mRight != null) {
            return mLeft.toString() + mSeparator + mRight.toString();
        }
        if(mLeft != null) {
            return mLeft.toString();
        }
        return super.toString();
    }
}
