package com.sysabex.bip.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.widgets.BipThemeButton;
import com.sysabex.bip.ui.dialogs.ImageInTopPopup;
import com.sysabex.biputil.BIPLogSeverity;

import o.BipTheme;
import o.ThemeTinter;
import common.DialogHelper;
import o.AlertMenuBuilder;
import common.BaseDelegate;
import o.DelegateParams;
import o.CancelFollowMeClickListener;
import o.FollowMeButton3ClickListener;
import o.FollowMeButton2ClickListener;
import o.GpsWarningNegativeListener;
import o.GpsWarningPositiveListener;
import o.CharCipher;
import com.sysabex.bip.logger.AppLogger;
import o.CallEventTracker;
import o.CodeRequest;
import o.FollowMeManager;
import com.sysabex.biputil.permission.PermissionManager;
import o.ContactGroupLoader;
import o.ViewUtils2;
import o.BaseViewHolder;
import o.ChatAdapter;
import o.AnalyticsHelper;
import o.CommonUtils;
import o.PreferenceStore2;
import o.StringFormatter;
import o.Injected;
import o.KeyValue;

public class FollowMeChatMessageDelegate extends BaseDelegate {
    // rolling counters; some parities deliberately end in a runtime exception
    static int lastState;
    static int nextState = 1;
    private static long keySalt = -3454305800083046537L;
    private static char[] keyChars = {};

    @Injected
    public FollowMeManager followMeManager;
    String peerId;
    ImageInTopPopup popup;
    private PermissionManager permissionChecker;

    public FollowMeChatMessageDelegate(DelegateParams aDelegateParams) {
        super(aDelegateParams);

        Context context = aDelegateParams.context;
        ((BipApplication) context.getApplicationContext()).getApplicationComponent().inject(this);
        permissionChecker = new PermissionManager((Activity) context);
        peerId = aDelegateParams.peerId;
    }

    static void requestFollowMe(FollowMeChatMessageDelegate aDelegate, String aSessionId, String aMessageId) {
        int counter = nextState + 17;
        lastState = counter % 128;
        aDelegate.dispatchFollowMe(aSessionId, aMessageId);
        if (counter % 2 != 0) {
            ((FollowMeChatMessageDelegate) null).superHashCode();
        }
    }

    static ImageInTopPopup popup(FollowMeChatMessageDelegate aDelegate) {
        int counter = nextState + 13;
        lastState = counter % 128;
        ImageInTopPopup result = aDelegate.popup;
        if (counter % 2 != 0) {
            int failure = 5 / 0;
        }
        return result;
    }

    public static void onAcceptClicked(final FollowMeChatMessageDelegate aDelegate, final View aView) {
        String sessionId = "";
        String messageId = "";

        try {
            sessionId = aView.getTag(R.id.FOLLOW_ME_SESSION_ID).toString();
        } catch (Exception e) {
            sessionId = "";
        }
        try {
            messageId = aView.getTag(R.id.FOLLOW_ME_MESSAGE_PACKET_ID).toString();
        } catch (Exception e) {
            messageId = "";
        }

        try {
            if (CommonUtils.isEmpty(sessionId)) {
                sessionId = FollowMeManager.getSessionId(aDelegate.peerId);
            }

            if (!FollowMeManager.isSessionValid(sessionId, aDelegate.peerId)) {
                DialogHelper.showMessage(aDelegate.context, R.string.FollowMeText, R.string.FollowMeRequestTimeout);
                FollowMeManager.setSessionStatus(sessionId, decodeString('\0', 7, 12).intern());
                aDelegate.followMeManager.deleteMessage(messageId);

                return;
            }
        } catch (Exception e) {
        }

        LocationManager locationManager = (LocationManager) aDelegate.context.getSystemService(decodeString('\ud5dd', 8, 27).intern());
        if (locationManager != null) {
            nextState = (lastState + 43) % 128;
            if (locationManager.isProviderEnabled(decodeString('\0', 3, 35).intern())) {
                if (PermissionManager.hasPermissions(aDelegate.context, decodeString('\uc80d', 41, 38).intern())) {
                    lastState = (nextState + 69) % 128;
                    if (PreferenceStore2.getPreferences().getBoolean(decodeString('\0', 25, 79).intern(), false)) {
                        nextState = (lastState + 19) % 128;
                        aDelegate.dispatchFollowMe(sessionId, messageId);
                        int counter = nextState + 21;
                        lastState = counter % 128;
                        if (counter % 2 != 0) {
                            int length = ((Object[]) null).length;
                        }
                        return;
                    }

                    ImageInTopPopup.Builder builder = CommonUtils.followMePopupBuilder(aDelegate.context);
                    builder.positiveListener = aDelegate.new PopupListener(sessionId, messageId, false);
                    builder.dontShowText = aDelegate.context.getResources().getString(R.string.FollowMeDontShowPopup);
                    builder.dontShowListener = aDelegate.new PopupListener(sessionId, messageId, true);
                    aDelegate.popup = builder.build();

                    if (aDelegate.context instanceof FragmentActivity) {
                        int counter = nextState + 71;
                        lastState = counter % 128;
                        aDelegate.popup.show(((FragmentActivity) aDelegate.context).getSupportFragmentManager());
                        if (counter % 2 != 0) {
                            int failure = 31 / 0;
                        }
                    }
                } else {
                    ImageInTopPopup.Builder builder = CommonUtils.permissionPopupBuilder(aDelegate.context);
                    builder.positiveListener = aDelegate.new PopupListener(sessionId, messageId, false);
                    aDelegate.popup = builder.build();

                    if (aDelegate.context instanceof FragmentActivity) {
                        int counter = nextState + 75;
                        lastState = counter % 128;
                        aDelegate.popup.show(((FragmentActivity) aDelegate.context).getSupportFragmentManager());
                        if (counter % 2 != 0) {
                            ((FollowMeChatMessageDelegate) null).superHashCode();
                        }
                    }
                }
                return;
            }
        }

        AlertMenuBuilder builder = new AlertMenuBuilder(aDelegate.context);
        builder.title = builder.context.getString(R.string.FollowMeGPSDisabledWarnHeader);
        builder.message = builder.context.getString(R.string.FollowMeGPSDisabledWarnText);
        builder.cancelable = false;
        builder.negativeListener = new GpsWarningNegativeListener(aDelegate);
        builder.positiveListener = new GpsWarningPositiveListener((Activity) aDelegate.context);
        builder.show();
    }

    public static void onRejectClicked(final FollowMeChatMessageDelegate aDelegate, final View aView) {
        String sessionId = "";
        String messageId = "";
        try {
            sessionId = aView.getTag(R.id.FOLLOW_ME_SESSION_ID).toString();
        } catch (Exception e) {
            sessionId = "";
        }
        try {
            messageId = aView.getTag(R.id.FOLLOW_ME_MESSAGE_PACKET_ID).toString();
        } catch (Exception e) {
            messageId = "";
        }

        try {
            if (CommonUtils.isEmpty(sessionId)) {
                sessionId = FollowMeManager.getSessionId(aDelegate.peerId);
                nextState = (lastState + 25) % 128;
            }

            if (!FollowMeManager.isSessionValid(sessionId, aDelegate.peerId)) {
                lastState = (nextState + 85) % 128;
                DialogHelper.showMessage(aDelegate.context, R.string.FollowMeText, R.string.FollowMeRequestTimeout);
                FollowMeManager.setSessionStatus(sessionId, decodeString('\0', 7, 12).intern());
                aDelegate.followMeManager.deleteMessage(messageId);

                return;
            }

            aDelegate.followMeManager.respond(sessionId, aDelegate.peerId, decodeString('\ufe2d', 8, 19).intern(), messageId);
            nextState = (lastState + 99) % 128;
        } catch (Exception e) {
        }
    }

    public static void openLocationSettings(final FollowMeChatMessageDelegate aDelegate) {
        Intent intent = new Intent(decodeString('\u7505', 41, 151).intern());
        aDelegate.context.startActivity(intent);
        int counter = nextState + 111;
        lastState = counter % 128;
        if (counter % 2 != 0) {
            ((FollowMeChatMessageDelegate) null).superHashCode();
        }
    }

    public static void onCancelClicked(final FollowMeChatMessageDelegate aDelegate, final FollowMeViewHolder aFollowMeViewHolder, final View aView) {
        aFollowMeViewHolder.cancelButton.setEnabled(false);
        String sessionId = "";
        String messageId = "";
        try {
            sessionId = aView.getTag(R.id.FOLLOW_ME_SESSION_ID).toString();
        } catch (Exception e) {
            sessionId = "";
        }
        try {
            messageId = aView.getTag(R.id.FOLLOW_ME_MESSAGE_PACKET_ID).toString();
        } catch (Exception e) {
            messageId = "";
        }

        try {
            if (CommonUtils.isEmpty(sessionId)) {
                sessionId = FollowMeManager.getSessionId(aDelegate.peerId);
                nextState = (lastState + 41) % 128;
            }

            if (FollowMeManager.isSessionValid(sessionId, aDelegate.peerId)) {
                FollowMeManager manager = aDelegate.followMeManager;
                String hisNumber = aDelegate.peerId;
                if (CommonUtils.isEmpty(sessionId)) {
                    sessionId = FollowMeManager.sessionCache.lookup(hisNumber);
                }
                AppLogger.Writer.log(1, BIPLogSeverity.INFO,
                        FollowMeManager.decode('\u1d20', 15, 0).intern(),
                        (FollowMeManager.decode('\0', 27, 1232).intern() +
                                hisNumber), null);
                if (CommonUtils.isEmpty(sessionId)) {
                    AppLogger.Writer.log(1, BIPLogSeverity.INFO,
                            FollowMeManager.decode('\u1d20', 15, 0).intern(),
                            (FollowMeManager.decode('\ue39e', 31, 874).intern()
                                    + hisNumber +
                                    FollowMeManager.decode('\u205f', 22, 1259).intern()), null);
                    return;
                }
                manager.deleteMessage(messageId);
                if (!FollowMeManager.decode('\u8616', 6, 338).intern().equals(FollowMeManager.getSessionStatus(sessionId))) {
                    manager.messageStore.get().insertMessage(hisNumber, "", FollowMeManager.decode('\u8309', 1, 1281).intern(), messageId +
                            FollowMeManager.decode('\u1516', 1, 194).intern()
                            + sessionId, 35, 0, 0);
                    FollowMeManager.notifyConversation(hisNumber);
                } else {
                    int counter = nextState + 125;
                    lastState = counter % 128;
                    manager.stopFollowing(sessionId, hisNumber);
                    if (counter % 2 != 0) {
                        int length = ((Object[]) null).length;
                    }
                }
                Context context = manager.context;
                String analyticsAction = FollowMeManager.decode('\uf36c', 14, 1282).intern();
                KeyValue[] keyValue = new KeyValue[1];
                {
                    String key = FollowMeManager.decode('\u5cfa', 9, 114).intern();
                    String value = sessionId;
                    keyValue[0] = new KeyValue<>(key, value);
                }
                AnalyticsHelper.logEvent(context, analyticsAction, keyValue);

                CodeRequest.Builder requestBuilder = new CodeRequest.Builder();
                String category = FollowMeManager.decode('\udaf4', 9, 162).intern();
                if (category == null) {
                    lastState = (nextState + 17) % 128;
                    category = "";
                }
                requestBuilder.category = category;
                String action = FollowMeManager.decode('\0', 6, 1296).intern();
                requestBuilder.action = action != null ? action : "";
                CallEventTracker.post(new CodeRequest(requestBuilder.category, requestBuilder.action,
                        requestBuilder.label, requestBuilder.value, (byte) 0));
            } else {
                int counter = nextState + 125;
                lastState = counter % 128;
                if (counter % 2 != 0) {
                    DialogHelper.showMessage(aDelegate.context, R.string.FollowMeText, R.string.FollowMeRequestTimeout);
                    FollowMeManager.setSessionStatus(sessionId, decodeString('\0', 4, 122).intern());
                } else {
                    DialogHelper.showMessage(aDelegate.context, R.string.FollowMeText, R.string.FollowMeRequestTimeout);
                    FollowMeManager.setSessionStatus(sessionId, decodeString('\0', 7, 12).intern());
                }
                aDelegate.followMeManager.deleteMessage(messageId);
            }
        } catch (Exception e) {
        }
    }

    private static String decodeString(char aKey, int aSubstringLength, int aStartIndex) {
        nextState = (lastState + 83) % 128;

        char[] result = new char[aSubstringLength];
        int i = 0;

        nextState = (lastState + 125) % 128;
        while (i < aSubstringLength) {
            try {
                result[i] = (char) (keyChars[aStartIndex + i] ^ (i * keySalt) ^ aKey);
                ++i;
            } catch (Exception e) {
                throw e;
            }
        }
        return new String(result);
    }

    @Override
    public final void bindView(BipTheme aTheme, ChatAdapter.ViewHolder aHolder, Cursor aCursor, Context aContext) {
        final FollowMeViewHolder viewHolder = (FollowMeViewHolder) aHolder;
        final String newDelimiter = decodeString('\0', 2, 10).intern();

        bindCommon(aTheme, aCursor, viewHolder);
        bindStatus(viewHolder);

        String messageId = packetId;

        if (messageType == 35) {
            ViewUtils2.setVisible(false, viewHolder.genericInfo, viewHolder.requestReceive, viewHolder.requestSend, viewHolder.sideActionView);

            final String hisNumber = senderName;

            TextView target = viewHolder.genericInfoText;

            if (Integer.parseInt(statusFlag) == 0) {
                int counter = lastState + 41;
                nextState = counter % 128;
                if (counter % 2 == 0) {
                    // throws: index past an empty array
                    View[] views = new View[0];
                    views[1] = viewHolder.sideActionView;
                    ViewUtils2.setVisible(false, views);
                } else {
                    ViewUtils2.setVisible(true, viewHolder.sideActionView);
                }

                if (!isOutgoing) {
                    if (!decodeString('\u03ad', 10, 0).intern().equals(body.split(newDelimiter)[0])) {
                        int totalSeconds = 0;
                        try {
                            totalSeconds = Integer.parseInt(
                                    body.split(newDelimiter)[0]) / 60;
                        } catch (NumberFormatException numberFormatException) {
                        }
                        String text = CommonUtils.formatDuration(aContext,
                                totalSeconds / 60, totalSeconds % 60);
                        {
                            ViewUtils2.setVisible(true, viewHolder.requestReceive);

                            viewHolder.requestTitle.setText(StringFormatter.format(R.string.FollowMeRequestReceiveDialogTitle, hisNumber, text));

                            viewHolder.genericInfoText.setText(StringFormatter.format(R.string.FollowMeRequestReceiveDialogTitle, hisNumber, text));
                            viewHolder.requestText.setText(StringFormatter.format(R.string.FollowMeRequestReceiveDialogTitle, hisNumber, text));
                        }
                        String bitmask = "";
                        try {
                            bitmask = body.split(newDelimiter)[2];
                        } catch (Exception e) {
                        }

                        viewHolder.followMeButton3.setTag(R.id.FOLLOW_ME_SESSION_ID, bitmask);
                        viewHolder.followMeButton3.setTag(R.id.FOLLOW_ME_MESSAGE_PACKET_ID, messageId);
                        viewHolder.followMeButton2.setTag(R.id.FOLLOW_ME_SESSION_ID, bitmask);
                        viewHolder.followMeButton2.setTag(R.id.FOLLOW_ME_MESSAGE_PACKET_ID, messageId);

                        viewHolder.followMeButton3.setTransformationMethod(null);
                        viewHolder.followMeButton2.setTransformationMethod(null);

                        viewHolder.followMeButton3.setOnClickListener(new FollowMeButton3ClickListener(this));
                        viewHolder.followMeButton2.setOnClickListener(new FollowMeButton2ClickListener(this));
                    } else {
                        int totalSeconds = 0;
                        try {
                            totalSeconds = Integer.parseInt(
                                    body.split(newDelimiter)[1]) / 60;
                        } catch (NumberFormatException numberFormatException) {
                        }
                        String text = CommonUtils.formatDuration(aContext,
                                totalSeconds / 60, totalSeconds % 60);
                        {
                            viewHolder.requestText.setText(
                                    StringFormatter.format(
                                    R.string.FollowMeRequestReceiveDialogEndedTitleWithDuration,
                                    hisNumber, text));
                            viewHolder.genericInfoText.setText(
                                    StringFormatter.format(
                                    R.string.FollowMeRequestReceiveDialogEndedTitleWithDuration,
                                    hisNumber, text));

                            ViewUtils2.setVisible(true, viewHolder.genericInfo);
                        }
                    }
                } else {
                    ViewUtils2.setVisible(true, viewHolder.requestSend);

                    if (decodeString('\u03ad', 10, 0).intern().equals(body.split(newDelimiter)[0])) {
                        int sendCounter = nextState + 15;
                        lastState = sendCounter % 128;

                        int totalSeconds = 0;
                        try {
                            totalSeconds = Integer.parseInt(
                                    body.split(newDelimiter)[1]) / 60;
                        } catch (NumberFormatException numberFormatException) {
                        }
                        String newText = CommonUtils.formatDuration(aContext,
                                totalSeconds / 60, totalSeconds % 60);
                        {
                            viewHolder.requestText.setText(aContext
                                    .getString(R.string.FollowMeRequestSendDialogTextWithDuration, newText));
                            target = viewHolder.requestText;

                            viewHolder.genericInfoText.setText(aContext
                                    .getString(R.string.FollowMeRequestSendDialogTextWithDuration, newText));


                            ViewUtils2.setVisible(false, viewHolder.cancelButton);
                        }
                    } else {
                        int totalSeconds = 0;
                        try {
                            totalSeconds = Integer.parseInt(
                                    body.split(newDelimiter)[0]) / 60;
                        } catch (NumberFormatException numberFormatException) {
                        }
                        String newText = CommonUtils.formatDuration(aContext,
                                totalSeconds / 60, totalSeconds % 60);
                        {
                            viewHolder.requestText.setText(aContext
                                    .getString(R.string.FollowMeRequestSendDialogTextWithDuration, newText));

                            viewHolder.genericInfoText.setText(aContext
                                    .getString(R.string.FollowMeRequestSendDialogTextWithDuration, newText));


                            ViewUtils2.setVisible(true, viewHolder.cancelButton);
                        }
                        String bitmask = "";
                        try {
                            bitmask = body.split(newDelimiter)[2];
                        } catch (Exception e) {
                        }

                        viewHolder.cancelButton.setTag(R.id.FOLLOW_ME_SESSION_ID, bitmask);
                        viewHolder.cancelButton.setTag(R.id.FOLLOW_ME_MESSAGE_PACKET_ID, messageId);

                        viewHolder.cancelButton.setTransformationMethod(null);
                        viewHolder.cancelButton.setEnabled(true);
                        viewHolder.cancelButton.setOnClickListener(new CancelFollowMeClickListener(this, viewHolder));
                    }
                }
            }

            attachTime(target, viewHolder.timeView);
        }
    }

    @Override
    public final ChatAdapter.ViewHolder createViewHolder(View aView, Context aContext) {
        ((ViewGroup) aView).addView(inflater.inflate(R.layout.chat_item_bubble, (ViewGroup) aView, false));

        FollowMeViewHolder viewHolder = new FollowMeViewHolder(aView);

        initHolder(viewHolder, aView);
        View bubble = inflater.inflate(R.layout.chat_item_type_followme, viewHolder.contentLayout, false);
        viewHolder.contentLayout.addView(bubble);

        initBubble(viewHolder, aView);
        viewHolder.genericInfo = aView.findViewById(R.id.chatItemFollowMeGenericInfo);
        viewHolder.requestSend = aView.findViewById(R.id.chatItemFollowMeRequestSend);
        viewHolder.requestReceive = aView.findViewById(R.id.chatItemFollowMeRequestReceive);
        viewHolder.requestTitle = ((TextView) aView.findViewById(R.id.chatItemFollowMeRequestTitle));
        viewHolder.genericInfoText = ((TextView) aView.findViewById(R.id.chatItemFollowMeGenericInfoText));
        viewHolder.requestText = ((TextView) aView.findViewById(R.id.chatItemFollowMeRequestText));

        viewHolder.followMeButton3 = ((BipThemeButton) aView.findViewById(R.id.toFollowMeButton3));
        viewHolder.followMeButton2 = ((BipThemeButton) aView.findViewById(R.id.toFollowMeButton2));
        viewHolder.cancelButton = ((BipThemeButton) aView.findViewById(R.id.cancelFollowMeButton));

        viewHolder.genericInfoPin = ((ImageView) aView.findViewById(R.id.chatItemFollowMeGenericInfoPin));
        viewHolder.requestSendPin = ((ImageView) aView.findViewById(R.id.chatItemFollowMeRequestSendPin));
        viewHolder.requestPin = ((ImageView) aView.findViewById(R.id.chatItemFollowMeRequestPin));
        viewHolder.requestReceiveText = ((TextView)
                aView.findViewById(R.id.chatItemFollowMeRequestReceiveText));


        viewHolder.contentLayout.setContentDescription(aContext.getString(R.string.chatListAdapterFollowMeMsgDesc));

        aView.setClickable(false);
        aView.setFocusable(false);

        int counter = lastState + 23;
        nextState = counter % 128;
        if (counter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return viewHolder;
    }

    @Override
    public final void bindTheme(final BipTheme aTheme, ChatAdapter.ViewHolder aViewHolder) {
        nextState = (lastState + 97) % 128;
        FollowMeViewHolder viewHolder = (FollowMeViewHolder) aViewHolder;

        super.bindTheme(aTheme, aViewHolder);

        ThemeTinter.tintImages(aTheme, R.attr.themeChatIconPrimaryTint, viewHolder.genericInfoPin, viewHolder.requestSendPin, viewHolder.requestPin);
        ThemeTinter.tintTexts(aTheme, R.attr.themeChatPrimaryColor, viewHolder.genericInfoText, viewHolder.requestText, viewHolder.requestTitle, viewHolder.requestReceiveText);


        viewHolder.followMeButton3.applyTheme(aTheme);
        viewHolder.followMeButton2.applyTheme(aTheme);
        viewHolder.cancelButton.applyTheme(aTheme);

        nextState = (lastState + 81) % 128;
    }

    private void dispatchFollowMe(String aSessionId, String aMessageId) {
        if (PermissionManager.hasPermissions(context, decodeString('\uc80d', 41, 38).intern())) {
            int counter = lastState + 91;
            nextState = counter % 128;
            try {
                if (counter % 2 == 0) {
                    followMeManager.respond(aSessionId, peerId, decodeString('\0', 87, 58).intern(), aMessageId);
                } else {
                    followMeManager.respond(aSessionId, peerId, decodeString('\0', 8, 104).intern(), aMessageId);
                }
            } catch (Exception e) {
            }
            if (popup != null) {
                popup.dismiss();
                lastState = (nextState + 17) % 128;
            }
        } else {
            FollowMeChatMessageDelegate$1 listener = new FollowMeChatMessageDelegate$1(this, aSessionId, aMessageId);
            String[] permissions = {decodeString('\u6d08', 39, 112).intern()};
            ContactGroupLoader.requestPermissions(permissionChecker.activityRef.get(), permissions, listener);
        }
    }

    public static final class FollowMeViewHolder extends BaseViewHolder {
        public View genericInfo, requestSend, requestReceive;
        public TextView requestTitle, genericInfoText, requestText;
        public BipThemeButton followMeButton3, followMeButton2, cancelButton;
        public ImageView genericInfoPin, requestSendPin, requestPin;
        public TextView requestReceiveText;

        public FollowMeViewHolder(View aView) {
            super(aView);
        }
    }

    final class PopupListener implements ImageInTopPopup.Listener {
        private static int popupLastState;

        private static char cipherKey = '\u0004';
        private static int popupNextState = 1;
        private static char[] cipherTable = {};
        private FollowMeChatMessageDelegate delegate = FollowMeChatMessageDelegate.this;
        private String sessionId;
        private String messageId;
        private boolean dontShowAgain;

        PopupListener(String aSessionId, String aMessageId, boolean aDontShowAgain) {
            this.sessionId = aSessionId;
            this.messageId = aMessageId;
            this.dontShowAgain = aDontShowAgain;
        }

        @Override
        public final void onConfirm(DialogFragment aDialog) {
            if (dontShowAgain) {
                int i = popupNextState + 47;
                popupLastState = i % 128;
                SharedPreferences.Editor editor;
                String newString;
                if (i % 2 != 0) {
                    editor = PreferenceStore2.getPreferences().edit();
                    newString = decodeChars(31, (byte) 76, new char[]{});
                } else {
                    editor = PreferenceStore2.getPreferences().edit();
                    newString = decodeChars(25, (byte) 90, new char[]{});
                }
                editor.putBoolean(newString.intern(), true);
                editor.apply();
            }
            FollowMeChatMessageDelegate.requestFollowMe(delegate, sessionId, messageId);
            popupLastState = (popupNextState + 61) % 128;
        }

        private static String decodeChars(int aSubstringLength, byte aXorKey, char[] aChars) {
            popupNextState = (popupLastState + 39) % 128;
            char[] table = cipherTable;
            char key = cipherKey;
            char[] out = new char[aSubstringLength];
            int length = aSubstringLength;
            if (length % 2 != 0) {
                --length;
                out[length] = (char) (aChars[length] - aXorKey);
            }
            if (length > 1) {
                popupLastState = (popupNextState + 103) % 128;
                for (int i = 0; i < length; i += 2) {
                    char c1 = aChars[i], c2 = aChars[i + 1];
                    if (c1 == c2) {
                        out[i] = (char) (c1 - aXorKey);
                        out[i + 1] = (char) (c2 - aXorKey);
                    } else {
                        int row1 = CharCipher.rowOf(c1, key);
                        int column1 = CharCipher.columnOf(c1, key);
                        int row2 = CharCipher.rowOf(c2, key);
                        int column2 = CharCipher.columnOf(c2, key);
                        if (column1 == column2) {
                            int shifted1 = CharCipher.wrap(row1, key);
                            int shifted2 = CharCipher.wrap(row2, key);
                            out[i] = table[CharCipher.cellIndex(shifted1, column1, key)];
                            out[i + 1] = table[CharCipher.cellIndex(shifted2, column2, key)];
                        } else if (row1 == row2) {
                            int shifted1 = CharCipher.wrap(column1, key);
                            int shifted2 = CharCipher.wrap(column2, key);
                            out[i] = table[CharCipher.cellIndex(row1, shifted1, key)];
                            out[i + 1] = table[CharCipher.cellIndex(row2, shifted2, key)];
                            popupNextState = (popupLastState + 119) % 128;
                        } else {
                            out[i] = table[CharCipher.cellIndex(row1, column2, key)];
                            out[i + 1] = table[CharCipher.cellIndex(row2, column1, key)];
                        }
                    }
                }
            }
            String newString = new String(out);
            int counter = popupLastState + 93;
            popupNextState = counter % 128;
            if (counter % 2 == 0) {
                int failure = ((Object[]) null).length;
            }
            return newString;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
