/*
 * Sets a view's background drawable by handing it straight to the view.
 */
package com.greencopper.android.goevent.gcframework.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtils {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
