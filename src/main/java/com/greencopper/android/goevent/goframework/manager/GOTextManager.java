/*
 * Loads the texts.properties asset once into a static table shared by all instances, then answers
 * lookups by the decimal form of the id; getString(50912) reads key "50912" and gives null when it
 * is absent.
 */
package com.greencopper.android.goevent.goframework.manager;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Texts by numeric id, from the texts.properties asset, read once.
 */
public class GOTextManager {

    private static Properties texts;

    private GOTextManager(Context context) {
        if (texts == null) {
            Properties loaded = new Properties();
            try (Reader reader = new InputStreamReader(context.getAssets().open("texts.properties"), StandardCharsets.UTF_8)) {
                loaded.load(reader);
            } catch (IOException e) {
                // A missing or unreadable asset fails the first getInstance instead of leaving
                // texts null.
                throw new IllegalStateException(e);
            }
            texts = loaded;
        }
    }

    public static GOTextManager getInstance(Context context) {
        return new GOTextManager(context);
    }

    public String getString(int id) {
        return texts.getProperty(String.valueOf(id));
    }
}
