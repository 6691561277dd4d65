/*
 * Shows the license text for each bundled library in its own TextView, filled from string
 * resources, plus an underlined link that opens a web page. The toolbar's up arrow closes the
 * screen.
 */
package com.zallatix.backtrackit.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zallatix.backtrackit.R;

public class LicensesActivity extends AppCompatActivity {
    public TextView glideLicenseView;
    public TextView retrofitLicenseView;
    public TextView rxAndroidLicenseView;
    public TextView amplitudeLicenseView;
    public TextView eventBusLicenseView;
    public TextView spleeterLicenseView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_licenses);

        glideLicenseView = findViewById(R.id.tv_license_glide);
        retrofitLicenseView = findViewById(R.id.tv_license_retrofit);
        rxAndroidLicenseView = findViewById(R.id.tv_license_rxandroid);
        amplitudeLicenseView = findViewById(R.id.tv_license_amplitude);
        eventBusLicenseView = (TextView) findViewById(R.id.tv_license_eventbus);
        spleeterLicenseView = findViewById(R.id.tv_license_spleeter);

        // The title is set outside the try, while only enabling the up arrow is guarded.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Licenses");
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        glideLicenseView.setText(getString(R.string.glide_license));
        retrofitLicenseView.setText(getString(R.string.retrofit_license));
        rxAndroidLicenseView.setText(getString(R.string.rxandroid_license));
        amplitudeLicenseView.setText(getString(R.string.amplitude_license));
        eventBusLicenseView.setText(getString(R.string.eventbus_license));
        spleeterLicenseView.setText(getString(R.string.spleeter_license));

        TextView tvSite = (TextView) findViewById(R.id.tv_site);
        // The underline flag is ORed in, so the view's existing paint flags are kept.
        tvSite.setPaintFlags(tvSite.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW lets whichever browser the device has handle the page.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://breakfastquay.com/rubberband/"));
                startActivity(browserIntent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes the activity, and super still handles the item afterwards.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
