/*
 * Looks up a colour resource by its name in the app package on each call; every getInstance call
 * builds a fresh manager around the given context.
 */
package com.greencopper.android.goevent.goframework.manager;

import android.content.Context;

/**
 * Colours by name, from the app's colour resources.
 */
public class GOColorManager {

    private final Context context;

    private GOColorManager(Context context) {
        this.context = context;
    }

    public static GOColorManager getInstance(Context context) {
        return new GOColorManager(context);
    }

    public int getColor(String name) {
        return context.getColor(context.getResources().getIdentifier(name, "color", context.getPackageName()));
    }
}
