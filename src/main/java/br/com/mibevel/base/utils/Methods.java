/*
 * Static UI helpers: currency text in the pt-BR locale, hiding the soft keyboard, and one app-wide
 * loading dialog held in a static field.
 */
package br.com.mibevel.base.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

import br.com.mibevel.base.R;

public class Methods {
    private static final Locale BRAZIL = new Locale("pt", "BR");
    private static ProgressDialog loadingDialog;

    /** A value in Brazilian reais, for example "R$ 1.234,50". */
    public static String floatToStringCurrency(Context context, float value) {
        // In pt-BR the grouping mark is '.' and the decimal mark ',', so 0.5f gives "R$ 0,50" and
        // -3f gives "R$ -3,00".
        return String.format(BRAZIL, "R$ %,.2f", value);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Shows the one loading dialog; context must be an Activity. */
    public static void showLoadingDialog(Context context) {
        // Dismissing first keeps at most one dialog open; the static field would otherwise lose
        // track of the earlier one.
        dismissLoadingDialog();
        // Indeterminate and not cancelable, so only dismissLoadingDialog closes it.
        loadingDialog = ProgressDialog.show(context, null, context.getString(R.string.loading), true, false);
    }

    /** Dismisses the loading dialog, if one shows. */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
