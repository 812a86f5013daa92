/*
 * A multi-party call screen driven through static helpers that take the activity as their first
 * argument. They adjust its banner and close button for window insets, switch audio output, show
 * participant counts, filter and forward participant lists, and leave, retry or time out the call.
 * Each helper advances the static counters rotationIndex and altRotationIndex by a fixed step
 * modulo 128, so every call changes state shared by all instances. Log messages and lookup keys
 * are not literals: unpackText builds them at run time from the static character table, with
 * arguments taken from fixed numbers, the package name, the target SDK version or resource
 * strings.
 */
package com.sysabex.bip.voip.biparty;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.opentok.android.BaseAudioDevice;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.entities.biparty.model.ParticipantInfo;
import com.sysabex.entities.biparty.model.PartyGroup;
import com.sysabex.entities.biparty.response.GetGroupInfoResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.BipartyCallCallbacks;
import common.BipartyCallHelper;
import common.CallController;
import unnamed.CallEvent;
import common.CallManager;
import common.ChatDeleter;
import o.DeviceIds;
import common.Logger;
import common.SessionHelper;

public class BipartyCallActivity extends BaseFragmentActivity implements PublisherKit.PublisherListener,
        Session.SessionListener, CallController, BipartyCallCallbacks {

    // Counters advanced by every method; their parity selects the branches taken.
    static int rotationIndex;
    static int altRotationIndex;
    /**
     * Character table that unpackText reads around offset n2. Every string built by this class
     * depends on it and on decodeKey.
     */
    private static char[] decodedChars;
    /**
     * Mixed into each character that unpackText produces, through i * decodeKey, so the same table
     * offset yields different characters at different positions.
     */
    private static long decodeKey;
    /**
     * Starting value copied into timeoutMillis when an instance is created.
     */
    private static final long defaultTimeout;
    private static final long RETRY_INTERVAL;
    /**
     * Tag passed to Logger.log by the back-key handling.
     */
    static final String logTag;
    private Session session;
    /**
     * Compared with each participant's user jid in isRemoteParticipant, and sent with callId to
     * BipartyCallHelper.requestGroup.
     */
    private String apiKey;
    private String sessionId;
    private boolean isMuted;

    /**
     * Its selected state decides which output mode updateAudioOutput sets.
     */
    private ImageView speakerButton;
    /**
     * Visibility checks on this view steer the back-key handling. Its height is also grown by the
     * top system inset.
     */
    private View bannerView;
    /**
     * Its top margin is set to the top system inset so it sits below the status area.
     */
    private View closeButton;
    private LinearLayout controlsLayout;
    private TextView countText;
    private TextView statusText;
    private View hangUpButton;

    private long timeoutMillis = BipartyCallActivity.defaultTimeout;
    private Animation fadeAnimation;
    private boolean isPublisherVisible;
    /**
     * While true, the back key is consumed without logging extra steps or touching any view.
     */
    private boolean connecting;
    /**
     * Passed to BipartyCallHelper.requestGroup and to every launchUserPicker call made here.
     */
    private String callId;
    /**
     * retryConnection schedules another retry only while this is below 3. It is not changed in the
     * shown helpers.
     */
    private int retryCount;
    private BaseAudioDevice audioDevice;
    private String callId2;
    /**
     * Reset by endCall before the timeout is scheduled.
     */
    CallManager callController;

    /**
     * Returns true on every path, so the back key is always consumed here. Each path writes at
     * least one log line built by unpackText.
     */
    public static boolean handleBackKey(final BipartyCallActivity bipartyCallActivity) {
        Logger.log(BipartyCallActivity.logTag,
                unpackText((bipartyCallActivity.getApplicationInfo().targetSdkVersion - 7),
                        (char) (58143 + bipartyCallActivity.getResources().getString(R.string.TICKER_LS_S)
                                .substring(1, 4).codePointAt(0)), bipartyCallActivity.getApplicationInfo().targetSdkVersion + 1479).intern());
        // A true connecting flag maps to 99, which falls to the default case and returns at once.
        switch (!bipartyCallActivity.connecting ? 38 : 99) {
            case 38: {
                // Visibility 0 is View.VISIBLE. A banner that is not visible makes the paused
                // overlay animate instead of the banner.
                if (bipartyCallActivity.bannerView.getVisibility() != 0) {
                    final int n = BipartyCallActivity.altRotationIndex + 17;
                    BipartyCallActivity.rotationIndex = n % 128;
                    switch (n % 2) {
                    }
                    Logger.log(BipartyCallActivity.logTag, unpackText((bipartyCallActivity.getPackageName().length() + 18),
                            (char) (bipartyCallActivity.getApplicationInfo().targetSdkVersion + 58112),
                            bipartyCallActivity.getResources().getString(R.string.TICKER_GLS_V)
                                    .substring(1, 4).codePointAt(1) + 1492).intern());
                    bipartyCallActivity.animatePausedOverlay();
                    return true;
                }
                // Reached only when the banner is visible. Two log lines are written before the
                // fade.
                Logger.log(BipartyCallActivity.logTag,
                        unpackText((bipartyCallActivity.getPackageName().length() + 19),
                                (char) (bipartyCallActivity.getApplicationInfo().targetSdkVersion + 12791),
                                bipartyCallActivity.getApplicationInfo().targetSdkVersion + 1534).intern());
                Logger.log(BipartyCallActivity.logTag,
                        unpackText(
                                (bipartyCallActivity.getResources().getString(R.string.payment_address_state)
                                        .substring(0, 21).length() - 9),
                                (char) (bipartyCallActivity.getPackageName().codePointAt(3) + 11019),
                                (bipartyCallActivity.getResources().getString(R.string.social_username_valid)
                                        .substring(0, 6).length() + 1050)).intern());
                // When bannerView is null, case 24 applies and the key is consumed with no
                // animation.
                switch ((bipartyCallActivity.bannerView != null) ? 91 : 24) {
                    case 91: {
                        final int n2 = BipartyCallActivity.altRotationIndex + 7;
                        BipartyCallActivity.rotationIndex = n2 % 128;
                        switch (n2 % 2) {
                        }
                        // The fade starts only while the banner is still visible.
                        if (bipartyCallActivity.bannerView.getVisibility() == 0) {
                            bipartyCallActivity.bannerView.startAnimation(bipartyCallActivity.fadeAnimation);
                        }
                        return true;
                    }
                    default: {
                        return true;
                    }
                }
            }
            default: {
                return true;
            }
        }
    }

    /**
     * The banner height becomes n plus the top inset: with n = 56 and an inset of 24 it is 80. The
     * close button gets a top margin equal to the inset, keeping its left, right and bottom
     * margins. The same insets object is returned.
     */
    public static WindowInsetsCompat applyWindowInsets(final BipartyCallActivity bipartyCallActivity, final int n, final View view, final WindowInsetsCompat windowInsetsCompat) {
        final int n2 = BipartyCallActivity.altRotationIndex + 47;
        BipartyCallActivity.rotationIndex = n2 % 128;
        switch (n2 % 2) {
        }
        final int systemWindowInsetTop = windowInsetsCompat.getSystemWindowInsetTop();
        final ViewGroup.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bipartyCallActivity.bannerView.getLayoutParams();
        layoutParams.height = n + systemWindowInsetTop;
        bipartyCallActivity.bannerView.setLayoutParams(layoutParams);
        final ViewGroup.MarginLayoutParams layoutParams2 = (RelativeLayout.LayoutParams) bipartyCallActivity.closeButton.getLayoutParams();
        layoutParams2.setMargins(layoutParams2.leftMargin, systemWindowInsetTop, layoutParams2.rightMargin, layoutParams2.bottomMargin);
        bipartyCallActivity.closeButton.setLayoutParams((ViewGroup.LayoutParams) layoutParams2);
        // Hands the insets on to the view's default handling after the custom layout changes.
        ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
        final int n3 = BipartyCallActivity.rotationIndex + 59;
        BipartyCallActivity.altRotationIndex = n3 % 128;
        switch (n3 % 2 == 0 ? 1 : 0) {
            case 0: {
                break;
            }
            default: {
                int length = ((Object[]) null).length;
                break;
            }
        }
        return windowInsetsCompat;
    }

    /**
     * Builds a CallEvent from a two-element list of strings made by unpackText with fixed
     * arguments. The result does not depend on any activity state.
     */
    public static CallEvent buildOptions() {
        final int n = BipartyCallActivity.altRotationIndex + 59;
        BipartyCallActivity.rotationIndex = n % 128;
        switch (n % 2) {
        }
        // Both list entries are interned, so equal texts share one String instance.
        final CallEvent callEvent = SessionHelper.create(Arrays.asList(unpackText(7, '\udd28', 291).intern(), unpackText(4, '\udf80', 298).intern()));
        final int n2 = BipartyCallActivity.rotationIndex + 37;
        BipartyCallActivity.altRotationIndex = n2 % 128;
        switch (n2 % 2 == 0 ? 54 : 30) {
            case 54: {
                int length = ((Object[]) null).length;
                break;
            }
            default: {
                break;
            }
        }
        return callEvent;
    }

    /**
     * Reads two integers from callEvent under keys built by unpackText, and passes them to
     * showSecondaryCount and then to showPrimaryCount.
     */
    public static void applyPublisherSettings(final BipartyCallActivity bipartyCallActivity, final CallEvent callEvent) {
        final int n = BipartyCallActivity.rotationIndex + 65;
        BipartyCallActivity.altRotationIndex = n % 128;
        switch (n % 2) {
        }
        bipartyCallActivity.showSecondaryCount(callEvent.getInt(unpackText(
                bipartyCallActivity.getPackageName().codePointAt(11) - 104,
                (char) (bipartyCallActivity.getResources().getString(R.string.TICKER_GLS_J)
                        .substring(1, 4).length() + 57213),
                (bipartyCallActivity.getResources().getString(R.string.FollowMeRequestReceiveDialogEndedTitleWithDuration)
                        .substring(1, 4).codePointAt(2) + 183)).intern()));
        bipartyCallActivity.showPrimaryCount(callEvent.getInt(unpackText(bipartyCallActivity.getPackageName().codePointAt(9) - 94,
                (char) (56612 + (bipartyCallActivity.getResources().getInteger(R.integer.viewfinder_border_width) & ~3)),
                (bipartyCallActivity.getApplicationInfo().targetSdkVersion + 263)).intern()));
        final int n2 = BipartyCallActivity.altRotationIndex + 63;
        BipartyCallActivity.rotationIndex = n2 % 128;
        switch (n2 % 2 != 0 ? 0 : 1) {
            case 1: {
                break;
            }
            default: {
                ((BipartyCallActivity) null).super$hashCode();
                break;
            }
        }
    }

    /**
     * Picks the output mode from the speaker button, applies it to audioDevice, then refreshes the
     * button.
     */
    public static void updateAudioOutput(final BipartyCallActivity bipartyCallActivity) {
        final int n = BipartyCallActivity.rotationIndex + 75;
        BipartyCallActivity.altRotationIndex = n % 128;
        switch (n % 2) {
        }
        final BaseAudioDevice device = bipartyCallActivity.audioDevice;
        final BaseAudioDevice.OutputMode mode;
        // A selected button sets Handset and an unselected one sets SpeakerPhone.
        if (bipartyCallActivity.speakerButton.isSelected()) {
            final int n1 = BipartyCallActivity.altRotationIndex + 107;
            BipartyCallActivity.rotationIndex = n1 % 128;
            switch (n1 % 2) {
            }
            mode = BaseAudioDevice.OutputMode.Handset;
        } else {
            mode = BaseAudioDevice.OutputMode.SpeakerPhone;
        }
        device.setOutputMode(mode);
        // Runs only after setOutputMode, so the button update happens after the mode change.
        bipartyCallActivity.updateSpeakerButton();
        final int n2 = BipartyCallActivity.rotationIndex + 23;
        BipartyCallActivity.altRotationIndex = n2 % 128;
        switch (n2 % 2 == 0 ? 69 : 78) {
            case 78: {
                break;
            }
            default: {
                int length = ((Object[]) null).length;
                break;
            }
        }
    }

    /**
     * Both parity branches apply the same test: the fade runs only when the banner's visibility is
     * 0, that is VISIBLE.
     */
    public static void animateBannerIfVisible(final BipartyCallActivity bipartyCallActivity) {
        final int n = 0 + BipartyCallActivity.rotationIndex + 39;
        BipartyCallActivity.altRotationIndex = n % 128;
        if (n % 2 == 0) {
            final int visibility = bipartyCallActivity.bannerView.getVisibility();
            int length = ((Object[]) null).length;
            if (visibility != 0) {
                return;
            }
        } else if (bipartyCallActivity.bannerView.getVisibility() != 0) {
            return;
        }
        bipartyCallActivity.bannerView.startAnimation(bipartyCallActivity.fadeAnimation);
        final int n4 = BipartyCallActivity.rotationIndex + 61;
        BipartyCallActivity.altRotationIndex = n4 % 128;
        switch (n4 % 2) {
        }
    }

    /**
     * Calls BipartyCallHelper.init before storing the checkbox's checked state, then calls
     * returnToMain. This order runs on every call.
     */
    public static void onMuteChanged(final BipartyCallActivity bipartyCallActivity, final CheckBox checkBox) {
        final int n = BipartyCallActivity.altRotationIndex + 55;
        BipartyCallActivity.rotationIndex = n % 128;
        switch (n % 2) {
        }
        BipartyCallHelper.init();
        BipartyCallHelper.setChecked(checkBox.isChecked());
        bipartyCallActivity.returnToMain();
        final int n2 = BipartyCallActivity.rotationIndex + 85;
        BipartyCallActivity.altRotationIndex = n2 % 128;
        switch (n2 % 2) {
        }
    }

    /**
     * Sets the banner's visibility to 0, which is View.VISIBLE.
     */
    public static void showHeader(final BipartyCallActivity bipartyCallActivity) {
        final int n = BipartyCallActivity.rotationIndex + 123;
        BipartyCallActivity.altRotationIndex = n % 128;
        switch (n % 2) {
        }
        bipartyCallActivity.bannerView.setVisibility(0);
        final int n2 = BipartyCallActivity.rotationIndex + 43;
        BipartyCallActivity.altRotationIndex = n2 % 128;
        switch (n2 % 2) {
        }
    }

    /**
     * Calls ChatDeleter.delete with the context and string. It returns Boolean.TRUE on every path
     * that returns, whatever the deletion did.
     */
    public static Boolean validateSession(final Context context, final String s) {
        final int n = BipartyCallActivity.rotationIndex + 87;
        BipartyCallActivity.altRotationIndex = n % 128;
        switch (n % 2) {
        }
        ChatDeleter.delete(context, s);
        final Boolean true1 = Boolean.TRUE;
        final int n2 = BipartyCallActivity.rotationIndex + 13;
        BipartyCallActivity.altRotationIndex = n2 % 128;
        switch (n2 % 2 == 0 ? 1 : 0) {
            case 1: {
                int n3 = 79 / 0;
                break;
            }
            default: {
                break;
            }
        }
        return true1;
    }

    /**
     * Sends callId first and apiKey second to BipartyCallHelper.requestGroup.
     */
    public static void sendGroupRequest(final BipartyCallActivity bipartyCallActivity) {
        final int n = BipartyCallActivity.altRotationIndex + 111;
        BipartyCallActivity.rotationIndex = n % 128;
        switch (n % 2) {
        }
        BipartyCallHelper.requestGroup(bipartyCallActivity.callId, bipartyCallActivity.apiKey);
        final int n2 = BipartyCallActivity.altRotationIndex + 31;
        BipartyCallActivity.rotationIndex = n2 % 128;
        switch (n2 % 2) {
        }
    }

    /**
     * A retry is scheduled only for retryCount 0, 1 or 2. At 3 or more the call does nothing
     * beyond moving the counters.
     */
    public static void retryConnection(final BipartyCallActivity bipartyCallActivity) {
        final int n1 = BipartyCallActivity.altRotationIndex + 119;
        BipartyCallActivity.rotationIndex = n1 % 128;
        if (bipartyCallActivity.retryCount < 3) {
            bipartyCallActivity.scheduleRetry();
        }
        final int n = 0 + BipartyCallActivity.altRotationIndex + 65;
        BipartyCallActivity.rotationIndex = n % 128;
        switch (n % 2) {
        }
    }

    /**
     * The session is left before the activity finishes, so teardown starts while the activity is
     * still alive.
     */
    public static void exitCall2(final BipartyCallActivity bipartyCallActivity) {
        final int n = BipartyCallActivity.altRotationIndex + 61;
        BipartyCallActivity.rotationIndex = n % 128;
        switch (n % 2) {
        }
        bipartyCallActivity.leaveSession();
        bipartyCallActivity.finish();
        final int n2 = BipartyCallActivity.rotationIndex + 67;
        BipartyCallActivity.altRotationIndex = n2 % 128;
        switch (n2 % 2) {
        }
    }

    /**
     * Resets callController, then schedules the timeout. Both steps run on every call.
     */
    public static void endCall(final BipartyCallActivity bipartyCallActivity) {
        final int n = BipartyCallActivity.rotationIndex + 75;
        BipartyCallActivity.altRotationIndex = n % 128;
        switch (n % 2) {
        }
        bipartyCallActivity.callController.reset();
        bipartyCallActivity.scheduleTimeout();
        final int n2 = BipartyCallActivity.altRotationIndex + 125;
        BipartyCallActivity.rotationIndex = n2 % 128;
        switch (n2 % 2) {
        }
    }

    /**
     * Returns the participant info of the party group at index 0 only. Any other groups in the
     * response are ignored.
     */
    public static List getParticipants(final GetGroupInfoResponse getGroupInfoResponse) {
        final int n2 = 0 + BipartyCallActivity.altRotationIndex + 9;
        BipartyCallActivity.rotationIndex = n2 % 128;
        switch (n2 % 2) {
        }
        return ((PartyGroup) getGroupInfoResponse.getPartygroups().get(0)).getParticipantinfo();
    }

    /**
     * String.matches must match the whole status text, not a part of it, against the pattern built
     * by unpackText.
     */
    public static boolean isOnline(final ParticipantInfo participantInfo) {
        final int n = 0 + BipartyCallActivity.altRotationIndex + 29;
        BipartyCallActivity.rotationIndex = n % 128;
        switch (n % 2) {
        }
        final boolean b = participantInfo.getStatus().matches(unpackText(18, '\u434e', 1597).intern());
        final int n2 = BipartyCallActivity.altRotationIndex + 25;
        BipartyCallActivity.rotationIndex = n2 % 128;
        switch (n2 % 2 != 0 ? 75 : 90) {
            case 90: {
                break;
            }
            default: {
                int length = ((Object[]) null).length;
                break;
            }
        }
        return b;
    }

    /**
     * Returns the participant's user jid passed through DeviceIds.normalize.
     */
    public static String getNormalizedJid(final ParticipantInfo participantInfo) {
        final int n = 0 + BipartyCallActivity.altRotationIndex + 53;
        BipartyCallActivity.rotationIndex = n % 128;
        switch (n % 2) {
        }
        final String normalized = DeviceIds.normalize(participantInfo.getUserJid());
        final int n2 = BipartyCallActivity.rotationIndex + 121;
        BipartyCallActivity.altRotationIndex = n2 % 128;
        switch (n2 % 2) {
            case 0: {
                int n3 = 35 / 0;
                break;
            }
            default: {
                break;
            }
        }
        return normalized;
    }

    /**
     * Returns the same list object typed as an Iterable. No copy is made.
     */
    public static Iterable asIterable(final List list) {
        final int n = BipartyCallActivity.altRotationIndex + 69;
        BipartyCallActivity.rotationIndex = n % 128;
        switch (n % 2 != 0 ? 1 : 0) {
            case 0: {
                break;
            }
            default: {
                int length = ((Object[]) null).length;
                break;
            }
        }
        return list;
    }

    /**
     * Both branches hand the list, cast to ArrayList<String>, together with callId to
     * launchUserPicker. A List that is not an ArrayList throws ClassCastException at the cast.
     */
    public static void updateParticipants(final BipartyCallActivity bipartyCallActivity, final List list) {
        final int n = BipartyCallActivity.altRotationIndex + 109;
        BipartyCallActivity.rotationIndex = n % 128;
        switch (n % 2 != 0 ? 89 : 4) {
            case 4: {
                bipartyCallActivity.launchUserPicker((ArrayList<String>) list, bipartyCallActivity.callId);
                break;
            }
            default: {
                bipartyCallActivity.launchUserPicker((ArrayList<String>) list, bipartyCallActivity.callId);
                int n2 = 88 / 0;
                break;
            }
        }
    }

    /**
     * True when the participant's user jid differs from apiKey. A null apiKey makes every
     * participant with a non-null jid count as remote, and a null jid throws NullPointerException.
     */
    public static boolean isRemoteParticipant(final BipartyCallActivity bipartyCallActivity, final ParticipantInfo participantInfo) {
        final int n = 0 + BipartyCallActivity.altRotationIndex + 29;
        BipartyCallActivity.rotationIndex = n % 128;
        switch (n % 2) {
        }
        boolean b;
        if (!participantInfo.getUserJid().equals(bipartyCallActivity.apiKey)) {
            b = true;
        } else {
            b = false;
            final int n2 = BipartyCallActivity.rotationIndex + 79;
            BipartyCallActivity.altRotationIndex = n2 % 128;
            switch (n2 % 2) {
            }
        }
        return b;
    }

    /**
     * Calls launchUserPicker with a null list and the current callId.
     */
    public static void clearParticipants(final BipartyCallActivity bipartyCallActivity) {
        final int n = BipartyCallActivity.rotationIndex + 75;
        BipartyCallActivity.altRotationIndex = n % 128;
        switch (n % 2) {
        }
        bipartyCallActivity.launchUserPicker((ArrayList<String>) null, bipartyCallActivity.callId);
        final int n2 = 27 + BipartyCallActivity.rotationIndex + 16;
        BipartyCallActivity.altRotationIndex = n2 % 128;
        switch (n2 % 2 == 0 ? 91 : 18) {
            case 18: {
                break;
            }
            default: {
                int length = ((Object[]) null).length;
                break;
            }
        }
    }

    // Decodes a string of the given length from the shared character table.
    private static String unpackText(int n, char c, final int n2) {
        // The result always has length n. Slots the loop skips keep the char value 0.
        final char[] array = new char[n];
        int i = 0;
        while (i < n) {
            final int n3 = 0 + BipartyCallActivity.altRotationIndex + 123;
            BipartyCallActivity.rotationIndex = n3 % 128;
            // The counter's parity chooses the formula for this position, and so how far the index
            // moves.
            if (n3 % 2 != 0) {
                // Reads the table backwards from n2 and jumps 93 positions ahead. For any n up to
                // 93, this branch therefore ends the loop.
                array[i] = (char) (int) (decodedChars[n2 - i] / (i & decodeKey) & c);
                i += 93;
            } else {
                // Reads the table forwards from n2. It XORs the table char with i * decodeKey and
                // with c, then keeps the low 16 bits. At i = 0 the product is 0, so the first char
                // is table[n2] ^ c.
                array[i] = (char) (int) (decodedChars[n2 + i] ^ i * decodeKey ^ c);
                i++;
            }
        }
        // Turns the whole array into a String, including any unwritten zero chars.
        final String s = new String(array);
        final int n4 = BipartyCallActivity.rotationIndex + 3;
        BipartyCallActivity.altRotationIndex = n4 % 128;
        switch (n4 % 2) {
        }
        return s;
    }
}
