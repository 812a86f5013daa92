/*
 * A RecyclerView adapter that inflates group_participants_row rows and binds each
 * GroupParticipant's name and avatar image, an icon driven by notTimsUser, and an admin badge.
 * ViewHolder caches the four views and applies theme colours to the two text views through
 * ThemeUtils. Each holder builds its badge text once in its constructor: the app's
 * groupMemberAdminBadge string placed between two strings produced by the static decodeString.
 */
package com.sysabex.bip.ui.groupchat;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import java.util.List;

import o.ImageLoader2;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.biputil.view.ViewVisibility;

public class GroupNewParticipantsAdapter extends BipThemeRecyclerViewAdapter {
    protected GroupNewParticipantsAdapter() {
        super(null, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // while leaving RecyclerView to attach the row itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_participants_row, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(ThemeContext themeContext, BipThemeRecyclerViewHolder viewHolder, int position) {
        ViewHolder rowHolder = (ViewHolder) viewHolder;
        GroupParticipant groupParticipant = (GroupParticipant) ((List) null).get(position);
        rowHolder.nameView.setText(groupParticipant.name);
        // circleCrop is set on the request before load is called, because load receives the
        // request as it stands at that moment.
        ImageLoader2.ImageRequest imageRequest = ImageLoader2.createRequest(rowHolder.avatarView, groupParticipant.imageUrl, groupParticipant.name);
        imageRequest.circleCrop = true;
        ImageLoader2.load(imageRequest);
        // The icon is visible only when notTimsUser is false. The badge uses GONE rather than
        // INVISIBLE, so it takes no space in rows of non-admins.
        ViewVisibility.setVisible(!groupParticipant.notTimsUser, rowHolder.timsUserView);
        rowHolder.adminBadgeView.setVisibility(groupParticipant.isAdmin ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public static class ViewHolder extends BipThemeRecyclerViewHolder {
        private static short[] obfuscatedShortKeys = null;
        private static int stateIndex = 0;
        private static int stateIndexNext = 1;
        private static byte[] obfuscatedByteKeys = {0, 0};
        private static int charBase = -1216432949;
        private static int byteShift = 16;
        private static int keyOffset = -1577278239;
        ImageView avatarView;
        ImageView timsUserView;
        TextView nameView;
        TextView adminBadgeView;

        public ViewHolder(View view) {
            super(view);
            this.avatarView = (ImageView) view.findViewById(R.id.img_user_avatar);
            this.timsUserView = (ImageView) view.findViewById(R.id.iv_group_participant_tims_user);
            this.nameView = (TextView) view.findViewById(R.id.txt_name);
            this.adminBadgeView = (TextView) view.findViewById(R.id.txt_badge_admin);
            // The label is fixed for the life of the holder, so it is built here once rather than
            // on every bind.
            this.adminBadgeView.setText(new StringBuilder().append(decodeString((byte) 0, -15, 1216432989, (short) 0, 1577278239).intern()).append(BipApplication.getInstance().getString(R.string.groupMemberAdminBadge)).append(decodeString((byte) 0, -15, 1216432990, (short) 0, 1577278239).intern()).toString());
        }

        @Override
        public final void applyTheme(ThemeContext themeContext) {
            // Only the name and badge text colours are themed; the counter updates beside them do
            // not affect the colours.
            stateIndex = (stateIndexNext + 41) % 128;
            ThemeUtils.applyColor(themeContext, this.nameView, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyColor(themeContext, this.adminBadgeView, R.attr.themeTextSecondaryColor);
            stateIndex = (stateIndexNext + 17) % 128;
        }

        // Decodes an obfuscated string constant from the key arrays.
        private static String decodeString(byte xorKey, int lengthDelta, int firstCharDelta, short addend, int keyIndex) {
            StringBuilder sb = new StringBuilder();
            // A length sum of exactly -1 means the real length is stored in the key arrays, read
            // from the byte array when present and the short array otherwise.
            int length = lengthDelta + byteShift;
            boolean lengthFromKeys = length == -1;
            if (lengthFromKeys) {
                if (obfuscatedByteKeys == null) {
                    length = (short) (obfuscatedShortKeys[keyOffset + keyIndex] + byteShift);
                } else {
                    int state = stateIndexNext + 77;
                    stateIndex = state % 128;
                    if (state % 2 == 0) {
                        length = (byte) (obfuscatedByteKeys[keyOffset + keyIndex] + byteShift);
                    } else {
                        length = (byte) (obfuscatedByteKeys[keyIndex >> keyOffset] >> byteShift);
                    }
                }
            }
            // A zero or negative length skips the loop and returns an empty string.
            if (length > 0) {
                // position starts at keyOffset + keyIndex + length - 2, plus one when the length
                // came from the keys, and moves down by one per character after the first.
                int position = keyOffset + (keyIndex + length - 2);
                if (lengthFromKeys) {
                    stateIndex = (stateIndexNext + 75) % 128;
                    position += 1;
                }
                // The first character is charBase + firstCharDelta cut to 16 bits. Each later one
                // adds (key + addend) ^ xorKey to the previous character, so every character
                // depends on those before it. For example, a previous 65 with key 3, addend 0 and
                // xorKey 0 gives 68.
                char c = (char) (charBase + firstCharDelta);
                sb.append(c);
                int count = 1;
                // The first character is already appended, so the loop adds length - 1 more.
                while (count < length) {
                    byte[] byteKeys = obfuscatedByteKeys;
                    if (byteKeys == null) {
                        short[] shortKeys = obfuscatedShortKeys;
                        c = (char) (((short) (shortKeys[position] + addend) ^ xorKey) + c);
                        position--;
                        stateIndex = (stateIndexNext + 91) % 128;
                    } else {
                        c = (char) (((byte) (byteKeys[position] + addend) ^ xorKey) + c);
                        position--;
                    }
                    sb.append(c);
                    count++;
                }
            }
            return sb.toString();
        }
    }
}
