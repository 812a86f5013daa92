/*
 * Profile screen where the user sets an avatar and a display name, saves both, then moves on to
 * restore, backup choice or the main screen. onCreate binds the views, draws a placeholder avatar
 * and requests permissions. The permission callbacks and avatar callbacks call back in through the
 * static access and helper methods. The done menu item checks the name, uploads any picked image,
 * then calls saveProfile. saveProfile chains the nickname update with a profile save, and on
 * success access$3500 sends analytics and picks the next screen. Many methods also advance the
 * shared stateIndex/stateCursor counters, and some branches are chosen by the parity of those
 * counters.
 */
package com.sysabex.bip.ui.firststart;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.snackbar.Snackbar;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.avatar.AvatarChooserDialog;
import com.sysabex.bip.ui.avatar.ProfileAvatarOperation;
import com.sysabex.bip.ui.backup.BackupChooseActivity;
import com.sysabex.bip.ui.backup.RestoreActivity;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import o.IntentFactory;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Imos.response.TosApprovalResponseBean;
import com.sysabex.exception.NetworkConnectionException;

import dagger.Lazy;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableTimeoutTimed;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import o.ActivityComposer;
import o.AlertMenuBuilder;
import common.AnalyticsEvent;
import o.AppDataHolder;
import com.sysabex.bip.logger.AppLogger;
import common.AudioDeviceHelper;
import common.AudioRouteManager;
import o.AuthCodeApi;
import common.AvatarActivityResult;
import common.AvatarClickListener;
import com.sysabex.bip.image.AvatarLoader;
import common.AvatarOperation;
import common.AvatarPickedCallback;
import common.AvatarPicker;
import common.BackupApi;
import unnamed.BackupPresenter;
import o.BaseObserver;
import o.CallEventTracker;
import o.CameraPermissions;
import common.ConnectionErrorConsumer;
import common.ConnectionFlatMapper;
import common.ConnectionNextConsumer;
import common.ConnectionResultConsumer;
import o.ContactGroupLoader;
import common.IdLookup;
import common.IdLookupConsumer;
import com.sysabex.data.util.JidUtils;
import common.NicknameDefaults;
import common.NicknameUpdateConsumer;
import o.ObservableFactory;
import com.sysabex.biputil.permission.PermissionManager;
import common.PostRegistrationTasks;
import o.PredicateConstants;
import o.PreferenceStore;
import o.PreferenceStore2;
import common.ProfileFetchConsumer;
import common.ProfileSaveErrorConsumer;
import common.ProfileSaveErrorResume;
import common.ProfileSaveFlatMapper;
import common.ProfileSaveNextConsumer;
import common.ProfileSaveSource;
import common.ProfileSaveSubscribeConsumer;
import common.ProfileService;
import common.RetryClickListener;
import o.SchedulerComposer;
import common.ScreenTracker;
import common.StartupCheckConsumer;
import common.StartupCheckErrorConsumer;
import common.StartupCheckSource;
import o.StringFormatter;
import o.ToastUtil;
import common.UserSessionInitializer;
import common.XteaCipher;

import o.bNs;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.ObservableSource;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.schedulers.Schedulers;
import androidx.appcompat.widget.Toolbar;
import com.sysabex.biputil.ui.base.components.BipButton;
import com.sysabex.biputil.ui.base.components.BipEditText;
import com.sysabex.biputil.ui.base.components.BipImageView;
import androidx.core.content.ContextCompat;

public class MyProfileActivity extends BaseFragmentActivity {

   // counters that drive the branch selection spread through this class
   static int stateIndex;
   static int stateCursor = 1;

   /**
    * Table that decodeString reads from; each output character comes from one entry, starting at
    * the begin index the caller passes.
    */
   private static char[] RUNNING = {};
   /**
    * Multiplier that decodeString mixes with each character's position.
    */
   private static long INSTANCE = 990740986052410520L;

   /**
    * Injected by getComponent().inject in onCreate; it is only resolved when getBackupObservable
    * asks for the backup check.
    */
   @Inject
   public Lazy<BackupPresenter> backupPresenterLazy;

   /**
    * Image picked on the device but not yet uploaded. setAvatar sets it and the chooser's remove
    * path clears it. While it is non-null, the done action uploads it before saving the name.
    */
   protected AvatarPicker.Selection avatarSource;
   /**
    * Bound in onCreate to profilEditUserName. fillProfile fills it, and onOptionsItemSelected and
    * saveProfile read the name to save from it.
    */
   private EditText userNameField;
   protected Toolbar toolbar;
   /** The older profile layout's views (fragment_my_profile), bound by the generated MyProfileActivity_. */
   protected BipImageView mUserAvatarView;
   /**
    * A separate view from userNameField; only initViews reads it.
    */
   protected BipEditText userName;
   protected BipButton btn_facebook_profile;
   /**
    * The avatar image bound in onCreate. loadAvatar, setAvatar and fillProfile all draw into it.
    */
   private ImageView avatarView;
   /**
    * Set by fillProfile when a stored avatar URL is non-empty. It decides the first showChooser
    * argument and whether removing the avatar goes through the server.
    */
   boolean hasAvatar = false;
   /**
    * Jid of the current user. It is set in onCreate before anything reads it, and it is used for
    * avatar upload and avatar loading.
    */
   String profileId = null;
   /**
    * Created on first use in updateAvatarDialog and reused after that, so its permission checker
    * and state persist across clicks.
    */
   private AvatarChooserDialog avatarDialog = null;

   /**
    * Static accessor the nested callback classes use to reach hostActivity. Like the other access
    * methods here, it also advances the shared counters.
    */
   static Activity access$2400(MyProfileActivity activity) {
      int i = stateIndex + 39;
      stateCursor = i % 128;
      Activity host;
      if (i % 2 != 0) {
         host = activity.hostActivity;
      } else {
         host = activity.hostActivity;
         int length = ((Object[]) null).length;
      }
      return host;
   }

   /**
    * Gives MyProfileActivity$4 the profile jid it uses to build the ProfileAvatarOperation for
    * removal.
    */
   static String access$2500(MyProfileActivity activity) {
      int i = stateIndex + 117;
      stateCursor = i % 128;
      String id;
      if (i % 2 == 0) {
         id = activity.profileId;
         ((MyProfileActivity) null).superHashCode();
      } else {
         id = activity.profileId;
      }
      return id;
   }

   static Activity access$2600(MyProfileActivity activity) {
      int i = stateIndex + 85;
      stateCursor = i % 128;
      Activity host;
      if (i % 2 == 0) {
         host = activity.hostActivity;
         ((MyProfileActivity) null).superHashCode();
      } else {
         host = activity.hostActivity;
      }
      return host;
   }

   /**
    * The avatar upload callbacks save through this. The progress flag passed to saveProfile is
    * whether stateIndex + 83 is even: stateIndex 1 gives 84, so progress is shown.
    */
   static void access$2700(MyProfileActivity activity) {
      int i = stateIndex + 83;
      stateCursor = i % 128;
      activity.saveProfile(i % 2 == 0);
   }

   static Activity access$2800(MyProfileActivity activity) {
      int i = stateIndex + 121;
      stateCursor = i % 128;
      Activity host;
      if (i % 2 != 0) {
         host = activity.hostActivity;
      } else {
         host = activity.hostActivity;
         int length = ((Object[]) null).length;
      }
      int i1 = stateCursor + 113;
      stateIndex = i1 % 128;
      return host;
   }

   /**
    * Gives the save observer the AppDataHolder where the saved status is stored.
    */
   static AppDataHolder access$2900(MyProfileActivity activity) {
      int i1 = stateIndex + 77;
      stateCursor = i1 % 128;
      AppDataHolder appDataHolder;
      if (i1 % 2 != 0) {
         appDataHolder = activity.appDataHolder;
      } else {
         appDataHolder = activity.appDataHolder;
         ((MyProfileActivity) null).superHashCode();
      }
      return appDataHolder;
   }

   /**
    * Called by MyProfileActivity$2 when its permission is granted; it starts the connection-state
    * subscription.
    */
   static void access$3000(MyProfileActivity activity) {
      int i = stateCursor + 111;
      stateIndex = i % 128;
      boolean odd = i % 2 != 0;
      activity.subscribeToPresence();
      if (odd) {
         int i3 = 15 / 0;
      }
      int i3 = stateIndex + 117;
      stateCursor = i3 % 128;
   }

   static Activity access$3100(MyProfileActivity activity) {
      int i = stateCursor + 81;
      stateIndex = i % 128;
      Activity host;
      if (i % 2 == 0) {
         host = activity.hostActivity;
      } else {
         host = activity.hostActivity;
         ((MyProfileActivity) null).superHashCode();
      }
      return host;
   }

   static Activity access$3200(MyProfileActivity activity) {
      int i = stateCursor + 121;
      stateIndex = i % 128;
      Activity host;
      if (i % 2 != 0) {
         host = activity.hostActivity;
         ((MyProfileActivity) null).superHashCode();
      } else {
         host = activity.hostActivity;
      }
      int i1 = stateIndex + 109;
      stateCursor = i1 % 128;
      return host;
   }

   /**
    * Used by the avatar chooser after clearing, so the view falls back to the camera placeholder
    * that loadAvatar draws.
    */
   static void access$3300(MyProfileActivity activity) {
      int i = stateIndex + 119;
      stateCursor = i % 128;
      boolean even = i % 2 == 0;
      activity.loadAvatar();
      if (even) {
         int length = ((Object[]) null).length;
      }
      int i2 = stateCursor + 57;
      stateIndex = i2 % 128;
      if (i2 % 2 != 0) {
         int length = ((Object[]) null).length;
      }
   }

   /**
    * Public bridge that reports this step as done through onStepCompleted.
    */
   public static void completeStep(MyProfileActivity activity) {
      int i = stateCursor + 103;
      stateIndex = i % 128;
      if (i % 2 == 0) {
         activity.onStepCompleted();
      } else {
         activity.onStepCompleted();
         int i1 = 90 / 0;
      }
   }

   static Activity access$3400(MyProfileActivity activity) {
      int i = stateCursor + 95;
      stateIndex = i % 128;
      Activity host = activity.hostActivity;
      int i1 = stateCursor + 63;
      stateIndex = i1 % 128;
      if (i1 % 2 == 0) {
         return host;
      }
      int i2 = 4 / 0;
      return host;
   }

   /** Before the views: the profile is the signed-in user's. */
   void init() {
      profileId = JidUtils.getJid();
   }

   /** The older layout's views once bound: the name field shows the user's name. */
   void initViews() {
      // Guards the case where these views were never bound and userName is still null.
      if (userName != null) {
         userName.setText(JidUtils.getNickname());
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout must be set before the findViewById calls below, or they return null.
      setContentView(R.layout.activity_my_profile);

      // Injection runs before any code below reads an injected Lazy field.
      getComponent().inject(this);

      // profileId must be set before the avatar chooser or the upload can read it.
      profileId = JidUtils.getJid();

      toolbar = (Toolbar) findViewById(R.id.toolbar);
      avatarView = (ImageView) findViewById(R.id.iv_profile_edit);
      userNameField = (EditText) findViewById(R.id.profilEditUserName);
      setSupportActionBar(toolbar);
      // The two parity branches differ only in the setHomeButtonEnabled argument; the up arrow and
      // the title stay off in both.
      if (getSupportActionBar() != null) {
         int i = stateIndex + 67;
         stateCursor = i % 128;
         if (i % 2 != 0) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
         } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
         }
      }

      // The camera placeholder is drawn at once. fillProfile later replaces it if an avatar URL is
      // stored.
      loadAvatar();

      // A stored boolean preference, false by default, decides whether StartupCheckSource runs.
      // When it runs, it uses a SchedulerComposer built on the io scheduler, and results go to
      // StartupCheckConsumer and errors to StartupCheckErrorConsumer.
      if (PreferenceStore2.preferences()
            .getBoolean(decodeString((char) (getResources().getString(R.string.LS_T).substring(0, 4).codePointAt(2) - 36),
                  getApplicationInfo().targetSdkVersion - 5,
                  getResources().getString(R.string.contactUsMailCAPS).substring(5, 22).codePointAt(5) - 92).intern(),
                  false)) {
         Observable observable1 = Observable.create(new StartupCheckSource(this));
         Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(observable1))
               .subscribe(StartupCheckConsumer.INSTANCE, StartupCheckErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      }

      // Only when AudioRouteManager.isEnabled() is the CameraPermissions set requested. Its
      // MyProfileActivity$5 callback reports the outcome to ContactPermissionHandler or shows an
      // explanation dialog.
      if (AudioRouteManager.isEnabled()) {
         PermissionManager nc = getPermissionChecker();
         MyProfileActivity$5 o1 = new MyProfileActivity$5(this);
         String[] ss = CameraPermissions.PERMISSIONS;
         // The request is made on the activity held in the permission checker's activityRef.
         ContactGroupLoader.request(nc.activityRef.get(), ss, o1);
         int i = stateIndex + 29;
         stateCursor = i % 128;
      }

      // Tapping the avatar goes to AvatarClickListener.
      avatarView.setOnClickListener(new AvatarClickListener(this));

      // Reports this screen to CallEventTracker under a name built by decodeString.
      CallEventTracker.trackScreen(decodeString((char) (getApplicationInfo().targetSdkVersion + 36152), getPackageName().length() - 1,
            getPackageName().codePointAt(14) - 105).intern());

      // If that permission is already granted, the request below is skipped. A later grant does
      // the same work as the storage callback's access$3000.
      if (!PermissionManager.isGranted(this, decodeString((char) (getPackageName().codePointAt(12) + 56208),
            getResources().getString(R.string.GLS_S).substring(1, 4).length() + 38,
            getPackageName().codePointAt(5) - 79).intern())) {
         PermissionManager nc = getPermissionChecker();
         // Denial shows the storage-permission explanation that MyProfileActivity$2 builds.
         MyProfileActivity$2 o1 = new MyProfileActivity$2(this);
         String[] ss = {decodeString((char) (getResources().getString(R.string.TICKER_LS_FRRR).substring(1, 4).codePointAt(0)
               + 56205), getPackageName().length() + 25,
               getResources().getString(R.string.GLS_P).substring(1, 4).length() + 35).intern()};
         ContactGroupLoader.request(nc.activityRef.get(), ss, o1);
      }

      // ScreenTracker.track is called last, after all permission requests are made.
      ScreenTracker.track(this);
   }

   /**
    * Returns whether stateIndex + 61 is even; for example stateIndex 3 gives 64, so true.
    */
   @Override
   public final boolean requiresSession() {
      int i = stateIndex + 61;
      stateCursor = i % 128;
      return i % 2 == 0;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      int i = stateCursor + 105;
      stateIndex = i % 128;
      super.onActivityResult(requestCode, resultCode, data);

      // Request code 101 gets only the superclass handling above and no avatar processing.
      if (requestCode == 101) {
         return;
      }
      // A cancelled pick is dropped, so the current avatar and avatarSource stay unchanged.
      if (resultCode == RESULT_CANCELED) {
         int i1 = stateIndex + 103;
         stateCursor = i1 % 128;
         if (i1 % 2 != 0) {
            return;
         }
         ((MyProfileActivity) null).superHashCode();
         return;
      }

      // Every other result goes to AvatarActivityResult, with AvatarPickedCallback receiving the
      // picked image.
      AvatarActivityResult.handle(this, new AvatarPickedCallback(this), requestCode, data);
   }

   /**
    * The public method taking a View matches the android:onClick convention. It closes the screen
    * without saving anything.
    */
   public void HeaderBackClick(View view) {
      int i = stateIndex + 49;
      stateCursor = i % 128;
      finish();
      int i1 = stateIndex + 15;
      stateCursor = i1 % 128;
   }

   /**
    * Redraws the avatar view with the camera placeholder, cropped to a circle.
    */
   final void loadAvatar() {
      boolean safeState = false;
      if (this instanceof Activity) {
         int i1 = stateIndex + 57;
         stateCursor = i1 % 128;
         // On a destroyed activity the redraw happens only when stateIndex + 93 is even. A live
         // activity always redraws.
         if (isDestroyed()) {
            int i4 = stateIndex + 93;
            stateCursor = i4 % 128;
            if (i4 % 2 == 0) {
               safeState = true;
            }
         } else {
            safeState = true;
         }
      } else {
         safeState = true;
      }
      if (!safeState) {
         return;
      }
      RequestManager tasks = (bNs) Glide.with(this);
      ImageView imageView = this.avatarView;
      // Clearing first cancels any pending Glide load into this view, so it cannot overwrite the
      // placeholder later.
      tasks.clear(imageView);
      ((bNs) Glide.with(this)).load(Integer.valueOf(R.drawable.ic_camera_dark_blue)).circleCrop().into(this.avatarView);
   }

   /**
    * Shows a cancelable warning dialog with the given text; it closes when its action is pressed.
    */
   private void showErrorDialog(int textResId) {
      AlertMenuBuilder builder = new AlertMenuBuilder(this);
      builder.title = builder.context.getString(R.string.warning);
      builder.message = builder.context.getString(textResId);
      builder.cancelable = true;
      builder.dismissOnAction = true;
      builder.show();

      int i2 = stateCursor + 113;
      stateIndex = i2 % 128;
   }

   /**
    * Waits for the messaging connection to reach a state accepted by PredicateConstants, then
    * hands it to ConnectionFlatMapper.
    */
   final void subscribeToPresence() {
      MessagingPresenter presenter = messagingPresenter.get();
      // The connection is asked for before subscribing, so connectionState has something to
      // report.
      presenter.connectIfNeeded(0, "MyProfileActivity");
      Observable connectionState = Observable.wrap(messagingPresenter.get().connectionState());
      PredicateConstants predicate = PredicateConstants.INSTANCE;
      ObjectHelper.requireNonNull(predicate, "predicate is null");
      // Only states accepted by PredicateConstants.INSTANCE reach the timeout, and hide() stops
      // operators below from seeing the filtered source's type.
      Observable filtered = connectionState.filter(predicate);
      Observable wrapped = filtered.hide();
      TimeUnit unit = TimeUnit.SECONDS;
      Scheduler scheduler = Schedulers.computation();
      ObjectHelper.requireNonNull(unit, "timeUnit is null");
      ObjectHelper.requireNonNull(scheduler, "scheduler is null");
      // With no fallback, the timeout fails the stream with a TimeoutException if 10 seconds pass
      // without an accepted state. That error reaches ConnectionErrorConsumer. The flatMap
      // arguments match the one-argument flatMap: errors are not delayed, concurrency is unbounded
      // and the default buffer size is used.
      Observable cek1 = Observable.wrap(new ObservableTimeoutTimed<>(wrapped, 10L, unit, scheduler, null))
            .flatMap(new ConnectionFlatMapper(this), false, Integer.MAX_VALUE, Observable.bufferSize());
      ConnectionNextConsumer onNext = ConnectionNextConsumer.INSTANCE;
      Consumer noOp = Functions.emptyConsumer();
      Action noAction = Functions.EMPTY_ACTION;
      // ConnectionNextConsumer sees every mapped value before the scheduler and activity composers
      // apply.
      Observable cek2 = new ObservableDoOnEach<>(cek1, onNext, noOp, noAction, noAction);

      // The io SchedulerComposer is applied first, and ActivityComposer wraps its result.
      Observable composerAppliedObservable = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(cek2));
      Observable composerAppliedObservable2 = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new ActivityComposer(this), "composer is null")).apply(composerAppliedObservable));
      ConnectionErrorConsumer onError = new ConnectionErrorConsumer(this);
      Consumer noOp1 = Functions.emptyConsumer();
      Action noAction1 = Functions.EMPTY_ACTION;
      // ConnectionErrorConsumer runs for any upstream error, including the timeout, before the
      // subscriber below sees it.
      Observable cek4 = new ObservableDoOnEach<>(composerAppliedObservable2, noOp1, onError, noAction1, noAction1);

      // The subscription is kept in getDisposables() with the screen's other subscriptions.
      // Results go to ConnectionResultConsumer.
      getDisposables().add(cek4.subscribe(new ConnectionResultConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
      int i2 = stateIndex + 97;
      stateCursor = i2 % 128;
      if (i2 % 2 != 0) {
         return;
      }
      int i3 = 2 / 0;
   }

   /**
    * Saves the name typed in userNameField. When showProgress is true,
    * ProfileSaveSubscribeConsumer runs at subscription time.
    */
   private void saveProfile(boolean showProgress) {
      // The name is read once here, so edits made while the save runs are not sent.
      String fullName = userNameField.getText().toString();
      Observable saveSource = Observable.create(new ProfileSaveSource(this));
      ProfileSaveErrorResume resume = ProfileSaveErrorResume.INSTANCE;
      ObjectHelper.requireNonNull(resume, "resumeFunction is null");
      // If the save source fails, it switches to whatever ProfileSaveErrorResume returns instead
      // of failing directly.
      Observable resumedSave = saveSource.onErrorResumeNext(resume);
      MessagingPresenter presenter = messagingPresenter.get();
      Observable nicknameUpdate = Observable.wrap(presenter.setProfileName(fullName, null));
      NicknameUpdateConsumer nicknameConsumer = new NicknameUpdateConsumer(presenter, fullName);
      Consumer noOp = Functions.emptyConsumer();
      Action noAction = Functions.EMPTY_ACTION;
      // The profile save starts only after setProfileName emits, because flatMap subscribes to
      // resumedSave for each nickname item. NicknameUpdateConsumer sees that item first.
      Observable updateProfileObservable = ObservableFactory.withSchedulers(new ObservableDoOnEach<>(nicknameUpdate, nicknameConsumer, noOp, noAction, noAction)
            .flatMap(new ProfileSaveFlatMapper(resumedSave), false, Integer.MAX_VALUE, Observable.bufferSize()));
      // The progress hook is added only when the caller asks for it.
      if (showProgress) {
         ProfileSaveSubscribeConsumer onSubscribe = new ProfileSaveSubscribeConsumer(this);
         Action onDispose = Functions.EMPTY_ACTION;
         ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
         ObjectHelper.requireNonNull(onDispose, "onDispose is null");
         updateProfileObservable = updateProfileObservable.doOnLifecycle(onSubscribe, onDispose);
      }
      ProfileSaveErrorConsumer onError = new ProfileSaveErrorConsumer(this);
      Consumer noOp1 = Functions.emptyConsumer();
      Action noAction1 = Functions.EMPTY_ACTION;
      // Because cek5 wraps cek4, an error reaches ProfileSaveErrorConsumer before the observer's
      // onError, and each value reaches ProfileSaveNextConsumer before onNext.
      Observable cek4 = new ObservableDoOnEach<>(updateProfileObservable, noOp1, onError, noAction1, noAction1);
      ProfileSaveNextConsumer onNext = new ProfileSaveNextConsumer(this);
      Consumer noOp2 = Functions.emptyConsumer();
      Action noAction2 = Functions.EMPTY_ACTION;
      // Runs ProfileSaveNextConsumer on each value before the observer's onNext.
      Observable cek5 = new ObservableDoOnEach<>(cek4, onNext, noOp2, noAction2, noAction2);
      MyProfileActivity profileActivity = this;
      // The observer's subscription goes into getDisposables() with the others.
      getDisposables().add((Disposable) cek5.subscribeWith(new BaseObserver() {
         private static int observerCursor = 1;
         private static int observerIndex;
         private static int[] cipherKey = {};

         @Override
         public final void onNext(Object value) {
            // The stream's values are cast to String here, so upstream must emit strings. Progress
            // is hidden before the logging and navigation.
            String newNickName = (String) value;
            profileActivity.setProgressVisible(false);
            String tag = decodeInts(new int[]{}, 17).intern();
            String message = new StringBuilder()
                  .append(decodeInts(new int[]{}, 33).intern())
                  .append(newNickName)
                  .append(decodeInts(new int[]{}, 19).intern()).toString();
            AppLogger.Companion.log(0, BIPLogSeverity.INFO, tag, message, null);
            // The emitted value is parsed as an int and stored as the status, then access$3500
            // moves on from this screen.
            MyProfileActivity.access$2900(profileActivity).setStatus(Integer.parseInt(newNickName));
            MyProfileActivity.access$3500(profileActivity);
            int i2 = observerCursor + 41;
            observerIndex = i2 % 128;
         }

         // Both parity branches log the error and choose the same toast; they differ only in which
         // log call they use.
         @Override
         public final void onError(Throwable e) {
            int i = observerCursor + 111;
            observerIndex = i % 128;
            int messageRes;
            if (i % 2 != 0) {
               String tag = decodeInts(new int[]{}, 119).intern();
               String message = decodeInts(new int[]{}, 126).intern();
               AppLogger.Companion.logWithArgs(1, BIPLogSeverity.ERROR, tag, message, e, new Object[1]);
               // A NetworkConnectionException skips this return and gets the connectivity message
               // below. Any other error gets the generic popup.
               if (!(e instanceof NetworkConnectionException)) {
                  messageRes = R.string.generic_error_popup;
                  ToastUtil.make(messageRes, 0).toast.show();
                  return;
               }
            } else {
               String tag = decodeInts(new int[]{}, 17).intern();
               String message = decodeInts(new int[]{}, 12).intern();
               AppLogger.Companion.log(0, BIPLogSeverity.ERROR, tag, message, e);
               if (!(e instanceof NetworkConnectionException)) {
                  messageRes = R.string.generic_error_popup;
                  ToastUtil.make(messageRes, 0).toast.show();
                  return;
               }
            }
            int i2 = observerIndex + 31;
            observerCursor = i2 % 128;
            // Reached only for NetworkConnectionException.
            messageRes = R.string.internet_connectivity;
            ToastUtil.make(messageRes, 0).toast.show();
         }

         // decodes pairs of ints into four characters each with the cipher key
         private static String decodeInts(int[] input, int len) {
            int i1 = observerIndex + 21;
            observerCursor = i1 % 128;
            char[] temp;
            char[] result;
            int[] key;
            if (i1 % 2 != 0) {
               temp = new char[4];
               result = new char[input.length << 1];
               key = cipherKey.clone();
            } else {
               temp = new char[4];
               result = new char[input.length * 1];
               key = cipherKey.clone();
            }
            int i3 = observerCursor + 57;
            observerIndex = i3 % 128;
            // Each pair of ints becomes four chars, the high then low 16 bits of each. For example
            // input[0] = 0x00410042 gives temp[0] = 0x41 and temp[1] = 0x42.
            for (int i5 = 0; i5 < input.length; i5 += 2) {
               temp[0] = (char) (input[i5] >> 16);
               temp[1] = (char) input[i5];
               temp[2] = (char) (input[i5 + 1] >> 16);
               temp[3] = (char) input[i5 + 1];
               // The key is cloned per call, so cipherKey itself is never handed to the cipher.
               XteaCipher.apply(temp, key, false);
               result[i5 << 1] = temp[0];
               result[(i5 << 1) + 1] = temp[1];
               result[(i5 << 1) + 2] = temp[2];
               result[(i5 << 1) + 3] = temp[3];
            }
            // Only the first len characters are returned, so len must not exceed the decoded
            // length.
            return new String(result, 0, len);
         }
      }));
      int i = stateCursor + 91;
      stateIndex = i % 128;
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      int i = stateIndex + 17;
      stateCursor = i % 128;
      // The done item is inflated before the superclass adds its own items.
      getMenuInflater().inflate(R.menu.menu_action_done, menu);

      boolean ret = super.onCreateOptionsMenu(menu);

      int i2 = stateCursor + 99;
      stateIndex = i2 % 128;
      if (i2 % 2 == 0) {
         return ret;
      }
      int i3 = 98 / 0;
      return ret;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Only the done item is handled here; every other item goes to the superclass.
      if (item.getItemId() != R.id.action_done) {
         return super.onOptionsItemSelected(item);
      }
      int i = stateIndex + 15;
      stateCursor = i % 128;

      String newName;
      boolean tooLong;
      // The length limit after trimming depends on the counter's parity: 25 in this branch and 101
      // in the other.
      if (i % 2 != 0) {
         EditText editText = userNameField;
         Editable editable = editText.getText();
         newName = editable.toString();
         tooLong = newName.trim().length() > 25;
      } else {
         newName = userNameField.getText().toString();
         tooLong = newName.trim().length() > 101;
      }

      boolean saveState;
      // A name over the limit shows the maximum-length warning and does not save.
      if (tooLong) {
         int i2 = stateCursor + 99;
         stateIndex = i2 % 128;
         showErrorDialog(R.string.max_nickname_lenght);
         saveState = false;
      } else if (newName.trim().length() != 0) {
         saveState = true;
      } else {
         showErrorDialog(R.string.empty_username_warning_message);
         saveState = false;
      }

      if (saveState) {
         // A picked image is uploaded first, and the name is saved from the upload callback
         // instead of at once.
         if (avatarSource != null) {
            getApplicationContext();
            String userJid = profileId;
            MyProfileActivity activity = this;
            // Progress shows when the upload starts. Both completion and failure end in
            // access$2700, so the name is saved even when the upload fails.
            new ProfileAvatarOperation(userJid).requestProfileAvatar(avatarSource.path, new AvatarOperation.Callback() {
               @Override
               public final void onComplete() {
                  MyProfileActivity.access$2700(activity);
               }

               @Override
               public final void onStart() {
                  activity.setProgressVisible(true);
               }

               @Override
               public final void onFailure() {
                  activity.setProgressVisible(false);
                  Snackbar.make(activity.findViewById(R.id.my_profile_container),
                        activity.getString(R.string.profilePhotoDeleteFailed), Snackbar.LENGTH_SHORT).show();
                  // After the failure snackbar, the save still goes ahead.
                  MyProfileActivity.access$2700(activity);
               }
            });
         } else {
            // With no pending image, the name is saved at once, with progress shown.
            saveProfile(true);
         }
         // Returning true consumes the done click, whether saving starts now or after the upload.
         return true;
      }
      int i2 = stateCursor + 73;
      stateIndex = i2 % 128;
      // false after a validation warning, so the click is not treated as handled.
      return false;
   }

   /**
    * Runs after a successful save. It clears a stored flag, initializes the user session, sends
    * analytics, then opens the next screen and finishes this one.
    */
   static void access$3500(MyProfileActivity activity) {
      int i = stateIndex + 45;
      stateCursor = i % 128;

      // Writes Boolean.FALSE under a key built by decodeString.
      PreferenceStore.put(decodeString((char) (activity.getResources().getString(R.string.TICKER_GLS_T).substring(2, 4).length() - 2),
            activity.getApplicationInfo().targetSdkVersion + 3, activity.getPackageName().codePointAt(14) - 26)
            .intern(), Boolean.FALSE);

      // UserSessionInitializer.initialize runs before the analytics and the navigation below.
      UserSessionInitializer.initialize(activity.hostActivity);

      // The stored id is trimmed, so an id made only of whitespace counts as missing.
      String storedId = AudioDeviceHelper.getId().trim();
      String empty = "";
      if (storedId.equals("")) {
         Context applicationContext = activity.getApplicationContext();
         // With no id, the lookup runs asynchronously. MyProfileActivity$1 logs, sends and tracks
         // its event when the lookup finishes, and navigation below does not wait for it.
         MyProfileActivity$1 o1 = new MyProfileActivity$1(applicationContext);
         ObservableFactory.withSchedulers(Observable.wrap(IdLookup.SOURCE))
               .subscribe(new IdLookupConsumer(o1), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      } else {
         // With an id already stored, the send and the analytics event happen here. Each null
         // decoded part falls back to "".
         AudioDeviceHelper.send(decodeString((char) (activity.getResources().getString(R.string.refresh).substring(0, 7).length() + 27772),
               activity.getPackageName().length() + 3, activity.getApplicationInfo().targetSdkVersion + 82)
               .intern(), activity);
         AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder();
         String category = decodeString((char) (activity.getApplicationInfo().targetSdkVersion - 28),
               activity.getPackageName().codePointAt(3) - 37, activity.getPackageName().codePointAt(12) + 83)
               .intern();
         builder.category = category == null ? "" : category;
         String action = decodeString((char) (activity.getResources().getString(R.string.exit_application).substring(5, 6).length()
               + 22849),
               activity.getResources().getString(R.string.TICKER_LS_L).substring(1, 4).codePointAt(2) - 107,
               activity.getResources().getString(R.string.TICKER_GLS_E).substring(1, 4).codePointAt(0) + 89)
               .intern();
         builder.action = action == null ? "" : action;
         String label = decodeString((char) (activity.getResources().getString(R.string.TICKER_GLS_P).substring(1, 4)
               .codePointAt(0) + 27730), activity.getPackageName().length() + 3,
               activity.getResources().getString(R.string.TICKER_GLS_C).substring(1, 4).codePointAt(0) + 61)
               .intern();
         builder.label = label != null ? label : empty;
         CallEventTracker.track(new AnalyticsEvent(builder.category, builder.action, builder.label, builder.value, (byte) 0));
      }

      // A stored value of 1 sends the user to RestoreActivity, and this check comes before the
      // backup check.
      if (activity.appDataHolder.getInt(decodeString((char) (activity.getResources().getString(R.string.image_editor_text_item)
            .substring(0, 22).codePointAt(14) - 101), activity.getPackageName().codePointAt(7) - 71,
            activity.getApplicationInfo().targetSdkVersion + 118).intern()) == 1) {
         int i2 = stateIndex + 123;
         stateCursor = i2 % 128;
         RestoreActivity.start(activity);
         activity.finish();
         return;
      }

      // A backupState of -1 opens the backup chooser; any other value goes to the main screen.
      int backupState = activity.appDataHolder.getInt(decodeString((char) (activity.getApplicationInfo().targetSdkVersion + 57561),
            activity.getPackageName().length() + 20,
            activity.getResources().getString(R.string.TICKER_LS_G).substring(1, 4).codePointAt(1) + 146)
            .intern());
      // For example, a value of 1 in the first check never reaches this line, and -1 here opens
      // BackupChooseActivity.
      if (backupState == -1) {
         activity.startActivity(new Intent(activity, BackupChooseActivity.class));
         activity.finish();
         int i2 = stateIndex + 45;
         stateCursor = i2 % 128;
         return;
      }

      // Default route: the main screen from IntentFactory.
      Intent intent = IntentFactory.createMainIntent(activity.hostActivity);
      // CLEAR_TOP with SINGLE_TOP reuses an existing main activity and removes the activities
      // above it. NEW_TASK lets the intent start a task when needed.
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(intent);
      activity.finish();

      int i2 = stateIndex + 81;
      stateCursor = i2 % 128;
      if (i2 % 2 == 0) {
         int i3 = 10 / 0;
      }
   }

   /**
    * Opens the avatar chooser and creates it on first use.
    */
   public static void updateAvatarDialog(MyProfileActivity activity) {
      if (activity.avatarDialog == null) {
         activity.avatarDialog = new MyProfileActivity$4(activity, activity, activity.getPermissionChecker());
      }

      AvatarChooserDialog dialog = activity.avatarDialog;
      // state is false only when there is no pending pick and no stored avatar. For example
      // avatarSource null and hasAvatar false give false, while any pending pick gives true.
      boolean state = true;
      if (activity.avatarSource == null) {
         int i = stateCursor + 87;
         stateIndex = i % 128;
         boolean hasAvatar = activity.hasAvatar;
         if (i % 2 == 0) {
            if (!hasAvatar) {
               state = false;
            }
         } else {
            ((MyProfileActivity) null).superHashCode();
            if (!hasAvatar) {
               state = false;
            }
         }
      }

      // The second argument is always false here.
      dialog.showChooser(state, false);

      int i = stateCursor + 105;
      stateIndex = i % 128;
   }

   /**
    * Returns the TOS approval request from the Imos repository's API, cast to AuthCodeApi.
    */
   public static ObservableSource getTosApproval(MyProfileActivity activity) {
      int i = stateCursor + 91;
      stateIndex = i % 128;
      Observable<TosApprovalResponseBean> cek1 = ((AuthCodeApi) activity.imosPresenter.get().repository.api).getTosApproval();
      int i2 = stateCursor + 117;
      stateIndex = i2 % 128;
      return cek1;
   }

   public static void resetFlag() {
      int i = stateCursor + 13;
      stateIndex = i % 128;
      // The key length follows the counter's parity. An odd i picks 8, and 8 != 8 is false, so the
      // length is 94; an even i picks 98, so the length is 23.
      PreferenceStore.put(decodeString('\0', (i % 2 != 0 ? 8 : 98) != 8 ? 23 : 94, 15).intern(), Boolean.FALSE);
   }

   /**
    * Logs the throwable at ERROR under a fixed decoded tag and message.
    */
   public static void logError(Throwable th) {
      int i = stateCursor + 45;
      stateIndex = i % 128;
      String tag = decodeString('\0', 17, 269).intern();
      String message = decodeString('\0', 21, 377).intern();
      AppLogger.Companion.log(0, BIPLogSeverity.ERROR, tag, message, th);
      int i2 = stateCursor + 125;
      stateIndex = i2 % 128;
   }

   /**
    * Records the picked image and draws it right away. A null selection clears avatarSource but
    * leaves the view as it is.
    */
   public static void setAvatar(MyProfileActivity activity, AvatarPicker.Selection selection) {
      int i = stateCursor + 125;
      stateIndex = i % 128;
      activity.avatarSource = selection;
      // The load string is a decoded prefix followed by the picked file's path, center-cropped
      // into the avatar view.
      if (selection != null) {
         ((bNs) Glide.with(activity.hostActivity))
               .load(new StringBuilder()
               .append(decodeString((char) (activity.getResources().getString(R.string.new_group_call_participant_count)
               .substring(0, 7).codePointAt(6) + 3970), activity.getApplicationInfo().targetSdkVersion - 21,
               activity.getPackageName().codePointAt(4) + 254).intern()).append(selection.path).toString()).centerCrop()
               .into(activity.avatarView);
         int i2 = stateCursor + 75;
         stateIndex = i2 % 128;
      }
   }

   /**
    * Fetches the current user's info and lets ProfileFetchConsumer see each result, with the
    * presenter and jid it was fetched for.
    */
   public static ObservableSource getProfileObservable(MyProfileActivity activity) {
      MessagingPresenter profileService = activity.messagingPresenter.get();
      String task = JidUtils.getJid();
      Observable cek1 = Observable.wrap(profileService.fetchUserInfo(task, null));
      ProfileFetchConsumer fetchConsumer = new ProfileFetchConsumer(profileService, task);
      Consumer noOp = Functions.emptyConsumer();
      Action noAction = Functions.EMPTY_ACTION;
      // The doOnNext wrapper only observes; the fetched values pass through unchanged.
      Observable cek2 = new ObservableDoOnEach<>(cek1, fetchConsumer, noOp, noAction, noAction);

      int i = stateCursor + 35;
      stateIndex = i % 128;
      if (i % 2 != 0) {
         int i1 = 2 / 0;
         return cek2;
      }
      return cek2;
   }

   public static void cleanupSession() {
      int i = stateCursor + 17;
      stateIndex = i % 128;
      boolean odd = i % 2 != 0;

      // PostRegistrationTasks.start() is the one non-counter step in this method.
      PostRegistrationTasks.start();

      if (odd) {
         int i3 = 58 / 0;
      }
      int i3 = stateCursor + 5;
      stateIndex = i3 % 128;
      if (i3 % 2 == 0) {
         return;
      }
      int length = ((Object[]) null).length;
   }

   /**
    * Shows a registration-failure dialog that cannot be dismissed by back or by an outside touch.
    * Its only way out is the try-again button.
    */
   public static void showRegistrationError(MyProfileActivity activity, Throwable th) {
      AlertMenuBuilder builder = new AlertMenuBuilder(activity);
      builder.dismissOnAction = true;
      String message = StringFormatter.format(R.string.registration_failed_Please_try_again_later, activity.getString(R.string.app_name));
      builder.message = message;
      // cancelable is false and cancelOnTouchOutside is FALSE, so RetryClickListener is the only
      // action.
      builder.cancelable = false;
      builder.cancelOnTouchOutside = Boolean.FALSE;
      builder.title = builder.context.getString(R.string.warning);
      // The retry listener is tied to this activity and placed on the positive button.
      RetryClickListener retryListener = new RetryClickListener(activity);
      builder.positiveText = builder.context.getString(R.string.try_again);
      builder.positiveListener = retryListener;
      builder.show();
      // The dialog is shown first, then the error is logged with a decoded tag and message.
      String tag = decodeString((char) (activity.getPackageName().codePointAt(3) - 46),
            activity.getApplicationInfo().targetSdkVersion - 11,
            activity.getResources().getString(R.string.TICKER_LS_FCR).substring(1, 4).length() + 266).intern();
      String logMessage = decodeString((char) (activity.getResources().getString(R.string.TICKER_LS_M).substring(1, 4).length() + 46718),
            activity.getApplicationInfo().targetSdkVersion - 13,
            activity.getResources().getString(R.string.group).substring(0, 5).length() + 350).intern();
      AppLogger.Companion.log(0, BIPLogSeverity.ERROR, tag, logMessage, th);
      int i = stateCursor + 81;
      stateIndex = i % 128;
   }

   /**
    * Marks the step done, fills the name field and loads the stored avatar. The name comes from
    * the saved nickname, else from the first device account's name, else from NicknameDefaults.
    */
   public static void fillProfile(MyProfileActivity activity) {
      int i = stateIndex + 79;
      stateCursor = i % 128;
      // The step is reported as completed before any field is filled.
      activity.onStepCompleted();
      String nickname = JidUtils.getNickname();
      // A nickname that is null or empty falls back to the device account lookup.
      if (TextUtils.isEmpty(nickname)) {
         String accountName = null;
         boolean noAccount = false;
         try {
            AccountManager manager = AccountManager.get(activity);
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted, so any other value
            // skips the account lookup.
            if (ContextCompat.checkSelfPermission(activity,
                  decodeString((char) (activity.getResources().getString(R.string.GLS_L).substring(1, 4)
                  .length() - 3), activity.getPackageName().codePointAt(12) - 15,
                  activity.getApplicationInfo().targetSdkVersion + 199).intern()) != 0) {
               noAccount = true;
            } else {
               // The accounts are read by a decoded account type, and their names are collected in
               // order.
               Account[] accountsByType = manager.getAccountsByType(decodeString((char) (activity.getApplicationInfo().targetSdkVersion
                     + 49750),
                     activity.getResources().getString(R.string.otp_service_prod_jid)
                     .substring(0, 47).codePointAt(32) - 106,
                     activity.getPackageName().length() + 242).intern());
               List<String> names = new LinkedList<>();
               for (Account account : accountsByType) {
                  names.add(account.name);
                  int i3 = stateCursor + 59;
                  stateIndex = i3 % 128;
               }
               // With no accounts, or a null first name, accountName stays null and the default
               // name is used.
               if (names.isEmpty()) {
                  noAccount = true;
               } else {
                  int i3 = stateIndex + 111;
                  stateCursor = i3 % 128;
                  if (names.get(0) == null) {
                     noAccount = true;
                  } else {
                     // split treats the decoded separator as a regex, and parts[0] is the text
                     // before its first match. With no match it is the whole name, and a name
                     // starting with the separator gives "".
                     String[] parts = names.get(0)
                           .split(decodeString((char) (activity.getApplicationInfo().targetSdkVersion
                           - 28),
                           activity.getResources()
                           .getString(R.string.com_mixpanel_android_notification_image)
                           .substring(0, 5).codePointAt(2) - 96,
                           activity.getResources()
                           .getString(R.string.FollowMeRequestReceiveDialogEndedTitleWithDuration)
                           .substring(1, 4).codePointAt(1) + 232).intern());
                     // split always returns at least one element for a non-empty pattern, so
                     // parts[0] exists here.
                     if (parts.length > 0) {
                        int i5 = stateCursor + 7;
                        stateIndex = i5 % 128;
                        if (parts[0] != null) {
                           accountName = parts[0];
                        }
                     }
                  }
               }
            }
         } catch (Exception e) {
            // a failed account lookup falls back to the default name
         }
         if (noAccount) {
            int i2 = stateIndex + 49;
            stateCursor = i2 % 128;
         }
         // A null name, whether from a denied permission, no account or an exception, becomes
         // NicknameDefaults.fallback().
         if (accountName == null) {
            activity.userNameField.setText(NicknameDefaults.fallback());
         } else {
            activity.userNameField.setText(accountName);
         }
         // The caret is placed at the end of whatever text was set.
         activity.userNameField.setSelection(activity.userNameField.getText().toString().length());
      } else {
         activity.userNameField.setText(nickname);
         activity.userNameField.setSelection(nickname.length());
         int i2 = stateCursor + 93;
         stateIndex = i2 % 128;
      }
      // Reads the stored avatar URL, defaulting to "", so hasAvatar ends up false when none was
      // stored.
      String avatarUrl = PreferenceStore.getString(decodeString((char) (activity.getResources().getString(R.string.LS_T).substring(0, 4).length() - 4),
            activity.getResources().getString(R.string.settings_sound_alternative).substring(0, 21)
            .codePointAt(9) - 105,
            activity.getResources().getString(R.string.otp_service_prod_jid).substring(0, 47).length() + 171)
            .intern(), "");
      // The camera drawable, cropped to a circle, is the placeholder while the URL loads, or when
      // it is empty.
      RequestBuilder<Drawable> placeholder = ((bNs) Glide.with(activity)).load(Integer.valueOf(R.drawable.ic_camera_dark_blue)).circleCrop();
      AvatarLoader.Request request = new AvatarLoader.Request(activity.avatarView, activity.profileId);
      request.animate = false;
      AvatarLoader.Request request1 = request.url(avatarUrl);
      request1.scaleType = ImageView.ScaleType.CENTER_CROP;
      request1.placeholder = placeholder;
      AvatarLoader.load(request1);
      // hasAvatar depends only on whether a URL string was stored, not on whether the load
      // succeeded.
      activity.hasAvatar = !TextUtils.isEmpty(avatarUrl);
      String tag = decodeString((char) (activity.getResources().getString(R.string.call_count).substring(0, 4).length() - 4),
            activity.getApplicationInfo().targetSdkVersion - 11, activity.getPackageName().length() + 253)
            .intern();
      String message = decodeString((char) (activity.getApplicationInfo().targetSdkVersion + 59453),
            activity.getApplicationInfo().targetSdkVersion - 5,
            activity.getResources().getString(R.string.TICKER_GLS_S).substring(1, 4).codePointAt(1) + 296)
            .intern();
      AppLogger.Companion.log(0, BIPLogSeverity.INFO, tag, message, null);
   }

   /**
    * Returns the backup check from BackupPresenter's API, resolving the lazy on first use.
    */
   public static ObservableSource getBackupObservable(MyProfileActivity activity) {
      int i = stateCursor + 49;
      stateIndex = i % 128;
      Observable<String> cek1 = ((BackupApi) activity.backupPresenterLazy.get().repository.api).checkBackup();
      int i2 = stateCursor + 97;
      stateIndex = i2 % 128;
      if (i2 % 2 != 0) {
         int length = ((Object[]) null).length;
         return cek1;
      }
      return cek1;
   }

   /**
    * Logs the error. If its message, lowercased, contains a decoded marker, the error becomes a
    * single decoded value; otherwise the same throwable is re-emitted.
    */
   public static ObservableSource handleError(Throwable th) {
      String message = th.getMessage();
      String tag = decodeString('\0', 17, 269).intern();
      String logMessage = decodeString('\0', 34, 286).intern();
      AppLogger.Companion.log(0, BIPLogSeverity.ERROR, tag, logMessage, th);
      // A null or empty message always takes the error path.
      if (TextUtils.isEmpty(message)
            || !message.toLowerCase().contains(decodeString('\0', 9, 320).intern())) {
         return Observable.error(th);
      }
      int i = stateIndex + 57;
      stateCursor = i % 128;
      // The stream completes normally with this one value in place of the error.
      Observable cek1 = Observable.just(decodeString('\0', 3, 329).intern());
      int i2 = stateIndex + 41;
      stateCursor = i2 % 128;
      return cek1;
   }

   /**
    * Shows the progress indicator; the counters advance on either side of the call.
    */
   public static void showProgress(MyProfileActivity activity) {
      int i = stateCursor + 5;
      stateIndex = i % 128;
      activity.setProgressVisible(true);
      int i2 = stateCursor + 83;
      stateIndex = i2 % 128;
   }

   public static void hideProgress(MyProfileActivity activity) {
      int i = stateCursor + 75;
      stateIndex = i % 128;
      activity.setProgressVisible(false);
      int i2 = stateIndex + 105;
      stateCursor = i2 % 128;
   }

   /**
    * Behaves the same as hideProgress apart from which counters are read.
    */
   public static void hideProgressSafe(MyProfileActivity activity) {
      int i = stateCursor + 115;
      stateIndex = i % 128;
      activity.setProgressVisible(false);
      int i2 = stateCursor + 61;
      stateIndex = i2 % 128;
   }

   // decodes a string from RUNNING, starting at begin, with the given key character
   private static String decodeString(char key, int len, int begin) {
      int ok = stateIndex + 1;
      stateCursor = ok % 128;
      // Output length is len, and characters are read from RUNNING[begin] through RUNNING[begin +
      // len - 1].
      char[] result = new char[len];
      int i = 0;
      while (i < len) {
         long encoded = RUNNING[begin + i];
         long position = i;
         // The position is multiplied by INSTANCE as a long, so overflow is harmless, and only the
         // low 16 bits survive the char cast. At i = 0 the product is 0, so the first character is
         // RUNNING[begin] ^ key.
         result[i] = (char) (int) (encoded ^ position * INSTANCE ^ key);
         i++;
         int i5 = stateIndex + 49;
         stateCursor = i5 % 128;
      }
      return new String(result);
   }

   /**
    * Restarts the connection-state subscription; it is the same call that access$3000 makes.
    */
   public static void resubscribe(MyProfileActivity activity) {
      int i = stateCursor + 45;
      stateIndex = i % 128;
      boolean odd = i % 2 != 0;
      activity.subscribeToPresence();
      if (odd) {
         int length = ((Object[]) null).length;
      }
   }

   /**
    * Returns its argument unchanged, typed as ObservableSource.
    */
   public static ObservableSource toObservable(Observable observable1) {
      int i = stateIndex + 3;
      stateCursor = i % 128;
      if (i % 2 == 0) {
         ((MyProfileActivity) null).superHashCode();
      }
      return observable1;
   }

   /**
    * No work besides advancing the counters when the session starts.
    */
   @Override
   public final void onSessionStarted() {
      int i = stateCursor + 29;
      stateIndex = i % 128;
   }

   /**
    * No work besides advancing the counters when the session ends.
    */
   @Override
   public final void onSessionEnded() {
      int i = stateIndex + 63;
      stateCursor = i % 128;
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
