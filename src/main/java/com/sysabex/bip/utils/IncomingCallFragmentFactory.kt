package com.sysabex.bip.utils

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.sysabex.bip.voip.call.incoming.BaseIncomingCallFragment

/** Makes the incoming call screen's content for a voice or a video call. */
object IncomingCallFragmentFactory {
    @JvmStatic
    fun createAudioFragment(p2pCall: Boolean, acceptedFromNotification: Boolean): Fragment =
        create(false, p2pCall, acceptedFromNotification)

    @JvmStatic
    fun createVideoFragment(p2pCall: Boolean, acceptedFromNotification: Boolean): Fragment =
        create(true, p2pCall, acceptedFromNotification)

    /** The placeholder picture of a jid that has none (the letter/colour drawable of its kind). */
    @JvmStatic
    fun createEmptyPhoto(id: String?, type: EmptyProfilePhotoHelper.PhotoType): android.graphics.drawable.Drawable? =
        EmptyProfilePhotoHelper.drawableFor(id, type)

    /** The placeholder picture of a kind with no one's letter (the SMS chat's group header). */
    @JvmStatic
    fun getPlaceholderDrawable(type: EmptyProfilePhotoHelper.PhotoType): android.graphics.drawable.Drawable? =
        createEmptyPhoto(null, type)

    /** [createPlaceholder] with the profile picture kind (the profile editor's). */
    @JvmStatic
    fun createPlaceholder(id: String?, mask: Int): android.graphics.drawable.Drawable? = createPlaceholder(id, null, mask)

    /** Shows the empty profile picture in [view] (the profile editor's default avatar). */
    @JvmStatic
    fun loadDefaultAvatar(context: android.content.Context, view: android.widget.ImageView, id: String?, mask: Int) =
        view.setImageDrawable(createPlaceholder(id, null, mask))

    /** The placeholder picture of a jid (the own profile's kind); [mask] marks the arguments left at their defaults. */
    @JvmStatic
    fun createPlaceholder(id: String?, type: EmptyProfilePhotoHelper.PhotoType?, mask: Int): android.graphics.drawable.Drawable? =
        createEmptyPhoto(if (mask and 1 != 0) null else id, if (mask and 2 != 0 || type == null) EmptyProfilePhotoHelper.PhotoType.PROFILE else type)

    private fun create(video: Boolean, p2pCall: Boolean, acceptedFromNotification: Boolean): Fragment =
        BaseIncomingCallFragment().apply {
            arguments = bundleOf(
                BaseIncomingCallFragment.ARG_VIDEO to video,
                BaseIncomingCallFragment.ARG_P2P_CALL to p2pCall,
                BaseIncomingCallFragment.ARG_ACCEPTED_FROM_NOTIFICATION to acceptedFromNotification,
            )
        }
}
