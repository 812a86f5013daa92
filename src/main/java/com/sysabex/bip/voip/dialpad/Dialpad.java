/*
 * Hosts the dialpad key grid. It inflates its own layout and reads whether keys should play DTMF
 * tones, and when inflation finishes it pushes that setting to every DialpadKey found through
 * getChildrenOfType. The same search hands the shared DialpadEditText to every consumer beneath
 * it.
 */
package com.sysabex.bip.voip.dialpad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sysabex.bip.R;
import com.sysabex.bip.Styleables;
import com.sysabex.biputil.CompressorFeatureFlags;

import java.util.ArrayList;
import java.util.List;

public class Dialpad extends LinearLayout implements DialpadEditTextConsumer
{
	public boolean playDtmf;
	
	public Dialpad(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.Dialpad);
		// The attribute defaults to 1, so DTMF stays on unless the layout gives another value; 0
		// turns it off.
		playDtmf = (1 == a.getInt(0, 1));
		a.recycle();
		LayoutInflater.from(context).inflate(R.layout.voip_dialpad, this);
		setLongClickable(true);
	}
	
	// Returns a list of all the children of a viewgroup matching a certain type.
	// Recursively searches viewgroup children. Does not recursively search DialpadKeys
	public static ArrayList getChildrenOfType(ViewGroup vg, Class type)
	{
		ArrayList list = new ArrayList();
		
		for (int i = 0; i < vg.getChildCount(); i++)
		{
			View childView = vg.getChildAt(i);
			if (childView instanceof ViewGroup)
			{
				// A DialpadKey is added whole and its inner views are not searched. It is cast to
				// the requested type without an isInstance check, so callers must ask for a type
				// every DialpadKey satisfies, as DialpadKey and DialpadEditTextConsumer do. Other
				// ViewGroups are only searched, never added themselves.
				if (childView instanceof DialpadKey)
				{
					list.add(type.cast(childView));
				}
				else
				{
					list.addAll(getChildrenOfType((ViewGroup) childView, type));
				}
			}
			else
			{
				if (type.isInstance(childView))
				{
					list.add(type.cast(childView));
				}
			}
		}
		
		return list;
	}
	
	// Passes the DTMF setting to every key and swaps the star glyph for a plain '*' when the flag is on.
	@Override
	public final void onFinishInflate()
	{
		ArrayList<DialpadKey> keys = getChildrenOfType(this, DialpadKey.class);
		for (DialpadKey key : keys)
		{
			key.setPlayDtmf(playDtmf);
			List allFlags = CompressorFeatureFlags.allFlags;
			if (CompressorFeatureFlags.replaceStarKey.getValue())
			{
				if(key.getNumberText().getText().toString().equalsIgnoreCase("∗"))
					key.getNumberText().setText("*");
			}
		}
		super.onFinishInflate();
	}
	
	@Override
	public void setDialpadEditTextWidget(DialpadEditText editText)
	{
		ArrayList<DialpadEditTextConsumer> consumers = getChildrenOfType(this, DialpadEditTextConsumer.class);
		for (DialpadEditTextConsumer consumer : consumers)
		{
			consumer.setDialpadEditTextWidget(editText);
		}
	}
	
	/**
	 * Changes only this field; keys keep the value handed to them in onFinishInflate.
	 */
	public void setPlayDtmf(boolean playDtmf)
	{
		this.playDtmf = playDtmf;
	}
}
