/*
 * Framework TableLayout subclass that forwards only the code and XML constructors and adds no
 * behaviour.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

public class BipTableLayout extends TableLayout {

	public BipTableLayout(Context context) {
		super(context);
	}

	public BipTableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
