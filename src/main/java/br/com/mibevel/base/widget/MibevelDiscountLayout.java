/*
 * Shows a discount flag whose look comes from the store theme. init inflates the widget layout,
 * picks one of several labels by the theme's flag type together with a matching format string, and
 * applies the theme's flag text colour. setDiscount later fills that label, tints its background
 * and hides it when the discount should not be shown. In layout preview (edit mode) a mocked theme
 * replaces the store theme throughout.
 */
package br.com.mibevel.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.mibevel.base.R;
import br.com.mibevel.provider.enumeration.ConfigurationEnum;
import br.com.mibevel.provider.model.MibevelTheme;
import br.com.mibevel.provider.singleton.StoreConfig;
import br.com.mibevel.provider.singleton.StoreTheme;

public class MibevelDiscountLayout extends RelativeLayout {
    /**
     * Kept for inflating and reading strings; set by both constructors before init runs.
     */
    private Context context;
    /**
     * The one label chosen in init; setDiscount writes only to it, so init must have run first.
     */
    private TextView discountLabel;
    /**
     * Format string that receives the discount as its single integer argument in setDiscount.
     */
    private String discountStringFormat;

    public MibevelDiscountLayout(final Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public MibevelDiscountLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    private void init() {
        // Attaches the layout to this view and returns this view, so findViewById below searches
        // the inflated children.
        final View view = inflate(this.context, R.layout.widget_discount_layout, this);
        // Stays 0 if reading the theme throws, so the choice below then depends on which flag type
        // has ordinal 0.
        int model = 0;
        try {
            // In edit mode the mocked theme is used so the preview renders without store data;
            // otherwise the theme comes from the StoreTheme singleton.
            model = (this.isInEditMode() ? StoreTheme.getMockedTheme(): StoreTheme.getInstance(this.getContext()).getMibevelTheme()).getDiscountFlagType();
        } catch (final Exception e) {
            // theme not available: keep the default flag type
        }
        // The theme stores the flag type as an int, so each branch compares it with an enum
        // ordinal; reordering that enum would change which label is picked.
        if (model == MibevelTheme.DiscountFlagListType.Square.ordinal()) {
            this.discountLabel = view.findViewById(R.id.widget_discount_Square);
            this.discountStringFormat = this.context.getString(R.string.multiline_discount_label);
        } else if (model == MibevelTheme.DiscountFlagListType.DoublePointedHorizontal.ordinal()) {
            this.discountLabel = view.findViewById(R.id.widget_discount_DoublePointedHorizontal);
            this.discountStringFormat = this.context.getString(R.string.singleline_discount_label_without_off);
        } else if (model == MibevelTheme.DiscountFlagListType.Circular.ordinal()) {
            this.discountLabel = view.findViewById(R.id.widget_discount_circle);
            this.discountStringFormat = this.context.getString(R.string.multiline_discount_label);
        } else if (model == MibevelTheme.DiscountFlagListType.CutedHorizontal.ordinal()) {
            this.discountLabel = view.findViewById(R.id.widget_discount_CutedHorizontal);
            this.discountStringFormat = this.context.getString(R.string.singleline_discount_label);
        } else if (model == MibevelTheme.DiscountFlagListType.SinglePointedHorizontal.ordinal()) {
            this.discountLabel = view.findViewById(R.id.widget_discount_SinglePointedHorizontal);
            this.discountStringFormat = this.context.getString(R.string.singleline_discount_label_without_off);
        } else if (model == MibevelTheme.DiscountFlagListType.Ticket.ordinal()) {
            this.discountLabel = view.findViewById(R.id.widget_discount_Ticket);
            this.discountStringFormat = this.context.getString(R.string.singleline_discount_label_only);
        } else if (model == MibevelTheme.DiscountFlagListType.Triangular.ordinal()) {
            this.discountLabel = view.findViewById(R.id.widget_discount_Triangular);
            this.discountStringFormat = this.context.getString(R.string.singleline_discount_label_without_off);
            // Only the triangular label is turned, by -45 degrees, so its text runs along the
            // diagonal of the shape.
            this.discountLabel.setRotation(-45.0f);
        } else {
            // Any value that matches no flag type falls back to the circular label and the
            // multiline format, the same as Circular.
            this.discountLabel = view.findViewById(R.id.widget_discount_circle);
            this.discountStringFormat = this.context.getString(R.string.multiline_discount_label);
        }
        // A colour of 0 counts as unset, so the label keeps the text colour from the layout.
        if ((this.isInEditMode() ? StoreTheme.getMockedTheme(): StoreTheme.getInstance(this.getContext()).getMibevelTheme()).getDiscountFlagTextColor().getFormattedColor() != 0) {
            this.discountLabel.setTextColor((this.isInEditMode() ? StoreTheme.getMockedTheme(): StoreTheme.getInstance(this.getContext()).getMibevelTheme()).getDiscountFlagTextColor().getFormattedColor());
        }
    }

    /**
     * Always makes the whole widget visible, then shows or hides just the label. With a configured
     * minimum of 10 and the flag enabled, 15 gets formatted into the label, while 5 or 0 hide it.
     */
    public void setDiscount(final int discount) {
        this.setVisibility(View.VISIBLE);
        if (discount > 0 &&
                discount >= StoreConfig.getInstance(this.context).getConfigurationInteger(ConfigurationEnum.minimunDiscount) &&
                StoreConfig.getInstance(this.context).getConfigurationBoolean(ConfigurationEnum.hasDiscountFlag)) {
            this.discountLabel.setText(String.format(this.discountStringFormat, discount));
            this.discountLabel.setVisibility(VISIBLE);
            // Wraps the label's current background so it can be tinted with the theme's flag
            // colour, then sets it back on the label.
            final Drawable wrapDrawable = DrawableCompat.wrap(this.discountLabel.getBackground());
            DrawableCompat.setTint(wrapDrawable, (this.isInEditMode() ? StoreTheme.getMockedTheme(): StoreTheme.getInstance(this.getContext()).getMibevelTheme()).getDiscountFlagColor().getFormattedColor());
            // setBackground exists only from Jelly Bean on; older versions need the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.discountLabel.setBackground(wrapDrawable);
            } else {
                this.discountLabel.setBackgroundDrawable(wrapDrawable);
            }
        } else {
            // Hides only the label; the container itself stays visible.
            this.discountLabel.setVisibility(GONE);
        }
    }
}
