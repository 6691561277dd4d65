package app.singing;

import android.view.View;

import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;

import app.cache.AppUtils;

/**
 * Passes a fixed message to m0, then shows the tutorial named by tutorialName.
 */
public final class TutorialClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    e.g.b.d.a_2.m0(activity, "User clicked on tutorial button for singing exercise");
    AppUtils.showTutorial(activity, tutorialName);
  }

  public TutorialClickListener(SingingExerciseActivity activity, String tutorialName) {
    this.activity = activity;
    this.tutorialName = tutorialName;
  }

  public final SingingExerciseActivity activity;
  public final String tutorialName;
}
