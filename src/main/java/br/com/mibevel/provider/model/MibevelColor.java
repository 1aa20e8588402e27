/*
 * Gson fills color from theme JSON; getFormattedColor parses it with Color.parseColor, which
 * throws IllegalArgumentException on text it cannot read.
 */
package br.com.mibevel.provider.model;

import android.graphics.Color;
import android.text.TextUtils;

/** A theme colour as "#RRGGBB" text. */
public class MibevelColor {
    private String color;

    /** The colour as an int, or 0 when none is set. */
    public int getFormattedColor() {
        return TextUtils.isEmpty(color) ? 0 : Color.parseColor(color);
    }
}
