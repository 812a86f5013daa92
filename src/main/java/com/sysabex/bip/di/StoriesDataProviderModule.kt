/*
 * Wires story dependencies: one shared StoriesDataProviderImpl, named lambdas for story TTL and
 * read-receipt state, and the SignaturePathSource binding.
 */
package com.sysabex.bip.di

import android.content.Context
import javax.inject.Named
import javax.inject.Singleton
import o.AppDataHolder
import o.StoriesDataProvider
import o.FileTransferPresenter
import core.SignaturePathSource
import core.StoriesDataProviderImpl
import dagger.Module
import dagger.Provides

@Module
class StoriesDataProviderModule {
    @Provides
    @Singleton
    fun provideStoryDataProvider(): StoriesDataProvider {
        return StoriesDataProviderImpl()
    }

    @Provides
    @Named("STORY_TTL_PROVIDER")
    fun provideStoryTtl(storiesDataProvider: StoriesDataProvider): () -> Int {
        // The lambda yields 24 on every call.
        return {
            24
        }
    }

    @Provides
    @Named("READ_RECEIPT_STATE_PROVIDER")
    fun provideReadReceiptState(appDataHolder: AppDataHolder): () -> Boolean {
        // The check runs on each invocation, so callers see the read-receipt setting at call time
        // rather than at injection time.
        return {
            AppDataHolder.isReadReceiptActive()
        }
    }

    @Provides
    fun provideSignaturePathProvider(context: Context, fileTransferPresenter: FileTransferPresenter): SignaturePathSource{
        return SignaturePathProvider(fileTransferPresenter,context)
    }
}
