/*
 * Callback types for cart API calls; CartManager.simulateFreight calls exactly one FreightsReturn
 * method per request, always from the main looper.
 */
package br.com.mibevel.cartpresenter;

import android.support.annotation.NonNull;

import java.util.List;

import br.com.mibevel.provider.model.Freight;
import br.com.mibevel.provider.model.MibevelError;

/** Answers of the cart's API calls, given on the main thread. */
public interface CartCallback {
    interface FreightsReturn {
        void returnSuccess(@NonNull List<? extends Freight> freights);

        void returnError(@NonNull MibevelError mibevelError);
    }
}
