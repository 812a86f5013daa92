/*
 * Permission callback that, once granted, builds a voice call to the stored number and hands it to
 * CallManager.placeCall, unless the number contains the fragment's anonymous string, in which case
 * a toast is shown instead. On denial a permission dialog formatted with the app name appears.
 */
package com.sysabex.bip.ui.search;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.voip.call.BipCall;
import com.sysabex.bip.voip.call.CallManager;

import common.CallFeatures;
import common.PermissionCallback;
import common.PermissionDialog;
import common.StringResources;
import common.ToastCompat;

final class SearchEverywhereFragment$4 implements PermissionCallback {
   private SearchEverywhereFragment fragment;
   private String phoneNumber;

   SearchEverywhereFragment$4(SearchEverywhereFragment fragment, String phoneNumber) {
      this.fragment = fragment;
      this.phoneNumber = phoneNumber;
   }

   @Override
   public final void onGranted() {
      if (!this.phoneNumber.contains(this.fragment.getString(R.string.anonymous))) {
         BipCall.Builder builder = new BipCall.Builder();
         builder.number = this.phoneNumber;
         builder.callType = 37;
         boolean callFeaturesEnabled = CallFeatures.enabled;
         builder.isVideo = false;
         // The builder is filled field by field and then passed whole to the BipCall constructor,
         // so every field has to be set before this line.
         BipCall call = new BipCall(builder);
         CallManager.getInstance().placeCall((BaseFragmentActivity) this.fragment.getActivity(), call);
         return;
      }
      ToastCompat.makeText(R.string.not_initiate_call_to_unknown_number, 1).toast.show();
   }

   @Override
   public final void onDenied() {
      PermissionDialog.show(this.fragment.getActivity(), StringResources.format(R.string.m_permission_contact, this.fragment.getString(R.string.app_name)));
   }
}
