/*
 * Subclasses AppCompatButton without changes, declaring only the constructor that takes
 * attributes, as used when inflating from XML.
 */
package com.lannedor.mbank.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The app's button. */
public class CustomButton extends AppCompatButton {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
