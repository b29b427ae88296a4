/*
 * Reads the type and id from its arguments, queries that one row from the type's table and
 * inflates an item_row to show it; the title and subtitle are filled when the asynchronous result
 * arrives.
 */
package net.pelvevik.androidcolocator.detail;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.greencopper.android.goevent.goframework.provider.DataProvider;
import com.greencopper.musicmidtown.R;

import net.pelvevik.androidcolocator.model.ListItem;
import net.pelvevik.androidcolocator.settings.PreferenceKeys;

import java.util.ArrayList;

/**
 * Shows the title and subtitle of the object of type GOEVENT_TYPE and id GOEVENT_ID.
 */
public class DetailFragment extends Fragment implements DataProvider.DataListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments read as 0, so the query then asks for Id 0.
        int type = getArguments().getInt("com.greencopper.android.goevent.extra.GOEVENT_TYPE");
        int id = getArguments().getInt("com.greencopper.android.goevent.extra.GOEVENT_ID");
        DataProvider.getInstance(getActivity()).query(type, "SELECT * FROM " + PreferenceKeys.getPluralName(type) + " WHERE Id = ?",
                new String[]{String.valueOf(id)}, this);
        return inflater.inflate(R.layout.item_row, container, false);
    }

    @Override
    public void onDataLoaded(ArrayList<PreferenceKeys.TypeIdentifier> beans) {
        // The result may come after the view is gone, hence the check; an empty result leaves the
        // row as inflated.
        if (getView() != null && !beans.isEmpty()) {
            ListItem item = (ListItem) beans.get(0);
            ((TextView) getView().findViewById(R.id.title)).setText(item.getString("Title"));
            ((TextView) getView().findViewById(R.id.subtitle)).setText(item.getString("Subtitle"));
        }
    }

    /**
     * A failed query leaves the row unfilled.
     */
    @Override
    public void onDataLoadedWithError() {
    }
}
