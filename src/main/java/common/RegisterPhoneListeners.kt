package common

// The phone-number screen's listeners and keyboard handling (RegisterPhoneNumberFragment).

import com.sysabex.biputil.KeyboardStateListener
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.sysabex.bip.BipApplication
import com.sysabex.bip.feature_onboarding.phonenumber.RegisterPhoneNumberFragment
import com.sysabex.bip.feature_onboarding.phonenumber.RegisterPhoneViewModel
import com.sysabex.bip.onboarding.OnboardingActivity
import com.sysabex.bip.onboarding.terms.FragmentType
import com.sysabex.biputil.PreferenceHelper
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.FlowCollector

/** Window insets of the phone-number screen (case 1: the IME insets); KeyboardUtils reads the keyboard from them. */
class InsetsCallback(private val type: Int) : com.sysabex.biputil.InsetsCallback

/** The phone-number screen hears the keyboard open and close and moves its button area with it. */
class FragmentInsetsListener(private val fragment: RegisterPhoneNumberFragment, private val case: Int) :
    KeyboardStateListener {
    override fun onKeyboardStateChanged(height: Int, visible: Boolean) {
        if (visible == fragment.isKeyboardShown) return
        fragment.isKeyboardShown = visible
        fragment.adjustLayoutHeight(visible)
    }
}

// The phone-number screen's listeners; the case number says which view they serve.

class RegisterGlobalLayoutListener(private val f: RegisterPhoneNumberFragment, private val case: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    /** Keeps the button area's first laid-out height as the height without keyboard. */
    override fun onGlobalLayout() {
        val height = f.binding.buttonContainer.height
        if (f.defaultHeight == 0 && height > 0) f.defaultHeight = height
    }
}

class RegisterLongClickListener(private val f: RegisterPhoneNumberFragment) : View.OnLongClickListener {
    /** A long press on the logo shows the app's version. */
    override fun onLongClick(v: View): Boolean {
        val info = v.context.packageManager.getPackageInfo(v.context.packageName, 0)
        android.widget.Toast.makeText(v.context, info.versionName ?: "", android.widget.Toast.LENGTH_SHORT).show()
        return true
    }
}

class RegisterClickListener(private val f: RegisterPhoneNumberFragment, private val case: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val host = f.activity as? OnboardingActivity
        when (case) {
            0 -> host?.showBrowserSheet(FragmentType.TERMS_OF_USE)
            1 -> host?.replaceFragment(com.sysabex.bip.feature_onboarding.virtualnumber.BuyVirtualNumberFragment(), true)
            2 -> f.validateUserNumber()
            3 -> host?.showCountryPicker(f.viewModel.countryCodeIso)
        }
    }
}

class RegisterFocusChangeListener(private val f: RegisterPhoneNumberFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) f.binding.phoneNumberContainer.isActivated = true else f.binding.phoneNumberContainer.isActivated = false
    }
}

class RegisterEditorActionListener(private val f: RegisterPhoneNumberFragment) : TextView.OnEditorActionListener {
    /** Done on the keyboard sends the number. */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        f.validateUserNumber()
        return true
    }
}

class RegisterLayoutChangeListener(private val f: RegisterPhoneNumberFragment, private val case: Int) : View.OnLayoutChangeListener {
    /** Case 0 keeps the button area's height with the keyboard up, case 1 the whole layout's height. */
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        if (case == 0) {
            if (f.isKeyboardShown && b - t > 0) f.savedHeight = b - t
        } else {
            f.layoutHeight = b - t
        }
    }
}

class RegisterFragmentRunnable(private val f: RegisterPhoneNumberFragment, private val case: Int) : Runnable {
    override fun run() {
        when (case) {
            0 -> f.clearPhoneFocus()
            1 -> f.binding.scrollContainer.fullScroll(View.FOCUS_DOWN)
            2 -> f.binding.etPhoneNumber.requestFocus()
        }
    }
}

/** The country the picker returned becomes the selected one. */
class CountryResultRunnable(private val f: RegisterPhoneNumberFragment, private val bundle: Bundle) : Runnable {
    override fun run() {
        bundle.getString(com.sysabex.bip.feature_onboarding.countrypick.CountryPickerFragment.EXTRA_COUNTRY_CODE_BUNDLE)?.let { f.viewModel.selectedCountryIso = it }
        f.updateCountryPrefix()
    }
}

class RegisterDialogCallback(private val f: RegisterPhoneNumberFragment, private val case: Int) :
    DialogInterface.OnDismissListener, DialogInterface.OnClickListener {
    override fun onDismiss(dialog: DialogInterface?) = f.resetPhoneInput()
    override fun onClick(dialog: DialogInterface?, which: Int) = f.resetPhoneInput()
}

class ConfirmNumberClickListener(private val f: RegisterPhoneNumberFragment, private val data: RegistrationData) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = f.register(data)
}

/** The onboarding events the phone-number screen hears: after the permission step it reads the SIM country again. */
class FragmentFlowCollector(private val f: RegisterPhoneNumberFragment, private val case: Int) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value === PermissionStepSkipped) f.detectSimCountry()
    }
}
