/*
 * Shows the auto-translate settings for the jid passed in the intent and lets the user change
 * them. Settings are loaded from AutoTranslateRepository into autoTranslateEntity, and
 * refreshSettingsViews copies them onto the screen. The language rows open a picker through
 * languageLauncher. The switches write through changeAutoTranslate, which runs the permission
 * check when enabling and reloads when disabling. Settings are also reloaded when the picker
 * returns outside the first-translate flow and when a fragment posts
 * DIALOG_RESULT_FIRST_TRANSLATE.
 */
package com.sysabex.bip.ui.translate.activities

import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import com.sysabex.bip.R
import com.sysabex.bip.databinding.ActivityTranslateSettingsBinding
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.dialogs.BipDialogBuilder
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.ui.translate.TranslatePermissionCallback
import com.sysabex.bip.ui.translate.contract.ChooseTranslateLanguageListActivityResultContract
import com.sysabex.bip.ui.translate.contract.TranslateLanguageListArg
import com.sysabex.bip.ui.translate.helpers.TranslateHelper
import com.sysabex.entities.translation.model.AutoTranslateEntity
import com.sysabex.repositories.AutoTranslateRepository
import dagger.Lazy
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.runBlocking

class TranslateSettingsActivity : BaseFragmentToolbarActivity() {

    @Inject
    lateinit var autoTranslateRepositoryLazy: Lazy<AutoTranslateRepository>

    val viewBinding: ActivityTranslateSettingsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTranslateSettingsBinding.inflate(layoutInflater)
    }
    /**
     * Registered as a field because AndroidX requires launchers to be registered before the
     * activity is started. A null result, or one still in the first-translate flow, skips the
     * reload.
     */
    val languageLauncher = registerForActivityResult(
        ChooseTranslateLanguageListActivityResultContract(),
    ) { lang ->
        if (lang?.isFirstTranslateFlow == false) {
            getAutoTranslateWithJid()
        }
    }

    /**
     * Holds the last loaded settings and starts as a default entity until the first load finishes.
     */
    var autoTranslateEntity: AutoTranslateEntity = AutoTranslateEntity()
    var jid: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Injection must come before getAutoTranslateWithJid, because reading the lateinit
        // repository field earlier would throw.
        getAppComponent().inject(this)
        setToolbarTitle(R.string.translate_settings_title)
        setSupportActionBar(binding.includeToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra becomes an empty string, which is then used for every repository call.
        jid = intent.getStringExtra(EXTRA_JID) ?: ""
        getAutoTranslateWithJid()

        binding.incomingMessageLayout.setOnClickListener {
            // The message type is 0 for incoming and 1 for outgoing.
            languageLauncher.launch(TranslateLanguageListArg(null, 0, jid))
        }

        binding.outgoingMessageLayout.setOnClickListener {
            languageLauncher.launch(TranslateLanguageListArg(null, 1, jid))
        }

        // By the time the click fires, the switch has already toggled, so checked is the requested
        // state. Reverting it right away keeps the switch showing the stored value until a reload
        // sets it from the entity. For example, turning incoming on gives checked=true, which
        // calls changeAutoTranslate(this, true, 0) and puts the switch back to off.
        binding.incomingAutoTranslateSwitch.setOnClickListener {
            val checked = binding.incomingAutoTranslateSwitch.isChecked
            changeAutoTranslate(this, checked, 0)
            binding.incomingAutoTranslateSwitch.isChecked = !checked
        }

        binding.outgoingAutoTranslateSwitch.setOnClickListener {
            val checked = binding.outgoingAutoTranslateSwitch.isChecked
            changeAutoTranslate(this, checked, 1)
            binding.outgoingAutoTranslateSwitch.isChecked = !checked
        }

        // Reloads the settings whenever a fragment result arrives under this key; the result
        // bundle is ignored.
        supportFragmentManager.setFragmentResultListener(
            DIALOG_RESULT_FIRST_TRANSLATE,
            this,
        ) { _, _ ->
            getAutoTranslateWithJid()
        }
    }

    /**
     * The base theme is applied first, then the switch styling for both toggles.
     */
    override fun applyTheme(theme: o.BipTheme) {
        super.applyTheme(theme)
        with(binding) {
            ThemeUtils.applySwitchTheme(theme, incomingAutoTranslateSwitch)
            ThemeUtils.applySwitchTheme(theme, outgoingAutoTranslateSwitch)
        }
    }

    val binding: ActivityTranslateSettingsBinding
        get() = viewBinding

    /**
     * TextUtils.isEmpty treats null and "" alike, so either falls back to the default language.
     * The outgoing language has no fallback and is shown as stored.
     */
    fun refreshSettingsViews() {
        binding.incomingMessageLangTextView.text =
            if (!TextUtils.isEmpty(autoTranslateEntity.incomingToLang)) {
                autoTranslateEntity.incomingToLang
            } else {
                TranslateHelper.getDefaultLanguage(
                    this,
                )
            }
        binding.outgoingMessageLangTextView.text = autoTranslateEntity.outgoingToLang
        binding.incomingAutoTranslateSwitch.isChecked = autoTranslateEntity.isAutoIncoming
        binding.outgoingAutoTranslateSwitch.isChecked = autoTranslateEntity.isAutoOutgoing
    }

    /**
     * The jid is read again from the intent here rather than from the jid field. runBlocking turns
     * the suspend repository call into a value the callable can return. The subscription joins
     * compositeDisposable, so it is disposed with the activity's other subscriptions.
     */
    fun getAutoTranslateWithJid() {
        Single.fromCallable {
            runBlocking {
                autoTranslateRepositoryLazy.get().getAutoTranslate(intent.getStringExtra(EXTRA_JID) ?: "")
            }
        }
            .compose(freemarker.log.SchedulerTransformers.ioToMain())
            .subscribe(
                { autoTranslateEntity ->
                    this.autoTranslateEntity = autoTranslateEntity
                    refreshSettingsViews()
                },
                {
                    AppLogger.error(
                        TAG,
                        "getAutoTranslateWithJid",
                        it,
                    )
                },
            ).disposeWith(compositeDisposable)
    }

    /**
     * operationTag is the message type (0 or 1) and is handed to the callback. The dialog appears
     * only while the stored flag is false. Once Allow saves true, later calls approve at once
     * without asking.
     */
    fun checkTranslatePermission(operationTag: Int) {
        val permissionEventCallback: TranslatePermissionCallback =
            TranslateSettingsPermissionCallback(operationTag, this)
        // Captured so the preference write in the dialog listener uses the application context.
        val applicationContext = applicationContext
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        if (!defaultSharedPreferences.getBoolean(TRANSLATION_PERMISSION, false)) {
            BipDialogBuilder(this, BipDialogType.Info).apply {
                title = R.string.permission_translate_title
                message = R.string.permission_translate_text
                positiveButton = R.string.allow
                negativeButton = R.string.dont_allow
                positiveButtonClickListener = {
                    PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
                        .putBoolean(TRANSLATION_PERMISSION, true).apply()
                    permissionEventCallback.onApprovePermission()
                }
                negativeButtonClickListener = permissionEventCallback::onDenyPermission
            }.show()
        } else {
            permissionEventCallback.onApprovePermission()
        }
    }

    companion object {
        private const val TAG = "TranslateSettingsAct"
        private const val EXTRA_JID = "EXTRA_JID"
        private const val DIALOG_RESULT_FIRST_TRANSLATE = "DIALOG_RESULT_FIRST_TRANSLATE"
        /**
         * Key of a boolean in the default shared preferences; a missing entry is read as false.
         */
        private const val TRANSLATION_PERMISSION = "translation_permission"

        /**
         * Because this lives in the companion object, the activity is passed in explicitly for its
         * repository, jid and disposables. The new state is saved first, and only after that
         * succeeds does the activity react. Enabling leads to the permission check for that type,
         * while disabling leads to a reload. A failure is logged, and neither step runs.
         */
        @JvmStatic
        fun changeAutoTranslate(
            activity: TranslateSettingsActivity,
            isOpenAutoTranslate: Boolean,
            type: Int,
        ) {
            Completable.fromAction {
                runBlocking {
                    activity.autoTranslateRepositoryLazy.get().setAutoTranslate(
                        type,
                        activity.jid,
                        isOpenAutoTranslate,
                    )
                }
            }.compose(
                freemarker.log.SchedulerTransformers.ioToMain<Any>(),
            ).subscribe({
                if (isOpenAutoTranslate) {
                    activity.checkTranslatePermission(type)
                } else {
                    activity.getAutoTranslateWithJid()
                }
            }, {
                AppLogger.error(TAG, "changeAutoTranslate", it)
            }).disposeWith(
                activity.compositeDisposable,
            )
        }
    }
}
