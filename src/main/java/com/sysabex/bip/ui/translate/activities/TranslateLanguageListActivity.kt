/*
 * Shows a searchable list of target languages for translating a chat's received or sent messages,
 * and stores the one the user picks. onCreate reads the intent extras to choose the direction and
 * the pre-selected code, builds the adapter, then loads the language list through the presenter's
 * interactor; for the incoming direction it puts a device-language entry first. The adapter calls
 * changedLanguage on a pick. With an EXTRA_JID extra, the choice is written to that chat's
 * AutoTranslateEntity through the repository and the screen closes; without one, it goes to
 * default shared preferences.
 */
package com.sysabex.bip.ui.translate.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.core.os.ConfigurationCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.biputil.KeyboardUtils
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import common.DialogHelper
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity
import com.sysabex.bip.ui.search.SearchPanel
import com.sysabex.bip.ui.translate.adapters.LanguageSelectListener
import com.sysabex.bip.ui.translate.adapters.TranslateLanguageListRecyclerViewAdapter
import com.sysabex.bip.ui.translate.helpers.TranslateHelper
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import com.sysabex.biputil.ui.util.rxjava.ActivityLifecycleTransformer
import com.sysabex.entities.sql.MessageDirection
import com.sysabex.entities.translation.model.AutoTranslateEntity
import com.sysabex.entities.translation.model.LanguageItemModel
import com.sysabex.entities.translation.model.TranslateHeaderModel
import com.sysabex.entities.translation.request.LanguageListRequestModel
import com.sysabex.presenter.TranslatePresenter
import com.sysabex.repositories.AutoTranslateRepository
import unnamed.RxSchedulers
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class TranslateLanguageListActivity : BaseFragmentToolbarActivity(),
    LanguageSelectListener {

    @Inject
    lateinit var translatePresenter: TranslatePresenter

    lateinit var translateLanguageAdapter: TranslateLanguageListRecyclerViewAdapter
    /**
     * Holds a MessageDirection value; when the intent has no EXTRA_MESSAGE_TYPE it falls back to
     * INCOMING.
     */
    private var messageType = 0

    /**
     * Stays empty until changedLanguage runs; a null shortCode is stored as "".
     */
    var selectedLanguageCode: String = ""
    private var jid:String = ""
    /**
     * Starts as a default entity and is replaced only when EXTRA_JID is present. changedLanguage
     * mutates and saves this same instance, so its unchanged direction keeps the values loaded
     * here.
     */
    private var autoTranslateEntity: AutoTranslateEntity = AutoTranslateEntity()

    /**
     * Wrapped in dagger.Lazy, so the repository is only obtained by get() in the EXTRA_JID branch
     * of changedLanguage.
     */
    @Inject
    lateinit var autoTranslateRepositoryLazy: dagger.Lazy<AutoTranslateRepository>

    override fun isSearchEnabled(): Boolean = true

    @SuppressLint("CompositeDisposableInsteadAddDisposableToLifecycle")
    public override fun setupSearchMenu(panel: SearchPanel) {
        // Every emitted query re-runs the adapter filter, so the subscription relies on onCreate
        // having assigned translateLanguageAdapter.
        val d: Disposable = panel.getSearchInput().subscribe { query ->
            translateLanguageAdapter.filter.filter(query)
        }
        compositeDisposable.add(d)
    }

    @SuppressLint("CheckResult")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_translate_language_choose)

        // Injection must come before the translatePresenter call below, which would otherwise hit
        // an uninitialized lateinit property.
        getAppComponent().inject(this)

        messageType = intent.getIntExtra("EXTRA_MESSAGE_TYPE", MessageDirection.INCOMING.value)
        var defaultCode = ""
        if (intent.hasExtra("EXTRA_JID")) {
            jid = intent.getStringExtra("EXTRA_JID") ?: ""
            autoTranslateEntity = TranslateHelper.getAutoTranslateEntity(jid)
        }

        if (messageType == MessageDirection.INCOMING.value) {
            setToolbarTitle(R.string.translate_incoming_message)
            // For incoming, a chat's stored code wins over EXTRA_LANGUAGE_CODE. The outgoing
            // branch always reads the entity, which is a default one when there is no EXTRA_JID.
            defaultCode = if (intent.hasExtra("EXTRA_JID")) {
                autoTranslateEntity.incomingToLangCode
            } else {
                intent?.getStringExtra("EXTRA_LANGUAGE_CODE") ?: ""
            }
        } else {
            setToolbarTitle(R.string.translate_sent_message)
            defaultCode = autoTranslateEntity.outgoingToLangCode
        }

        // The adapter receives the pre-selected code worked out above, and this activity becomes
        // its selection listener.
        translateLanguageAdapter = TranslateLanguageListRecyclerViewAdapter(defaultCode)
        translateLanguageAdapter.listener = this
        val recyclerView = findViewById<BipRecyclerView>(R.id.translate_list_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val dividerColor = ThemeManager.getThemeColor(R.attr.themeDividerColor)
        recyclerView.addItemDecoration(
            BipRecyclerViewItemDecoration(1, 1, dividerColor, 0, 0, false, null)
        )
        recyclerView.adapter = translateLanguageAdapter
        // The search panel may be null, and then the list is simply not attached to it.
        searchPanel?.attachTo(recyclerView)

        val languageListRequest = LanguageListRequestModel()
        // The request header carries the current auth token from appAuthService.
        languageListRequest.header =
            TranslateHeaderModel(appAuthService.get().getAuthToken())
        // On error, the dialog's callback finishes the activity, so a failed load closes the
        // screen. The subscription is added to compositeDisposable.
        translatePresenter.languageInteractor.getLanguageList(languageListRequest)
            .compose(RxSchedulers.applySchedulers())
            .compose(
                ActivityLifecycleTransformer(
                    this
                )
            )
            .subscribe({ languageItemModels ->
                val languageList = java.util.ArrayList<LanguageItemModel?>()
                // Incoming messages can also be translated into the device's own language
                if (messageType == MessageDirection.INCOMING.value) {
                    // This entry gets only localName and englishName set by this code.
                    val localLanguageItem = LanguageItemModel()
                    val deviceLanguageString = this.getString(R.string.translate_device_language)
                    localLanguageItem.localName = deviceLanguageString
                    // Resources.getSystem() gives the device locale rather than the app's own
                    // configuration; with no first locale, englishName becomes "".
                    localLanguageItem.englishName =
                        ((ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()))[0]?.displayName)
                            ?: ""
                    languageList.add(localLanguageItem)
                }
                // Server languages follow the optional device entry, which stays at index 0.
                languageList.addAll(languageItemModels)

                translateLanguageAdapter.submitList(languageList, null)
            }) { t: Throwable? ->
                DialogHelper.showErrorDialog(this) { finish() }
            }.let { compositeDisposable.add(it) }

        if (intent.hasExtra("EXTRA_PACKET_ID")) {
            // The result is set before any pick, with the same intent that changedLanguage later
            // fills with EXTRA_LANGUAGE_CODE.
            setResult(Activity.RESULT_OK, intent)
        }
    }

    override fun changedLanguage(item: LanguageItemModel) {
        selectedLanguageCode = item.shortCode ?: ""

        intent.putExtra("EXTRA_LANGUAGE_CODE", selectedLanguageCode)
        val typeName = if (messageType == MessageDirection.INCOMING.value) "Received" else "Sent"
        // The event records the direction as "Received" or "Sent" and the language's englishName.
        AnalyticsTracker.logEvent(this, "TranslateSettingsChange", Pair("Type", typeName),Pair("Language",item.englishName))
        if (intent.hasExtra("EXTRA_JID")){
            if (messageType == MessageDirection.INCOMING.value) {
                // Only the fields for the current direction change.
                autoTranslateEntity.incomingToLangCode = selectedLanguageCode
                autoTranslateEntity.incomingToLang = item.localName
            } else {
                autoTranslateEntity.outgoingToLangCode = selectedLanguageCode
                autoTranslateEntity.outgoingToLang = item.localName
            }
            // runBlocking runs the suspending save inside a Completable action, and
            // applySchedulers sets where it runs.
            Completable.fromAction {
                runBlocking {
                    autoTranslateRepositoryLazy.get().saveAutoTranslate(autoTranslateEntity, messageType)
                }
            }
                .compose(RxSchedulers.applySchedulers<Any>())
                .subscribe({
                    // The screen finishes after both success and failure; a failure is only
                    // logged.
                    finish()
                }) {
                    AppLogger.error("TranslateLangListAct", "setLanguage", it)
                    finish()
                }?.let { compositeDisposable.add(it) }
        }else{
            // Without a chat the choice goes to default shared preferences as a code and a display
            // name, under two separate edits, and the activity stays open.
            KeyboardUtils.hideKeyboard(this)
            PreferenceManager.getDefaultSharedPreferences(BipApplication.getAppContext()).edit()
                .putString("auto_translate_incoming_language_code", selectedLanguageCode).apply()
            PreferenceManager.getDefaultSharedPreferences(BipApplication.getAppContext()).edit()
                .putString("auto_translate_incoming_language_value", item.localName).apply()
        }

        // The search panel is hidden after either branch.
        searchPanel?.hide()
    }
}
