package com.sysabex.bip.voip.biparty;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.components.BipThemeDialogFragment;

import o.Callback;
import unnamed.ImageLoader;
import common.Logger;
import o.Result;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;

public final class BipartyCallInvitationDialog extends BipThemeDialogFragment {

    // Encoded character table used by decodeText
    private static char[] encodedChars;

    private CheckBox dontShowPopupCheckBox;
    private View invitationContainer;
    private Button acceptButton;
    private Button cancelButton;
    private TextView messageView;
    
    private String message = "";

    private Callback<? super Boolean, Result> acceptCallback;
    private Callback<? super Boolean, Result> cancelCallback;

    static {
        initEncodedChars();
        new DialogFactory((byte) 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageLoader.checkNotNullParameter(inflater, decodeText(true, null, new int[]{}).intern());
        return inflater.inflate(R.layout.biparty_invitation_alert, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ImageLoader.checkNotNullParameter(view, decodeText(false, new byte[]{}, new int[]{}).intern());
        getDialog().requestWindowFeature(1);

        Dialog dialog = getDialog();
        ImageLoader.checkNotNullExpressionValue(dialog, decodeText(true, new byte[]{}, new int[]{}).intern());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();

        if (arguments != null && arguments.containsKey(decodeText(true, new byte[]{}, new int[]{}).intern())) {
            String value = arguments.getString(decodeText(true, new byte[]{}, new int[]{}).intern(), "");
            ImageLoader.checkNotNullExpressionValue(value, decodeText(false, new byte[]{}, new int[]{}).intern());
            message = value;
        } else {
            Logger.log(decodeText(true, new byte[]{}, new int[]{}).intern(),
                    decodeText(false, new byte[]{}, new int[]{}).intern());
            getDialog().dismiss();
        }
        setCancelable(true);
        invitationContainer = view.findViewById(R.id.biparty_invitation_container);
        messageView = (TextView) view.findViewById(R.id.dialog_custom_text);
        TextView textView = messageView;
        if (textView != null) {
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            textView.setText(Html.fromHtml(message));
        }
        dontShowPopupCheckBox = (CheckBox) view.findViewById(R.id.follow_me_dont_show_popup);

        acceptButton = (Button) view.findViewById(R.id.btn_accept);
        View acceptView = acceptButton;

        if (acceptView != null) {
            acceptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Callback callback = access$getAcceptCallback$p(BipartyCallInvitationDialog.this);
                    if (callback != null) {
                        callback.accept(isDontShowPopupChecked(BipartyCallInvitationDialog.this));
                    }
                    BipartyCallInvitationDialog.this.dismiss();
                }
            });
        }
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        View cancelView = cancelButton;
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Callback callback = access$getCancelCallback$p(BipartyCallInvitationDialog.this);
                    if (callback != null) {
                        callback.accept(isDontShowPopupChecked(BipartyCallInvitationDialog.this));
                    }
                    dismiss();
                }
            });
        }
    }

    @Override
    public final void applyTheme(ThemeContext themeContext) {
        ImageLoader.checkNotNullParameter(themeContext, decodeText(true, new byte[]{}, new int[]{}).intern());
        super.applyTheme(themeContext);
        View view = invitationContainer;
        if (view != null) {
            ThemeUtils.applyBackground(themeContext, view, R.attr.themePopupSecondaryBackground);
        }
        TextView textView = messageView;
        if (textView != null) {
            ThemeUtils.applyTextColor(themeContext, textView, R.attr.themePopupSecondaryTextColor);
        }
        CheckBox checkBox = dontShowPopupCheckBox;
        if (checkBox != null) {
            ThemeUtils.applyTextColor(themeContext, checkBox, R.attr.themePopupSecondaryTextColor);
        }
        Button button = acceptButton;
        if (button != null) {
            ThemeUtils.applyButtonColor(themeContext, button, R.attr.themeSelectorTertiaryConfirmAction);
        }
    }

    public static final BipartyCallInvitationDialog newInstance(
            String message,
            Callback<? super Boolean, Result> acceptCallback,
            Callback<? super Boolean, Result> cancelCallback
    ) {
        return DialogFactory.createDialog(message, acceptCallback, cancelCallback);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    public static final Callback access$getCancelCallback$p(BipartyCallInvitationDialog $this) {
        return $this.cancelCallback;
    }

    public static final void access$setCancelCallback$p(BipartyCallInvitationDialog $this, Callback callback) {
        $this.cancelCallback = callback;
    }

    public static final void access$setAcceptCallback$p(
            BipartyCallInvitationDialog $this,
            Callback callback
    ) {
        $this.acceptCallback = callback;
    }

    public static final Callback access$getAcceptCallback$p(BipartyCallInvitationDialog $this) {
        return $this.acceptCallback;
    }

    public static final boolean isDontShowPopupChecked(BipartyCallInvitationDialog dialog) {
        CompoundButton checkBox = dialog.dontShowPopupCheckBox;
        return checkBox != null && checkBox.isChecked();
    }

    // Decodes a string from a slice of the encoded character table
    public static String decodeText(boolean reverse, byte[] bits, int[] params) {
        int start = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] source = encodedChars;
        char[] copied = new char[length];
        System.arraycopy(source, start, copied, 0, length);
        char[] decoded;
        if (bits != null) {
            decoded = new char[length];
            char previous = '\u0000';
            for (int i = 0; i < length; i++) {
                if (bits[i] == 1) {
                    decoded[i] = (char) ((copied[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((copied[i] << 1) - previous);
                }
                previous = decoded[i];
            }
        } else {
            decoded = copied;
        }
        if (rotation > 0) {
            char[] rotated = new char[length];
            System.arraycopy(decoded, 0, rotated, 0, length);
            System.arraycopy(rotated, 0, decoded, length - rotation, rotation);
            System.arraycopy(rotated, rotation, decoded, 0, length - rotation);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = decoded[length - i - 1];
            }
        } else {
            result = decoded;
        }
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                result[i] = (char) (result[i] - params[2]);
            }
        }
        return new String(result);
    }

    static void initEncodedChars() {
        encodedChars = new char[]{};
    }

    public static final class DialogFactory {
        private static short[] shortData;
        private static byte[] byteData = {};
        private static int charOffset = -151716482;
        private static int lengthOffset = 61;
        private static int indexOffset = 619244815;

        private DialogFactory() {
        }

        public DialogFactory(byte b) {
            this();
        }

        public static BipartyCallInvitationDialog createDialog(String message, Callback<? super Boolean, Result> acceptCallback, Callback<? super Boolean, Result> cancelCallback) {
            ImageLoader.checkNotNullParameter(message, decodeString((byte) 0, -48, 151716582, (short) 68, -619244815).intern());
            ImageLoader.checkNotNullParameter(acceptCallback, decodeString((byte) 0, -46, 151716593, (short) -127, -619244803).intern());
            ImageLoader.checkNotNullParameter(cancelCallback, decodeString((byte) 0, -42, 151716581, (short) 89, -619244789).intern());
            BipartyCallInvitationDialog dialog = new BipartyCallInvitationDialog();
            BipartyCallInvitationDialog.access$setAcceptCallback$p(dialog, acceptCallback);
            BipartyCallInvitationDialog.access$setCancelCallback$p(dialog, cancelCallback);
            Bundle args = new Bundle(1);
            args.putString(decodeString((byte) 0, -43, 151716587, (short) -112, -619244771).intern(), message);
            dialog.setArguments(args);
            return dialog;
        }

        // Decodes a string from the byte (or short) data table
        private static String decodeString(byte key, int lengthDelta, int charBase, short shift, int start) {
            StringBuilder builder = new StringBuilder();
            int length = lengthDelta + lengthOffset;
            boolean usesBytes = length == -1;
            if (usesBytes) {
                if (byteData != null) {
                    length = (byte) (byteData[indexOffset + start] + lengthOffset);
                } else {
                    length = (short) (shortData[indexOffset + start] + lengthOffset);
                }
            }
            if (length > 0) {
                int position = start + length - 2 + indexOffset + (usesBytes ? 1 : 0);
                char result = (char) (charOffset + charBase);
                builder.append(result);
                for (int i = 1; i < length; i++, position--) {
                    result = byteData != null ? (char) (result + ((byte) (byteData[position] + shift) ^ key)) : (char) (result + ((short) (shortData[position] + shift) ^ key));
                    builder.append(result);
                }
            }
            return builder.toString();
        }
    }
}
