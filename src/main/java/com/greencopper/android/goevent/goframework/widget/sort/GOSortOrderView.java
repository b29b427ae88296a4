package com.greencopper.android.goevent.goframework.widget.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.greencopper.android.goevent.goframework.GOListFragment;
import com.greencopper.android.goevent.goframework.manager.GOTextManager;

/**
 * The sort bar: one choice per sort order, labelled by its text.
 */
public class GOSortOrderView extends RadioGroup {

    public static class SortOrder {
        public final int id;
        public final int textId;
        public final String orderBy;

        public SortOrder(int id, int textId, String orderBy) {
            this.id = id;
            this.textId = textId;
            this.orderBy = orderBy;
        }
    }

    public GOSortOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the orders, checks the current one, and hands each later choice to the fragment. The
     * bar shows only when there is a choice to make.
     */
    public void setSortOrders(final SortOrder[] sortOrders, SortOrder current, final GOListFragment fragment) {
        for (SortOrder sortOrder : sortOrders) {
            RadioButton button = new RadioButton(getContext());
            button.setId(sortOrder.id);
            button.setText(GOTextManager.getInstance(getContext()).getString(sortOrder.textId));
            addView(button);
        }
        check(current.id);
        setOnCheckedChangeListener((group, checkedId) -> {
            for (SortOrder sortOrder : sortOrders) {
                if (sortOrder.id == checkedId) {
                    fragment.onSortOrderChanged(sortOrder);
                }
            }
        });
        setVisibility(sortOrders.length > 1 ? VISIBLE : GONE);
    }
}
