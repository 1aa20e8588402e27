/*
 * Loads store_config.json from the app assets once into a JsonObject and answers typed lookups
 * keyed by ConfigurationEnum names. readAsset is shared with StoreTheme.
 */
package br.com.mibevel.provider.singleton;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import br.com.mibevel.provider.enumeration.ConfigurationEnum;

/** The store's settings, read once from the asset store_config.json. */
public class StoreConfig {
    private static StoreConfig instance;
    private final JsonObject configuration;

    private StoreConfig(Context context) {
        configuration = readAsset(context, "store_config.json", JsonObject.class);
    }

    /**
     * Synchronized so two threads cannot both read the asset; the context is used only on the
     * first call, and later ones ignore it.
     */
    public static synchronized StoreConfig getInstance(Context context) {
        if (instance == null)
            instance = new StoreConfig(context);
        return instance;
    }

    /** A missing key gives 0. */
    public int getConfigurationInteger(ConfigurationEnum key) {
        JsonElement value = configuration.get(key.name());
        // getAsInt throws when the value is not a number, such as "ten"; only a missing key falls
        // back to 0.
        return value == null ? 0 : value.getAsInt();
    }

    /** A missing key gives false. */
    public boolean getConfigurationBoolean(ConfigurationEnum key) {
        JsonElement value = configuration.get(key.name());
        return value != null && value.getAsBoolean();
    }

    /**
     * A missing or unreadable asset becomes an IllegalStateException, so it fails at the first
     * getInstance rather than later; the reader is closed either way.
     */
    static <T> T readAsset(Context context, String name, Class<T> type) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(name), "UTF-8")) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the asset " + name, e);
        }
    }
}
