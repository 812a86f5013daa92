/*
 * Provides the abstract base for screens that list message info in a chat list keyed by a chatId
 * read from the launching intent. Subclasses must call setupChatList before initLoaders, because
 * the loader callbacks swap cursors into the adapter that setupChatList creates. They also supply
 * loader 1 through createQueryLoader and loader 2 through createDefaultLoader. On every resume the
 * screen subscribes to ContentCounter.observeExists for its chat mode and id, and
 * finishIfRequested finishes it when given false. The loaders are destroyed in onDestroy, and the
 * static counters opCounter and opIndex are rewritten by most methods.
 */
package com.sysabex.bip.ui.chat;

import android.database.Cursor;
import android.os.Bundle;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.ui.chat.adapter.ChatListAdapter;

import io.reactivex.internal.functions.Functions;

import common.ChatListAdapterListener;
import io.reactivex.disposables.CompositeDisposable;
import common.ContentCounter;
import common.FinishIfRequestedConsumer;
import common.InfoScreen;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import common.RecentListView;
import o.SchedulerComposer;
import io.reactivex.schedulers.Schedulers;
import common.TrackedScreen;

public abstract class BaseMessageInfoActivity extends BaseFragmentToolbarActivity implements InfoScreen, TrackedScreen {

   /**
    * If this is still null when setupChatList runs, it is looked up by R.id.chatList and must
    * exist.
    */
   protected RecentListView chatList;
   protected ChatListAdapter adapter;
   /**
    * A single callbacks object serves both loader ids.
    */
   private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
   /**
    * onCreate replaces this with the intent extra; getStringExtra returns null when the extra is
    * absent, so chatId can become null.
    */
   protected String chatId = "";
   /** The screen's chat mode (ContentCounter: 0, the one messages table). */
   protected int chatMode;
   /**
    * This is simply this activity, typed as a Context.
    */
   protected final android.content.Context context = this;
   /** The screen's disposables (BaseFragmentActivity's, as a field). */
   protected final CompositeDisposable disposables = compositeDisposable;
   /**
    * This key is XORed into each char by decodeString.
    */
   private static long xorKey = 6179157836010791679L;
   /**
    * Both counters stay within 0..127 because every update is taken % 128 of a non-negative sum.
    */
   static int opCounter = 1;
   static int opIndex = 0;

   /**
    * BaseMessageInfoActivity$1.onLoadFinished adds its cursor subscription through this accessor.
    */
   static CompositeDisposable disposablesOf(BaseMessageInfoActivity activity) {
      int iValue1 = opCounter + 45;
      opIndex = iValue1 % 128;
      int iValue2 = iValue1 % 2;
      CompositeDisposable disposables = activity.disposables;
      int iValue3 = opCounter + 87;
      opIndex = iValue3 % 128;
      int iValue4 = iValue3 % 2;
      return disposables;
   }

   /**
    * Both branches call super.onCreate first and then read chatId from the intent extra under the
    * key decodeString produces.
    */
   @Override public void onCreate(Bundle bundle) {
      int iValue = opCounter + 39;
      opIndex = iValue % 128;
      int iValue1 = iValue % 2;
      int flag = 1;
      if ((iValue1 != 0 ? 1 : 0) != 0) {
         super.onCreate(bundle);
         this.chatId = this.getIntent().getStringExtra(decodeString(new char[]{}).intern());
         try {
            ((BaseMessageInfoActivity) null).superHashCode();
         } catch (Throwable throwable) {
            throw throwable;
         }
      } else {
         super.onCreate(bundle);
         chatId = getIntent().getStringExtra(decodeString(new char[]{}).intern());
      }
      int iValue2 = opIndex + 29;
      opCounter = iValue2 % 128;
      if ((iValue2 % 2 != 0 ? 0 : flag) != 0) {
         try {
            ((BaseMessageInfoActivity) null).superHashCode();
            return;
         } catch (Throwable throwable) {
            throw throwable;
         }
      }
   }

   /**
    * Returns the interned result of the same decodeString call that onCreate uses for its extra
    * key.
    */
   @Override public final String getExtraKey() {
      int iValue = opIndex + 93;
      opCounter = iValue % 128;
      String key;
      if ((iValue % 2 == 0 ? 0 : 1) != 1) {
         key = decodeString(new char[]{}).intern();
         try {
            int length = ((Object[]) null).length;
         } catch (Throwable e) {
            throw e;
         }
      } else {
         key = decodeString(new char[]{}).intern();
      }
      int iValue1 = opCounter + 15;
      opIndex = iValue1 % 128;
      if ((iValue1 % 2 != 0 ? 0 : 1) != 1) {
         try {
            int i = 90 / 0;
            return key;
         } catch (Throwable e) {
            throw e;
         }
      }
      return key;
   }

   /**
    * A new adapter is built on every call, with the shared ChatListAdapterListener passed for both
    * listener slots and -1 as the last argument. It is then attached to the list, so a second call
    * discards the earlier adapter.
    */
   protected final void setupChatList() {
      int iValue = opIndex + 95;
      opCounter = iValue % 128;
      int iValue1 = iValue % 2;
      if (chatList == null) {
         int iValue2 = opCounter + 35;
         opIndex = iValue2 % 128;
         if ((iValue2 % 2 != 0 ? 86 : 4) != 4) {
            NullChecks.checkNotNull(chatList = (RecentListView) findViewById(R.id.chatList));
            try {
               int length = ((Object[]) null).length;
            } catch (Throwable throwable) {
               throw throwable;
            }
         } else {
            NullChecks.checkNotNull(chatList = (RecentListView) findViewById(R.id.chatList));
         }
      }
      ChatListAdapterListener listener = ChatListAdapterListener.INSTANCE;
      adapter = new ChatListAdapter(this, null, null, listener, listener, -1);
      chatList.setAdapter(adapter);
      chatList.attachAdapter(adapter);
      setContentListId(R.id.chatList);
   }

   /**
    * LoaderManager reuses an existing loader with the same id rather than creating a new one, so
    * calling this again keeps loaders 1 and 2 but switches them to new callbacks.
    */
   protected final void initLoaders() {
      loaderCallbacks = new BaseMessageInfoActivity$1(this);
      LoaderManager.getInstance(this).initLoader(1, null, loaderCallbacks);
      LoaderManager.getInstance(this).initLoader(2, null, loaderCallbacks);
      int i = opIndex + 11;
      opCounter = i % 128;
      int i1 = i % 2;
   }

   @Override public void onResume() {
      super.onResume();
      // The existence check uses chatMode and chatId as they are at resume time, and the
      // observable is given Schedulers.io() through SchedulerComposer.
      Observable<Boolean> observable = ContentCounter.observeExists(chatMode, chatId);
      Observable composed = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(observable));
      // Values go to FinishIfRequestedConsumer for this screen, and errors go to
      // Functions.ON_ERROR_MISSING, which reports them to RxJavaPlugins. Each resume adds another
      // subscription to the same disposables.
      disposables.add(composed.subscribe(new FinishIfRequestedConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
      int i = opCounter + 37;
      opIndex = i % 128;
      if ((i % 2 != 0 ? 0 : 1) != 0) {
         return;
      }
      try {
         ((BaseMessageInfoActivity) null).superHashCode();
         return;
      } catch (Throwable throwable) {
         throw throwable;
      }
   }

   /**
    * Dispatches on loaderId: 1 builds the subclass query loader for the chat id, 2 builds the
    * default loader and ignores id, and any other id yields null. For example, createLoader("x",
    * 2) returns createDefaultLoader().
    */
   protected final Loader<Cursor> createLoader(String id, int loaderId) {
      int flag = 1;
      if (loaderId != 1) {
         if (loaderId != 2) {
            int i = opCounter + 105;
            opIndex = i % 128;
            if ((i % 2 != 0 ? 0 : flag) != 0) {
               return null;
            }
            try {
               ((BaseMessageInfoActivity) null).superHashCode();
               return null;
            } catch (Throwable e) {
               throw e;
            }
         }
         Loader<Cursor> loader1 = this.createDefaultLoader();
         int i = opCounter + 17;
         opIndex = i % 128;
         if ((i % 2 != 0 ? 60 : 61) != 60) {
            return loader1;
         }
         try {
            int i1 = 69 / 0;
            return loader1;
         } catch (Throwable e) {
            throw e;
         }
      }
      return this.createQueryLoader(id);
   }

   /**
    * Both branches destroy loaders 1 and 2 before super.onDestroy runs.
    */
   @Override public void onDestroy() {
      int iValue = opCounter + 121;
      opIndex = iValue % 128;
      if ((iValue % 2 != 0 ? 1 : 0) != 1) {
         LoaderManager.getInstance(this).destroyLoader(1);
         LoaderManager.getInstance(this).destroyLoader(2);
         super.onDestroy();
      } else {
         try {
            LoaderManager.getInstance(this).destroyLoader(1);
            LoaderManager.getInstance(this).destroyLoader(2);
            super.onDestroy();
         } catch (Exception e) {
            throw e;
         }
      }
   }

   /**
    * This hook does nothing here beyond the counters; loader 1's completion calls it just before
    * finishLoad.
    */
   protected void prepareLoad() {
      int i = opCounter + 1;
      opIndex = i % 128;
      int i1 = i % 2;
   }

   /**
    * This hook does nothing here beyond the counters; loader 1's completion calls it right after
    * prepareLoad.
    */
   protected void finishLoad() {
      int i = opCounter + 95;
      opIndex = i % 128;
      int i1 = i % 2;
   }

   /**
    * The method is final, so every subclass reports layout id 0.
    */
   @Override public final int getLayoutResId() {
      int i = opIndex + 51;
      opCounter = i % 128;
      int i1 = i % 2;
      int i2 = opIndex;
      int i3 = i2 + 9;
      opCounter = i3 % 128;
      int i4 = i3 % 2;

      return 0;
   }

   /**
    * The method is final, so every subclass shows an empty subtitle.
    */
   @Override public final String getSubtitle() {
      int iValue = opIndex + 111;
      opCounter = iValue % 128;
      if ((iValue % 2 == 0 ? 0 : 1) != 1) {
         try {
            ((BaseMessageInfoActivity) null).superHashCode();
         } catch (Throwable e) {
            throw e;
         }
      }
      try {
         int iValue1 = opCounter + 77;
         opIndex = iValue1 % 128;
         int iValue2 = iValue1 % 2;
         return "";
      } catch (Exception e) {
         throw e;
      }
   }

   /**
    * Finishes the activity only when value is false, and a true value leaves it open. A null value
    * fails with a NullPointerException when unboxed.
    */
   public static void finishIfRequested(BaseMessageInfoActivity activity, Boolean value) {
      int iValue = opCounter + 119;
      opIndex = iValue % 128;
      int iValue1 = iValue % 2;
      if ((!value.booleanValue() ? 69 : 34) != 34) {
         try {
            int iValue2 = opCounter + 1;
            opIndex = iValue2 % 128;
            int iValue3 = iValue2 % 2;
         } catch (Exception e) {
            throw e;
         }
         activity.finish();
         int iValue2 = opIndex + 3;
         opCounter = iValue2 % 128;
         int iValue3 = iValue2 % 2;
      }
   }

   // Decodes an obfuscated string constant: the first char is the seed, the rest are XOR-encoded.
   private static String decodeString(char[] encoded) {
      int iValue = opCounter + 85;
      opIndex = iValue % 128;
      int iValue1 = iValue % 2;
      int index = 1;
      char seed;
      int length;
      if (iValue1 != 0) {
         seed = encoded[0];
         length = encoded.length % 1;
      } else {
         seed = encoded[0];
         length = encoded.length - 1;
      }
      char[] decoded = new char[length];
      int iValue2 = opIndex + 75;
      opCounter = iValue2 % 128;
      int iValue3 = iValue2 % 2;
      while ((index < encoded.length ? 46 : 50) != 50) {
         int iValue4 = opCounter + 23;
         opIndex = iValue4 % 128;
         if ((iValue4 % 2 != 0 ? 4 : 18) != 18) {
            int target = index % 0;
            long value = encoded[index] & index * seed;
            decoded[target] = (char) (int) (value / xorKey);
            index += 71;
            continue;
         }
         decoded[index - 1] = (char) (int) (encoded[index] ^ index * seed ^ xorKey);
         index++;
      }
      return new String(decoded);
   }

   /**
    * On the path that returns normally, only the counters change.
    */
   public static void clearState() {
      int iValue = opCounter + 67;
      opIndex = iValue % 128;
      if ((iValue % 2 != 0 ? 37 : 10) != 10) {
         try {
            int length = ((Object[]) null).length;
            return;
         } catch (Throwable e) {
            throw e;
         }
      }
   }

   /**
    * Builds loader 1, receiving the chatId that the callbacks pass through createLoader.
    */
   public abstract Loader<Cursor> createQueryLoader(String id);

   /**
    * The callbacks call this when loader 2 finishes loading, not when a loader resets; here it
    * only updates the counters.
    */
   protected void onLoaderReset() {
      int i = opIndex + 17;
      opCounter = i % 128;
      int i1 = i % 2;
   }

   /**
    * Builds loader 2, which createLoader requests without any chat id.
    */
   protected abstract Loader<Cursor> createDefaultLoader();

   // Invoked on a null reference to raise a NullPointerException.
   private int superHashCode() {
      return super.hashCode();
   }
}
