/*
 * A LinearLayout lets the user choose a public or private channel and, for a public one, type an
 * address that is checked against the server while they type. The constructor inflates the layout,
 * takes the presenter and auth from the hosting activity's component, and wires the check boxes
 * and prefix to setChannelType. While the view is attached, a reactive chain waits for a pause in
 * typing, runs checkAddressInput, sends a request built by createRequest through channelPresenter
 * and shows the answer with showResult. Each colored result is also sent to urlCheckCallback, so
 * that callback must be set before any type change or text check runs.
 */
package com.sysabex.bip.ui.channel.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.sysabex.bip.R
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.widgets.BipThemeCheckBox
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.channel.helpers.ChannelAddressHelper
import com.sysabex.data.AppAuth
import com.sysabex.entities.channel.request.CheckChannelUrlRequestModel

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.Locale
import java.util.concurrent.TimeUnit

import o.AppComponent
import o.AppSchedulers
import common.ChannelPresenter
import common.Logger
import o.MainSchedulers
import o.ThemeHelper
import o.ThemeResolver
import o.UrlCheckCallback
import o.getFormattedString
import o.isNetworkAvailable
import o.setViewsVisible
import o.y64

@SuppressLint("SetTextI18n")
@StabilityInferred(parameters = 0)
class ChannelTypeView : LinearLayout {
    /**
     * The context passed to the constructor; the code reads strings and network state from it.
     */
    private val context: Context
    /**
     * Each lookup runs on first use, after the constructor's inflate has added the children.
     */
    private val channelAddress by lazy {
        findViewById<EditText>(R.id.channel_address)
    }
    private val resultChannelAddress by lazy {
        findViewById<TextView>(R.id.resultTextView)
    }
    private val privateChannelCheckBox by lazy {
        findViewById<BipThemeCheckBox>(R.id.private_text_view)
    }
    private val publicChannelCheckBox by lazy {
        findViewById<BipThemeCheckBox>(R.id.public_text_view)
    }
    private val prefixTextView by lazy {
        findViewById<TextView>(R.id.prefix_text_view)
    }
    private val channelAddressDesc by lazy {
        findViewById<TextView>(R.id.channel_address_desc)
    }

    /**
     * Starts true to match the check boxes set at the end of the constructor; only setChannelType
     * changes it.
     */
    var isPublic = true
        private set
    /**
     * When true, switching to public puts initialAddress back into the field instead of clearing
     * it.
     */
    private var useInitialAddress = true

    private var subscription: Disposable? = null
    /**
     * Cleared on every edit and set only from a server answer; isChannelValid needs it for a
     * public channel.
     */
    private var addressAvailable = false
    /**
     * Set by setData; in edit mode, typing this same address again skips the server check.
     */
    private var lastCheckedAddress = ""
    private var initialAddress = ""

    /**
     * Set in the constructor except in a layout preview, where reading these lateinit fields
     * throws.
     */
    lateinit var channelPresenter: ChannelPresenter
    lateinit var appAuth: AppAuth
    /**
     * Not set by this class; reading it before setUrlCheckCallback throws, and setChannelType,
     * showResult and checkAddressInput all read it.
     */
    lateinit var urlCheckCallback: UrlCheckCallback
    /**
     * Comes from the isEdit attribute and defaults to false; it is not View.isInEditMode, which is
     * the preview flag.
     */
    private val isEditMode: Boolean

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        this.context = context
        inflate(context, R.layout.view_channel_type, this)
        if ( !isInEditMode ) {
            // The cast needs the view to sit in a BaseFragmentActivity; any other context throws
            // ClassCastException.
            val appComponent = (context as BaseFragmentActivity).getComponent() as AppComponent
            channelPresenter = ChannelPresenter(appComponent.channelRepositoryProvider.get())
            appAuth = appComponent.appAuthProvider.get()
        }
        // Index 0 reads isEdit because the requested array holds that one attribute.
        val array = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.isEdit))
        isEditMode = array.getBoolean(0, false)
        array.recycle()
        // The channel type title is hidden in edit mode.
        setViewsVisible( !isEditMode, findViewById<View>(R.id.title_channel_type_text_view) )
        prefixTextView.text = "${y64.e(-8545017414916761369L).lowercase(Locale.getDefault())}/"
        channelAddress.filters = addressLengthFilters
        channelAddressDesc.text =
            getContext().getFormattedString(R.string.channel_public_type_info, context.getString(R.string.app_name))
        publicChannelCheckBox.setOnClickListener {
            setChannelType(true)
        }
        privateChannelCheckBox.setOnClickListener {
            setChannelType(false)
        }
        // Tapping the prefix also selects public.
        prefixTextView.setOnClickListener {
            setChannelType(true)
        }
        publicChannelCheckBox.setCompoundDrawablesWithIntrinsicBounds(
            null, null, ThemeResolver.getDrawable(ThemeManager.currentTheme(), R.attr.themeStylePrimaryCheckBox), null)
        privateChannelCheckBox.setCompoundDrawablesWithIntrinsicBounds(
            null, null, ThemeResolver.getDrawable(ThemeManager.currentTheme(), R.attr.themeStylePrimaryCheckBox), null)
        // The check boxes are set directly rather than through setChannelType, so building the
        // view does not need urlCheckCallback yet.
        publicChannelCheckBox.isChecked = true
        privateChannelCheckBox.isChecked = false
    }

    /**
     * The public branch reports false at once because the restored address has not been checked
     * yet. The private branch reports true, unless in edit mode with useInitialAddress false.
     */
    fun setChannelType(isPublic: Boolean) {
        this.isPublic = isPublic
        // A private channel hides the prefix and the address field; both types hide the old
        // result.
        setViewsVisible( isPublic, prefixTextView, channelAddress )
        setViewsVisible( false, resultChannelAddress )
        if ( isPublic ) {
            urlCheckCallback.onUrlCheckResult( false )
            prefixTextView.text = "bip/"
            prefixTextView.isSingleLine = true
            // setText fires an after-text-change event, so while the view is attached the restored
            // address is checked again after the 500 ms pause.
            channelAddress.setText( if (useInitialAddress) initialAddress else "" )
            channelAddress.isSingleLine = true
            channelAddress.setSelection( channelAddress.text.length )
            channelAddress.isEnabled = true
            channelAddress.filters = addressLengthFilters
            resetAddressColor()
            channelAddressDesc.text = getContext().getFormattedString(R.string.channel_public_type_info, context.getString(R.string.app_name))
            publicChannelCheckBox.isChecked = true
            privateChannelCheckBox.isChecked = false
        } else {
            if (isEditMode && !useInitialAddress)
                urlCheckCallback.onUrlCheckResult( false )
            else
                urlCheckCallback.onUrlCheckResult( true )
            resultChannelAddress.text = ""
            channelAddressDesc.text = context.getString(R.string.channel_private_type_info)
            privateChannelCheckBox.isChecked = true
            publicChannelCheckBox.isChecked = false
        }
    }

    /**
     * Only an empty field gets the five-character error, which as type 1 also reports false.
     */
    fun validateEmptyAddress() {
        channelAddress.requestFocus()
        if ( channelAddress.text.isNullOrEmpty() )
            showResult( 1, context.getString(R.string.channel_name_result_at_lease_five_character) )
    }

    fun resetAddressColor() {
        ThemeHelper.applyTint(ThemeManager.currentTheme(), channelAddress, R.attr.staticColorLightGray)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The first doOnNext clears availability on every keystroke, so isChannelValid stays false
        // until a fresh answer. The debounce passes only text that stays unchanged for 500 ms:
        // typing "abcde" quickly yields one check.
        subscription = channelAddress.afterTextChangeEvents().doOnNext { addressAvailable = false }
            .debounce(500L, TimeUnit.MILLISECONDS)
            .observeOn(MainSchedulers.mainThread()).filter { textChangeEvent ->
                checkAddressInput(textChangeEvent.editable) }.observeOn(AppSchedulers.io)
            .doOnNext {
                // Cleared again on the io thread once the local checks pass, right before the
                // request.
                addressAvailable = false
            }.map {
                createRequest( it )
            }.switchMap {
                // switchMap drops the running request when newer text arrives, so a stale answer
                // cannot overwrite the result for the current text. Errors are logged and turned
                // into an empty stream, so the chain keeps running.
                channelPresenter.onCheckChannelUrlRequest( it )
                    .observeOn(MainSchedulers.mainThread())
                    .doOnError { e ->
                        Logger.error("ChannelTypeView", "initCheckChannelUrlRequest", e)
                        // On a failed request the result line is hidden and the field goes back to
                        // its neutral tint.
                        setViewsVisible( false, resultChannelAddress )
                        resetAddressColor()
                    }.onErrorResumeNext(Observable.empty())
            }.observeOn(MainSchedulers.mainThread()).subscribe( { channelResponse ->
                if ( isPublic ) {
                    // An answer is ignored if the user switched to private while it was in flight.
                    addressAvailable = channelResponse.available
                    if ( channelResponse.available )
                        showResult( 2, context.getString(R.string.channel_address_is_suitable) )
                    else
                        showResult( 1, context.getString(R.string.channel_address_occupied) )
                }
            }, { e ->
                Logger.error("ChannelTypeView",
                    "initCheckChannelUrlRequest", e) })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing on detach ends the chain; attaching again builds a new one.
        subscription?.dispose()
        subscription = null
    }

    /**
     * The filter step has already rejected null or empty text, so editable is not null here.
     */
    private fun createRequest(textChangedEvent: TextViewAfterTextChangeEvent): CheckChannelUrlRequestModel {
        val url = textChangedEvent.editable!!.toString()
        Logger.debug("ChannelTypeView", "onCheckChannelUrlRequest, url: $url")
        val channelUrlRequest = CheckChannelUrlRequestModel()
        channelUrlRequest.url = url
        channelUrlRequest.header.token = appAuth.getToken()
        return channelUrlRequest
    }

    /** Shows the channel's [type][isPublic] and [address]; the address is the one an edit compares against. */
    fun setData(isPublic: Boolean, address: String) {
        // initialAddress is what a switch to public restores; lastCheckedAddress is what edit mode
        // treats as unchanged.
        initialAddress = address
        lastCheckedAddress = address
        setChannelType(isPublic)
    }

    /** [getChannelUrl] as the new-channel screen reads it. */
    @get:JvmName("channelUrlText")
    val channelUrl: String get() = getChannelUrl()

    /**
     * Replaces the callback every result is sent to; set it before calling setData or
     * setChannelType.
     */
    @JvmName("attachUrlCheckCallback")
    fun setUrlCheckCallback(callback: UrlCheckCallback) {
        urlCheckCallback = callback
    }

    /** [isChannelValid] as the new-channel screen asks it. */
    fun isValid(): Boolean = isChannelValid()

    /**
     * Returns the field text even while the field is hidden for a private channel.
     */
    fun getChannelUrl(): String {
        return channelAddress.text.toString()
    }

    fun getIsPublic(): Boolean {
        return isPublic
    }

    /**
     * Private is always valid. Public needs at least five characters, no unsupported characters
     * and a server answer of available: "ab" is false, and "abcde" is false until that answer
     * arrives.
     */
    fun isChannelValid(): Boolean {
        return ( isPublic && channelAddress.text.length >= 5
                && !ChannelAddressHelper.hasUnsupportedCharacters(channelAddress.text.toString())
                && addressAvailable ) || !isPublic
    }

    /**
     * Runs on the main thread after the debounce. It shows the neutral checking message first,
     * then replaces it with the first failing rule in this order: empty, no network, unsupported
     * characters, under five characters, unchanged in edit mode. Only a true result goes to the
     * server.
     */
    private fun checkAddressInput( editable: Editable? ): Boolean {
        val context = context
        // Type 3 also reports false, so the screen cannot proceed while a check is pending.
        showResult( 3, context.getString(R.string.checking_channel_address) )
        return if ( editable.isNullOrEmpty() ) {
            setViewsVisible( false, resultChannelAddress )
            resetAddressColor()
            false
        } else if ( !context.isNetworkAvailable() ) {
            showResult( 1, context.getString(R.string.conn_no_network) )
            false
        } else if ( ChannelAddressHelper.hasUnsupportedCharacters(editable.toString()) ) {
            showResult( 1, context.getString(R.string.channel_address_unsupported_character) )
            false
        } else if ( editable.length < 5 ) {
            showResult( 1, context.getString(R.string.channel_name_result_at_lease_five_character) )
            false
        } else if ( isEditMode && editable.toString() == lastCheckedAddress) {
            setViewsVisible( false, resultChannelAddress )
            resetAddressColor()
            urlCheckCallback.onUrlCheckResult( false )
            false
        } else {
            true
        }
    }

    /**
     * @param type an request type for returned result ints:
     * 1- unsuccessful/default error color
     * 2 - successfull/success color
     * 3 - please wait/neutral
     */
    fun showResult(type: Int, message: String) {
        // Every type shows the message; a type other than 1, 2 or 3 sets only the text and leaves
        // colors and the callback unchanged.
        setViewsVisible( true, resultChannelAddress )
        resultChannelAddress.text = message
        when (type) {
            1 -> { // ERROR
                val color = ThemeManager.getColor(R.attr.themeErrorColor)
                // mutate gives this field its own drawable state, so the color filter does not
                // carry over to other views that share the background.
                channelAddress.background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                channelAddress.setTextColor(color)
                resultChannelAddress.setTextColor(color)
                urlCheckCallback.onUrlCheckResult( false )
            }
            2 -> { // SUCCESS
                val color = ThemeManager.getColor(R.attr.themeSuccessColor)
                channelAddress.background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                channelAddress.setTextColor(color)
                resultChannelAddress.setTextColor(color)
                urlCheckCallback.onUrlCheckResult( true )
            }
            3 -> { // PLEASE WAIT
                val color = ThemeManager.getColor(R.attr.staticColorGray)
                channelAddress.background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                channelAddress.setTextColor(color)
                resultChannelAddress.setTextColor(color)
                urlCheckCallback.onUrlCheckResult( false )
            }
        }
    }

    companion object {
        /**
         * One shared array holding a 32-character limit, applied in the constructor and again when
         * switching to public.
         */
        val addressLengthFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(32))
    }
}
