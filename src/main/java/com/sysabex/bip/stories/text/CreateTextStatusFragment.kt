/*
 * Shows the text being typed for a text status and hosts the emoji panel below it. The text comes
 * from a TextStatusViewModel the fragment shares with its host activity. The fragment only
 * displays that text, and it adds the emoji panel once as a child fragment.
 */
package com.sysabex.bip.stories.text

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import com.sysabex.bip.R
import com.sysabex.bip.emoji.EmojiFragment
import common.TextStatusViewModel

/** The text status page of [CreateTextStatusActivity]: the status text, typed with the emoji panel below it. */
class CreateTextStatusFragment : androidx.fragment.app.Fragment() {

    /**
     * The view model is scoped to the activity and built by the activity's factory, so both see
     * one instance. The cast fails if any other activity hosts this fragment.
     */
    private val viewModel by activityViewModels<TextStatusViewModel> {
        (requireActivity() as CreateTextStatusActivity).viewModelFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_create_text_status, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val text = view.findViewById<TextView>(R.id.text_status_text)
        viewModel.text.observe(viewLifecycleOwner) { text.text = it }
        // The panel is added only on first creation. After recreation the child fragment manager
        // restores the panel itself, and replacing it again would discard that restored panel.
        if (savedInstanceState == null) {
            childFragmentManager.commit { replace(R.id.text_status_emoji_panel, EmojiFragment<EmojiFragment.Callback>()) }
        }
    }
}
