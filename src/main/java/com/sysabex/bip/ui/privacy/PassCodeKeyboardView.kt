/*
 * Builds a passcode keypad as a three-column RecyclerView grid of twelve cells. KeyboardAdapter
 * draws each cell from the label arrays in its companion object. The view's click handler turns a
 * tapped position into a digit or erase call on the registered KeyListener. Theme changes pass
 * from the view to the adapter, and each KeyViewHolder paints itself from theme attributes. The
 * companion runs initDecoder before the label arrays are built, because one label comes from
 * decodeString.
 */
package com.sysabex.bip.ui.privacy

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.stories.browse.StatusBrowseBaseFragment
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import o.CipherState
import o.DimenUtils
import o.StickerItemListener
import o.StickerSettings
import o.ThemeDrawableFallback
import o.ThemedAdapter
import o.ThemedViewHolder

class PassCodeKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BipRecyclerView(context, attrs, defStyle), StickerItemListener.ThemeChangeListener {

    /**
     * Created once in init with the theme current at construction; applyTheme later forwards new
     * themes to this same instance.
     */
    private val keyboardAdapter: KeyboardAdapter
    /**
     * Stays null until setOnKeyListener is called, and the safe calls in the click handler drop
     * taps until then.
     */
    private var keyListener: KeyListener? = null

    init {
        this.keyboardAdapter = KeyboardAdapter(context, StickerSettings.instance().currentTheme())

        // Twelve items in three columns give four rows: digits 1 to 9, then a blank cell, 0 and
        // erase.
        layoutManager = object : GridLayoutManager(context, 3) {
            // Returning false turns off the layout manager's predictive item animations for this
            // fixed grid.
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
        adapter = keyboardAdapter
        setup()
        setDelayTaps(false)
        setTimeoutBetweenClicks(0)

        // Positions 0-8 are the digits 1-9, 10 is the digit 0 and 11 erases.
        setOnItemClick { _, _, position, _ ->
            if (isEnabled) {
                when (position) {
                    // The blank cell does nothing here, and bindHolder also disables its item
                    // view.
                    9 -> {
                    }
                    10 -> {
                        keyListener?.onDigit(0)
                    }
                    11 -> {
                        keyListener?.onErase()
                    }
                    else -> {
                        // Positions 0 to 8 map by adding one, so position 4 sends onDigit(5).
                        keyListener?.onDigit(position + 1)
                    }
                }
            }
        }
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    fun setOnKeyListener(listener: KeyListener) {
        keyListener = listener
    }

    override fun applyTheme(theme: StickerItemListener) {
        keyboardAdapter.applyTheme(theme)
    }

    interface KeyListener {
        fun onDigit(digit: Int)

        fun onErase()


    }

    class KeyboardAdapter(context: Context, theme: StickerItemListener) : ThemedAdapter(context, theme) {
        /**
         * Must match the twelve entries in numbers and letters, which bindHolder indexes by
         * position.
         */
        override fun getItemCount(): Int =  12


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createHolder(parent)
        }

        override fun bindViewHolder(theme: StickerItemListener, holder: ThemedViewHolder, position: Int) {
            // The cast holds because createHolder is the only source of holders for this adapter.
            bindHolder(theme, holder as KeyViewHolder, position)
        }


        private fun createHolder(parent: ViewGroup): KeyViewHolder {
            val e_ = KeyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.passcode_digit_item, parent, false))
            return e_
        }

        private fun bindHolder(theme: StickerItemListener, holder: KeyViewHolder, i: Int) {


            // Only the blank cell at position 9 is disabled.
            holder.itemView.isEnabled = if (i == 9) false else true

            // The erase cell at 11 hides both text views and shows only the erase icon, while
            // every other cell shows text and hides the icon.
            DimenUtils.setVisible(if (i == 11) false else true, holder.numberView, holder.letterView)
            DimenUtils.setVisible(if (i == 11) true else false, holder.eraseView)

            // numbers[9] and numbers[11] are empty, so the blank and erase cells have no digit
            // text.
            holder.numberView.text = numbers[i]
            holder.letterView.text = letters[i]
        }

        class KeyViewHolder constructor(itemView: View) : ThemedViewHolder(itemView) {
            val numberView: TextView
            val letterView: TextView
            val eraseView: View

            init {
                // The views are looked up once per holder and reused on every rebind.
                numberView = itemView.findViewById(R.id.tv_passcode_number)
                letterView = itemView.findViewById(R.id.tv_passcode_letter)
                eraseView = itemView.findViewById(R.id.iv_passcode_erase)
            }

            /**
             * Background, text colours and the erase tint all come from theme attributes, so a
             * theme switch repaints the holder without a rebind.
             */
            override fun applyTheme(theme: StickerItemListener) {
                ThemeDrawableFallback.applyBackground(theme, itemView, R.attr.themeSelectableItemBackground)
                ThemeDrawableFallback.applyTextColor(theme, numberView, R.attr.themeTextPrimaryColor)
                ThemeDrawableFallback.applyTextColor(theme, letterView, R.attr.themeTextSecondaryColor)
                ThemeDrawableFallback.applyTint(theme, eraseView, R.attr.themeTextPrimaryColor)
            }
        }

        class InsetsListener : View.OnApplyWindowInsetsListener {
            private lateinit var fragment : StatusBrowseBaseFragment

            private constructor()

            /**
             * The public constructor takes the fragment that receives every inset pass.
             */
            constructor(fragment: StatusBrowseBaseFragment) {
                this.fragment = fragment
            }

            override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
                // Hands the insets to the fragment's static handler and returns whatever that
                // handler gives back.
                return StatusBrowseBaseFragment.onApplyInsets(fragment, insets)
            }

        }

        companion object {
            private var decodeChars = false
            private var keyOffset = 0
            private lateinit var keyTable: CharArray
            private var decodeBytes = false

            /**
             * Kotlin runs companion initializers in textual order, so this block must stay above
             * numbers; otherwise decodeString would read keyTable before it is set and the
             * lateinit access would throw.
             */
            init {
                initDecoder()
            }

            private val numbers = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "",
                decodeString(byteArrayOf(-127), null, 127 - Gravity.getAbsoluteGravity(0, 0), null).intern(), "")
            private val letters = arrayOf("", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", "", "", "")

            // Decodes an obfuscated string by reading the input backwards and mapping it through the key table.
            private fun decodeString(bytes: ByteArray?, chars: CharArray?, offset: Int, ints: IntArray?): String {
                // The length and index counters live in shared CipherState fields, so the whole
                // loop holds CipherState.lock to keep concurrent calls from clobbering them.
                return synchronized(CipherState.lock) {
                    val table = keyTable
                    val shift = keyOffset
                    // initDecoder sets decodeBytes, so the byte branch is the one taken, and the
                    // return inside the inline lambda leaves decodeString directly.
                    if (decodeBytes) {
                        CipherState.length = bytes!!.size
                        val result = CharArray(CipherState.length)
                        CipherState.index = 0
                        while (CipherState.index < CipherState.length) {
                            // Output character i comes from input byte length-1-i, plus offset,
                            // used as an index into table and then reduced by shift. Each such
                            // index must fall inside keyTable, or the lookup throws.
                            result[CipherState.index] = table[bytes[CipherState.length - 1 - CipherState.index] + offset] - shift
                            CipherState.index++
                        }
                        return String(result)
                    }
                    if (decodeChars) {
                        CipherState.length = chars!!.size
                        val result = CharArray(CipherState.length)
                        CipherState.index = 0
                        while (CipherState.index < CipherState.length) {
                            result[CipherState.index] = table[chars[CipherState.length - 1 - CipherState.index].code - offset] - shift
                            CipherState.index++
                        }
                        return String(result)
                    }
                    CipherState.length = ints!!.size
                    val result = CharArray(CipherState.length)
                    CipherState.index = 0
                    while (CipherState.index < CipherState.length) {
                        result[CipherState.index] = table[ints[CipherState.length - 1 - CipherState.index] - offset] - shift
                        CipherState.index++
                    }
                    String(result)
                }
            }

            internal fun initDecoder() {
                // These flags choose which branch of decodeString reads its input.
                decodeChars = true
                keyOffset = 200
                decodeBytes = true
                keyTable = charArrayOf('\u00f8')
            }
        }
    }
}
