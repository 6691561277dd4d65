/*
 * Shows a scale either on a guitar fretboard or on a two-octave piano, chosen by the ispiano
 * extra, with spinners for key and scale. Each selection change redraws through
 * drawGuitarFretboard or drawPianoKeyboard. Both of these call buildScaleNotes, which computes the
 * note names and also loads the matching Note sequence into the NotePlayer that the play button
 * drives, and onPlayerCompleted re-enables the button after the last note. On guitar, the marked
 * positions are also sent to a connected FretZealot or AlroTro device, whose session follows
 * onStart and onStop. The overlay button asks for draw-over permission when it is missing, then
 * returns the chosen key and scale indices as the result.
 */
package com.zallatix.backtrackit.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.fretzealot.FretZealotManager;
import com.zallatix.backtrackit.fretzealot.FretZealotNoteCommand;
import com.zallatix.backtrackit.ui.CustomSpinner;
import com.zallatix.backtrackit.alrotro.AlroTroManager;

import app.billing.AppDatabase;
import app.billing.PrefsStore;
import app.billing.ToastHelper;
import app.analytics.Analytics;
import app.listeners.InflateSquaresTask;
import app.listeners.ScalePlayClickListener;
import app.parser.table.DisplayUtils;
import app.singing.Note;
import app.singing.NotePlayer;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Single;

public class ScaleActivity extends AppCompatActivity implements NotePlayer.Listener {
	/**
	 * Index into AppDatabase.englishNoteNames and into the key spinner's localized list; both are
	 * read with the same index.
	 */
	public int keyIndex = 0;
	/**
	 * Index into ToastHelper.scaleNames, the scale spinner's items.
	 */
	public int scaleIndex = 0;
	public LinearLayout rootLayout;
	public CustomSpinner scaleSpinner, keySpinner;
	public ImageView playButton;
	public NotePlayer fretboardController;
	/**
	 * Notes last loaded into the player; its last index tells onPlayerCompleted when a run has
	 * finished.
	 */
	public Note[] fretPositions;
	public AlertDialog permissionDialog;
	public boolean isPiano = false;
	public boolean isRightToLeft = false;
	public static final int defaultIndex = 0;
	public boolean fretboardBusy = false;
	public CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Subscription of the newest fretboard drawing, kept so that the next request can dispose it.
	 */
	private Disposable fretboardDraw;
	/**
	 * Localized names in fifths-sequence order, read by the same counter as englishFifthsSequence
	 * in drawGuitarFretboard.
	 */
	public String[] noteNames;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scale);
		DisplayUtils.setStatusBarColor(this, 0);
		try {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {}
		noteNames = AppDatabase.fifthsSequenceFor(BacktrackitApp.noteLanguage);
		isPiano = true;
		rootLayout=findViewById(R.id.root_view);
		isPiano = getIntent().getBooleanExtra("ispiano", false);
		// Left-handed mode reverses the order of the fret columns in drawGuitarFretboard.
		isRightToLeft = PrefsStore.getInstance(this).isLeftHanded();
		fretboardController = new NotePlayer(this, this);
		if(!isPiano) {
			findViewById(R.id.bt_overlay).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without draw-over permission a dialog leads to the settings screen; with it,
					// the indices are returned at once.
					if (!Settings.canDrawOverlays(ScaleActivity.this)) {
						showOverlayPermissionDialog();
					} else {
						returnResult();
					}
				}
			});
		}
		playButton = findViewById(R.id.iv_play);
		playButton.setOnClickListener(new ScalePlayClickListener(this));

		scaleSpinner = findViewById(R.id.spinner1);
		keySpinner = findViewById(R.id.spinner_key);

		ArrayAdapter<String> scaleAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, ToastHelper.scaleNames);
		scaleSpinner.setAdapter(scaleAdapter);
		scaleSpinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		scaleSpinner.setSelection(defaultIndex, false);

		// The localized key names must keep the order of englishNoteNames, because the keyIndex
		// found below selects in this list.
		ArrayAdapter<String> keyAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, AppDatabase.noteNamesFor(BacktrackitApp.noteLanguage));
		keySpinner.setAdapter(keyAdapter);
		keySpinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		keySpinner.setSelection(defaultIndex, false);

		String selectedKey = getIntent().getStringExtra("key");
		if(selectedKey == null) {
			selectedKey = "Amaj";
		}
		// The last three characters are the scale suffix, so "Amaj" becomes "A" and "C#min"
		// becomes "C#"; the extra must be at least three characters long or substring throws.
		selectedKey = selectedKey.substring(0, selectedKey.length() - 3);
		// If no English name matches, keyIndex stays 0 and the spinner stays on its first entry.
		for(int i=0; i< AppDatabase.englishNoteNames.length; i++) {
			if(AppDatabase.englishNoteNames[i].equals(selectedKey)) {
				keyIndex = i;
				keySpinner.setSelection(keyIndex);
				break;
			}
		}

		String selectedScale = getIntent().getStringExtra("scale");
		if(selectedScale == null) {
			selectedScale = "maj";
		}
		// For "min" only the spinner moves to the second scale; nothing is drawn here and
		// scaleIndex is still 0, so drawing is left to the selection listener registered below.
		if(selectedScale.equals("min")) {
			scaleSpinner.setSelection(1);
		}
		else {
			// Any other scale value draws the scale at index 0 for the key found above.
			if(!isPiano)
				drawGuitarFretboard(AppDatabase.englishNoteNames[keyIndex], ToastHelper.scaleNames[scaleIndex]);
			else
				drawPianoKeyboard(AppDatabase.englishNoteNames[keyIndex], ToastHelper.scaleNames[scaleIndex]);
		}

		scaleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Each spinner change stores its own index and redraws with both current indices.
				scaleIndex = pos;
				if(!isPiano)
					drawGuitarFretboard(AppDatabase.englishNoteNames[keyIndex], ToastHelper.scaleNames[scaleIndex]);
				else
					drawPianoKeyboard(AppDatabase.englishNoteNames[keyIndex], ToastHelper.scaleNames[scaleIndex]);
			}

			@Override public void onNothingSelected(AdapterView<?> parent) {}
		});

		keySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				keyIndex = pos;
				if(!isPiano)
					drawGuitarFretboard(AppDatabase.englishNoteNames[keyIndex], ToastHelper.scaleNames[scaleIndex]);
				else
					drawPianoKeyboard(AppDatabase.englishNoteNames[keyIndex], ToastHelper.scaleNames[scaleIndex]);
			}

			@Override public void onNothingSelected(AdapterView<?> parent) {}
		});
		Analytics.logEvent(this, (isPiano? "Open Piano Scale" : "Open Guitar Scale"));
	}

	@Override
	public void onPlaybackStopped(int player) {}

	/**
	 * The player number is a note's position in fretPositions, so only the completion of index
	 * length-1 ends a run; earlier completions change nothing.
	 */
	@Override
	public void onPlayerCompleted(int player) {
		// re-enable the play button once the last note has played
		if (fretPositions != null && player == fretPositions.length - 1) {
			fretboardBusy = false;
			if (playButton != null) {
				playButton.setEnabled(true);
				playButton.setAlpha(1.0f);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Players are stopped before they are released.
		if(fretboardController != null) {
			fretboardController.stopPlayers();
			fretboardController.release();
		}
		// release pending subscriptions while keeping the container usable
		disposables.clear();
	}

	/**
	 * Returns the key followed by one note per interval from noteNames. For example, the key
	 * at index 3 with intervals {2, 4} gives entries 3, 5 and 7. Every index plus interval must
	 * stay inside noteNames. As a side effect it also stops playback, re-enables the play
	 * button and loads the new notes into the player.
	 */
	public final List<String> buildScaleNotes(String key, String scale) {
		List<String> scaleNotes = new ArrayList<>();
		// nsp holds offsets from the key, each added to the key's index in ToastHelper.noteNames,
		// so that array must extend past the key by at least the largest offset.
		int[] nsp = ToastHelper.getScaleIntervals(scale);

		// If key is not in ToastHelper.noteNames, scaleNotes stays empty and scaleNotes.get(0)
		// below throws.
		for(int i=0; i<ToastHelper.noteNames.length; i++) {
			if(ToastHelper.noteNames[i].equals(key)) {
				scaleNotes.add(ToastHelper.noteNames[i]);
				for (int j = 0; j < nsp.length; j++) {
					scaleNotes.add(ToastHelper.noteNames[i + nsp[j]]);
				}
				break;
			}
		}

		playButton.setEnabled(true);
		playButton.setAlpha(1.0f);
		fretboardBusy = false;

		fretboardController.stopPlayers();
		// One slot per scale note plus one for the closing note: with 6 intervals, scaleNotes has
		// 7 entries and notes has 8.
		Note[] notes = new Note[scaleNotes.size() + 1];
		int startOctave = 8;
		Note startingNote = Note.notes[startOctave];
		// Scans Note.notes from index 8 for the first entry named after the first scale note
		// followed by 2, for example "A2" for key A. A name with no match runs off the array and
		// throws, and every index up to startOctave+12 must exist.
		for (; !startingNote.name.equals(scaleNotes.get(0)+2); startingNote = Note.notes[startOctave]) {
			startOctave++;
		}
		notes[0] = Note.notes[startOctave];
		for (int i = 0; i < nsp.length; i++)
			notes[i+1] = Note.notes[startOctave + nsp[i]];
		// first note again, with an extra octave
		notes[notes.length - 1] = Note.notes[startOctave + 12];
		fretPositions = notes;
		fretboardController.setNotes(notes);
		return scaleNotes;
	}

	/**
	 * The fret count follows the connected device: FretZealot gets 14 (after clearing it),
	 * AlroTro 21, and no device 12. Views are inflated off the main thread; the layout is built
	 * on the main thread. The subscription is added to disposables so onDestroy can release it.
	 */
	public void drawGuitarFretboard(final String key, final String scale) {
		final int noOfFrets, noOfStrings;
		noOfStrings = 6;
		if(FretZealotManager.getInstance(this).isConnected()) {
			noOfFrets = 14;
			FretZealotManager.getInstance(this).clear();
		}
		else if(AlroTroManager.getInstance(this).isConnected()) {
			noOfFrets = 21;
		}
		else {
			noOfFrets = 12;
		}

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// InflateSquaresTask must return at least (noOfFrets+1)*6 views; with 12 frets that is 13
		// columns of 6, or 78 views.
		Single.fromCallable(new InflateSquaresTask(noOfFrets, inflater))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new SingleObserver() {
				@Override
				public void onSubscribe(Disposable d) {
					// Only the last requested drawing is shown: a pending older one is dropped.
					if (fretboardDraw != null) fretboardDraw.dispose();
					fretboardDraw = d;
					disposables.add(d);
				}
				
				@Override
				public void onSuccess(Object object) {
					List<View> viewCache = (List<View>) object;
					
					// buildScaleNotes runs here, on the main thread, because it also changes the
					// play button and the player.
					List<String> scaleNotes = buildScaleNotes(key, scale);

					FretZealotNoteCommand command;
					ArrayList<FretZealotNoteCommand> notesList = new ArrayList<>();

					// counter equals fret*6 + string; for example, fret 2, string 3 gives 15. It
					// indexes viewCache, englishFifthsSequence and noteNames together, so all
					// three need an entry for each square.
					int counter = 0;
					Drawable rounRedTextView = ContextCompat.getDrawable(ScaleActivity.this, R.drawable.rounded_red_textview);
					rootLayout.removeAllViewsInLayout();

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

					for(int fret=0; fret<=noOfFrets; fret++) {
						LinearLayout fretLayout = new LinearLayout(ScaleActivity.this);
						fretLayout.setOrientation(LinearLayout.VERTICAL);
						fretLayout.setLayoutParams(params);

						for(int string=0; string<noOfStrings; string++) {
							View squareView = viewCache.get(counter);
							squareView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
							TextView noteText = squareView.findViewById(R.id.note);

							// fix the top and bottom line
							if(string == 0) {
								View topline = squareView.findViewById(R.id.ll_top);
								topline.setBackgroundColor(Color.TRANSPARENT);
							}
							else if(string == noOfStrings - 1) {
								View bottomline = squareView.findViewById(R.id.ll_bottom);
								bottomline.setBackgroundColor(Color.TRANSPARENT);
							}
							// The English name decides membership and the root, while the
							// localized noteNames entry at the same counter is only displayed.
							String oneString = AppDatabase.englishFifthsSequence[counter];

							if(scaleNotes.contains(oneString)) {
								command = new FretZealotNoteCommand(fret, string);
								noteText.setText(noteNames[counter]);
								if(noteNames[counter].equals("Соль") || noteNames[counter].equals("Соль#")) {
									// getTextSize is in pixels while setTextSize takes scaled
									// units, so dividing by density converts back before these two
									// names are shrunk to 76%.
									float newSize = (noteText.getTextSize() * 0.76f) / (ScaleActivity.this.getResources().getDisplayMetrics().density);
									noteText.setTextSize(newSize);
								}
								// The root gets the red circle on screen and the red color on the
								// device; other scale notes are gray.
								if(AppDatabase.englishFifthsSequence[counter].equals(key)) {
									noteText.setBackground(rounRedTextView);
									command.setDefaultRedColor();
								}
								else {
									command.setDefaultGrayColor();
								}
								notesList.add(command);
								// At fret 0 the outer lines and the fret line are hidden, whether
								// or not a note is shown there.
								if(fret == 0) {
									squareView.findViewById(R.id.ll_top).setBackgroundColor(Color.TRANSPARENT);
									squareView.findViewById(R.id.ll_bottom).setBackgroundColor(Color.TRANSPARENT);
									squareView.findViewById(R.id.fret_line).setVisibility(View.GONE);
								}
							}
							else {
								noteText.setVisibility(View.INVISIBLE);
								if(fret == 0) {
									squareView.findViewById(R.id.ll_top).setBackgroundColor(Color.TRANSPARENT);
									squareView.findViewById(R.id.ll_bottom).setBackgroundColor(Color.TRANSPARENT);
									squareView.findViewById(R.id.fret_line).setVisibility(View.GONE);
								}
							}
							fretLayout.addView(squareView);
							counter++;
						}

						// Only frets 0 to 12 get a label and are added to rootLayout; higher
						// frets, counted for a connected device, still advance counter and add
						// device commands.
						if (fret < 13) {
							TextView fretNo = new TextView(ScaleActivity.this);
							// Labels mark frets 1, 3, 5, 7, 9 and 12; other columns get an empty
							// label so every column has the same children.
							if (fret == 1 || fret == 3 || fret == 5 || fret == 7 || fret == 9 || fret == 12)
								fretNo.setText("" + fret);
							else
								fretNo.setText("");
							fretNo.setPadding(0, 10, 0, 0);
							fretNo.setTextColor(DisplayUtils.textColor);
							fretNo.setGravity(Gravity.CENTER);
							fretNo.setTypeface(DisplayUtils.typeface);
							fretLayout.addView(fretNo);
							// Inserting each column at the front puts fret 0 on the right.
							if (isRightToLeft)
								rootLayout.addView(fretLayout, 0);
							else
								rootLayout.addView(fretLayout);
						}
					}

					keySpinner.setVisibility(View.VISIBLE);
					scaleSpinner.setVisibility(View.VISIBLE);
					playButton.setVisibility(View.VISIBLE);
					findViewById(R.id.bt_overlay).setVisibility(View.VISIBLE);

					// FretZealot takes precedence over AlroTro, matching the order used to pick
					// the fret count above.
					if(FretZealotManager.getInstance(ScaleActivity.this).isConnected()) {
						FretZealotManager.getInstance(ScaleActivity.this).setNotes(notesList);
					}
					else if(AlroTroManager.getInstance(ScaleActivity.this).isConnected()) {
						AlroTroManager.getInstance(ScaleActivity.this).setNotes(notesList);
					}
				}
				
				@Override
				public void onError(Throwable error) {
					// Inflation failures are only logged; since the old columns are removed only
					// on success, the previous board stays on screen.
					FirebaseCrashlytics.getInstance().log("3ScaleActivity setFretboard background exception");
					FirebaseCrashlytics.getInstance().recordException(error);
				}
			});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 418 is the request code of the dialog's settings intent; the result code is ignored and
		// the permission is checked again, and if it is still missing the dialog is shown again.
		if (requestCode == 418) {
			if (Settings.canDrawOverlays(this)) {
				returnResult();
			}
			else {
				showOverlayPermissionDialog();
			}
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// FretZealot is checked first, so when both devices are connected only its session is
		// resumed; onStop pauses in the same order.
		if(FretZealotManager.getInstance(this).isConnected()) {
			FretZealotManager.getInstance(this).onResume();
		}
		else if(AlroTroManager.getInstance(this).isConnected()) {
			AlroTroManager.getInstance(this).startSession();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(FretZealotManager.getInstance(this).isConnected()) {
			FretZealotManager.getInstance(this).onPause();
		}
		else if(AlroTroManager.getInstance(this).isConnected()) {
			AlroTroManager.getInstance(this).stopSession();
		}
	}

	public final void returnResult() {
		Intent returnIntent = new Intent();
		// The caller receives indices into englishNoteNames and scaleNames, not the names
		// themselves.
		returnIntent.putExtra("keyindex", keyIndex);
		returnIntent.putExtra("scaleindex", scaleIndex);
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}

	/**
	 * Draws 24 keys synchronously. Scale notes are matched by name, so each is marked in both
	 * octaves, and noteNames must use these sharp spellings.
	 */
	public void drawPianoKeyboard(String key, String scale) {
		// Vertical orientation stacks the keyboard above the note line that is added at the end.
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.removeAllViewsInLayout();

		List<String> scaleNotes = buildScaleNotes(key, scale);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		View edgeView;
		String[] sharpNotes = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B", "C", "C#", "D", "D#", "E", "F",
				"F#", "G", "G#", "A", "A#", "B"};
		int arrayLen = sharpNotes.length;
		String thisKey;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		LinearLayout.LayoutParams withoutSharpParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

		LinearLayout twoOctavesLayout = new LinearLayout(this);
		twoOctavesLayout.setOrientation(LinearLayout.HORIZONTAL);
		twoOctavesLayout.setLayoutParams(params);

		// For each note a sharp or a natural key view is added, and a left edge piece goes before
		// the first key. A filler piece follows each E and the first B, and a right edge piece
		// follows the last B.
		for(int i=0; i< arrayLen; i++) {
			if(sharpNotes[i].contains("#"))
				view = inflater.inflate(R.layout.csharp_key, null);
			else
				view = inflater.inflate(R.layout.c_key, null);
			view.setLayoutParams(params);
			if(i == 0) {
				edgeView = inflater.inflate(R.layout.c_key_no_point, null);
				edgeView.setLayoutParams(withoutSharpParams);
				twoOctavesLayout.addView(edgeView);
			}
			thisKey = sharpNotes[i];
			if(scaleNotes.contains(thisKey)) {
				// Only the root gets the red circle; other scale notes keep the layout's default
				// mark.
				if(key.equals(sharpNotes[i])) {
					view.findViewById(R.id.note_mark).setBackground(this.getResources().getDrawable(R.drawable.red_note_circle));
				}
				view.findViewById(R.id.note_mark).setVisibility(View.VISIBLE);
			}
			else {
				view.findViewById(R.id.note_mark).setVisibility(View.INVISIBLE);
			}
			twoOctavesLayout.addView(view);
			if(sharpNotes[i].equals("E") || (sharpNotes[i].equals("B") && i != arrayLen-1)) {
				view = inflater.inflate(R.layout.piano_key_no_sharp, null);
				view.setLayoutParams(params);
				twoOctavesLayout.addView(view);
			}
			else {
				// Other notes stop here, so only the last B reaches the right edge piece.
				if(i != arrayLen-1) continue;

				view = inflater.inflate(R.layout.c_key_no_point_right, null);
				view.setLayoutParams(withoutSharpParams);
				twoOctavesLayout.addView(view);
			}
		}

		// draw bottom side text
		String sideNote = "";
		// Joins the localized scale notes with two spaces, for example "A  B  C#" for three notes,
		// with nothing after the last one.
		for(int i = 0; i< scaleNotes.size(); i++) {
			sideNote += AppDatabase.localizeNote(scaleNotes.get(i), BacktrackitApp.noteLanguage);
			if(i != scaleNotes.size()-1) {
				sideNote += "  ";
			}
		}
		TextView scale_int_notes = new TextView(this);
		scale_int_notes.setText(sideNote);
		scale_int_notes.setTextColor(DisplayUtils.textColor);
		scale_int_notes.setGravity(Gravity.CENTER);
		scale_int_notes.setTypeface(DisplayUtils.typeface);
		scale_int_notes.setTextSize(24);
		scale_int_notes.setPadding(0, (int)ToastHelper.dpToPx(16, this), 0, 0);

		scaleSpinner.setVisibility(View.VISIBLE);
		keySpinner.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.VISIBLE);

		rootLayout.addView(twoOctavesLayout);
		rootLayout.addView(scale_int_notes);
	}

	public final void showOverlayPermissionDialog() {
		// The dialog is built once and reused; later calls only show it when it is hidden.
		if(permissionDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ScaleActivity.this);
			LayoutInflater inflater = getLayoutInflater();
			View dialogLayout = inflater.inflate(R.layout.custom_dialog, null);
			builder.setView(dialogLayout);

			TextView tv_title = dialogLayout.findViewById(R.id.tv_dialog_title);
			tv_title.setText("Permission Needed");

			TextView tv = dialogLayout.findViewById(R.id.tv_dialog_message);
			tv.setText("The Floating Fretboard feature requires the permission to draw over other Apps. Please enable it in the Settings");

			Button bt = dialogLayout.findViewById(R.id.bt_ok);
			bt.setText("Settings");
			bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					permissionDialog.dismiss();
					final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
					// The returning result reaches onActivityResult, which checks the permission
					// again.
					startActivityForResult(intent, 418);
				}
			});

			bt = dialogLayout.findViewById(R.id.bt_cancel);
			bt.setText(getString(R.string.cancel));
			bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					permissionDialog.dismiss();
				}
			});
			// The cancel button is wired but hidden, so the dialog closes through the settings
			// button or by being cancelled.
			bt.setVisibility(View.GONE);

			permissionDialog = builder.create();
			permissionDialog.setCancelable(true);
		}
		try {
			if (permissionDialog != null && !permissionDialog.isShowing()) {
				permissionDialog.show();
			}
		} catch (Exception ignored) {}
	}

}
