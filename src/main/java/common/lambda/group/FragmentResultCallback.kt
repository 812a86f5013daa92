package common.lambda.group

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener

/** A dialog's result for a page, by case: 13 the card page's screen closes (its error dialog's OK). */
class FragmentResultCallback(private val owner: Any, private val case: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (case == 13) (owner as Fragment).activity?.finish()
    }
}
