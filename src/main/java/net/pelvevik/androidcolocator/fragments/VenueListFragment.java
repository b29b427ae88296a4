/*
 * Shows a list of venues that can be sorted by title or, when a feature flag allows it, by
 * distance from the device, and opens a detail or schedule screen for a tapped venue. Data goes
 * from the loader made in onCreateView to onDataLoaded or onDataLoadedWithError, then into
 * setListItems, which builds a VenueAdapter or refills the existing one. Distance sorting makes
 * loading wait for location: refresh and onSortOrderChanged hold off the load, and
 * onLocationStateChanged runs the loader only when state 1027 arrives, showing a stateful
 * placeholder for other states. currentState, listAdapter and dataLoader are shared by these
 * callbacks, and onCreateView must run before refresh or a sort change because it assigns
 * locationManager and dataLoader.
 */
package net.pelvevik.androidcolocator.fragments;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.greencopper.android.goevent.gcframework.widget.StatefulView;
import com.greencopper.android.goevent.goframework.GOListFragment;
import com.greencopper.android.goevent.goframework.manager.GOFeatureManager;
import com.greencopper.android.goevent.goframework.manager.GOLocaleManager;
import com.greencopper.android.goevent.goframework.manager.GOLocationManager;
import com.greencopper.android.goevent.goframework.manager.GOTextManager;
import com.greencopper.android.goevent.goframework.provider.DataProvider;
import com.greencopper.android.goevent.goframework.widget.RatingItemView;
import com.greencopper.android.goevent.goframework.widget.sort.GOSortOrderView;
import com.greencopper.musicmidtown.R;

import net.pelvevik.androidcolocator.adapter.ItemAdapter;
import net.pelvevik.androidcolocator.data.DataLoader;
import net.pelvevik.androidcolocator.data.DataSource;
import net.pelvevik.androidcolocator.detail.DetailViewType;
import net.pelvevik.androidcolocator.factory.FragmentFactory;
import net.pelvevik.androidcolocator.filtered.TagFilteredLoader;
import net.pelvevik.androidcolocator.metrics.ViewMetric;
import net.pelvevik.androidcolocator.model.ListItem;
import net.pelvevik.androidcolocator.restricted.RestrictedTagLoader;
import net.pelvevik.androidcolocator.settings.PreferenceKeys;
import net.pelvevik.androidcolocator.types.AdapterTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own item-click, location and data listener; the location listener is registered only
 * while distance sorting is selected, and the data callbacks feed setListItems.
 */
public class VenueListFragment extends GOListFragment implements AdapterView.OnItemClickListener,
        GOLocationManager.GCLocationListener, DataProvider.DataListener {

    /**
     * Assigned in onCreateView; refresh, onSortOrderChanged, onDestroyView and getDistanceLabel
     * dereference it, so none of them may run before the view is created.
     */
    private GOLocationManager locationManager;

    /**
     * Always offered; the third argument is an SQL-style ordering clause that sorts by title, then
     * subtitle, with localized collation.
     */
    private static final GOSortOrderView.SortOrder sortByTitle = new GOSortOrderView.SortOrder(
            50903, 50911, "TitleOrder COLLATE LOCALIZED ASC, Subtitle COLLATE LOCALIZED ASC");

    /**
     * onSortOrderChanged and onDataLoaded compare its id, while refresh and getDistanceLabel compare
     * this instance by reference.
     */
    private static final GOSortOrderView.SortOrder sortByDistance = new GOSortOrderView.SortOrder(50902, 50910, "VenueDistance");

    /**
     * Passed to every VenueAdapter this fragment creates.
     */
    private Handler uiHandler = new Handler();

    /**
     * Last location state handled by onLocationStateChanged, starting at 1026; refresh replays it
     * to choose the placeholder while no location is known.
     */
    private int currentState = 1026;

    /**
     * Set once an activity result arrives; nothing in this class clears it, so list animation
     * stays off from then on.
     */
    private boolean returnedFromActivity = false;

    private boolean shouldAnimate() {
        return !returnedFromActivity;
    }

    /**
     * Distance sorting is offered only when the venue-coordinates feature is enabled; title
     * sorting is always first in the returned array.
     */
    @Override
    protected GOSortOrderView.SortOrder[] getSortOrders(Context context) {
        if (!GOFeatureManager.getInstance(context).isEnabled("schedule_venue_with_coordinates")) {
            return new GOSortOrderView.SortOrder[]{sortByTitle};
        } else {
            return new GOSortOrderView.SortOrder[]{sortByTitle, sortByDistance};
        }
    }

    @Override
    public void refresh() {
        // Dropping the adapter makes the next setListItems build a fresh VenueAdapter and call
        // showItems instead of updating rows in place.
        listAdapter = null;
        // Sorting by distance needs a location before the data can be loaded
        if (getCurrentSortOrder() == sortByDistance && locationManager.getLastLocation() == null) {
            // Replaying 1027 would run the loader, which must not happen while there is no
            // location, so it is rewritten to 1025, which falls to the error branch.
            if (currentState == 1027) {
                currentState = 1025;
            }
            // Replays the stored state: 1026 shows StatefulView state 669, any other value shows
            // the error view; with no view nothing changes, not even currentState.
            onLocationStateChanged(currentState, null);
            return;
        }
        dataLoader.run();
    }

    /**
     * Unlike refresh, this compares by id, so any SortOrder carrying the distance id is handled as
     * distance sorting.
     */
    @Override
    public void onSortOrderChanged(GOSortOrderView.SortOrder sortOrder) {

        super.onSortOrderChanged(sortOrder);

        // As in refresh, forces the next delivery to rebuild the adapter.
        listAdapter = null;

        View rootView = getView();

        // The loader gets the new order before it runs, whether that run happens here or later
        // from the location callback.
        dataLoader.setSortOrder(sortOrder);

        if (sortOrder.id == sortByDistance.id) {

            // Texts are updated only when a view exists; before onCreateView this step is skipped.
            if (rootView != null) {
                StatefulView statefulView = rootView.findViewById(R.id.stateful_view);
                statefulView.setErrorTitle(GOTextManager.getInstance(rootView.getContext()).getString(50703));
                statefulView.setLoadingText(GOTextManager.getInstance(rootView.getContext()).getString(101300));
            }

            // No load runs yet; it starts when the location manager reports state 1027 to
            // onLocationStateChanged.
            locationManager.addListener(this);
        } else {

            if (rootView != null) {
                StatefulView statefulView = rootView.findViewById(R.id.stateful_view);
                statefulView.setErrorTitle(GOTextManager.getInstance(rootView.getContext()).getString(112));
                statefulView.setLoadingText(GOTextManager.getInstance(rootView.getContext()).getString(110));
            }

            // Title sorting needs no location, so location updates are dropped and the load runs
            // at once.
            locationManager.removeListener(this);

            dataLoader.run();
        }
    }

    /**
     * Called by the location manager, and also by refresh and onDataLoaded with states of their
     * own.
     */
    @Override
    public void onLocationStateChanged(int state, Location location) {

        View rootView = getView();

        // Without a view there is nothing to show; returning here also leaves currentState
        // unchanged.
        if (rootView == null) {
            return;
        }

        switch (state) {
            // Hides the list and shows StatefulView state 669, keeping whatever error title was
            // set before.
            case 1026: {
                ListView listView = rootView.findViewById(android.R.id.list);
                StatefulView statefulView = rootView.findViewById(R.id.stateful_view);

                listView.setVisibility(View.GONE);
                statefulView.setVisibility(View.VISIBLE);
                statefulView.setState(669);
            }
            break;
            // A location is available, so the load starts; the list stays as it is until
            // onDataLoaded delivers.
            case 1027: {
                dataLoader.run();
            }
            break;
            // Any other state, such as the 1025 sent by refresh and onDataLoaded, hides the list
            // and shows state 668 with error title 50703.
            default: {
                ListView listView = rootView.findViewById(android.R.id.list);
                StatefulView statefulView = rootView.findViewById(R.id.stateful_view);

                listView.setVisibility(View.GONE);
                statefulView.setVisibility(View.VISIBLE);
                statefulView.setErrorTitle(GOTextManager.getInstance(rootView.getContext()).getString(50703));
                statefulView.setState(668);
            }
            break;
        }

        // Stored after the switch so refresh can replay the latest state.
        currentState = state;
    }

    /**
     * Chooses the loader by argument keys in a fixed order: restricted tag ids come first, then
     * exclude ids, then filter-only ids; with none of them, or no arguments at all, an unfiltered
     * TagFilteredLoader is made. The values 4 and 51301 are the same in every branch.
     */
    @Override
    protected DataLoader createDataLoader(Context context, DataLoader.LoaderListener listener) {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("com.greencopper.android.goevent.goframework.args.RESTRICTED_TAG_IDS")) {
            return new RestrictedTagLoader(
                    context,
                    listener,
                    getArguments().getIntArray("com.greencopper.android.goevent.goframework.args.RESTRICTED_TAG_IDS"),
                    4,
                    51301
            );
        } else if (bundle != null && bundle.containsKey("com.greencopper.android.goevent.goframework.args.EXCLUDE_TAG_IDS")) {
            // Also passes the filter ids, which Bundle.getIntArray returns as null when only
            // exclusions were given.
            return new TagFilteredLoader(
                    context,
                    listener,
                    getArguments().getIntArray("com.greencopper.android.goevent.goframework.args.FILTER_TAG_IDS"),
                    getArguments().getIntArray("com.greencopper.android.goevent.goframework.args.EXCLUDE_TAG_IDS"),
                    4,
                    51301
            );
        } else if (bundle != null && bundle.containsKey("com.greencopper.android.goevent.goframework.args.FILTER_TAG_IDS")) {
            return new TagFilteredLoader(
                    context,
                    listener,
                    getArguments() != null ? getArguments().getIntArray("com.greencopper.android.goevent.goframework.args.FILTER_TAG_IDS") : null,
                    4,
                    51301
            );
        } else {
            return new TagFilteredLoader(context, listener, null, 4, 51301);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (listAdapter != null) {
            // List position 0 is handled as a search entry, so adapter indices are one less than
            // list positions; tapping position 3 opens adapter item 2.
            if (position == 0) {
                onSearchRequested();
            } else {
                // Disabled rows are ignored.
                if (listAdapter.isEnabled(position - 1)) {
                    ListItem listItem = (ListItem) listAdapter.getItem(position - 1);
                    Bundle argBundle = new Bundle();
                    if (listItem != null) {
                        // A DETAIL row opens the detail fragment for type 4 with the venue id, a
                        // SCHEDULE row opens ScheduleFragment, and a row of any other type does
                        // nothing.
                        if (listItem.getInt("DetailViewType") == DetailViewType.DETAIL.getType()) {
                            argBundle.putInt("com.greencopper.android.goevent.extra.GOEVENT_ID", listItem.getInt("Id"));
                            argBundle.putInt("com.greencopper.android.goevent.extra.GOEVENT_TYPE", 4);

                            startFragment(this, FragmentFactory.getDetailFragmentClass(4), argBundle);

                        } else if (listItem.getInt("DetailViewType") == DetailViewType.SCHEDULE.getType()) {
                            argBundle.putInt(ScheduleFragment.ARGUMENT_KEYS.getVenueIdKey(), listItem.getInt("Id"));
                            // Schedule filters are shown only when the venue has at least one
                            // object; NbObjects 0 gives false.
                            argBundle.putBoolean(ScheduleFragment.ARGUMENT_KEYS.getDisplayFiltersKey(), listItem.getInt("NbObjects") > 0);

                            startFragment(this, ScheduleFragment.class, argBundle);
                        }

                    }
                }
            }
        }

    }

    @Override
    public boolean onSearchRequested() {
        Bundle appData = new Bundle();
        appData.putInt("com.greencopper.android.goevent.extra.SEARCH_TYPE", 1285);
        appData.putSerializable("com.greencopper.android.goevent.extra.TAG_FORMATTER", getTagFormatter());
        // Opens the activity's search with these extras and consumes the request by returning
        // true.
        getLifecycleActivity().startSearch(null, false, appData, false);
        return true;
    }

    @Override
    public ViewMetric getViewMetric() {
        return ViewMetric.Companion.venueList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = super.onCreateView(inflater, container, savedInstanceState);

        setScreenTitle(GOTextManager.getInstance(getContext()).getString(50714));

        // Location Manager
        locationManager = GOLocationManager.getInstance(getLifecycleActivity());

        // Set location manager if geolocation is needed
        if (getCurrentSortOrder() == sortByDistance) {
            // Only distance sorting listens for location; onSortOrderChanged adds or removes the
            // listener on later changes.
            locationManager.addListener(this);
        }

        // Set data loader
        dataLoader = new VenueDataLoader(getLifecycleActivity(), this);

        return layout;
    }

    @Override
    public void onDataLoaded(ArrayList<PreferenceKeys.TypeIdentifier> beans) {

        // Manage empty deliveries
        if (getCurrentSortOrder().id == sortByDistance.id && beans != null && beans.size() == 0) {
            // A distance-sorted empty result shows the error view through state 1025, and
            // setListItems still runs with the empty list.
            onLocationStateChanged(1025, null);
        }

        // Populate the list view
        setListItems(beans);

    }

    /**
     * Handled as a null delivery: a new adapter with no items, or the existing one emptied.
     */
    @Override
    public void onDataLoadedWithError() {
        // Populate the list view
        setListItems(null);
    }

    /**
     * Builds the adapter on the first delivery after it was dropped; otherwise it refills the
     * adapter in place, clearing it first so rows from earlier loads never pile up.
     */
    private void setListItems(ArrayList<PreferenceKeys.TypeIdentifier> beans) {

        // If the adapter is not set, create it
        if (listAdapter == null) {

            listAdapter = new VenueAdapter(getContext(), beans, uiHandler);

            // Animation follows shouldAnimate, so it is off after any activity result.
            showItems(getView(), beans, listAdapter, null, shouldAnimate());

        } else {

            ((ItemAdapter) listAdapter).clear();
            // addAll is skipped for null, which is the error path.
            if (beans != null) {
                ((ItemAdapter) listAdapter).addAll(beans);
            }
            updateItems(getView(), beans, null, shouldAnimate());

            // Refresh the data
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stop listening to the location manager
        if (locationManager.hasListener(this)) {
            // Removal happens only when this fragment is registered, which is only while distance
            // sorting is selected.
            locationManager.removeListener(this);
        }

        // The loader stops calling back into this fragment and the field is cleared; onCreateView
        // makes a new loader.
        dataLoader.removeListener(this);
        dataLoader = null;

    }

    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent intent) {
        // Set before the superclass handles the result, so anything it triggers already sees
        // shouldAnimate return false.
        returnedFromActivity = true;

        super.onActivityResultReceived(requestCode, resultCode, intent);
    }

    @Override
    protected void onDataReady(DataSource dataInstance, View rootView) {
        super.onDataReady(dataInstance, rootView);

        // Hands over the current adapter, which is null right after refresh or a sort change.
        attachLoader(rootView, (DataLoader) dataInstance, listAdapter, true);
    }

    /**
     * Adds rating binding and locale-aware distance labels to ItemAdapter; it reads the fragment's
     * sort order and location manager, so labels follow the fragment's state at bind time.
     */
    private class VenueAdapter extends ItemAdapter {

        public VenueAdapter(Context context, List items, Handler handler) {
            super(context, items, handler);
        }

        @Override
        public void bindView(Context context, View view, int position, int type) {
            super.bindView(context, view, position, type);

            // Get the list item from the items list
            Object listItem = getItem(position);

            // Ratings are bound only when the feature is on, the row view can show a rating and
            // the item is a ListItem.
            if (GOFeatureManager.getInstance(context).isEnabled("object_rating_enabled")
                    && view instanceof RatingItemView && (listItem instanceof ListItem)) {
                RatingItemView ratingItemContainer = (RatingItemView) view;

                // Rateable 1 binds the rating for type 4 and the item id; any other value hides
                // the rating view.
                if (((ListItem) listItem).getInt("Rateable") == 1) {
                    ratingItemContainer.bindRating(4, ((ListItem) listItem).getInt("Id"));
                } else {
                    ratingItemContainer.getRatingView().setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected String getDistanceLabel(ListItem item) {
            // Compared by reference; other orders fall through to the base label.
            if (getCurrentSortOrder() == sortByDistance) {
                Location deviceLocation = locationManager.getLastLocation();
                // Without a last location there is no label.
                if (deviceLocation == null) {
                    return null;
                }

                double venueLatitude = item.getDouble("Latitude");
                double venueLongitude = item.getDouble("Longitude");

                // Location.distanceBetween writes the distance in metres into result[0].
                float[] result = new float[2];
                Location.distanceBetween(deviceLocation.getLatitude(),
                        deviceLocation.getLongitude(),
                        venueLatitude,
                        venueLongitude,
                        result);

                // Truncated to whole metres, so 999.9 m becomes 999 and takes the short-distance
                // branch.
                int distanceFromDevice = (int) result[0];
                // US units are chosen when the current locale's ISO3 country matches that of
                // Locale.US, ignoring case.
                boolean isUnitedStatesLocale = GOLocaleManager.Companion.getCurrentLocale().getISO3Country()
                        .equalsIgnoreCase(Locale.US.getISO3Country());

                // Beyond 50000 m a fixed text is returned with no number in it.
                if (distanceFromDevice > 50000) {
                    if (isUnitedStatesLocale) {
                        return GOTextManager.getInstance(getContext()).getString(51705);
                    } else {
                        return GOTextManager.getInstance(getContext()).getString(51700);
                    }
                } else if (distanceFromDevice > 1000) {
                    // From 1001 to 50000 m: 2500 m gives 2.5 km, or 2.5 × 0.62137 ≈ 1.55 miles
                    // with US units; Locale.US keeps a dot as the decimal separator.
                    if (isUnitedStatesLocale) {
                        // Kilometres to miles
                        return String.format(Locale.US, GOTextManager.getInstance(getContext()).getString(51703),
                                (distanceFromDevice / 1000f) * 0.62137f);
                    } else {
                        return String.format(Locale.US, GOTextManager.getInstance(getContext()).getString(51701), (distanceFromDevice / 1000f));
                    }
                } else {
                    // Up to 1000 m: 800 m gives 800 m, or round(800 × 1.09361) = 875 yards with US
                    // units.
                    if (isUnitedStatesLocale) {
                        // Metres to yards
                        return String.format(Locale.US, GOTextManager.getInstance(getContext()).getString(51704),
                                Math.round(distanceFromDevice * 1.09361f));
                    } else {
                        return String.format(Locale.US, GOTextManager.getInstance(getContext()).getString(51702), distanceFromDevice);
                    }
                }
            }
            return super.getDistanceLabel(item);
        }

        @Override
        public AdapterTypes.AdapterType getAdapterType() {
            return AdapterTypes.AdapterType.Venues;
        }

    }
}
