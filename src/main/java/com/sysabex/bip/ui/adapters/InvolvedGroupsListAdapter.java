/*
 * Shows group chats as a themed RecyclerView list fed by a Cursor. bindViewHolder reads a group's
 * id, chat id, name and avatar hash from the current row, sets the name text, requests the avatar,
 * and attaches a GroupClickListener carrying the chat id and group id. startGroupChat opens the
 * chat for such a row and tags the intent with this screen's class name, its search key and the
 * group id. decodeString supplies every column name and extra key.
 */
package com.sysabex.bip.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeCursorRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.InvolvedGroupsActivity;

import o.CharCipher;
import o.ContactNameUtil;
import common.GroupClickListener;
import o.ImageLoader2;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;

public class InvolvedGroupsListAdapter extends BipThemeCursorRecyclerViewAdapter {

    public InvolvedGroupsListAdapter(Context context) {
        // The adapter is created with a null cursor, so row data must come from a cursor supplied
        // later.
        super(context, ThemeManager.getInstance(), null);
    }

    @Override
    public final void bindViewHolder(ThemeContext themeContext, BipThemeRecyclerViewHolder holder, Cursor cursor) {
        InvolvedGroupsViewHolder groupsViewHolder = (InvolvedGroupsViewHolder) holder;
        // Each column index is looked up again on every bind, from its decoded name.
        final int groupId = cursor.getInt(cursor.getColumnIndex(decodeString(new char[]{}).intern()));
        final String chatId = cursor.getString(cursor.getColumnIndex(decodeString(new char[]{}).intern()));
        final String name = cursor.getString(cursor.getColumnIndex(decodeString(new char[]{}).intern()));
        final String avatarHash = cursor.getString(cursor.getColumnIndex(decodeString(new char[]{}).intern()));
        if (groupsViewHolder.nameText != null) {
            groupsViewHolder.nameText.setText(ContactNameUtil.formatName(null, name));
        }
        // The placeholder and the circular shape both depend on the group id. The request then
        // takes the avatar hash, the placeholder and the group name, with the name fallback flag
        // switched on.
        Integer placeholder = ImageLoader2.getPlaceholder(groupId);
        boolean circular = ImageLoader2.isCircular(groupId, true);
        final ImageLoader2.ImageRequest imageRequest = ImageLoader2.request(groupsViewHolder.avatarImage,
                chatId);
        imageRequest.circular = circular;
        final ImageLoader2.ImageRequest avatarRequest = imageRequest.withAvatar(avatarHash);
        avatarRequest.placeholder =
                placeholder;
        avatarRequest.displayName = name;
        avatarRequest.useNameFallback = true;
        ImageLoader2.load(avatarRequest);
        // A new listener replaces any earlier one each time a recycled row is rebound.
        groupsViewHolder.itemView.setOnClickListener(new GroupClickListener(this, chatId, groupId));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.involved_groups_list_item,
                parent, false);
        return new InvolvedGroupsViewHolder(view);
    }

    public static void startGroupChat(InvolvedGroupsListAdapter involvedGroupsListAdapter,
                                      String chatId, int groupId) {
        // A null chat id ends the call without starting any activity.
        if (chatId == null) return;
        Intent intent = ChatHelper.createChatIntent(involvedGroupsListAdapter.context, chatId);
        intent.putExtra(decodeString(new char[]{}).intern(), InvolvedGroupsActivity.class.getSimpleName());
        intent.putExtra(decodeString(new char[]{}).intern(),
                InvolvedGroupsActivity.getSearchKey());
        intent.putExtra(decodeString(new char[]{}).intern(), groupId);
        involvedGroupsListAdapter.context.startActivity(intent);
    }

    static class InvolvedGroupsViewHolder extends BipThemeRecyclerViewHolder {
        TextView nameText;
        ImageView avatarImage;

        InvolvedGroupsViewHolder(View itemView) {
            super(itemView);
            avatarImage =
                    (ImageView) itemView.findViewById(R.id.groupAvatarImageView);
            nameText = (TextView) itemView.findViewById(R.id.groupNameText);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext) {
            // Only the name text and the row background follow the theme.
            ThemeUtils.applyTextColor(themeContext, nameText, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyBackground(themeContext, itemView, R.attr.themeSelectableItemBackground);
        }
    }

    private static long sKey = 2867672711868670565L;

    // Decodes an obfuscated string constant; the first four chars hold the key
    private static String decodeString(char[] encryptedString) {
        char[] chars = CharCipher.decrypt(sKey, encryptedString);
        for (int i = 4; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * sKey);
        }
        return new String(chars, 4, chars.length - 4);
    }
}
