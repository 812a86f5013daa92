package com.sysabex.bip.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;

/**
 * Utility to set custom font of MenuItem
 *
 */
public class CustomTypefaceSpan extends TypefaceSpan
{
	private final Typeface typeface;

	/**
	 * The family is passed only to the superclass. Drawing and measuring both use the given
	 * typeface instead.
	 */
	public CustomTypefaceSpan(String family, Typeface typeface)
	{
		super(family);
		this.typeface = typeface;
	}

	/**
	 * Draw and measure apply the same change, so the measured width matches the drawn text.
	 */
	@Override
	public void updateDrawState(TextPaint ds)
	{
		applyTypefaceStyle(ds, typeface);
	}

	@Override
	public void updateMeasureState(TextPaint paint)
	{
		applyTypefaceStyle(paint, typeface);
	}

	/**
	 * If the paint's current style has bits the new typeface lacks, they are faked. Example: paint
	 * is BOLD_ITALIC (3) and the typeface is NORMAL (0), so 3 & ~0 = 3 and both fake bold and skew
	 * are set. A paint with no typeface counts as style 0, so nothing is faked.
	 */
	private static void applyTypefaceStyle(Paint paint, Typeface typeface)
	{
		Typeface tf = paint.getTypeface();
		// Get the existing style of the type face
		final int oldStyle = tf == null ? 0 : tf.getStyle();
		// Styles of the existing type face that the requested type face lacks
		final int oldNotNewStyle = oldStyle & ~typeface.getStyle();
		if ((oldNotNewStyle & Typeface.BOLD) != 0)
		{
			// Existing style is BOLD but requested type face is not, so fake bold
			paint.setFakeBoldText(true);
		}
		if ((oldNotNewStyle & Typeface.ITALIC) != 0)
		{
			// similar for Italic, faked by skewing
			paint.setTextSkewX(-0.25f);
		}
		paint.setTypeface(typeface);
	}

	public static void setMenuItemFont(final Context c, final MenuItem mi)
	{
		final Typeface font = Typeface.createFromAsset(c.getAssets(), "fonts/museosans_900.otf");

		// Replace the menu item title with the spannable string using the custom type face defined above.
		final SpannableString mNewTitle = new SpannableString(mi.getTitle());
		// INCLUSIVE_INCLUSIVE covers the whole title and grows with text inserted at either end.
		mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mi.setTitle(mNewTitle);
	}
}
