package com.sysabex.bip.ui.backup.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sysabex.bip.R;

import o.GeneratedFragmentBuilder;
import o.cmZ;
import o.cnc;
import o.cqB;

public final class WarnUserAboutBackupFragmentDialog_ extends WarnUserAboutBackupFragmentDialog
  implements cmZ, cnc
{
  private View rootView;
  private final cqB.if_ injectHelper = new cqB.if_();

  public final void onCreate(Bundle paramBundle)
  {
    cqB.if_ localHolder = this.injectHelper;
    cqB.if_ localHolder1 = cqB.if_.ɩ;
    cqB.if_.ɩ = localHolder;
    if (cqB.if_.ɩ != null)
      cqB.if_.ɩ.ı.add(this);
    super.onCreate(paramBundle);
    cqB.if_.ɩ = localHolder1;
  }

  public final <T extends android.view.View> T Ι(int paramInt)
  {
    if (this.rootView == null)
      return null;
    return this.rootView.findViewById(paramInt);
  }

  public final android.view.View onCreateView(android.view.LayoutInflater paramLayoutInflater, android.view.ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (this.rootView == null)
      this.rootView = paramLayoutInflater.inflate(R.layout.fragment_warn_user_about_backup, paramViewGroup, false);
    return this.rootView;
  }

  public final void onDestroyView()
  {
    super.onDestroyView();
    this.rootView = null;
    this.okButton = null;
    this.secondTextView = null;
  }

  public final void onViewCreated(android.view.View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.injectHelper.ι(this);
  }

  public static FragmentBuilder newBuilder()
  {
    return new FragmentBuilder();
  }

  /** The builder under the name the generated backup chooser calls. */
  public static FragmentBuilder newInstance()
  {
    return newBuilder();
  }

  public final void ı(cmZ paramViews)
  {
    paramViews.Ι(R.id.txt_phone);
    this.okButton = ((Button)paramViews.Ι(R.id.btn_ok));
    this.secondTextView = ((TextView)paramViews.Ι(R.id.txtSecond));
    if (this.okButton != null)
      this.okButton.setOnClickListener(new View.OnClickListener()
      {
        public final void onClick(View paramView)
        {
          WarnUserAboutBackupFragmentDialog_.this.al_().dismiss();
          if ((WarnUserAboutBackupFragmentDialog_.this.getActivity() instanceof WarnUserAboutBackupFragmentDialog.OnConfirmListener))
            ((WarnUserAboutBackupFragmentDialog.OnConfirmListener)WarnUserAboutBackupFragmentDialog_.this.getActivity()).onBackupWarningConfirmed();
        }
      });
    initViews();
  }

  public static final class FragmentBuilder extends GeneratedFragmentBuilder<FragmentBuilder, WarnUserAboutBackupFragmentDialog>
  {
  }
}
