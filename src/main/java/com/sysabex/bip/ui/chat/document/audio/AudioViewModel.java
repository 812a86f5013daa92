/*
 * Gives BaseFileViewModel the provider's audioDataSourceFactory as its paging DataSource.Factory.
 */
package com.sysabex.bip.ui.chat.document.audio;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.paging.DataSource;

import com.sysabex.bip.mediastore.AudioDataSourceFactory;
import com.sysabex.bip.mediastore.MediaStoreProvider;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.ui.chat.document.BaseFileViewModel;

@StabilityInferred(parameters = 0)
public final class AudioViewModel extends BaseFileViewModel {
    public final AudioDataSourceFactory dataSourceFactory;

    public AudioViewModel(MediaStoreProvider mediaStoreProvider) {
        super();
        NullChecks.checkNotNullParameter(mediaStoreProvider, "provider");
        // Reads the factory once, at construction, so later changes to the provider's field are
        // not seen.
        this.dataSourceFactory = mediaStoreProvider.audioDataSourceFactory;
    }

    @Override
    public DataSource.Factory getDataSourceFactory() {
        return this.dataSourceFactory;
    }
}
