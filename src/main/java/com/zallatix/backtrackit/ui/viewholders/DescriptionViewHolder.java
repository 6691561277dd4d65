/*
 * Shows an optional description and an optional link in a list row. bind shows each text view only
 * when its string is non-null and non-empty, and hides it otherwise. A shown link is underlined,
 * and a tap on it sends the link string to the listener given at construction.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.objects.DescriptionView;

public class DescriptionViewHolder extends DisplayViewHolder {
    private static View createView(LayoutInflater inflater, ViewGroup parent, int layout) {
        return inflater.inflate(layout, parent, false);
    }

    private MainAdapter.OnItemClickListener mOnItemClickListener;

    private TextView mDescriptionTextView;
    private TextView mLinkTextView;

    public DescriptionViewHolder(LayoutInflater inflater, ViewGroup parent,
                                 MainAdapter.OnItemClickListener onItemClickListener) {
        super(createView(inflater, parent, R.layout.description_layout));
        mDescriptionTextView = itemView.findViewById(R.id.tv_description);
        mLinkTextView = itemView.findViewById(R.id.tv_link);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void bind(Object data) {
        final DescriptionView descriptionView = (DescriptionView) data;

        // Null and empty strings both hide the view; the hide is needed because a recycled holder
        // would otherwise still show the previous row's text.
        if (descriptionView.description != null && !descriptionView.description.isEmpty()) {
            mDescriptionTextView.setText(descriptionView.description);
            mDescriptionTextView.setVisibility(View.VISIBLE);
        } else {
            mDescriptionTextView.setVisibility(View.GONE);
        }

        if (descriptionView.link != null && !descriptionView.link.isEmpty()) {
            mLinkTextView.setText(descriptionView.link);
            mLinkTextView.setVisibility(View.VISIBLE);
            // OR-ing the flag keeps the view's other paint flags, and setting it again on a later
            // bind changes nothing.
            mLinkTextView.setPaintFlags(mLinkTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mLinkTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check runs at tap time, so a holder built without a listener
                    // ignores taps on the link.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onLinkClicked(descriptionView.link);
                    }
                }
            });
        } else {
            mLinkTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void unbind() {
    }
}
