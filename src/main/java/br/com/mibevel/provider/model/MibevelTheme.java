/*
 * Gson fills the fields from theme JSON; colours left out of the JSON stay null.
 */
package br.com.mibevel.provider.model;

/** The store's visual theme, read from store_theme.json. */
public class MibevelTheme {
    /** Flag styles; a theme stores one as its ordinal. */
    public enum DiscountFlagListType {
        /**
         * Order matters: themes store the ordinal, so inserting or reordering constants changes
         * which flag a stored value picks.
         */
        Square,
        DoublePointedHorizontal,
        Circular,
        CutedHorizontal,
        SinglePointedHorizontal,
        Ticket,
        Triangular
    }

    /**
     * Index into DiscountFlagListType: 2, as in StoreTheme's mocked theme, selects Circular; a
     * value outside 0 to 6 matches no constant.
     */
    private int discountFlagType;
    private MibevelColor discountFlagColor;
    private MibevelColor discountFlagTextColor;
    private MibevelColor priceLabelColor;

    public int getDiscountFlagType() {
        return discountFlagType;
    }

    public MibevelColor getDiscountFlagColor() {
        return discountFlagColor;
    }

    public MibevelColor getDiscountFlagTextColor() {
        return discountFlagTextColor;
    }

    public MibevelColor getPriceLabelColor() {
        return priceLabelColor;
    }
}
