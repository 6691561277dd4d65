/*
 * Closes the playlists activity's current dialog when clicked, without saving anything.
 */
package app.listeners;

import android.view.View;

import com.zallatix.backtrackit.activities.PlaylistsActivity;

public class DismissDialogClickListener2 implements View.OnClickListener {
  public final PlaylistsActivity playlistsActivity;

  public DismissDialogClickListener2(PlaylistsActivity playlistsActivity) {
    this.playlistsActivity = playlistsActivity;
  }

  @Override
  public void onClick(View view) {
    playlistsActivity.dialog.dismiss();
  }
}
