/*
 * Gives an EditText an outlined look: a transparent rectangle with a colored stroke as its
 * background, plus text and hint colors, all read by name from GOColorManager.
 */
package net.pelvevik.androidcolocator.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import com.greencopper.android.goevent.gcframework.util.ViewUtils;
import com.greencopper.android.goevent.goframework.manager.GOColorManager;
import com.greencopper.musicmidtown.R;

/*
 * Styler
 *
 * Style the EditText components of the application
 */
public class EditTextStyler {

    private static Drawable createOutlineDrawable(Context context, int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(0x00000000); // transparent background
        gd.setShape(GradientDrawable.RECTANGLE);
        // Stroke width comes from a dimension resource, converted to whole pixels for the screen
        // density.
        gd.setStroke(context.getResources().getDimensionPixelSize(R.dimen.edit_text_size), color);
        return gd;
    }

    public static final void applyTheme(EditText view) {
        // A null view is ignored rather than causing a failure.
        if (view == null) { return; }

        ViewUtils.setBackground(view, createOutlineDrawable(view.getContext(), GOColorManager.getInstance(view.getContext()).getColor("button_background_disabled")));
        view.setTextColor(GOColorManager.getInstance(view.getContext()).getColor("holo_theme"));
        view.setHintTextColor(GOColorManager.getInstance(view.getContext()).getColor("text_hint"));

    }
}
