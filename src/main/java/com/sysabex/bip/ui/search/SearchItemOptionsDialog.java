/*
 * Maps each given action to its string through TITLES by ordinal, builds the titles in the list's
 * order and hands the tapped entry back through the callback.
 */
package com.sysabex.bip.ui.search;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.sysabex.bip.R;

import java.util.List;

import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function1;

/** The options of a long-pressed search row, as a list dialog; the tapped option goes to the row's callback. */
public final class SearchItemOptionsDialog {

    public enum Action {
      SHOW_INFO,  LEAVE,  DELETE,  PIN,  UNPIN;

      private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

      public static EnumEntries getEntries() {
        return $ENTRIES;
      }
    }

    /**
     * Indexed by Action ordinal, so its order must match the enum's: PIN has ordinal 3 and takes
     * search_option_pin; adding or reordering an action without this array shifts every title
     * after it.
     */
    private static final int[] TITLES = {R.string.search_option_show_info, R.string.search_option_leave,
            R.string.search_option_delete, R.string.search_option_pin, R.string.search_option_unpin};

    private SearchItemOptionsDialog() {
    }

    public static AlertDialog show(Context context, List<Action> actions, Function1<? super Action, Unit> callback) {
        CharSequence[] titles = new CharSequence[actions.size()];
        for (int i = 0; i < titles.length; i++) {
            // An empty actions list gives an empty dialog, not an error.
            titles[i] = context.getString(TITLES[actions.get(i).ordinal()]);
        }
        // The clicked index maps straight back to actions because titles was filled in the same
        // order.
        return new AlertDialog.Builder(context)
                .setItems(titles, (dialog, which) -> callback.invoke(actions.get(which)))
                .show();
    }
}
