/*
 * Deletes from the shared DialpadEditText: a tap removes the character before the cursor or the
 * selected range, and a long press clears everything.
 */
package com.sysabex.bip.voip.dialpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sysabex.biputil.ui.base.components.BipImageView;

public class DialpadEraseButton extends BipImageView implements DialpadEditTextConsumer, View.OnClickListener, View.OnLongClickListener
{
	public DialpadEditText editText;

	public DialpadEraseButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnClickListener(this);
		setOnLongClickListener(this);
	}

	@Override
	public final void onClick(View v)
	{
		if (editText != null && editText.getText().length() > 0)
		{
			int selectionStart = editText.getSelectionStart();
			int selectionEnd = editText.getSelectionEnd();
			// A selection of -1 means there is none, so it is treated as a cursor at the end:
			// "123" becomes "12".
			if (selectionStart == -1)
			{
				selectionStart = editText.getEditableText().length();
				selectionEnd = selectionStart;
			}
			if (selectionStart == selectionEnd && selectionStart > 0)
			{
				editText.getEditableText().delete(selectionStart - 1, selectionStart);
			}
			else if (selectionStart >= 0 && selectionEnd >= 0)
			{
				// Selections can run backwards, so the bounds are ordered first. With the cursor
				// at 0 this deletes the empty range (0, 0) and nothing changes.
				int startPt = Math.min(selectionStart, selectionEnd);
				int endPt = Math.max(selectionStart, selectionEnd);
				editText.getEditableText().delete(startPt, endPt);
			}
		}
	}

	@Override
	public final boolean onLongClick(View v)
	{
		// Needs setDialpadEditTextWidget to have run first. Returning true consumes the long
		// press, so no click follows.
		editText.getEditableText().clear();
		return true;
	}

	@Override
	public void setDialpadEditTextWidget(DialpadEditText editText)
	{
		this.editText = editText;
	}
}
