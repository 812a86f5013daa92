/*
 * Drives the poll creation screen through its hosting activity and fragment the way a user would.
 * After each change the test drains the main looper so updates the screen posts land before the
 * checks. The open helper starts the activity with a group JID extra and returns it with the
 * fragment found in createGroupPollContainer. The layout helper gives the options list a real size
 * so its rows get view holders. The cases cover Send visibility, the option limit and hidden
 * settings from preferences, the setting switches and expiry sheet, back handling, the expiry
 * result and emoji typing.
 */
package com.sysabex.bip.group.poll.ui.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireItem
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireTimeUiType
import com.sysabex.bip.theme.dialogs.BipFragmentDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The new poll screen (nothing in the tree opens it), started by its own intent: two empty options, the poll
 * settings' rows, the end row; Send shows once the question and two options are typed; add option adds a row up to the
 * settings' limit; the switches set the poll's settings and the end row opens the expiry sheet; back closes an untouched poll
 * and asks before leaving an edited one; the expiry sheet's answer becomes the end row; the emoji panel's keys type
 * into the question.
 */
@RunWith(RobolectricTestRunner::class)
class CreateGroupPollActivityTest {
    /**
     * setup() takes the activity to resumed; the idle afterwards lets the fragment transaction and
     * posted work finish before the fragment is looked up. The cast fails if the container holds
     * any other fragment.
     */
    private fun open(): Pair<CreateGroupPollActivity, CreateGroupPollFragment> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CreateGroupPollActivity::class.java)
            .putExtra("EXTRA_GROUP_JID", "poll-group@conference.bip.test")
        val activity = Robolectric.buildActivity(CreateGroupPollActivity::class.java, intent).setup().get()
        idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.createGroupPollContainer) as CreateGroupPollFragment
        return activity to fragment
    }

    /**
     * Runs every task queued on the main looper; the tests call it after each edit so text
     * watchers and posted UI changes are applied before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A RecyclerView binds no rows until it is measured and laid out. Width is fixed at 1080 px
     * and height is left unbounded for measuring, then the list is laid out 2000 px tall so every
     * row of the short list has a holder and findViewHolderForAdapterPosition does not return
     * null.
     */
    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, 2000)
    }

    @Test
    fun showsTheOptionsAndSettingsAndOffersSendOnceTheQuestionAndTwoOptionsAreTyped() {
        val (_, fragment) = open()
        val root = fragment.requireView()
        val list = root.findViewById<RecyclerView>(R.id.optionsRecyclerView)
        layout(list)
        // A new poll starts with two empty option rows.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.settingsAnonymousVotingContainer).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.settingsQuizModeContainer).visibility)
        assertEquals("Unlimited", root.findViewById<TextView>(R.id.settingsExpireDateTextView).text.toString())
        assertEquals(View.GONE, root.findViewById<View>(R.id.sendButton).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.optionsLimitTextView).visibility)

        fun option(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.optionEditText)
        option(0).text = "Pizza"
        option(1).text = "Soup"
        idle()
        // Two typed options are not enough on their own: Send also waits for the question.
        assertEquals(View.GONE, root.findViewById<View>(R.id.sendButton).visibility)
        root.findViewById<TextView>(R.id.questionEditText).text = "Lunch?"
        idle()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.sendButton).visibility)

        // An option emptied again shows its error and takes Send away with the next change.
        option(1).text = ""
        idle()
        // Looked up again after idle so the holder's error view reflects the emptied option.
        val error = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.optionErrorTextView)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("This field cannot be empty.", error.text.toString())
        root.findViewById<TextView>(R.id.questionEditText).text = "Lunch today?"
        idle()
        assertEquals(View.GONE, root.findViewById<View>(R.id.sendButton).visibility)
    }

    @Test
    fun thePollSettingsHideTheirRowsAndTheLastAllowedOptionShowsTheLimit() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val preferences = com.sysabex.biputil.PreferenceHelper.getPreferences(context)
        // Written before open() so the screen reads them as it starts: a limit of 2 equals the two
        // default rows, and the anonymous, multiple-answer and expiry settings are off.
        preferences.edit().putInt("poll_max_options", 2).putBoolean("poll_anonymous_enabled", false)
            .putBoolean("poll_multiple_enabled", false).putBoolean("poll_expire_enabled", false).commit()
        try {
            val (_, fragment) = open()
            val root = fragment.requireView()
            // With those three settings off, the settings block and the end row are both hidden.
            assertEquals(View.GONE, root.findViewById<View>(R.id.settingsContainer).visibility)
            assertEquals(View.GONE, root.findViewById<View>(R.id.settingsExpireContainer).visibility)
            val list = root.findViewById<RecyclerView>(R.id.optionsRecyclerView)
            layout(list)
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.optionEditText).text = "Pizza"
            list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.optionEditText).text = "Soup"
            root.findViewById<TextView>(R.id.questionEditText).text = "Lunch?"
            idle()
            val limit = root.findViewById<TextView>(R.id.optionsLimitTextView)
            // With the limit at 2 and both default rows filled, the limit note is shown and
            // selected.
            assertEquals(View.VISIBLE, limit.visibility)
            assertEquals("You have added the most options a poll may have.", limit.text.toString())
            assertTrue(limit.isSelected)
            // At the limit, add option changes nothing and the count stays at 2.
            root.findViewById<View>(R.id.addOptionButton).performClick()
            idle()
            assertEquals(2, list.adapter!!.itemCount)
        } finally {
            // Removed in finally so these keys are cleared even when a check above fails.
            preferences.edit().remove("poll_max_options").remove("poll_anonymous_enabled")
                .remove("poll_multiple_enabled").remove("poll_expire_enabled").commit()
        }
    }

    @Test
    fun addOptionAddsARowAndTheSettingsRowsKeepThePollOpen() {
        val (activity, fragment) = open()
        val root = fragment.requireView()
        val list = root.findViewById<RecyclerView>(R.id.optionsRecyclerView)
        // With default settings, add option lifts the count from 2 to 3; the list is laid out
        // after the click so the new row gets a holder.
        root.findViewById<View>(R.id.addOptionButton).performClick()
        idle()
        layout(list)
        assertEquals(3, list.adapter!!.itemCount)

        // Each switch is clicked once, turning it on; quiz mode also shows its answer input.
        root.findViewById<android.widget.CompoundButton>(R.id.settingsMultipleAnswersSwitchButton).performClick()
        root.findViewById<android.widget.CompoundButton>(R.id.settingsAnonymousSwitchButton).performClick()
        root.findViewById<android.widget.CompoundButton>(R.id.settingsQuizModeSwitchButton).performClick()
        idle()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.quizTextInputLayout).visibility)
        root.findViewById<TextView>(R.id.questionEditText).text = "Lunch?"
        idle()
        assertTrue(root.findViewById<android.widget.CompoundButton>(R.id.settingsMultipleAnswersSwitchButton).isChecked)
        assertTrue(root.findViewById<android.widget.CompoundButton>(R.id.settingsAnonymousSwitchButton).isChecked)
        assertTrue(root.findViewById<android.widget.CompoundButton>(R.id.settingsQuizModeSwitchButton).isChecked)
        // Toggling the settings and typing the question opened no BipFragmentDialog in the
        // fragment's child manager.
        assertEquals(null, fragment.childFragmentManager.findFragmentByTag("BipFragmentDialog"))

        root.findViewById<View>(R.id.settingsExpireContainer).performClick()
        idle()
        // The expiry sheet is shown on the activity's fragment manager, not the fragment's child
        // manager, so it is looked up there by its TAG.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(GroupPollExpireDateDialogFragment.TAG))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backClosesAnUntouchedPollAndAsksBeforeLeavingAnEditedOne() {
        val (activity, fragment) = open()
        fragment.requireView().findViewById<TextView>(R.id.questionEditText).text = "Lunch?"
        idle()
        // With the question edited, back opens the confirmation dialog in the fragment's child
        // manager and the activity stays open.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("BipFragmentDialog") as BipFragmentDialog?
        assertNotNull(dialog)
        assertFalse(activity.isFinishing)

        // A second, freshly opened screen with nothing typed closes on back without asking.
        val (untouched, _) = open()
        untouched.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(untouched.isFinishing)
    }

    @Test
    fun theExpirySheetsAnswerBecomesTheEndRowAndEmojiKeysTypeIntoTheQuestion() {
        val (activity, fragment) = open()
        // Sends the result the expiry sheet would send, on the activity's fragment manager under
        // REQUEST_EXPIRE_DATE; the fragment's listener turns DateItem(3, DAY) into the end row
        // text "3 days".
        activity.supportFragmentManager.setFragmentResult(
            "REQUEST_EXPIRE_DATE", bundleOf("EXTRA_EXPIRE_DATE" to ExpireItem.DateItem(3, ExpireTimeUiType.DAY))
        )
        idle()
        val root = fragment.requireView()
        assertEquals("3 days", root.findViewById<TextView>(R.id.settingsExpireDateTextView).text.toString())

        // The keyboard's space opens: the emoji panel is added (hidden) under the screen; its keys type into the question.
        val question = root.findViewById<TextView>(R.id.questionEditText)
        question.text = "Lunch"
        (question as android.widget.EditText).setSelection(5)
        // Reports an open keyboard 600 px high; the fragment responds by adding the emoji panel
        // under EMOJI_PANEL_TAG.
        fragment.onKeyboardStateChanged(600, true)
        idle()
        val panel = fragment.childFragmentManager.findFragmentByTag("EMOJI_PANEL_TAG")!!
        val keys = (panel.requireView() as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
        // The expected text comes from the first code point in EmojiPanelPresenter.EMOJI; toChars
        // gives two chars for a code point above the 16-bit range.
        val emoji = String(Character.toChars(com.sysabex.bip.ui.chat.EmojiPanelPresenter.EMOJI[0]))
        keys.getChildAt(0).performClick()
        idle()
        assertEquals("Lunch$emoji", question.text.toString())
        // The last key deletes before the cursor; the checks only ask for a shorter text that
        // still starts with "Lunch", since an emoji may take more than one char.
        keys.getChildAt(keys.childCount - 1).performClick()
        idle()
        assertTrue(question.text.toString().startsWith("Lunch"))
        assertTrue(question.text.toString().length < "Lunch$emoji".length)
    }
}
