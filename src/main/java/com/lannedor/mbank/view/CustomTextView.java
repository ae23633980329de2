/*
 * Subclasses AppCompatTextView without changes, declaring both the plain constructor for code and
 * the one that takes attributes for XML inflation.
 */
package com.lannedor.mbank.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's text view. */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
