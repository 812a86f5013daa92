/*
 * Shows the list of services on a navigation child fragment: onViewCreated registers for events
 * and a content observer, then starts loader 995, whose five queries come back as one merged
 * cursor. When needsReload is set, populateAdapter splits that cursor into service, category and
 * hero models. It builds the new, trend and registered sections plus either per-category groups or
 * a flat list, then installs a fresh adapter and layout manager. Ads load separately: one stream
 * per remote-configured tag, zipped and pushed into the current adapter. Every refresh path (the
 * content observer, events, reloadServices) sets needsReload and calls initLoader again.
 */
package com.sysabex.bip.ui.saac;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ads.BannerAdViewType;
import com.sysabex.bip.ui.navigation.BipNavigationChildFragment;
import com.sysabex.bip.ui.saac.models.SaacHeroModel;
import com.sysabex.bip.ui.saac.models.SaacServiceCategoryModel;
import com.sysabex.bip.ui.saac.models.SaacServiceModel;
import com.sysabex.bip.ui.search.SearchEveryWhereActivity;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.ads.AdsEntity;

import io.reactivex.internal.functions.Functions;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import shared.AdScreen;
import shared.AdsPresenter;
import shared.AdsRepository;
import shared.AdsZipper;
import shared.AliasComparator;
import com.sysabex.bip.logger.AppLogger;
import shared.BannerAdPreloader;
import shared.CallEventTracker;
import shared.CancelableTask;
import shared.CategoryOrderComparator;
import o.CharDecrypter;
import shared.CursorDataLoader;
import com.sysabex.biputil.CursorUtils;
import shared.DataLoader;
import shared.DataLoaderManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import o.Injected;
import shared.MultiQueryCursorLoader;
import shared.NewOrderComparator;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import o.ObservableFactory;
import shared.ReactiveStream;
import common.RecentListView;
import shared.RemoteConfig;
import common.ResultObserver;
import shared.SaacCategoryTable;
import shared.SaacChangesContract;
import shared.SaacHeroTable;
import shared.SaacReloadEvent;
import shared.SaacResumeEvent;
import shared.SaacServiceAdapter;
import shared.SaacServiceGroup;
import shared.SaacServiceTable;
import shared.SaacUpdateEvent;
import shared.SaacUtilityUpdateConsumer;
import shared.ServiceListRefresher;
import shared.ServiceRegistry;
import shared.TrendOrderComparator;

import org.greenrobot.eventbus.ThreadMode;

public class SAACServiceMainListFragment extends BipNavigationChildFragment {
   private static final String TAG = SAACServiceMainListFragment.class.getSimpleName();
   /**
    * Key and character table read by decode; loadStrings fills them once in the static
    * initializer, which must happen before any decode call.
    */
   private static long stringKey;
   private static char[] stringData;
   /**
    * Hero query columns; one of them is the column populateAdapter checks to recognise hero rows,
    * and no other projection has it.
    */
   public static final String[] HERO_PROJECTION;
   private static final String[] SERVICE_PROJECTION;
   private RecentListView recyclerView;
   private SaacServiceAdapter adapter;
   private LinearLayoutManager linearLayoutManager;
   private DataLoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
   private DataLoaderManager loaderManager;
   private String[] projection;
   private Parcelable savedLayoutState;
   private ContentObserver contentObserver;
   /**
    * Gate for onLoadFinished: set by onViewCreated, refresh and reloadServices, cleared on the
    * first delivery so later cursor deliveries nobody asked for leave the list untouched.
    */
   boolean needsReload;
   /**
    * Injected in onCreate and again in onViewCreated; loadAds skips ads while it is null, but
    * onDestroy dereferences it without a check.
    */
   @Injected
   public AdsPresenter adsPresenter;

   static {
      // Must run first, because the projection arrays below and every later decode call read the
      // table it fills.
      loadStrings();
      HERO_PROJECTION = new String[]{decode('\0', 3, 0).intern(), decode('\u75d3', 19, 238).intern(), decode('\0', 16, 326).intern(), decode('\ud816', 18, 262).intern(), decode('\u46c5', 23, 363).intern()};
      SERVICE_PROJECTION = new String[]{decode('\u6f7b', 11, 342).intern(), decode('\0', 3, 0).intern(), decode('\u3f6a', 12, 222).intern(),
              decode('\uda97', 12, 526).intern(), decode('\0', 11, 538).intern(), decode('\0', 11, 549).intern(),
              decode('\0', 21, 194).intern(), decode('\0', 10, 353).intern(), decode('\ue569', 13, 560).intern(),
              decode('\u3d92', 18, 171).intern(), decode('\u3ffb', 24, 573).intern(), decode('\u42de', 22, 597).intern(),
              decode('\ud816', 18, 262).intern(), decode('\ue544', 17, 619).intern(), decode('\u241f', 19, 636).intern(),
              decode('\u7d65', 15, 655).intern(), decode('\ud4f3', 23, 670).intern()};
   }

   public SAACServiceMainListFragment() {
      // Category query columns: it includes the column whose presence makes populateAdapter treat
      // a row as non-service, and it lacks the column that marks hero rows.
      this.projection = new String[]{decode('\0', 3, 0).intern(), decode('\ufe1f', 14, 3).intern(), decode('\0', 18, 17).intern(), decode('\u2d1d', 16, 35).intern(), decode('\u7ae3', 17, 51).intern(), decode('\u918e', 21, 68).intern()};
      this.needsReload = false;
      this.loaderCallbacks = new DataLoaderManager.LoaderCallbacks<Cursor>() {
         @Override
         public final DataLoader<Cursor> onCreateLoader(int id) {
            // Every loader instance gets the same five-query definition from createLoader.
            return SAACServiceMainListFragment.createLoader(SAACServiceMainListFragment.this);
         }

         @Override
         public final void onLoadFinished(DataLoader<Cursor> loader, Cursor data) {
            // Only a requested load rebuilds the adapter; the flag is cleared before populating,
            // so a re-delivery of the same cursor is ignored.
            if (SAACServiceMainListFragment.this.needsReload) {
               SAACServiceMainListFragment.this.needsReload = false;
               SAACServiceMainListFragment.populateAdapter(SAACServiceMainListFragment.this, data);
            }

         }

         @Override
         public final void onLoaderReset(DataLoader<Cursor> loader) {
            // Unlike onLoadFinished this ignores needsReload and always rebuilds the adapter,
            // passing no cursor.
            SAACServiceMainListFragment.populateAdapter(SAACServiceMainListFragment.this, (Cursor)null);
         }
      };
      // The Handler binds onChange callbacks to the looper of the thread that constructs the
      // fragment.
      this.contentObserver = new SaacServiceContentObserver(this, new Handler());
   }

   public static SAACServiceMainListFragment newInstance() {
      SAACServiceMainListFragment fragment = new SAACServiceMainListFragment();
      Bundle args = new Bundle();
      // An empty arguments bundle is still attached, so getArguments is non-null for fragments
      // made here.
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      BipApplication application = (BipApplication)this.getActivity().getApplicationContext();
      // Injection fills adsPresenter before loadAds below reads it.
      application.getApplicationComponent().inject(this);
      CallEventTracker.logScreenView(decode('\ufcd7', 9, 89).intern());
      this.loadAds();
   }

   private void loadAds() {
      // Cancels the previous ad subscription, so repeated calls (onCreate, then each time the
      // fragment is shown) never leave two streams writing to the adapter.
      this.disposables.clear();
      if (this.adsPresenter != null && RemoteConfig.saacAdTags != null) {
         ReactiveStream[] observables = new ReactiveStream[RemoteConfig.saacAdTags.size()];

         for(int i = 0; i < RemoteConfig.saacAdTags.size(); ++i) {
            AdsPresenter presenter = this.adsPresenter;
            String adTag = RemoteConfig.saacAdTags.get(i);
            // One stream per tag, stored at the same index as its tag; with three tags the array
            // holds three streams.
            observables[i] = ((AdsRepository)presenter.interactor.repository).getAds(adTag);
         }

         // Zipping combines one emission from every stream through AdsZipper into a single result,
         // so no ads arrive until each tag's stream has emitted.
         ReactiveStream observable = ReactiveStream.zip(Arrays.asList(observables), AdsZipper.INSTANCE);
         ResultObserver observer = new ResultObserver() {
            private static final long MESSAGE_KEY = -476604964968013952L;

            @Override
            public final void onSuccess(Object result) {
               // Replaces the adapter's ads as a whole; if the loader has not built an adapter
               // yet, the result is dropped and only the next loadAds can supply it.
               List adsEntityList = (List) result;
               if (SAACServiceMainListFragment.this.adapter != null) {
                  SAACServiceMainListFragment.this.adapter.ads.clear();
                  SAACServiceMainListFragment.this.adapter.ads.addAll(adsEntityList);
                  SAACServiceMainListFragment.this.adapter.notifyAdsChanged();
               }

            }

            @Override
            public final void onError(Throwable e) {
               AppLogger.Remote.log(4, BIPLogSeverity.ERROR, TAG, decodeMessage(new char[]{}).intern() + e.getLocalizedMessage(), null);
            }

            // Decodes a message string with this observer's own key; the first four chars are the seed.
            private String decodeMessage(char[] data) {
               // Each char from position 4 on is XORed with one of the first four chars, cycling
               // through them by index % 4, and with its offset from 4 times the key, cut to 16
               // bits; index 5 uses chars[1] and 1 * MESSAGE_KEY.
               char[] chars = CharDecrypter.decrypt(MESSAGE_KEY, data);
               for (int index = 4; index < chars.length; index++) {
                  chars[index] = (char) (int) (chars[index] ^ chars[index % 4] ^ (index - 4) * MESSAGE_KEY);
               }
               return new String(chars, 4, chars.length - 4);
            }
         };
         // Keeping the subscription in disposables is what lets the clear at the top of the next
         // loadAds cancel it.
         this.disposables.add((CancelableTask)ObservableFactory.withSchedulers(observable).subscribeWith(observer));
      }

   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // The adapter hears about visibility first, then ads and data are refreshed on show, or
      // scrolling is stopped on hide.
      if (this.adapter != null) {
         if (!hidden) {
            this.adapter.onShown();
         } else {
            this.adapter.onHidden();
         }
      }

      if (!hidden) {
         this.loadAds();
         ServiceRegistry.get(BannerAdPreloader.class).preload(BipApplication.getAppContext(), AdScreen.SERVICES, BannerAdViewType.SERVICES);
         // Refreshes only when the stored timestamp is older than the configured minutes: with 30
         // minutes and a timestamp 45 minutes old, 2,700,000 ms > 1,800,000 ms, so a refresh runs.
         if (System.currentTimeMillis() - SaacUtility.getStoredTimestamp() > TimeUnit.MINUTES.toMillis(RemoteConfig.saacRefreshMinutes)) {
            SaacUtility utility = SaacUtility.getInstance(this.getActivity());
            // Marked as refreshing before the IO-scheduled subscription starts, so the flag is
            // already set while the update is in flight.
            utility.refreshing = true;
            ObservableFactory.withIoSchedulers(utility.presenterObservable).subscribe(new SaacUtilityUpdateConsumer(utility), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
         }
      } else {
         // Relies on onCreateView having set recyclerView before the fragment is hidden.
         this.recyclerView.stopScroll();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.saac_service_main_list_fragment, container, false);
      this.recyclerView = (RecentListView)view.findViewById(R.id.recyclerViewServices);
      Log.i(decode('\u3032', 5, 98).intern(), decode('\0', 12, 103).intern());
      // The banner is preloaded at view creation as well as on each show, so the first display
      // does not depend on onHiddenChanged.
      ServiceRegistry.get(BannerAdPreloader.class).preload(BipApplication.getAppContext(), AdScreen.SERVICES, BannerAdViewType.SERVICES);
      return view;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.getContext();
      // Vertical orientation (1), not reversed; populateAdapter replaces this manager with its own
      // once data arrives.
      LinearLayoutManager manager = new LinearLayoutManager(this.getContext(), 1, false);
      this.recyclerView.setLayoutManager(manager);
      // May already exist, since initLoader creates it lazily when onViewCreated runs first.
      this.loaderManager = DataLoaderManager.of(this);
      Log.i(decode('\u3032', 5, 98).intern(), decode('\0', 17, 115).intern());
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Mirrors the registrations in onViewCreated, so a recreated view registers again without
      // duplicates.
      EventBus.getDefault().unregister(this);
      if (this.getActivity() != null) {
         this.getActivity().getContentResolver().unregisterContentObserver(this.contentObserver);
      }

      // Destroying loader 995 here means the next onViewCreated takes the initLoader branch rather
      // than restartLoader.
      this.loaderManager.destroyLoader(995);
      Log.i(decode('\u3032', 5, 98).intern(), decode('\0', 13, 132).intern());
   }

   final void initLoader() {
      // onViewCreated calls this before onActivityCreated has set the manager, so it is fetched
      // here on demand.
      if (this.loaderManager == null) {
         this.loaderManager = DataLoaderManager.of(this);
      }

      // An existing loader is restarted so its queries run again; otherwise it is created, and
      // both paths deliver to loaderCallbacks.
      if (this.loaderManager.getLoader(995) != null) {
         this.loaderManager.restartLoader(995, this.loaderCallbacks);
      } else {
         this.loaderManager.initLoader(995, this.loaderCallbacks);
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      BipApplication application = (BipApplication)this.getActivity().getApplicationContext();
      // Injection is repeated here, so adsPresenter is set on this path too.
      application.getApplicationComponent().inject(this);
      EventBus.getDefault().register(this);
      // Must be set before initLoader, otherwise onLoadFinished would ignore the first cursor and
      // the list would stay empty.
      this.needsReload = true;
      this.initLoader();
      if (this.getActivity() != null) {
         // Passing true also reports changes to URIs below the contract's content URI, and each
         // change reaches refresh through the observer.
         this.getActivity().getContentResolver().registerContentObserver(SaacChangesContract.Content.CONTENT_URI, true, this.contentObserver);
      }
   }

   @Override
   public void onDestroy() {
      // Disposes the presenter's own subscriptions, separate from the fragment's disposables; this
      // throws if injection never set adsPresenter.
      this.adsPresenter.interactor.subscriptions.dispose();
      super.onDestroy();
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // The manager exists only after populateAdapter has run; before that the previously kept
      // state, possibly null, is written.
      if (this.linearLayoutManager != null) {
         this.savedLayoutState = this.linearLayoutManager.onSaveInstanceState();
      }

      outState.putParcelable(decode('\u304e', 14, 483).intern(), this.savedLayoutState);
   }

   @Override
   public void onResume() {
      super.onResume();
      // savedLayoutState is set only when linearLayoutManager was non-null, so lm is non-null
      // here; other Parcelable types are skipped.
      if (this.savedLayoutState != null) {
         LinearLayoutManager lm = this.linearLayoutManager;
         Parcelable st = this.savedLayoutState;
         if (st instanceof LinearLayoutManager.SavedState) {
            lm.onRestoreInstanceState(st);
         }

      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEvent(SaacUpdateEvent event) {
      if (event.refreshNeeded) {
         // The event handler already runs on the main thread; the refresher is still posted
         // through runOnUiThread, and only events that ask for a refresh trigger it.
         this.getActivity().runOnUiThread(new ServiceListRefresher(this));
      }

   }

   @Override
   public final boolean onMenuItemSelected(int itemId) {
      if (itemId == R.id.action_search) {
         // The same decoded value is logged and passed as the intent extra, so the search screen
         // receives the source recorded in the event.
         CallEventTracker.logEvent(decode('\0', 20, 497).intern());
         Intent i = new Intent(this.getContext(), SearchEveryWhereActivity.class);
         i.putExtra(decode('\0', 9, 517).intern(), decode('\0', 20, 497).intern());
         this.startActivity(i);
         return true;
      } else {
         return super.onMenuItemSelected(itemId);
      }
   }

   @Subscribe
   public void onEvent(SaacReloadEvent event) {
      this.refresh();
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEvent(SaacResumeEvent event) {
      if (this.adapter != null) {
         this.adapter.onShown();
      }

   }

   /**
    * Builds five queries in a fixed order: services with a four-part selection sorted by two
    * service columns, categories sorted by their order column, heroes sorted by their order
    * column, then services twice more with the same shorter selection but different sort orders.
    */
   static CursorDataLoader createLoader(SAACServiceMainListFragment fragment) {
      MultiQueryCursorLoader.Query[] query = new MultiQueryCursorLoader.Query[5];
      query[0] = new MultiQueryCursorLoader.Query(SaacServiceTable.Content.getUri(), SERVICE_PROJECTION,
              decode('\0', 17, 145).intern() + decode('\0', 9, 162).intern() + decode('\u3d92', 18, 171).intern() + decode('\0', 5, 189).intern(),
              decode('\0', 21, 194).intern().concat(decode('\u2482', 7, 215).intern()) + decode('\u3f6a', 12, 222).intern().concat(decode('\u1ca7', 4, 234).intern()));
      query[1] = new MultiQueryCursorLoader.Query(SaacCategoryTable.Content.CONTENT_URI, fragment.projection,
              decode('\u918e', 21, 68).intern() + decode('\0', 5, 189).intern(),
              decode('\u7ae3', 17, 51).intern().concat(decode('\u1ca7', 4, 234).intern()));
      query[2] = new MultiQueryCursorLoader.Query(SaacHeroTable.Content.getUri(), HERO_PROJECTION,
              decode('\u75d3', 19, 238).intern() + decode('\u11f0', 5, 257).intern(),
              decode('\ud816', 18, 262).intern().concat(decode('\u1ca7', 4, 234).intern()));
      query[3] = new MultiQueryCursorLoader.Query(SaacServiceTable.Content.getUri(), SERVICE_PROJECTION,
              decode('\0', 17, 145).intern() + decode('\0', 5, 189).intern(),
              decode('\0', 22, 280).intern());
      query[4] = new MultiQueryCursorLoader.Query(SaacServiceTable.Content.getUri(), SERVICE_PROJECTION,
              decode('\0', 17, 145).intern() + decode('\0', 5, 189).intern(),
              decode('\u2b92', 24, 302).intern());
      // The application context is used, so the loader does not hold on to the fragment's
      // activity.
      return new MultiQueryCursorLoader(BipApplication.getAppContext(), query);
   }

   static void populateAdapter(SAACServiceMainListFragment fragment, Cursor data) {
      ArrayList categoryArray = new ArrayList();
      ArrayList serviceArray = new ArrayList();
      ArrayList serviceGroupArrayList = new ArrayList();
      ArrayList heroArrayList = new ArrayList();
      ArrayList newOrderArrayList = new ArrayList();
      ArrayList trendOrderArrayList = new ArrayList();
      ArrayList registeredServicesList = new ArrayList();
      ArrayList flatList = new ArrayList();
      HashMap iconMap = new HashMap();
      // Categories 1 to 6 get a drawable; any other id keeps the model's default icon.
      iconMap.put(1, R.drawable.ic_saac_lifestyle);
      iconMap.put(2, R.drawable.ic_saac_sport);
      iconMap.put(3, R.drawable.ic_saac_chat);
      iconMap.put(4, R.drawable.ic_saac_competition);
      iconMap.put(5, R.drawable.ic_saac_info);
      iconMap.put(6, R.drawable.ic_saac_customer);
      boolean permissionGranted = true;
      // Fewer than 5 rows matching this selection switches off per-category grouping: with a count
      // of 3 every service goes to flatList instead.
      if (SaacServiceTable.Queries.count(fragment.getContext(), new String[]{decode('\0', 20, 386).intern()}, decode('\u6954', 77, 406).intern()) < 5) {
         permissionGranted = false;
      }

      if (CursorUtils.moveToFirst(data)) {
         do {
            // The merged cursor carries service, category and hero rows; the columns present tell them apart.
            boolean isServiceRow;
            // Service rows lack both the category-only column and the hero-only column; any row
            // with either is a category or hero row.
            if (data.getColumnIndex(decode('\ufe1f', 14, 3).intern()) == -1 && data.getColumnIndex(decode('\0', 16, 326).intern()) == -1) {
               isServiceRow = true;
            } else {
               isServiceRow = false;
            }

            if (isServiceRow) {
               SaacServiceModel serviceModel = SaacServiceModel.fromCursor(data);
               // Only visible services with neworder in [0, Integer.MAX_VALUE) qualify, and a
               // serviceId already in the list is skipped, because three of the queries read the
               // same service table and can return the same service more than once.
               if (serviceModel.neworder >= 0 && serviceModel.neworder < Integer.MAX_VALUE && serviceModel.isServiceVisible) {
                  boolean newOrderDuplicated = false;
                  Iterator trendDuplicated = newOrderArrayList.iterator();

                  while(trendDuplicated.hasNext()) {
                     SaacServiceModel modelToCheck = (SaacServiceModel)trendDuplicated.next();
                     if (modelToCheck.serviceId == serviceModel.serviceId) {
                        newOrderDuplicated = true;
                     }
                  }

                  if (!newOrderDuplicated) {
                     newOrderArrayList.add(serviceModel);
                  }
               }

               // Same filter and first-wins dedup as the new-order list, applied to trendorder.
               if (serviceModel.trendorder >= 0 && serviceModel.trendorder < Integer.MAX_VALUE && serviceModel.isServiceVisible) {
                  boolean duplicated = false;
                  Iterator it = trendOrderArrayList.iterator();

                  while(it.hasNext()) {
                     SaacServiceModel modelToCheck = (SaacServiceModel)it.next();
                     if (modelToCheck.serviceId == serviceModel.serviceId) {
                        duplicated = true;
                     }
                  }

                  if (!duplicated) {
                     trendOrderArrayList.add(serviceModel);
                  }
               }

               // Registered services are deduplicated by serviceId as well, whatever their
               // visibility.
               if (serviceModel.isServiceRegistered) {
                  boolean alreadyRegistered = false;
                  Iterator i = registeredServicesList.iterator();

                  while(i.hasNext()) {
                     SaacServiceModel registeredServiceModelItem = (SaacServiceModel)i.next();
                     if (registeredServiceModelItem.serviceId == serviceModel.serviceId) {
                        alreadyRegistered = true;
                     }
                  }

                  if (!alreadyRegistered) {
                     registeredServicesList.add(serviceModel);
                  }
               }

               if (permissionGranted) {
                  // The category id is read from the first service column; getColumnIndexOrThrow
                  // fails fast if a service row lacks it.
                  int category_id = data.getInt(data.getColumnIndexOrThrow(decode('\u6f7b', 11, 342).intern()));
                  boolean groupFound = false;
                  int groupIndex = 0;
                  Iterator j = serviceGroupArrayList.iterator();

                  while(j.hasNext()) {
                     SaacServiceGroup group = (SaacServiceGroup)j.next();
                     // Groups are only created when no group matches, so category ids stay unique
                     // and at most one index is found.
                     if (group.categoryId == category_id) {
                        groupFound = true;
                        groupIndex = serviceGroupArrayList.indexOf(group);
                     }
                  }

                  if (groupFound && groupIndex >= 0) {
                     ((SaacServiceGroup)serviceGroupArrayList.get(groupIndex)).services.add(serviceModel);
                  } else {
                     ArrayList servicesArrayList = new ArrayList();
                     servicesArrayList.add(serviceModel);
                     serviceGroupArrayList.add(new SaacServiceGroup(category_id, servicesArrayList));
                  }
               } else {
                  flatList.add(serviceModel);
               }
            } else if (data.getColumnIndex(decode('\0', 10, 353).intern()) == -1 && data.getColumnIndex(decode('\0', 16, 326).intern()) == -1) {
               SaacServiceCategoryModel category = new SaacServiceCategoryModel();
               category.id = data.getInt(data.getColumnIndexOrThrow(decode('\ufe1f', 14, 3).intern()));
               category.order = data.getInt(data.getColumnIndexOrThrow(decode('\u7ae3', 17, 51).intern()));
               // Looks up the boxed id; unmapped ids return null and keep the default icon.
               if (null != iconMap.get(category.id)) {
                  category.icon = (Integer)iconMap.get(category.id);
               }

               categoryArray.add(category);
            } else {
               SaacHeroModel hero = new SaacHeroModel();
               hero.categoryId = data.getLong(data.getColumnIndexOrThrow(decode('\u75d3', 19, 238).intern()));
               String heroUrl = data.getString(data.getColumnIndexOrThrow(decode('\0', 16, 326).intern()));
               // Hero URL and direct URL are both checked, so a hero row with a null URL fails
               // instead of producing a model with a missing link.
               NullChecks.checkNotNull(heroUrl, SaacHeroModel.decode('\0', 7, 0).intern());
               hero.heroUrl = heroUrl;
               hero.order = data.getInt(data.getColumnIndexOrThrow(decode('\ud816', 18, 262).intern()));
               String directUrl = data.getString(data.getColumnIndexOrThrow(decode('\u46c5', 23, 363).intern()));
               NullChecks.checkNotNull(directUrl, SaacHeroModel.decode('\0', 7, 0).intern());
               hero.directUrl = directUrl;
               heroArrayList.add(hero);
            }
         } while(data.moveToNext());
      }

      // Sorting and adapter creation are skipped when the fragment is detached, so the collected
      // models are dropped.
      if (null != fragment.getActivity()) {
         TrendOrderComparator saacTrendOrderComparator = TrendOrderComparator.INSTANCE;
         Collections.sort(trendOrderArrayList, saacTrendOrderComparator);
         NewOrderComparator saacNewOrderComparator = NewOrderComparator.INSTANCE;
         Collections.sort(newOrderArrayList, saacNewOrderComparator);
         AliasComparator saacAlphaOrderComparator = AliasComparator.INSTANCE;
         Collections.sort(registeredServicesList, saacAlphaOrderComparator);
         // Fixed sections in display order: -3 for new, -1 for trend, -4 for registered, each
         // possibly empty.
         serviceArray.add(new SaacServiceGroup(-3, newOrderArrayList));
         serviceArray.add(new SaacServiceGroup(-1, trendOrderArrayList));
         serviceArray.add(new SaacServiceGroup(-4, registeredServicesList));
         // A new layout manager per population; onSaveInstanceState and onResume always work on
         // this latest one.
         fragment.linearLayoutManager = new LinearLayoutManager(fragment.getContext());
         CategoryOrderComparator saacCategoryOrderComparator = CategoryOrderComparator.INSTANCE;
         Collections.sort(categoryArray, saacCategoryOrderComparator);
         // A new adapter replaces the old one each time, so ads pushed into the old adapter are
         // gone until loadAds runs again.
         fragment.adapter = new SaacServiceAdapter(fragment.getActivity(), fragment.getChildFragmentManager(), serviceArray, categoryArray, heroArrayList, serviceGroupArrayList, flatList, permissionGranted);
         fragment.recyclerView.setAdapter(fragment.adapter);
         fragment.recyclerView.setLayoutManager(fragment.linearLayoutManager);
      }

   }

   void refresh() {
      // Setting the flag before initLoader is what lets the restarted loader's cursor rebuild the
      // list.
      this.needsReload = true;
      this.initLoader();
   }

   public static List toAdsList(Object[] items) {
      ArrayList list = new ArrayList();
      // Each element is cast, so any item that is not an AdsEntity throws ClassCastException.
      for (int i = 0; i < items.length; i++) {
         list.add((AdsEntity) items[i]);
      }
      return list;
   }

   public static int compareByTrendOrder(SaacServiceModel first, SaacServiceModel second) {
      // Subtraction ordering: trendorder 3 against 7 gives -4, so the first sorts earlier; the
      // callers' filters keep both values non-negative.
      return first.trendorder - second.trendorder;
   }

   public static int compareByNewOrder(SaacServiceModel first, SaacServiceModel second) {
      return first.neworder - second.neworder;
   }

   public static int compareByAlias(SaacServiceModel first, SaacServiceModel second) {
      String alias = first.alias;
      String otherAlias = second.alias;
      // A null alias on either side always yields -1, so such pairs do not get a consistent order.
      if (alias != null && otherAlias != null) {
         return alias.compareTo(otherAlias);
      }
      return -1;
   }

   public static int compareByCategoryOrder(SaacServiceCategoryModel first, SaacServiceCategoryModel second) {
      // Ascending by the category order column read in populateAdapter; 2 against 5 gives -3.
      return first.order - second.order;
   }

   public static void reloadServices(SAACServiceMainListFragment fragment) {
      // Same effect as refresh, for callers that only hold the fragment reference.
      fragment.needsReload = true;
      fragment.initLoader();
   }

   // Decodes a string from the packed character table.
   private static String decode(char key, int length, int offset) {
      // Reads length chars starting at offset and XORs each with index times stringKey and with
      // key, cut to 16 bits; decode(k, 3, 0) uses table positions 0, 1 and 2, and offset + length
      // must stay within the 693-char table.
      char[] chars = new char[length];
      for (int index = 0; index < length; index++) {
         chars[index] = (char) (int) (stringData[offset + index] ^ index * stringKey ^ key);
      }
      return new String(chars);
   }

   static void loadStrings() {
      try {
         char[] chars = new char[693];
         // ISO-8859-1 maps each char to one byte, and asCharBuffer pairs the bytes big-endian back
         // into 16-bit chars.
         ByteBuffer.wrap(""
                 .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 693);
         stringData = chars;
         stringKey = 9190957634831460139L;
      } catch (UnsupportedEncodingException e) {
         // The checked encoding exception is rethrown unchanged without a throws clause on this
         // method.
         throw sneakyThrow(e);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original checked exception propagates as is; the
      // RuntimeException return type lets callers write throw for flow analysis.
      throw (T) thrown;
   }

}
