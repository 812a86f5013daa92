/*
 * A settings screen that offers three mutually exclusive choices for saving media to the gallery.
 * onCreate builds the items, attaches them to a list, then checks the one matching the stored
 * strategy. A tap reaches onOptionSelected, which maps the item id to a strategy and sends it to
 * the settings manager. The check marks are redrawn from the stored preference rather than from
 * the tap, so they revert when offline or when the save fails. On success the screen closes.
 */
package com.sysabex.bip.ui.settings

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.ui.main.settings.RecyclerViewAdapterSettings
import com.sysabex.bip.ui.main.settings.SettingsItemModel
import o.ToastUtils
import com.sysabex.biputil.SaveMediaToGalleryStrategy
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import common.ActivityBindingTransformer
import o.ColorUtils
import o.DialogUtils
import common.Logger
import com.sysabex.biputil.network.NetworkUtils
import o.SchedulersProvider
import o.SettingsItemClickListener
import o.UserPreferences

/**
 * Activity for choosing the 'Save to Gallery' strategy.
 */
class SaveMediaToGallerySettingsActivity: BaseFragmentToolbarActivity(), SettingsItemClickListener {

    /**
     * Item ids shared by the list models and onOptionSelected; a tap on any other id is ignored.
     */
    companion object {
        private const val NEVER_ITEM = 801
        private const val WITHOUT_CHANNEL_AND_SERVICE_ITEM = 802
        private const val ALWAYS_ITEM = 803
    }

    /**
     * Null until onCreate; while it is null, setCheckedItem updates the models but skips the
     * redraw.
     */
    private var adapter: RecyclerViewAdapterSettings? = null
    private var recyclerView: RecyclerView? = null

    /**
     * setCheckedItem changes these models in place and then notifies the adapter.
     */
    private val settingsItems: ArrayList<SettingsItemModel> = ArrayList()

    /**
     * Saves the strategy's state as setting 26 through the settings manager. The request is bound
     * to this activity through ActivityBindingTransformer, and its disposable is kept in
     * compositeDisposable. Offline, nothing is sent.
     */
    fun applyMediaSaveStrategy(strategy: SaveMediaToGalleryStrategy) {
        if (NetworkUtils.isNotConnected(applicationContext)) {
            // Show the message and restore the stored selection
            DialogUtils.showNoConnectionDialog(this)
            refreshCheckedState()
        } else {
            compositeDisposable.add(
                getSettingsManager()
                    .updateSetting(
                        26,
                        strategy.state
                    )
                    .compose(SchedulersProvider.applySchedulers())
                    .compose(ActivityBindingTransformer(this))
                    .subscribe(
                        {
                            // Re-reads the stored preference so the marks are redrawn before the
                            // screen closes.
                            refreshCheckedState()
                            finish()
                        },
                        {
                            // On failure the marks fall back to the stored strategy, and the error
                            // is logged and shown as a toast.
                            refreshCheckedState()
                            Logger.e(
                                "BaseFragmentActivity",
                                "onFailed onSaveMediaOnGalleryClicked : ${strategy.state}", it
                            )
                            ToastUtils.showError(this, it)
                        }
                    ))
        }

    }


    /**
     * Exactly one item ends up checked when itemId matches an id, and an unknown id unchecks all
     * of them. For example, 802 checks the middle item and clears 801 and 803.
     */
    fun setCheckedItem(itemId: Int) {
        settingsItems.forEach { it.checked = it.id == itemId }
        adapter?.notifyDataSetChanged()
    }

    fun refreshCheckedState() {
        when (UserPreferences.getSaveMediaStrategy()) {
            SaveMediaToGalleryStrategy.ALWAYS -> setCheckedItem(ALWAYS_ITEM)
            SaveMediaToGalleryStrategy.WITHOUT_CHANNEL_AND_SERVICE -> setCheckedItem(WITHOUT_CHANNEL_AND_SERVICE_ITEM)
            SaveMediaToGalleryStrategy.NEVER -> setCheckedItem(NEVER_ITEM)
            // NOT_SET is displayed as the Never item.
            SaveMediaToGalleryStrategy.NOT_SET -> setCheckedItem(NEVER_ITEM)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_save_to_gallery)
        
        // Setup toolbar
        setToolbarTitle(R.string.savemedia_title_accesibility)

        recyclerView = findViewById(R.id.rv_save_to_gallery)

        // Every item starts unchecked; refreshCheckedState at the end of onCreate sets the real
        // mark.
        settingsItems.addAll(listOf(
            SettingsItemModel(NEVER_ITEM, 8, getString(R.string.chatSettingsSaveToGalleryNever), false),
            SettingsItemModel(
                WITHOUT_CHANNEL_AND_SERVICE_ITEM,
                8,
                getString(R.string.chatSettingsSaveToGalleryWithoutChannelAndService),
                false
            ),
            SettingsItemModel(ALWAYS_ITEM, 8, getString(R.string.chatSettingsSaveToGalleryAlways), false),
        ))

        adapter = RecyclerViewAdapterSettings(settingsItems, this)
        recyclerView?.run {
            // The qualified reference is needed because inside run, adapter means the
            // RecyclerView's own property.
            adapter = this@SaveMediaToGallerySettingsActivity.adapter
            val dividerThemeColor = ColorUtils.getThemeColor(R.attr.themeDividerColor)
            // Adds dividers between rows in the theme's divider colour, with no margins and none
            // after the last row.
            addItemDecoration(
                BipRecyclerViewItemDecoration().apply {
                    dividerHeight = 1
                    orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST
                    dividerColor = dividerThemeColor
                    marginStart = 0
                    marginEnd = 0
                    drawLastDivider = false
                    skipPositions = null
                    setup(null, null, null)
                }
            )
        }

        // Check the item matching the stored strategy
        refreshCheckedState()
    }

    /**
     * Every tap triggers a save, even on the item that is already checked.
     */
    override fun onOptionSelected(optionId: Int) {
        when (optionId) {
            NEVER_ITEM -> applyMediaSaveStrategy(SaveMediaToGalleryStrategy.NEVER)
            WITHOUT_CHANNEL_AND_SERVICE_ITEM -> applyMediaSaveStrategy(SaveMediaToGalleryStrategy.WITHOUT_CHANNEL_AND_SERVICE)
            ALWAYS_ITEM -> applyMediaSaveStrategy(SaveMediaToGalleryStrategy.ALWAYS)
        }
    }

    override fun onItemToggled(position: Int, isChecked: Boolean) {
        // Toggle events are not used on this screen
    }
}
