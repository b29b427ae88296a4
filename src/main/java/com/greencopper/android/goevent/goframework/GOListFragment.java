/*
 * Base for list screens: onCreateView inflates the list layout and fills the sort bar, defaulting
 * to the first sort order, then onViewCreated passes the subclass's new loader to onDataReady.
 * ScheduleFragment calls attachLoader there, which gives the loader the sort order and may start a
 * load. Load results then go through showItems, which installs the adapter and brings the list in
 * front of the state view. currentSortOrder lives on the fragment, not the view, so a recreated
 * view reuses the last choice.
 */
package com.greencopper.android.goevent.goframework;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.greencopper.android.goevent.goframework.widget.sort.GOSortOrderView;
import com.greencopper.musicmidtown.R;

import net.pelvevik.androidcolocator.data.DataLoader;
import net.pelvevik.androidcolocator.data.DataSource;
import net.pelvevik.androidcolocator.metrics.ViewMetric;

import java.io.Serializable;
import java.util.List;

/**
 * A screen with a list, its state view and its sort bar. Once the view exists, the loader that
 * createDataLoader makes is handed to onDataReady.
 */
public abstract class GOListFragment extends Fragment implements DataLoader.LoaderListener {

    protected BaseAdapter listAdapter;

    protected DataLoader dataLoader;

    private GOSortOrderView.SortOrder currentSortOrder;

    protected abstract GOSortOrderView.SortOrder[] getSortOrders(Context context);

    protected abstract DataLoader createDataLoader(Context context, DataLoader.LoaderListener listener);

    public abstract void refresh();

    public GOSortOrderView.SortOrder getCurrentSortOrder() {
        return currentSortOrder;
    }

    /**
     * The base only remembers the choice; a subclass that wants a reload overrides this and reruns
     * its loader. The sort bar installs its listener only after checking the current order, so
     * this is not called during onCreateView.
     */
    public void onSortOrderChanged(GOSortOrderView.SortOrder sortOrder) {
        currentSortOrder = sortOrder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.list_fragment, container, false);
        GOSortOrderView.SortOrder[] sortOrders = getSortOrders(getLifecycleActivity());
        // getSortOrders must return at least one order, or indexing [0] throws; the first entry is
        // the default.
        if (currentSortOrder == null) {
            currentSortOrder = sortOrders[0];
        }
        ((GOSortOrderView) layout.findViewById(R.id.sort_bar)).setSortOrders(sortOrders, currentSortOrder, this);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so currentSortOrder is already set when attachLoader copies it
        // into the loader; DataLoader.run reads orderBy from it and would fail on null.
        onDataReady(createDataLoader(getLifecycleActivity(), this), view);
    }

    protected void onDataReady(DataSource dataInstance, View rootView) {
    }

    /**
     * Makes the loader this screen's, with the current sort order, and loads it when asked.
     */
    protected void attachLoader(View rootView, DataLoader loader, BaseAdapter adapter, boolean refresh) {
        dataLoader = loader;
        dataLoader.setSortOrder(currentSortOrder);
        if (refresh) {
            refresh();
        }
    }

    /**
     * Shows the items with a new adapter, under the search header, in place of the state view
     * unless there are none.
     */
    protected void showItems(View rootView, List items, BaseAdapter adapter, String emptyText, boolean animate) {
        ListView listView = rootView.findViewById(android.R.id.list);
        // The header is added only on the first call, so repeated loads reuse one header instead
        // of stacking a new one each time.
        if (listView.getHeaderViewsCount() == 0) {
            TextView header = new TextView(getContext());
            header.setText(android.R.string.search_go);
            header.setPadding(24, 24, 24, 24);
            listView.addHeaderView(header);
        }
        listView.setAdapter(adapter);
        // A subclass that implements OnItemClickListener gets row clicks without wiring them
        // itself.
        if (this instanceof AdapterView.OnItemClickListener) {
            listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
        }
        updateItems(rootView, items, emptyText, animate);
    }

    protected void updateItems(View rootView, List items, String emptyText, boolean animate) {
        // With no items the method returns before touching visibility, so the state view stays in
        // front; this is how a failed or empty load shows.
        if (items == null || items.isEmpty()) {
            return;
        }
        View listView = rootView.findViewById(android.R.id.list);
        rootView.findViewById(R.id.stateful_view).setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (animate) {
            listView.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        }
    }

    protected void setScreenTitle(String title) {
        getLifecycleActivity().setTitle(title);
    }

    /**
     * Opens the fragment class with the arguments in place of the given fragment; Back returns.
     */
    protected void startFragment(Fragment fragment, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        // fragment.getId() is the container the fragment sits in, so the new fragment takes its
        // place there; addToBackStack lets Back undo the replace.
        getFragmentManager().beginTransaction()
                .replace(fragment.getId(), Fragment.instantiate(getLifecycleActivity(), fragmentClass.getName(), arguments))
                .addToBackStack(null)
                .commit();
    }

    protected Serializable getTagFormatter() {
        return null;
    }

    public boolean onSearchRequested() {
        return getLifecycleActivity().onSearchRequested();
    }

    public ViewMetric getViewMetric() {
        return null;
    }

    /**
     * The screen metric goes to the log, which stands in for the analytics service.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getViewMetric() != null) {
            Log.i("ViewMetric", getViewMetric().toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Skips super and forwards to the hook, which does nothing unless a subclass overrides it.
        onActivityResultReceived(requestCode, resultCode, data);
    }

    public void onActivityResultReceived(int requestCode, int resultCode, Intent intent) {
    }

    public Activity getLifecycleActivity() {
        // Null while the fragment is not attached, so callers such as setScreenTitle need an
        // attached fragment.
        return getActivity();
    }
}
