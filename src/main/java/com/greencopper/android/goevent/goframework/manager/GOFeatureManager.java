package com.greencopper.android.goevent.goframework.manager;

import android.content.Context;

/**
 * Features are boolean resources named after them; a feature without one is off.
 */
public class GOFeatureManager {

    private final Context context;

    private GOFeatureManager(Context context) {
        this.context = context;
    }

    public static GOFeatureManager getInstance(Context context) {
        return new GOFeatureManager(context);
    }

    public boolean isEnabled(String feature) {
        int id = context.getResources().getIdentifier(feature, "bool", context.getPackageName());
        return id != 0 && context.getResources().getBoolean(id);
    }
}
