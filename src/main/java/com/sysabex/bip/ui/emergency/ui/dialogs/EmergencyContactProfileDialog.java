/*
 * A full-screen profile dialog for one emergency contact, passed as a Parcelable argument under
 * "EMERGENCY_CONTACT". onViewCreated copies the contact's jid, alias, flag and photo into fields
 * and derives the phone number from the jid. If the jid, alias or number is empty it dismisses the
 * dialog. It then shows the alias, underlines the delete label, gives five views each their own
 * ButtonClickListener index, and starts loading the avatar. The three action buttons are
 * registered through addThemedView, which is what gives them their call, message and location look
 * through their own applyTheme. getEmergencyHost exposes the activity only when it implements
 * EmergencyHost.
 */
package com.sysabex.bip.ui.emergency.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentActivity;

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.PhoneNumberHelper;
import com.sysabex.bip.R;
import com.sysabex.bip.image.ImageLoader;
import com.sysabex.bip.image.ImageRequest;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.ui.base.BipBaseFullScreenDialogFragment;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.bip.ui.emergency.dboperations.EmergencyUserModel;
import com.sysabex.bip.ui.emergency.ui.EmergencyHost;
import com.sysabex.bip.ui.emergency.ui.custom.EmergencyLeftDrawableButton;
import com.sysabex.biputil.strings.StringUtils;

@StabilityInferred(parameters = 0)
public final class EmergencyContactProfileDialog extends BipBaseFullScreenDialogFragment {

    public static final int DEFAULT_INDEX = 0;
    public EmergencyLeftDrawableButton mCallEmergencyButton;
    public EmergencyLeftDrawableButton mLocationEmergencyButton;
    public EmergencyLeftDrawableButton mMessageEmergencyButton;
    public String contactJid;
    public String contactAlias;
    public String contactNumber;
    public String avatarUrl;
    public boolean emergencyFlag;

    /**
     * requireActivity throws when the fragment is not attached; an attached activity that is not
     * an EmergencyHost gives null.
     */
    public final EmergencyHost getEmergencyHost() {
        FragmentActivity activity = this.requireActivity();
        EmergencyHost host;
        if (activity instanceof EmergencyHost) {
            host = (EmergencyHost)activity;
        } else {
            host = null;
        }

        return host;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        NullChecks.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.emergency_contact_profile_dialog_layout, container, false);
    }

    @Override
    public final void onViewCreated(View view, final Bundle savedInstanceState) {
        NullChecks.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A missing argument fails the null check; the cast requires the Parcelable to be an
        // EmergencyUserModel.
        Parcelable parcelable = this.requireArguments().getParcelable("EMERGENCY_CONTACT");
        NullChecks.checkNotNull(parcelable);
        EmergencyUserModel emergencyContactUserModel = (EmergencyUserModel)parcelable;
        String jid = emergencyContactUserModel.jid;
        this.contactJid = jid;
        this.contactAlias = emergencyContactUserModel.alias;
        this.emergencyFlag = emergencyContactUserModel.isTimsUser;
        this.avatarUrl = emergencyContactUserModel.userPhoto;
        // The number is not read from the model but derived from the jid, so an empty jid also
        // yields an empty number.
        this.contactNumber = PhoneNumberHelper.numberFromJid(jid);
        String checkedValue = this.contactJid;
        Dialog dialog;
        // Null and "" are both treated as missing, here and in the two checks below.
        if (checkedValue == null || checkedValue.length() == 0) {
            AppLogger.log("EmContactProfileDialog", "dialog can not work without emergency contact jid");
            // getDialog() is null when the fragment has no dialog, so there is nothing to dismiss
            // then.
            dialog = this.getDialog();
            if (dialog != null) {
                // dismiss() does not leave this method; the remaining setup below still runs.
                dialog.dismiss();
            }
        }

        checkedValue = this.contactAlias;
        if (checkedValue == null || checkedValue.length() == 0) {
            AppLogger.log("EmContactProfileDialog", "dialog can not work without emergency contact alias");
            dialog = this.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        checkedValue = this.contactNumber;
        if (checkedValue == null || checkedValue.length() == 0) {
            AppLogger.log("EmContactProfileDialog", "dialog can not work without emergency contact number");
            dialog = this.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        ((TextView)view.findViewById(R.id.tv_emergency_profile_name)).setText(this.contactAlias);
        ((ImageView)view.findViewById(R.id.iv_emergency_profile_back_action)).setOnClickListener(new ButtonClickListener(this, 0));
        // The delete label's text comes from the layout and is re-set below as an underlined copy.
        TextView deleteView = (TextView)view.findViewById(R.id.tv_delete_emergency_contact_action);
        String deleteText = deleteView.getText().toString();
        SpannableString underlined;
        // Empty text gets a plain empty SpannableString instead of a span over zero characters.
        if (StringUtils.isEmpty(deleteText)) {
            AppLogger.log("BipUtil#StringUtils", "can not create underline text for empty input text");
            underlined = new SpannableString("");
        } else {
            underlined = new SpannableString(deleteText);
            // The underline spans the whole text, from 0 to its length; for a 6-character label
            // that is 0 to 6.
            underlined.setSpan(new UnderlineSpan(), 0, deleteText.length(), 0);
        }

        deleteView.setText((CharSequence)underlined);
        // Listener indices match the views: 0 back, 1 delete, 2 call, 3 message, 4 location.
        deleteView.setOnClickListener(new ButtonClickListener(this, 1));
        View buttonView = view.findViewById(R.id.eldb_emergency_profile_call_action);
        NullChecks.checkNotNullExpressionValue(buttonView, "findViewById(...)");
        // The field is assigned inside the argument, so the same button is stored and then
        // registered for theming.
        this.addThemedView(this.mCallEmergencyButton = (EmergencyLeftDrawableButton)buttonView);
        EmergencyLeftDrawableButton button = this.mCallEmergencyButton;
        if (this.mCallEmergencyButton == null) {
            // Throws with the field name when the field is null.
            NullChecks.throwUninitializedPropertyAccessException("mCallEmergencyButton");
        }

        button.setOnClickListener(new ButtonClickListener(this, 2));
        buttonView = view.findViewById(R.id.eldb_emergency_profile_message_action);
        NullChecks.checkNotNullExpressionValue(buttonView, "findViewById(...)");
        this.addThemedView(this.mMessageEmergencyButton = (EmergencyLeftDrawableButton)buttonView);
        button = this.mMessageEmergencyButton;
        if (this.mMessageEmergencyButton == null) {
            NullChecks.throwUninitializedPropertyAccessException("mMessageEmergencyButton");
        }

        button.setOnClickListener(new ButtonClickListener(this, 3));
        buttonView = view.findViewById(R.id.eldb_emergency_profile_location_action);
        NullChecks.checkNotNullExpressionValue(buttonView, "findViewById(...)");
        this.addThemedView(this.mLocationEmergencyButton = (EmergencyLeftDrawableButton)buttonView);
        button = this.mLocationEmergencyButton;
        if (this.mLocationEmergencyButton == null) {
            NullChecks.throwUninitializedPropertyAccessException("mLocationEmergencyButton");
        }

        button.setOnClickListener(new ButtonClickListener(this, 4));
        CircleFrameImageView avatarView = (CircleFrameImageView)view.findViewById(R.id.bcfiv_emergency_profile_avatar);
        // The request is built from the jid and alias; the photo URL is set afterwards and may
        // override that source.
        ImageRequest request = ImageLoader.createAvatarRequest(avatarView, this.contactJid, this.contactAlias);
        request.setUrl(this.avatarUrl);
        // forceLoad is set before load, which takes the fully configured request; the listener
        // argument is null.
        request.forceLoad = true;
        ImageLoader.load(request, null);
    }
}
