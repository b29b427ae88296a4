/*
 * Holds its own list of the given items and binds each to a recycled or newly inflated item_row
 * view through bindView, whose distance label hook subclasses override.
 */
package net.pelvevik.androidcolocator.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.greencopper.android.goevent.goframework.widget.RatingItemView;
import com.greencopper.musicmidtown.R;

import net.pelvevik.androidcolocator.model.ListItem;
import net.pelvevik.androidcolocator.types.AdapterTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows of list items: title, subtitle, the distance label when there is one, and a rating view
 * that stays hidden unless a subclass binds it.
 */
public class ItemAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Filled by copying the constructor's list, so later changes to that list do not reach the
     * adapter; a null list leaves it empty.
     */
    private final List<Object> items = new ArrayList<>();

    public ItemAdapter(Context context, List items, Handler handler) {
        this.context = context;
        if (items != null) {
            addAll(items);
        }
    }

    public void clear() {
        items.clear();
    }

    public void addAll(Collection<?> newItems) {
        items.addAll(newItems);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list offers one, so bindView must reset every field a
        // previous row may have set.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
        bindView(context, view, position, getItemViewType(position));
        return view;
    }

    public void bindView(Context context, View view, int position, int type) {
        // Every item must be a ListItem, or this cast throws ClassCastException.
        ListItem item = (ListItem) getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(item.getString("Title"));
        ((TextView) view.findViewById(R.id.subtitle)).setText(item.getString("Subtitle"));
        String distanceLabel = getDistanceLabel(item);
        TextView distanceView = view.findViewById(R.id.distance);
        distanceView.setText(distanceLabel);
        distanceView.setVisibility(distanceLabel == null ? View.GONE : View.VISIBLE);
        // Hides the rating on each bind so a recycled row does not keep a rating a subclass showed
        // for another item.
        if (view instanceof RatingItemView) {
            ((RatingItemView) view).getRatingView().setVisibility(View.GONE);
        }
    }

    protected String getDistanceLabel(ListItem item) {
        return null;
    }

    public AdapterTypes.AdapterType getAdapterType() {
        return null;
    }
}
