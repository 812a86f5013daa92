/*
 * Holds typed references to the import progress layout's views, each found by id under the root.
 * Instances come only from bind(), because the constructor is private. The toolbar sits inside an
 * included layout, so ToolbarHolder looks it up under that include's root. Two Groups let the
 * screen switch the importing and finished views together.
 */
package com.sysabex.chatimport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.sysabex.biputil.ui.base.customviews.CircularProgressBar;
import com.sysabex.chatimport.R;

/** Typed references to the views of fragment_import_chat_progress. */
public final class FragmentImportChatProgressBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ToolbarHolder toolbarHolder;
    @NonNull
    public final TextView importChatTitle;
    @NonNull
    public final CircularProgressBar importChatProgressbar;
    @NonNull
    public final TextView importChatTextSize;
    @NonNull
    public final TextView importChatContent;
    @NonNull
    public final Button btnImportDone;
    @NonNull
    public final Group groupImporting;
    @NonNull
    public final Group groupImportingFinished;

    private FragmentImportChatProgressBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // The toolbar is found inside the include, so its id only has to be unique within that
        // layout.
        this.toolbarHolder = new ToolbarHolder(rootView.findViewById(R.id.toolbar_holder));
        this.importChatTitle = rootView.findViewById(R.id.import_chat_title);
        this.importChatProgressbar = rootView.findViewById(R.id.import_chat_progressbar);
        this.importChatTextSize = rootView.findViewById(R.id.import_chat_text_size);
        this.importChatContent = rootView.findViewById(R.id.import_chat_content);
        this.btnImportDone = rootView.findViewById(R.id.btn_import_done);
        // A ConstraintLayout Group sets the visibility of all the views it references at once.
        this.groupImporting = rootView.findViewById(R.id.group_importing);
        this.groupImportingFinished = rootView.findViewById(R.id.group_importing_finished);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentImportChatProgressBinding bind(@NonNull View rootView) {
        return new FragmentImportChatProgressBinding(rootView);
    }

    /** The included toolbar layout. */
    public static final class ToolbarHolder {
        @NonNull
        public final Toolbar toolbar;

        /**
         * Package-private: only the enclosing binding creates it.
         */
        ToolbarHolder(@NonNull View root) {
            this.toolbar = root.findViewById(R.id.toolbar);
        }
    }
}
