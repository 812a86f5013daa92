/*
 * Binds one row of a paged file list as a document. The row's image gets a fixed document icon
 * drawn by Glide on a circular background, and the info label shows the first string as given. The
 * type label shows whatever follows the last dot in the second string. The play icon is hidden,
 * while the date and type labels are made visible.
 */
package com.sysabex.bip.ui.chat.document.file;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.mediastore.db.MediaFileEntity;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.ui.chat.document.FilePagingRecyclerAdapter;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.biputil.ui.base.components.BipImageView;

@StabilityInferred(parameters = 1)
public final class DocumentPagingRecyclerAdapter extends FilePagingRecyclerAdapter {

    @Override // com.sysabex.bip.ui.chat.document.FilePagingRecyclerAdapter
    public final void bindDocument(FilePagingRecyclerAdapter.ViewHolder viewHolder, String str, String str2, MediaFileEntity mediaFileEntity, int i) {
        NullChecks.checkNotNullParameter(viewHolder, "viewHolder");
        BipImageView bipImageView = viewHolder.image;
        // Padding is cleared so the icon fills the circular background whatever padding the image
        // view carried before.
        bipImageView.setBackground(ContextCompat.getDrawable(bipImageView.getContext(), R.drawable.bg_circle_primary_main_light));
        bipImageView.setPadding(0, 0, 0, 0);
        ((GlideRequests) Glide.with(bipImageView.getContext())).load(R.drawable.ic_custom_document).into(bipImageView);
        viewHolder.info.setText(str);
        String str3 = "";
        if (!TextUtils.isEmpty(str2)) {
            // The search for "." runs backward from the last character, case-sensitive.
            // "report.v2.pdf" gives "pdf". With no dot, the index is -1, so -1 + 1 = 0 and the
            // whole string is kept: "README" stays "README". A null or empty string never gets
            // here, so the label stays "".
            String substring = str2.substring(kotlin.text.StringsKt.lastIndexOf(str2, ".", kotlin.text.StringsKt.getLastIndex(str2), false) + 1);
            NullChecks.checkNotNullExpressionValue(substring, "substring(...)");
            str3 = substring;
        }
        TextView textView = viewHolder.type;
        textView.setText(str3);
        ViewUtils.setVisible(false, viewHolder.playImage);
        // The type label is shown even when it is empty.
        ViewUtils.setVisible(true, viewHolder.date, textView);
    }
}
