/*
 * Shows a full-screen equalizer popup with eight vertical sliders bound to the shared
 * MusicService.eqbands array, plus five stored presets chosen from a spinner. Slider progress is
 * the band value plus 40. Moving a slider writes its band back and pushes all eight values to
 * ZallatixPlayer.setEQValues. Picking a preset loads its bands from PreferenceHelper into
 * MusicService.eqbands and moves the sliders. Save and Set default write the current array under
 * the selected preset's key. The key rule ("eqbands" for the first preset, "eqbands2" to
 * "eqbands5" for the rest) is repeated in onItemSelected, saveCurrentEq and getCurrentEqIndex, and
 * all three must stay in step.
 */
package com.zallatix.backtrackit.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSpinner;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.zallatix.backtrackit.PreferenceHelper;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ZallatixPlayer;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.service.MusicService;

public class EqualizerPopup {

	/**
	 * Builds, wires and shows the popup centered over parent; any exception during setup is
	 * printed and the popup is not shown.
	 */
	public void showEqualizer2(final Context context, ViewGroup parent) {

		try {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// The final true makes the popup focusable, so it can take the back key handled below.
			final PopupWindow downloadPopup = new PopupWindow(
					layoutInflater.inflate(R.layout.equalizer2, parent, false),
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

			// Lets the content view take focus so its key listener receives the back key.
			downloadPopup.getContentView().setFocusableInTouchMode(true);
			downloadPopup.getContentView().setOnKeyListener(
					new View.OnKeyListener() {
						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							// Back closes the popup and returns true to consume the event; other
							// keys return false so they pass on.
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								try {
									downloadPopup.dismiss();
								} catch (Exception e) {
								}
								return true;

							} else {
								return false;
							}
						}
					});

			final VerticalSeekBar seekBarBass1 = (VerticalSeekBar) downloadPopup
					.getContentView().findViewById(R.id.mySeekBar1);

			final VerticalSeekBar seekBarBass2 = (VerticalSeekBar) downloadPopup
					.getContentView().findViewById(R.id.mySeekBar2);

			final VerticalSeekBar seekBarBass3 = (VerticalSeekBar) downloadPopup
					.getContentView().findViewById(R.id.mySeekBar3);

			final VerticalSeekBar seekBarBass4 = (VerticalSeekBar) downloadPopup
					.getContentView().findViewById(R.id.mySeekBar4);

			final VerticalSeekBar seekBarBass5 = (VerticalSeekBar) downloadPopup
					.getContentView().findViewById(R.id.mySeekBar5);
			final VerticalSeekBar seekBarBass6 = (VerticalSeekBar) downloadPopup
					.getContentView().findViewById(R.id.mySeekBar6);
			final VerticalSeekBar seekBarBass7 = (VerticalSeekBar) downloadPopup
					.getContentView().findViewById(R.id.mySeekBar7);
			final VerticalSeekBar seekBarBass8 = (VerticalSeekBar) downloadPopup
					.getContentView().findViewById(R.id.mySeekBar8);

			// Sliders hold band values shifted by 40, so a band of -5 shows as progress 35 and 0
			// shows as 40. These calls run before the listener is attached below, so they neither
			// write back nor call the player.
			seekBarBass1.setProgress(MusicService.eqbands[0] + 40);
			seekBarBass2.setProgress(MusicService.eqbands[1] + 40);
			seekBarBass3.setProgress(MusicService.eqbands[2] + 40);
			seekBarBass4.setProgress(MusicService.eqbands[3] + 40);

			seekBarBass5.setProgress(MusicService.eqbands[4] + 40);
			seekBarBass6.setProgress(MusicService.eqbands[5] + 40);
			seekBarBass7.setProgress(MusicService.eqbands[6] + 40);
			seekBarBass8.setProgress(MusicService.eqbands[7] + 40);

			SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Undoes the 40 shift, so progress 52 becomes band 12; the slider is then
					// matched by identity to pick which of the eight slots to update.
					progress -= 40;
					if (seekBar == seekBarBass1)
						MusicService.eqbands[0] = progress;
					else if (seekBar == seekBarBass2)
						MusicService.eqbands[1] = progress;
					else if (seekBar == seekBarBass3)
						MusicService.eqbands[2] = progress;
					else if (seekBar == seekBarBass4)
						MusicService.eqbands[3] = progress;
					else if (seekBar == seekBarBass5)
						MusicService.eqbands[4] = progress;
					else if (seekBar == seekBarBass6)
						MusicService.eqbands[5] = progress;
					else if (seekBar == seekBarBass7)
						MusicService.eqbands[6] = progress;
					else if (seekBar == seekBarBass8)
						MusicService.eqbands[7] = progress;

					// All eight bands are sent on every change, not just the one that moved.
					ZallatixPlayer.setEQValues(MusicService.eqbands[0],
							MusicService.eqbands[1], MusicService.eqbands[2],
							MusicService.eqbands[3], MusicService.eqbands[4],
							MusicService.eqbands[5], MusicService.eqbands[6],
							MusicService.eqbands[7]);
				}
			};

			// One shared listener serves all eight sliders.
			seekBarBass1.setOnSeekBarChangeListener(change);
			seekBarBass2.setOnSeekBarChangeListener(change);
			seekBarBass3.setOnSeekBarChangeListener(change);
			seekBarBass4.setOnSeekBarChangeListener(change);
			seekBarBass5.setOnSeekBarChangeListener(change);
			seekBarBass6.setOnSeekBarChangeListener(change);
			seekBarBass7.setOnSeekBarChangeListener(change);
			seekBarBass8.setOnSeekBarChangeListener(change);

			final AppCompatSpinner spinner = downloadPopup.getContentView().findViewById(R.id.spinner_eqs);

			downloadPopup.getContentView().findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Stores MusicService.eqbands under the key of the preset selected in the
					// spinner, then toasts its spinner label.
					saveCurrentEq(context, spinner.getSelectedItemPosition(), false);
					String eqName = (String) spinner.getSelectedItem();
					Utils.makeToast(context, eqName + " saved");
				}
			});

			View.OnClickListener onResetClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Progress 40 maps to band 0. Each slider that changes fires the shared
					// listener, which zeroes its band and resends the values to the player. Saved
					// presets stay as they are until Save is pressed.
					seekBarBass1.setProgress(40);
					seekBarBass2.setProgress(40);
					seekBarBass3.setProgress(40);
					seekBarBass4.setProgress(40);
					seekBarBass5.setProgress(40);
					seekBarBass6.setProgress(40);
					seekBarBass7.setProgress(40);
					seekBarBass8.setProgress(40);
				}
			};

			downloadPopup.getContentView().findViewById(R.id.tv_reset).setOnClickListener(onResetClickListener);

			downloadPopup.getContentView().findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					downloadPopup.dismiss();
				}
			});

			downloadPopup.getContentView().findViewById(R.id.tv_set_default).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Same save as above, and it also records this preset's key as the default.
					saveCurrentEq(context, spinner.getSelectedItemPosition(), true);
					String eqName = (String) spinner.getSelectedItem();
					Utils.makeToast(context, eqName + " set as default");
				}
			});

			// Spinner
			String[] spinnerEqItems = new String[] {
					"EQ1",
					"EQ2",
					"EQ3",
					"EQ4",
					"EQ5"
			};

			// Labels must stay in the same order as the key mapping: position 0 is "eqbands", and
			// position n is "eqbands" followed by n+1.
			spinner.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_eq_item, spinnerEqItems));
			spinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
			// Selects the preset matching MusicService.currentEqId before the listener is set;
			// false turns off animation.
			spinner.setSelection(getCurrentEqIndex(), false);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					// Position 0 maps to "eqbands", and position 2 maps to "eqbands3".
					String eqId = "eqbands";

					if (spinner.getSelectedItemPosition() > 0) {
						eqId = "eqbands" + String.valueOf(spinner.getSelectedItemPosition() + 1);
					}

					MusicService.currentEqId = eqId;
					// The array is replaced before the sliders move, so the slider listener writes
					// into the newly loaded bands and not into the previous preset's array.
					MusicService.eqbands = PreferenceHelper.getInstance(context).getEqBands(eqId);

					seekBarBass1.setProgress(MusicService.eqbands[0] + 40);
					seekBarBass2.setProgress(MusicService.eqbands[1] + 40);
					seekBarBass3.setProgress(MusicService.eqbands[2] + 40);
					seekBarBass4.setProgress(MusicService.eqbands[3] + 40);
					seekBarBass5.setProgress(MusicService.eqbands[4] + 40);
					seekBarBass6.setProgress(MusicService.eqbands[5] + 40);
					seekBarBass7.setProgress(MusicService.eqbands[6] + 40);
					seekBarBass8.setProgress(MusicService.eqbands[7] + 40);
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});

			// Shown only after every listener is set.
			downloadPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Persists MusicService.eqbands under the key for eqIndex (0 gives "eqbands", 3 gives
	 * "eqbands4"); with setAsDefault it also stores that key as the default preset id.
	 */
	private void saveCurrentEq(Context context, int eqIndex, boolean setAsDefault) {
		String eqId = "eqbands";

		if (eqIndex > 0) {
			eqId = "eqbands" + String.valueOf(eqIndex + 1);
		}
		PreferenceHelper.getInstance(context).setEqBands(MusicService.eqbands, eqId);

		if (setAsDefault) {
			PreferenceHelper.getInstance(context).setDefaultEqId(eqId);
		}
	}

	/**
	 * Inverse of the key mapping: "eqbands4" returns 3, and "eqbands" or any unmatched id returns
	 * 0.
	 */
	private int getCurrentEqIndex() {
		int result = 0;

		if (MusicService.currentEqId.equals("eqbands2")) {
			result = 1;
		} else if (MusicService.currentEqId.equals("eqbands3")) {
			result = 2;
		} else if (MusicService.currentEqId.equals("eqbands4")) {
			result = 3;
		} else if (MusicService.currentEqId.equals("eqbands5")) {
			result = 4;
		}

		return result;
	}
}
