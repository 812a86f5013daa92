package com.sysabex.bip.ui.chat.caps.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.bipwordscroller.WordScroller;
import com.sysabex.entities.Caps.GalleryCap;
import com.sysabex.bip.stickercaps.caps.helper.LayoutType;
import com.sysabex.bip.stickercaps.caps.helper.Tab;
import com.sysabex.bip.ui.chat.caps.FullScreenCapsActivity;
import com.sysabex.biputil.BIPLogSeverity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import o.AdapterClickListener;
import o.AdapterItemListener;
import com.sysabex.bip.utils.AnalyticsTracker;
import com.sysabex.bip.logger.AppLogger;
import o.ArrayMixer;
import o.AudioDeviceHelper;
import o.BipTheme;
import o.BitmapRequestBuilder;
import o.BrowserListener;
import o.CameraPermissions;
import o.CapSelectedEvent;
import o.CapsAdapter;
import o.CapsConstants;
import o.CapsDeletedEvent;
import o.CapsFetcher;
import o.CapsLoader;
import o.CapsPayload;
import o.CapsPreset;
import o.CapsReloadEvent;
import o.CapsRepository;
import o.CapsUpdatedEvent;
import o.CharDecrypter;
import io.reactivex.disposables.CompositeDisposable;
import common.DialogHelper;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import com.sysabex.biputil.glide.GlideRequests;
import com.google.gson.Gson;
import unnamed.ImageTarget;
import o.KeyValue;
import o.ListItemAnimator;
import io.reactivex.Observable;
import o.ObservableFactory;
import common.PermissionCallback;
import com.sysabex.biputil.permission.PermissionManager;
import o.PopOrderComparator;
import o.PreferenceStore;
import o.RefreshRunnable;
import o.RequestBrowserListenerEvent;
import com.bumptech.glide.request.target.SizeReadyCallback;
import o.StringFormatter;
import org.greenrobot.eventbus.Subscribe;
import o.TabClickListener;
import o.ThemeBinder;
import o.ThemeColorResolver;
import com.bumptech.glide.request.transition.Transition;
import o.UiExecutors;
import o.BaseObserver;
import o.ViewUtils2;

/**
 * Half-height caps browser with a tab mode and a word-search mode.
 */
public class SmallCapsBrowserFragment extends CapsBaseFragment implements View.OnClickListener,
                                                                          AdapterView.OnItemLongClickListener
{
    private WordScroller wordScroller;

    private ViewGroup tabContainer;
    private ViewGroup tabContainerOuter;
    private ImageButton tabRecentButton;
    private ImageButton tabPopularButton;
    private ImageButton tabMyCapsButton;
    private ImageButton tabCreateCapsButton;
    private ImageButton tabAllButton;
    private List<ImageButton> tabButtons;
    public BrowserListener browserListener;
    private WordScroller.WordListener wordScrollerListener = new WordScroller.WordListener()
    {
        @Override public void onWordSelected(String word)
        {
            capsList.clear();
            List<GalleryCap> caps = capsByWord.get(word);
            capsList.addAll(caps);
            onCapsLoaded();
            sendReport();
        }
    };
    private Map<String, List<GalleryCap>> capsByWord;
    private ArrayList<String> pendingWords;
    private View noMatchSection;
    private LinearLayout takeChoosePhotoLayout;
    private View takePhotoView;
    private View choosePhotoView;
    private View dataLayout;
    private TextView capsBadge;
    private RecyclerView horizontalRecyclerView;
    private CapsAdapter capsAdapter;
    private CompositeDisposable disposables;


    public SmallCapsBrowserFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.caps_half_fragment, null);

        super.onCreateView(inflater, container, savedInstanceState);
        ((BipApplication) (getActivity().getApplicationContext())).getApplicationComponent();

        disposables = new CompositeDisposable();

        rootView2 = rootView;

        AppLogger.Companion.log(
            0,
            BIPLogSeverity.DEBUG,
            decryptString('\uc7cd', 16, 0).intern(),
            decryptString('\0', 17, 16).intern(),
            null);

        capsBadge = (TextView) rootView.findViewById(R.id.rm_capsBadge);
        wordScroller = (WordScroller) rootView.findViewById(R.id.wordScroller);
        wordScroller.setWordScrollerListener(wordScrollerListener);
        tabContainer = (ViewGroup) rootView.findViewById(R.id.tabContainer);
        tabContainerOuter = (ViewGroup) rootView.findViewById(R.id.tab_container_outer);

        ImageView icon = (ImageView) rootView.findViewById(R.id.img_no_match);
        noMatchSection = rootView.findViewById(R.id.section_no_match);

        ((GlideRequests) Glide.with(getActivity())).load(Integer.valueOf(R.drawable.no_caps_matched)).into(icon);

        horizontalRecyclerView = (RecyclerView) rootView.findViewById(R.id.horizontalRecyclerView);
        horizontalRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
            }


            @Override public void onScrollStateChanged(final RecyclerView recyclerView, final int newState)
            {
                sendReport();
            }
        });
        takeChoosePhotoLayout = (LinearLayout) rootView.findViewById(R.id.takeChoosePhotoLinear);
        dataLayout = rootView.findViewById(R.id.dataLayout);
        takePhotoView = rootView.findViewById(R.id.imgTakePhoto);
        choosePhotoView = rootView.findViewById(R.id.imgChoosePhoto);
        takePhotoView.setOnClickListener(this);
        choosePhotoView.setOnClickListener(this);

        tabAllButton = (ImageButton) rootView.findViewById(R.id.tabAll);
        tabRecentButton = (ImageButton) rootView.findViewById(R.id.tabRecent);
        tabPopularButton = (ImageButton) rootView.findViewById(R.id.tabPopular);
        tabMyCapsButton = (ImageButton) rootView.findViewById(R.id.tabMyCaps);
        tabCreateCapsButton = (ImageButton) rootView.findViewById(R.id.tabCreateCaps);

        tabButtons = new ArrayList<>();
        tabButtons.add(tabRecentButton);
        tabButtons.add(tabPopularButton);
        tabButtons.add(tabMyCapsButton);
        tabButtons.add(tabCreateCapsButton);

        tabAllButton.setTag(Tab.ALL);
        tabRecentButton.setTag(Tab.RECENT);
        tabPopularButton.setTag(Tab.POPULAR);
        tabMyCapsButton.setTag(Tab.MY_CAPS);
        tabCreateCapsButton.setTag(Tab.CREATE_CAPS);

        TabClickListener tabClickListener = new TabClickListener(this);
        tabAllButton.setOnClickListener(tabClickListener);
        tabRecentButton.setOnClickListener(tabClickListener);
        tabPopularButton.setOnClickListener(tabClickListener);
        tabMyCapsButton.setOnClickListener(tabClickListener);
        tabCreateCapsButton.setOnClickListener(tabClickListener);

        this.currentTab = Tab.ALL;

        EventBus.getDefault().register(this);

        Disposable subscribe = ObservableFactory.applySchedulers(Observable.fromCallable(CapsConstants.INSTANCE))
                .subscribeWith(new BaseObserver()
        {
            @Override public void onNext(final Object value)
            {
                List<GalleryCap> caps = (List<GalleryCap>) value;
                if (searchQuery == null || searchQuery.equals(""))
                {
                    if (!caps.isEmpty())
                    {
                        showTab(Tab.RECENT);
                        updateTabSelection(Tab.RECENT);
                    }
                    else
                    {
                        showTab(Tab.POPULAR);
                        updateTabSelection(Tab.POPULAR);
                    }
                }
                else
                {
                    // While a search is shown only the tab highlight follows the result
                    if (!caps.isEmpty())
                    {
                        updateTabSelection(Tab.RECENT);
                    }
                    else
                    {
                        updateTabSelection(Tab.POPULAR);
                    }
                }
            }
        });

        subscriptions.add(subscribe);

        loadCapsFromPreset();

        return rootView;
    }


    @Override
    protected void onCapSelected(common.CapResult event)
    {
        if (browserListener != null)
        {
            AppLogger.Companion.log(
                0,
                BIPLogSeverity.INFO,
                decryptString('\uc7cd', 16, 0).intern(),
                decryptString('\ud736', 40, 87).intern() + event.cap.getUrl(),
                null);
            browserListener.sendCap(event.cap, event.bitmap);
        }
        else
        {
            AppLogger.Companion.log(
                0,
                BIPLogSeverity.INFO,
                decryptString('\uc7cd', 16, 0).intern(),
                decryptString('\u26bb', 54, 33).intern(),
                null);
        }
    }

    public void onTabVisibilityChanged(Boolean response)
    {
        if (response)
        {
            if (searchQuery == null || searchQuery.equals(""))
            {
                showTab(currentTab);
            }
        }
    }

    private void loadCapsFromPreset()
    {
        Disposable subscribe = ObservableFactory.applySchedulers(Observable.fromCallable(CapsPreset.INSTANCE)).subscribeWith(
            new BaseObserver()
            {
                private static long badgeKey = -2264599227292345039L;

                @Override public void onNext(final Object value)
                {
                    Integer count = (Integer) value;
                    ViewUtils2.setVisible(count > 0, capsBadge);
                    capsBadge.setText(count > 9 ? decodeBadgeText(new char[] {}).intern() : String.valueOf(count));
                }

                // Decodes an obfuscated string constant; the first char is the seed.
                private static String decodeBadgeText(char[] encoded)
                {
                    char seed = encoded[0];
                    char[] decoded = new char[encoded.length - 1];
                    for (int i = 1; i < encoded.length; i++)
                    {
                        decoded[i - 1] = (char) (encoded[i] ^ i * seed ^ badgeKey);
                    }
                    return new String(decoded);
                }
            });

        subscriptions.add(subscribe);
    }

    @Override
    public void onCapsLoaded()
    {
        if (getActivity() == null || getActivity().isFinishing())
        {
            AppLogger.Companion.log(0, BIPLogSeverity.DEBUG,
                        decryptString('\u73cb', 14, 127).intern(),
                        decryptString('\0', 35, 141).intern(), null);
        }
        else
        {
            if (capsAdapter != null)
                capsAdapter.release();

            capsAdapter = new CapsAdapter(
                getActivity(), capsList, LayoutType.HORIZONTAL, horizontalRecyclerView.getWidth(), horizontalRecyclerView.getHeight());

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                                                                               LinearLayoutManager.HORIZONTAL,
                                                                               false);

            horizontalRecyclerView.setLayoutManager(layoutManager);
            horizontalRecyclerView.setItemAnimator(new ListItemAnimator());
            horizontalRecyclerView.getRecycledViewPool().clear();
            horizontalRecyclerView.setAdapter(capsAdapter);

            capsAdapter.clickListener = new AdapterClickListener(this);
            capsAdapter.longClickListener = new AdapterItemListener(this);

            refreshViews();
        }
    }

    private void highlightTabButton(ImageButton targetButton)
    {
        BipTheme bipTheme = ThemeColorResolver.getCurrentTheme();

        for (ImageButton btn : tabButtons)
        {
            if (targetButton == btn)
            {
                ThemeBinder.applyTint(bipTheme, btn, R.attr.themeBottomMenuItemSelectedColor);
            }
            else
            {
                ThemeBinder.applyTint(bipTheme, btn, R.attr.themeBottomMenuItemDefaultColor);
            }
        }
    }

    public void showTab(Tab tab)
    {
        this.currentTab = tab;
        defaultTab = currentTab;

        ViewUtils2.setDisplayed(false, this.emptyMessageView);

        if (capsList == null)
            capsList = new ArrayList<>();

        capsList.clear();

        switch (tab)
        {
            case ALL:
                capsList.addAll(CapsRepository.allCaps);
                highlightTabButton(null);
                break;
            case RECENT:
                highlightTabButton(tabRecentButton);
                capsList.addAll(CapsRepository.getRecentCaps());
                break;
            case MY_CAPS:
                highlightTabButton(tabMyCapsButton);
                capsList.addAll(CapsRepository.getMyCaps());
                break;
            case CREATE_CAPS:
                highlightTabButton(tabCreateCapsButton);
                //create empty caps list everytime ..
                List<String> emptyCaps = CapsRepository.emptyCapUrls;

                for (String tempEmptyCap : emptyCaps)
                {
                    try
                    {
                        String id = UUID.randomUUID().toString();
                        String imgUrl = tempEmptyCap;
                        GalleryCap emptyCap = new GalleryCap(id, imgUrl, false, new ArrayList<String>(), false, 0, 0);
                        capsList.add(emptyCap);
                    }
                    catch (Exception e)
                    {
                        throw e;
                    }
                }
                CapsPayload payload = new CapsPayload();
                payload.caps = capsList;
                AnalyticsTracker.put(decryptString('\0', 11, 176)
                        .intern(), new Gson().toJson(payload));

                break;
            case POPULAR:
                highlightTabButton(tabPopularButton);
                for (GalleryCap cap : CapsRepository.allCaps)
                {
                    if (cap.isPopular())
                        capsList.add(cap);

                    Collections.sort(capsList, PopOrderComparator.INSTANCE);
                }
                break;
            default:
                break;
        }

        boolean capsVisible = currentTab != Tab.CREATE_CAPS;
        ViewUtils2.setDisplayed(capsVisible, horizontalRecyclerView);
        ViewUtils2.setDisplayed(!capsVisible, takeChoosePhotoLayout);

        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new RefreshRunnable(this));
        }
        else
        {
            new Handler().postDelayed(new RefreshRunnable(this), 1);
        }
    }

    @Override
    public void onClick(View view)
    {
        CapsRepository.listenerRef = new WeakReference<>(browserListener);
        if (view == takePhotoView)
        {
            AudioDeviceHelper.logEvent(getContext(), decryptString('\0', 16, 187)
                    .intern(), new KeyValue<>(decryptString('\u0db2', 4, 203)
                    .intern(), decryptString('\0', 6, 207)
                    .intern()));
            requestPermission(new PermissionCallback()
            {
                private static int keyInt;
                private static char keyChar = '\u0f70';
                private static long keyLong;

                @Override public void onGranted()
                {
                    SmallCapsBrowserFragment fragment = SmallCapsBrowserFragment.this;
                    Disposable subscribe = ObservableFactory.applySchedulers(
                        Observable.fromCallable(new CapsFetcher(fragment))).subscribeWith(new CapsBaseFragment$2(
                        fragment));
                    fragment.subscriptions.add(
                        subscribe
                    );
                }


                @Override public void onDenied()
                {
                    final Activity activity = SmallCapsBrowserFragment.this.getActivity();
                    boolean
                        hasCameraPermission =
                        PermissionManager.hasPermission(
                            activity,
                            decrypt('\0', new char[] {}, 1115701896, new char[] {}, new char[] {})
                                .intern()
                        );

                    boolean
                        hasStoragePermission =
                        PermissionManager.hasPermission(
                            activity,
                            decrypt('\uc650', new char[] {}, 1727688088, new char[] {}, new char[] {})
                                .intern()
                        );

                    String permission = null;

                    if (!hasCameraPermission && !hasStoragePermission)
                    {
                        permission =
                            StringFormatter.format(
                                R.string.m_permission_storage_and_camera,
                                SmallCapsBrowserFragment.this.getString(R.string.app_name));
                    }
                    else if (!hasStoragePermission)
                    {
                        permission =
                            StringFormatter.format(
                                R.string.m_permission_storage,
                                SmallCapsBrowserFragment.this.getString(R.string.app_name));
                    }
                    else
                    {
                        permission =
                            StringFormatter.format(
                                R.string.m_permission_camera,
                                SmallCapsBrowserFragment.this.getString(R.string.app_name));
                    }

                    DialogHelper.showPermissionDialog(activity, permission);
                }

                // Decodes an obfuscated string constant.
                private static String decrypt(char seed, char[] encoded, int offset, char[] key, char[] state)
                {
                    char[] stateCopy = state.clone();
                    char[] keyCopy = key.clone();
                    stateCopy[0] = (char) (seed ^ stateCopy[0]);
                    keyCopy[2] += (char) offset;
                    int length = encoded.length;
                    char[] decoded = new char[length];
                    for (int i = 0; i < length; i++)
                    {
                        ArrayMixer.mix(stateCopy, keyCopy, i);
                        decoded[i] = (char) (encoded[i] ^ stateCopy[(i + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
                    }
                    return new String(decoded);
                }
            }, CameraPermissions.CAMERA_AND_STORAGE);
        }
        else if (view == choosePhotoView)
        {
            AudioDeviceHelper.logEvent(getContext(), decryptString('\0', 16, 187)
                    .intern(), new KeyValue<>(decryptString('\u0db2', 4, 203)
                    .intern(), decryptString('\0', 7, 213)
                    .intern()));
            requestPermission(new PermissionCallback()
            {
                @Override public void onGranted()
                {
                    galleryPending = true;
                    Intent getIntent = new Intent(decodeString('\0', 26, 39)
                    .intern(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    getIntent.setType(decodeString('\u80cb', 7, 65)
                    .intern());
                    Intent pickIntent = Intent.createChooser(getIntent, getString(R.string.pleaseChoose));
                    tracker.markExternalLaunch();
                    startActivityForResult(pickIntent, 101);
                }


                @Override public void onDenied()
                {
                    DialogHelper.showPermissionDialog(SmallCapsBrowserFragment.this.getActivity(), StringFormatter.format(
                        R.string.m_permission_storage,
                        SmallCapsBrowserFragment.this.getString(R.string.app_name)));
                }
            }, decryptString('\0', 41, 220)
                    .intern());
        }
    }


    private void updateTabSelection(Tab tab)
    {
        tabAllButton.setSelected(false);
        tabRecentButton.setSelected(false);
        tabPopularButton.setSelected(false);
        tabMyCapsButton.setSelected(false);
        tabCreateCapsButton.setSelected(false);
        switch (tab)
        {
            case ALL:
                tabAllButton.setSelected(true);
                break;
            case RECENT:
                tabRecentButton.setSelected(true);
                break;
            case POPULAR:
                tabPopularButton.setSelected(true);
                break;
            case MY_CAPS:
                tabMyCapsButton.setSelected(true);
                break;
            case CREATE_CAPS:
                tabCreateCapsButton.setSelected(true);
                break;
            default:
                break;
        }

        this.currentTab = tab;
        defaultTab = tab;
    }

    private void selectTab(Tab tab)
    {
        updateTabSelection(tab);
        showTab(tab);
    }

    public FullScreenListener fullScreenListener;


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        selectedCap = (GalleryCap) parent.getAdapter().getItem(position);

        if (selectedCap == null)
        {
            otherCapMenuDialog.show();
            return true;
        }

        if (!selectedCap.isLocal())
        {
            if (selectedCap.isAddedToMyCaps())
            {
                myCapMenuDialog.show();
                return true;
            }
        }
        else
        {
            myCapMenuDialog.show();
            return true;
        }

        otherCapMenuDialog.show();
        return true;
    }


    @Override
    public void onPause()
    {
        super.onPause();

        if (otherCapMenuDialog != null && otherCapMenuDialog.isShowing())
            otherCapMenuDialog.dismiss();

        if (myCapMenuDialog != null && myCapMenuDialog.isShowing())
            myCapMenuDialog.dismiss();
    }

    @Override
    public void onDestroyView()
    {
        if (capsAdapter != null)
        {
            capsAdapter.release();
            capsAdapter = null;
        }

        if (disposables != null)
            disposables.dispose();

        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        currentTab = Tab.ALL;

        browserListener = null;
        CapsRepository.setListenerRef(new WeakReference<BrowserListener>(null));

        releaseViewTree(rootView2);
    }

    private void releaseViewTree(View view)
    {
        if (view != null)
        {
            if (view.getBackground() != null)
            {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup)
            {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                {
                    releaseViewTree(((ViewGroup) view).getChildAt(i));
                }
                if (!(view instanceof AdapterView))
                {
                    ((ViewGroup) view).removeAllViews();
                }
            }
        }
    }


    public void setSearchQuery(String searchQuery)
    {
        this.searchQuery = searchQuery;

        ViewUtils2.setVisible(true, this.dataLayout, this.tabContainerOuter);
        ViewUtils2.setVisible(false, this.noMatchSection);

        boolean showWordScroller = !TextUtils.isEmpty(searchQuery);
        ViewUtils2.setVisible(showWordScroller, this.wordScroller);
        ViewUtils2.setVisible(!showWordScroller, this.tabContainer);

        if (showWordScroller)
        {
            if (wordScroller.wordContainer != null)
            {
                wordScroller.wordContainer.removeAllViews();
                wordScroller.words.clear();
            }
            capsByWord = new HashMap<>();
            pendingWords = new ArrayList<>();
            List<String> wordList = Arrays.asList(searchQuery.split(decryptString('\0', 1, 261)
                    .intern()));
            pendingWords.addAll(wordList);
            if (pendingWords.size() > 0)
            {
                loadCapsForWord(pendingWords.get(0));
            }
        }
    }

    private void loadCapsForWord(final String word)
    {
        disposables.clear();

        Context context = this.getContext().getApplicationContext();
        CapsLoader loader = new CapsLoader(context, word);
        Disposable subscribe = ObservableFactory.applySchedulers(Observable.fromCallable(loader)).subscribeWith(new BaseObserver()
        {
            @Override
            public void onNext(final Object value)
            {
                List<GalleryCap> caps = (List<GalleryCap>) value;
                if (caps != null && caps.size() > 0)
                {
                    capsByWord.put(word, caps);
                    wordScroller.addWord(word);
                    if (capsByWord.size() == 1)
                    {
                        capsList.clear();
                        capsList.addAll(caps);
                        onCapsLoaded();
                    }
                }
                pendingWords.remove(word);
                // Words are loaded one after another until ten of them have results
                if (capsByWord.size() < 10 && pendingWords.size() > 0)
                {
                    loadCapsForWord(pendingWords.get(0));
                }
                if (pendingWords.size() == 0)
                {
                    if (capsByWord.size() == 0)
                    {
                        ViewUtils2.setVisible(true, noMatchSection);
                        ViewUtils2.setVisible(false, dataLayout, tabContainerOuter);
                    }
                }
                if (capsByWord.size() > 0)
                {
                    ViewUtils2.setVisible(true, horizontalRecyclerView);
                    ViewUtils2.setDisplayed(false, takeChoosePhotoLayout);
                }
            }
        });
        disposables.add(subscribe);
    }

    public interface FullScreenListener
    {
        void onFullScreenOpened();
    }

    @Subscribe
    public void onEvent(CapsReloadEvent event)
    {
        loadCapsFromPreset();
    }

    @Subscribe
    public void onEvent(CapsUpdatedEvent event)
    {
    }

    @Subscribe
    public void onEvent(CapsDeletedEvent event)
    {
    }

    @Subscribe
    public void onEvent(CapSelectedEvent event)
    {
        if (browserListener != null)
        {
            AppLogger.Companion.log(
                0,
                BIPLogSeverity.INFO,
                decryptString('\uc7cd', 16, 0).intern(),
                decryptString('\uf598', 31, 291).intern() + event.cap.getUrl(),
                null);
            browserListener.sendCap(event.cap, event.bitmap);
        }
        else
        {
            AppLogger.Companion.log(
                0,
                BIPLogSeverity.INFO,
                decryptString('\uc7cd', 16, 0).intern(),
                decryptString('\0', 29, 262).intern(),
                null);
        }
    }

    public void sendReport()
    {
        if (browserListener != null)
        {
            browserListener.clearPreview();
        }
        for (int index = 0; index < horizontalRecyclerView.getChildCount(); ++index)
        {
            View view = horizontalRecyclerView.getChildAt(index);
            if (view != null)
            {
                View
                    imageView =
                    view.findViewById(R.id.rm_imageView);
                ViewUtils2.setVisible(
                    false,
                    view.findViewById(R.id.rm_btn_send_caps)
                );
                if (imageView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    imageView.setAlpha(1f);
                }
            }
        }
    }


    private ImageTarget<Bitmap> bitmapTarget;

        public static void handleTabClick(SmallCapsBrowserFragment fragment, View v) {
            fragment.sendReport();
            if (!((Tab)v.getTag()).equals(fragment.currentTab)) {
               Tab tab = (Tab)v.getTag();
               if (tab != Tab.ALL) {
                  fragment.selectTab(tab);
               } else {
                  fragment.startActivity(new Intent(fragment.getActivity(), FullScreenCapsActivity.class));
                  fragment.fullScreenListener.onFullScreenOpened();
                  fragment.defaultTab = Tab.ALL;
               }
            }

         }

         // The first tap previews the cap and shows its send button; a tap while the button is shown sends it.
         public static void handleCapItemClick(final SmallCapsBrowserFragment fragment, View v) {
            View imageView = v.findViewById(R.id.rm_imageView);
            View sendButton = v.findViewById(R.id.rm_btn_send_caps);
            int position = fragment.horizontalRecyclerView.getChildPosition(v);

            if (sendButton.getVisibility() == View.VISIBLE) {
               ViewUtils2.setVisible(false, sendButton);
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                  imageView.setAlpha(1.0F);
               }
               v.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.caps_tap_anim));
               final GalleryCap cap = fragment.capsList.get(position);
               CapsRepository.addToRecent(cap);
               String url = cap.isLocal()
                       ? decryptString('\u785d', 7, 322).intern() + cap.getUrl()
                       : cap.getUrl();
               fragment.bitmapTarget = new ImageTarget() {
                  private static long logKey = 7037806934703069949L;

                  @Override
                  public void onResourceReady(Object resource, Transition transition) {
                     Bitmap bitmap = (Bitmap) resource;
                     if (fragment.browserListener == null) {
                        EventBus.getDefault().post(new RequestBrowserListenerEvent());
                     }
                     AppLogger.Companion.log(0, BIPLogSeverity.INFO, decodeLogText(new char[]{}).intern(),
                             decodeLogText(new char[]{}).intern() + cap.getUrl(), null);
                     fragment.browserListener.sendCap(cap, bitmap);
                  }

                  @Override
                  public void getSize(SizeReadyCallback callback) {
                     callback.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
                  }

                  @Override
                  public void removeCallback(SizeReadyCallback callback) {
                  }

                  // Decodes an obfuscated string constant.
                  private static String decodeLogText(char[] encoded) {
                     char[] decoded = CharDecrypter.decode(logKey, encoded);
                     for (int i = 4; i < decoded.length; i++) {
                        decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * logKey);
                     }
                     return new String(decoded, 4, decoded.length - 4);
                  }
               };
               BitmapRequestBuilder request = ((GlideRequests) Glide.with(fragment.getActivity())).asBitmap().load(url);
               request.into(fragment.bitmapTarget, null, request, UiExecutors.mainThread());
               return;
            }

            fragment.sendReport();
            try {
               if (!PreferenceStore.getBoolean(decryptString('\u0000', 11, 329)
                  .intern(), true)) {
                  ViewUtils2.setVisible(true, sendButton);
               }
            } catch (Exception e) {
               ViewUtils2.setVisible(true, sendButton);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
               imageView.setAlpha(0.5F);
            }

            final GalleryCap cap = fragment.capsList.get(position);
            String url = cap.isLocal()
                    ? decryptString('\u785d', 7, 322).intern() + cap.getUrl()
                    : cap.getUrl();
            fragment.bitmapTarget = new ImageTarget() {
               @Override
               public void onResourceReady(Object resource, Transition transition) {
                  Bitmap bitmap = (Bitmap) resource;
                  if (fragment.browserListener == null) {
                     EventBus.getDefault().post(new RequestBrowserListenerEvent());
                  }
                  fragment.browserListener.previewCap(cap, bitmap);
               }

               @Override
               public void getSize(SizeReadyCallback callback) {
                  callback.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
               }

               @Override
               public void removeCallback(SizeReadyCallback callback) {
               }
            };
            BitmapRequestBuilder request = ((GlideRequests) Glide.with(fragment.getActivity())).asBitmap().load(url);
            request.into(fragment.bitmapTarget, null, request, UiExecutors.mainThread());
         }
    public static boolean handleCapItemLongClick(SmallCapsBrowserFragment fragment, View view) {
        fragment.selectedCap = fragment.capsList.get(fragment.horizontalRecyclerView.getChildPosition(view));
        if (fragment.selectedCap == null) {
            fragment.otherCapMenuDialog.show();
            return false;
        } else if (!fragment.selectedCap.isLocal()) {
            if (fragment.selectedCap.isAddedToMyCaps()) {
                fragment.myCapMenuDialog.show();
                return false;
            } else {
                fragment.otherCapMenuDialog.show();
                return false;
            }
        } else {
            fragment.myCapMenuDialog.show();
            return false;
        }
    }
        private View rootView2 = null;
        String searchQuery = "";


    public static int compareByPopOrder(final GalleryCap o1, final GalleryCap o2) {
       return Integer.compare(o2.getPopOrderNo(), o1.getPopOrderNo());

    }

    public static List loadCaps(Context context, String source) {
       return CapsRepository.searchCaps(context, source);
    }

    private static char[] encodedChars = {};
    private static long decodeKey = -2775675703268741977L;


   // Decodes an obfuscated string constant stored in encodedChars.
   private static String decryptString(char keyChar, int keyLong, int keyInt) {

      char[] encoded = new char[keyLong];
      for(int i = 0; i < keyLong; ++i){
         encoded[i] = (char) (encodedChars[keyInt + i] ^ ((long)i * decodeKey) ^ (long)keyChar);
      }
      String newStr = new String(encoded);
      return newStr;
   }



}
