/*
 * Displays a circle-of-fifths image inside a screen with a toolbar, and logs the page opening to
 * analytics. The image address is built from the media host setting plus "images/" and a file name
 * chosen by the app-wide note language, and Glide then loads it into the ImageView.
 */
package com.zallatix.backtrackit.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import app.billing.NoteLanguage;
import app.listeners.BacktrackitBaseActivity;
import app.analytics.Analytics;

public class CircleOfFifthsActivity extends BacktrackitBaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        setContentView(R.layout.activity_circle_fifths);
        super.onCreate(bundle);
        ImageView imageView = (ImageView) findViewById(R.id.iv_circle);

        // The media host comes from the "backtrackit.media" setting; its default is the app's host.
        String url = System.getProperty("backtrackit.media", "https://media-host.example/") + "images/";
        // French and Russian each have their own image file; any other note language falls back to
        // the default file.
        if (BacktrackitApp.noteLanguage == NoteLanguage.French) {
            url += "circle_of_fifths_french.png";
        } else if (BacktrackitApp.noteLanguage == NoteLanguage.Russian) {
            url += "circle_of_fifths_russian.png";
        } else {
            url += "circle_of_fifths.png";
        }


        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(Uri.parse(url)).into(imageView);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        try {
            // If there is no action bar, the empty catch skips the title and up arrow instead of
            // crashing.
            getSupportActionBar().setTitle("Circle of Fifths");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        Analytics.logEvent(this, "Open Circle of fifths Page");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // A matching item id closes the activity; the superclass still handles the item
        // afterwards.
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
