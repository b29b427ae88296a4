/*
 * Lists the rows of type 3 whose VenueId matches the venue id argument. The loader is created in
 * onViewCreated and run at once through attachLoader; each result builds a new ItemAdapter shown
 * through showItems, and each sort choice updates the loader's order and runs it again.
 */
package net.pelvevik.androidcolocator.fragments;

import android.content.Context;
import android.view.View;

import com.greencopper.android.goevent.goframework.GOListFragment;
import com.greencopper.android.goevent.goframework.widget.sort.GOSortOrderView;

import net.pelvevik.androidcolocator.adapter.ItemAdapter;
import net.pelvevik.androidcolocator.data.DataLoader;
import net.pelvevik.androidcolocator.data.DataSource;
import net.pelvevik.androidcolocator.settings.PreferenceKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * The performances at a venue, by start time. Its filters, the sort bar, show only when the
 * arguments ask for them.
 */
public class ScheduleFragment extends GOListFragment {

    public static final ArgumentKeys ARGUMENT_KEYS = new ArgumentKeys();

    public static final class ArgumentKeys {

        public String getVenueIdKey() {
            return "com.greencopper.android.goevent.extra.VENUE_ID";
        }

        public String getDisplayFiltersKey() {
            return "com.greencopper.android.goevent.extra.DISPLAY_FILTERS";
        }
    }

    private static final GOSortOrderView.SortOrder sortByTime = new GOSortOrderView.SortOrder(50904, 50912, "StartTime ASC");

    private static final GOSortOrderView.SortOrder sortByTitle = new GOSortOrderView.SortOrder(50903, 50911, "TitleOrder COLLATE LOCALIZED ASC");

    @Override
    protected GOSortOrderView.SortOrder[] getSortOrders(Context context) {
        // With the filters flag, two orders make the sort bar visible; without it the single order
        // hides the bar. sortByTime comes first, so it is the default.
        if (getArguments().getBoolean(ARGUMENT_KEYS.getDisplayFiltersKey())) {
            return new GOSortOrderView.SortOrder[]{sortByTime, sortByTitle};
        }
        return new GOSortOrderView.SortOrder[]{sortByTime};
    }

    @Override
    protected DataLoader createDataLoader(Context context, DataLoader.LoaderListener listener) {
        // Read once when the loader is made; a missing argument becomes "0".
        final String venueId = String.valueOf(getArguments().getInt(ARGUMENT_KEYS.getVenueIdKey()));
        return new DataLoader(context, listener, 3) {
            @Override
            protected String getCondition(List<String> args) {
                // run passes a fresh args list each time, so the value is added exactly once per
                // query.
                args.add(venueId);
                return "VenueId = ?";
            }
        };
    }

    @Override
    protected void onDataReady(DataSource dataInstance, View rootView) {
        attachLoader(rootView, (DataLoader) dataInstance, listAdapter, true);
    }

    @Override
    public void onSortOrderChanged(GOSortOrderView.SortOrder sortOrder) {
        super.onSortOrderChanged(sortOrder);
        // The loader keeps its own reference to the order, so both must be updated before the
        // reload.
        dataLoader.setSortOrder(sortOrder);
        refresh();
    }

    @Override
    public void refresh() {
        dataLoader.run();
    }

    @Override
    public void onDataLoaded(ArrayList<PreferenceKeys.TypeIdentifier> beans) {
        listAdapter = new ItemAdapter(getContext(), beans, null);
        showItems(getView(), beans, listAdapter, null, true);
    }

    @Override
    public void onDataLoadedWithError() {
        // A null list keeps the state view in front, since updateItems returns before showing the
        // list.
        onDataLoaded(null);
    }
}
