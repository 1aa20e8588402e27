/*
 * Same lazy singleton as StoreConfig, holding the MibevelTheme parsed from store_theme.json
 * through StoreConfig.readAsset; getInstance synchronizes and uses the context only on the first
 * call.
 */
package br.com.mibevel.provider.singleton;

import android.content.Context;

import com.google.gson.Gson;

import br.com.mibevel.provider.model.MibevelTheme;

/** The store's theme, read once from the asset store_theme.json. */
public class StoreTheme {
    private static StoreTheme instance;
    private final MibevelTheme mibevelTheme;

    private StoreTheme(Context context) {
        mibevelTheme = StoreConfig.readAsset(context, "store_theme.json", MibevelTheme.class);
    }

    public static synchronized StoreTheme getInstance(Context context) {
        if (instance == null)
            instance = new StoreTheme(context);
        return instance;
    }

    public MibevelTheme getMibevelTheme() {
        return mibevelTheme;
    }

    /** A fixed theme for the layout editor's preview, where the store's assets are not read. */
    public static MibevelTheme getMockedTheme() {
        // Gson's fromJson(String) parses leniently, which accepts the unquoted keys and single
        // quotes here; discountFlagType 2 is Circular, and each call builds a new theme.
        return new Gson().fromJson("{discountFlagType: 2, discountFlagColor: {color: '#C62828'},"
                + " discountFlagTextColor: {color: '#FFFFFF'}, priceLabelColor: {color: '#212121'}}", MibevelTheme.class);
    }
}
