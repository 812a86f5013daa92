/*
 * AndroidX ViewPager subclass that forwards only the code and XML constructors.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;

public class BipViewPager extends ViewPager{
	public BipViewPager(Context context) {
		super(context);
	}

	public BipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
