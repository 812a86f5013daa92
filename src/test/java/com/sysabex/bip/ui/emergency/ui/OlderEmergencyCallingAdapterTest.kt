package com.sysabex.bip.ui.emergency.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import o.EmergencyUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The older emergency contacts list (nothing in the tree creates it; the built emergency page uses the newer adapter):
 * each contact's name, the mark of one not on the app, and its row's tap, long press and phone button reach the list's
 * listener.
 */
@RunWith(RobolectricTestRunner::class)
class OlderEmergencyCallingAdapterTest {

    @Test
    fun theContactsShowAndTheirTapsReachTheListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val heard = ArrayList<String>()
        val adapter = EmergencyCallingAdapter(activity, object : EmergencyCallingAdapter.OnCallingActionListener {
            override fun onCallRequested(userId: String, phoneNumber: String, isTims: Boolean) { heard += "call $phoneNumber $isTims" }
            override fun onItemLongClick(user: EmergencyUser) { heard += "long ${user.displayName}" }
            override fun onItemClick(user: EmergencyUser) { heard += "tap ${user.displayName}" }
        })
        adapter.items = listOf(EmergencyUser("905551112233@bip.test", "Ayse", true), EmergencyUser("905554443322@bip.test", "Mehmet", false))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }

        assertEquals(listOf("Ayse", "Mehmet"), rows.map { it.findViewById<TextView>(R.id.emg_txt_name).text.toString() })
        // only the contact who is not on the app is marked
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.iv_emg_participant_tims_user).visibility })

        rows[0].performClick()
        rows[1].performLongClick()
        rows[1].findViewById<View>(R.id.ic_emg_phone).performClick()
        assertEquals(listOf("tap Ayse", "long Mehmet", "call 905554443322 false"), heard)
    }
}
