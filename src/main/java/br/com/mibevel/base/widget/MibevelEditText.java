/*
 * An EditText that can show or clear a success mark.
 */
package br.com.mibevel.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MibevelEditText extends EditText {
    public MibevelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts a success mark at the field's end, or clears it. */
    public void setSuccess(boolean success) {
        // The third argument is the right-hand slot, the one read back at index 2 of
        // getCompoundDrawables; the zeros clear the other three slots on every call.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, success ? android.R.drawable.checkbox_on_background : 0, 0);
    }
}
