/*
 * Holds a single SettingsActivity reference and has no behaviour of its own.
 */
package app.listeners;

import com.zallatix.backtrackit.activities.SettingsActivity;

public final class SettingsHolder {

	public final SettingsActivity activity;

	public SettingsHolder(SettingsActivity activity) {
		this.activity = activity;
	}
}
