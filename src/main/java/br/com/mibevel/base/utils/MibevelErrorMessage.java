/*
 * Maps an error to user text: httpCode 0 gives the no-connection string, and any real status, 400
 * or 500 alike, gives the generic one; the API's message is not used here.
 */
package br.com.mibevel.base.utils;

import android.content.Context;

import br.com.mibevel.base.R;
import br.com.mibevel.provider.model.MibevelError;

/** The text shown to the user for a failed API call. */
public class MibevelErrorMessage {
    public static String getMessage(Context context, MibevelError mibevelError) {
        return context.getString(mibevelError.getHttpCode() == 0 ? R.string.error_no_connection : R.string.error_generic);
    }
}
