/*
 * Builds a SELECT over the table named for its type, hands it to DataProvider, then relays the
 * result to its listeners. run adds a distance column when the sort order needs it and a location
 * is known, then the condition from getCondition, then ORDER BY from the sort order, collecting
 * bound values in the order their placeholders appear. setSortOrder must be called before run.
 */
package net.pelvevik.androidcolocator.data;

import android.content.Context;
import android.location.Location;

import com.greencopper.android.goevent.goframework.manager.GOLocationManager;
import com.greencopper.android.goevent.goframework.provider.DataProvider;
import com.greencopper.android.goevent.goframework.widget.sort.GOSortOrderView;

import net.pelvevik.androidcolocator.settings.PreferenceKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the objects of a type, with its own condition on them, in the sort order, and hands them
 * to its listeners.
 */
public class DataLoader implements DataSource, DataProvider.DataListener {

    public interface LoaderListener extends DataProvider.DataListener {
    }

    private final Context context;
    private final int type;
    private final List<DataProvider.DataListener> listeners = new ArrayList<>();
    private GOSortOrderView.SortOrder sortOrder;

    public DataLoader(Context context, LoaderListener listener, int type) {
        this.context = context;
        this.type = type;
        listeners.add(listener);
    }

    public void setSortOrder(GOSortOrderView.SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void removeListener(DataProvider.DataListener listener) {
        listeners.remove(listener);
    }

    /**
     * The loader's condition on the rows, its values added to args; null for none.
     */
    protected String getCondition(List<String> args) {
        return null;
    }

    /**
     * Keeps ("IN") or drops ("NOT IN") the objects of this type that carry at least minCount of
     * the tags.
     */
    protected String getTagCondition(String operator, int[] tagIds, int minCount, List<String> args) {
        StringBuilder marks = new StringBuilder();
        // Values are pushed in placeholder order: type, each tag id, then minCount. Example:
        // tagIds {4, 7} with minCount 1 gives marks "?, ?" and args type, 4, 7, 1.
        args.add(String.valueOf(type));
        for (int tagId : tagIds) {
            marks.append(marks.length() == 0 ? "?" : ", ?");
            args.add(String.valueOf(tagId));
        }
        args.add(String.valueOf(minCount));
        // Bound values are strings, so the CAST makes SQLite compare the count as a number; text
        // always ranks above an integer, so without it the check would fail.
        return "Id " + operator + " (SELECT ObjectId FROM object_tags WHERE TypeId = ? AND TagId IN (" + marks
                + ") GROUP BY ObjectId HAVING COUNT(DISTINCT TagId) >= CAST(? AS INTEGER))";
    }

    public void run() {
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT *");
        Location location = GOLocationManager.getInstance(context).getLastLocation();
        if (location != null && sortOrder.orderBy.contains("VenueDistance")) {
            // Squared distance in degrees, longitude narrowed by the latitude: enough to order by.
            double scale = Math.pow(Math.cos(Math.toRadians(location.getLatitude())), 2);
            // Example: latitude 60 gives cos 0.5 and scale 0.25, so a degree of longitude weighs a
            // quarter of a degree of latitude in the sum.
            sql.append(", (Latitude - ?) * (Latitude - ?) + (Longitude - ?) * (Longitude - ?) * ? AS VenueDistance");
            args.add(String.valueOf(location.getLatitude()));
            args.add(String.valueOf(location.getLatitude()));
            args.add(String.valueOf(location.getLongitude()));
            args.add(String.valueOf(location.getLongitude()));
            args.add(String.valueOf(scale));
        }
        sql.append(" FROM ").append(PreferenceKeys.getPluralName(type));
        // Called after the distance values are in args, because the SELECT placeholders come
        // before the WHERE ones in the SQL.
        String condition = getCondition(args);
        if (condition != null) {
            sql.append(" WHERE ").append(condition);
        }
        sql.append(" ORDER BY ").append(sortOrder.orderBy);
        DataProvider.getInstance(context).query(type, sql.toString(), args.toArray(new String[0]), this);
    }

    @Override
    public void onDataLoaded(ArrayList<PreferenceKeys.TypeIdentifier> beans) {
        // Iterates a copy so a listener may call removeListener during its callback without
        // breaking the loop.
        for (DataProvider.DataListener listener : new ArrayList<>(listeners)) {
            listener.onDataLoaded(beans);
        }
    }

    @Override
    public void onDataLoadedWithError() {
        for (DataProvider.DataListener listener : new ArrayList<>(listeners)) {
            listener.onDataLoadedWithError();
        }
    }
}
