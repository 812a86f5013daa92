/*
 * Header view for an app bar that shows either a read-only block of category, primary and
 * secondary text, or an edit block with a text field and a choose-photo button. setEditMode swaps
 * the visibility of the two blocks. setTextSize resizes the primary text and fades the category
 * text as the size moves between two dimension values.
 */
package com.sysabex.bip.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.R;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.biputil.ViewUtils;

@StabilityInferred(parameters = 0)
public final class AppBarHeaderView extends LinearLayout {

    public static final int DEFAULT_STATE = 0;

    public final View infoContainer;
    public final View editContainer;

    public final TextView categoryText;
    public final TextView primaryText;
    public final TextView secondaryText;

    public final EditText editPrimaryText;
    public final ImageView choosePhotoButton;

    /**
     * Read on each click of the photo button, so it can be set or replaced after construction;
     * while it is null, clicks do nothing.
     */
    public View.OnClickListener photoChooseListener;
    /**
     * Text sizes in pixels from dimension resources; setTextSize maps a size between them to the
     * category text's alpha.
     */
    public final int endTextSize;
    public final int startTextSize;

    /**
     * Starts false; setEditMode changes visibility only when the requested mode differs from this
     * value.
     */
    public boolean editMode;
    /** Whether a collapsing toolbar hides this header once it is nearly collapsed (CollapsedToolbarUiHelper). */
    public boolean collapseEnabled;

    public AppBarHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        View root = View.inflate(context, R.layout.appbar_header, this);

        infoContainer = root.findViewById(R.id.container_info);
        editContainer = root.findViewById(R.id.container_edit);

        categoryText = root.findViewById(R.id.appbar_category_text);
        primaryText = root.findViewById(R.id.appbar_primary_text);
        secondaryText = root.findViewById(R.id.appbar_secondary_text);

        editPrimaryText = root.findViewById(R.id.et_edit_primary_appbar_text);
        choosePhotoButton = root.findViewById(R.id.btn_choose_photo);
        // The click lambda forwards to whichever listener is current at click time.
        choosePhotoButton.setOnClickListener(view -> {
            if (photoChooseListener != null) {
                photoChooseListener.onClick(view);
            }
        });
        endTextSize = context.getResources().getDimensionPixelSize(R.dimen.header_view_end_text_size);
        startTextSize = context.getResources().getDimensionPixelSize(R.dimen.header_view_start_text_size);
    }

    /** The name's edit field, its shown text and the title view, under the info screens' names. */
    public EditText getEditPrimaryView() {
        return editPrimaryText;
    }

    public TextView getPrimaryView() {
        return primaryText;
    }

    public TextView getTitleView() {
        return primaryText;
    }

    /**
     * Delegates to setEditedPrimaryText, so a null text fails the same null check.
     */
    public void setEditPrimaryText(String text) {
        setEditedPrimaryText(text);
    }

    public String getEditedPrimaryText() {
        return editPrimaryText.getText().toString();
    }

    public EditText getPrimaryEditText() {
        return editPrimaryText;
    }

    public String getPrimaryText() {
        return primaryText.getText().toString();
    }

    public void setEditMode(boolean editMode) {
        if (this.editMode != editMode) {
            this.editMode = editMode;
            // After a change, exactly one container is visible: info when not editing, edit when
            // editing.
            ViewUtils.setVisible(!editMode, infoContainer);
            ViewUtils.setVisible(this.editMode, editContainer);
        }
    }

    public void setEditedPrimaryText(String editedPrimaryText) {
        NullChecks.checkNotNullParameter(editedPrimaryText, "name");
        editPrimaryText.setText(editedPrimaryText);
    }

    public void setOnPhotoChooseClickListener(View.OnClickListener listener) {
        NullChecks.checkNotNullParameter(listener, "listener");
        this.photoChooseListener = listener;
    }

    public void setTextSize(float textSize) {
        primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Normalizes the size to 0 at the end size and 1 at the start size, then adds 0.2, and the
        // category alpha is that value squared minus 0.1; for example, start 40, end 20 and size
        // 30 give 0.5 + 0.2 = 0.7, then 0.49 - 0.1 = 0.39.
        float alpha = (textSize - endTextSize) / (startTextSize - endTextSize) + 0.2f;
        categoryText.setAlpha(alpha * alpha - 0.1f);
    }

}
