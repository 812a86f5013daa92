/*
 * Shows a list of web login sessions in a RecyclerView, one themed row per session with a browser
 * icon loaded through Glide, the browser name, the OS text and a status line. The status reads as
 * active, or as "last seen" built from the parsed login date. Each bind stores the row's position
 * as the view tag, and the click and long-click handlers read it back to pass that session's
 * browser and API key to the optional listener.
 */
package com.sysabex.bip.ui.settings.bipweb;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.entities.Webip.ApiGwSessionModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import core.BipGlideRequests;
import o.BipTheme;
import core.DateTextUtils;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;

public class WebSessionsAdapter extends BipThemeRecyclerViewAdapter {
    // State for the opaque branch checks.
    private static int opCounter = 0;
    private static int lastOp = 1;
    private static long xorKey = -5184735405125785989L;
    private static char[] encryptedChars = {'d', '\u261f', '\u4cdb', '\u733c', '\u99a1', '\uc04a', '\ue69b', '\u0d24', '\u33a1',
            '\u5a2a', '\u80ee', '\ua701', '\ucd8c', '\uf405', '\u1ad7', '\u4158', '\u678a', '\u8e58', '\ub4d5'};
    /**
     * Package-visible and may stay null, in which case taps and long presses on rows do nothing.
     */
    SessionListener listener;
    /**
     * The caller's list is kept by reference, not copied, so the adapter must be notified after
     * the list changes or stored row tags may point past its end.
     */
    private ArrayList<ApiGwSessionModel> sessions;

    WebSessionsAdapter(Context context, ArrayList<ApiGwSessionModel> sessions) {
        // The theme is taken from ThemeManager once, when the adapter is created.
        super(context, ThemeManager.getCurrent());
        this.sessions = sessions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.web_sessions_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        int i = lastOp + 11;
        opCounter = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(BipTheme contextThemeWrapper, BipThemeRecyclerViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The position indexes straight into sessions, so it must be below getItemCount().
        ApiGwSessionModel model = sessions.get(i);

        ((BipGlideRequests) Glide.with(BipApplication.getContext())).load(model.getBrowserIcon()).into(holder.browserIcon);

        // Only an active value of exactly 1 counts as active; any other value takes the last-seen
        // branch.
        if (model.getActive() == 1) {
            int in = lastOp + 53;
            opCounter = in % 128;
            holder.statusText.setText(BipApplication.getContext().getString(R.string.bip_web_currently_active));
        } else {
            // The date pattern is the 19 characters that decryptString builds from offset 0.
            // Locale.US keeps parsing independent of the device language.
            DateFormat formatter = new SimpleDateFormat(decryptString(19, (char) 0, 0).intern(), Locale.US);
            try {
                holder.statusText.setText(BipApplication.getContext().getString(R.string.last_seen_bip_web,
                        DateTextUtils.formatLastSeen(formatter.parse(model.getLoginDate()), BipApplication.getContext())));
            } catch (ParseException ignored) {
                holder.statusText.setText("");
            }

            int in = opCounter + 23;
            lastOp = in % 128;
        }
        holder.browserText.setText(model.getBrowser());
        // The location field is filled with the session's OS string.
        holder.locationText.setText(model.getOs());

        // The tag is set on every bind because holders are recycled, so an old position would send
        // the wrong session to the listener.
        holder.rootView.setTag(i);
    }

    @Override
    public int getItemCount() {
        int i = lastOp + 23;
        opCounter = i % 128;
        int size = sessions.size();
        i = lastOp + 73;
        opCounter = i % 128;
        return size;
    }

    /**
     * An inner, non-static class, so its click lambdas can read the adapter's listener and
     * sessions.
     */
    public class ViewHolder extends BipThemeRecyclerViewHolder {
        ImageView browserIcon;
        TextView statusText;
        TextView locationText;
        TextView browserText;

        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            browserIcon = (ImageView) itemView.findViewById(R.id.browserIV);
            statusText = (TextView) itemView.findViewById(R.id.cellSessionStatusTV);
            locationText = (TextView) itemView.findViewById(R.id.cellSessionLocationTV);
            browserText = (TextView) itemView.findViewById(R.id.cellSessionBrowserTV);
            rootView = itemView;
            rootView.setOnClickListener(v -> {
                if (listener != null) {
                    // The tag is the Integer position stored in onBindViewHolder.
                    int position = (Integer) v.getTag();
                    listener.onSessionAction(sessions.get(position).getBrowser(), sessions.get(position).getApiKey());
                }
            });

            rootView.setOnLongClickListener(v -> {
                if (listener != null) {
                    int position = (Integer) v.getTag();
                    listener.onSessionAction(sessions.get(position).getBrowser(), sessions.get(position).getApiKey());
                }
                // Returning true consumes the long press, so no plain click fires after it.
                return true;
            });
        }

        @Override
        public final void applyTheme(BipTheme context) {
            // Primary text color goes to the status line, secondary to browser and OS.
            ThemeUtils.applyBackground(context, itemView, R.attr.themeSelectableItemBackground);
            ThemeUtils.applyTextColor(context, R.attr.themeTextPrimaryColor, statusText);
            ThemeUtils.applyTextColor(context, R.attr.themeTextSecondaryColor, browserText, locationText);
        }
    }

    // Decodes a string stored as XOR-masked characters.
    private static String decryptString(int len, char charKey, int offset) {
        // Each output char i is encryptedChars[offset + i] XOR (i * xorKey) XOR charKey, truncated
        // to 16 bits. At i = 0 the middle term is zero, so only charKey is applied. offset + len
        // must not exceed the 19 stored chars.
        char[] key = new char[len];
        int in = opCounter + 75;
        lastOp = in % 128;

        for (int i = 0; i < len; i++) {
            key[i] = (char) (encryptedChars[offset + i] ^ i * xorKey ^ charKey);
            in = opCounter + 71;
            lastOp = in % 128;
        }

        // The caller interns the result.
        String s = new String(key);
        in = opCounter + 121;
        lastOp = in % 128;
        if (in % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return s;
    }

    /**
     * deviceText receives the session's browser name.
     */
    public interface SessionListener {
        void onSessionAction(String deviceText, String apiKey);
    }

}
