/*
 * Shows the phone's contacts that have a number and starts a money transfer to the one tapped, or
 * switches to code scanning or back to the wallet home. onCreateView builds the list and two text
 * buttons and sends every tap to the shared DetailFragment host. onResume loads the contacts when
 * READ_CONTACTS is granted and otherwise requests it once. A grant reported to
 * onRequestPermissionsResult loads them too. load fills the contacts and the adapter in the same
 * order, so a tapped row's position indexes its pair.
 */
package com.galrator.ui.sendmoney

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * The send-money contact picker: the phone's contacts with a number (after the contacts permission); a contact
 * starts the transfer to it (DetailFragment.startSendMoney), "QR" scans a code instead, "İptal" goes back to the
 * wallet's home page.
 */
class ContactSelectFragment : Fragment() {
    /**
     * Name and formatted number pairs, index-aligned with the adapter's rows.
     */
    private val contacts = mutableListOf<Pair<String, String>>()
    private lateinit var adapter: ArrayAdapter<String>
    /**
     * Limits the permission request to one per fragment instance, so a denial does not bring the
     * dialog back on each later resume.
     */
    private var permissionAsked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val host = DetailFragment.mDetailFrafment
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, mutableListOf())
        val list = ListView(context).apply {
            adapter = this@ContactSelectFragment.adapter
            setOnItemClickListener { _, _, position, _ ->
                val (name, phone) = contacts[position]
                host.startSendMoney(phone, name, null)
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(context.getColor(com.sysabex.bip.R.color.white))
            addView(TextView(context).apply {
                text = "İptal"
                setOnClickListener { host.navigateTo("DETAIL", "anasayfa") }
            })
            addView(TextView(context).apply {
                text = "QR"
                setOnClickListener { host.navigateTo("QR_SCAN", "contact") }
            })
            addView(list)
        }
    }

    override fun onResume() {
        super.onResume()
        // With the permission held, every resume reloads the list, so contact changes show up.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            load()
        } else if (!permissionAsked) {
            permissionAsked = true
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), CONTACTS_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // firstOrNull treats an empty grantResults, as from a cancelled request, as not granted.
        if (requestCode == CONTACTS_REQUEST && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) load()
    }

    /** The contacts' numbers as the wallet takes them (digits, no leading 0 or 90). */
    private fun load() {
        // Clearing first keeps repeated loads from duplicating rows.
        contacts.clear()
        requireContext().contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
            null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        )?.use { c ->
            while (c.moveToNext()) contacts += (c.getString(0) ?: "") to common.PhoneNumberFormatter.format(c.getString(1) ?: "")
        }
        adapter.clear()
        adapter.addAll(contacts.map { "${it.first}  ${it.second}" })
    }

    companion object {
        private const val CONTACTS_REQUEST = 7
    }
}
