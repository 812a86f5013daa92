package o;

import common.Logger;

import io.reactivex.functions.Predicate;

/** Filters of the main screen's streams and its version-update checks (the number says which). */
public class FilterPredicate implements Predicate<Object>, ConfigChangeManager.VersionUpdateListener {
    private final int kind;

    public FilterPredicate(int kind) {
        this.kind = kind;
    }

    /** 5: a group answer goes on only when it names a group. */
    @Override
    public boolean test(Object value) {
        return value != null && !"".equals(value);
    }

    /** 7: after an update the backup settings are checked again (logged; nothing else runs them here). */
    @Override
    public boolean onVersionUpdate(int oldVersion, int newVersion) {
        Logger.i("BipActivity", "version update " + oldVersion + " -> " + newVersion + " (check " + kind + ")");
        return false;
    }
}
