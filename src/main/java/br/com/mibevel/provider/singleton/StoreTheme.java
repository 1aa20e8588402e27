package br.com.mibevel.provider.singleton;

import android.content.Context;

import br.com.mibevel.provider.model.MibevelColor;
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
        return new MibevelTheme(MibevelTheme.DiscountFlagListType.Circular.ordinal(),
                new MibevelColor("#C62828"), new MibevelColor("#FFFFFF"), new MibevelColor("#212121"));
    }
}
