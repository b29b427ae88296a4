package com.greencopper.android.goevent.goframework.manager;

import java.util.Locale;

public class GOLocaleManager {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * The app follows the locale of the device.
         */
        public Locale getCurrentLocale() {
            return Locale.getDefault();
        }
    }
}
