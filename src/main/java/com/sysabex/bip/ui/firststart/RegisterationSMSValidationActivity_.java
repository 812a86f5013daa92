/*
 * Activity subclass that wires up the SMS validation screen's views, click and text listeners, and
 * intent extras, plus a builder for launching it. In onCreate, the instance's own view-change
 * notifier is swapped in while init_ runs, so the activity registers itself on that notifier and
 * reads its extras before super.onCreate. Setting the layout afterwards fires the notifier, which
 * calls onViewChanged to bind each view and listener and then initViews. A new intent passed to
 * setIntent re-reads the extras.
 */
package com.sysabex.bip.ui.firststart;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.R;
import com.sysabex.biputil.ui.base.components.BipEditText;
import com.sysabex.biputil.ui.base.components.BipLinearlayout;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.biputil.ui.base.components.BipToolbar;

import common.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterationSMSValidationActivity_
  extends RegisterationSMSValidationActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Public names of the intent extra keys; injectExtras_ and the IntentBuilder use the same string
   * literals directly, so a change here must be matched in both places.
   */
  public static final String EXTRACOUNTRYCODE_EXTRA = "EXTRA_COUNTRY_CODE";
  public static final String EXTRAIVRSMSENABLED_EXTRA = "EXTRA_IVR_SMS_ENABLED";
  public static final String EXTRAMSISDN_EXTRA = "EXTRA_MSISDN";
  /**
   * Per-instance notifier; the setContentView overrides fire it, which is what drives
   * onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Runs while onViewChangedNotifier_ is the current notifier, so the static register call
   * attaches this activity to it. The extras are injected before init so that init can already see
   * them.
   */
  private void init_(Bundle bundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
    init();
  }
  
  public static IntentBuilder intent(Context context)
  {
    return new IntentBuilder(context);
  }
  
  public static IntentBuilder intent(Fragment fragment)
  {
    return new IntentBuilder(fragment);
  }
  
  public static IntentBuilder intent(androidx.fragment.app.Fragment fragment)
  {
    return new IntentBuilder(fragment);
  }
  
  public void onCreate(Bundle bundle)
  {
    // The previous notifier is saved so it can be restored right after super.onCreate; the
    // registration in init_ therefore lands only on this instance's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after the notifier is restored; the override below still notifies
    // onViewChangedNotifier_, so onViewChanged runs here with the views of this layout.
    setContentView(2131493174);
  }
  
  /**
   * Each lookup may return null if the layout lacks that id, so listeners are attached only when
   * their view exists. initViews runs last, once every field is assigned.
   */
  public void onViewChanged(HasViews viewFinder)
  {
    progress = ((ProgressBar)viewFinder.internalFindViewById(2131297620));
    passText1 = ((BipTextView)viewFinder.internalFindViewById(2131297564));
    passText2 = ((BipTextView)viewFinder.internalFindViewById(2131297565));
    passText3 = ((BipTextView)viewFinder.internalFindViewById(2131297566));
    passText4 = ((BipTextView)viewFinder.internalFindViewById(2131297567));
    passText5 = ((BipTextView)viewFinder.internalFindViewById(2131297568));
    passEditText = ((BipEditText)viewFinder.internalFindViewById(2131297562));
    timerInfoText = ((BipTextView)viewFinder.internalFindViewById(2131296862));
    progressWrapper = ((BipLinearlayout)viewFinder.internalFindViewById(2131297627));
    reSendWrapper = ((BipLinearlayout)viewFinder.internalFindViewById(2131297641));
    reSendWrapperCall = ((BipLinearlayout)viewFinder.internalFindViewById(2131297642));
    headerText = ((TextView)viewFinder.internalFindViewById(2131297182));
    toolbar = ((BipToolbar)viewFinder.internalFindViewById(R.id.toolbar));
    if (reSendWrapper != null) {
      reSendWrapper.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          RegisterationSMSValidationActivity_.this.reSendWrapper();
        }
      });
    }
    if (reSendWrapperCall != null) {
      reSendWrapperCall.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          RegisterationSMSValidationActivity_.this.reSendWrapperCall();
        }
      });
    }
    // The same id as passEditText is looked up again as a plain TextView so the anonymous watcher
    // can capture it as a final local.
    final TextView passEditTextView = (TextView)viewFinder.internalFindViewById(2131297562);
    if (passEditTextView != null) {
      passEditTextView.addTextChangedListener(new TextWatcher()
      {
        public void afterTextChanged(Editable editable) {}
        
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        
        // Only onTextChanged forwards to the activity, once for every edit, with the full current
        // text; the other two callbacks do nothing.
        public void onTextChanged(CharSequence sequence, int start, int before, int count)
        {
          RegisterationSMSValidationActivity_.this.onPassEditText(passEditTextView, sequence);
        }
      });
    }
    initViews();
  }
  
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view)
  {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  /**
   * Keeps the extra fields in step when the intent is replaced after creation.
   */
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    injectExtras_();
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  /**
   * A field is overwritten only when its key is present, so a missing key keeps the earlier value
   * instead of clearing it. A null extras bundle changes nothing.
   */
  private void injectExtras_()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      if (extras.containsKey("EXTRA_MSISDN")) {
        EXTRA_MSISDN = extras.getString("EXTRA_MSISDN");
      }
      if (extras.containsKey("EXTRA_COUNTRY_CODE")) {
        EXTRA_COUNTRY_CODE = extras.getString("EXTRA_COUNTRY_CODE");
      }
      if (extras.containsKey("EXTRA_IVR_SMS_ENABLED")) {
        EXTRA_IVR_SMS_ENABLED = extras.getString("EXTRA_IVR_SMS_ENABLED");
      }
    }
  }
  
  /**
   * The fragment constructors take their context from fragment.getActivity() and keep the fragment
   * so that results go back to it.
   */
  public static class IntentBuilder
    extends ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;
    
    public IntentBuilder(Context context)
    {
      super(context, RegisterationSMSValidationActivity_.class);
    }
    
    public IntentBuilder(Fragment fragment)
    {
      super(fragment.getActivity(), RegisterationSMSValidationActivity_.class);
      this.fragment = fragment;
    }
    
    public IntentBuilder(androidx.fragment.app.Fragment fragment)
    {
      super(fragment.getActivity(), RegisterationSMSValidationActivity_.class);
      supportFragment = fragment;
    }
    
    /**
     * Picks the launcher in a fixed order: support fragment, then platform fragment, then an
     * Activity context. Any other context falls back to startActivity, where requestCode is
     * ignored and no result is returned.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      if (supportFragment != null)
      {
        supportFragment.startActivityForResult(intent, requestCode);
        return new PostActivityStarter(context);
      }
      if (fragment != null)
      {
        fragment.startActivityForResult(intent, requestCode, options);
        return new PostActivityStarter(context);
      }
      if ((context instanceof Activity))
      {
        ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, options);
        return new PostActivityStarter(context);
      }
      context.startActivity(intent, options);
      return new PostActivityStarter(context);
    }
    
    public IntentBuilder withCountryCode(String countryCode)
    {
      return extra("EXTRA_COUNTRY_CODE", countryCode);
    }
    
    public IntentBuilder withIvrSmsEnabled(String ivrSmsEnabled)
    {
      return extra("EXTRA_IVR_SMS_ENABLED", ivrSmsEnabled);
    }
    
    public IntentBuilder withMsisdn(String msisdn)
    {
      return extra("EXTRA_MSISDN", msisdn);
    }
  }
}
