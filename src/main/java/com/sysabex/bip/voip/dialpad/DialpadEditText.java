/*
 * Holds the dialed number for the dialpad widgets. The soft keyboard is held back on focus so
 * input comes from the on-screen keys, and the cursor is shown again whenever the text empties.
 */
package com.sysabex.bip.voip.dialpad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class DialpadEditText extends AppCompatEditText
{
	public DialpadEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setShowSoftInputOnFocus(false);
	}
	
	// Shows the cursor again once the text has been cleared
	@Override
	public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		if (TextUtils.isEmpty(text))
		{
			setCursorVisible(true);
		}
	}
}
