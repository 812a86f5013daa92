package com.sysabex.bip.ui.settings.notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.widgets.BipThemeCheckBox;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.main.settings.SettingsItemModel;
import com.sysabex.bip.ui.settings.CallSoundSettingsActivity;
import com.sysabex.bip.ui.settings.MessageSoundSettingsActivity;
import com.sysabex.bip.utils.SoundUtils;
import com.sysabex.bip.xmpp.client.MessagingPresenter;

import io.reactivex.internal.functions.Functions;

import java.nio.ByteBuffer;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.TypeCastException;

import o.BipTheme;
import o.ThemeColors;
import o.ArrayMixer;
import o.NotificationPrefs;
import o.ConnectivityChecker2;
import o.ViewUtils2;
import o.DividerDecoration;
import o.ActivityComposer;
import o.SchedulerComposer;
import io.reactivex.rxkotlin.DisposableKt;
import o.ChannelRepository;
import o.ContactRepository;
import o.ChannelChecks;
import o.NotificationBuilderFactory;
import o.NotificationSettings;
import unnamed.SettingsAdapter;
import o.SettingsItemListener;
import o.ServiceUtils;
import o.AudioDeviceHelper;
import common.AppPreferences;
import io.reactivex.functions.Action;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import o.Emitter;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.ObservableTransformer;
import o.EmitterSource;
import kotlin.Unit;
import o.IterableUtil;
import io.reactivex.schedulers.Schedulers;
import javax.inject.Inject;
import o.Preconditions;
import o.KeyValue;

import org.jivesoftware.smack.packet.Packet;

public final class NotificationItemSettingsFragment extends BipFragment implements SettingsItemListener {
   // Encoded character table used by decodeString.
   private static char[] encodedChars;
   private static long encodingKey;
   // Counters driving the generated control flow.
   private static int flowStep;
   private static int flowState;
   public static final NotificationItemSettingsFragment.FragmentFactory factory;
   private static int sourceType;
   private static String channelId;
   private static String secondaryId;
   private BipThemeCheckBox checkBox;
   private RecyclerView recyclerView;
   private SettingsAdapter adapter;
   private NotificationSettings settings = new NotificationSettings();
   private ArrayList<SettingsItemModel> items = new ArrayList<>();
   @Inject
   public MessagingPresenter messagingPresenter;

   static {
      flowState = 1;
      initStringTable();
      factory = new NotificationItemSettingsFragment.FragmentFactory((byte) 0);
      sourceType = -1;
      channelId = "";
      secondaryId = "";
      int step = flowStep + 45;
      flowState = step % 128;
      int parity = step % 2;
   }

   public NotificationItemSettingsFragment() {
   }

   public static final NotificationSettings getSettings(NotificationItemSettingsFragment fragment) {
      int step = flowStep + 79;
      flowState = step % 128;
      NotificationSettings result;
      if (step % 2 != 0) {
         result = fragment.settings;
      } else {
         result = fragment.settings;
         ((NotificationItemSettingsFragment) null).superHashCode();
      }
      int next = flowStep + 1;
      flowState = next % 128;
      int parity = next % 2;
      return result;
   }

   public static final void setSettings(NotificationItemSettingsFragment fragment, NotificationSettings settings) {
      int step = flowStep + 57;
      flowState = step % 128;
      if (step % 2 != 0) {
         fragment.settings = settings;
      } else {
         fragment.settings = settings;
         int length = ((Object[]) null).length;
      }
      int next = flowStep + 119;
      flowState = next % 128;
      if (next % 2 != 0) {
         return;
      }
      int length = ((Object[]) null).length;
   }

   public static final int getSourceType() {
      int step = flowStep + 89;
      flowState = step % 128;
      int parity = step % 2;
      int result = sourceType;
      int next = flowStep + 87;
      flowState = next % 128;
      if (next % 2 != 0) {
         return result;
      }
      int length = ((Object[]) null).length;
      return result;
   }

   public static final String getChannelId() {
      int step = flowState + 81;
      flowStep = step % 128;
      String result;
      if (step % 2 == 0) {
         result = channelId;
      } else {
         result = channelId;
         int failure = 99 / 0;
      }
      int next = flowState + 1;
      flowStep = next % 128;
      int parity = next % 2;
      return result;
   }

   public static final String getSecondaryId() {
      int step = flowState + 101;
      flowStep = step % 128;
      if (step % 2 == 0) {
         return secondaryId;
      }
      String result = secondaryId;
      int failure = 6 / 0;
      return result;
   }

   public static final CompositeDisposable getDisposables(NotificationItemSettingsFragment fragment) {
      int step = flowStep + 15;
      flowState = step % 128;
      int parity = step % 2;
      CompositeDisposable result = fragment.disposables;
      int next = flowStep + 21;
      flowState = next % 128;
      if (next % 2 != 0) {
         return result;
      }
      int length = ((Object[]) null).length;
      return result;
   }

   public static final BipThemeCheckBox getCheckBox(NotificationItemSettingsFragment fragment) {
      int step = flowState + 29;
      flowStep = step % 128;
      int parity = step % 2;
      BipThemeCheckBox box = fragment.checkBox;
      if (box == null) {
         Preconditions.throwUninitializedPropertyAccessException(decodeString('\u0820', 29, 100).intern());
         int next = flowStep + 119;
         flowState = next % 128;
         int nextParity = next % 2;
      }
      return box;
   }

   public static final ArrayList getItems(NotificationItemSettingsFragment fragment) {
      int step = flowState + 81;
      flowStep = step % 128;
      int parity = step % 2;
      ArrayList<SettingsItemModel> result = fragment.items;
      int next = flowState + 93;
      flowStep = next % 128;
      int nextParity = next % 2;
      return result;
   }

   public static final void applyItemChecked(NotificationItemSettingsFragment fragment, int id, boolean checked) {
      int step = flowStep + 13;
      flowState = step % 128;
      boolean failAfterUpdate = step % 2 == 0;
      fragment.setItemChecked(id, checked);
      if (failAfterUpdate) {
         int failure = 68 / 0;
      }
      int next = flowState + 111;
      flowStep = next % 128;
      if (next % 2 == 0) {
         return;
      }
      int failure = 62 / 0;
   }

   public static final void reloadSettings(NotificationItemSettingsFragment fragment) {
      int step = flowState + 59;
      flowStep = step % 128;
      boolean failAfterLoad = step % 2 != 0;
      fragment.loadSettings();
      if (failAfterLoad) {
         int failure = 61 / 0;
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      int step = flowState + 113;
      flowStep = step % 128;
      View view;
      if (step % 2 != 0) {
         Preconditions.checkParameterIsNotNull(inflater, decodeString('\u7ff6', 40, 0).intern());
         view = inflater.inflate(R.layout.fragment_settings_notification, container, false);
         if (view == null) {
            Preconditions.throwNpe();
         }
      } else {
         Preconditions.checkParameterIsNotNull(inflater, decodeString('\u7ff6', 8, 0).intern());
         view = inflater.inflate(R.layout.fragment_settings_notification, container, false);
         if (view == null) {
            Preconditions.throwNpe();
         }
      }
      int next = flowState + 105;
      flowStep = next % 128;
      int parity = next % 2;
      return view;
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         sourceType = arguments.getInt(decodeString('\0', 16, 8).intern(), -1);
         String channel = arguments.getString(decodeString('\udcca', 3, 24).intern(), "");
         Preconditions.checkExpressionValueIsNotNull(channel, decodeString('\u6e6e', 21, 27).intern());
         channelId = channel;
         String secondary = arguments.getString(decodeString('\uc109', 17, 48).intern(), "");
         Preconditions.checkExpressionValueIsNotNull(secondary, decodeString('\0', 35, 65).intern());
         secondaryId = secondary;
      }

      boolean visible;
      if (channelId.length() > 0) {
         int step = flowStep + 47;
         flowState = step % 128;
         visible = step % 2 != 0;
      } else {
         visible = false;
      }

      View[] views = new View[1];
      BipThemeCheckBox box = this.checkBox;
      if (box == null) {
         Preconditions.throwUninitializedPropertyAccessException(decodeString('\u0820', 29, 100).intern());
      }
      views[0] = box;
      ViewUtils2.setVisible(visible, views);

      RecyclerView list = this.recyclerView;
      if (list == null) {
         Preconditions.throwUninitializedPropertyAccessException(decodeString('\u81d0', 12, 129).intern());
      }
      list.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));

      View checkView = this.checkBox;
      if (checkView == null) {
         Preconditions.throwUninitializedPropertyAccessException(decodeString('\u0820', 29, 100).intern());
      }
      checkView.setOnClickListener((View.OnClickListener) new SaveClickListener(this));

      RecyclerView decoratedList = this.recyclerView;
      if (decoratedList == null) {
         int step = flowState + 45;
         flowStep = step % 128;
         if (step % 2 != 0) {
            Preconditions.throwUninitializedPropertyAccessException(decodeString('\u81d0', 83, 28364).intern());
         } else {
            Preconditions.throwUninitializedPropertyAccessException(decodeString('\u81d0', 12, 129).intern());
         }
      }
      Context context = this.getContext();
      DividerDecoration.Builder builder = new DividerDecoration.Builder(context);
      BipTheme theme = ThemeColors.getInstance().theme;
      if (theme == null) {
         int step = flowStep + 109;
         flowState = step % 128;
         int parity = step % 2;
         Preconditions.throwUninitializedPropertyAccessException(ThemeColors.decodeString('\u7c26', 12, 19).intern());
      }
      builder.color = theme.getColor(R.attr.themeDividerColor);
      builder.condition = new DividerDecoration.DividerCondition() {
         @Override
         public final boolean shouldDrawDivider(int index, RecyclerView parent) {
            return NotificationItemSettingsFragment.getItems(NotificationItemSettingsFragment.this).size() > 0 && (((SettingsItemModel) NotificationItemSettingsFragment.getItems(NotificationItemSettingsFragment.this).get(index)).typeId == 10 || index == NotificationItemSettingsFragment.getItems(NotificationItemSettingsFragment.this).size() - 1);
         }
      };
      decoratedList.addItemDecoration((RecyclerView.ItemDecoration) builder.build());

      Context requiredContext = this.requireContext();
      Preconditions.checkExpressionValueIsNotNull(requiredContext, decodeString('\u7a1b', 16, 141).intern());
      this.adapter = new SettingsAdapter(requiredContext, (List) this.items, (SettingsItemListener) this);
      RecyclerView adaptedList = this.recyclerView;
      if (adaptedList == null) {
         int step = flowState + 103;
         flowStep = step % 128;
         if (step % 2 != 0) {
            Preconditions.throwUninitializedPropertyAccessException(decodeString('\u81d0', 67, 8192).intern());
         } else {
            Preconditions.throwUninitializedPropertyAccessException(decodeString('\u81d0', 12, 129).intern());
         }
      }
      adaptedList.setAdapter(this.adapter);
      this.loadSettings();
      int step = flowState + 13;
      flowStep = step % 128;
      if (step % 2 != 0) {
         ((NotificationItemSettingsFragment) null).superHashCode();
      }
   }

   private final void loadSettings() {
      Observable<NotificationSettings> source = this.buildSettingsObservable();
      Observable scheduled = Observable.wrap(ObjectHelper.requireNonNull((ObservableTransformer) new SchedulerComposer(Schedulers.io()), "composer is null").apply(source));
      Consumer onNext = new Consumer() {
         private static long key;
         private static int localStep;
         private static int mask;
         private static char seed = '\ufacb';
         private static int localState = 1;

         @Override
         public final void accept(Object value) {
            int step = localState + 11;
            localStep = step % 128;
            int parity = step % 2;
            NotificationSettings loaded = (NotificationSettings) value;
            Preconditions.checkExpressionValueIsNotNull(loaded,
                  decode('\u964f',
                  new char[]{}, 0,
                  new char[]{}, new char[]{}).intern());
            NotificationItemSettingsFragment.setSettings(NotificationItemSettingsFragment.this, loaded);
            NotificationItemSettingsFragment.getCheckBox(NotificationItemSettingsFragment.this).setChecked(NotificationItemSettingsFragment.getSettings(NotificationItemSettingsFragment.this).enabled);
            NotificationItemSettingsFragment.getCheckBox(NotificationItemSettingsFragment.this).jumpDrawablesToCurrentState();
            NotificationItemSettingsFragment.this.populateItems(NotificationItemSettingsFragment.getSettings(NotificationItemSettingsFragment.this));
            int next = localState + 13;
            localStep = next % 128;
            int nextParity = next % 2;
         }

         private static String decode(char c, char[] data, int offset, char[] keyA, char[] keyB) {
            int step = localStep + 71;
            localState = step % 128;
            int parity = step % 2;
            char[] mixedB = keyB.clone();
            char[] mixedA = keyA.clone();
            mixedB[0] = (char) (c ^ mixedB[0]);
            mixedA[2] += (char) offset;
            int length = data.length;
            char[] out = new char[length];
            int index = 0;
            while (index < length) {
               int loopStep = localStep + 29;
               localState = loopStep % 128;
               if (loopStep % 2 == 0) {
                  ArrayMixer.mix(mixedB, mixedA, index);
                  out[index] = (char) (int) ((data[index] & mixedB[index << 5 >>> 3]) / key / mask / seed);
                  index += 4;
                  continue;
               }
               ArrayMixer.mix(mixedB, mixedA, index);
               out[index] = (char) (int) (data[index] ^ mixedB[(index + 3) % 4] ^ key ^ mask ^ seed);
               index++;
            }
            return new String(out);
         }
      };
      Consumer emptyError = Functions.emptyConsumer();
      Action emptyAction = Functions.EMPTY_ACTION;
      Observable withSettings = new ObservableDoOnEach(scheduled, onNext, emptyError, emptyAction, emptyAction);
      Consumer errorHandler = (Consumer) ThrowableLogger.INSTANCE;
      Consumer emptyNext = Functions.emptyConsumer();
      Action completeAction = Functions.EMPTY_ACTION;
      Disposable disposable = new ObservableDoOnEach(withSettings, emptyNext, errorHandler, completeAction, completeAction).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      Preconditions.checkExpressionValueIsNotNull(disposable, decodeString('\uf919', 50, 157).intern());
      CompositeDisposable disposables = this.disposables;
      Preconditions.checkExpressionValueIsNotNull(disposables, decodeString('\uaef3', 19, 207).intern());
      DisposableKt.addTo(disposable, disposables);
      int step = flowStep + 45;
      flowState = step % 128;
      int parity = step % 2;
   }

   private final Observable<NotificationSettings> buildSettingsObservable() {
      Observable source = Observable.create(new EmitterSource() {
         private static int localStep;
         private static int localState = 1;
         private static int shift = 96;

         @Override
         public final void subscribe(Emitter emitter) {
            char[] emitterName = {};
            Preconditions.checkParameterIsNotNull(emitter, decode(7, emitterName, 6, false, 204).intern());
            try {
               Context context = NotificationItemSettingsFragment.this.requireContext();
               char[] contextName = new char[16];
               contextName[0] = '\f';
               contextName[1] = '\u000b';
               contextName[2] = '\u0011';
               contextName[3] = '\u0002';
               contextName[4] = '\u0015';
               contextName[5] = '\u0011';
               contextName[6] = '\uffc5';
               contextName[7] = '\uffc6';
               contextName[8] = '\u000f';
               contextName[9] = '\u0002';
               contextName[10] = '\u000e';
               contextName[11] = '\u0012';
               contextName[12] = '\u0006';
               contextName[13] = '\u000f';
               contextName[14] = '\u0002';
               contextName[15] = '\uffe0';
               Preconditions.checkExpressionValueIsNotNull(context, decode(16, contextName, 8, false, 195).intern());
               NotificationBuilderFactory builderFactory = new NotificationBuilderFactory(context);
               String channel = NotificationItemSettingsFragment.getChannelId();
               int type = NotificationItemSettingsFragment.getSourceType();
               Preconditions.checkParameterIsNotNull(channel,
                     NotificationBuilderFactory.decodeString((char) (builderFactory.getResources().getString(R.string.call_count).substring(0, 4)
                     .codePointAt(0) + 56188), builderFactory.getApplicationInfo().targetSdkVersion - 25,
                     builderFactory.getPackageName().codePointAt(14) + 87).intern());
               NotificationSettings loaded = ChannelRepository.load(builderFactory.context, channel, type);
               boolean atLeastOreo;
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                  int step = localState + 63;
                  localStep = step % 128;
                  int parity = step % 2;
                  atLeastOreo = true;
               } else {
                  atLeastOreo = false;
               }

               if (atLeastOreo && loaded.notificationChannelId.length() > 0) {
                  NotificationChannel notificationChannel = builderFactory.notificationManager.getValue().getNotificationChannel(loaded.notificationChannelId);
                  if (notificationChannel != null) {
                     loaded.soundUri = notificationChannel.getSound();
                     int vibrateFlag;
                     if (!notificationChannel.shouldVibrate()) {
                        vibrateFlag = 0;
                     } else {
                        int step = localStep + 43;
                        localState = step % 128;
                        int parity = step % 2;
                        vibrateFlag = 1;
                     }

                     int importanceFlag = 5;
                     if (notificationChannel.getImportance() == 4) {
                        int step = localStep + 87;
                        localState = step % 128;
                        if (step % 2 != 0) {
                           importanceFlag = 2;
                        }
                     } else {
                        importanceFlag = 0;
                     }

                     int combined = vibrateFlag | importanceFlag;
                     int flags = loaded.flags;
                     boolean lockscreen;
                     if (flags != -1 && (flags & 4) != 0) {
                        int step = localStep + 3;
                        localState = step % 128;
                        int parity = step % 2;
                        lockscreen = true;
                     } else {
                        lockscreen = false;
                     }

                     int lockscreenFlag = 4;
                     if (lockscreen) {
                        int step = localState + 17;
                        localStep = step % 128;
                        int parity = step % 2;
                     } else {
                        lockscreenFlag = 0;
                     }

                     loaded.flags = combined | lockscreenFlag;
                     ChannelRepository.save(builderFactory.context, loaded);
                     int step = localStep + 27;
                     localState = step % 128;
                     int parity = step % 2;
                  }
               }

               if (NotificationItemSettingsFragment.getChannelId().length() > 0) {
                  loaded.callSound = ContactRepository.getCallSound(NotificationItemSettingsFragment.this.getContext(), NotificationItemSettingsFragment.getChannelId());
               }

               emitter.onNext(loaded);
               emitter.onComplete();
            } catch (Exception e) {
               emitter.onError((Throwable) e);
            }
         }

         private static String decode(int length, char[] data, int rotation, boolean reverse, int offset) {
            char[] out = new char[length];
            int index = 0;
            for (int position = 0; position < length; position++) {
               int step = localState + 69;
               localStep = step % 128;
               int parity = step % 2;
               out[position] = (char) (data[position] + offset);
               out[position] = (char) (out[position] - shift);
            }
            if (rotation > 0) {
               char[] copy = new char[length];
               System.arraycopy(out, 0, copy, 0, length);
               int split = length - rotation;
               System.arraycopy(copy, 0, out, split, rotation);
               System.arraycopy(copy, rotation, out, 0, split);
            }
            if (reverse) {
               char[] reversed = new char[length];
               for (; index < length; index++) {
                  reversed[index] = out[length - index - 1];
               }
               int step = localStep + 95;
               localState = step % 128;
               int parity = step % 2;
               out = reversed;
            }
            String result = new String(out);
            int step = localStep + 59;
            localState = step % 128;
            int parity = step % 2;
            return result;
         }
      });
      Preconditions.checkExpressionValueIsNotNull(source, decodeString('\u5bd7', 50, 226).intern());
      int step = flowStep + 63;
      flowState = step % 128;
      if (step % 2 == 0) {
         int length = ((Object[]) null).length;
      }
      return source;
   }

   public final void populateItems(NotificationSettings settings) {
      Preconditions.checkParameterIsNotNull(settings, decodeString('\0', 29, 276).intern());
      this.items.clear();
      AbstractCollection target = this.items;
      ArrayList list;
      if (sourceType == 8) {
         String soundName = this.getString(R.string.notification_settings_default_notifications_sounds);
         Preconditions.checkExpressionValueIsNotNull(soundName, decodeString('\u86ca', 50, 305).intern());
         SharedPreferences preferences = AppPreferences.getPreferences();
         String key = decodeString('\0', 29, 355).intern();
         StringBuilder builder = new StringBuilder().append(decodeString('\u000e', 19, 384).intern());
         Context application = BipApplication.getBipApplication();
         Preconditions.checkExpressionValueIsNotNull(application, decodeString('\u4445', 34, 403).intern());
         String savedSound = preferences.getString(key,
               builder.append(application.getPackageName()).append(decodeString('\0', 13, 437).intern()).toString());
         if (savedSound != null && savedSound.length() != 0) {
            Object sounds = SoundUtils.getNotificationSounds().second;
            Preconditions.checkExpressionValueIsNotNull(sounds, decodeString('\u7e7a', 45, 450).intern());
            Collection matches = new ArrayList<>();
            Iterator iterator = ((Iterable) sounds).iterator();
            while (true) {
               if (!iterator.hasNext()) {
                  for (Pair pair : (List<Pair>) matches) {
                     Object first = pair.first;
                     Preconditions.checkExpressionValueIsNotNull(first, decodeString('\0', 8, 495).intern());
                     soundName = (String) first;
                  }
                  break;
               }
               int step = flowState + 7;
               flowStep = step % 128;
               int parity = step % 2;
               Object candidate = iterator.next();
               if (Preconditions.areEqual((String) ((Pair) candidate).second, savedSound)) {
                  int matchStep = flowState + 51;
                  flowStep = matchStep % 128;
                  if (matchStep % 2 != 0) {
                     matches.add(candidate);
                     int failure = 78 / 0;
                     continue;
                  }
                  matches.add(candidate);
               }
            }
         }

         SettingsItemModel[] models = new SettingsItemModel[4];
         String callSounds = this.getString(R.string.notification_settings_call_sounds);
         Preconditions.checkExpressionValueIsNotNull(callSounds, decodeString('\0', 50, 503).intern());
         models[0] = new SettingsItemModel(1301, callSounds, "", soundName);
         String mute = this.getString(R.string.notification_settings_mute);
         Preconditions.checkExpressionValueIsNotNull(mute, decodeString('\ubc9f', 46, 553).intern());
         boolean callNotificationEnabled = NotificationPrefs.isCallNotificationEnabled();
         boolean muteChecked;
         if (!callNotificationEnabled) {
            int step = flowStep + 7;
            flowState = step % 128;
            int parity = step % 2;
            muteChecked = true;
         } else {
            muteChecked = false;
         }
         models[1] = new SettingsItemModel(1302, 3, mute, "", muteChecked, (byte) 0);
         String vibration = this.getString(R.string.notification_settings_call_vibration);
         Preconditions.checkExpressionValueIsNotNull(vibration, decodeString('\0', 50, 599).intern());
         boolean vibrationEnabled = NotificationPrefs.isCallVibrationEnabled();
         models[2] = new SettingsItemModel(1303, 3, vibration, "", vibrationEnabled, (byte) 0);
         String gsmMissedCall = this.getString(R.string.notification_settings_gsm_missed_call_notification);
         Preconditions.checkExpressionValueIsNotNull(gsmMissedCall, decodeString('\0', 50, 649).intern());
         boolean gsmMissedCallEnabled = NotificationPrefs.isGsmMissedCallNotificationEnabled();
         models[3] = new SettingsItemModel(1304, 3, gsmMissedCall, "", gsmMissedCallEnabled, (byte) 0);
         list = IterableUtil.arrayListOf(models);
      } else {
         list = this.buildItems(settings);
      }

      target.addAll((Collection) list);
      SettingsAdapter currentAdapter = this.adapter;
      if (currentAdapter != null) {
         int step = flowStep + 107;
         flowState = step % 128;
         if (step % 2 == 0) {
            currentAdapter.notifyDataSetChanged();
            int failure = 55 / 0;
            return;
         }
         currentAdapter.notifyDataSetChanged();
      }
   }

   private final ArrayList<SettingsItemModel> buildItems(NotificationSettings settings) {
      ArrayList<SettingsItemModel> list = new ArrayList<>();
      boolean callChannel = ChannelChecks.isCallChannel(channelId);
      boolean emptyChannel;
      if (channelId.length() == 0) {
         int step = flowState + 9;
         flowStep = step % 128;
         int parity = step % 2;
         emptyChannel = true;
      } else {
         emptyChannel = false;
      }

      boolean enabled;
      if (!emptyChannel && !settings.enabled) {
         enabled = false;
      } else {
         enabled = true;
      }

      if (ChannelChecks.isConversationChannel(channelId) || callChannel) {
         String header = this.getString(R.string.notification_channel_message_notification);
         Preconditions.checkExpressionValueIsNotNull(header, decodeString('\0', 50, 699).intern());
         list.add(new SettingsItemModel(9998, 10, header));
      }

      String soundName = this.getSoundName();
      SettingsItemModel[] models = new SettingsItemModel[4];
      String soundTitle = this.getString(R.string.notification_settings_sound);
      Preconditions.checkExpressionValueIsNotNull(soundTitle, decodeString('\0', 47, 749).intern());
      models[0] = new SettingsItemModel(425, soundTitle, "", soundName, enabled);

      String vibrationTitle = this.getString(R.string.notification_settings_vibration);
      Preconditions.checkExpressionValueIsNotNull(vibrationTitle, decodeString('\0', 50, 796).intern());
      int vibrationFlags = settings.flags;
      boolean vibrate;
      if (vibrationFlags != -1 && (vibrationFlags & 1) != 0) {
         int step = flowState + 11;
         flowStep = step % 128;
         int parity = step % 2;
         vibrate = true;
      } else {
         vibrate = false;
      }
      models[1] = new SettingsItemModel(426, vibrationTitle, "", vibrate, true, enabled);

      String importanceTitle = this.getString(R.string.notification_settings_importance);
      Preconditions.checkExpressionValueIsNotNull(importanceTitle, decodeString('\0', 50, 846).intern());
      int importanceFlags = settings.flags;
      boolean important;
      if (importanceFlags != -1 && (importanceFlags & 2) != 0) {
         int step = flowState + 35;
         flowStep = step % 128;
         int parity = step % 2;
         important = true;
      } else {
         important = false;
      }
      String importanceSummary = important ? this.getString(R.string.notification_settings_show_notifications_at_the_top_of_the_screen)
            : this.getString(R.string.notification_settings_hide_notifications_at_the_top_of_the_screen);
      Preconditions.checkExpressionValueIsNotNull(importanceSummary, decodeString('\ub6a4', 50, 896).intern());
      int headsUpFlags = settings.flags;
      boolean headsUp = headsUpFlags != -1 && (headsUpFlags & 2) != 0;
      models[2] = new SettingsItemModel(427, importanceTitle, importanceSummary, headsUp, true, enabled);

      String lockTitle = this.getString(R.string.notification_settings_lock_screen);
      Preconditions.checkExpressionValueIsNotNull(lockTitle, decodeString('\u3d63', 50, 946).intern());
      int lockFlags = settings.flags;
      String lockSummary;
      if (lockFlags != -1 && (lockFlags & 4) != 0) {
         lockSummary = this.getString(R.string.notification_settings_show_content);
         int step = flowStep + 83;
         flowState = step % 128;
         int parity = step % 2;
      } else {
         lockSummary = this.getString(R.string.notification_settings_hide_content);
      }
      Preconditions.checkExpressionValueIsNotNull(lockSummary, decodeString('\udb6f', 50, 996).intern());
      int visibilityFlags = settings.flags;
      boolean visible;
      if (visibilityFlags != -1) {
         int step = flowState + 87;
         flowStep = step % 128;
         if (step % 2 != 0 ? (visibilityFlags & 2) != 0 : (visibilityFlags & 4) != 0) {
            visible = true;
         } else {
            visible = false;
         }
      } else {
         visible = false;
      }
      models[3] = new SettingsItemModel(428, lockTitle, lockSummary, visible, true, enabled);
      list.addAll(IterableUtil.arrayListOf(models));

      if (callChannel) {
         String callSoundName = this.getString(R.string.notification_settings_default_notifications_sounds);
         Preconditions.checkExpressionValueIsNotNull(callSoundName, decodeString('\u86ca', 50, 305).intern());
         Object sounds = SoundUtils.getNotificationSounds().second;
         Preconditions.checkExpressionValueIsNotNull(sounds, decodeString('\u7e7a', 45, 450).intern());
         Collection matches = new ArrayList<>();
         for (Object candidate : (Iterable) sounds) {
            if (!Preconditions.areEqual((String) ((Pair) candidate).second, settings.callSound)) {
               continue;
            }
            int step = flowStep + 1;
            flowState = step % 128;
            int parity = step % 2;
            matches.add(candidate);
         }
         Iterator iterator = ((List) matches).iterator();
         while (iterator.hasNext()) {
            int step = flowStep + 51;
            flowState = step % 128;
            int parity = step % 2;
            Object first = ((Pair) iterator.next()).first;
            Preconditions.checkExpressionValueIsNotNull(first, decodeString('\0', 8, 495).intern());
            callSoundName = (String) first;
         }
         SettingsItemModel[] callModels = new SettingsItemModel[2];
         String callTitle = this.getString(R.string.callSettingCallNotifications);
         Preconditions.checkExpressionValueIsNotNull(callTitle, decodeString('\u1f6a', 48, 1046).intern());
         callModels[0] = new SettingsItemModel(9998, 10, callTitle);
         String callSoundTitle = this.getString(R.string.notification_settings_sound);
         Preconditions.checkExpressionValueIsNotNull(callSoundTitle, decodeString('\0', 47, 749).intern());
         callModels[1] = new SettingsItemModel(1301, callSoundTitle, "", callSoundName, true);
         list.addAll(IterableUtil.arrayListOf(callModels));
      }

      return list;
   }

   private final String getSoundName() {
      int step = flowState + 73;
      flowStep = step % 128;
      int parity = step % 2;
      Uri uri = this.settings.soundUri;
      String soundName = null;
      String uriString;
      if (uri != null) {
         int uriStep = flowState + 13;
         flowStep = uriStep % 128;
         if (uriStep % 2 != 0) {
            uriString = uri.toString();
            ((NotificationItemSettingsFragment) null).superHashCode();
         } else {
            uriString = uri.toString();
         }
         int next = flowStep + 19;
         flowState = next % 128;
         int nextParity = next % 2;
      } else {
         uriString = null;
      }

      String resolved = SoundUtils.Companion.resolveSoundUri(uriString);
      Object sounds = SoundUtils.getMessageSounds().second;
      Preconditions.checkExpressionValueIsNotNull(sounds, decodeString('\0', 48, 1094).intern());
      Iterator iterator = ((Iterable) sounds).iterator();
      Object match;
      while (true) {
         if (iterator.hasNext()) {
            int loopStep = flowState + 19;
            flowStep = loopStep % 128;
            if (loopStep % 2 == 0) {
               match = iterator.next();
               if (!Preconditions.areEqual((String) ((Pair) match).second, resolved)) {
                  continue;
               }
            } else {
               match = iterator.next();
               boolean equal = Preconditions.areEqual((String) ((Pair) match).second, resolved);
               ((NotificationItemSettingsFragment) null).superHashCode();
               if (!equal) {
                  continue;
               }
            }
         } else {
            match = null;
         }
         break;
      }

      Pair pair = (Pair) match;
      if (pair != null) {
         String first = (String) pair.first;
         if (first != null) {
            int firstStep = flowStep + 17;
            flowState = firstStep % 128;
            int firstParity = firstStep % 2;
            soundName = first.toString();
         }
      }

      if (soundName == null) {
         soundName = this.getString(R.string.notification_settings_default_notifications_sounds);
         Preconditions.checkExpressionValueIsNotNull(soundName, decodeString('\u86ca', 50, 305).intern());
      }

      return soundName;
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      int step = flowStep + 9;
      flowState = step % 128;
      int parity = step % 2;
      Preconditions.checkParameterIsNotNull(view, decodeString('\u9ecb', 4, 1142).intern());
      ((BipApplication) this.getActivity().getApplicationContext()).getApplicationComponent().inject(this);
      super.onViewCreated(view, savedInstanceState);
      View listView = view.findViewById(R.id.recylerview_settings_notification);
      Preconditions.checkExpressionValueIsNotNull(listView, decodeString('\u7e64', 50, 1146).intern());
      this.recyclerView = (RecyclerView) listView;
      View checkView = view.findViewById(R.id.settings_check);
      Preconditions.checkExpressionValueIsNotNull(checkView, decodeString('\0', 38, 1196).intern());
      this.checkBox = (BipThemeCheckBox) checkView;
      int next = flowState + 9;
      flowStep = next % 128;
      if (next % 2 != 0) {
         int length = ((Object[]) null).length;
      }
   }

   private final void updateRemoteSetting(int settingId, boolean checked, int itemId) {
      boolean revertedValue = true;
      if (ConnectivityChecker2.isNotConnected(BipApplication.getAppContext())) {
         ServiceUtils.showConnectionError(this.getActivity());
         if (!checked) {
            int step = flowStep + 101;
            flowState = step % 128;
            int parity = step % 2;
         } else {
            revertedValue = false;
         }
         this.setItemChecked(itemId, revertedValue);
         int step = flowStep + 33;
         flowState = step % 128;
         if (step % 2 == 0) {
            ((NotificationItemSettingsFragment) null).superHashCode();
         }
         return;
      }

      MessagingPresenter presenter = this.messagingPresenter;
      if (presenter == null) {
         int step = flowStep + 5;
         flowState = step % 128;
         if (step % 2 == 0) {
            Preconditions.throwUninitializedPropertyAccessException(decodeString('\0', 109, 31289).intern());
         } else {
            Preconditions.throwUninitializedPropertyAccessException(decodeString('\0', 18, 1253).intern());
         }
      }

      Observable<Packet> request = presenter.settingsHandler.updateNotificationSetting(settingId, checked);
      Observable scheduled = Observable.wrap(ObjectHelper.requireNonNull((ObservableTransformer) new SchedulerComposer(Schedulers.io()), "composer is null").apply(request));
      Context context = this.getContext();
      if (context == null) {
         throw new TypeCastException(decodeString('\0', 89, 1271).intern());
      }
      Activity host = (Activity) context;
      Observable bound = Observable.wrap(ObjectHelper.requireNonNull((ObservableTransformer) new ActivityComposer(host), "composer is null").apply(scheduled));
      Consumer errorHandler = (Consumer) new ErrorConsumer<>(this, itemId, checked);
      Consumer emptyNext = Functions.emptyConsumer();
      Action emptyAction = Functions.EMPTY_ACTION;
      Disposable disposable = new ObservableDoOnEach(bound, emptyNext, errorHandler, emptyAction, emptyAction).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      Preconditions.checkExpressionValueIsNotNull(disposable, decodeString('\0', 50, 1360).intern());
      CompositeDisposable disposables = this.disposables;
      Preconditions.checkExpressionValueIsNotNull(disposables, decodeString('\uaef3', 19, 207).intern());
      DisposableKt.addTo(disposable, disposables);
   }

   private final void setItemChecked(int id, boolean checked) {
      int index = 0;
      int size = this.items.size();
      while (index < size) {
         Object entry = this.items.get(index);
         Preconditions.checkExpressionValueIsNotNull(entry, decodeString('\u0f9f', 19, 1234).intern());
         SettingsItemModel item = (SettingsItemModel) entry;
         if (item.id == id) {
            item.isChecked = checked;
            SettingsAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
               currentAdapter.notifyItemChanged(index);
               int step = flowStep + 93;
               flowState = step % 128;
               int parity = step % 2;
            }
            return;
         }
         index++;
         int step = flowState + 39;
         flowStep = step % 128;
         int parity = step % 2;
      }
      int step = flowStep + 125;
      flowState = step % 128;
      int parity = step % 2;
   }

   @Override
   public final void onItemClick(int id) {
      int step = flowStep + 107;
      flowState = step % 128;
      if (step % 2 == 0) {
         ((NotificationItemSettingsFragment) null).superHashCode();
      }

      if (id != 425) {
         if (id != 1301) {
            return;
         }
         Activity activity = this.requireActivity();
         Context context = this.getContext();
         Intent intent = new Intent(context, CallSoundSettingsActivity.class);
         intent.putExtra(decodeString('\0', 20, 1410).intern(), channelId);
         intent.putExtra(decodeString('\0', 29, 1430).intern(), this.settings.notificationChannelId);
         activity.startActivityForResult(intent, 1301);
         return;
      }

      Activity activity = this.requireActivity();
      Context context = this.getContext();
      Intent intent = new Intent(context, MessageSoundSettingsActivity.class);
      String soundKey = MessageSoundSettingsActivity.EXTRA_SOUND_URI;
      Uri uri = this.settings.soundUri;
      String soundUri;
      if (uri != null) {
         int uriStep = flowState + 27;
         flowStep = uriStep % 128;
         if (uriStep % 2 != 0) {
            soundUri = uri.toString();
            int failure = 96 / 0;
         } else {
            soundUri = uri.toString();
         }
      } else {
         soundUri = null;
      }
      intent.putExtra(soundKey, soundUri);
      intent.putExtra(MessageSoundSettingsActivity.EXTRA_CHANNEL_ID, this.settings.notificationChannelId);
      activity.startActivityForResult(intent, 425);
      int next = flowState + 79;
      flowStep = next % 128;
      if (next % 2 == 0) {
         return;
      }
      int length = ((Object[]) null).length;
   }

   @Override
   public final void onCheckedChanged(int id, boolean checked) {
      int step = flowStep + 79;
      flowState = step % 128;
      if (step % 2 == 0) {
         int failure = 73 / 0;
      }

      switch (id) {
         case 1302: {
            boolean remoteValue = true;
            if (!checked) {
               int muteStep = flowStep + 79;
               flowState = muteStep % 128;
               if (muteStep % 2 == 0) {
                  remoteValue = false;
               }
            } else {
               int muteStep = flowStep + 19;
               flowState = muteStep % 128;
               int parity = muteStep % 2;
               remoteValue = false;
            }
            this.updateRemoteSetting(16, remoteValue, id);
            return;
         }
         case 1303:
            this.updateRemoteSetting(17, checked, id);
            return;
         case 1304: {
            Context context = this.getContext();
            String event = decodeString('\0', 28, 1459).intern();
            KeyValue[] attributes = new KeyValue[1];
            String attributeKey = decodeString('\u8a5c', 4, 1487).intern();
            String attributeValue;
            if (checked) {
               attributeValue = decodeString('\0', 2, 1491).intern();
               int valueStep = flowState + 115;
               flowStep = valueStep % 128;
               int parity = valueStep % 2;
            } else {
               attributeValue = decodeString('\0', 3, 1493).intern();
            }
            attributes[0] = new KeyValue<>(attributeKey, attributeValue);
            AudioDeviceHelper.logEvent(context, event, attributes);
            NotificationPrefs.setGsmMissedCallNotificationEnabled(checked);
            this.setItemChecked(id, checked);
            return;
         }
         default:
            break;
      }

      Observable source = Observable.fromCallable(new Callable() {
         private static boolean useChars = true;
         private static int charOffset = 39;
         private static boolean useBytes = true;
         private static int localStep;
         private static int localState = 1;
         private static char[] alphabet = {};

         @Override
         public final Object call() {
            Context context = NotificationItemSettingsFragment.this.requireContext();
            Preconditions.checkExpressionValueIsNotNull(context,
                  decode(null,
                  new byte[]{}, null, 127).intern());
            NotificationBuilderFactory builderFactory = new NotificationBuilderFactory(context);
            NotificationSettings current = NotificationItemSettingsFragment.getSettings(NotificationItemSettingsFragment.this);
            int type = NotificationItemSettingsFragment.getSourceType();
            int itemId = id;
            boolean enabled = checked;
            Preconditions.checkParameterIsNotNull(current,
                  NotificationBuilderFactory.decodeString((char) (builderFactory.getResources().getString(R.string.TICKER_LS_FCR).substring(1, 4)
                  .length() + 36500),
                  builderFactory.getResources().getString(R.string.FollowMeRequestReceiveDialogEndedTitleWithDuration)
                  .substring(1, 4).codePointAt(1) - 7, builderFactory.getApplicationInfo().targetSdkVersion + 184)
                  .intern());
            ContentValues values = new ContentValues();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               NotificationChannel channel = builderFactory.getChannel(current.notificationChannelId);
               if (channel != null) {
                  if (itemId != 426) {
                     if (itemId == 427) {
                        int importance;
                        if (enabled) {
                           int step = localState + 45;
                           localStep = step % 128;
                           importance = step % 2 != 0 ? 2 : 4;
                        } else {
                           importance = 3;
                        }
                        channel.setImportance(importance);
                     }
                  } else {
                     channel.enableVibration(enabled);
                  }
                  if (channel != null) {
                     String newChannelId = NotificationBuilderFactory.Companion.buildChannelId(type);
                     builderFactory.recreateChannel(newChannelId, channel);
                     values.put(NotificationBuilderFactory.decodeString((char) (builderFactory.getPackageName().length() - 16),
                           builderFactory.getPackageName().length() - 6,
                           builderFactory.getApplicationInfo().targetSdkVersion + 154).intern(), newChannelId);
                  }
               }
            }

            int flags;
            switch (itemId) {
               case 426: {
                  int oldFlags = current.flags;
                  if (enabled) {
                     flags = oldFlags & ~1 | 1;
                     break;
                  }
                  flags = oldFlags & ~1 | 0;
                  int step = localState + 75;
                  localStep = step % 128;
                  int parity = step % 2;
                  break;
               }
               case 427: {
                  int oldFlags = current.flags;
                  if (enabled) {
                     int step = localStep + 63;
                     localState = step % 128;
                     int parity = step % 2;
                     flags = oldFlags & ~2 | 2;
                     break;
                  }
                  flags = oldFlags & ~2 | 0;
                  break;
               }
               case 428: {
                  int oldFlags = current.flags;
                  if (enabled) {
                     flags = oldFlags & ~4 | 4;
                     break;
                  }
                  flags = oldFlags & ~4 | 0;
                  break;
               }
               default:
                  flags = current.flags;
                  break;
            }

            Context repositoryContext = builderFactory.context;
            String channelKey = current.notificationChannelId;
            values.put(NotificationBuilderFactory.decodeString((char) (builderFactory.getResources().getString(R.string.TICKER_GLS_M).substring(1, 4)
                  .codePointAt(2) - 115),
                  builderFactory.getResources().getString(R.string.service_is_not_available).substring(15, 16)
                  .codePointAt(0) - 91,
                  builderFactory.getResources().getString(R.string.TICKER_GLS_V).substring(1, 4).length() + 203)
                  .intern(), Integer.valueOf(flags));
            ChannelRepository.update(repositoryContext, channelKey, values);
            return Unit.INSTANCE;
         }

         private static String decode(int[] ints, byte[] bytes, char[] chars, int offset) {
            int step = localStep + 109;
            localState = step % 128;
            int parity = step % 2;
            char[] table = alphabet;
            int base = charOffset;
            int index = 0;
            if (useBytes) {
               int length = bytes.length;
               char[] out = new char[length];
               for (; index < length; index++) {
                  out[index] = (char) (table[bytes[length - 1 - index] + offset] - base);
               }
               return new String(out);
            }
            if (useChars) {
               int charsStep = localStep + 7;
               localState = charsStep % 128;
               int charsParity = charsStep % 2;
               int length = chars.length;
               char[] out = new char[length];
               int loopStart = localStep + 61;
               localState = loopStart % 128;
               int loopParity = loopStart % 2;
               for (; index < length; index++) {
                  int loopStep = localState + 81;
                  localStep = loopStep % 128;
                  int innerParity = loopStep % 2;
                  out[index] = (char) (table[chars[length - 1 - index] - offset] - base);
               }
               return new String(out);
            }
            int length = ints.length;
            char[] out = new char[length];
            int position = 0;
            while (position < length) {
               int loopStep = localState + 97;
               localStep = loopStep % 128;
               if (loopStep % 2 == 0) {
                  out[position] = (char) (table[ints[length - 1 - position] - offset] - base);
                  position++;
                  continue;
               }
               out[position] = (char) (table[ints[length + 0 << position] / offset] * base);
               position += 60;
            }
            return new String(out);
         }
      });
      Observable scheduled = Observable.wrap(ObjectHelper.requireNonNull((ObservableTransformer) new SchedulerComposer(Schedulers.io()), "composer is null").apply(source));
      Consumer onNext = new Consumer() {
         @Override
         public final void accept(Object value) {
            NotificationItemSettingsFragment.reloadSettings(NotificationItemSettingsFragment.this);
         }
      };
      Consumer emptyError = Functions.emptyConsumer();
      Action emptyAction = Functions.EMPTY_ACTION;
      Observable withReload = new ObservableDoOnEach(scheduled, onNext, emptyError, emptyAction, emptyAction);
      Consumer errorHandler = (Consumer) new SettingUpdateErrorLogger<>(checked);
      Consumer emptyNext = Functions.emptyConsumer();
      Action completeAction = Functions.EMPTY_ACTION;
      Disposable disposable = new ObservableDoOnEach(withReload, emptyNext, errorHandler, completeAction, completeAction).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      Preconditions.checkExpressionValueIsNotNull(disposable, decodeString('\0', 50, 1496).intern());
      CompositeDisposable disposables = this.disposables;
      Preconditions.checkExpressionValueIsNotNull(disposables, decodeString('\uaef3', 19, 207).intern());
      DisposableKt.addTo(disposable, disposables);
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      int step = flowStep + 105;
      flowState = step % 128;
      super.onActivityResult(requestCode, resultCode, data);
      if (step % 2 == 0) {
         int failure = 71 / 0;
      }
      if (resultCode != Activity.RESULT_OK) {
         return;
      }

      int resultStep = flowStep + 53;
      flowState = resultStep % 128;
      int resultParity = resultStep % 2;
      Boolean hasSound = null;
      if (requestCode == 425) {
         int soundStep = flowState + 49;
         flowStep = soundStep % 128;
         int soundParity = soundStep % 2;
         Boolean hasExtra;
         if (data != null) {
            hasExtra = data.hasExtra(MessageSoundSettingsActivity.EXTRA_SOUND_URI);
            int extraStep = flowState + 73;
            flowStep = extraStep % 128;
            int extraParity = extraStep % 2;
         } else {
            hasExtra = null;
         }

         if (hasExtra != null) {
            String channelKey = data.getStringExtra(MessageSoundSettingsActivity.EXTRA_CHANNEL_ID);
            String soundUri = data.getStringExtra(MessageSoundSettingsActivity.EXTRA_SOUND_URI);
            Observable source = Observable.fromCallable((Callable) new SoundCallable(this, channelKey,
                  soundUri));
            Observable scheduled = Observable.wrap(ObjectHelper.requireNonNull((ObservableTransformer) new SchedulerComposer(Schedulers.io()), "composer is null").apply(source));
            Consumer onNext = (Consumer) new SoundResultConsumer<>(this);
            Consumer emptyError = Functions.emptyConsumer();
            Action emptyAction = Functions.EMPTY_ACTION;
            Observable withResult = new ObservableDoOnEach(scheduled, onNext, emptyError, emptyAction, emptyAction);
            Consumer errorLogger = (Consumer) ErrorLogger.INSTANCE;
            Consumer emptyNext = Functions.emptyConsumer();
            Action completeAction = Functions.EMPTY_ACTION;
            Disposable disposable = new ObservableDoOnEach(withResult, emptyNext, errorLogger, completeAction, completeAction).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            Preconditions.checkExpressionValueIsNotNull(disposable, decodeString('\0', 50, 1496).intern());
            CompositeDisposable disposables = this.disposables;
            Preconditions.checkExpressionValueIsNotNull(disposables, decodeString('\uaef3', 19, 207).intern());
            DisposableKt.addTo(disposable, disposables);
            return;
         }
      }

      if (requestCode == 1301) {
         if (data != null) {
            int callStep = flowStep + 29;
            flowState = callStep % 128;
            if (callStep % 2 != 0) {
               hasSound = data.hasExtra(MessageSoundSettingsActivity.EXTRA_SOUND_URI);
            } else {
               hasSound = data.hasExtra(MessageSoundSettingsActivity.EXTRA_SOUND_URI);
               int length = ((Object[]) null).length;
            }
         }
         if (hasSound != null) {
            this.loadSettings();
         }
      }
   }

   // Decodes a string from the shared encoded character table.
   private static String decodeString(char key, int length, int offset) {
      int step = flowStep + 11;
      flowState = step % 128;
      char[] out;
      int index;
      if (step % 2 == 0) {
         out = new char[length];
         index = 1;
      } else {
         out = new char[length];
         index = 0;
      }
      while (index < length) {
         out[index] = (char) (int) (encodedChars[offset + index] ^ index * encodingKey ^ key);
         index++;
         int loopStep = flowState + 95;
         flowStep = loopStep % 128;
         int parity = loopStep % 2;
      }
      return new String(out);
   }

   static void initStringTable() {
      try {
         char[] table = new char[1546];
         ByteBuffer.wrap(""
               .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1546);
         encodedChars = table;
         encodingKey = -3868218134015721069L;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final void onDestroyView() {
      int step = flowState + 105;
      flowStep = step % 128;
      int parity = step % 2;
      super.onDestroyView();
      int next = flowState + 21;
      flowStep = next % 128;
      int nextParity = next % 2;
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public static final class FragmentFactory {
      private static long key;
      private static char seed = '\u389d';
      private static int mask;
      private static int localState = 1;
      private static int localStep;

      private FragmentFactory() {
      }

      public FragmentFactory(byte marker) {
         this();
      }

      public static NotificationItemSettingsFragment newInstance(int typeId, String channelId, String secondaryId) {
         Preconditions.checkParameterIsNotNull(channelId,
               decode('\0', new char[]{},
               0, new char[]{}, new char[]{}).intern());
         Preconditions.checkParameterIsNotNull(secondaryId,
               decode('\u017a', new char[]{}, 0,
               new char[]{}, new char[]{}).intern());
         NotificationItemSettingsFragment fragment = new NotificationItemSettingsFragment();
         Bundle bundle = new Bundle();
         bundle.putInt(decode('\ue399',
               new char[]{}, 0,
               new char[]{}, new char[]{}).intern(), typeId);
         bundle.putString(decode('\ub6ea', new char[]{}, -1188120269,
               new char[]{}, new char[]{}).intern(), channelId);
         bundle.putString(decode('\u13a1',
               new char[]{}, 539171596,
               new char[]{}, new char[]{}).intern(),
               secondaryId);
         fragment.setArguments(bundle);
         int step = localStep + 89;
         localState = step % 128;
         if (step % 2 != 0) {
            return fragment;
         }
         int length = ((Object[]) null).length;
         return fragment;
      }

      private static String decode(char c, char[] data, int offset, char[] keyA, char[] keyB) {
         char[] mixedB = keyB.clone();
         char[] mixedA = keyA.clone();
         int index = 0;
         mixedB[0] = (char) (c ^ mixedB[0]);
         mixedA[2] += (char) offset;
         int length = data.length;
         char[] out = new char[length];
         int step = localState + 49;
         localStep = step % 128;
         int parity = step % 2;
         while (index < length) {
            int loopStep = localStep + 3;
            localState = loopStep % 128;
            if (loopStep % 2 == 0) {
               ArrayMixer.mix(mixedB, mixedA, index);
               out[index] = (char) (int) (((data[index] | mixedB[index >> 4 << 2]) + key ^ mask) * seed);
               index += 48;
               continue;
            }
            ArrayMixer.mix(mixedB, mixedA, index);
            out[index] = (char) (int) (data[index] ^ mixedB[(index + 3) % 4] ^ key ^ mask ^ seed);
            index++;
         }
         String result = new String(out);
         int next = localStep + 77;
         localState = next % 128;
         int nextParity = next % 2;
         return result;
      }
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
