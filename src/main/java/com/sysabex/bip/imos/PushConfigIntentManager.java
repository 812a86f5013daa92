/*
 * Sends a push token carried by an intent to the server as a push configuration request and
 * applies the server's reply to local settings. handle stores the token in pendingValue, sets
 * configInProgress and subscribes to authPresenter.pushConfig. A reply goes to onConfigReceived
 * and a failure goes to onConfigError, and both clear configInProgress. The success path writes
 * identifiers, a token-present flag and VoIP host data to shared preferences, reapplies feature
 * settings, may start a config upload and may reload subscribed channels. Preference keys and log
 * texts are built at run time by ContactNameCursorHelper from one shared character table.
 */
package com.sysabex.bip.imos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.crashlytics.android.core.CrashlyticsCore;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.channel.BipChannelManager;
import com.sysabex.bip.imos.request.PushConfigRequestBean;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Imos.response.PushConfigResponseBean;
import com.sysabex.exception.imos.ConfigNotChangedException;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import javax.inject.Inject;

import o.AppContextHelper;
import com.sysabex.bip.logger.AppLogger;
import shared.AppVersionHelper;
import shared.AudioDeviceHelper;
import o.AuthPresenter;
import shared.ConfigUploadConsumer;
import shared.ConfigUploadSource;
import shared.ConfigUploader;
import shared.FeatureFlags;
import shared.FeatureManager;
import shared.LoginPresenter;
import o.ObservableFactory;
import o.PreferenceStore;
import o.PreferenceStore2;
import shared.SessionState;
import o.StringFormatter;

public class PushConfigIntentManager {
   private static int ChimeBgAudioFullyScrolledIndicatorVisCallback;
   /**
    * Set once by getInstance through the private constructor, so the shared instance's context
    * stays unset; only the Context constructor fills context.
    */
   private static PushConfigIntentManager instance;
   private static int stepResult = 1;
   private static char[] DefaultChannel = {};
   private static long decodeKey = 670585125461582009L;
   @Inject
   public LoginPresenter authPresenter;
   @Inject
   public Lazy<AuthPresenter> imosPresenter;
   @Inject
   public Lazy<MessagingPresenter> messagingPresenterLazy;
   /**
    * When it equals the one-character string built in onConfigReceived, the pending token is
    * passed to AudioDeviceHelper.update; otherwise null is passed.
    */
   public String savedValue;
   public String pendingValue;
   /**
    * Holds the subscription from the latest handle call; each call replaces it.
    */
   public Disposable pushSettings;
   public boolean configInProgress;

   /**
    * The second null check inside the class lock keeps two threads that both saw null from
    * building and injecting two instances.
    */
   public static PushConfigIntentManager getInstance() {
      if (instance == null) {
         synchronized (PushConfigIntentManager.class) {
            if (instance == null) {
               instance = new PushConfigIntentManager();
               BipApplication.getBipApplication().getApplicationComponent().inject(instance);
            }
         }
      }
      return instance;
   }

   private PushConfigIntentManager() {
      this.configInProgress = false;
   }

   /** The push configuration step of one service start, on the app's graph. */
   public PushConfigIntentManager(Context context) {
      this();
      this.context = context;
      // Injection fills authPresenter and the lazy presenters, and handle and onConfigReceived
      // depend on them, so this must run before handle.
      BipApplication.getBipApplication().getApplicationComponent().inject(this);
   }

   private Context context;

   /** Sends the push token the intent carries to the account server; its answer or failure is applied. */
   public void handle(Intent intent) {
      // The extra may be absent; onConfigReceived later tests pendingValue for emptiness to decide
      // the token flag.
      pendingValue = intent.getStringExtra(PushConfigIntentService.TOKEN_EXTRA);
      configInProgress = true;
      // Both handlers are static and get this instance passed in, so they can clear
      // configInProgress and read pendingValue.
      pushSettings = authPresenter.pushConfig(new PushConfigRequestBean(pendingValue, context))
              .subscribe(bean -> onConfigReceived(this, bean), error -> onConfigError(this, error));
   }

   public static void onConfigReceived(PushConfigIntentManager manager, PushConfigResponseBean bean) {
      manager.configInProgress = false;
      AppContextHelper.initialize(BipApplication.getAppContext());
      AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, ContactNameCursorHelper('\0', 10, 0).intern(), ContactNameCursorHelper('\u6479', 20, 169).intern(), null);
      SharedPreferences.Editor editor = PreferenceStore2.getPreferences().edit();
      // The encrypted id is stored, and it also becomes the crash-report user id only when the
      // Crashlytics flag is on.
      if (bean.getEncryptedId() != null) {
         int step = ChimeBgAudioFullyScrolledIndicatorVisCallback + 11;
         stepResult = step % 128;
         editor.putString(ContactNameCursorHelper('\0', 16, 189).intern(), bean.getEncryptedId());
         if (FeatureFlags.isCrashlyticsEnabled()) {
            CrashlyticsCore.getInstance().setUserIdentifier(bean.getEncryptedId());
         }
      }

      if (bean.getAnalyticId() != null) {
         int step = ChimeBgAudioFullyScrolledIndicatorVisCallback + 79;
         stepResult = step % 128;
         editor.putString(ContactNameCursorHelper('\ufc24', 11, 205).intern(), bean.getAnalyticId());
         // The analytic id is kept in two stores under the same key: the editor's preferences and
         // PreferenceStore.
         PreferenceStore.save(ContactNameCursorHelper('\ufc24', 11, 205).intern(), bean.getAnalyticId(), true);
         step = stepResult + 125;
         ChimeBgAudioFullyScrolledIndicatorVisCallback = step % 128;
      }

      // The token flag is true only for a non-empty token, and the app version code is stored only
      // in that case.
      boolean hasPendingValue = !StringFormatter.isEmpty(manager.pendingValue);
      editor.putBoolean(ContactNameCursorHelper('\ua0e2', 24, 216).intern(), hasPendingValue);
      if (hasPendingValue) {
         editor.putInt(ContactNameCursorHelper('\0', 25, 240).intern(), AppVersionHelper.getVersionCode(BipApplication.getAppContext()));
      }

      String features;
      if (bean.getFeatures() == null) {
         features = "";
      } else {
         int step = stepResult + 79;
         ChimeBgAudioFullyScrolledIndicatorVisCallback = step % 128;
         features = bean.getFeatures().toString();
         if (step % 2 != 0) {
            int length = ((Object[]) null).length;
         }
      }

      // Missing VoIP hosts are stored as an empty string rather than leaving the old value.
      String voipHosts = bean.getVoipHosts() != null ? bean.getVoipHosts().toString() : "";
      editor.putString(ContactNameCursorHelper('\0', 14, 265).intern(), voipHosts);
      editor.apply();
      FeatureManager.reset();
      FeatureManager.applyFeatures(features);
      AppLogger.INSTANCE.log(0, BIPLogSeverity.DEBUG, ContactNameCursorHelper('\0', 10, 0).intern(), ContactNameCursorHelper('\uf84b', 35, 279).intern() + bean.toString(), null);
      // A new uploader is started only when none is running; errors from the source go to
      // Functions.ON_ERROR_MISSING.
      if (!ConfigUploader.isRunning()) {
         ConfigUploader uploader = new ConfigUploader();
         ObservableFactory.wrap(Observable.wrap(ConfigUploadSource.SOURCE)).subscribe(new ConfigUploadConsumer(uploader), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      }

      AudioDeviceHelper.update(BipApplication.getAppContext(), ContactNameCursorHelper('\u0ea7', 1, 314).intern().equals(manager.savedValue) ? manager.pendingValue : null);
      MessagingPresenter presenter = manager.messagingPresenterLazy.get();
      // Channels are reloaded only while a session is active and the messaging connection is not
      // yet synced.
      if (SessionState.isActive() && !presenter.connection.getState().isSynced()) {
         BipChannelManager.getInstance().loadSubscribedChannels();
      }
   }

   /**
    * Clears configInProgress and the token flag for any failure. ConfigNotChangedException is
    * logged at INFO and every other error at ERROR with its throwable.
    */
   public static void onConfigError(PushConfigIntentManager manager, Throwable error) {
      int step = ChimeBgAudioFullyScrolledIndicatorVisCallback + 79;
      stepResult = step % 128;
      manager.configInProgress = false;
      if (!(error instanceof ConfigNotChangedException)) {
         AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, ContactNameCursorHelper('\0', 10, 0).intern(), ContactNameCursorHelper('\u6536', 11, 334).intern(), error);
      } else {
         step = stepResult + 113;
         ChimeBgAudioFullyScrolledIndicatorVisCallback = step % 128;
         if (step % 2 != 0) {
            AppLogger.INSTANCE.logWithArgs(1, BIPLogSeverity.INFO, ContactNameCursorHelper('\0', 118, 1).intern(), ContactNameCursorHelper('\u9725', 88, 17361).intern(), null, new Object[1]);
         } else {
            AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, ContactNameCursorHelper('\0', 10, 0).intern(), ContactNameCursorHelper('\u9725', 19, 315).intern(), null);
         }
      }

      // Uses the same key as the token flag written on success, so a failed request leaves the
      // flag false.
      PreferenceStore2.getPreferences().edit().putBoolean(ContactNameCursorHelper('\ua0e2', 24, 216).intern(), false).apply();
      AudioDeviceHelper.update(BipApplication.getAppContext(), null);
   }

   // Decodes an obfuscated string from the character table starting at the given offset.
   public static String ContactNameCursorHelper(char mask, int length, int offset) {
      char[] chars = new char[length];

      for (int index = 0; index < length; ++index) {
         int step = ChimeBgAudioFullyScrolledIndicatorVisCallback + 115;
         stepResult = step % 128;
         // The XOR is done in long; the int then char casts keep only the low 16 bits.
         chars[index] = (char) (int) (DefaultChannel[offset + index] ^ index * decodeKey ^ mask);
         step = ChimeBgAudioFullyScrolledIndicatorVisCallback + 47;
         stepResult = step % 128;
      }

      return new String(chars);
   }

   public static void warmUp() {
      int step = ChimeBgAudioFullyScrolledIndicatorVisCallback + 27;
      stepResult = step % 128;
      if (step % 2 != 0) {
         return;
      }

      int length = ((Object[]) null).length;
   }
}
