package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.biputil.CursorUtils;

import java.util.List;

import o.ContactNameUtil;

/**
 * One kind of row of the search list (SearchEverywhereAdapter): whether a cursor row is its kind (told apart by the
 * columns only its query carries), the row's view, its binding (the searched words marked), and the row's ItemInfo.
 * The row's own buttons (call icons, avatar) go to the ItemActionListener; the row itself is the list's to tap.
 */
public abstract class AdapterDelegate {

    /** The row buttons' actions, with the row they were tapped on. */
    public interface ItemActionListener {
        void onVoiceCallClick(ItemInfo itemInfo);

        void onVideoCallClick(ItemInfo itemInfo);

        void onAvatarClick(ItemInfo itemInfo);
    }

    protected final SearchContext searchContext;
    private final int layoutId;
    protected ItemActionListener itemActionListener;

    protected AdapterDelegate(SearchContext searchContext, int layoutId) {
        this.searchContext = searchContext;
        this.layoutId = layoutId;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public abstract boolean isForCursor(Cursor cursor);

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /** Binds the cursor's row; constraintCombinations null marks the search's current words. */
    public void bindView(View view, Context context, Cursor cursor, List<String> constraintCombinations) {
        List<String> words = constraintCombinations != null ? constraintCombinations
                : searchContext.getConstraintCombinations();
        bind(view, context, cursor, words, itemInfo(cursor));
    }

    protected abstract void bind(View view, Context context, Cursor cursor, List<String> words, ItemInfo itemInfo);

    /** The row's ItemInfo, read from the cursor at its row. */
    protected abstract ItemInfo itemInfo(Cursor cursor);

    public ItemInfo getItemInfo(int position) {
        Cursor cursor = searchContext.getItem(position);
        return cursor == null ? null : itemInfo(cursor);
    }

    /** A button of the row hands the row to the listener (none set: the tap does nothing). */
    protected final void onAction(View button, ItemInfo itemInfo, int action) {
        button.setOnClickListener(v -> {
            if (itemActionListener == null) return;
            if (action == 0) itemActionListener.onVoiceCallClick(itemInfo);
            else if (action == 1) itemActionListener.onVideoCallClick(itemInfo);
            else itemActionListener.onAvatarClick(itemInfo);
        });
    }

    protected static CharSequence marked(List<String> words, String text) {
        return ContactNameUtil.formatName(words, text == null ? "" : text);
    }

    protected static String text(Cursor cursor, String column) {
        return CursorUtils.hasColumn(cursor, column) ? CursorUtils.getString(cursor, column) : null;
    }

    /** The name, or the fallback when the name is empty. */
    protected static String orElse(String name, String fallback) {
        return name == null || name.isEmpty() ? fallback : name;
    }
}
