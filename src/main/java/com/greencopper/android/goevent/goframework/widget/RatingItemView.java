package com.greencopper.android.goevent.goframework.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.greencopper.musicmidtown.R;

import net.pelvevik.androidcolocator.settings.PreferenceKeys;

/**
 * A list row with a rating of its object, stored in the preferences named by
 * PreferenceKeys.getRatingKey().
 */
public class RatingItemView extends LinearLayout {

    public RatingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBar getRatingView() {
        return findViewById(R.id.rating);
    }

    /**
     * Shows the stored rating of the object and stores each change of it.
     */
    public void bindRating(int type, int id) {
        final SharedPreferences preferences = getContext().getSharedPreferences(PreferenceKeys.getRatingKey(), Context.MODE_PRIVATE);
        final String key = type + "_" + id;
        RatingBar ratingView = getRatingView();
        ratingView.setOnRatingBarChangeListener(null);
        ratingView.setRating(preferences.getFloat(key, 0));
        ratingView.setOnRatingBarChangeListener((bar, rating, fromUser) -> preferences.edit().putFloat(key, rating).apply());
        ratingView.setVisibility(View.VISIBLE);
    }
}
