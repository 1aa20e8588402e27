/*
 * Robolectric test that builds a MibevelDiscountLayout in an Activity and checks which flag label
 * shows at the minimum, just below it and at zero.
 */
package br.com.mibevel.base.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import br.com.mibevel.base.R;

import static org.junit.Assert.assertEquals;

/**
 * NATIVE graphics mode makes drawing onto a Canvas produce real pixels, which the background
 * colour check reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MibevelDiscountLayoutTest {

    /** The shipped theme picks CutedHorizontal, white text on #C62828; the shipped minimum is 10. */
    @Test
    public void showsTheThemeFlagFromTheMinimumDiscount() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MibevelDiscountLayout layout = new MibevelDiscountLayout(activity);
        activity.setContentView(layout);
        TextView label = layout.findViewById(R.id.widget_discount_CutedHorizontal);

        layout.setDiscount(10);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("10% OFF", label.getText());
        assertEquals(Color.WHITE, label.getCurrentTextColor());
        // Draws the label's background into a 4x4 bitmap and samples its middle pixel, so the
        // check reads the colour actually painted.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        label.getBackground().setBounds(0, 0, 4, 4);
        label.getBackground().draw(new Canvas(bitmap));
        assertEquals(Color.parseColor("#C62828"), bitmap.getPixel(2, 2));

        // 9 is below the minimum and 0 is no discount; both hide the label.
        layout.setDiscount(9);
        assertEquals(View.GONE, label.getVisibility());
        layout.setDiscount(0);
        assertEquals(View.GONE, label.getVisibility());
    }
}
