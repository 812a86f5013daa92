/*
 * Asks for a passcode whenever a subclass screen resumes while the shared lock flag is set. A
 * lifecycle observer registers the result launcher on ON_CREATE, and onResume launches it.
 * onPasscodeResult clears the lock on success or closes the task's screens on a cancel.
 * inputPasscodeActivityResult must be assigned before the lifecycle reaches CREATED.
 */
package com.sysabex.core_ui.passcode;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.passcode.PasscodeInputActivity;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.components.BipThemeActivity;
import com.sysabex.biputil.ImageAndGifItemsCollector;
import com.sysabex.biputil.PasscodeResultCallback;

public abstract class BipPasscodeActivity extends BipThemeActivity {
   // Registers the passcode input launcher when the activity is created
   public final DefaultLifecycleObserver launcherObserver = new DefaultLifecycleObserver() {
      @Override
      public final void onCreate(LifecycleOwner owner) {
         // If the contract is still null, the helper is called and throw null follows, so this
         // branch never completes normally.
         PasscodeActivityResultContract.InputPasscodeActivityResult contract = BipPasscodeActivity.this.inputPasscodeActivityResult;
         if (contract == null) {
            NullChecks.throwUninitialized("inputPasscodeActivityResult");
            throw null;
         } else {
            // Registering at CREATED keeps the launcher registered before the activity is STARTED,
            // which registerForActivityResult requires.
            ActivityResultLauncher launcher = BipPasscodeActivity.this.registerForActivityResult(contract, new PasscodeResultCallback(BipPasscodeActivity.this));
            BipPasscodeActivity.this.inputPasscodeLauncher = launcher;
         }
      }

      // The remaining overrides only defer to the interface defaults.
      @Override
      public final void onDestroy(LifecycleOwner owner) {
         DefaultLifecycleObserver.super.onDestroy(owner);
      }

      @Override
      public final void onPause(LifecycleOwner owner) {
         DefaultLifecycleObserver.super.onPause(owner);
      }

      @Override
      public final void onResume(LifecycleOwner owner) {
         DefaultLifecycleObserver.super.onResume(owner);
      }

      @Override
      public final void onStart(LifecycleOwner owner) {
         DefaultLifecycleObserver.super.onStart(owner);
      }

      @Override
      public final void onStop(LifecycleOwner owner) {
         DefaultLifecycleObserver.super.onStop(owner);
      }
   };
   public ActivityResultLauncher inputPasscodeLauncher;
   public PasscodeActivityResultContract.InputPasscodeActivityResult inputPasscodeActivityResult;

   /**
    * Instances of PasscodeInputActivity return false, so the input screen does not launch another
    * input screen from its own onResume.
    */
   public boolean isPasscodeRequired() {
      boolean required;
      if (this instanceof PasscodeInputActivity) {
         required = false;
      } else {
         required = true;
      }

      return required;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Added after super.onCreate, the observer gets ON_CREATE once the lifecycle moves to
      // CREATED, which is when it registers the launcher.
      this.getLifecycle().addObserver(this.launcherObserver);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.getLifecycle().removeObserver(this.launcherObserver);
   }

   /**
    * OK clears the lock before calling onPasscodeSuccess. A cancel calls finishAffinity only while
    * still locked and keepOpen is false. Any other result is ignored.
    */
   public void onPasscodeResult(PasscodeActivityResultContract.Result result) {
      if (NullChecks.areEqual(result, PasscodeActivityResultContract.Result.OK)) {
         ImageAndGifItemsCollector.setLocked(false);
         AppLogger.log("BipPasscodeActivity", "Passcode - input Result.OK");
         this.onPasscodeSuccess();
      } else if (result instanceof PasscodeActivityResultContract.Result.Canceled) {
         AppLogger.log("BipPasscodeActivity", "Passcode - input Result.CANCELED");
         if (ImageAndGifItemsCollector.isLocked() && !((PasscodeActivityResultContract.Result.Canceled) result).keepOpen) {
            this.finishAffinity();
         }
      }

   }

   /**
    * Empty hook for subclasses, run after a successful input.
    */
   public void onPasscodeSuccess() {
   }

   @Override
   public void onResume() {
      super.onResume();
      // Checked on every resume, so each return to a locked screen launches Input(true) again.
      if (this.isPasscodeRequired() && ImageAndGifItemsCollector.isLocked()) {
         ActivityResultLauncher launcher = this.inputPasscodeLauncher;
         if (launcher == null) {
            NullChecks.throwUninitialized("inputPasscodeLauncher");
            throw null;
         }

         launcher.launch(new PasscodeActivityResultContract.Request.Input(true));
      }

   }
}
