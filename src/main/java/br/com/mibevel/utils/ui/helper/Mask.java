/*
 * Rebuilds the text on every change from its digits alone, so pasted or deleted characters never
 * leave the text out of step with the mask.
 */
package br.com.mibevel.utils.ui.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Formats an EditText's digits as they are typed: '#' takes a digit, other mask characters are put in. */
public class Mask {
    public interface Callback {
        void onTextReachMaxSize();
    }

    /** A TextWatcher for the caller to add; it calls back when the text fills the mask. */
    public static TextWatcher insert(final String mask, final EditText editText, final Callback callback) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-digits, mask literals included, are dropped, so the text is rebuilt from
                // scratch; with mask "#####-###", "01310-1" yields the digits 013101.
                String digits = s.toString().replaceAll("\\D", "");
                StringBuilder masked = new StringBuilder();
                // Stops when the digits run out, so a literal is added only once a digit follows
                // it: five digits give "01310", six give "01310-1"; digits past the mask's end are
                // dropped.
                for (int i = 0, d = 0; i < mask.length() && d < digits.length(); i++)
                    masked.append(mask.charAt(i) == '#' ? digits.charAt(d++) : mask.charAt(i));
                // The callback fires on the pass where the text already matches and fills every
                // mask place, as "01310-100" fills all nine.
                if (!masked.toString().equals(s.toString()))
                    s.replace(0, s.length(), masked); // comes back here with the masked text
                else if (masked.length() == mask.length())
                    callback.onTextReachMaxSize();
            }
        };
    }
}
