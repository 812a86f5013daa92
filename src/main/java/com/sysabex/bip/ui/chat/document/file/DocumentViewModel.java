/*
 * Gives the shared file view model its paging source: the documents data source factory that the
 * given provider holds. The factory is read once, in the constructor. Every later call to
 * getDataSourceFactory returns that same instance.
 */
package com.sysabex.bip.ui.chat.document.file;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.paging.DataSource;

import com.sysabex.bip.mediastore.DocumentsDataSourceFactory;
import com.sysabex.bip.mediastore.MediaStoreProvider;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.ui.chat.document.BaseFileViewModel;

@StabilityInferred(parameters = 0)
public final class DocumentViewModel extends BaseFileViewModel {
    public final DocumentsDataSourceFactory dataSourceFactory;

    public DocumentViewModel(MediaStoreProvider mediaStoreProvider) {
        NullChecks.checkNotNullParameter(mediaStoreProvider, "provider");
        // Only the provider is checked for null; a null factory field would be stored as is. The
        // provider's field is copied, so if it changes later this model keeps the old factory.
        this.dataSourceFactory = mediaStoreProvider.documentsDataSourceFactory;
    }

    @Override // com.sysabex.bip.ui.chat.document.BaseFileViewModel
    public final DataSource.Factory getDataSourceFactory() {
        return this.dataSourceFactory;
    }
}
