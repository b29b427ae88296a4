package com.greencopper.android.goevent.modules.multiproject;

public class MultiProjectManager {

    /**
     * This app holds one project, the one that the fixed preference keys end with.
     */
    public static String getCurrentProjectId() {
        return "musicmidtown-2021";
    }
}
