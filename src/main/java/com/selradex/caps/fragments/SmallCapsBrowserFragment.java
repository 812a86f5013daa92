/*
 * Drives a compact horizontal caps browser. onCreateView binds the views, registers on the default
 * EventBus and starts two loads: one reads recent caps to pick the opening tab, the other reads
 * the badge count. Tab clicks go through selectTab and loadData, which refill the shared capsList
 * from CapsRepository and then rebuild the RecyclerView adapter in refreshListView. A first tap on
 * an item shows its preview and dims it; a second tap loads the full bitmap and hands it to the
 * static capsOperationListener. showContentForPhrase swaps the tabs for a word scroller and
 * searches the phrase one word at a time, while the camera and gallery buttons ask for permissions
 * before capturing or picking a photo.
 */
package com.selradex.caps.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.selradex.bipworldscroll.WordScroller;
import com.selradex.caps.helper.LayoutType;
import com.selradex.caps.helper.Tab;
import com.sysabex.bip.ui.chat.caps.FullScreenCapsActivity;
import com.sysabex.biputil.ui.base.components.BipImageButton;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipLinearlayout;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.Caps.GalleryCap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import androidx.appcompat.app.AlertDialog;
import unnamed.EventParam;
import unnamed.Analytics;
import unnamed.BooleanSubscriber;
import unnamed.BadgeUpdatedEvent;
import unnamed.CallHistoryCallback;
import o.CapsAdapter;
import unnamed.CapsJsonLoadFailedEvent;
import o.CapsPayload;
import unnamed.CapsOperationListener;
import unnamed.CapsRefreshEvent;
import o.CapsRepository;
import unnamed.CapsRequestEvent;
import unnamed.CapsPrefs;
import unnamed.CapsTappedEvent;
import io.reactivex.disposables.CompositeDisposable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import org.greenrobot.eventbus.EventBus;
import unnamed.ExceptionLogger;
import unnamed.ImageLoader;
import unnamed.ImageTarget;
import common.Logger;
import androidx.annotation.NonNull;
import io.reactivex.Observable;
import common.PermissionCallback;
import unnamed.PreferencesProvider;
import unnamed.RxSchedulers;
import com.bumptech.glide.request.target.SizeReadyCallback;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.request.transition.Transition;

public class SmallCapsBrowserFragment extends CapsBaseFragment implements View.OnClickListener, AdapterView.OnItemLongClickListener {

  /**
   * Static, so the listener set through setCapsOperationListener is shared by every instance of
   * this fragment and outlives a rebuilt view. Each bitmap callback below reads it only when its
   * image load completes.
   */
  private static CapsOperationListener capsOperationListener;
  /**
   * Holds the latest bitmap target so the fragment keeps a reference to it while the image loader
   * fills it; each tap replaces it.
   */
  private ImageTarget<Bitmap> bitmapBaseTarget;
  private View parentView = null;
  /**
   * When true, onCapsFoundForWord stops chaining further word searches.
   */
  private Boolean isSearchCancelled = false;
  private AllCapsClickListener allCapsClickListener;
  private BipImageView mNoMatchImage;
  private BipImageView imgTakePhoto;
  private BipImageView imgChoosePhoto;
  private BipLinearlayout choosePhotoLayout;
  private BipRelativeLayout dataLayout;
  private BipImageButton tabAll;
  private CapsAdapter mAdapter;
  private BipImageButton tabRecent;
  private BipImageButton tabPopular;
  private BipImageButton tabMyCaps;
  private BipImageButton tabCreateCap;
  private BipRecyclerView hListView;
  private ViewGroup mTabContainer;
  private ViewGroup mTabContainerOuter;
  private CallHistoryCallback permissionManager;
  private View mSectionNoMatch;
  private WordScroller mWordScroller;
  /**
   * Empty or null means no search is active. loadJSONData and onFragmentVisibilityChanged reload
   * tab data only in that case.
   */
  private String mSearchPhrase = "";
  /**
   * Maps each searched word that returned at least one cap to those caps. Its size counts the
   * words with results, and the search chain stops once it reaches 10.
   */
  private Map<String, List<GalleryCap>> wordCaps;
  /**
   * Queue of words still to search. The head is searched next and is removed when its result
   * arrives.
   */
  private ArrayList<String> searchWords;
  /**
   * Kept apart from compositeDisposable so doSearchForWord can clear only the pending word search;
   * onDestroyView disposes it.
   */
  private CompositeDisposable searchWordDisposable;
  private BipTextView mBadge;

  /**
   * View.setAlpha exists only from API 11. On older versions the call is skipped and the view
   * keeps its current alpha.
   */
  @TargetApi(11)
  private void setAlpha(View view, float num) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      view.setAlpha(num);
    }
  }

  /**
   * Clears every open preview: it tells the listener, then walks the RecyclerView's attached
   * children, hiding each preview container and restoring full opacity on each image container.
   * Only views currently attached as children are reset.
   */
  public void endPreview() {
    if (capsOperationListener != null) {
      capsOperationListener.onPreviewCleared();
    }

    int childCount = hListView.getChildCount();

    for (int x = 0; x < childCount; x++) {
      View child = hListView.getChildAt(x);


      // findViewById returns null for rows that lack these containers, so each one is checked
      // before use.
      if (child != null) {
        View prevView = child.findViewById(R.id.caps_prev_container);
        View contentView = child.findViewById(R.id.caps_img_container);

        if (prevView != null) {
          prevView.setVisibility(View.GONE);
        }

        if (contentView != null) {
          setAlpha(contentView, 1.0f);
        }
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // myView is set first, so it already holds this layout when the base onCreateView is called.
    View view = inflater.inflate(R.layout.caps_main_small_layout, null);
    myView = view;
    super.onCreateView(inflater, container, savedInstanceState);

    getApplicationComponent().inject(this);

    // Created per view rather than as a field initializer, so each new view gets a fresh
    // container; onDestroyView disposes it.
    searchWordDisposable = new CompositeDisposable();

    // Kept as a field so onRequestPermissionsResult can forward grant results to the same instance
    // that made the request.
    permissionManager = new CallHistoryCallback(getActivity());

    parentView = view;

    Logger.debug("CapsBaseFragment", "smalcaps fragment");
    mBadge = (BipTextView) view.findViewById(R.id.caps_badge);

    mWordScroller = (WordScroller) view.findViewById(R.id.caps_word_scroller);
    // The listener field is initialised when the fragment is constructed, so it is non-null here.
    mWordScroller.setWordScrollerListener(mWordScrollerListener);

    mTabContainer = (ViewGroup) view.findViewById(R.id.caps_tab_holder);
    mTabContainerOuter = (ViewGroup) view.findViewById(R.id.caps_tab_holder_outer);
    mNoMatchImage = (BipImageView) view.findViewById(R.id.caps_nomatch_img);
    mSectionNoMatch = view.findViewById(R.id.caps_nomatch_section);

    ImageLoader.with(getActivity())
        .load(R.drawable.ic_search_bg)
        .into(mNoMatchImage);

    hListView = (BipRecyclerView) view.findViewById(R.id.small_caps_list_view);

    // Any scroll state change, including the start of a drag, clears open previews so no dimmed
    // item stays selected while the list moves.
    hListView.setOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        endPreview();
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });

    choosePhotoLayout = (BipLinearlayout) view.findViewById(R.id.caps_choose_photo_layout);

    dataLayout = (BipRelativeLayout) view.findViewById(R.id.caps_data_layout);

    imgTakePhoto = (BipImageView) view.findViewById(R.id.caps_choose_photo_camera);
    imgChoosePhoto = (BipImageView) view.findViewById(R.id.caps_choose_photo_gallery);

    imgTakePhoto.setOnClickListener(this);
    imgChoosePhoto.setOnClickListener(this);

    ImageLoader.with(this)
        .load(R.drawable.ic_capture_photo)
        .into(imgTakePhoto);

    ImageLoader.with(this)
        .load(R.drawable.ic_pick_photo)
        .into(imgChoosePhoto);


    // The tabs must be bound before loadJSONData, because its result calls selectTab and loadData
    // on these buttons.
    initTabButtons(view);

    // ALL is only a starting value; the result of loadJSONData switches it to RECENT or POPULAR.
    currentTab = Tab.ALL;

    // Registration lets the @Subscribe handlers below receive badge, tap and load events.
    EventBus.getDefault().register(this);

    // Both loads go through RxSchedulers.applySchedulers, and their subscriptions join
    // compositeDisposable.
    loadJSONData();

    updateBadge();

    return view;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Caps touch event
  ///////////////////////////////////////////////////////////////////////////

  @Override
  protected void onCapsTappedEvent(CapsTappedEvent event) {
    // Null events are ignored, and with no listener set the tap is dropped.
    if (event == null) {
      return;
    }

    if (capsOperationListener != null) {
      capsOperationListener.onCapSelected(event.cap, event.bitmap);
    }
  }

  public void onFragmentVisibilityChanged(Boolean visible) {
    Log.i("CAPS", "onFragmentVisibilityChanged visible " + visible.toString());

    // Reloads the current tab only when the fragment becomes visible with no search phrase, so an
    // active search result list is not replaced.
    if (visible) {
      if (mSearchPhrase == null || mSearchPhrase.equals("")) {
        loadData(currentTab);
      }
    }
  }

  /**
   * Reads the count from CapsRepository.getBadgeCount inside fromCallable, so the read happens on
   * subscribe under the schedulers RxSchedulers applies. It runs again whenever a
   * BadgeUpdatedEvent arrives.
   */
  private void updateBadge() {
    Observable<Integer> observable = Observable.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        return loadBadgeCount();
      }

      private Integer loadBadgeCount() throws Exception {
        int cnt = CapsRepository.getBadgeCount();
        return cnt;
      }
    });

    observable = RxSchedulers.applySchedulers(observable);

    compositeDisposable.add(observable.subscribeWith(new BooleanSubscriber<Integer>() {
      @Override
      public void onNext(Integer value) {
        showBadge(value);
      }

      void showBadge(Integer cnt) {
        // Zero hides the badge, and counts above 9 show as "9+". For example, 12 shows "9+" and 3
        // shows "3".
        mBadge.setVisibility(cnt == 0 ? View.GONE : View.VISIBLE);
        mBadge.setText(cnt > 9 ? "9+" : String.valueOf(cnt));
      }
    }));
  }

  /**
   * Fetches recent caps only to choose the opening tab: a non-empty result picks RECENT and an
   * empty one picks POPULAR.
   */
  private void loadJSONData() {
    Observable<List<GalleryCap>> observable = Observable.fromCallable(new Callable<List<GalleryCap>>() {
      @Override
      public List<GalleryCap> call() throws Exception {
        return loadRecentCaps();
      }

      private List<GalleryCap> loadRecentCaps() throws Exception {
        return CapsRepository.getRecentCaps();
      }
    });

    observable = RxSchedulers.applySchedulers(observable);

    compositeDisposable.add(observable.subscribeWith(new BooleanSubscriber<List<GalleryCap>>() {
      @Override
      public void onNext(List<GalleryCap> value) {
        onCapsLoaded(value);
      }

      private void onCapsLoaded(List<GalleryCap> galleryCaps) {
        if (mSearchPhrase != null && !mSearchPhrase.equals("")) {
          // There is a search phrase, only the tab selection is updated
          if (!galleryCaps.isEmpty()) {
            selectTab(Tab.RECENT);
          } else {
            selectTab(Tab.POPULAR);
          }
        } else if (!galleryCaps.isEmpty()) {
          // Without a search, the list is filled from the same tab that gets highlighted.
          loadData(Tab.RECENT);
          selectTab(Tab.RECENT);
        } else {
          loadData(Tab.POPULAR);
          selectTab(Tab.POPULAR);
        }
      }
    }));
  }

  /**
   * Each button's tag holds its Tab, so a single click listener can tell the buttons apart.
   */
  private void initTabButtons(View rootView) {
    tabAll = (BipImageButton) rootView.findViewById(R.id.caps_tab_all);
    tabRecent = (BipImageButton) rootView.findViewById(R.id.caps_tab_recent);
    tabPopular = (BipImageButton) rootView.findViewById(R.id.caps_tab_popular);
    tabMyCaps = (BipImageButton) rootView.findViewById(R.id.caps_tab_my_caps);
    tabCreateCap = (BipImageButton) rootView.findViewById(R.id.caps_tab_create_caps);

    ImageLoader.with(this)
        .load(R.drawable.ic_tab_all)
        .into(tabAll);

    ImageLoader.with(this)
        .load(R.drawable.ic_tab_recent)
        .into(tabRecent);

    ImageLoader.with(this)
        .load(R.drawable.ic_tab_popular)
        .into(tabPopular);

    ImageLoader.with(this)
        .load(R.drawable.ic_tab_my_caps)
        .into(tabMyCaps);

    ImageLoader.with(this)
        .load(R.drawable.ic_tab_create_caps)
        .into(tabCreateCap);

    tabAll.setTag(Tab.ALL);
    tabRecent.setTag(Tab.RECENT);
    tabPopular.setTag(Tab.POPULAR);
    tabMyCaps.setTag(Tab.MY_CAPS);
    tabCreateCap.setTag(Tab.CREATE_CAPS);


    View.OnClickListener listener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        endPreview();

        Tab tab = (Tab) v.getTag();

        // Clicking the tab that is already current only clears the preview.
        if (tab.equals(currentTab)) {
          return;
        }

        // ALL opens the full-screen browser instead of filling this list. currentTab stays as it
        // was, so ALL can be tapped again, while lastSelectedTab records ALL. allCapsClickListener
        // is dereferenced here, so it must be set first.
        if (tab == Tab.ALL) {
          Intent i = new Intent(getActivity(), FullScreenCapsActivity.class);
          startActivity(i);
          allCapsClickListener.onAllCapsClicked();
          lastSelectedTab = Tab.ALL;
        } else {
          tabClicked(tab);
        }
      }
    };

    tabAll.setOnClickListener(listener);
    tabRecent.setOnClickListener(listener);
    tabPopular.setOnClickListener(listener);
    tabMyCaps.setOnClickListener(listener);
    tabCreateCap.setOnClickListener(listener);
  }

  @Override
  protected void refreshListView() {
    Activity activity = getActivity();
    if (activity == null || activity.isFinishing()) {
      Logger.debug("SmallCapsBrFrg", "refreshListView fail, activity null");
      return;
    }

    // Width and height are read at this moment; before layout has run, a view reports 0 for both.
    mAdapter = new CapsAdapter(activity, capsList, LayoutType.HALF, hListView.getWidth(), hListView.getHeight());

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
    hListView.setLayoutManager(layoutManager);

    hListView.setItemAnimator(new DefaultItemAnimator());
    // Clearing the pool drops holders from the previous adapter, so none of them are reused with
    // the new one.
    hListView.getRecycledViewPool().clear();
    hListView.setAdapter(mAdapter);

    // Two-tap behaviour: a tap on an item whose preview is showing sends the cap, and a tap on any
    // other item starts that item's preview.
    mAdapter.setOnItemClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        View supView = v.findViewById(R.id.caps_img_container);
        View prevView = v.findViewById(R.id.caps_prev_container);
        // The position indexes capsList directly, so the list must match what the adapter shows.
        int position = hListView.getChildPosition(v);

        // A visible preview container means this item has already been tapped once.
        if (prevView.getVisibility() == View.VISIBLE) {
          prevView.setVisibility(View.GONE);

          setAlpha(supView, 1.0f);

          Animation scaleAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.caps_selection_anim);
          v.startAnimation(scaleAnim);

          final GalleryCap cap = capsList.get(position);

          // Only the confirming tap marks the cap viewed; a preview tap does not.
          CapsRepository.markCapViewed(cap);

          String url = cap.isLocal() ? "file://" + cap.getUrl() : cap.getUrl();

          bitmapBaseTarget = new ImageTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
              if (capsOperationListener == null) {
                EventBus.getDefault().post(new CapsRequestEvent());
              }

              capsOperationListener.onCapSelected(cap, resource);
            }

            @Override
            public void getSize(SizeReadyCallback cb) {
              // Integer.MIN_VALUE for both sides is Glide's value for asking for the image at its
              // original size rather than resized.
              cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }

            @Override
            public void removeCallback(SizeReadyCallback cb) {
            }
          };

          ImageLoader.with(getActivity())
              .asBitmap()
              .load(url)
              .into(bitmapBaseTarget);
        } else { // else set view visible

          // Previews on other items are cleared first, so only one item is previewed at a time.
          endPreview();

          //show caps preview
          try {
            // The preference defaults to true, so the preview overlay appears only after the
            // preference has been stored as false. If reading it throws, the overlay is shown
            // anyway.
            boolean notShowPreview =
                PreferencesProvider.getPreferences().getBoolean("prew_stcaps", true);
            if (!notShowPreview) {
              prevView.setVisibility(View.VISIBLE);
            }
          } catch (Exception ex) {
            ExceptionLogger.log(ex);
            prevView.setVisibility(View.VISIBLE);
          }

          // The dimmed image returns to full opacity on the next tap of this item or when
          // endPreview runs.
          setAlpha(supView, 0.5f);

          final GalleryCap cap = capsList.get(position);
          String url = cap.isLocal() ? "file://" + cap.getUrl() : cap.getUrl();

          bitmapBaseTarget = new ImageTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
              if (capsOperationListener == null) {
                EventBus.getDefault().post(new CapsRequestEvent());
              }

              // The preview bitmap goes to onCapPreviewStarted, while the confirming tap uses
              // onCapSelected.
              capsOperationListener.onCapPreviewStarted(cap, resource);
            }

            @Override
            public void getSize(SizeReadyCallback cb) {
              cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }

            @Override
            public void removeCallback(SizeReadyCallback cb) {

            }
          };

          ImageLoader.with(getActivity())
              .asBitmap()
              .load(url)
              .into(bitmapBaseTarget);
        }
      }
    });

    // A long press picks the dialog by kind of cap: local caps and caps already added get the
    // my-caps dialog, and all others get the general one. selectedCaps stores the cap for
    // whichever dialog opens.
    mAdapter.setOnItemLongClickListener(new View.OnLongClickListener() {

      @Override
      public boolean onLongClick(View v) {
        int position = hListView.getChildPosition(v);
        GalleryCap cap = capsList.get(position);
        selectedCaps = cap;

        if (selectedCaps != null && (selectedCaps.isLocal() || selectedCaps.isAddedToMyCaps())) {
          myCapsOptionsDialog.show();
        } else {
          optionsDialog.show();
        }
        // Returning true consumes the long press, so the item's click handling does not run when
        // the finger lifts. The AdapterView handler below returns true as well.
        return true;
      }
    });

    showHideEmptyText();
  }

  /**
   * Refills the shared capsList in place for the given tab, colours the tab backgrounds with the
   * active tab in light green, then rebuilds the list through refreshListView. The list object is
   * reused, not replaced, so the adapter built later wraps the same instance.
   */
  public void loadData(Tab tab) {
    currentTab = tab;
    lastSelectedTab = currentTab;

    errorMsgText.setVisibility(View.INVISIBLE);

    if (capsList == null) {
      capsList = new ArrayList<GalleryCap>();
    }

    capsList.clear();

    switch (tab) {
      case ALL: {
        // ALL copies every cap and sets the four coloured tabs to white; the ALL button itself is
        // not recoloured.
        capsList.addAll(CapsRepository.allCaps);
        tabMyCaps.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        tabCreateCap.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        tabRecent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        tabPopular.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
      }
      break;
      case POPULAR: {
        tabMyCaps.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        tabCreateCap.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        tabRecent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        tabPopular.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_green));

        // Keeps only the popular caps, ordered by pop order number from highest to lowest. For
        // example, pop orders 3, 7, 5 sort to 7, 5, 3.
        for (GalleryCap temp : CapsRepository.allCaps) {
          if (temp.isPopular()) {
            capsList.add(temp);
          }

          Collections.sort(capsList, new Comparator<GalleryCap>() {
            public int compare(GalleryCap lhs, GalleryCap rhs) {
              return comparePopOrder(lhs, rhs);
            }

            int comparePopOrder(GalleryCap lhs, GalleryCap rhs) {
              if (lhs.getPopOrderNo() > rhs.getPopOrderNo()) {
                return -1;
              } else if (lhs.getPopOrderNo() < rhs.getPopOrderNo()) {
                return 1;
              } else {
                return 0;
              }
            }
          });
        }
      }
      break;
      case RECENT: {
        tabMyCaps.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        tabCreateCap.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        tabRecent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_green));
        tabPopular.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));

        // RECENT reads the repository again rather than reusing the list that loadJSONData loaded.
        capsList.addAll(CapsRepository.getRecentCaps());
      }
      break;
      case CREATE_CAPS: {

        tabMyCaps.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        tabCreateCap.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_green));
        tabRecent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        tabPopular.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));

        // CREATE_CAPS builds one new cap per public title, then stores the whole list as JSON
        // under PUBLIC_CAPS. Further down, the list view is hidden and the photo picker is shown
        // instead.
        String[] array = CapsRepository.publicCapTitles;

        for (String item : array) {

          // Each id is a random UUID string, so generated caps do not share an id.
          GalleryCap cap = new GalleryCap(
              UUID.randomUUID().toString(),
              item,
              false,
              new ArrayList<String>(),
              false,
              0,
              0);
          capsList.add(cap);
        }

        // Serialised with Gson through CapsPayload, so the stored JSON wraps the list inside that
        // payload object.
        CapsPayload payload = new CapsPayload();
        payload.setCaps(capsList);
        CapsPrefs.put("PUBLIC_CAPS", new Gson().toJson(payload));
      }
      break;
      case MY_CAPS: {
        tabMyCaps.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_green));
        tabCreateCap.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        tabRecent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        tabPopular.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));

        capsList.addAll(CapsRepository.getMyCaps());

        capsList.size();
      }
      break;
    }

    Log.i("CAPS currentTab", currentTab.toString());

    // CREATE_CAPS swaps the list for the photo picker. INVISIBLE keeps the space of the hidden
    // view reserved in the layout.
    if (currentTab == Tab.CREATE_CAPS) {
      hListView.setVisibility(View.INVISIBLE);
      choosePhotoLayout.setVisibility(View.VISIBLE);
    } else {
      hListView.setVisibility(View.VISIBLE);
      choosePhotoLayout.setVisibility(View.INVISIBLE);
    }

    // refreshListView is posted to the UI thread. With no activity, it is posted to a Handler on
    // the current thread's looper after 1 ms, and its own activity check then decides whether to
    // proceed.
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        public void run() {
          refreshListView();
        }
      });
    } else {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          refreshListView();
        }
      }, 1);
    }
  }

  @Override
  public void onClick(View v) {
    // The repository's listener reference is refreshed on every click. It is wrapped weakly, so
    // the repository alone does not keep the listener alive.
    CapsRepository.operationListenerRef = new WeakReference<CapsOperationListener>(capsOperationListener);

    if (v == imgTakePhoto) {
      Analytics.trackEvent(getContext(), "CAPSCreateButton", new EventParam[]{EventParam.of("Type", "Camera")});

      permissionManager.requestCameraPermission(new PermissionCallback() {
        @Override
        public void onGranted() {
          capturePhoto();
        }

        @Override
        public void onDenied() {
          // The message depends on which permissions are still missing: both, only storage, or
          // otherwise camera. The Settings button opens this app's details page, where the user
          // can grant them.
          boolean hasCameraPermission = CallHistoryCallback.hasCameraPermission(getActivity());
          boolean hasGalleryPermission = CallHistoryCallback.hasStoragePermission(getActivity());

          int messageResId;
          if (!hasCameraPermission && !hasGalleryPermission) {
            messageResId = R.string.permissions_camera_and_gallery_denied;
          } else if (!hasGalleryPermission) {
            messageResId = R.string.permissions_gallery_denied;
          } else {
            messageResId = R.string.permissions_camera_denied;
          }

          AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
          builder.setTitle(R.string.permissions_title);
          builder.setMessage(messageResId);
          builder.setNegativeButton(R.string.general_LBL_close, null);
          builder.setPositiveButton(R.string.general_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              Intent intent = new Intent();
              intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
              intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
              startActivity(intent);
            }
          });
          builder.show();
        }

        @Override
        public void onCanceled() {
        }
      });
    } else if (v == imgChoosePhoto) {
      Analytics.trackEvent(getContext(), "CAPSCreateButton", new EventParam[]{EventParam.of("Type", "Gallery")});

      permissionManager.requestGalleryPermission(new PermissionCallback() {
        @Override
        public void onGranted() {
          choosePhoto();
        }

        @Override
        public void onDenied() {
          AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
          builder.setTitle(R.string.permissions_title);
          builder.setMessage(R.string.permissions_gallery_denied);
          builder.setNegativeButton(R.string.general_LBL_close, null);
          builder.setPositiveButton(R.string.general_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              Intent intent = new Intent();
              intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
              intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
              startActivity(intent);
            }
          });
          builder.show();
        }

        @Override
        public void onCanceled() {
        }
      });
    }
  }

  /**
   * Removes this fragment with a direct transaction instead of popping the back stack.
   */
  public void onBackPressed() {
    getFragmentManager().beginTransaction().remove(this).commit();
  }

  /**
   * All buttons are cleared first, so exactly one tab button ends up selected and the previous one
   * loses its state.
   */
  private void selectTab(Tab tab) {
    tabAll.setSelected(false);
    tabRecent.setSelected(false);
    tabPopular.setSelected(false);
    tabMyCaps.setSelected(false);
    tabCreateCap.setSelected(false);

    switch (tab) {
      case ALL:
        tabAll.setSelected(true);
        break;
      case POPULAR:
        tabPopular.setSelected(true);
        break;
      case RECENT:
        tabRecent.setSelected(true);
        break;
      case CREATE_CAPS:
        tabCreateCap.setSelected(true);
        break;
      case MY_CAPS:
        tabMyCaps.setSelected(true);
        break;
    }

    currentTab = tab;
    lastSelectedTab = currentTab;
  }

  /**
   * The chosen tab's name is saved under LAST_TAB after loading; onDestroy clears it again.
   */
  public void tabClicked(Tab tab) {
    selectTab(tab);
    loadData(tab);
    CapsPrefs.put("LAST_TAB", currentTab.name());
  }

  /**
   * The listener is stored in the static field and handed to the repository as a weak reference.
   */
  public void setCapsOperationListener(CapsOperationListener listener) {
    capsOperationListener = listener;
    CapsRepository.setOperationListener(new WeakReference<CapsOperationListener>(capsOperationListener));
  }

  /**
   * Makes the same dialog choice as the adapter's long-click handler, but for AdapterView items,
   * taking the item from the adapter rather than from capsList.
   */
  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    selectedCaps = (GalleryCap) parent.getAdapter().getItem(position);

    if (selectedCaps != null && (selectedCaps.isLocal() || selectedCaps.isAddedToMyCaps())) {
      myCapsOptionsDialog.show();
    } else {
      optionsDialog.show();
    }

    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Open option dialogs are closed when the fragment leaves the foreground rather than later in
    // onDestroy.
    dismissOpenedDialogs();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  private void dismissOpenedDialogs() {
    if (optionsDialog != null && optionsDialog.isShowing()) {
      optionsDialog.dismiss();
    }

    if (myCapsOptionsDialog != null && myCapsOptionsDialog.isShowing()) {
      myCapsOptionsDialog.dismiss();
    }
  }

  @Override
  public void onDestroyView() {
    // Cancels any pending word search before the view is torn down, so its result does not reach
    // views that are being removed.
    searchWordDisposable.dispose();
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Resets the remembered tab and currentTab so a later instance starts without the last tab,
    // then detaches the background drawables across the view tree.
    CapsPrefs.put("LAST_TAB", null);
    currentTab = Tab.ALL;
    unbindDrawables(parentView);
    System.gc();
  }

  /**
   * Recursively clears the callback of each background drawable, then removes the children of
   * every ViewGroup except AdapterViews, because AdapterView.removeAllViews throws
   * UnsupportedOperationException.
   */
  private void unbindDrawables(View view) {
    if (view.getBackground() != null) {
      view.getBackground().setCallback(null);
    }

    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        unbindDrawables(((ViewGroup) view).getChildAt(i));
      }

      if (!(view instanceof android.widget.AdapterView)) {
        ((ViewGroup) view).removeAllViews();
      }
    }
  }

  public AllCapsClickListener getAllCapsClickListener() {
    return allCapsClickListener;
  }

  public void setAllCapsClickListener(AllCapsClickListener allCapsClickListener) {
    this.allCapsClickListener = allCapsClickListener;
  }

  /**
   * A null or empty phrase restores the tabs and hides the scroller without reloading data.
   * Otherwise the phrase is split on single spaces, only the first word is searched here, and
   * onCapsFoundForWord chains the rest.
   */
  public void showContentForPhrase(String phrase) {
    mSearchPhrase = phrase;
    mSectionNoMatch.setVisibility(View.GONE);
    dataLayout.setVisibility(View.VISIBLE);
    mTabContainerOuter.setVisibility(View.VISIBLE);

    if (phrase == null || phrase.equals("")) {
      mWordScroller.setVisibility(View.GONE);
      mTabContainer.setVisibility(View.VISIBLE);

      return;
    }

    // Clear scroller and search caps
    mWordScroller.clear();
    // A new map and a new queue are created per phrase, so results from an earlier phrase are
    // dropped.
    wordCaps = new HashMap<>();
    searchWords = new ArrayList<>();

    List<String> words = Arrays.asList(phrase.split(" "));
    searchWords.addAll(words);

    if (searchWords.size() > 0) {
      doSearchForWord(searchWords.get(0));
    }

    mWordScroller.setVisibility(View.VISIBLE);
    mTabContainer.setVisibility(View.GONE);
  }

  /**
   * Selecting a word shows the caps stored for it. Only words that returned caps are added to the
   * scroller, so each selectable word has an entry in the map.
   */
  private WordScroller.WordScrollerListener mWordScrollerListener = new WordScroller.WordScrollerListener() {
    @Override
    public void onWordSelected(String word) {
      capsList.clear();
      List<GalleryCap> caps = wordCaps.get(word);
      Log.i("rettersearch", "word " + word + " caps count: " + caps.size());

      capsList.addAll(caps);

      refreshListView();
      endPreview();
    }
  };

  /**
   * Handles one word's result and chains the next search. A word with caps goes into the map and
   * the scroller, and the first such word fills the list. The chain stops when the queue is empty,
   * when isSearchCancelled is set, or once 10 words have caps. Example: for the phrase "a b c"
   * where only b has caps, a is removed with no result, b becomes the shown word, and c is
   * searched next.
   */
  private void onCapsFoundForWord(String word, List<GalleryCap> caps) {
    if (caps != null && caps.size() > 0) {
      Log.i("rettersearch", "word: '" + word + "' caps count: " + caps.size());

      wordCaps.put(word, caps);
      mWordScroller.addWord(word);

      // Render data if there is no data up to this point
      if (wordCaps.size() == 1) {
        capsList.clear();
        capsList.addAll(caps);
        refreshListView();
      }
    }

    // The searched word is always the queue head, so removing its first occurrence removes that
    // head.
    searchWords.remove(word);

    if (!isSearchCancelled && wordCaps.size() < 10 && searchWords.size() > 0) {
      doSearchForWord(searchWords.get(0));
    }

    // The no-match view appears only after every word has been searched and none returned caps.
    if (searchWords.size() == 0 && wordCaps.size() == 0) {
      // Show no match image
      mSectionNoMatch.setVisibility(View.VISIBLE);
      dataLayout.setVisibility(View.GONE);
      mTabContainerOuter.setVisibility(View.GONE);
    }

    // Any result shows the list again, even if CREATE_CAPS had left the photo picker showing.
    if (wordCaps.size() > 0) {
      hListView.setVisibility(View.VISIBLE);
      choosePhotoLayout.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Clearing first cancels a search that is still running, so results arrive for only one word at
   * a time.
   */
  private void doSearchForWord(final String word) {
    searchWordDisposable.clear();

    Observable<List<GalleryCap>> observable = findCapsByWordObservable(getContext().getApplicationContext(), word);
    observable = RxSchedulers.applySchedulers(observable);

    // The subscription is kept in searchWordDisposable, so a new search cancels the previous one.
    searchWordDisposable.add(observable.subscribeWith(new BooleanSubscriber<List<GalleryCap>>() {
      @Override
      public void onNext(List<GalleryCap> value) {
        onCapsReceived(value);
      }

      private void onCapsReceived(List<GalleryCap> caps) {
        onCapsFoundForWord(word, caps);
      }
    }));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Results go to the same CallHistoryCallback that made the request, so its PermissionCallback
    // runs.
    permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Event bus subscribes
  ///////////////////////////////////////////////////////////////////////////

  @Subscribe
  public void onEvent(CapsTappedEvent event) {
    // Handles taps that arrive through EventBus the same way onCapsTappedEvent does.
    if (capsOperationListener == null) {
      return;
    }

    capsOperationListener.onCapSelected(event.cap, event.bitmap);
  }

  @Subscribe
  public void onEvent(BadgeUpdatedEvent event) {
    // The badge is reloaded from the repository rather than read from the event.
    updateBadge();
  }

  @Subscribe
  public void onEvent(CapsJsonLoadFailedEvent event) {
    Log.i("CAPS", "SmallCapsBrowserFragment CapsJsonLoadFailedEvent");
  }

  @Subscribe
  public void onEvent(CapsRefreshEvent event) {
  }

  /**
   * A new observable is built for each word, capturing the context and the word. Because
   * fromCallable defers the call, the repository lookup runs only when the observable is
   * subscribed.
   */
  private Observable<List<GalleryCap>> findCapsByWordObservable(final Context context, final String word) {
    return Observable.fromCallable(new Callable<List<GalleryCap>>() {
      @Override
      public List<GalleryCap> call() throws Exception {
        return loadCaps();
      }

      private List<GalleryCap> loadCaps() throws Exception {
        return CapsRepository.findCapsByWord(context, word);
      }
    });
  }

  /**
   * Implemented by the host to learn that the ALL tab opened the full-screen browser.
   */
  public interface AllCapsClickListener {
    void onAllCapsClicked();
  }
}
