package com.sysabex.bip.voip.callhistory

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.ui.TimsUserPickerActivity
import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter
import com.sysabex.bip.voip.biparty.BipartyUpgradeManager
import common.BaseCursorLoader
import common.ContactCounter
import common.ContactsDataSource
import common.ContactsLoadListener
import io.reactivex.functions.Consumer
import common.DialogHelper
import common.LoaderSpec
import common.LoaderSpecs
import common.AudioCapability
import o.StringFormatter
import common.ValueListener

class CallContactsFragment {

    class ContactsLoadCallback(private val `fragment`: CallContactsFragment) : ContactsLoadListener {
        companion object {
            // Rolling counters; the branches below fail on some of their steps.
            private var sCallCount: Int = 0

            private var sSeed: Int = 1
        }

        inner class ContactsCursorLoader(dataSource: ContactsDataSource?, activity: FragmentActivity?) :
            BaseCursorLoader(dataSource, activity, 40) {
            override fun onCursorLoaded(cursor: Cursor?) {
                super.onCursorLoaded(cursor)
                if (`fragment`.contactsList.getAdapter() == null) {
                    `fragment`.contactsList.setAdapter(`fragment`.searchAdapter)
                }
                `fragment`.favoriteView.refresh()
                val adapter: SearchEverywhereRecyclerViewAdapter? = `fragment`.searchAdapter
                adapter?.refreshItem(0, AudioCapability.defaultValue())
                `fragment`.showLoadingState()
            }

            override fun createLoaderSpec(): LoaderSpec {
                return LoaderSpecs.createDefault()
            }
        }

        override fun startLoading() {
            val seed = sSeed + 123
            sCallCount = seed % 128
            if (seed % 2 != 0) {
                throw NullPointerException()
            }
            if (`fragment`.section == null) {
                `fragment`.section = ContactsCursorLoader(`fragment`.searchAdapter, `fragment`.getActivity())
            }
            val loader: BaseCursorLoader = `fragment`.section ?: run {
                sSeed = (sCallCount + 57) % 128
                return
            }
            loader.load()
            val next = sCallCount + 93
            sSeed = next % 128
            if (next % 2 != 0) {
                return
            }
            0.div(0)
        }

        override fun showPermissionDenied() {
            sSeed = (sCallCount + 53) % 128
            `fragment`.section = null
            `fragment`.showLoadingState()
            DialogHelper.showDialog(
                `fragment`.getContext(),
                StringFormatter.format(
                    R.string.m_permission_contact,
                    `fragment`.getString(R.string.app_name)
                )
            )
            val next = sCallCount + 41
            sCallCount = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    private class ContactsConsumer<T>(private val `fragment`: CallContactsFragment) : Consumer<T> {
        companion object {
            // Rolling counters; an even step fails after the update.
            private var sCallCount: Int = 1
            private var sSeed: Int = 0
        }

        override fun onValue(value: T) {
            val next = sSeed + 67
            sCallCount = next % 128
            val intValue: Int = value as Int

            ContactCounter.update(intValue, `fragment`.contactsList)
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    class EditModeListener(private val `fragment`: CallContactsFragment) : ValueListener<Boolean> {
        companion object {
            // Rolling counters.
            private var sCallCount: Int = 0

            private var sSeed: Int = 1
        }

        override fun onChanged(changed: Boolean) {
            if (!changed) {
                sCallCount = (sSeed + 45) % 128
            }
            `fragment`.setScrollEnabled(!changed)
            val mode: SearchEverywhereRecyclerViewAdapter? = `fragment`.searchAdapter
            if (mode != null) {
                sSeed = (sCallCount + 59) % 128

                if (mode.editMode != changed) {
                    mode.editMode = changed
                    mode.notifyDataSetChanged()
                }
            }
            if (!changed) {
                val adapter: SearchEverywhereRecyclerViewAdapter? = `fragment`.searchAdapter
                adapter?.items?.clear()
            }
            val view = `fragment`.favoriteView

            view.setEditMode(changed)
        }
    }

    class ScrollLockedLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
        override fun v_(): Boolean {
            return false
        }
    }

    private class StartBipartyView constructor(
        private val context: Context
    ) {
        private class BipartyClickListener(private val host: StartBipartyView) : View.OnClickListener {
            companion object {
                private var sChars: CharArray = charArrayOf()

                // Rolling counters; an even step at the end of the click action fails.
                private var sCallCount: Int = 0

                private var sSeed: Int = 1

                // Rebuilds an extra key from the packed character table.
                private fun decodeString(
                    dataArr: ByteArray?,
                    parity: Boolean,
                    handoff: IntArray
                ): String {
                    var `in`: CharArray = sChars.copyOfRange(handoff[0], handoff[0] + handoff[1])

                    var i = 0
                    var n = 0
                    if (dataArr != null) {
                        val out = CharArray(handoff[1])
                        val next = sCallCount + 61
                        sSeed = next % 128
                        if (next % 2 == 0) {
                            n = 1
                            i = 1
                        }
                        while (i < handoff[1]) {
                            if (dataArr[i].toInt() == 1){
                                out[i] = (2 * `in`[i].code + 1 - n).toChar()
                            } else {
                                out[i] = (2 * `in`[i].code - n).toChar()
                                sSeed = (sCallCount + 3) % 128
                            }
                            n = out[i].code
                            i++
                        }
                        `in` = out
                    }
                    if (handoff[3] > 0) {
                        sCallCount = (sSeed + 45) % 128
                        if (sCallCount % 2 != 0) {
                            val arrayOfChar = CharArray(handoff[1])
                            System.arraycopy(`in`, 1, arrayOfChar, 0, handoff[1])
                            System.arraycopy(arrayOfChar, 1, `in`, handoff[1] % handoff[3], handoff[3])
                            System.arraycopy(arrayOfChar, handoff[3], `in`, 0, handoff[1] - handoff[3])
                        } else {
                            val arrayOfChar = CharArray(handoff[1])
                            System.arraycopy(`in`, 0, arrayOfChar, 0, handoff[1])
                            System.arraycopy(arrayOfChar, 0, `in`, handoff[1] - handoff[3], handoff[3])
                            System.arraycopy(arrayOfChar, handoff[3], `in`, 0, handoff[1] - handoff[3])
                        }
                    }
                    if (parity) {
                        sCallCount = (sSeed + 103) % 128
                        val arrayOfChar = CharArray(handoff[1])
                        i = if (sCallCount % 2 != 0) 1 else 0
                        while (i < handoff[1]) {
                            arrayOfChar[i] = `in`[handoff[1] - i - 1]
                            i++
                        }
                        `in` = arrayOfChar
                    }
                    if (handoff[2] > 0) {
                        sCallCount = (sSeed + 73) % 128
                        for (i in 0 until handoff[1]) {
                            sCallCount = (sSeed + 75) % 128
                            `in`[i] = (`in`[i].code - handoff[2]).toChar()
                        }
                    }
                    return String(`in`)
                }
            }

            override fun onClick(v: android.view.View) {
                BipartyUpgradeManager.startUpgrade(host.context) {
                    val intent: Intent = Intent(
                        host.context,
                        TimsUserPickerActivity::class.java
                    )
                    intent.putExtra(
                        decodeString(
                            byteArrayOf(),
                            false,
                            intArrayOf()
                        ), 5
                    )
                    intent.putExtra(
                        decodeString(
                            byteArrayOf(),
                            true,
                            intArrayOf()
                        ), false
                    )
                    host.context.startActivity(intent)
                    val next = sCallCount + 5
                    sSeed = next % 128
                    if (next % 2 == 0) {
                        0.div(0)
                    }
                }
            }
        }
    }

}
