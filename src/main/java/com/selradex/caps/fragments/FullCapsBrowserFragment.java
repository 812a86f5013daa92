/*
 * Loads a catalogue of caps through the injected presenter and shows them in a grid or a list,
 * with a search box, a clear icon and a full-screen preview dialog. onCreateView wires the views,
 * registers on EventBus and asks the presenter to load. When the result arrives, onCapsArrived
 * sorts it in the static CapsManager fields and calls loadData, which fills capsList and a
 * snapshot duplicateCapsList for the chosen tab. Search text then swaps capsList between that
 * snapshot and CapsManager.search results, and refreshListView pushes it into whichever adapter
 * exists. Tapping an item opens the preview; once its bitmap loads, a CapsPreviewEvent is posted
 * and this fragment's subscriber finishes the activity.
 */
package com.selradex.caps.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.selradex.caps.R;
import com.selradex.caps.adapters.CapsListAdapter;
import com.selradex.caps.helper.LayoutType;
import com.selradex.caps.helper.Tab;
import com.sysabex.biputil.ui.base.components.BipEditText;
import com.sysabex.biputil.ui.base.components.BipListView;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;
import com.sysabex.entities.Caps.CapsEntity;
import com.sysabex.entities.Caps.GalleryCap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import unnamed.ImageTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import unnamed.SearchTextNormalizer;
import unnamed.CapsOperationListener;
import unnamed.CapsPreviewDialog;
import unnamed.CapsView;
import unnamed.CapsAddedEvent;
import unnamed.CapsRemovedEvent;
import unnamed.ActivityStopEvent;
import unnamed.CapsPreviewEvent;
import unnamed.CapsTappedEvent;
import o.CapsPayload;
import unnamed.CapsManager;
import unnamed.CapsPrefs;
import unnamed.ImageLoader;
import unnamed.CallHistoryCallback;
import androidx.annotation.NonNull;
import com.sysabex.biputil.ViewUtils;
import o.CapsPresenter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FullCapsBrowserFragment extends CapsBaseFragment implements
        View.OnClickListener,
        AdapterView.OnItemLongClickListener,
        CapsView {

    private BipListView listView;

    /**
     * Both adapters are created lazily, in refreshListView or, for the grid, in loadData's
     * CREATE_CAPS case. After that they are only refreshed, never replaced.
     */
    private CapsListAdapter listAdapter;
    private CapsListAdapter gridAdapter;

    private ProgressBar loading;
    private GridView gridView;
    private CapsPreviewDialog mCapsPreviewDialog;
    private BipEditText searchEditBox;
    private BipRelativeLayout searchLayout = null;
    private CapsOperationListener capsOperationListener;
    private View parentView = null;
    /**
     * capList and imgList hold the latest presenter result. loadData reads them, so they must be
     * set by onCapsArrived before any tab is loaded.
     */
    private List<GalleryCap> capList;
    private List<String> imgList;
    private CallHistoryCallback permissionManager;
    @Inject
    public CapsPresenter capsPresenter;
    /**
     * Starts as List, but onCreateView switches it to Grid without a refresh.
     */
    private CAPSListStyle viewStyle = CAPSListStyle.List;

    @Override
    public void onCapsArrived(CapsEntity capsEntity) {
        capList = capsEntity.getGalleryCaps();
        imgList = capsEntity.getImages();
        // sharedCaps is the same list object as capList, so the sort below also reorders capList,
        // which loadData copies from.
        CapsManager.sharedCaps = capList;
        CapsManager.sharedImages = imgList;
        Collections.sort(CapsManager.sharedCaps, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByOrderNo((GalleryCap)o1,(GalleryCap)o2);
            }

            // Sorts by descending order number. For example, orders 5, 2, 9 become 9, 5, 2.
            // Collections.sort is stable, so equal numbers keep their arrival order.
            public int compareByOrderNo(GalleryCap o1, GalleryCap o2) {
                if(o1.getOrderNo() > o2.getOrderNo()) {
                    return -1;
                } else if(o1.getOrderNo() < o2.getOrderNo()){
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // Always loads the ALL tab. The LAST_TAB value saved in onPause is not read here.
        loadLastTab();
    }

    @Override
    public void onCapsError(Throwable e) {
        // A Throwable may have a null message, so an empty string is logged in its place.
        Log.v("CapsOperation", e.getMessage() != null ? e.getMessage() : "");
        loading.setVisibility(View.GONE);
        // errorMsgText is a base-class field. loadData hides it again on the next successful load.
        errorMsgText.setText(getString(R.string.error_message_general));
        errorMsgText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        Log.v("CapsOperation", "showProgress");
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        Log.v("CapsOperation", "hideProgress");
        loading.setVisibility(View.GONE);
    }

    public enum CAPSListStyle {
        List,
        Grid
    }

    public void setCapsOperationListener(CapsOperationListener capsOperationListener) {
        this.capsOperationListener = capsOperationListener;
    }

    public void setViewStyle(CAPSListStyle style) {
        setViewStyle(style, true);
    }

    /**
     * Passing refresh as false only toggles visibility. onCreateView does this before any adapter
     * or data exists.
     */
    public void setViewStyle(CAPSListStyle style, boolean refresh) {
        viewStyle = style;
        if (viewStyle == CAPSListStyle.List) {
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }

        if (refresh) {
            refreshListView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.caps_full_cap_list_fragment, null);
        myView = v;
        super.onCreateView(inflater, container, savedInstanceState);
        // Injection must run before attachView, since capsPresenter stays null until inject fills
        // it.
        getApplicationComponent().inject(this);
        capsPresenter.attachView(this);

        // Kept so that onRequestPermissionsResult can forward results to it.
        permissionManager = new CallHistoryCallback(getActivity());

        // Makes the root view focusable and focused, so it can receive key events.
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        parentView = v;

        gridView = v.findViewById(R.id.fc_full_cap_grv);
        gridView.setVisibility(View.VISIBLE);
        // Long press picks the item from capsList by position. Local caps, or caps already added
        // to My Caps, get myCapsOptionsDialog, and all others get optionsDialog. Returning true
        // consumes the press, so no click follows.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                GalleryCap cap = capsList.get(position);
                selectedCaps = cap;
                if (selectedCaps != null && (selectedCaps.isLocal() || selectedCaps.isAddedToMyCaps())) {
                    myCapsOptionsDialog.show();
                } else {
                    optionsDialog.show();
                }

                return true;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Hides the keyboard before the preview opens. Search stays disabled while the
                // preview shows, and every dismiss path below re-enables it.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditBox.getWindowToken(), 0);

                GalleryCap cap = capsList.get(position);
                selectedCaps = cap;
                searchEditBox.setEnabled(false);
                mCapsPreviewDialog.show(cap);
            }
        });

        searchLayout = (BipRelativeLayout) v.findViewById(R.id.fc_search_layout);
        searchLayout.setBackgroundColor(CapsManager.searchBackgroundColor);

        loading = (ProgressBar) v.findViewById(R.id.fc_loading_pb);
        loading.setVisibility(View.VISIBLE);
        searchEditBox = (BipEditText) v.findViewById(R.id.fc_search_text);

        // A back key-down while the preview shows dismisses it and consumes the key. Any other key
        // returns false, so normal handling continues.
        searchEditBox.setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&

                        (keyCode == KeyEvent.KEYCODE_BACK)) {


                    if (mCapsPreviewDialog.isShowing()) {
                        mCapsPreviewDialog.dismiss();
                        searchEditBox.setEnabled(true);
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
        // An empty starting text means the clear icon begins hidden.
        handleEditBoxClear(searchEditBox, "");
        // Hidden at first because the grid is the default style.
        listView = (BipListView) v.findViewById(R.id.fc_caps_lv);
        listView.setVisibility(View.GONE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Click events for single list row
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditBox.getWindowToken(), 0);

                GalleryCap cap = capsList.get(position);
                selectedCaps = cap;
                mCapsPreviewDialog.show(cap.getUrl());
                mCapsPreviewDialog.show(cap);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                GalleryCap cap = capsList.get(position);
                selectedCaps = cap;
                if (selectedCaps != null && (selectedCaps.isLocal() || selectedCaps.isAddedToMyCaps())) {
                    myCapsOptionsDialog.show();
                } else {
                    optionsDialog.show();
                }

                return true;
            }
        });

        // get() returns null once the weakly held listener has been collected.
        setCapsOperationListener(CapsManager.getListenerRef().get());

        searchLayout.setVisibility(View.VISIBLE);
        searchEditBox.addTextChangedListener(mSearchTextWatcher);
        EventBus.getDefault().register(this);
        // The endpoint name comes from SearchTextNormalizer.fileNameOf applied to the pattern. The
        // presenter answers through onCapsArrived or onCapsError, with showProgress and
        // hideProgress around the load.
        String endPoint = SearchTextNormalizer.fileNameOf("publishcaps-%s.json");
        capsPresenter.loadCaps(endPoint);
        // Only sets visibility. The adapters are built later by refreshListView.
        setViewStyle(CAPSListStyle.Grid, false);

        // Anonymous dialog subclass. Back closes it and re-enables the search box, and its image
        // load ends in an EventBus post instead of a direct callback.
        mCapsPreviewDialog = new CapsPreviewDialog(getContext(), android.R.style.Theme_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (mCapsPreviewDialog != null) {
                    mCapsPreviewDialog.dismiss();
                    searchEditBox.setEnabled(true);
                }
            }

            @Override
            protected void loadPreviewImage() {
                // Copies selectedCaps into a final local when the load starts, so the callback
                // posts the cap that was requested even if selectedCaps changes meanwhile.
                final GalleryCap cap = selectedCaps;
                CapsManager.setSelectedCap(cap);
                ImageLoader.with(FullCapsBrowserFragment.this.getActivity())
                        .asBitmap()
                        .load(cap.getUrl())
                        .into(new ImageTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                CapsPreviewEvent capsPreviewEvent = new CapsPreviewEvent();
                                capsPreviewEvent.cap = cap;
                                capsPreviewEvent.bitmap = bitmap;

                                // This fragment's own CapsPreviewEvent subscriber receives the
                                // event and finishes the activity. Other subscribers can read the
                                // cap and bitmap from it.
                                EventBus.getDefault().post(capsPreviewEvent);
                            }

                            @Override
                            public void getSize(SizeReadyCallback cb) {
                                // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the bitmap is
                                // decoded at its full original size.
                                cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
                            }

                            // Nothing is kept to remove, because getSize answers the callback at
                            // once.
                            @Override
                            public void removeCallback(SizeReadyCallback cb) {

                            }
                        });
            }

            @Override
            protected void onPreviewDismissed() {
                searchEditBox.setEnabled(true);
            }
        };
        return v;
    }

    /**
     * Every text change refilters capsList and then re-syncs which of the list and grid is
     * visible.
     */
    private TextWatcher mSearchTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(final Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            filterSearchResults();
            showHideCapsList();
        }

    };

    private void clearSearchText() {
        // Detaching the watcher stops the reset from running filterSearchResults. The clear-icon
        // watcher from handleEditBoxClear still fires and hides the icon.
        searchEditBox.removeTextChangedListener(mSearchTextWatcher);
        searchEditBox.setText("");
        searchEditBox.addTextChangedListener(mSearchTextWatcher);
    }

    @Subscribe
    public void onEvent(CapsAddedEvent event) {

    }

    @Subscribe
    public void onEvent(CapsRemovedEvent event) {

    }

    /**
     * Called once a preview bitmap is ready. This closes the hosting activity.
     */
    @Subscribe
    public void onEvent(CapsPreviewEvent event) {
        getActivity().finish();
    }

    @Override
    protected void onCapsTappedEvent(CapsTappedEvent event) {

    }

    @Override
    protected synchronized void refreshListView() {
        if (getActivity() == null) {
            return;
        }

        if (listView == null) {
            return;
        }

        // Grid style maps to LayoutType.GRID, and List to LayoutType.FULL.
        LayoutType layoutType = viewStyle == CAPSListStyle.Grid ? LayoutType.GRID : LayoutType.FULL;
        // Each existing adapter is refreshed with the same layoutType, including the one for the
        // hidden view.
        if (listAdapter != null) {
            listAdapter.refreshData(capsList, layoutType, listView.getWidth(), listView.getHeight());
        }

        if (gridAdapter != null) {
            gridAdapter.refreshData(capsList, layoutType, listView.getWidth(), listView.getHeight());
        }

        if (viewStyle == CAPSListStyle.Grid) {
            gridView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // The first refresh in grid mode creates the adapter over the capsList object itself,
            // so later changes to that list reach it on refresh.
            if (gridAdapter == null) {
                gridAdapter = new CapsListAdapter(getActivity(), capsList, layoutType, listView.getWidth(), listView.getHeight());
                gridView.setAdapter(gridAdapter);
            }
        } else {
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (listAdapter == null) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                // Width is the screen width minus dpToPx(20). For example, if that gives 60 on a
                // screen 1080 px wide, the adapter receives 1020.
                listAdapter = new CapsListAdapter(getActivity(), capsList, layoutType, displaymetrics.widthPixels - ViewUtils.dpToPx(20.0F), listView.getHeight());
                listView.setAdapter(listAdapter);
            }
        }

        // showHideCapsList runs last, so an empty capsList leaves both views hidden whatever was
        // set above.
        showHideEmptyText();
        showHideCapsList();
    }

    private void loadLastTab() {
        loadData(Tab.ALL);
    }

    /**
     * Reads no state beyond the search box, capsList and duplicateCapsList, and returns early
     * until a tab has been loaded.
     */
    private void filterSearchResults() {
        if (capsList == null) {
            return;
        }

        String searchTerm = searchEditBox.getText().toString().trim().trim();

        // Trimmed, normalized and lower-cased, so the comparison and the search use one form of
        // the term.
        searchTerm = SearchTextNormalizer.normalize(getContext(), searchTerm)
        .toLowerCase();

        Log.i("Stickers", searchTerm);

        // Only an empty term matches here. Input of only spaces is trimmed to empty and restores
        // the tab's full snapshot.
        if (searchTerm.equalsIgnoreCase("")) {
            capsList.clear();
            capsList.addAll(duplicateCapsList);

            // With an activity, the refresh runs on its UI thread. Without one, new Handler()
            // binds to the calling thread's Looper, and refreshListView then returns early anyway.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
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
        } else {
            capsList.clear();

            // The result replaces the list contents. Clearing the search later restores the tab
            // from duplicateCapsList.
            List<GalleryCap> result = CapsManager.search(getActivity(), searchTerm);
            capsList.addAll(result);

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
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
    }

    /**
     * Resets the search text, empties capsList and its snapshot, and fills capsList for the tab.
     * capList and imgList must already be set.
     */
    public void loadData(Tab selectedTab) {
        currentTab = selectedTab;

        clearSearchText();
        capsList.clear();
        duplicateCapsList.clear();
        errorMsgText.setVisibility(View.INVISIBLE);

        switch (currentTab) {
            case ALL: {
                capsList.addAll(capList);
                break;
            }

            // Keeps the sorted order, dropping caps that are not popular.
            case POPULAR: {
                for (GalleryCap g : capList) {
                    if (g.isPopular()) {
                        capsList.add(g);
                    }
                }
                break;
            }

            case RECENT: {
                capsList.addAll(CapsManager.getRecentCaps());
                break;
            }

            case CREATE_CAPS: {
                // Each id is a random UUID string, so generated caps do not share an id.
                for (String img : imgList) {
                    String capsId = UUID.randomUUID().toString();
                    // Each generated cap takes its image from imgList, one cap per image. An empty
                    // imgList yields an empty tab.
                    GalleryCap cap = new GalleryCap(capsId, img, false, new ArrayList<String>(), false,0, 0);
                    capsList.add(cap);
                }
                // The generated caps are saved under PUBLIC_CAPS as Gson JSON, replacing any
                // earlier value.
                CapsPayload capsPayload = new CapsPayload();
                capsPayload.setCaps(capsList);
                CapsPrefs.put("PUBLIC_CAPS", new Gson().toJson(capsPayload));
                // Creates the grid adapter if it is missing, so the notifyDataSetChanged call
                // below never runs on null.
                if (gridAdapter == null) {
                    gridAdapter = new CapsListAdapter(getActivity().getApplication(), capsList, LayoutType.GRID, gridView.getWidth(), gridView.getHeight());
                    gridView.setAdapter(gridAdapter);
                }
                break;
            }
        case MY_CAPS:
            capsList.addAll(CapsManager.getMyCaps());
            break;
        default:
            break;
        }

        // The snapshot is taken after filling, so an empty search restores exactly this tab's
        // contents.
        duplicateCapsList.addAll(capsList);

       // CREATE_CAPS forces the grid and hides search. Other tabs make every view visible, and
       // refreshListView then narrows them by style and content.
       if (currentTab == Tab.CREATE_CAPS) {
            searchLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            gridAdapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
        }

        refreshListView();
    }

    @Override
    public void onClick(View view) {
        // Held weakly, so CapsManager does not keep the listener alive.
        CapsManager.listenerRef = new WeakReference<>(capsOperationListener);
    }


    /**
     * For the host to call. It returns true only when it closed the preview.
     */
    public boolean onBackPressed() {
        if (mCapsPreviewDialog.isShowing()) {
            mCapsPreviewDialog.dismiss();
            searchEditBox.setEnabled(true);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-syncs visibility with the current list on every resume.
        showHideCapsList();
    }

    private void showHideCapsList() {
        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);

        // A null or empty list keeps both views hidden. Otherwise only the view for viewStyle is
        // shown.
        if (capsList != null && capsList.size() > 0) {
            listView.setVisibility(viewStyle == CAPSListStyle.List ? View.VISIBLE : View.GONE);
            gridView.setVisibility(viewStyle == CAPSListStyle.Grid ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the adapter rather than capsList, with the same dialog choice as the
        // inline listeners.
        GalleryCap cap = (GalleryCap) parent.getAdapter().getItem(position);
        selectedCaps = cap;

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

        // Saves the current tab's name under LAST_TAB.
        CapsPrefs.put("LAST_TAB", currentTab.name());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the CapsManager cache, then posts ActivityStopEvent for other subscribers.
        CapsManager.clearCache();
        EventBus.getDefault().post(new ActivityStopEvent());
    }


    /**
     * Sets the text, then adds a right-hand clear icon that shows only while the text is
     * non-empty. Touching that icon empties the box.
     */
    private void handleEditBoxClear(final BipEditText editText, String text) {
        editText.setText(text);
        final Drawable icon = getResources().getDrawable(android.R.drawable.presence_offline);
        // setCompoundDrawables uses the drawable's own bounds. Without setBounds the icon would
        // have zero size and draw nothing.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

        editText.setCompoundDrawables(null, null, text.equals("") ? null : icon, null);

        editText.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Index 2 is the right drawable, so touches are ignored while no clear icon shows.
                if (editText.getCompoundDrawables()[2] == null) {
                    return false;
                }

                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // Only touches right of the icon's left edge clear the text. For example, with
                // width 600, right padding 20 and a 48 px icon, x must exceed 532. Returning false
                // lets the field still take focus and place the cursor.
                if (event.getX() > editText.getWidth() - editText.getPaddingRight() - icon.getIntrinsicWidth()) {
                    editText.setText("");
                    editText.setCompoundDrawables(null, null, null, null);
                }
                return false;
            }
        });


        // Keeps the icon in step with the text. Clearing by touch also fires mSearchTextWatcher,
        // which restores the full tab.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editText.setCompoundDrawables(null, null, editText.getText().toString().equals("") ? null : icon, null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Walks the view tree, detaching background callbacks and emptying each ViewGroup.
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        unbindDrawables(parentView);

        // Only a hint to the runtime. Collection may not run at once.
        System.gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }

            if (!(view instanceof AdapterView)) {
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        // Passes permission results straight to the CallHistoryCallback made in onCreateView.
        permissionManager.handlePermissionResult(requestCode, permissions, grantResult);
    }
}
