/*
 * Builds a themed dialog that lists avatar actions (take photo, choose photo, an optional web
 * search and an optional delete) and sends a tapped row to the matching action. The constructor
 * inflates the dialog layout and finds its RecyclerView, and showChooser must come after it:
 * showChooser builds the option list, binds an AvatarAdapter and shows the dialog. Each row
 * carries a numeric function id that onItemClicked switches on. The two photo rows first request
 * permissions through a PermissionCallback, delete calls the subclass's onChooserResult, and web
 * search calls openGallery; the handler then dismisses the dialog.
 */
package com.sysabex.bip.ui.avatar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.CameraActivity;

import java.io.Serializable;
import java.util.ArrayList;

import o.ArrayMixer;
import common.AudioDeviceHelper;
import o.BipDialog;
import o.BipTheme;
import o.CharDecrypter;
import o.ContactGroupLoader;
import common.DialogHelper;
import common.FeatureFlags;
import o.MessageBodyParser;
import common.PermissionCallback;
import com.sysabex.biputil.permission.PermissionManager;
import common.PermissionGroups;
import o.StringFormatter;
import o.ThemeApplier;
import o.ThemeColorResolver;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

/**
 * Subclasses must implement onChooserResult, which runs when the delete row is tapped. The dialog,
 * the permission manager and the activity are all fixed at construction.
 */
public abstract class AvatarChooserDialog {

    /**
     * One row of the chooser: the visible title, the function id that onItemClicked switches on, a
     * drawable resource for the icon, and idTag, which becomes the icon's content description.
     */
    class ModelAvatarChooserHelper implements Serializable {
        final int functionId;
        final int iconResourceId;
        final String idTag;
        final String title;

        ModelAvatarChooserHelper(String title, int functionId, int iconResourceId, String idTag) {
            this.title = title;
            this.functionId = functionId;
            this.iconResourceId = iconResourceId;
            this.idTag = idTag;
        }
    }

    // Key for decoding the embedded strings
    private static long decodeKey = 765306182372410314L;
    static int flowCounter;
    static int flowToggle = 1;
    /**
     * Package-private so the adapter's click handler and its permission callbacks can read
     * strings, start activities and show messages through it.
     */
    final Activity activity;
    private final Dialog dialog;
    private final PermissionManager permissionHelper;
    private final RecyclerView recyclerView;

    /**
     * Invoked only for the delete row (function id 2), before the dialog is dismissed.
     */
    public abstract void onChooserResult();

    /**
     * The dialog layout must contain recyclerview_avatar_helper, otherwise recyclerView is null
     * and showChooser fails when it sets the layout manager.
     */
    public AvatarChooserDialog(Activity activity, PermissionManager permissionHelper) {
        this.activity = activity;
        this.permissionHelper = permissionHelper;
        this.dialog = new BipDialog(activity);
        this.dialog.setContentView(R.layout.avatar_chooser_dialog);
        this.recyclerView = (RecyclerView) this.dialog.findViewById(R.id.recyclerview_avatar_helper);
    }

    /**
     * Row order is fixed: take photo (id 1), choose photo (id 0), then web search (id 3), then
     * delete (id 2). For example, showChooser(true, false) shows three rows: take, choose, delete.
     * Each call installs a new layout manager and adapter, so a repeated call replaces the
     * previous list.
     */
    public final void showChooser(boolean allowPhotoDeletion, boolean showSearchInWeb) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ModelAvatarChooserHelper(this.activity.getString(R.string.avatarChooserTakePhoto), 1, R.drawable.ic_camera, this.activity.getString(R.string.avatarChooserTakePhoto)));
        arrayList.add(new ModelAvatarChooserHelper(this.activity.getString(R.string.avatarChooserChoosePhoto), 0, R.drawable.ic_gallery_gray, this.activity.getString(R.string.avatarChooserChoosePhoto)));
        if (showSearchInWeb) {
            int next = flowToggle + 87;
            flowCounter = next % 128;
            int parity = next % 2;
            // The web search row needs both the caller's showSearchInWeb and the global feature
            // flag; either one being false leaves it out.
            if (FeatureFlags.isWebSearchEnabled()) {
                arrayList.add(new ModelAvatarChooserHelper(this.activity.getString(R.string.avatarChooserSearchInWeb), 3, R.drawable.ic_web, this.activity.getString(R.string.avatarChooserSearchInWeb)));
            }
        }
        // Delete is added last, so it is always the bottom row when present.
        if (allowPhotoDeletion) {
            arrayList.add(new ModelAvatarChooserHelper(this.activity.getString(R.string.avatarChooserDeletePhoto), 2, R.drawable.ic_delete, this.activity.getString(R.string.avatarChooserDeletePhoto)));
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        // The adapter keeps this same list rather than a copy, and it resolves clicks by index
        // into it.
        final AvatarAdapter avatarAdapter = new AvatarAdapter(this.activity, arrayList);
        this.recyclerView.setAdapter(avatarAdapter);
        this.dialog.show();
        int next = flowToggle + 121;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    /**
     * Adapter over the option list. Row position equals list index, and outer holds the enclosing
     * chooser so the static click handler can reach its activity, dialog and permission manager.
     */
    public final class AvatarAdapter extends BipThemeRecyclerViewAdapter {
        private final ArrayList<ModelAvatarChooserHelper> avatars;
        private final Context context;
        private AvatarChooserDialog outer;

        /**
         * Caches the title and icon views of one list_item_avatar_chooser_helper row so binding
         * does not search the view tree again.
         */
        public final class HelperViewHolder extends BipThemeRecyclerViewHolder {
            private static int flowCounter;
            private static int flowToggle = 1;
            private static int charOffset = 96;
            final ImageView iconView;
            final TextView titleView;

            HelperViewHolder(View v) {
                super(v);
                this.titleView = (TextView) v.findViewById(R.id.btn_avatar_chooser_helper);
                this.iconView = (ImageView) v.findViewById(R.id.img_avatar_chooser_helper);
            }

            /**
             * Builds a debug string from the base holder's text, a separator produced by
             * decodeLabel, and the current title text.
             */
            @Override
            public final String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append(super.toString());
                sb.append(decodeLabel(2, new char[]{}, 2, false, 131).intern());
                sb.append(this.titleView.getText());
                String result = sb.toString();
                int next = flowToggle + 19;
                flowCounter = next % 128;
                if (next % 2 != 0) {
                    Object obj = null;
                    obj.hashCode();
                }
                return result;
            }

            @Override
            public final void applyTheme(BipTheme bipTheme) {
                int next = flowCounter + 37;
                flowToggle = next % 128;
                int parity = next % 2;
                ThemeApplier.applyBackground(bipTheme, this.itemView, R.attr.themeSelectableItemBackground);
                ThemeApplier.applyTextColor(bipTheme, this.titleView, R.attr.themePopupSecondaryTextColor);
                next = flowToggle + 73;
                flowCounter = next % 128;
                parity = next % 2;
            }

            // Shifts each char, rotates the array by the given amount and optionally reverses it
            private static String decodeLabel(int length, char[] source, int shift, boolean reverse, int delta) {
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    // The net change per char is delta minus charOffset. With delta 131 and
                    // charOffset 96, each char moves up by 35.
                    result[i] = (char) (source[i] + delta);
                    result[i] -= charOffset;
                }
                // Rotates left by shift. With length 5 and shift 2, [a,b,c,d,e] becomes
                // [c,d,e,a,b]: copy[0..2) lands at result[3..5) and copy[2..5) at result[0..3).
                if (shift > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(result, 0, copy, 0, length);
                    int split = length - shift;
                    System.arraycopy(copy, 0, result, split, shift);
                    System.arraycopy(copy, shift, result, 0, split);
                    int next = flowCounter + 37;
                    flowToggle = next % 128;
                    int parity = next % 2;
                }
                // Reversal runs after the shift and rotation, so it reverses the rotated array.
                if (reverse) {
                    int next = flowToggle + 85;
                    flowCounter = next % 128;
                    int parity = next % 2;
                    char[] reversed = new char[length];
                    for (int index = 0; index < length; index++) {
                        reversed[index] = result[length - index - 1];
                    }
                    result = reversed;
                }
                return new String(result);
            }
        }

        @Override
        public final void onBindThemedViewHolder(BipTheme bipTheme, BipThemeRecyclerViewHolder holder, int i) {
            HelperViewHolder helperViewHolder = (HelperViewHolder) holder;
            helperViewHolder.titleView.setText(this.avatars.get(i).title);
            helperViewHolder.iconView.setImageResource(this.avatars.get(i).iconResourceId);
            helperViewHolder.iconView.setContentDescription(this.avatars.get(i).idTag);
            Integer valueOf = Integer.valueOf(R.attr.themePopupSecondaryIconTint);
            ThemeApplier.applyImageTint(bipTheme, helperViewHolder.iconView, valueOf);
            helperViewHolder.itemView.setOnClickListener(v -> onItemClicked(this, helperViewHolder));
        }

        @Override
        public final int getItemCount() {
            // One row per model in the list passed at construction.
            return this.avatars.size();
        }

        AvatarAdapter(Context context, ArrayList<ModelAvatarChooserHelper> avatars) {
            // Themes the adapter with whatever theme ThemeColorResolver reports as current at
            // creation time.
            super(context, ThemeColorResolver.currentTheme());
            this.outer = AvatarChooserDialog.this;
            this.avatars = avatars;
            this.context = context;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent is
            // passed only so layout params are resolved.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.list_item_avatar_chooser_helper, viewGroup, false);
            return new HelperViewHolder(inflate);
        }

        // Function ids: 0 choose photo, 1 take photo, 2 delete photo, 3 search in web
        public static void onItemClicked(AvatarAdapter adapter, HelperViewHolder holder) {
            AvatarChooserDialog dialog = adapter.outer;
            int functionId = adapter.avatars.get(holder.getAdapterPosition()).functionId;
            int next = flowCounter + 71;
            flowToggle = next % 128;
            if (next % 2 == 0) {
                Object obj = null;
                obj.hashCode();
            }
            // Choose photo asks for a single permission whose name is decoded at runtime. On grant
            // it calls onCancel and then opens the image picker through
            // MessageBodyParser.pickImage; on denial it shows the storage permission message
            // filled with the app name.
            if (functionId == 0) {
                PermissionManager permissionChecker = dialog.permissionHelper;
                PermissionCallback callback = new PermissionCallback() {
                    @Override
                    public final void onGranted() {
                        dialog.onCancel();
                        MessageBodyParser.pickImage(dialog.activity);
                    }

                    @Override
                    public final void onDenied() {
                        DialogHelper.showMessage(dialog.activity, StringFormatter.format(R.string.m_permission_storage, dialog.activity.getString(R.string.app_name)));
                    }
                };
                String[] permissions = {AvatarChooserDialog.decodeString(new char[]{}).intern()};
                // The request goes through the activity held in the permission manager's
                // activityRef, not the chooser's own activity field.
                ContactGroupLoader.requestPermissions(permissionChecker.activityRef.get(), permissions, callback);
            } else if (functionId == 1) {
                // Take photo requests the camera permission group. On grant it opens
                // CameraActivity; on denial it picks a message from which permissions are still
                // missing.
                PermissionManager permissionChecker = dialog.permissionHelper;
                PermissionCallback callback = new PermissionCallback() {
                    private static int flowCounter;
                    private static long keyLong;
                    private static char keyChar = '\u2fff';
                    private static int keyInt;
                    private static int flowToggle = 1;

                    @Override
                    public final void onGranted() {
                        int next = flowCounter + 73;
                        flowToggle = next % 128;
                        int parity = next % 2;
                        // Opens the camera screen
                        Intent intent = new Intent(dialog.activity, CameraActivity.class);
                        // Three boolean extras, each with a key decoded at runtime and all set to
                        // true, configure the camera screen.
                        intent.putExtra(AvatarChooserDialog.decodeString(new char[]{}).intern(), true);
                        intent.putExtra(AvatarChooserDialog.decodeString(new char[]{}).intern(), true);
                        intent.putExtra(AvatarChooserDialog.decodeString(new char[]{}).intern(), true);
                        // Request code 22 identifies this camera launch when the result comes back
                        // to the activity's onActivityResult.
                        dialog.activity.startActivityForResult(intent, 22);
                        next = AvatarChooserDialog.flowToggle + 51;
                        AvatarChooserDialog.flowCounter = next % 128;
                        if (next % 2 != 0) {
                            Object obj = null;
                            obj.hashCode();
                        }
                        next = flowCounter + 79;
                        flowToggle = next % 128;
                        parity = next % 2;
                    }

                    @Override
                    public final void onDenied() {
                        int next = flowToggle + 119;
                        flowCounter = next % 128;
                        int parity = next % 2;
                        boolean cameraGranted = PermissionManager.isGranted(dialog.activity, decodePermission('\0', new char[]{}, 1247839499, new char[]{}, new char[]{}).intern());
                        boolean storageGranted = PermissionManager.isGranted(dialog.activity, decodePermission('\u00a6', new char[]{}, -512326633, new char[]{}, new char[]{}).intern());
                        String str;
                        if (!cameraGranted) {
                            next = flowCounter + 107;
                            flowToggle = next % 128;
                            parity = next % 2;
                            if (!storageGranted) {
                                str = StringFormatter.format(R.string.m_permission_storage_and_camera, dialog.activity.getString(R.string.app_name));
                                DialogHelper.showMessage(dialog.activity, str);
                                return;
                            }
                        }
                        if (!storageGranted) {
                            str = StringFormatter.format(R.string.m_permission_storage, dialog.activity.getString(R.string.app_name));
                        } else {
                            str = StringFormatter.format(R.string.m_permission_camera, dialog.activity.getString(R.string.app_name));
                            next = flowCounter + 47;
                            flowToggle = next % 128;
                            parity = next % 2;
                        }
                        DialogHelper.showMessage(dialog.activity, str);
                    }

                    // Decodes a permission name: the key and seed arrays are cloned, so the
                    // callers' arrays stay unchanged. The first key char is XORed with c and
                    // offset is added to seed char 2. For each index, ArrayMixer.mix updates the
                    // key and seed, and the source char is XORed with a key char and the static
                    // keyLong, keyInt and keyChar values.
                    private static String decodePermission(char c, char[] source, int offset, char[] seed, char[] key) {
                        int next = flowToggle + 55;
                        flowCounter = next % 128;
                        int parity = next % 2;
                        char[] keyCopy = key.clone();
                        char[] seedCopy = seed.clone();
                        int index = 0;
                        keyCopy[0] = (char) (c ^ keyCopy[0]);
                        seedCopy[2] += (char) offset;
                        int length = source.length;
                        char[] result = new char[length];
                        next = flowCounter + 37;
                        flowToggle = next % 128;
                        parity = next % 2;
                        while (index < length) {
                            next = flowCounter + 101;
                            flowToggle = next % 128;
                            if (next % 2 == 0) {
                                ArrayMixer.mix(keyCopy, seedCopy, index);
                                result[index] = (char) (int) ((source[index] | keyCopy[index + 3 + 3]) + keyLong | keyInt | keyChar);
                                index += 100;
                                continue;
                            }
                            ArrayMixer.mix(keyCopy, seedCopy, index);
                            result[index] = (char) (int) (source[index] ^ keyCopy[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
                            index++;
                        }
                        return new String(result);
                    }
                };
                // The permission list comes from the shared PermissionGroups constant, not from a
                // decoded string.
                String[] permissions = PermissionGroups.CAMERA_PERMISSIONS;
                ContactGroupLoader.requestPermissions(permissionChecker.activityRef.get(), permissions, callback);
            } else if (functionId == 2) {
                // Delete needs no permission; the subclass decides what removing the avatar means.
                dialog.onChooserResult();
                next = flowCounter + 67;
                flowToggle = next % 128;
                int parity = next % 2;
            } else if (functionId == 3) {
                // Web search (id 3) goes through openGallery.
                dialog.openGallery();
            }
            // Runs after whichever branch matched, even for an id none of them handles, so the
            // dialog closes after a tap.
            dialog.dialog.dismiss();
        }
    }

    /**
     * Hook that the choose-photo grant callback calls just before the image picker opens;
     * subclasses may override it.
     */
    public void onCancel() {
        int next = flowCounter + 115;
        flowToggle = next % 128;
        if (next % 2 == 0) {
            int zero = 22 / 0;
        }
    }

    /**
     * Reached from the web search row. It passes a string decoded at runtime, a null second
     * argument and the activity to AudioDeviceHelper.launch.
     */
    public void openGallery() {
        int next = flowToggle + 63;
        flowCounter = next % 128;
        int parity = next % 2;
        AudioDeviceHelper.launch(decodeString(new char[]{}).intern(), null, this.activity);
        next = flowToggle + 109;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            int zero = 9 / 0;
        }
    }

    // The first four chars of the decrypted array act as the key for the rest
    static String decodeString(char[] chars) {
        // CharDecrypter.transform first decodes the whole array with decodeKey. Each char from
        // index 4 on is then XORed with one of the first four chars, cycling through them, and
        // with (index - 4) * decodeKey cut to a char. For example, index 6 uses decoded[2] and 2 *
        // decodeKey.
        char[] decoded = CharDecrypter.transform(decodeKey, chars);
        int next = flowCounter + 117;
        flowToggle = next % 128;
        int parity = next % 2;
        for (int index = 4; index < decoded.length; index++) {
            next = flowCounter + 63;
            flowToggle = next % 128;
            parity = next % 2;
            decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * decodeKey);
        }
        // The first four chars served only as the key, so the returned string starts at index 4.
        return new String(decoded, 4, decoded.length - 4);
    }
}
