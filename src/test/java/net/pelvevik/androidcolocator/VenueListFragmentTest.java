/*
 * Drives the venue list in a Robolectric-built SearchRecordingActivity running on the stub
 * content. The tests read rows through the list adapter, click rows, sort buttons and the header,
 * and swap in new VenueListFragments with tag arguments, then check titles, order, distances,
 * ratings, navigation, search and metric logging. startApp gives each test a fresh activity and
 * must load content before building it. Every helper that starts work idles the main looper
 * afterwards, because loads and UI updates are queued there and would not yet have run when an
 * assertion reads the screen.
 */
package net.pelvevik.androidcolocator;

import static net.pelvevik.androidcolocator.RunApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.greencopper.android.goevent.goframework.provider.DataProvider;
import com.greencopper.musicmidtown.R;

import net.pelvevik.androidcolocator.detail.DetailFragment;
import net.pelvevik.androidcolocator.fragments.ScheduleFragment;
import net.pelvevik.androidcolocator.fragments.VenueListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VenueListFragmentTest {

    /**
     * Expected rows in the title/subtitle; form that rows() produces, so an expected list is a
     * concatenation of these.
     */
    private static final String ACOUSTIC = "acoustic corner/Food court; ";
    private static final String BLUE_EAST = "Blue Hall/East; ";
    private static final String BLUE_NORTH = "Blue Hall/North; ";
    private static final String ECHAPPEE = "Échappée Tent/Lakeside; ";
    private static final String MAIN = "Main Stage/Park entrance; ";
    /**
     * This name order puts lowercase "acoustic" before "Blue" and "Échappée" before "Main", so the
     * sort ignores case and accents; plain character order would put both of those last.
     */
    private static final String BY_NAME = ACOUSTIC + BLUE_EAST + BLUE_NORTH + ECHAPPEE + MAIN;

    private Activity activity;

    /**
     * The launcher Activity under test; this one records the search it starts.
     */
    public static class SearchRecordingActivity extends MainActivity {
        Bundle searchAppData;

        @Override
        public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
            searchAppData = appSearchData;
        }
    }

    @Before
    public void startApp() throws Exception {
        // Content goes in before the activity is built, so the first venue query already finds
        // rows.
        RunApp.loadContent();
        activity = Robolectric.buildActivity(SearchRecordingActivity.class).setup().get();
        idle();
    }

    private ListView list() {
        return activity.findViewById(android.R.id.list);
    }

    private View row(int position) {
        // Binds a new view for the position with no convertView, so it reflects the adapter's
        // current data whether or not the ListView has laid that row out.
        return list().getAdapter().getView(position, null, list());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Each row after the header as title/subtitle, then /distance when the label shows.
     */
    private String rows() {
        StringBuilder rows = new StringBuilder();
        // Starts at 1 to skip the search header at position 0.
        for (int position = 1; position < list().getAdapter().getCount(); position++) {
            View row = row(position);
            rows.append(text(row, R.id.title)).append('/').append(text(row, R.id.subtitle));
            // The distance is appended only when its label is visible, so name-sorted rows have
            // two parts and distance-sorted rows have three.
            if (row.findViewById(R.id.distance).getVisibility() == View.VISIBLE) {
                rows.append('/').append(text(row, R.id.distance));
            }
            rows.append("; ");
        }
        return rows.toString();
    }

    private void click(int position) {
        // executePendingTransactions applies any fragment replacement the click committed, and
        // only then is the looper idled.
        list().performItemClick(row(position), position, 0);
        activity.getFragmentManager().executePendingTransactions();
        idle();
    }

    private void choose(int sortOrderId) {
        activity.findViewById(sortOrderId).performClick();
        idle();
    }

    private VenueListFragment fragment() {
        // Casts whatever fragment is in the container, so this throws ClassCastException while a
        // detail or schedule fragment is shown.
        return (VenueListFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private String venuesWith(Object... argumentsAndTagIds) {
        Bundle arguments = new Bundle();
        // Arguments come as name, int[] pairs, and each name is appended to the args prefix; an
        // odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < argumentsAndTagIds.length; i += 2) {
            arguments.putIntArray("com.greencopper.android.goevent.goframework.args." + argumentsAndTagIds[i], (int[]) argumentsAndTagIds[i + 1]);
        }
        VenueListFragment fragment = new VenueListFragment();
        fragment.setArguments(arguments);
        // commitNow puts the new fragment in place at once, and idle() then lets its filtered load
        // finish before rows() reads it.
        activity.getFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        idle();
        return rows();
    }

    private String stateText() {
        assertEquals(View.GONE, list().getVisibility());
        return ((TextView) activity.findViewById(R.id.stateful_view)).getText().toString();
    }

    @Test
    public void showsVenuesByNameUnderSearchHeader() {
        assertEquals("Venues", activity.getTitle().toString());
        assertEquals("Search", ((TextView) row(0)).getText().toString());
        assertEquals(BY_NAME, rows());
    }

    @Test
    public void loadErrorGivesEmptyList() {
        // Dropping the table makes the next venue query fail, after which only the header is left.
        DataProvider.getInstance(activity).getWritableDatabase().execSQL("DROP TABLE venues");
        fragment().refresh();
        idle();
        assertEquals("", rows());
    }

    @Test
    public void sortsByDistanceOnceLocatedAndByNameAgainAtOnce() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Distances follow the default locale, as the switch to Locale.US below shows.
        Locale.setDefault(Locale.FRANCE);
        choose(50902);
        // With permission but no fix yet, the distance sort shows this message in place of the
        // list.
        assertEquals("Waiting for your location…", stateText());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(33.78);
        here.setLongitude(-84.38);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(here);
        idle();
        // Rows run from nearest to farthest in metric units, and a venue beyond the cap shows text
        // instead of a number.
        assertEquals("Main Stage/Park entrance/800 m; Échappée Tent/Lakeside/2.5 km; acoustic corner/Food court/5.0 km; "
                + "Blue Hall/East/19.9 km; Blue Hall/North/More than 50 km; ", rows());
        Locale.setDefault(Locale.US);
        // rows() rebinds every row, so the locale change alone switches units: about 800 m reads
        // as 875 yd (800 / 0.9144 ≈ 874.9), and 5.0 km as 3.1 mi.
        assertEquals("Main Stage/Park entrance/875 yd; Échappée Tent/Lakeside/1.6 mi; acoustic corner/Food court/3.1 mi; "
                + "Blue Hall/East/12.4 mi; Blue Hall/North/More than 30 mi; ", rows());

        choose(50903);
        assertEquals(BY_NAME, rows());
    }

    @Test
    public void distanceShowsErrorWithoutPermissionOrVenues() {
        choose(50902);
        // Without the location permission the distance sort fails at once.
        assertEquals("Location unavailable", stateText());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(activity.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Tag 99 is taken to match no venue, so the sort has nothing to measure even with a known
        // location.
        venuesWith("FILTER_TAG_IDS", new int[]{99});
        choose(50902);
        assertEquals("Location unavailable", stateText());
    }

    @Test
    public void tagArgumentsNarrowTheVenuesInOrderOfPrecedence() {
        assertEquals(BLUE_NORTH + ECHAPPEE + MAIN, venuesWith("FILTER_TAG_IDS", new int[]{10, 30}));
        assertEquals(ACOUSTIC + ECHAPPEE + MAIN, venuesWith("EXCLUDE_TAG_IDS", new int[]{20}));
        // With both arguments, the result is the overlap of the two lists above.
        assertEquals(ECHAPPEE + MAIN, venuesWith("EXCLUDE_TAG_IDS", new int[]{20}, "FILTER_TAG_IDS", new int[]{10, 30}));
        assertEquals(MAIN, venuesWith("RESTRICTED_TAG_IDS", new int[]{10, 30}, "EXCLUDE_TAG_IDS", new int[]{30}));
    }

    @Test
    public void rowsOpenDetailOrScheduleAndBackReturns() {
        // Positions count the header, so 4 is Échappée Tent and 5 below is Main Stage.
        click(4);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof DetailFragment);
        assertEquals("Échappée Tent", text(activity.findViewById(R.id.container), R.id.title));

        activity.getFragmentManager().popBackStackImmediate();
        idle();
        assertEquals(BY_NAME, rows());

        click(5);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ScheduleFragment);
        // list() now finds the schedule's list, whose rows rows() reads the same way.
        assertEquals("Zed Quartet/Sat 18:00; Night Band/Sat 21:00; ", rows());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sort_bar).getVisibility());

        activity.getFragmentManager().popBackStackImmediate();
        idle();
        click(1);
        // Position 1, acoustic corner, leads to a screen with no rows, and the sort bar is hidden
        // there.
        assertEquals("", rows());
        assertEquals(View.GONE, activity.findViewById(R.id.sort_bar).getVisibility());
    }

    @Test
    public void headerStartsVenueSearch() {
        click(0);
        // The header's click starts a search whose app-data bundle carries search type 1285.
        assertEquals(1285, ((SearchRecordingActivity) activity).searchAppData.getInt("com.greencopper.android.goevent.extra.SEARCH_TYPE"));
    }

    @Test
    public void rateableRowKeepsItsRatingOthersShowNone() {
        ((RatingBar) row(5).findViewById(R.id.rating)).setRating(4);
        fragment().refresh();
        idle();
        // Each row() call binds a new view, so a rating still shown after refresh was kept outside
        // the view it was set on.
        assertEquals(View.VISIBLE, row(5).findViewById(R.id.rating).getVisibility());
        assertEquals(4, ((RatingBar) row(5).findViewById(R.id.rating)).getRating(), 0);
        assertEquals(View.GONE, row(4).findViewById(R.id.rating).getVisibility());
    }

    @Test
    public void reportsScreenMetricAndSkipsAnimationAfterActivityResult() {
        // The list screen logs its ViewMetric name under the tag ViewMetric when it shows.
        assertTrue(ShadowLog.getLogsForTag("ViewMetric").stream().anyMatch(log -> log.msg.equals("venue_list")));
        fragment().onActivityResult(1, Activity.RESULT_OK, null);
        // Clearing first means only animations started by the refresh below are counted.
        shadowOf(list()).clearAnimations();
        fragment().refresh();
        idle();
        assertTrue(shadowOf(list()).getAnimations().isEmpty());
    }
}
