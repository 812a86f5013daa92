/*
 * Lets the user reorder navigation items in a list and save the new order. onCreate injects
 * dependencies, copies the provider's current items into the adapter, attaches drag handling, and
 * subscribes to two streams: the adapter's over-limit signal, shown as a throttled warning toast,
 * and the provider's item updates, which refill the adapter. The Save menu item starts dimmed and
 * disabled and is enabled through updateState. Choosing Save keeps the entries of type 2, stores
 * them through the provider, sends an analytics event with up to four titles, and closes the
 * screen.
 */
package com.sysabex.bip.ui.customize

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.bip.R
import com.sysabex.bip.analytic.obsalio.events.NavBarCustomized
import com.sysabex.bip.core.analytics.api.AnalyticsTracker
import com.sysabex.bip.core.analytics.api.event.AnalyticsEventWrapper
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.ui.navigation.NavigationItem
import com.sysabex.bip.ui.navigation.NavigationItemsProvider
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import com.sysabex.biputil.ui.dialogs.ToastDialog
import dagger.Lazy
import freemarker.log.SchedulerTransformers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CustomizationActivity : BaseFragmentToolbarActivity() {

    /**
     * Null until onCreateOptionsMenu runs, so setSaveEnabled only reaches the item after the menu
     * exists.
     */
    private var saveMenuItem: MenuItem? = null
    /**
     * Holds the last warning toast so a new warning can check whether it is still visible and
     * onDestroy can dismiss it.
     */
    private var toastDialog: ToastDialog? = null

    /** The list changed (a drag or a button): Save is offered. */
    fun updateState(changed: Boolean) {
        // A false value is ignored, so once any change happens Save stays enabled.
        if (changed) setSaveEnabled(true)
    }

    /**
     * Ties the enabled state to the tint alpha: enabled draws at 1.0, disabled at 0.5, both in the
     * current theme's header content colour.
     */
    fun setSaveEnabled(isEnabled: Boolean) {
        val resolvedAlpha = if (isEnabled) {
            1.0F
        } else {
            0.5F
        }
        saveMenuItem?.setEnabled(isEnabled)
        ThemeUtils.tintMenuItem(
            ThemeManager.instance.currentTheme(),
            saveMenuItem,
            R.attr.themeHeaderContentColor,
            resolvedAlpha
        )
    }

    @Inject
    lateinit var navigationItemsManager: Lazy<NavigationItemsProvider>

    @Inject
    lateinit var obsalioAnalyticsLazy: Lazy<AnalyticsTracker>

    var recyclerView: BipRecyclerView? = null
        private set

    var adapter: CustomizationRecyclerViewAdapter? = null
        private set

    var itemTouchHelper: ItemTouchHelper? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customization)
        (getAppComponent() as AppComponent4).inject(this)
        setToolbarTitle(R.string.customize_option_title)
        // toMutableList makes a new list, so reordering in the adapter does not touch the
        // provider's list until Save.
        val items = navigationItemsManager.get().currentNavigationItems.toMutableList()
        val customizationRecyclerViewAdapter1 = CustomizationRecyclerViewAdapter(items)
        customizationRecyclerViewAdapter1.listener = ActionSheetParticipantCompanion(this)
        // Three over-limit signals within one second produce a single toast, because only the
        // first event in each 1000 ms window passes.
        customizationRecyclerViewAdapter1.maxItemsLimitExceedSubject.value
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .compose(SchedulerTransformers.ioToMain())
            .subscribe(
                consumer@{
                    // Skip while the previous warning toast is still on screen
                    val shownView = toastDialog?.toast?.view
                    if (shownView != null && shownView.isShown) {
                        return@consumer
                    }
                    val l = StringUtils.getFormattedString(
                        this@CustomizationActivity, R.string.customize_max_items_error, 4
                    )
                    val newToastDialog = ToastDialog(this@CustomizationActivity, l, 1)
                    newToastDialog.show()
                    toastDialog = newToastDialog
                }
            ).also { compositeDisposable.add(it) }

        this.adapter = customizationRecyclerViewAdapter1
        // The callback gets the adapter to move rows and a holder wrapping this activity.
        val itemTouchHelperCallback = CustomizationDragCallback(
            customizationRecyclerViewAdapter1, CustomizationActivityHolder(this)
        )
        val recyclerView1 = findViewById<BipRecyclerView>(R.id.rv_customization).apply {
            descendantFocusability = 262144
            layoutManager = LinearLayoutManager(this@CustomizationActivity)
            setSupportsChangeAnimations(false)
            adapter = this@CustomizationActivity.adapter
            addItemDecoration(
                BipRecyclerViewItemDecoration(
                    1,
                    1,
                    0,
                    0,
                    0,
                    false,
                    this@CustomizationActivity.adapter
                )
            )
        }
        // Assigned after setup so applyTheme sees a fully configured list.
        this.recyclerView = recyclerView1

        // Attached after the adapter is set on the list, so drags act on loaded rows.
        val itemTouchHelper1 = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper1.attachToRecyclerView(this.recyclerView)
        this.itemTouchHelper = itemTouchHelper1

        // On each emission the current items are read again, the adapter is refilled and every row
        // is redrawn.
        navigationItemsManager.get().navigationItemsSubject
            .compose(SchedulerTransformers.ioToMain())
            .subscribe {
                adapter?.let { adapter ->
                    val newItems = navigationItemsManager.get().currentNavigationItems.toMutableList()
                    adapter.populateItems(newItems)
                    adapter.notifyDataSetChanged()
                }
            }.also { compositeDisposable.add(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_action_done, menu)
        val menuItem = menu.findItem(R.id.action_done)
        menuItem.setTitle(R.string.save)
        this.saveMenuItem = menuItem
        // Save starts disabled until updateState reports a change.
        setSaveEnabled(false)

        return true
    }

    override fun onDestroy() {
        // Dismissed before super so the toast does not outlive the activity.
        toastDialog?.dismiss()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == R.id.action_done) {
        adapter?.let {
            val items = it.items
            val navitems = ArrayList<NavigationItem>()
            // Expects every type-2 entry to carry a NavigationItem; any other data makes the cast
            // throw.
            items.filter { it.type == 2 }
                .forEach { navitems.add(it.data as NavigationItem) }
            // With only two kept items, item3 and item4 become empty strings in the event.
            val item1 = navitems.getOrNull(0)?.nameResId?.title ?: ""
            val item2 = navitems.getOrNull(1)?.nameResId?.title ?: ""
            val item3 = navitems.getOrNull(2)?.nameResId?.title ?: ""
            val item4 = navitems.getOrNull(3)?.nameResId?.title ?: ""

            navigationItemsManager.get().saveNavigationItems(navitems)
            obsalioAnalyticsLazy.get().track(
                AnalyticsEventWrapper(
                    NavBarCustomized(item1, item2, item3, item4)
                )
            )
        }
        // Runs even when adapter is null, so the screen closes without saving in that case.
        finish()

        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)
        // Runs after super so the list is themed with the same theme just applied.
        ThemeUtils.applyRecyclerViewTheme(theme, recyclerView, null)
    }

}
