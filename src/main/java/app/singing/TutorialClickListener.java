package app.singing;

import android.view.View;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

import app.cache.AppUtils;
import app.analytics.Analytics;

/**
 * Logs a fixed event, then opens the tutorial link tutorialName.
 */
public final class TutorialClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    // The event is logged before the tab is opened, so it is recorded even if opening the link
    // fails.
    Analytics.logEvent(activity, "User clicked on tutorial button for singing exercise");
    // tutorialName is passed as the address argument of openUrlInCustomTab.
    AppUtils.openUrlInCustomTab(activity, tutorialName);
  }

  public TutorialClickListener(SingingExerciseActivity activity, String tutorialName) {
    this.activity = activity;
    this.tutorialName = tutorialName;
  }

  public final SingingExerciseActivity activity;
  /**
   * Set once in the constructor and never changed by this listener.
   */
  public final String tutorialName;
}
