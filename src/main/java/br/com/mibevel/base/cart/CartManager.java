/*
 * Holds the cart's id and lines and sends freight simulations to the store API. simulateFreight
 * turns the simulation into JSON on the caller's thread, then a worker thread POSTs it to apiUrl
 * plus "/freight/simulation" and reads either a freight list or an error. answer then posts
 * exactly one of the two callbacks to the main looper, so callers may touch views from them. The
 * one Gson instance is used from both the caller's and the worker's threads.
 */
package br.com.mibevel.base.cart;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import br.com.mibevel.base.wrapper.SkuWrapper;
import br.com.mibevel.cartpresenter.CartCallback;
import br.com.mibevel.provider.model.Freight;
import br.com.mibevel.provider.model.FreightSimulation;
import br.com.mibevel.provider.model.MibevelError;

/** The cart's lines and its calls to the store API at apiUrl. */
public class CartManager {
    private final String apiUrl;
    private final String cartId;
    /**
     * Kept as given, not copied; getSkus returns this same list.
     */
    private final List<SkuWrapper> skus;
    private final Gson gson = new Gson();

    public CartManager(String apiUrl, String cartId, List<SkuWrapper> skus) {
        this.apiUrl = apiUrl;
        this.cartId = cartId;
        this.skus = skus;
    }

    public String getCartId() {
        return cartId;
    }

    public List<SkuWrapper> getSkus() {
        return skus;
    }

    /**
     * POSTs the simulation off the main thread and answers on it: a 2xx gives the freight options,
     * another status an error with the body's "message", no answer an error with httpCode 0.
     */
    public void simulateFreight(final FreightSimulation freightSimulation, final CartCallback.FreightsReturn freightsReturn) {
        // Serialized before the thread starts, so changes the caller makes to freightSimulation
        // afterwards do not reach the request.
        final String body = gson.toJson(freightSimulation);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Freight> freights = null;
                MibevelError error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(apiUrl + "/freight/simulation").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes("UTF-8"));
                    }
                    int status = connection.getResponseCode();
                    // Integer division keeps every 2xx: 201 / 100 is 2, while 304 / 100 is 3 and
                    // goes to the error branch.
                    if (status / 100 == 2) {
                        freights = gson.fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"),
                                new TypeToken<List<Freight>>() {}.getType());
                    } else {
                        String message = null;
                        try {
                            // A missing "message" makes get return null and getAsString throw, and
                            // a body that is not a JSON object throws too; either way message
                            // stays null but the real status is kept.
                            message = gson.fromJson(new InputStreamReader(connection.getErrorStream(), "UTF-8"),
                                    JsonObject.class).get("message").getAsString();
                        } catch (RuntimeException e) {
                            // the body has no "message"
                        }
                        error = new MibevelError(status, message);
                    }
                } catch (IOException | RuntimeException e) {
                    // An IOException such as a refused connection lands here, and so does a
                    // RuntimeException such as a 2xx body Gson cannot read, so both report
                    // httpCode 0.
                    error = new MibevelError(0, null); // no answer
                }
                answer(freightsReturn, freights, error);
            }
        }).start();
    }

    /**
     * Static, so the posted Runnable keeps only the callback and the results; a null error is what
     * selects success.
     */
    private static void answer(final CartCallback.FreightsReturn freightsReturn, final List<Freight> freights, final MibevelError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null)
                    freightsReturn.returnSuccess(freights);
                else
                    freightsReturn.returnError(error);
            }
        });
    }
}
