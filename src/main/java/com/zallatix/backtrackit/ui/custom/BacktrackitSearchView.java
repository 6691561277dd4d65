package com.zallatix.backtrackit.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.parser.table.DisplayUtils;

import com.zallatix.backtrackit.R;

public final class BacktrackitSearchView extends SearchView {

    public BacktrackitSearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // get search text view id
        final int id = R.id.search_src_text;

        // set custom text face
        final TextView searchView = findViewById(id);
        // If the layout has no search_src_text view, styling is skipped instead of failing.
        if (searchView != null) {
            searchView.setTypeface(DisplayUtils.typeface);
            // In sp, so the 14 follows the user's font scale.
            searchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }

    }

}
