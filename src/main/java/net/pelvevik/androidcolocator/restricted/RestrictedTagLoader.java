/*
 * Narrows a DataLoader query of the given content type to objects matching the restricted tag ids,
 * which it supplies as the loader's condition.
 */
package net.pelvevik.androidcolocator.restricted;

import android.content.Context;

import net.pelvevik.androidcolocator.data.DataLoader;

import java.util.List;

/**
 * Keeps only the objects carrying every one of the restricted tags.
 */
public class RestrictedTagLoader extends DataLoader {

    private final int[] restrictedTagIds;

    public RestrictedTagLoader(Context context, LoaderListener listener, int[] restrictedTagIds, int type, int textId) {
        super(context, listener, type);
        this.restrictedTagIds = restrictedTagIds;
    }

    @Override
    protected String getCondition(List<String> args) {
        // Builds the condition from the whole id array, using its full length as the count, and
        // hands the args list through to the base helper.
        return getTagCondition("IN", restrictedTagIds, restrictedTagIds.length, args);
    }
}
