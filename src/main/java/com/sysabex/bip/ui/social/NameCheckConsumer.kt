/*
 * Applies a channel-name availability response to the edit-name screen. It stores the availability
 * flag on the activity, shows a matching status message beside the name field, and enables
 * submission only when the name is available.
 */
package com.sysabex.bip.ui.social

import com.sysabex.bip.R
import com.sysabex.entities.channel.response.CheckChannelNameResponseModel

import io.reactivex.functions.Consumer

internal class NameCheckConsumer(private val activity: SocialGroupEditNameActivity, private val descriptive: Boolean) : Consumer<CheckChannelNameResponseModel> {

    // o.Consumer

    override fun accept(response: CheckChannelNameResponseModel) {
        SocialGroupEditNameActivity.setNameValid(activity, response.available)

        // The flag is read back from the activity right after it is stored, so the branch taken
        // here and the submit state both follow response.available.
        if (SocialGroupEditNameActivity.isNameValid(activity)) {
            // When descriptive is true the name wording is used, and otherwise the description
            // wording. This branch passes status 2, and the failure branch passes 1.
            SocialGroupEditNameActivity.showStatus(activity.getString(if (descriptive) R.string.social_group_name_is_suitable else R.string.social_group_description_is_suitable), 2, SocialGroupEditNameActivity.getResultTextView(activity),
                SocialGroupEditNameActivity.getGroupNameEditText(activity))
        } else {
            SocialGroupEditNameActivity.showStatus(activity.getString(if (descriptive) R.string.social_group_name_is_not_suitable else R.string.social_group_description_is_not_suitable), 1, SocialGroupEditNameActivity.getResultTextView(activity),
                SocialGroupEditNameActivity.getGroupNameEditText(activity))
        }

        SocialGroupEditNameActivity.setSubmitEnabled(activity, SocialGroupEditNameActivity.isNameValid(activity))
    }
}
