/*
 * Lets the user pick the save-to-gallery setting of one chat, named by the jid passed in the
 * launching intent. onCreate reads the chat's current state and jid from intent extras, builds
 * three selectable items and marks the one that matches that state. A tap goes through
 * onSaveStrategyChanged to the view model. The view model's effects then either show an error
 * dialog or return the chosen state to the caller and close the screen.
 */
package com.sysabex.bip.ui.settings.savemedia

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.sysabex.bip.R
import com.sysabex.bip.theme.BipDialogHelper
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.ui.main.settings.SettingsItemModel
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.SaveMediaToGalleryStrategy
import com.sysabex.biputil.SaveMediaToGalleryStrategyForChatInfo
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.entities.settings.SaveMediaState

class SaveMediaToChatSettingsActivity : BaseSaveMediaStateSettingsActivity() {

    private val viewModel: SaveMediaToChatSettingsViewModel by viewModels { viewModelFactory }

    /**
     * Set once in onCreate from the intent and not changed when the user makes a selection.
     */
    private var saveMediaState: Int = SaveMediaState.DEFAULT.value

    private var jid: String = ""

    // Item ids: 801 = never, 803 = always, 804 = default
    override fun onSaveStrategyChanged(itemId: Int) {
        // Ids other than the three items return here without saving anything.
        val saveMediaStrategy = when (itemId) {
            801 -> SaveMediaToGalleryStrategyForChatInfo.NEVER
            803 -> SaveMediaToGalleryStrategyForChatInfo.ALWAYS
            804 -> SaveMediaToGalleryStrategyForChatInfo.NOT_SET
            else -> return
        }
        viewModel.saveMediaState(jid, saveMediaStrategy)

        // Keep the item of the current state checked
        when (saveMediaState) {
            // saveMediaState still holds the launch value, so tapping 803 on a screen opened with
            // NEVER saves ALWAYS yet calls checkItem(801). The new choice reaches the caller
            // through the SaveStrategySelected effect.
            SaveMediaToGalleryStrategyForChatInfo.NOT_SET.state -> checkItem(804)
            SaveMediaToGalleryStrategyForChatInfo.NEVER.state -> checkItem(801)
            SaveMediaToGalleryStrategyForChatInfo.ALWAYS.state -> checkItem(803)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        saveMediaState = intent.getIntExtra(
            "CHAT_INFO_SAVING_MEDIA_STATE",
            SaveMediaState.DEFAULT.value
        )
        jid = intent.getStringExtra("CHAT_INFO_SAVING_MEDIA_JID").toString()

        val settingsItems = arrayListOf<SettingsItemModel>()

        val defaultSaveToPhoneGalleryStrategy = ViewUtils.getSaveMediaToGalleryStrategy()
        // Labels the default item with the app-wide setting: NEVER and NOT_SET read as no, while
        // WITHOUT_CHANNEL_AND_SERVICE and ALWAYS read as yes.
        val strategyName = when (defaultSaveToPhoneGalleryStrategy) {
            SaveMediaToGalleryStrategy.NEVER,
            SaveMediaToGalleryStrategy.NOT_SET -> getString(R.string.chatbased_savetogallery_no)

            SaveMediaToGalleryStrategy.WITHOUT_CHANNEL_AND_SERVICE,
            SaveMediaToGalleryStrategy.ALWAYS -> getString(R.string.chatbased_savetogallery_yes)
        }

        // Any state value outside the three known ones falls back to 804, the same item as
        // NOT_SET.
        val currentItemId = when (saveMediaState) {
            SaveMediaToGalleryStrategyForChatInfo.NOT_SET.state -> 804
            SaveMediaToGalleryStrategyForChatInfo.NEVER.state -> 801
            SaveMediaToGalleryStrategyForChatInfo.ALWAYS.state -> 803
            else -> 804
        }

        // Items are added in the order default, never, always; the last argument is true only for
        // the item whose id equals currentItemId.
        settingsItems.add(
            SettingsItemModel(
                804,
                8,
                StringUtils.format(
                    this,
                    R.string.chatbased_savetogallery_default,
                    strategyName
                ),
                currentItemId == 804
            )
        )
        settingsItems.add(
            SettingsItemModel(
                801,
                8,
                getString(R.string.chatbased_savetogallery_default_never),
                currentItemId == 801
            )
        )
        settingsItems.add(
            SettingsItemModel(
                803,
                8,
                getString(R.string.chatbased_savetogallery_default_always),
                currentItemId == 803
            )
        )
        this.settingsItems.addAll(settingsItems)
        listAdapter?.submitList(this.settingsItems, null)

        FlowObserver.observe(this, viewModel.effects) { effect ->
            when (effect) {
                is SaveMediaSettingsEffect.ShowError -> {
                    BipDialogHelper.showDialog(
                        supportFragmentManager,
                        BipDialogType.Error,
                        getString(R.string.error),
                        effect.message
                    )
                }

                is SaveMediaSettingsEffect.SaveStrategySelected<*> -> {
                    val intent = Intent()
                    // The cast needs the effect to carry a SaveMediaToGalleryStrategyForChatInfo;
                    // any other strategy type throws ClassCastException here.
                    intent.putExtra(
                        "SELECTED_STATE",
                        (effect.strategy as SaveMediaToGalleryStrategyForChatInfo).state
                    )
                    // The caller receives the chosen state's int under SELECTED_STATE, and then
                    // the screen closes.
                    setResult(RESULT_OK, intent)
                    finish()

                }

                else -> Unit
            }
        }
    }

}
