/*
 * Generated subclass that adds view binding to the backup-warning dialog fragment. onCreate
 * registers this fragment with its own notifier, and onCreateView keeps the root view, inflating
 * the backup-warning layout when the base class supplies none. onViewCreated then fires the
 * notifier, which calls onViewChanged to look up the OK button and second text view, wire the OK
 * click and run initViews. onDestroyView drops the root and both bound views, so
 * internalFindViewById returns null until a view is created again.
 */
package com.sysabex.bip.ui.backup.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sysabex.bip.R;

import o.GeneratedFragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WarnUserAboutBackupFragmentDialog_ extends WarnUserAboutBackupFragmentDialog
  implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier injectHelper = new OnViewChangedNotifier();

  /**
   * The instance notifier is made current only for super.onCreate, so the registration lands on
   * it. The previous notifier is restored afterwards, so other fragments being created keep their
   * own.
   */
  public final void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier localHolder = this.injectHelper;
    OnViewChangedNotifier localHolder1 = OnViewChangedNotifier.replaceNotifier(localHolder);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localHolder1);
  }

  public final <T extends android.view.View> T internalFindViewById(int paramInt)
  {
    if (this.rootView == null)
      return null;
    return this.rootView.findViewById(paramInt);
  }

  /**
   * Passing false to inflate leaves attaching the view to the fragment system.
   */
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

  /**
   * Must follow super.onViewCreated, since onViewChanged reads views through rootView, which
   * onCreateView has set by now.
   */
  public final void onViewCreated(android.view.View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.injectHelper.notifyViewChanged(this);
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

  public final void onViewChanged(HasViews paramViews)
  {
    // The result is discarded, so no field holds this view.
    paramViews.internalFindViewById(R.id.txt_phone);
    this.okButton = ((Button)paramViews.internalFindViewById(R.id.btn_ok));
    this.secondTextView = ((TextView)paramViews.internalFindViewById(R.id.txtSecond));
    // A layout without btn_ok leaves no click listener.
    if (this.okButton != null)
      this.okButton.setOnClickListener(new View.OnClickListener()
      {
        public final void onClick(View paramView)
        {
          // The dialog closes first; the activity hears of the confirmation only if it implements
          // OnConfirmListener, and otherwise the click just closes.
          WarnUserAboutBackupFragmentDialog_.this.requireDialog().dismiss();
          if ((WarnUserAboutBackupFragmentDialog_.this.getActivity() instanceof WarnUserAboutBackupFragmentDialog.OnConfirmListener))
            ((WarnUserAboutBackupFragmentDialog.OnConfirmListener)WarnUserAboutBackupFragmentDialog_.this.getActivity()).onBackupWarningConfirmed();
        }
      });
    // Runs last, so initViews sees both bound fields.
    initViews();
  }

  public static final class FragmentBuilder extends GeneratedFragmentBuilder<FragmentBuilder, WarnUserAboutBackupFragmentDialog>
  {
  }
}
