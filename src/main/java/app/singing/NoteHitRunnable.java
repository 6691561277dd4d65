/*
 * Scores one detected pitch on the UI thread against the exercise's current target note. A pitch
 * within a tolerance that grows with frequency hides the current marker and adds one step to that
 * note's progress bar. A full bar advances currentIndex, and passing the last note rates the
 * exercise, adds the stars to the award count, turns 100 awards into a trophy, saves both counts
 * and plays the result animations. A miss outside the user's vocal range counts against the
 * rating, and a valid pitch that is not a hit moves the pitch indicator.
 */
package app.singing;

import android.view.View;

import com.zallatix.backtrackit.singingexercises.IconRoundCornerProgressBar;
import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

import app.billing.PrefsStore;

public final class NoteHitRunnable implements Runnable {
  @Override
  public final void run() {
    SingingExerciseActivity activity = this.activity;
    float pitch = this.pitch;
    int current = activity.currentIndex;
    // currentIndex is checked against both the marker and note arrays, so an out-of-range index
    // does nothing.
    if (current >= 0) {
      View[] markers = activity.pitchViews;
      if (current < markers.length) {
        Note[] notes = activity.exerciseNotes;
        if (current < notes.length) {
          boolean running = activity.exerciseRunning;
          // A pitch of -1, which TarsosDSP reports when no pitch is found, or a running or
          // resetting exercise only hides the current marker.
          if (!running && !activity.resettingBars && pitch != -1.0F) {
            // Tolerance example: at 250 Hz, a pitch 3.5 Hz off is a hit (above 200 Hz, under 4
            // Hz), while at 150 Hz the same gap misses because only the 3 Hz band applies.
            float abs = Math.abs(pitch - notes[current].frequency);
            Note[] allNotes = Note.notes;
            // Pitches outside the full Note table's range are dropped without counting a miss or
            // moving the indicator.
            if (!(pitch < allNotes[0].frequency) && !(pitch > allNotes[allNotes.length - 1].frequency)) {
              // Check if the user hit the note within a certain tolerance
              if (abs < 3.0F || pitch > 200.0F && abs < 4.0F || pitch > 300.0F && abs < 5.0F
                  || pitch > 400.0F && abs < 6.0F || pitch > 500.0F && abs < 6.0F
                  || pitch > 600.0F && abs < 8.0F || pitch > 700.0F && abs < 10.0F
                  || pitch > 800.0F && abs < 18.0F) {
                activity.pitchViews[activity.currentIndex].setVisibility(View.GONE);
                IconRoundCornerProgressBar[] bars = activity.progressBars;
                int barIndex = activity.currentIndex;
                bars[barIndex].setProgress(bars[barIndex].getProgress() + 1.0F);
                if (activity.progressBars[activity.currentIndex].getProgress()
                    == activity.progressBars[activity.currentIndex].getMax()) {
                  // currentIndex moves past the finished note; when it equals the note count, the
                  // exercise is complete.
                  int next = ++activity.currentIndex;
                  Note[] exerciseNotes = activity.exerciseNotes;
                  if (next == exerciseNotes.length) {
                    // Fewer off-pitch samples give a better rating
                    int misses = activity.correctCount;
                    // Under 10 misses gives 5 stars, and so does under 20 for a three-note
                    // exercise or under 40 for a four-note one. Otherwise, under 30 gives 4 stars
                    // and more gives 3: a five-note run with 25 misses scores 4, and a three-note
                    // run with 15 scores 5.
                    int stars = 4;
                    String message;
                    if (misses >= 10 && (misses >= 20 || exerciseNotes.length != 3)
                        && (misses >= 40 || exerciseNotes.length != 4)) {
                      if (misses < 30) {
                        message = "Nailed it, keep it up!";
                      } else {
                        message = "That was good but you could do better!";
                        stars = 3;
                      }
                    } else {
                      stars = 5;
                      message = "Well done, that was perfect!";
                    }
                    activity.ratingBar.setRating(stars);
                    int awards = activity.awardCount + stars;
                    activity.awardCount = awards;
                    boolean trophyWon;
                    // Example: 98 awards plus 4 stars makes 102, so trophyCount rises by one and 2
                    // awards carry over.
                    if (awards >= 100) {
                      int trophies = ++activity.trophyCount;
                      activity.awardCount = awards % 100;
                      activity.trophyText.setText(String.valueOf(trophies));
                      trophyWon = true;
                    } else {
                      trophyWon = false;
                    }
                    PrefsStore awardStore = PrefsStore.getInstance(activity);
                    int awardCount = activity.awardCount;
                    awardStore.prefs.edit().putInt("awardcount", awardCount).apply();
                    PrefsStore trophyStore = PrefsStore.getInstance(activity);
                    int trophyCount = activity.trophyCount;
                    trophyStore.prefs.edit().putInt("trophycount", trophyCount).apply();
                    // The trophy view is hidden when no trophy is won, so a trophy from an earlier
                    // round does not stay visible.
                    activity.trophyAnimation.setVisibility(trophyWon ? View.VISIBLE : View.GONE);
                    activity.animationText.setText(message);
                    activity.viewAnimation.setVisibility(View.VISIBLE);
                    activity.animationText.setVisibility(View.VISIBLE);
                    activity.animationText.setAlpha(0.0F);
                    activity.animationText.animate().alpha(1.0F).setDuration(800L).setListener(null);
                    activity.ratingBar.setVisibility(View.VISIBLE);
                    activity.ratingBar.setAlpha(0.0F);
                    activity.ratingBar.animate().alpha(1.0F).setDuration(800L).setListener(null);
                    activity.viewAnimation.playAnimation();
                    if (trophyWon) {
                      activity.trophyAnimation.playAnimation();
                    }
                    // The bars reset after 800 ms, the length of the fade-in, and all pending
                    // handler tasks are cleared so that only the new ExerciseResumeRunnable
                    // follows.
                    activity.resetBarsDelayed(800);
                    activity.mainHandler.removeCallbacksAndMessages(null);
                    activity.mainHandler.postDelayed(new ExerciseResumeRunnable(activity), 800L);
                    activity.completedCount++;
                    return;
                  }
                }
                // Any hit returns here, whether or not the note finished, so a hit never counts as
                // a miss or moves the indicator.
                return;
              }
              // A miss counts against the rating only when the pitch lies outside the user's
              // lowest-to-highest range; a miss inside that range only moves the indicator.
              if (pitch > activity.highestNote.frequency || pitch < activity.lowestNote.frequency) {
                activity.correctCount++;
              }
            }
            activity.updatePitchIndicator(pitch);
          } else {
            markers[current].setVisibility(View.GONE);
          }
        }
      }
    }
  }

  public NoteHitRunnable(SingingExerciseActivity activity, float pitch) {
    this.activity = activity;
    this.pitch = pitch;
  }

  public final SingingExerciseActivity activity;
  public final float pitch;
}
