/*
 * Shows a translucent full-screen dialog with an image, a title, a description, a primary button
 * and up to two text actions. Callers build it through newInstance or Builder. These put the texts
 * and the description line limit into the fragment arguments, and attach listener-backed callbacks
 * to the instance. onCreateDialog only sets the layout. On every resume, onResume reads the
 * arguments back into fields, then finds, fills and wires the views. applyTheme colors whichever
 * views onResume has already found.
 */
package com.sysabex.bip.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentManager
import com.sysabex.bip.R
import com.sysabex.bip.theme.components.BipThemeDialogFragment
import com.sysabex.bip.theme.widgets.BipThemeButton
import com.sysabex.bip.theme.widgets.BipThemeTextView
import o.ActionCallback
import o.ActionClickListener
import o.BipTheme
import o.DismissClickListener
import common.Logger
import o.ThemeHelper

/**
 * Image positioned at the top with Action Button below. Also you can add title and description like Bip Popup.
 */
class ImageInTopPopup : BipThemeDialogFragment() {
    /** Hears the popup's actions: its primary or second action confirmed, the popup hidden or dismissed. */
    interface Listener {
        /** The action confirmed; a listener overrides this or [onConfirm] (the name the chat rows use). */
        fun onPopupConfirmed(fragment: androidx.fragment.app.DialogFragment?) = onConfirm(fragment)
        /**
         * Defaults back to onPopupConfirmed, so an implementation that overrides neither of the
         * two recurses without end.
         */
        fun onConfirm(fragment: androidx.fragment.app.DialogFragment?): Unit = onPopupConfirmed(fragment)
        fun onPopupHidden() {}
        fun onPopupDismissed() {}
    }

    /** A popup put together field by field (the chat rows): title, text, the OK and "don't show again" actions. */
    class Builder(private val context: android.content.Context) {
        @JvmField var title: String = ""
        @JvmField var description: String = ""
        @JvmField var positiveListener: Listener? = null
        /**
         * Becomes the second action's text; if left empty, onResume never shows that action.
         */
        @JvmField var dontShowText: String = ""
        /**
         * Becomes the second action's listener, and is told through onPopupConfirmed, the same
         * call as the positive listener.
         */
        @JvmField var dontShowListener: Listener? = null

        /**
         * The primary button text always comes from the FollowMeOkButton string resource, not from
         * a field.
         */
        fun build(): ImageInTopPopup = newInstance(title, description, context.getString(R.string.FollowMeOkButton), dontShowText,
            positiveListener, dontShowListener)
    }

    /** Shows a popup's settings fragment when it is ready (the screen that shows it is given by the listener). */
    interface FragmentListener {
        fun onFragmentReady(settingsFragment: androidx.fragment.app.DialogFragment)
    }

    /**
     * View references stay null until onResume finds them, so applyTheme skips any view not yet
     * reached.
     */
    private var popupContainer: View? = null
    private var topImageContainer: View? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var primaryButton: BipThemeButton? = null
    private var secondActionView: BipThemeTextView? = null
    private var thirdActionView: BipThemeTextView? = null
    /**
     * Copies of the argument values, refreshed on each onResume.
     */
    private var title = ""
    private var description = ""
    private var primaryActionText = ""
    private var secondActionText = ""
    private var thirdActionText = ""
    /**
     * -1 means no image: the image view is then neither filled nor offset.
     */
    private var imageDrawableRes: Int = -1
    /**
     * Used only when arguments are missing; otherwise onResume replaces it, with 1 when the key is
     * absent.
     */
    private var descMaxLines: Int = 3
    private var cancelable = true
    /**
     * These callbacks live only on this instance and are not put into the arguments, unlike the
     * texts.
     */
    var primaryActionCallback: ActionCallback? = null
    var secondActionCallback: ActionCallback? = null
    var thirdActionCallback: ActionCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(
        requireContext(),
        android.R.style.Theme_Translucent_NoTitleBar
    ).apply {
        // Only the content view is set here; onResume looks up the views once the dialog exists.
        setContentView(R.layout.image_popup)
    }

    override fun onResume() {
        super.onResume()
        val extra = arguments
        // Without arguments the dialog is dismissed and the fields keep their current values; the
        // binding below is not skipped.
        if (extra == null) {
            Logger.w("ImageInTopPopup", "can't start newImagePopup with null extra arguments")
            dialog?.dismiss()
        } else {
            title = extra.getString(TITLE_EXTRA_KEY, "")
            description = extra.getString(DESCRIPTION_EXTRA_KEY, "")
            primaryActionText = extra.getString(PRIMARY_ACTION_TEXT_EXTRA_KEY, "")
            secondActionText = extra.getString(SECONDARY_ACTION_TEXT_EXTRA_KEY, "")
            thirdActionText = extra.getString(THIRDLY_ACTION_TEXT_EXTRA_KEY, "")
            imageDrawableRes = extra.getInt(EXTRA_IMAGE_DRAWABLE_RES, -1)
            // A bundle without this key gives one line, not the field's 3; newInstance always puts
            // 5.
            descMaxLines = extra.getInt(EXTRA_DESC_MAX_LINES, 1)
            cancelable = extra.getBoolean(EXTRA_IS_CANCELABLE, true)
        }

        // The label lets the listeners below receive the Dialog itself rather than the fragment.
        dialog?.apply popupDialog@{
            popupContainer = findViewById(R.id.popup_container)
            topImageContainer = findViewById(R.id.image_popup_top)

            titleView = findViewById<TextView>(R.id.image_popup_title)?.apply {
                text = title
            }

            descriptionView = findViewById<TextView>(R.id.image_popup_desc)?.apply {
                maxLines = descMaxLines
                text = description
                linksClickable = true
                movementMethod = LinkMovementMethod.getInstance()
            }

            if (imageDrawableRes != -1) {
                val iv = findViewById<ImageView>(R.id.image_popup_top_img)?.apply {
                    setImageResource(imageDrawableRes)
                }

                if (iv != null) {
                    // Loads the drawable again only to read its intrinsic height.
                    AppCompatResources.getDrawable(iv.context, imageDrawableRes)?.let { drawable ->
                        val halfOfImage = drawable.intrinsicHeight * -1 / 2
                        // A negative top margin of half the image height shifts the image up by
                        // half its height: a 200 px tall drawable gives 200 * -1 / 2 = -100. The
                        // cast assumes margin-capable layout params and throws otherwise.
                        iv.layoutParams = (iv.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            setMargins(0, halfOfImage, 0, 0)
                        }
                    }
                }
            }

            primaryButton = findViewById<BipThemeButton>(R.id.image_popup_button)?.apply {
                text = primaryActionText
                contentDescription = primaryActionText
                // Unlike the two text actions, the primary button gets its listener whatever
                // primaryActionCallback holds.
                setOnClickListener(DismissClickListener(this@ImageInTopPopup, this@popupDialog, 0b1010))
            }

            // With an empty second text, the view is not looked up, filled or given a listener.
            if (secondActionText.isNotEmpty()) {
                secondActionView = findViewById<BipThemeTextView>(R.id.image_popup_second_action)?.apply {
                    text = secondActionText
                    visibility = View.VISIBLE
                    // A click listener is attached only when a callback was set before this
                    // resume; the second action passes index 0 and the third passes index 1.
                    secondActionCallback?.let { setOnClickListener(ActionClickListener(this@ImageInTopPopup, 0)) }
                }

            }

            if (thirdActionText.isNotEmpty()) {
                thirdActionView = findViewById<BipThemeTextView>(R.id.image_popup_third_action)?.apply {
                    text = thirdActionText
                    visibility = View.VISIBLE
                    thirdActionCallback?.let { setOnClickListener(ActionClickListener(this@ImageInTopPopup, 1)) }
                }

            }

            // Applies to the Dialog itself; newInstance never sets this flag, so popups made there
            // stay cancelable.
            setCancelable(cancelable)
        }
    }

    /**
     * super.applyTheme runs first, then each found view gets its attribute-based color; every
     * lookup is null-safe because the views exist only after onResume.
     */
    override fun applyTheme(theme: BipTheme) {
        with(theme) {
            super.applyTheme(this)
            popupContainer?.let {
                ThemeHelper.applyBackground(this, it, R.attr.themeContentSecondaryBackground)
            }
            topImageContainer?.let {
                ThemeHelper.applyBackground(this, it, R.attr.themeContentSecondaryBackground)
            }
            titleView?.let {
                ThemeHelper.applyTextColor(this, it, R.attr.themePopupSecondaryTextColor)
            }

            descriptionView?.let {
                ThemeHelper.applyTextColor(this, it, R.attr.themeTextSecondaryColor)
            }

            primaryButton?.applyTheme(theme)
            secondActionView?.applyTheme(theme)
            thirdActionView?.applyTheme(theme)

        }
    }

    /**
     * Triggers image popup to show popup on front-end.
     *
     * @param fragmentManager needed for show dialog operation
     * @param tag             popup tag which let us identify dialog instance on dialog flow
     */
    fun showPopup(fragmentManager: FragmentManager, tag: String) = show(fragmentManager, tag)

    /** Shows the popup under its class name. */
    fun show(fragmentManager: FragmentManager) = show(fragmentManager, ImageInTopPopup::class.java.simpleName)

    /** Closes the popup. */
    fun b() = dismissAllowingStateLoss()

    /**
     * Keys shared by newInstance and onResume; both sides must use the same strings, or onResume
     * falls back to its defaults.
     */
    companion object {
        private const val TITLE_EXTRA_KEY: String = "title"
        private const val DESCRIPTION_EXTRA_KEY: String = "desc"
        private const val PRIMARY_ACTION_TEXT_EXTRA_KEY: String = "primary_action_text"
        private const val SECONDARY_ACTION_TEXT_EXTRA_KEY: String = "secondary_action_text"
        private const val THIRDLY_ACTION_TEXT_EXTRA_KEY: String = "thirdly_action_text"
        private const val EXTRA_IMAGE_DRAWABLE_RES: String = "image_drawable_res"
        private const val EXTRA_DESC_MAX_LINES: String = "desc_max_lines"
        private const val EXTRA_IS_CANCELABLE: String = "is_cancelable"

        /** A popup with a title, a description, a primary action and an optional second one, each told to its listener. */
        @JvmStatic
        fun newInstance(title: String, description: String, primaryText: String, secondText: String,
                        primaryListener: Listener?, secondListener: Listener?): ImageInTopPopup {
            val popup = ImageInTopPopup()
            // With only these keys set, the popup shows no image (-1) and no third action, and
            // stays cancelable.
            popup.arguments = Bundle().apply {
                putString(TITLE_EXTRA_KEY, title)
                putString(DESCRIPTION_EXTRA_KEY, description)
                putString(PRIMARY_ACTION_TEXT_EXTRA_KEY, primaryText)
                putString(SECONDARY_ACTION_TEXT_EXTRA_KEY, secondText)
                putInt(EXTRA_DESC_MAX_LINES, 5)
            }
            // A null second listener leaves secondActionCallback null, so onResume wires no click
            // on that action.
            primaryListener?.let { popup.primaryActionCallback = confirm(popup, it) }
            secondListener?.let { popup.secondActionCallback = confirm(popup, it) }
            return popup
        }

        // Both listeners are reached through onPopupConfirmed, with the popup as the fragment
        // argument.
        private fun confirm(popup: ImageInTopPopup, listener: Listener) = object : ActionCallback() {
            override fun sendCall() = listener.onPopupConfirmed(popup)
        }
    }
}
