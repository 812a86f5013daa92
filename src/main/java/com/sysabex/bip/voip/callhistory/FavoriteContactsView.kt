/*
 * Shows a horizontal row of favorite contacts inside an expandable section that sits above a calls
 * list, with an empty state and drag-to-reorder. The init block inflates the layout, hides the
 * section and restores the expanded state from preferences; start then builds the adapter and
 * touch helper and, when contacts permission is granted and the context is a FragmentActivity,
 * starts an activity-scoped CursorLoader. Each load result is mapped to UserEntity rows, submitted
 * to the adapter, and drives the header text, theme selection and empty-state visibility. updateRV
 * hooks a scroll listener into the outer list so that scrolling it collapses or re-expands the
 * section. The adapter listener must be set before start, and release undoes what start and
 * updateRV set up so that start can run again.
 */
package com.sysabex.bip.voip.callhistory

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.data.FavoritesRemover
import com.sysabex.bip.location.data.source.FragmentResultAdapter
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.ThemeAware
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.widgets.BipThemeImageView
import com.sysabex.bip.theme.widgets.BipThemeLinearLayout
import com.sysabex.bip.theme.widgets.BipThemeTextView
import com.sysabex.bip.ui.adapters.FavoriteContactsCallRecyclerViewAdapter
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.permission.PermissionConstants
import com.sysabex.biputil.permission.PermissionManager
import com.sysabex.biputil.ui.base.callbacks.swipereorder.SimpleItemTouchHelperCallback
import com.sysabex.biputil.ui.base.components.BipExpandableLayout
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.biputil.ui.base.components.OnExpansionUpdateListener
import com.sysabex.data.sql.contracts.ContactsSyncContract
import com.sysabex.data.sql.contracts.TimsUserCursorMapper
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.Sql.UserEntity

/**
 * A custom LinearLayout to display a list of favorite contacts in RecyclerView with theme-aware UI.
 * This component manages:
 * - Favorite contacts RecyclerView
 * - Edit mode for reordering
 * - Expandable/collapsible layout
 */
class FavoriteContactsView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0), ThemeAware, OnExpansionUpdateListener {

    private val TAG: String = "FavoriteContactsView"

    /**
     * Found once in init from the inflated layout; container stays GONE until the first load
     * finishes.
     */
    private val container: BipThemeLinearLayout
    private val headerView: View
    private val expandableLayout: BipExpandableLayout
    private val recyclerView: BipRecyclerView
    private val headerText: BipThemeTextView
    private val emptyText: BipThemeTextView
    private val arrowImage: BipThemeImageView
    private val heartIcon: BipThemeImageView

    /**
     * Null until start; a non-null adapter makes later start calls return early, and release nulls
     * it so start can rebuild everything.
     */
    private var adapter: FavoriteContactsCallRecyclerViewAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Layout manager of the outer list, used by the scroll listener to detect when that list is
     * back at its first item.
     */
    var layoutManager: LinearLayoutManager? = null
    /**
     * Outer list this view follows; onScrollListener is registered on it, so it must be
     * unregistered before this reference changes.
     */
    var rvAttached: RecyclerView? = null
    private var editMode = false
    /**
     * True only after a header tap collapses the section or a collapsed state is restored;
     * collapses caused by scrolling leave it false, so scrolling back up can re-expand.
     */
    private var isCollapsed = false
    /**
     * Row count of the last load; read by applyTheme and the header text, and set before
     * submitList's diff is applied.
     */
    private var usersCount = 0
    /**
     * Last theme applied, so each load can re-run applyTheme with the new count.
     */
    private var theme: Theme? = null
    var favoriteContactAdapterInterfaceListener: FavoriteContactAdapterListener? = null
    /**
     * Last state passed to updateExpansion; null after the init call.
     */
    var state: BipExpandableLayout.State? = null
    /**
     * Zero until start sets it; release destroys the loader with this id.
     */
    private var loaderId = 0

    init {
        // Attaching to this view lets the findViewById calls below resolve the inflated children.
        LayoutInflater.from(context).inflate(R.layout.voip_favorite_layout, this, true)

        // Initialize views
        container = findViewById(R.id.container_favorite_contacts)
        headerView = findViewById(R.id.v_favorite_header)
        expandableLayout = findViewById(R.id.el_favorite_contacts)
        recyclerView = findViewById(R.id.rv_favorite_contacts)
        headerText = findViewById(R.id.txt_header)
        emptyText = findViewById(R.id.txt_empty)
        arrowImage = findViewById(R.id.iv_arrow)
        heartIcon = findViewById(R.id.iv_heart_icon)

        // Registered before setExpanded so the arrow follows the restored state and every later
        // animation.
        expandableLayout.setOnExpansionUpdateListener(this)
        container.visibility = GONE

        // Setup header click listener
        headerView.setOnClickListener {
            // Any state other than EXPANDED, including mid-animation, counts as collapsed, so a
            // tap during an animation expands.
            val expand = expandableLayout.state != BipExpandableLayout.State.EXPANDED
            // Records the user's choice; while true the scroll listener neither collapses nor
            // expands.
            isCollapsed = !expand
            expandableLayout.setExpanded(expand, true)
        }

        // Restore expanded state
        val isExpanded = PreferenceHelper.getBoolean(true, "IS_FAVORITE_MODULE_EXPANDED")
        // Applied without animation; a collapsed restore sets isCollapsed, keeping scroll-driven
        // expansion off until the header is tapped.
        isCollapsed = !isExpanded
        expandableLayout.setExpanded(isExpanded, false)

        if (isExpanded) {
            // Turns the arrow to 180 degrees directly; the null state leaves nested scrolling of
            // the outer list untouched.
            updateExpansion(1f, null)
        }

        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(false)
    }

    /**
     * Null for any other context, in which case start loads nothing and release destroys no
     * loader.
     */
    private val activity: FragmentActivity?
        get() = if (context is FragmentActivity) context as FragmentActivity else null

    /**
     * Maps each cursor row to a UserEntity; a null cursor yields an empty list and a count of
     * zero.
     */
    private fun setUsersCursor(cursor: Cursor?) {
        val users = ArrayList<UserEntity>()

        if (cursor != null) {
            ViewUtils.forEachRow(cursor) {
                val user = TimsUserCursorMapper.fromCursor(cursor)
                if (user.alias.isNullOrEmpty()) {
                    // Rows without an alias get one derived from their jid; a null jid leaves the
                    // alias null.
                    user.alias = user.jid?.let { jid -> JidUtils.toAlias(jid) }
                }
                users.add(user)
                Unit
            }
        }

        // The callback runs after the diff is applied, so decoration offsets are recomputed for
        // the new item set on the next frame.
        adapter?.submitList(users) {
            post { recyclerView.invalidateItemDecorations() }
        }
        usersCount = users.size
        AppLogger.debug(TAG, "loader onLoadFinished. Count: $usersCount")
    }

    /**
     * A zero count marks the container, header, empty text and arrow as selected and swaps the
     * list for the empty text; for example count 3 shows the list, hides the text and clears
     * selection.
     */
    override fun applyTheme(theme: Theme) {
        this.theme = theme
        headerText.applyTheme(theme)
        emptyText.applyTheme(theme)
        heartIcon.applyTheme(theme)
        arrowImage.applyTheme(theme)
        container.setSelected(usersCount == 0)
        headerText.setSelected(usersCount == 0)
        emptyText.setSelected(usersCount == 0)
        arrowImage.setSelected(usersCount == 0)
        ViewUtils.setVisible(usersCount != 0, recyclerView)
        ViewUtils.setVisible(usersCount == 0, emptyText)
        ThemeUtils.applyThemeColor(theme, recyclerView, R.attr.themeDividerColor)

    }

    /**
     * Tears down in dependency order: the scroll listener leaves the outer list before rvAttached
     * is cleared, and the loader is destroyed so its callbacks stop reaching this view.
     */
    fun release() {
        editMode = false
        adapter?.let {
            it.isEditMode = false
            it.notifyDataSetChanged()
        }
        rvAttached?.removeOnScrollListener(onScrollListener)
        recyclerView.setAdapter(null)
        favoriteContactAdapterInterfaceListener = null
        layoutManager = null
        rvAttached = null
        adapter?.swipeReorderCallback = null
        adapter?.callHistory = null
        adapter = null
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        // start adds a fresh CenterItemDecoration each time it builds an adapter, so all
        // decorations are removed to avoid stacking.
        while (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(0)
        activity?.let { LoaderManager.getInstance(it).destroyLoader(loaderId) }
    }

    /**
     * f runs from 0 (collapsed) to 1 (expanded); at 0.5 the arrow sits at 90 degrees.
     */
    override fun updateExpansion(f: Float, newState: BipExpandableLayout.State?) {
        state = newState
        arrowImage.rotation = 180f * f
        if (newState == BipExpandableLayout.State.EXPANDED || newState == BipExpandableLayout.State.COLLAPSED) {
            // Re-enables nested scrolling on the outer list, which the scroll listener disables
            // when it starts an animation.
            rvAttached?.isNestedScrollingEnabled = true
        }
    }

    fun start(f: Int) {
        // Set before the early return so release always targets the loader id used below.
        loaderId = 10010
        if (adapter != null) {
            return
        }
        AppLogger.debug(TAG, "create FavoriteContactsAdapter")
        adapter = FavoriteContactsCallRecyclerViewAdapter()

        // Orientation 0 is horizontal, not reversed; auto-measure lets the list size itself to its
        // children.
        val favoritesLayoutManager = object : LinearLayoutManager(getContext(), 0, false) {
            override fun isAutoMeasureEnabled(): Boolean {
                return true
            }
        }

        recyclerView.setLayoutManager(favoritesLayoutManager)

        // Spacing of 4 dp and item width of 70 dp, converted to pixels for the decoration.
        val decoration = CenterItemDecoration().apply {
            spacing = ViewUtils.dpToPx(4f)
            itemWidth = ViewUtils.dpToPx(70f)
        }
        recyclerView.addItemDecoration(decoration)
        // No item animator, so submitted lists change without add, move or remove animations.
        recyclerView.setItemAnimator(null)

        val callback = SimpleItemTouchHelperCallback(adapter)
        // Swipe flags of zero leave dragging as the only gesture.
        callback.swipeFlags = 0
        itemTouchHelper = ItemTouchHelper(callback).apply {
            attachToRecyclerView(recyclerView)
        }

        adapter?.apply {
            swipeReorderCallback = FragmentResultAdapter(this@FavoriteContactsView, 12)
            // Copied once when the adapter is created; setting the listener after start does not
            // reach the adapter.
            callHistory = favoriteContactAdapterInterfaceListener
        }

        // Without contacts permission nothing is loaded and the section stays GONE, since only
        // onLoadFinished shows it.
        val hasFavoritePermission = PermissionManager.hasPermissions(
            AppContextHolder.context,
            *PermissionConstants.CONTACTS_PERMISSIONS
        )

        if (hasFavoritePermission) {
            activity?.let { fragmentActivity ->
                AppLogger.info(TAG, "loader initialization")
                val loaderCallback = object : LoaderManager.LoaderCallbacks<Cursor?> {
                    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor?> {
                        val context = BipApplication.getAppContext()
                        val projection = FavoritesRemover.PROJECTION
                        // Only rows with is_favorite above -1 that are also tims users are loaded,
                        // ordered by ascending is_favorite.
                        val sortOrder = "is_favorite ASC"
                        val selection = "is_favorite>-1 AND is_tims_user = 1"

                        return CursorLoader(
                            context,
                            ContactsSyncContract.CONTENT_URI,
                            projection,
                            selection,
                            null,
                            sortOrder
                        )
                    }

                    override fun onLoadFinished(loader: Loader<Cursor?>, data: Cursor?) {
                        // Accepts ids 1009 and 10010, though only 10010 is initialised here.
                        if (loader.id == 1009 || loader.id == 10010) {
                            setUsersCursor(data)
                            // Shown even for zero rows, in which case the header shows add_fav and
                            // the empty text appears once a theme is known.
                            container.visibility = View.VISIBLE
                            // Header text depends on whether there are favorites
                            val headerTextValue = if (usersCount == 0)
                                context.getString(R.string.add_fav)
                            else
                                context.getString(R.string.favourites)
                            headerText?.setText(headerTextValue)
                            // Apply theme based on user count
                            theme?.let {
                                applyTheme(it)
                            }
                            // The adapter is attached only after data arrives, and only once.
                            if (recyclerView.adapter == null) {
                                recyclerView.setAdapter(adapter)
                            }
                        }

                    }

                    override fun onLoaderReset(loader: Loader<Cursor?>) {
                        if (loader.id == 1009 || loader.id == 10010) {
                            // Clears the list and sets the count to zero when the cursor is
                            // released.
                            setUsersCursor(null)
                        }
                    }
                }

                // Activity-scoped: initLoader reuses an existing loader with this id and
                // redelivers its last data, so the loader outlives this view until release
                // destroys it.
                LoaderManager.getInstance(fragmentActivity).initLoader(
                    10010,
                    null,
                    loaderCallback
                )
            }
        } else {
            AppLogger.error(TAG, "failed loader initialization", null)
        }
    }

    /**
     * Set the edit mode for the favorites list
     * @param enabled True to enable edit mode, false to disable
     */
    fun setEditMode(enabled: Boolean) {
        // Enabling is a no-op when already on; disabling always resets and refreshes the adapter.
        if (enabled) {
            if (!editMode) {
                editMode = true
                adapter?.let {
                    it.isEditMode = true
                    it.notifyDataSetChanged()
                }
            }
        } else {
            editMode = false
            adapter?.let {
                it.isEditMode = false
                it.notifyDataSetChanged()
            }
        }
    }

    /** updateRV under the name the calls page's contacts call. */
    fun attachTo(rv: RecyclerView?, lm: LinearLayoutManager?) = updateRV(rv, lm)

    /** The favourites' listener, set by the calls page's contacts. */
    fun setFavoriteContactAdapterInterfaceListener(listener: o.FavoriteContactListener) {
        favoriteContactAdapterInterfaceListener = listener
    }

    /** Loads the favourites (once; see start). */
    fun refresh() = start(0)

    /** release under the name the calls page's contacts call. */
    fun clear() = release()

    /** applyTheme under the name the calls page's contacts call. */
    fun updateTheme(theme: Theme) = applyTheme(theme)

    /** Follows the scrolling of the calls list shown under the row (null: none). */
    fun updateRV(rv: RecyclerView?, lm: LinearLayoutManager?) {
        // Detaches from the previous list first; passing null only detaches.
        rvAttached?.removeOnScrollListener(onScrollListener)
        rvAttached = rv
        layoutManager = lm
        rv?.addOnScrollListener(onScrollListener)
    }

    /** Starts dragging a favourite (edit mode). */
    fun startRowDrag(holder: RecyclerView.ViewHolder) {
        // Does nothing before start or after release, when the helper is null.
        itemTouchHelper?.startDrag(holder)
    }

    fun setLifecycleOwner(localLifecycleOwner: LifecycleOwner) {
        recyclerView.setLifecycleOwner(localLifecycleOwner)
    }

    fun setVisibility(visibility: Boolean) {
        // Boolean overload: toggles only the container, unlike View.setVisibility(Int).
        ViewUtils.setVisible(visibility, container)
    }

    private val onScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            // Here recyclerView is the scrolled outer list, not this view's row.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (isCollapsed) return
                // Positive dy scrolls the content down and collapses the section; nested scrolling
                // stays off until updateExpansion reports a settled state.
                if (dy > 0) {
                    // Scrolling down
                    if (expandableLayout.state != BipExpandableLayout.State.COLLAPSED) {
                        recyclerView.setNestedScrollingEnabled(false)
                        expandableLayout.setExpanded(false, true)
                    }
                } else if (dy < 0) {
                    // Scrolling up
                    if (layoutManager?.findFirstCompletelyVisibleItemPosition() == 0) {
                        if (expandableLayout.state != BipExpandableLayout.State.EXPANDED) {
                            recyclerView.setNestedScrollingEnabled(false)
                            expandableLayout.setExpanded(true, true)
                        }
                    }
                }
            }
        }
}
