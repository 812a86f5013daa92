/*
 * AppCompat SearchView subclass that adds no behaviour and only forwards its three constructors.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import androidx.appcompat.widget.SearchView;
import android.util.AttributeSet;

public class BipSearchView extends SearchView {

	public BipSearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BipSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BipSearchView(Context context) {
		super(context);
	}
}
