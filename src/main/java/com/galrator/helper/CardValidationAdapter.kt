/*
 * Binds a list of cards to RecyclerView rows and lets the user pick one card, whose row then
 * reveals a validity-date input. The selection is held only in selectedPosition. Clicks on a row
 * or its checkbox go through toggleSelection, which updates it and triggers a full rebind.
 * onBindViewHolder then derives each row's checked state, dimming, input visibility and
 * selectedCard from that value. Binding the selected row also marks the fragment unverified,
 * disables its button and makes the adapter the input's listener. Every row gets a brand icon
 * chosen from its masked number, with the given BIN prefixes checked first.
 */
package com.galrator.helper

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galrator.R
import com.galrator.customviews.CVEditText
import com.galrator.remote.model.Card
import com.galrator.ui.sendmoney.CardVerificationFragment
import common.CVEditTextListener
import common.inflate
import common.showKeyboard

/**
 * CardValidationAdapter lists the cards to validate. Only one card can be
 * selected at a time, by clicking its row or its checkbox; the selected
 * card shows a validity date input.
 */
class CardValidationAdapter(
    private val items: ArrayList<Card>,
    private val fragment: CardVerificationFragment,
    private val galratorCardBinList: ArrayList<String>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    CVEditTextListener {

    /**
     * -1 means no card is selected; otherwise it is the adapter position of the selected row, and
     * every rebind derives row state from it.
     */
    private var selectedPosition = -1
    /**
     * Set to the card of the selected row whenever that row is bound.
     */
    var selectedCard: Card? = null

    /**
     * if the selected item is clicked again, hides its date input and clears the selection,
     * otherwise selects the clicked item
     */
    fun toggleSelection(
        position: Int,
        creditCardViewHolder: CreditCardViewHolder
    ) {
        // Deselecting updates the clicked holder, then rebinds every row to restore their alpha.
        if (position == selectedPosition) {
            showEditText(creditCardViewHolder, false)
            creditCardViewHolder.checkBox.isChecked = false
            selectedPosition = -1
            fragment.cardVerified = false
            fragment.updateButtonStyle(isEnabled = false)
            notifyDataSetChanged()
        } else {
            // Selecting needs no direct view changes here: the rebind expands the new row,
            // collapses the previous one and re-dims the rest.
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates CreditCardViewHolder, so this cast holds for every
        // row.
        holder as CreditCardViewHolder
        holder.apply {
            val card = items[position]
            // Groups the number as 4-4-4-rest, so "1234567812345678" becomes "1234 5678 1234
            // 5678". A number shorter than 12 characters makes substring throw, and the raw number
            // is shown instead.
            val cardNumber = kotlin.runCatching {
                card.cardNumber.let {
                    "${it.substring(0, 4)} ${it.substring(4, 8)} ${it.substring(8, 12)} ${
                        it.substring(
                            12,
                            it.length
                        )
                    }"
                }
            }.getOrDefault(card.cardNumber)

            cardNumberView.text = cardNumber

            val isSelected = position == selectedPosition
            checkBox.isChecked = isSelected
            // With a selection, the selected row stays fully opaque and every other row drops to
            // half alpha; with no selection, all rows are opaque.
            if (selectedPosition != -1) {
                if (position == selectedPosition) {
                    cardNumberView.alpha = 1f
                    checkBox.alpha = 1f
                    rootLayout.alpha = 1f
                    cardImage.alpha = 1f
                } else {
                    cardNumberView.alpha = 0.5f
                    checkBox.alpha = 0.5f
                    rootLayout.alpha = 0.5f
                    cardImage.alpha = 0.5f
                }
            } else {
                cardNumberView.alpha = 1f
                checkBox.alpha = 1f
                rootLayout.alpha = 1f
                cardImage.alpha = 1f
            }

            // Each bind of the selected row marks the fragment unverified and disables its button,
            // so any rebind also clears an earlier verification.
            if (position == selectedPosition) {
                fragment.cardVerified = false
                fragment.updateButtonStyle(false)
                showEditText(viewHolder = this, show = true)
                editText.setListener(this@CardValidationAdapter)
                selectedCard = card
            } else {
                showEditText(viewHolder = this, show = false)
            }

            // Both handlers capture the position from this bind, and toggleSelection compares that
            // value against selectedPosition.
            rootLayout.setOnClickListener {
                toggleSelection(position, this)
            }

            checkBox.setOnClickListener {
                toggleSelection(position, this)
            }

            editText.inputView.setHint("aa/yy")

            // Masked digits become '0', so prefix matching and brand detection see only digits.
            val cardNumberFixed = card.cardNumber.replace('*', '0')

            val cardType = when {
                TextUtils.isEmpty(cardNumberFixed) -> CardType.UNKNOWN
                // A match against the given BIN prefixes takes precedence over generic brand
                // detection.
                galratorCardBinList.any { cardNumberFixed.startsWith(it) } -> CardType.PAYCELLCARD
                else -> CardType.detect(cardNumberFixed)
            }

            // PAYCELLCARD and UNKNOWN both fall through to the generic inactive card icon.
            val drawableId = when (cardType) {
                CardType.MAESTRO -> R.drawable.maestroinactive
                CardType.AMEX -> R.drawable.amexinactive
                CardType.MASTERCARD -> R.drawable.mastercardinactive
                CardType.VISA -> R.drawable.visainactive
                else -> R.drawable.ico_kart_bos_inaktif
            }

            cardImage.setImageResource(drawableId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CreditCardViewHolder(
            parent.inflate(
                R.layout.item_card_validation
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class CreditCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardNumberView: TextView = view.findViewById(R.id.itemCardValidation_tvCardNumber)
        val checkBox: AppCompatCheckBox = view.findViewById(R.id.itemCardValidation_rb)
        val rootLayout: ConstraintLayout = view.findViewById(R.id.itemCardValidation_llRoot)
        val cardImage: AppCompatImageView = view.findViewById(R.id.itemCardValidation_ivCard)
        val editText: CVEditText = view.findViewById(R.id.cvEtValidation)
    }

    /**
     * Shows the validity date input of the given card item and opens the keyboard,
     * or hides the input
     */
    private fun showEditText(viewHolder: CreditCardViewHolder, show: Boolean) {
        viewHolder.editText.apply {
            if (show) {
                visibility = View.VISIBLE
                editext.requestFocus()
                showKeyboard(context, editext)
            } else {
                visibility = View.GONE
            }
        }
    }
}
