package com.sysabex.bip.theme.viewpump

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import com.sysabex.bip.theme.viewpump.internal.ViewPumpLayoutInflater
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A wrapped context asked for its layout inflater gets the ViewPump inflater made by ViewPumpInflaterProvider
 * (the same one each time), and that inflater builds a layout whose plain TextView tag lives in android.widget.
 */
@RunWith(RobolectricTestRunner::class)
class ViewPumpContextWrapperTest {
    @Test
    fun wrappedContextInflatesThroughViewPumpInflater() {
        val wrapper = ViewPumpContextWrapper(ApplicationProvider.getApplicationContext<Context>())

        val inflater = LayoutInflater.from(wrapper)
        assertTrue(inflater is ViewPumpLayoutInflater)
        assertFalse((inflater as ViewPumpLayoutInflater).cloned)
        assertSame(inflater, wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        assertSame(wrapper, inflater.context)

        val row = inflater.inflate(R.layout.payment_spinner_item, null, false)
        assertTrue(row is TextView)
        assertSame(wrapper, row.context)
    }
}
