/*
 * Builds a profile screen as a FrameLayout. The constructors theme the context and inflate the
 * profile layout, and onFinishInflate inflates the auth block and creates seven menu row views,
 * each wired to its click handler. On attach the view takes the shared menu data and badge counter
 * from the IceboardHost singleton, registers its listeners and posts refreshTask. On detach it
 * reverses most of that, clears bound images through refreshMenuItems and scrolls to the top.
 * innerPopup hosts an EnumChooserView opened by showEnumChooser; back() closes it, and saved state
 * keeps its values so a restored view reopens it.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.yandex.zenkit.ZenFeedMenuListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import res.Injection;

import zen.ThemedContext;
import zen.TextStyler;
import zen.BitmapLoadCallback;
import zen.Logger;
import zen.ViewUtils;
import zen.BadgeSource;
import zen.DeviceUtils;
import zen.NavigationScreen;
import zen.BadgeCounter;
import zen.BadgeObserver;
import zen.MenuData;
import zen.MenuItem;
import zen.ChoiceOption;
import zen.StackHost;
import zen.ScreenView;
import zen.TabBarHost;
import zen.IceboardHost;
import zen.ViewCallback;
import zen.EnumChooserView;
import zen.EnumListener;
import zen.EnumData;
import zen.RefreshTask;
import zen.BrowserSwitchListener;
import zen.ImagesSwitchListener;
import zen.ValueClickListener;
import zen.ValueChangeListener;
import zen.ImageCallback;
import zen.ScrollChangedListener;
import zen.FeedMenuListener;
import zen.TabCallback;
import o.ItemClickListener;
import o.RowClickListener;
import zen.LoginClickListener;
import zen.LogoutClickListener;
import zen.NoopClickListener;
import zen.ClickListener;
import zen.SavedState;
import zen.ProfileListener;
import zen.ToggleListener;

public class ZenProfileView extends FrameLayout implements NavigationScreen, ScreenView
{
    public static final Logger logger = IceboardHost.LOGGER;
    @SuppressWarnings("unused")
    public ProfileListener listener;
    /**
     * Set true only at the end of onAttachedToWindow and false at the start of
     * onDetachedFromWindow; setCustomFeedMenuItemList and setHeaderView repost refreshTask only
     * while it is true.
     */
    public boolean attached;
    public boolean showBackButton;
    public boolean showTitle;
    /**
     * Taken from IceboardHost on attach; while it is null, refreshMenuItems empties
     * menuItemsContainer instead of walking items.
     */
    public MenuData menuData;
    public ViewGroup headerBlock;
    public View titleBlock;
    public View headerView;
    public ViewGroup authBlock;
    public ViewGroup menuItemsContainer;
    public ViewGroup historyItems;
    public ViewGroup commentsItem;
    public ViewGroup browserItem;
    public ViewGroup imagesItem;
    public ViewGroup autoplayItem;
    /**
     * Seventh row built in onFinishInflate; its arrow is hidden and a tap on it runs the logout
     * listener.
     */
    private ViewGroup lastItem;
    public ViewGroup blockedItem;
    public ViewGroup countryItem;
    /**
     * Popup container whose child at index 0 is what back(), setInsets and onSaveInstanceState
     * inspect; its visibility decides whether a chooser counts as open.
     */
    public ViewGroup innerPopup;
    public StackHost stackHost;
    public List customMenuItems;
    /**
     * Rows keyed by menu item id; refreshMenuItems looks here for any id without a dedicated row
     * field.
     */
    public HashMap itemViews = new HashMap();
    /**
     * Posted on attach and reposted when the custom items or header change; removed on detach so
     * it never runs while detached.
     */
    public Runnable refreshTask = new RefreshTask(this);
    private NestedScrollView scrollView;
    /**
     * Copy of the last rect given to setInsets, handed to every new chooser; null until setInsets
     * is first called.
     */
    private Rect insets;
    private final ZenFeedMenuListener menuListener = new FeedMenuListener(this);
    private final ViewCallback tabListener = new TabCallback(this);
    public final View.OnClickListener itemClickListener = new ItemClickListener(this);
    private final View.OnClickListener rowClickListener = new RowClickListener();
    private final View.OnClickListener loginClickListener = new LoginClickListener(this);
    private final View.OnClickListener logoutClickListener = new LogoutClickListener(this);
    private final View.OnClickListener noopClickListener = new NoopClickListener();
    public final View.OnClickListener clickListener = new ClickListener(this);
    private final ToggleListener browserSwitchListener = new BrowserSwitchListener();
    private final ToggleListener imagesSwitchListener = new ImagesSwitchListener();
    private final View.OnClickListener valueClickListener = new ValueClickListener(this);
    private final EnumListener valueChangeListener = new ValueChangeListener(this);
    public final BitmapLoadCallback imageLoadCallback = new ImageCallback(this);

    private TabBarHost tabBarHost;
    /**
     * Added to the view tree observer on attach and removed on detach.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ScrollChangedListener(this);

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // A ViewStub removes itself from the hierarchy once inflated, so the null check skips
        // inflation when the stub is absent; the auth layout is chosen at runtime from
        // DeviceUtils.
        ViewStub authBlockStub = (ViewStub)findViewById(R.id.profile_auth_block_stub);
        if(authBlockStub != null) {
            authBlockStub.setLayoutResource(DeviceUtils.getLayouts().authLayout);
            authBlockStub.inflate();
        }
        // Looked up only after the stub inflation, so the auth views from the chosen layout can be
        // found.
        authBlock = (ViewGroup) findViewById(R.id.feed_menu_auth_block);
        menuItemsContainer = (ViewGroup) findViewById(R.id.feed_menu_items);
        historyItems = (ViewGroup) findViewById(R.id.feed_history_items);
        headerBlock = (ViewGroup) findViewById(R.id.feed_menu_header_block);
        innerPopup = (ViewGroup) findViewById(R.id.inner_popup);
        titleBlock = findViewById(R.id.feed_menu_title_block);
        scrollView = (NestedScrollView) findViewById(com.dgp.iksdk.R.id.scrollView);
        // Every row comes from the same item layout and is inflated without being attached to
        // menuItemsContainer; refreshMenuItems later selects rows by menu item id.
        commentsItem =  inflateMenuItem(getContext(), menuItemsContainer);
        browserItem =   inflateMenuItem(getContext(), menuItemsContainer);
        imagesItem =    inflateMenuItem(getContext(), menuItemsContainer);
        autoplayItem =  inflateMenuItem(getContext(), menuItemsContainer);
        blockedItem =   inflateMenuItem(getContext(), menuItemsContainer);
        countryItem =   inflateMenuItem(getContext(), menuItemsContainer);
        lastItem =      inflateMenuItem(getContext(), menuItemsContainer);

        // Rows that show a switch or value, and the last row, hide the trailing arrow.
        ViewUtils.setVisible(browserItem.findViewById(R.id.feed_menu_item_arrow), GONE);
        ViewUtils.setVisible(imagesItem.findViewById(R.id.feed_menu_item_arrow), GONE);
        ViewUtils.setVisible(autoplayItem.findViewById(R.id.feed_menu_item_arrow), GONE);
        ViewUtils.setVisible(lastItem.findViewById(R.id.feed_menu_item_arrow), GONE);

        // Browser and images rows show a switch, and the autoplay row shows a value text instead.
        getItemSwitch(browserItem).setVisibility(VISIBLE);
        getItemSwitch(imagesItem).setVisibility(VISIBLE);
        getItemValue(autoplayItem).setVisibility(VISIBLE);

        // The switch is made non-clickable, so a touch on it is not consumed by the switch and
        // reaches the row, whose rowClickListener handles the tap.
        ZenSwitch remoteBrowserSwitchView = getItemSwitch(browserItem);
        remoteBrowserSwitchView.setListener(browserSwitchListener);
        remoteBrowserSwitchView.setClickable(false);

        ZenSwitch remoteImagesSwitchView = getItemSwitch(imagesItem);
        remoteImagesSwitchView.setListener(imagesSwitchListener);
        remoteImagesSwitchView.setClickable(false);

        // Comments row gets a no-op handler, the toggle rows share rowClickListener, autoplay uses
        // valueClickListener, blocked and country share itemClickListener, and the last row logs
        // out.
        commentsItem.setOnClickListener(noopClickListener);
        browserItem.setOnClickListener(rowClickListener);
        imagesItem.setOnClickListener(rowClickListener);
        autoplayItem.setOnClickListener(valueClickListener);
        blockedItem.setOnClickListener(itemClickListener);
        countryItem.setOnClickListener(itemClickListener);
        lastItem.setOnClickListener(logoutClickListener);

        // Login and logout buttons live inside the auth block inflated above.
        ViewUtils.set(ViewUtils.findView(authBlock, R.id.feed_menu_auth_button_login), loginClickListener);
        ViewUtils.set(ViewUtils.findView(authBlock, R.id.feed_menu_auth_button_logout), logoutClickListener);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context, AttributeSet attrs, int i) {
        // The theme style is applied before the layout is inflated, so the inflated views resolve
        // their attributes against it.
        getContext().getTheme().applyStyle(DeviceUtils.getThemeConfig().getStyle(), true);
        // attachToRoot is true, so the layout's views become direct children of this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.yandex_zen_profile, this, true);
        // Attributes are read only when an attribute set exists and not in the layout editor; both
        // flags otherwise stay false.
        if(attrs != null && !isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, Injection.Styleable.ZEN_PROFILE_VIEW, i, 0);
            showBackButton = a.getBoolean(Injection.Styleable.ZEN_PROFILE_VIEW_SHOW_BACK_BUTTON, false);
            showTitle = a.getBoolean(Injection.Styleable.ZEN_PROFILE_VIEW_SHOW_TITLE, false);
            a.recycle();
        }
    }

    public ZenProfileView(Context context) {
        // super receives the wrapped, themed context, so getContext() returns it, while init reads
        // styled attributes through the original context argument.
        super(new ThemedContext(TextStyler.wrap(context), DeviceUtils.getThemeSet()));
        init(context, null, 0);
    }

    public ZenProfileView(Context context, AttributeSet attr) {
        super(new ThemedContext(TextStyler.wrap(context), DeviceUtils.getThemeSet()), attr);
        init(context, attr, 0);
    }

    public ZenProfileView(Context context, AttributeSet attr, int i) {
        super(new ThemedContext(TextStyler.wrap(context), DeviceUtils.getThemeSet()), attr, i);
        init(context, attr, i);
    }

    // Accessors used by the listener classes.
    public static NestedScrollView getScrollView(ZenProfileView view)
    {
        return view.scrollView;
    }

    public static TabBarHost getTabBarHost(ZenProfileView view)
    {
        return view.tabBarHost;
    }

    public static ImageView getAuthIcon(View authBlock)
    {
        return authBlock == null ? null : (ImageView) authBlock.findViewById(R.id.feed_menu_auth_icon);
    }

    public static ImageView getAuthAvatar(View authBlock) {
        return authBlock == null ? null : (ImageView) authBlock.findViewById(R.id.feed_menu_auth_avatar);
    }

    public static ViewGroup inflateMenuItem(Context context, ViewGroup parent)
    {
        return (ViewGroup)LayoutInflater.from(context).inflate(R.layout.yandex_zen_feed_menu_item, parent, false);
    }

    public static TextView getItemText(View item)
    {
        return (TextView)item.findViewById(R.id.feed_menu_item_text);
    }

    public static TextView getItemValue(View item)
    {
        return (TextView)item.findViewById(R.id.feed_menu_item_value);
    }

    public static ImageView getItemIcon(View item)
    {
        return (ImageView)item.findViewById(R.id.feed_menu_item_icon);
    }

    public static ZenSwitch getItemSwitch(View item)
    {
        return (ZenSwitch)item.findViewById(R.id.feed_menu_item_switch);
    }

    public static FrameLayout getAuthAvatarContainer(View authBlock) {
        return (authBlock == null) ? null : (FrameLayout)authBlock.findViewById(R.id.feed_menu_auth_avatar_container);
    }

    public static ImageView getAuthAvatarPlaceholder(View authBlock) {
        return  (authBlock == null) ? null : (ImageView) authBlock.findViewById(R.id.feed_menu_auth_avatar_placeholder);
    }

    @Override
    public final void setCounter(int n)
    {
        // Does nothing until onFinishInflate has created the comments row.
        if(commentsItem != null)
        {
            TextView remoteCommentsLabelView = (TextView) commentsItem.findViewById(R.id.feed_menu_item_label);
            // Examples: -3 gives "" and stays hidden. 0 gives "0", still hidden. 7 gives "7" and
            // is shown. 150 gives "99+".
            ViewUtils.set(remoteCommentsLabelView, (n < 0 ? "" : (n < 100 ? String.valueOf(n) : "99+")));
            ViewUtils.setVisible(remoteCommentsLabelView, n > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void destroy()
    {
        // Only drops the tab bar host; listener and badge registrations are undone in
        // onDetachedFromWindow.
        tabBarHost = null;
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray sparsearray)
    {
        // Restores only this view's own state; child states travel inside SavedState and are
        // restored in onRestoreInstanceState.
        dispatchThawSelfOnly(sparsearray);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray sparsearray)
    {
        // Freezes only this view's own state; children are saved into SavedState by
        // onSaveInstanceState.
        dispatchFreezeSelfOnly(sparsearray);
    }

    @Override
    public String getScreenName()
    {
        return "profile";
    }

    @Override
    public String getScreenTag()
    {
        return "ROOT";
    }

    @Override
    public int getScrollFromTop()
    {
        // Reports 0 when no scroll view was found.
        return scrollView == null ? 0 : scrollView.getScrollY();
    }

    @Override
    public void hideScreen()
    {
    }

    @Override
    public boolean isScrollOnTop()
    {
        // A missing scroll view counts as being at the top.
        return scrollView == null || scrollView.getScrollY() == 0;
    }

    @Override
    public void jumpToTop()
    {
        if(scrollView != null)
            scrollView.scrollTo(0, 0);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        IceboardHost icehost = IceboardHost.getInstance();
        BadgeCounter badges = icehost.badges;
        menuData = icehost.menuData;
        // Posted rather than run directly, so the refresh happens after attach completes and after
        // menuData is set on the line above.
        post(refreshTask);
        icehost.resetMenuListener(menuListener);
        icehost.addListener(menuListener);
        icehost.addListener(tabListener);
        ((BadgeObserver)badges.getObserver()).register(this);
        setCounter(badges.getCount());
        attached = true;
        ViewTreeObserver observer = getViewTreeObserver();
        // ViewTreeObserver methods throw on an observer that is no longer alive, hence the check
        // here and on detach.
        if(observer.isAlive())
            observer.addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        attached = false;
        IceboardHost host = IceboardHost.getInstance();
        BadgeSource badges = host.badges;
        // Drops any pending refresh so it cannot run after detach.
        removeCallbacks(refreshTask);
        // Unbinds item, avatar and auth icons from imageLoadCallback and clears their bitmaps
        // before the listeners are removed.
        refreshMenuItems();
        host.resetMenuListener(menuListener);
        host.removeListener(tabListener);
        ((BadgeObserver)badges.getObserver()).unregister(this);
        // Resets the scroll position, so a re-attached view starts at the top.
        scrollToTop();
        ViewTreeObserver observer = getViewTreeObserver();
        if(observer.isAlive())
            observer.removeOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable)
    {
        // State not produced by this class's onSaveInstanceState goes straight to the superclass.
        if(!(parcelable instanceof SavedState))
        {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState savedstate = (SavedState)parcelable;
        super.onRestoreInstanceState(savedstate.getSuperState());
        // Non-null values mean a chooser was open when the state was saved, so it is rebuilt with
        // those values.
        if(savedstate.menuValues != null)
            showEnumChooser(savedstate.menuValues);
        // Each child restores itself from the shared array filled by onSaveInstanceState.
        int childrenCount = getChildCount();
        for(int i = 0; i < childrenCount; i++)
        {
            View view = getChildAt(i);
            view.restoreHierarchyState(savedstate.childStates);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Parcelable state = super.onSaveInstanceState();
        SparseArray<Parcelable> childStates = new SparseArray<>();
        EnumData val;
        View child = innerPopup.getChildAt(0);
        // Chooser values are saved only when the popup is visible and its first child is a
        // chooser; otherwise null is stored and restore opens nothing.
        if(innerPopup.getVisibility() == GONE || !(child instanceof EnumChooserView)) {
            val = null;
        } else {
            val = ((EnumChooserView) child).getValues();
        }
        SavedState saved = new SavedState(state, val, childStates);
        int i = 0;
        int childrenCount = getChildCount();
        while(i < childrenCount) {
            View childView = getChildAt(i);
            // Every direct child writes its hierarchy state into the same childStates array held
            // by SavedState.
            childView.saveHierarchyState(childStates);
            i++;
        }
        return saved;
    }

    @Override
    public boolean rewind()
    {
        // Rewinding behaves exactly like back().
        return back();
    }

    @Override
    public boolean back()
    {
        boolean backStatus = false;
        View child = innerPopup.getChildAt(0);
        // Returns true only when the popup is visible and has a child; a chooser closes through
        // its own dismiss, while other content is hidden and removed here, and false leaves the
        // back press to the caller.
        if(innerPopup.getVisibility() != GONE && child != null)
        {
            if(child instanceof EnumChooserView)
                ((EnumChooserView)child).dismiss();
            else
            {
                innerPopup.setVisibility(GONE);
                innerPopup.removeAllViews();
            }
            backStatus = true;
        }
        return backStatus;
    }

    @Override
    public void scrollToTop()
    {
        if(scrollView != null)
            scrollView.scrollTo(0, 0);
    }

    public void setCustomFeedMenuItemList(List list)
    {
        // Compared by reference, so passing the same list again does nothing.
        if(customMenuItems != list)
        {
            customMenuItems = list;
            if(attached && menuData != null)
            {
                // The pending run is removed before posting, which keeps at most one refresh
                // queued.
                removeCallbacks(refreshTask);
                post(refreshTask);
            }
        }
    }

    @Override
    public void setData(Bundle bundle)
    {
    }

    public void setHeaderView(View view)
    {
        // Compared by reference; a refresh is queued only when attached with menu data, as for
        // custom items.
        if(headerView != view)
        {
            headerView = view;
            if(attached && menuData != null)
            {
                removeCallbacks(refreshTask);
                post(refreshTask);
            }
        }
    }

    @Override
    public void setInsets(Rect rect)
    {
        // A copy is kept, so later changes to the caller's rect do not affect it; it becomes
        // padding on the scroll content and is passed to an open chooser.
        insets = new Rect(rect);
        View scrollContent = findViewById(R.id.scroll_content);
        scrollContent.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        View child = innerPopup.getChildAt(0);
        if(child instanceof EnumChooserView)
            ((EnumChooserView)child).setInset(insets);
    }

    public void setListener(ProfileListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void setStackHost(StackHost stackContainer)
    {
        stackHost = stackContainer;
    }

    @Override
    public void setTabBarHost(TabBarHost tabhost)
    {
        tabBarHost = tabhost;
    }

    @Override
    public void showScreen()
    {
    }

    public final void refreshMenuItems() {
        if (menuData == null) {
            // With no menu data every row is removed from the container.
            menuItemsContainer.removeAllViews();
        } else {
            List<MenuItem> menuItems = menuData.items;
            int itemsCount = menuItems.size();
            // Each item finds its row through the switch below, and only found rows are cleared:
            // their tag reset, the item's icon unbound from imageLoadCallback and the bitmap
            // removed. For example, items [comments, favorites] with no favorites entry in
            // itemViews clear the comments row and skip favorites.
            for (int i = 0; i < itemsCount; i++) {
                MenuItem menuItem = menuItems.get(i);

                View childView;
                String itemId = menuItem.id;
                switch (itemId)
                {
                    case "comments":
                        childView = commentsItem;
                        break;
                    case "browser":
                        childView = browserItem;
                        break;
                    case "images":
                        childView = imagesItem;
                        break;
                    case "autoplay":
                        childView = autoplayItem;
                        break;
                    case "country":
                        childView = countryItem;
                        break;
                    case "blocked":
                        childView = blockedItem;
                        break;
                    case "click_history":
                    case "like_history":
                    case "feedback":
                    case "favorites":
                    // The history, feedback and favorites ids share the default path, so their
                    // rows must have been put in itemViews.
                    default:
                        childView = (ViewGroup) itemViews.get(menuItem.id);
                }

                if (childView != null) {
                    childView.setTag(null);

                    ImageView icon = (ImageView) childView.findViewById(R.id.feed_menu_item_icon);
                    menuItem.icon.unbind(imageLoadCallback);
                    ViewUtils.set(icon, (Bitmap) null);
                }
            }

            // Avatar and auth icon are unbound only when auth data is present.
            if (menuData.auth != null) {
                ImageView authAvatar = getAuthAvatar(authBlock);
                menuData.avatar.unbind(imageLoadCallback);
                ViewUtils.set(authAvatar, (Bitmap) null);

                ImageView authIcon = getAuthIcon(authBlock);
                menuData.auth.icon.unbind(imageLoadCallback);
                ViewUtils.set(authIcon, (Bitmap) null);
            }
        }
    }

    public final void showEnumChooser(EnumData values) {
        // A new chooser is built on every call and filled from values.
        EnumChooserView chooser = new EnumChooserView(getContext());
        chooser.data = values;
        chooser.listener = valueChangeListener;
        chooser.titleView.setText(values.title);
        chooser.descriptionView.setText(values.description);
        chooser.radioGroup.removeAllViews();
        int checkedId = -1;
        Enum[] choices = values.choices;
        Map options = values.options;
        Enum selected = values.selected;
        int length = choices.length;
        for (int i = 0; i < length; i++) {
            Enum choice = choices[i];
            RadioButton button = (RadioButton) LayoutInflater.from(chooser.getContext())
                    .inflate(R.layout.yandex_zen_enum_values_choice, chooser.radioGroup, false);
            // Radio ids start at 1 so that -1 means nothing is checked
            button.setId(i + 1);
            button.setTag(choice);
            // Button text comes from the options map entry for the choice.
            button.setText(((ChoiceOption) options.get(choice)).text);
            chooser.radioGroup.addView(button, i, button.getLayoutParams());
            checkedId = selected == choice ? i + 1 : checkedId;
        }
        // When the selected value matches no choice, checkedId stays -1 and the group is left
        // unchecked.
        if (checkedId < 0) {
            chooser.radioGroup.clearCheck();
        } else {
            chooser.radioGroup.check(checkedId);
        }
        // The change listener is set only after the initial check, so setting the starting
        // selection does not fire it.
        chooser.radioGroup.setOnCheckedChangeListener(chooser.checkedChangeListener);
        chooser.setInset(insets);
        innerPopup.setVisibility(VISIBLE);
        // The chooser is appended to innerPopup, which is then visible.
        innerPopup.addView(chooser);
    }
}
