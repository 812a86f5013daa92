/*
 * Edits a single text value, starting from the "BUNDLE_EXTRA_INFO" extra, and checks it remotely
 * while the user types. Each text change shows a "checking" status, updates the length counter and
 * disables Done. After a 500 ms pause, non-blank text is sent through checkName, and the answer
 * shows a status line and sets whether Done is enabled. Blank text skips the check and keeps Done
 * enabled. Done returns the trimmed text with RESULT_OK. The text watcher is subscribed before the
 * initial text is set, so the starting value is checked as well.
 */
package com.sysabex.bip.ui.channel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.sysabex.bip.R
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.ui.base.ActivityInjector
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.channel.helpers.ChannelStringType
import com.sysabex.core_ui.passcode.PasscodeLockHelper
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import o.AppComponent
import o.ComputationScheduler
import o.CreateChannelPresenter
import o.ImosPresenter
import o.LazyProviders
import common.MainScheduler
import o.NetworkUtil
import o.ProviderWrappers
import o.ThemeHelper
import o.own

@StabilityInferred(parameters = 0)
class ChannelInfoEditActivity : BaseFragmentActivity() {
    companion object {
        const val EMPTY_COUNT = 0
        /**
         * Shows the message in the status line and colors both the field and the status line by
         * type: 1 uses the error color, 2 the success color, 3 the secondary text color, and any
         * other value passes -1 as the attribute.
         */
        private fun ChannelInfoEditActivity.showStatus(@StringRes message: Int, type: Int) {
            resultChannelInfoTextView.visibility = View.VISIBLE
            resultChannelInfoTextView.setText(message)

            when (type) {
                1 -> {
                    ThemeHelper.setTextColorAttrColor(
                        ThemeManager.applyColor(),
                        R.attr.themeErrorColor,
                        channelInfoEditText,
                        resultChannelInfoTextView
                    )
                }

                2 -> {
                    ThemeHelper.setTextColorAttrColor(
                        ThemeManager.applyColor(),
                        R.attr.themeSuccessColor,
                        channelInfoEditText,
                        resultChannelInfoTextView
                    )
                }

                3 -> {
                    ThemeHelper.setTextColorAttrColor(
                        ThemeManager.applyColor(),
                        R.attr.themeTextSecondaryColor,
                        channelInfoEditText,
                        resultChannelInfoTextView
                    )
                }

                else -> {
                    ThemeHelper.setTextColorAttrColor(
                        ThemeManager.applyColor(),
                        -1,
                        channelInfoEditText,
                        resultChannelInfoTextView
                    )
                }
            }
        }
    }

    /**
     * Assigned in onCreate; checkName calls get() on it, so no check may run before onCreate.
     */
    private lateinit var createChannelPresenter: ImosPresenter<CreateChannelPresenter>
    /**
     * The lazy views are resolved on first access, which must come after setContentView; every
     * access in the shown code does.
     */
    private val resultChannelInfoTextView: TextView by lazy {
        findViewById(R.id.result_channel_info_tv)
    }
    private val channelInfoEditText: EditText by lazy {
        findViewById(R.id.channel_info_et)
    }
    private val channelInfoCount: TextView by lazy {
        findViewById(R.id.channel_info_count)
    }
    private val doneBtn: View by lazy {
        findViewById(R.id.right_button_action)
    }
    /**
     * True while the field is blank or the last check reported the text as available; it starts
     * true.
     */
    var nameAppropriate : Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_info_edit)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        val component = (activityComponent() as AppComponent)
        PasscodeLockHelper.inject(this, ProviderWrappers.wrap(component.passcodeStateProvider))
        ActivityInjector.injectPasscodeLockPresenter(this, LazyProviders.lazyOf(component.imosPasscodeLockPresenterProvider))
        ActivityInjector.injectNetworkPresenter(this, LazyProviders.lazyOf(component.imosNetworkPresenterProvider))
        ActivityInjector.injectPresenter(this, LazyProviders.lazyOf(component.providePresenterProvider))
        ActivityInjector.injectActivePresenter(this, LazyProviders.lazyOf(component.activePresenterProvider))
        ActivityInjector.injectUpProgressPresenter(this, LazyProviders.lazyOf(component.upprogressPresenterProvider))
        ActivityInjector.injectMessageStore(this, component.messageStoreProvider.get())
        ActivityInjector.injectPreferenceStore(this, component.preferenceStoreProvider.get())
        ActivityInjector.injectConnectionManager(this, component.connectionManagerProvider.get())
        ActivityInjector.injectLifecyclePresenter(this, LazyProviders.lazyOf(component.lifecyclePresenterProvider))
        ActivityInjector.injectSubscriptionPresenter(this, LazyProviders.lazyOf(component.subscriptionPresenterProvider))

        viewModelFactory = component.viewModelFactory()
        createChannelPresenter = LazyProviders.lazyOf(component.createChannelPresenterProvider)

        val channelInfoEditText = channelInfoEditText

        // skipInitialValue drops the event emitted on subscription, so only real edits, including
        // the setText below, start a check.
        channelInfoEditText.afterTextChangeEvents().skipInitialValue().observeOn(MainScheduler.mainThread()).doOnNext {
            showStatus(
                ChannelStringType.CHECKING_CHANNEL_INFO.resId,
                3
            )

        }.map {
            // A null editable becomes "", which the blank branch below handles.
            it.editable?.toString() ?: ""
        }.doOnNext { s: String ->
            if (s.isBlank()) {
                resultChannelInfoTextView.visibility = View.GONE
                nameAppropriate = true
                doneBtn.isEnabled = true
            } else {
               doneBtn.isEnabled = false
            }
            // Counts characters, so "hello" shows "5/256"; the limit is only displayed, not
            // enforced here.
            channelInfoCount.text = s.length.toString()+"/256"
        }.observeOn(ComputationScheduler.scheduler)
            .debounce(500, TimeUnit.MILLISECONDS)
            .filter { !it.isBlank() }
            .switchMap {
                checkName(it)
            }
            .observeOn(MainScheduler.mainThread())
            .filter { !channelInfoEditText.text.isBlank() }
            .subscribe({
                nameAppropriate = it
                if (nameAppropriate) {
                    showStatus(
                        ChannelStringType.CHANNEL_INFO_IS_APPROPRIATE.resId,
                        2
                    )
                } else {
                    // checkName turns errors into false, so a false may come from a failed
                    // request; connectivity is checked to choose the message.
                    if (!NetworkUtil.isConnected(this)) {
                        showStatus(
                            R.string.conn_no_network,
                            1
                        )
                    } else
                        showStatus(
                            ChannelStringType.CHANNEL_INFO_IS_INAPPROPRIATE.resId,
                            1
                        )
                }
                doneBtn.isEnabled = nameAppropriate

            }, {
                // Reached only if the stream itself fails; RxJava then ends the subscription, and
                // later edits start no further checks.
                showStatus(
                    R.string.generic_error_popup,
                    1
                )
            }).own(compositeDisposable)
        // Setting the text after subscribing emits a change event, so the initial value goes
        // through the same check.
        channelInfoEditText.setText(intent.getStringExtra("BUNDLE_EXTRA_INFO"))
        channelInfoEditText.requestFocus()
        channelInfoEditText.setSelection(channelInfoEditText.text.length)
        // Done is clickable only when the text is blank or was reported available, because every
        // path above sets isEnabled that way.
        doneBtn.setOnClickListener {

              val resultCode = Activity.RESULT_OK
            val intent = Intent()
            intent.putExtra("BUNDLE_EXTRA_INFO", channelInfoEditText.text.toString().trim())
            setResult(resultCode, intent)
            finish()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Sends the text with the token from appAuth and maps the reply to its available flag; any
     * error becomes false rather than reaching the subscriber.
     */
    private fun checkName(public_link: String): Observable<Boolean> {
        val username = createChannelPresenter.get()
            .checkChannelName(public_link, appAuth.get().token())
        return username.map {
            it.available
        }.onErrorReturnItem(false)
    }


}
