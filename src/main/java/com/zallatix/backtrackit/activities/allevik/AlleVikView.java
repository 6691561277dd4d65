/*
 * Shows a 17-key keyboard bound to the notes C2 to E3 and turns taps into playback, scoring and
 * key colors. The constructor inflates the layout, collects the key views in keyboard order and
 * calls bindKeys, which pairs each view with the note at the same index. onClick plays the tapped
 * note through the activity's player, scores the first non-reference tap on the activity's fields,
 * and colors keys from chosenNote, answerNote and answered, which AlleVikActivity.nextQuestion
 * sets before each question.
 */
package com.zallatix.backtrackit.activities.allevik;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import app.singing.Note;
import app.allevik.ButtonWidthRunnable;
import app.allevik.NotePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlleVikView extends ConstraintLayout implements View.OnClickListener {

	/**
	 * Has no methods. onClick casts the listener to AlleVikActivity, so only that class can be
	 * set here.
	 */
	public interface AnswerListener {
	}

	public AnswerListener listener;

	public View rootView;
	/**
	 * Key views in keyboard order, with white and sharp keys interleaved; index i must line up
	 * with noteValues[i].
	 */
	public List<TextView> noteViews = new ArrayList<TextView>();

	public Note[] noteValues = {
			Note.C2, Note.CSharp2, Note.D2, Note.DSharp2, Note.E2, Note.F2,
			Note.FSharp2, Note.G2, Note.GSharp2, Note.A2, Note.ASharp2,
			Note.B2, Note.C3, Note.CSharp3, Note.D3, Note.DSharp3, Note.E3};

	/**
	 * Filled by bindKeys so that a key can be found and recolored by its note.
	 */
	public Map<Note, TextView> noteViewMap = new HashMap<>();
	public Note chosenNote;
	public Note answerNote;
    /**
     * Guards coloring only; scoring is guarded separately by AlleVikActivity.answered.
     */
    public boolean answered = false;


    public int correctColor;
	public int wrongColor;
	public int referenceColor;

	public Drawable whiteKeyDrawable;
	public Drawable blackKeyDrawable;

	public AlleVikView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			rootView = inflater.inflate(R.layout.layout_ear_training_piano, this, true);
		}

		// The add order follows the keyboard: b1 is C2, bsharp1 is C#2, and so on up to b10 for
		// E3, giving 17 views for the 17 noteValues.
		noteViews.add(rootView.findViewById(R.id.b1));
		noteViews.add(rootView.findViewById(R.id.bsharp1));
		noteViews.add(rootView.findViewById(R.id.b2));
		noteViews.add(rootView.findViewById(R.id.bsharp2));
		noteViews.add(rootView.findViewById(R.id.b3));
		noteViews.add(rootView.findViewById(R.id.b4));
		noteViews.add(rootView.findViewById(R.id.bsharp3));
		noteViews.add(rootView.findViewById(R.id.b5));
		noteViews.add(rootView.findViewById(R.id.bsharp4));
		noteViews.add(rootView.findViewById(R.id.b6));
		noteViews.add(rootView.findViewById(R.id.bsharp5));
		noteViews.add(rootView.findViewById(R.id.b7));
		noteViews.add(rootView.findViewById(R.id.b8));
		noteViews.add(rootView.findViewById(R.id.bsharp6));
		noteViews.add(rootView.findViewById(R.id.b9));
		noteViews.add(rootView.findViewById(R.id.bsharp7));
		noteViews.add(rootView.findViewById(R.id.b10));

		// bind notes to views
		bindKeys();

		// fetch colors
		correctColor = ContextCompat.getColor(context, R.color.correct_color);
		wrongColor = ContextCompat.getColor(context, R.color.wrong_color);
		referenceColor = ContextCompat.getColor(context, R.color.reference_color);

		whiteKeyDrawable = ContextCompat.getDrawable(context, R.drawable.bt_white_piano_key);
		blackKeyDrawable = ContextCompat.getDrawable(context, R.drawable.bt_black_piano_key);
	}

	public final void bindKeys() {
		// Cleared first so that rebinding leaves no entries from an earlier noteValues. The loop
		// reads noteValues[i] for each view, so noteValues needs at least as many entries as
		// noteViews.
		noteViewMap.clear();
		for(int i = 0; i < noteViews.size(); i++) {
			TextView noteView = noteViews.get(i);
			String noteName = noteValues[i].localize(BacktrackitApp.noteLanguage);
			noteView.setText(noteName);
			noteView.setTag(noteValues[i]);
			noteViewMap.put(noteValues[i], noteView);
			noteView.setOnClickListener(this);
		}
	}

	@Override
	public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
		super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

		View noteView = rootView.findViewById(R.id.b1);
		// Posting makes the runnable run on the UI thread after this size change is handled, with
		// the first key passed as its reference view.
		rootView.post(new ButtonWidthRunnable(this, noteView));
	}

	@Override
	public void onClick(View component) {
		Note note = (Note)(component.getTag());

		// play the tapped note and score the answer
		if (listener != null) {
			AlleVikActivity activity = ((AlleVikActivity)listener);
			activity.player.loadNote(note, -1);

			NotePair currentQuestion = activity.currentQuestion;
			if(currentQuestion != null) {
			    // Only the first tap per question is scored; a tap on the reference key, which
			    // plays it again, is not an answer.
			    if (!activity.answered && note != currentQuestion.first) {
                    activity.answered = true;
                    if (note == currentQuestion.second) {
                        activity.correctCount++;
                        activity.correctAnimation.setVisibility(View.VISIBLE);
                        activity.correctAnimation.playAnimation();
                    }

                    activity.scoreTv.setVisibility(View.VISIBLE);
                    activity.scoreTv.setText(activity.correctCount + "/" + activity.exerciseCount);
                }
			}
		}

		// set color accordingly
		if (answerNote != null && chosenNote != null
				&& note != chosenNote && !answered) {
		    answered = true;
			if(note == answerNote) {
				component.setBackgroundColor(correctColor);
			} else {
				component.setBackgroundColor(wrongColor);

				// also set correct answer
				TextView correct = noteViewMap.get(answerNote);
				correct.setBackgroundColor(correctColor);
			}
		}
	}
}
