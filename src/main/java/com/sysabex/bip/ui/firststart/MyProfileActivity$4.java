/*
 * Avatar chooser dialog for the profile screen; its one override handles the chooser's result by
 * clearing the avatar. If the activity's hasAvatar flag is set, a ProfileAvatarOperation for the
 * profile jid runs loadAvatarWithFallback. Its callback shows progress on start. On completion it
 * hides progress, clears avatarSource and hasAvatar, and redraws the placeholder through
 * access$3300. On failure it hides progress and shows a short snackbar. If no avatar is stored,
 * only the pending local pick is dropped before the redraw.
 */
package com.sysabex.bip.ui.firststart;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.avatar.AvatarChooserDialog;
import com.sysabex.bip.ui.avatar.ProfileAvatarOperation;

import common.AvatarOperation;
import com.sysabex.biputil.permission.PermissionManager;

final class MyProfileActivity$4 extends AvatarChooserDialog {

   final MyProfileActivity profileActivity;

   MyProfileActivity$4(MyProfileActivity profileActivity, Activity activity, PermissionManager nc) {
      super(activity, nc);
      this.profileActivity = profileActivity;
   }

   @Override
   public final void onChooserResult() {
      if (profileActivity.hasAvatar) {
         profileActivity.getApplicationContext();
         String userJid = MyProfileActivity.access$2500(profileActivity);
         ProfileAvatarOperation profileAvatarOperation = new ProfileAvatarOperation(userJid);
         profileActivity.messagingPresenter.get();
         // Captured so the anonymous callback reaches the activity through this dialog's final
         // field.
         MyProfileActivity$4 dialog = this;
         profileAvatarOperation.loadAvatarWithFallback(new AvatarOperation.Callback() {
            @Override
            public final void onComplete() {
               dialog.profileActivity.setProgressVisible(false);
               dialog.profileActivity.avatarSource = null;
               dialog.profileActivity.hasAvatar = false;
               MyProfileActivity.access$3300(dialog.profileActivity);
            }

            @Override
            public final void onStart() {
               dialog.profileActivity.setProgressVisible(true);
            }

            @Override
            public final void onFailure() {
               dialog.profileActivity.setProgressVisible(false);
               Snackbar.make(dialog.profileActivity.findViewById(R.id.my_profile_container),
                     dialog.profileActivity.getString(R.string.profilePhotoDeleteFailed), Snackbar.LENGTH_SHORT).show();
            }
         });
         // The early return keeps the local-only reset below for the case with no stored avatar.
         return;
      }
      profileActivity.avatarSource = null;
      MyProfileActivity.access$3300(profileActivity);
   }
}
