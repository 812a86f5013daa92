/*
 * Framework TableRow subclass that forwards only the code and XML constructors.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;

public class BipTableRow extends TableRow {

	public BipTableRow(Context context) {
		super(context);
	}

	public BipTableRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
