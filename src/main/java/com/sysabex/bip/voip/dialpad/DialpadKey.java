/*
 * A single dialpad key built from XML. It fills a number label and a letter label from its styled
 * attributes and attaches a DialpadKeyListener bound to the key's character. It also stores the
 * shared edit text and the DTMF flag set by the enclosing Dialpad.
 */
package com.sysabex.bip.voip.dialpad;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.Styleables;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.biputil.ViewUtils;

public class DialpadKey extends RelativeLayout implements DialpadEditTextConsumer
{
	public final TextView numberText;
	public final TextView letterText;

	public DialpadEditText editText;
	public boolean playDtmf;
	
	public DialpadKey(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		String number = "";
		String letters = "";
		View.inflate(context, R.layout.voip_dialpad_key, this);

		numberText = (TextView) findViewById(R.id.number);
		letterText = (TextView) findViewById(R.id.letters);
		setLongClickable(true);

		// Without attributes the key keeps empty labels and gets no listeners.
		if (attrs != null)
		{
			TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.DialpadKey, 0, 0);

			try
			{
				number = a.getString(1);
				letters = a.getString(0);
			}
			catch (Exception e)
			{
				AppLogger.logError("DialpadKey", "There was an error loading attributes.");
			}
			finally
			{
				a.recycle();
			}

			setNumberText(number);
			setLetterText(letters);

			String numberStr = numberText.getText().toString();
			String lettersStr = letterText.getText().toString();
			if (!TextUtils.isEmpty(numberStr))
			{
				// The listener uses the first character of the number, so a key with number "0"
				// and letters "+" sends '0'. Only that key also reacts to a long press.
				DialpadKeyListener dialpadKeyListener = new DialpadKeyListener(this, numberStr.charAt(0));
				setOnClickListener(dialpadKeyListener);
				setOnTouchListener(dialpadKeyListener);
				if (numberStr.equalsIgnoreCase("0"))
				{
					setOnLongClickListener(dialpadKeyListener);
				}
			}
			else if (!TextUtils.isEmpty(lettersStr))
			{
				DialpadKeyListener dialpadKeyListener = new DialpadKeyListener(this, lettersStr.charAt(0));
				setOnClickListener(dialpadKeyListener);
				setOnTouchListener(dialpadKeyListener);
			}
		}
	}

	private void setLetterText(String text)
	{
		letterText.setText(text);
	}

	private void setNumberText(String text)
	{
		final TextView letterText = this.letterText;
		final TextView numberText = this.numberText;
		numberText.setText(text);
		// An empty or null number hides its label and gives the letters the number's text size.
		if (TextUtils.isEmpty(text))
		{
			ViewUtils.setVisible(false, numberText);
			letterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberText.getTextSize());
		}
		else
		{
			ViewUtils.setVisible(true, numberText, letterText);
		}
	}
	
	public TextView getNumberText()
	{
		return numberText;
	}

	@Override
	public void setDialpadEditTextWidget(DialpadEditText editText)
	{
		this.editText = editText;
	}
	
	public void setPlayDtmf(boolean playDtmf)
	{
		this.playDtmf = playDtmf;
	}
}
