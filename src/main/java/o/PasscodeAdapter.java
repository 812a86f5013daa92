/*
 * The adapter keeps the entered digits and the header status itself. Each key tap edits the buffer
 * in onKey and rebinds item 0, and the sixth digit calls the listener. Callers control it through
 * inputEnabled and item-0 payloads; a plain rebind shows the current buffer and status.
 */
package o;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.customviews.PassCodeView;

import java.util.List;

/**
 * The older passcode screen's keypad: item 0 is the header (a dot a digit entered, and the lockout or wrong-entry
 * status), then the keys 1-9, an empty cell, 0 and delete. Six digits make a passcode, handed to the [Listener]; keys
 * do nothing while [inputEnabled] is off. Item 0 changed with "" clears the entry, with a [StatePayload] shows it.
 */
public class PasscodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int LENGTH = 6;
    /**
     * The twelve keys in grid order: index 9 is the blank cell and the last entry is the delete
     * glyph. onKey recognises delete by comparing a key with this last entry.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "\u232B"};

    /** Hears a whole passcode entered. */
    public interface Listener {
        void onPasscodeEntered(String passcode);
    }

    /** The header's status: locked out for [value] ms, or [value] wrong entries so far. */
    public static final class StatePayload {
        public final boolean lockedOut;
        public final long value;

        public StatePayload(boolean lockedOut, long value) {
            this.lockedOut = lockedOut;
            this.value = value;
        }
    }

    private final Context context;
    private final Listener listener;
    /**
     * The digits typed so far, never longer than LENGTH. A full entry does not clear it; only a
     * payload on item 0 that is not a StatePayload does.
     */
    private final StringBuilder entered = new StringBuilder();
    private StatePayload state;
    public boolean inputEnabled = true;

    public PasscodeAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Twelve keys plus the header row make 13 items; position p > 0 shows KEYS[p - 1].
        return KEYS.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header is built in code, and its ids let onBindViewHolder find the dots and the
        // status view again on a recycled holder.
        if (viewType == 0) {
            LinearLayout header = new LinearLayout(context);
            header.setOrientation(LinearLayout.VERTICAL);
            header.setGravity(Gravity.CENTER_HORIZONTAL);
            PassCodeView dots = new PassCodeView(context);
            dots.setId(R.id.ll_passcode_container);
            dots.setDigitsLength(LENGTH);
            header.addView(dots);
            TextView status = new TextView(context);
            status.setId(R.id.tv_passcode_status);
            status.setGravity(Gravity.CENTER);
            header.addView(status);
            return new RecyclerView.ViewHolder(header) { };
        }
        TextView key = new TextView(context);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(24);
        key.setMinHeight((int) (64 * context.getResources().getDisplayMetrics().density));
        return new RecyclerView.ViewHolder(key) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are applied in order before the full bind, so a clear followed by a state
        // empties the digits and then sets the status. Any payload that is not a StatePayload
        // clears the digits.
        for (Object payload : payloads) {
            if (payload instanceof StatePayload) {
                state = (StatePayload) payload;
            } else {
                entered.setLength(0);
            }
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((PassCodeView) holder.itemView.findViewById(R.id.ll_passcode_container)).setPassCode(entered.toString());
            TextView status = holder.itemView.findViewById(R.id.tv_passcode_status);
            // With no state, or zero wrong entries and no lockout, the status stays blank.
            if (state == null || (!state.lockedOut && state.value == 0)) {
                status.setText("");
            } else if (state.lockedOut) {
                // Lockout time is rounded down to whole minutes, with a minimum of 1: 150000 ms
                // shows 2, and 30000 ms shows 1.
                int minutes = (int) Math.max(1, state.value / 60000);
                status.setText(context.getResources().getQuantityString(R.plurals.passcode_input_error_time, minutes, minutes));
            } else {
                status.setText(context.getResources().getQuantityString(R.plurals.passcode_input_error_attempt, (int) state.value, (int) state.value));
            }
            return;
        }
        String key = KEYS[position - 1];
        TextView view = (TextView) holder.itemView;
        view.setText(key);
        // The blank cell gets no click listener, so tapping it does nothing.
        view.setOnClickListener(key.isEmpty() ? null : v -> onKey(key));
    }

    private void onKey(String key) {
        if (!inputEnabled) {
            return;
        }
        // Delete on an empty entry does nothing, and a digit tapped after six are in is not added.
        if (key.equals(KEYS[KEYS.length - 1])) {
            if (entered.length() > 0) entered.setLength(entered.length() - 1);
        } else if (entered.length() < LENGTH) {
            entered.append(key);
        }
        // Item 0 is rebound after every tap while input is enabled, even a tap that changed
        // nothing.
        notifyItemChanged(0);
        // While six digits remain entered, each further digit tap calls the listener again with
        // the same passcode.
        if (entered.length() == LENGTH) {
            listener.onPasscodeEntered(entered.toString());
        }
    }
}
