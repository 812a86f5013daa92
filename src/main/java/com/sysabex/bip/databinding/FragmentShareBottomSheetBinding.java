/*
 * Wraps an inflated channel share sheet and finds its views once by id. These are the search field
 * and its clear button, the copy-link and share buttons with their icons and labels, the list
 * header and share list, the not-found state, and the caption row with its input and send icon.
 * The constructor is private, so bind is the only entry, and it does not inflate.
 */
package com.sysabex.bip.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

/** View binding of fragment_share_bottom_sheet (the channel share sheet). */
public final class FragmentShareBottomSheetBinding implements ViewBinding {
    public final View rootView;
    /**
     * Several fields are typed as plain View, so the layout may use any class for them, and
     * callers reach only View methods without a cast.
     */
    public final View sheetContainer;
    public final View viewLine;
    public final View searchContainer;
    public final EditText etSearch;
    public final View btnSearchClear;
    public final View btnCopyLink;
    public final ImageView ivCopyLink;
    public final TextView tvCopyLink;
    public final View btnShare;
    public final ImageView ivShare;
    public final TextView tvShare;
    public final TextView tvListHeader;
    public final BipRecyclerView recyclerShare;
    public final View groupSearchNotFound;
    public final ImageView ivNotFound;
    public final TextView tvNotFoundTitle;
    public final TextView tvNotFoundDescription;
    public final View groupShareCaption;
    public final LinearLayout llChatInputText;
    public final EditText etShareCaption;
    public final ImageView ivPostSend;

    /**
     * findViewById searches the whole tree under the root. An id it does not find leaves its field
     * null, because nothing here checks.
     */
    private FragmentShareBottomSheetBinding(View rootView) {
        this.rootView = rootView;
        sheetContainer = rootView.findViewById(R.id.sheetContainer);
        viewLine = rootView.findViewById(R.id.viewLine);
        searchContainer = rootView.findViewById(R.id.searchContainer);
        etSearch = rootView.findViewById(R.id.etSearch);
        btnSearchClear = rootView.findViewById(R.id.btnSearchClear);
        btnCopyLink = rootView.findViewById(R.id.btnCopyLink);
        ivCopyLink = rootView.findViewById(R.id.ivCopyLink);
        tvCopyLink = rootView.findViewById(R.id.tvCopyLink);
        btnShare = rootView.findViewById(R.id.btnShare);
        ivShare = rootView.findViewById(R.id.ivShare);
        tvShare = rootView.findViewById(R.id.tvShare);
        tvListHeader = rootView.findViewById(R.id.tvListHeader);
        recyclerShare = rootView.findViewById(R.id.recyclerShare);
        groupSearchNotFound = rootView.findViewById(R.id.groupSearchNotFound);
        ivNotFound = rootView.findViewById(R.id.ivNotFound);
        tvNotFoundTitle = rootView.findViewById(R.id.tvNotFoundTitle);
        tvNotFoundDescription = rootView.findViewById(R.id.tvNotFoundDescription);
        groupShareCaption = rootView.findViewById(R.id.groupShareCaption);
        llChatInputText = rootView.findViewById(R.id.llChatInputText);
        etShareCaption = rootView.findViewById(R.id.etShareCaption);
        ivPostSend = rootView.findViewById(R.id.ivPostSend);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Does not inflate; the fields come from whatever view tree is passed in.
     */
    public static FragmentShareBottomSheetBinding bind(View rootView) {
        return new FragmentShareBottomSheetBinding(rootView);
    }
}
