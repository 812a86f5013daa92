package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The row kinds of a delegation adapter (AbsDelegationAdapter): each delegate makes and binds the rows it is for. A
 * row goes to the first delegate added that is for it; its view type is that delegate's place.
 */
public class DelegatesManager {

    /** One kind of row. */
    public interface Delegate {
        boolean isForRow(Cursor cursor);

        View newView(Context context, Cursor cursor, ViewGroup parent);

        void bindView(View view, Context context, Cursor cursor);
    }

    private final List<Delegate> delegates = new ArrayList<>();

    public DelegatesManager addDelegate(Delegate delegate) {
        delegates.add(delegate);
        return this;
    }

    public int getViewTypeCount() {
        return Math.max(1, delegates.size());
    }

    public int getItemViewType(Cursor cursor) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForRow(cursor)) {
                return i;
            }
        }
        throw new IllegalStateException("No delegate for row " + cursor.getPosition());
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return delegates.get(getItemViewType(cursor)).newView(context, cursor, parent);
    }

    public void bindView(View view, Context context, Cursor cursor) {
        delegates.get(getItemViewType(cursor)).bindView(view, context, cursor);
    }
}
