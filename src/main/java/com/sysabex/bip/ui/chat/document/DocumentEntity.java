/*
 * Pairs a document's URI string with the DocumentSource it came from, as an immutable value that
 * can travel in an Android Parcel. Both fields are checked non-null at construction, equality and
 * hashing use both, and parceling writes the URI followed by the source's enum name.
 */
package com.sysabex.bip.ui.chat.document;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.photoeditor.model.ItemCreator;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

@StabilityInferred(parameters = 1)
public final class DocumentEntity implements Parcelable {
    public final String uri;
    public final DocumentSource source;

    /**
     * Whatever ItemCreator reads back must follow writeToParcel's order: the URI string first,
     * then the source name.
     */
    public static final Creator<DocumentEntity> CREATOR = new ItemCreator(12);

    public DocumentEntity(String uri, DocumentSource source) {
        NullChecks.checkNotNullParameter(uri, "uri");
        NullChecks.checkNotNullParameter(source, "source");
        this.uri = uri;
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DocumentEntity)) return false;
        DocumentEntity documentEntity = (DocumentEntity) other;
        // The sources can be compared with == because each enum constant is a single instance.
        return NullChecks.areEqual(uri, documentEntity.uri) && source == documentEntity.source;
    }

    public int hashCode() {
        // Computes 31 times the URI hash plus the source hash, so it stays consistent with equals,
        // which also compares both fields.
        return source.hashCode() + (uri.hashCode() * 31);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        NullChecks.checkNotNullParameter(out, "out");
        out.writeString(uri);
        out.writeString(source.name());
    }

    public String toString() {
        return "DocumentEntity(uri=" + uri + ", source=" + source + ")";
    }
}
