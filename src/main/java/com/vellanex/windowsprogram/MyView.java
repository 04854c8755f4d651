/*
 * setBt places the bitmap above the label as the top compound drawable at its intrinsic size,
 * which the tests read back as getCompoundDrawables()[1].
 */
package com.vellanex.windowsprogram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An item row: its label with the item's round icon above it.
 */
public class MyView extends TextView {

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBt(Bitmap bt) {
		setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), bt), null, null);
	}
}
