/*
 * Collects fragment steps on one transaction begun at construction and commits them together:
 * callers chain addOperation, which returns this, then call commit once; nothing reaches the
 * manager before that.
 */
package o;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** A {@link FragmentOperation} recorded on a transaction of the given fragment manager. */
public final class RecordedFragmentOperation extends FragmentOperation {
    private final FragmentTransaction transaction;

    public RecordedFragmentOperation(FragmentManager manager) {
        transaction = manager.beginTransaction();
    }

    @Override
    public FragmentOperation addOperation(int containerViewId, Fragment fragment, String tag, int op) {
        // Code 1 adds, 2 replaces and 3 removes, ignoring the container id and tag; any other code
        // throws and records nothing.
        switch (op) {
            case 1:
                transaction.add(containerViewId, fragment, tag);
                break;
            case 2:
                transaction.replace(containerViewId, fragment, tag);
                break;
            case 3:
                transaction.remove(fragment);
                break;
            default:
                throw new IllegalArgumentException("Unknown fragment operation " + op);
        }
        return this;
    }

    @Override
    public int commit() {
        return transaction.commit();
    }
}
