/*
 * Supplies the fallback chat-template delegate. It names the default container and builds a holder
 * that keeps only the user-name view, themed with the secondary text colour, while bindView writes
 * no message content. A static openBrowser builds a view intent from two strings that decode
 * produces by unpacking int pairs into four-char blocks for CipherHelper.
 */
package com.sysabex.bip.ui.chat.adapter.template.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;

import common.ActivityLauncher;
import common.CipherHelper;
import common.NoOpListeners;
import common.BaseTmmDelegate;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;

import org.simpleframework.xml.Root;

/**
 * TMM-item content: Default (not implemented)
 */
@Root(strict = false)
public abstract class DefaultTmmDelegate extends BaseTmmDelegate {

    private static int[] DECODE_KEY = {};

    @Override
    public final int getContainerId() {
        return R.id.tmm_container_default;
    }

    @Override
    public final BaseTmmDelegateViewHolder createViewHolder(final View v) {
        // Only the user-name view is looked up. Setting a click listener also makes the whole item
        // view clickable, so taps go to the shared NoOpListeners listener.
        final DefaultTmmViewHolder holder = new DefaultTmmViewHolder(v);
        holder.userName = (TextView) v.findViewById(R.id.chatItemUserName);
        v.setOnClickListener(NoOpListeners.noOpListener);
        return holder;
    }

    @Override
    public final void bindView(final Context context, final BaseTmmDelegateViewHolder holder,
            final String content, final String timeStamp, final String conversationType,
            final String messageId, final Cursor cursor) throws Exception {
    }

    /**
     * The view's context is cast to Activity, so calling this from a view whose context is not an
     * Activity throws ClassCastException before anything is launched.
     */
    public static void openBrowser(View v) {
        final String url = decode(new int[]{}, 62).intern();
        final Intent intent = new Intent(decode(new int[]{}, 26).intern());
        intent.setData(Uri.parse(url));
        ActivityLauncher.launch((Activity) v.getContext(), intent);
    }

    // Decodes an encoded string constant, two ints (four chars) per block.
    private static String decode(int[] data, int length) {
        // Each int carries two chars, high 16 bits first. The ints at i and i+1 fill one block,
        // which is decrypted with a copy of DECODE_KEY and stored at out[2i..2i+3]; for example, i
        // = 2 writes out[4..7]. data needs an even length, and length may not exceed twice
        // data.length.
        char[] block = new char[4];
        char[] out = new char[data.length << 1];
        int[] key = (int[]) DECODE_KEY.clone();
        for (int i = 0; i < data.length; i += 2) {
            block[0] = (char) (data[i] >> 16);
            block[1] = (char) data[i];
            block[2] = (char) (data[i + 1] >> 16);
            block[3] = (char) data[i + 1];
            CipherHelper.decrypt(block, key, false);
            out[i << 1] = block[0];
            out[(i << 1) + 1] = block[1];
            out[(i << 1) + 2] = block[2];
            out[(i << 1) + 3] = block[3];
        }
        return new String(out, 0, length);
    }

    static class DefaultTmmViewHolder extends BaseTmmDelegateViewHolder {

        TextView userName;

        DefaultTmmViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void applyTheme(ThemeContext theme) {
            super.applyTheme(theme);
            ThemeUtils.applyTextColor(theme, userName, R.attr.themeTextSecondaryColor);
        }

    }

}
