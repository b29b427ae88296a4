package net.pelvevik.androidcolocator.filtered;

import android.content.Context;

import net.pelvevik.androidcolocator.data.DataLoader;

import java.util.List;

/**
 * Keeps the objects carrying one of the filter tags, if any are given, and drops those carrying
 * one of the exclude tags, if any are given.
 */
public class TagFilteredLoader extends DataLoader {

    private final int[] filterTagIds;
    private final int[] excludeTagIds;

    public TagFilteredLoader(Context context, LoaderListener listener, int[] filterTagIds, int type, int textId) {
        this(context, listener, filterTagIds, null, type, textId);
    }

    public TagFilteredLoader(Context context, LoaderListener listener, int[] filterTagIds, int[] excludeTagIds, int type, int textId) {
        super(context, listener, type);
        this.filterTagIds = filterTagIds;
        this.excludeTagIds = excludeTagIds;
    }

    @Override
    protected String getCondition(List<String> args) {
        String kept = filterTagIds == null ? null : getTagCondition("IN", filterTagIds, 1, args);
        if (excludeTagIds == null) {
            return kept;
        }
        String dropped = getTagCondition("NOT IN", excludeTagIds, 1, args);
        return kept == null ? dropped : kept + " AND " + dropped;
    }
}
