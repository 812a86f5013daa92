/*
 * Each test builds a host activity with Robolectric, opens one dialog the way its callers do, and
 * runs the main looper with idle() so posted work and fragment transactions complete. It then taps
 * a view and checks the side effect (a callback, a started intent or service, or a fragment
 * result) and whether the dialog closed. The two nested classes stand in for hosts that a dialog
 * needs more from than a plain FragmentActivity. Three tests pin a point where the dialog's own
 * code throws: they assert that exception, and then check what had already happened before it.
 */
package com.sysabex.bip.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.R;
import com.sysabex.bip.voip.call.BipCall;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.CallRequest;
import com.sysabex.biputil.permission.PermissionRequester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The shared dialogs, opened the way their callers open them, and the user's tap on each. */
@RunWith(RobolectricTestRunner.class)
public class SharedDialogsTest {

    /** A screen that places calls (the call-type sheet needs its host to ask for permissions). */
    public static class CallHost extends FragmentActivity implements PermissionRequester {
        /**
         * Permission requests made through this host go to the activity itself.
         */
        @Override
        public Activity getActivity() {
            return this;
        }
    }

    /** A list screen that opens the mute dialog and gets its answer. */
    public static class ResultTarget extends Fragment {
        int requestCode;
        /**
         * The field starts at 99, which is neither RESULT_OK (-1) nor RESULT_CANCELED (0). An
         * assertion of RESULT_CANCELED therefore proves that a result actually arrived.
         */
        int resultCode = 99;

        /**
         * Records the last result delivered to this fragment as a target. The data intent is
         * ignored.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }
    }

    /**
     * Runs every task queued on the paused main looper. Tests call it after show() and after taps,
     * because fragment dialogs attach and dismiss through posted work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertShowsItsTextAndTheRightButtonRunsItsActionAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the lambda set the flag.
        boolean[] ran = {false};
        SimpleBipAlertDialog alert = new SimpleBipAlertDialog(activity, (byte) 0);
        alert.title = "Leave group";
        alert.message = "You will no longer get messages";
        alert.rightText = "Leave";
        // All fields are set before show(). The assertions below then read these same values back
        // from the dialog's views.
        alert.rightListener = () -> ran[0] = true;
        alert.show();

        assertEquals("Leave group", ((TextView) alert.findViewById(R.id.dialog_custom_text_header)).getText().toString());
        assertEquals("You will no longer get messages", ((TextView) alert.findViewById(R.id.dialog_custom_text)).getText().toString());
        TextView right = alert.findViewById(R.id.alert_btn_right);
        assertEquals("Leave", right.getText().toString());
        right.performClick();
        assertTrue(ran[0]);
        assertFalse(alert.isShowing());
    }

    @Test
    public void anAlertWithATitleAndNoMessageShowsItsTitle() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleBipAlertDialog alert = new SimpleBipAlertDialog(activity, (byte) 0);
        alert.title = "Leave group";
        alert.show();

        // Only the title was set, so the header must be visible even with no message.
        assertEquals(View.VISIBLE, alert.findViewById(R.id.dialog_custom_text_header).getVisibility());
    }

    @Test
    public void muteDialogOffersTheDurationsAndCancelTellsTheListAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResultTarget list = new ResultTarget();
        // commitNow attaches the fragment synchronously, so it is already added when it becomes
        // the dialog's target.
        activity.getSupportFragmentManager().beginTransaction().add(list, "list").commitNow();
        MuteConversationDialog dialog = MuteConversationDialog.newInstance();
        // The request code 7 has no meaning of its own; the test only checks that it comes back
        // unchanged in onActivityResult.
        dialog.setTargetFragment(list, 7);
        dialog.show(activity.getSupportFragmentManager(), "mute");
        idle();

        View view = dialog.requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.rb_one_week_mute_chooser).getVisibility());
        view.findViewById(R.id.btn_cancel_action).performClick();
        // Running the looper lets the dismissal transaction finish, so isAdded is false by the
        // last check.
        idle();
        assertEquals(7, list.requestCode);
        assertEquals(Activity.RESULT_CANCELED, list.resultCode);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void galleryOrCameraDialogOpensTheCamera() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // This dialog is not a fragment, so ShadowDialog.getLatestDialog() is how the test reaches
        // it.
        new UseCameraDialog(activity).show();
        idle();

        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals("Choose from gallery", rows.getAdapter().getItem(0));
        assertEquals("Take a photo", rows.getAdapter().getItem(1));
        // Clicks position 1, Take a photo, with id 1 and no row view.
        rows.performItemClick(null, 1, 1);
        // The camera intent is started for a result, so the test reads it from the for-result
        // queue.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moreMenuHandsOnTheTappedRowsNameAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View anchor = new View(activity);
        // The anchor is made the content view, so it is attached to a window before the popup is
        // placed against it.
        activity.setContentView(anchor);
        List<Pair<String, String>> items = Arrays.asList(Pair.create("Save", "save"), Pair.create("Share", "share"));
        // Holds the position and the name passed to the selection callback.
        Object[] picked = new Object[2];
        PopupWindow menu = MoreMenuDialog.showMoreMenu(activity, anchor, items, MoreMenuDialog.Anchor.TOP,
                (position, name) -> { picked[0] = position; picked[1] = name; });
        ListView list = menu.getContentView().findViewById(R.id.list);
        // The row is built straight from the adapter rather than read from laid-out children.
        // Position 1 is Share.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Share", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The tap goes to the row's inner view. The callback must receive position 1 and the
        // pair's second element ("share"), not its displayed title.
        row.findViewById(R.id.row).performClick();
        assertEquals(1, picked[0]);
        assertEquals("share", picked[1]);
        assertFalse(menu.isShowing());
    }

    @Test
    public void imagePopupShowsItsTextsAndItsButtonsRunTheirActions() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // No third action text is given, and the third action button is expected to be hidden.
        Bundle args = new Bundle();
        args.putString("title", "Share your location");
        args.putString("desc", "Your friends see where you are");
        args.putString("primary_action_text", "Turn on");
        args.putString("secondary_action_text", "Not now");
        ImageInTopPopup popup = new ImageInTopPopup();
        popup.setArguments(args);
        // Records the order in which the two callbacks fire.
        List<String> ran = new java.util.ArrayList<>();
        popup.setPrimaryActionCallback(new o.ActionCallback() {
            @Override
            public void sendCall() {
                ran.add("primary");
            }
        });
        popup.setSecondActionCallback(new o.ActionCallback() {
            @Override
            public void sendCall() {
                ran.add("second");
            }
        });
        popup.showPopup(activity.getSupportFragmentManager(), "ImageInTopPopup");
        idle();

        android.app.Dialog dialog = popup.getDialog();
        assertEquals("Share your location", ((TextView) dialog.findViewById(R.id.image_popup_title)).getText().toString());
        assertEquals("Your friends see where you are", ((TextView) dialog.findViewById(R.id.image_popup_desc)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.image_popup_third_action).getVisibility());
        dialog.findViewById(R.id.image_popup_second_action).performClick();
        // The second action runs its callback but leaves the popup open. Only the primary button
        // dismisses it, which is checked after the next idle.
        assertTrue(dialog.isShowing());
        TextView primary = dialog.findViewById(R.id.image_popup_button);
        assertEquals("Turn on", primary.getText().toString());
        primary.performClick();
        idle();
        assertEquals(Arrays.asList("second", "primary"), ran);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void callTypeSheetOffersVoiceAndVideoAndStartsTheVoiceCall() {
        CallHost host = Robolectric.buildActivity(CallHost.class).setup().get();
        // The call is set up first: online, the microphone granted, the engine registered.
        com.sysabex.bip.voip.managers.outgoing.CallSetupConditions.ready(host.getApplication());
        CallRequest request = new CallRequest();
        request.destination = "905301112233";
        request.alias = "Ayse Demir";
        // Video is enabled on the request, so the video option is expected to show beside voice.
        request.videoEnabled = true;
        Bundle args = new Bundle();
        // The built request goes into the sheet's arguments under EXTRA_CALL.
        args.putSerializable("EXTRA_CALL", request.build());
        CallTypeActionSheetFragment sheet = new CallTypeActionSheetFragment();
        sheet.setArguments(args);
        // The flag is set here as a caller sets it when showing the sheet. Starting the call is
        // expected to clear it.
        CallManager.isCallTypeDialogShown = true;
        sheet.show(host.getSupportFragmentManager(), "callType");
        idle();

        // The sheet's views are reached through the root of its dialog window.
        View root = sheet.getDialog().findViewById(R.id.userAlias).getRootView();
        assertEquals("Ayse Demir", ((TextView) root.findViewById(R.id.userAlias)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.voice_call_container).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.vide_call_container).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.out_call_container).getVisibility());
        root.findViewById(R.id.voice_call_container).performClick();
        Intent call = null;
        // The call service starts only after further work, so the loop idles the main looper and
        // polls the started-service queue for up to 5000 ms of wall time. If nothing arrives, call
        // stays null and the next line fails.
        for (long end = System.currentTimeMillis() + 5000; call == null && System.currentTimeMillis() < end; ) {
            idle();
            call = shadowOf(host.getApplication()).getNextStartedService();
        }
        assertEquals(CallManager.ACTION_START_CALL, call.getAction());
        assertEquals("905301112233", call.getStringExtra(CallManager.EXTRA_JID));
        assertFalse(CallManager.isCallTypeDialogShown);
    }

    @Test
    public void olderParticipantOptionsOfferAMembersActionsAndContactOpensItsInfoThenStopOnTheHiddenLogName() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        common.GroupInfo.Participant member = new common.GroupInfo.Participant("905301112233@bip.com", "Ayse Demir", -1L, false);
        // The items are populated first, then the dialog is created from them and shown.
        new GroupParticipantOptionsDialog(activity, member).populateItems(true).createDialog().show();
        idle();

        ListView rows = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Seven actions are expected for this member when populateItems is given true.
        assertEquals(7, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals(activity.getString(R.string.contact), ((TextView) first).getText().toString());
        // the tap opens the member's contact info; the click's analytics name is a hidden string, so the tap ends there
        org.junit.Assert.assertThrows(StringIndexOutOfBoundsException.class, () -> rows.performItemClick(first, 0, 0));
        // The contact info screen was started before the exception, so its intent is still queued
        // and carries the member's jid as EXTRA_JID.
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sysabex.bip.ui.chat.ContactInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("905301112233@bip.com", info.getStringExtra("EXTRA_JID"));
    }

    @Test
    public void deleteMessageDialogOffersBothOptionsAndHandsOnThePickedOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Collects every option handed to the selection callback.
        List<DeleteMessageDialog.Option> picked = new java.util.ArrayList<>();
        // Stores the button code that the alert listener reports.
        int[] button = {0};
        DeleteMessageDialog delete = new DeleteMessageDialog(activity, true, picked::add);
        delete.setAlertListener(which -> button[0] = which);
        delete.buildDialog().show();
        idle();

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = dialog.getListView();
        assertEquals("Delete for me", rows.getAdapter().getItem(0));
        assertEquals("Delete for everyone", rows.getAdapter().getItem(1));
        // Selecting row 1 picks Delete for everyone, which is handed on as RECALL once the
        // positive button is pressed.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Exactly one option is recorded across the row tap and the button press, so the pick is
        // reported once.
        assertEquals(Arrays.asList(DeleteMessageDialog.Option.RECALL), picked);
        assertEquals(android.content.DialogInterface.BUTTON_POSITIVE, button[0]);
    }

    @Test
    public void outCallNoticeScreenStopsOnTheHiddenNameOfItsCallExtra() {
        CallRequest request = new CallRequest();
        request.destination = "902123334455";
        request.callType = 50;
        // FLAG_ACTIVITY_NEW_TASK is added because the intent is built from the application context
        // rather than an activity.
        Intent intent = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), BipOutCallOtpDialogActivity.class)
                .putExtra("call", request.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // the screen asks its intent for the call under a hidden name: its first line stops there, before any notice
        org.junit.Assert.assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(BipOutCallOtpDialogActivity.class, intent).create());
    }

    @Test
    public void moreMenuPopupOpensOverItsAnchorAndStopsMakingItsRowsOnTheAdaptersHiddenNames() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View anchor = new View(activity);
        // The anchor gets a fixed 100 by 48 size, so the popup's placement checked below does not
        // depend on layout.
        activity.setContentView(anchor, new android.view.ViewGroup.LayoutParams(100, 48));
        MoreMenuDialogFragment menu = new MoreMenuDialogFragment();
        // The anchor and items are set directly on the fragment's fields before showIn.
        menu.anchorView = anchor;
        menu.menuItems = Arrays.asList(new o.MoreMenuItem("Save", true), new o.MoreMenuItem("Share", false));
        menu.showIn(activity.getSupportFragmentManager(), "more");
        // the popup's window is placed over the anchor; its list adapter checks its arguments under hidden names
        org.junit.Assert.assertThrows(ArrayIndexOutOfBoundsException.class, SharedDialogsTest::idle);
        // The window's y offset was already set before the adapter threw, so it can still be read.
        assertEquals(96, menu.requireDialog().getWindow().getAttributes().y);
    }
}
