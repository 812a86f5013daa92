/*
 * Provides status UI pieces: the text-story background colors read from resources, and a
 * ProfilePhotoLoader that loads a jid's avatar into an ImageView through AvatarLoader on the IO
 * scheduler.
 */
package com.sysabex.bip.di

import android.content.Context
import android.widget.ImageView
import com.sysabex.bip.R
import com.sysabex.bip.utils.EmptyProfilePhotoHelper
import io.reactivex.schedulers.Schedulers
import javax.inject.Named
import com.sysabex.bip.image.AvatarLoader
import core.ProfilePhotoLoader
import o.SchedulerComposer
import dagger.Module
import dagger.Provides

@Module
class StatusUiModule {
    @Provides
    @Named("TEXT_STORY_BACKGROUND_COLORS")
    fun provideTextStoryBackgroundColors(context: Context): Array<Int> {
        // getIntArray returns a primitive IntArray; toTypedArray boxes it into the Array<Int> type
        // this named binding is declared with.
        return context.resources.getIntArray(R.array.textStoryBackgrounds).toTypedArray()
    }

    @Provides
    fun provideProfilePhotoLoader(): ProfilePhotoLoader {
        return ProfilePhotoLoader { jid, imageView ->
            AvatarLoader.execute(AvatarLoader.newRequest(imageView, jid).apply {
                request = EmptyProfilePhotoHelper.requestFor(type = EmptyProfilePhotoHelper.PhotoType.AVATAR)
                // Loads the avatar for the given jid only, with the account's own profile photo
                // switched off.
                useAccountProfilePhoto = false
                enableUpdatingViewState = true
                scaleType = ImageView.ScaleType.CENTER_CROP
            }, SchedulerComposer<Any>(Schedulers.io()))
        }
    }
}
