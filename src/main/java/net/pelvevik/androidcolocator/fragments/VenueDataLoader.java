/*
 * A DataLoader fixed to content type id 4; it adds no query condition of its own.
 */
package net.pelvevik.androidcolocator.fragments;

import android.content.Context;

import net.pelvevik.androidcolocator.data.DataLoader;

/**
 * All the venues.
 */
public class VenueDataLoader extends DataLoader {

    public VenueDataLoader(Context context, LoaderListener listener) {
        super(context, listener, 4);
    }
}
