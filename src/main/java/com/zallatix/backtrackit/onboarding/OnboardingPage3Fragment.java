/*
 * Shows the instrument-choice page and records which single instrument the user picked. The page
 * sizes seven instrument icons to fit the space left on screen and loads each one circle-cropped.
 * Tapping a row is forwarded to that row's checkbox, and one shared click listener unchecks every
 * other box before calling setUserInstrument. setUserInstrument turns the checked box into an int
 * code, saves it through PreferenceHelper and logs it to Amplitude. The checkbox fields are set in
 * onCreateView and compared by identity in setUserInstrument, so that method depends on
 * onCreateView having run first.
 */
package com.zallatix.backtrackit.onboarding;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.AmplitudeLogger;
import com.zallatix.backtrackit.PreferenceHelper;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.data.UserInstrument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnboardingPage3Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.onboarding_page_3,
                container, false);

        //Top image
        ImageView imageViewTop = view.findViewById(R.id.iv_top);
        imageViewTop.getLayoutParams().height = (int)(BacktrackitApp.get().getScreenHeight()/3.5);
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        Glide.with(this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/onboarding_music"))
                .apply(requestOptions)
                .into(imageViewTop);

        ImageView imGuitar = view.findViewById(R.id.iv_guitar);
        ImageView imBass = view.findViewById(R.id.iv_bass);
        ImageView imDrums = view.findViewById(R.id.iv_drums);
        ImageView imPiano = view.findViewById(R.id.iv_piano);
        ImageView imSinger = view.findViewById(R.id.iv_singer);
        ImageView imViolin = view.findViewById(R.id.iv_violin);
        ImageView imOther = view.findViewById(R.id.iv_other);

        // Any exception while sizing the icons is swallowed, and the icons then keep the size set
        // in the layout.
        try {
            // 248 dp of fixed space is taken off the screen height; at density 3 that is 744 px,
            // so a 1920 px screen leaves 1176 px.
            int availableHeight = (int) (BacktrackitApp.get().getScreenHeight() - Utils.convertDpToPixel(248, getContext()));

            // On a screen too short to leave positive space, the resizing is skipped.
            if (availableHeight > 0) {
                // Integer division by 9, so 1176 px gives 130 px square icons.
                int iconSize = availableHeight / 9;

                imGuitar.getLayoutParams().width = iconSize;
                imGuitar.getLayoutParams().height = iconSize;

                imBass.getLayoutParams().width = iconSize;
                imBass.getLayoutParams().height = iconSize;

                imDrums.getLayoutParams().width = iconSize;
                imDrums.getLayoutParams().height = iconSize;

                imPiano.getLayoutParams().width = iconSize;
                imPiano.getLayoutParams().height = iconSize;

                imSinger.getLayoutParams().width = iconSize;
                imSinger.getLayoutParams().height = iconSize;

                imViolin.getLayoutParams().width = iconSize;
                imViolin.getLayoutParams().height = iconSize;

                imOther.getLayoutParams().width = iconSize;
                imOther.getLayoutParams().height = iconSize;
            }
        } catch (Exception e) {
            //no action
        }

        // circleCropTransform crops each instrument picture to a circle that fits its ImageView.
        Glide.with(this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/instrument_guitar"))
                .apply(RequestOptions.circleCropTransform())
                .into(imGuitar);

        Glide.with(this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/instrument_bass"))
                .apply(RequestOptions.circleCropTransform())
                .into(imBass);

        Glide.with(this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/instrument_drums"))
                .apply(RequestOptions.circleCropTransform())
                .into(imDrums);

        Glide.with(this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/instrument_piano"))
                .apply(RequestOptions.circleCropTransform())
                .into(imPiano);

        Glide.with(this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/instrument_singer"))
                .apply(RequestOptions.circleCropTransform())
                .into(imSinger);

        Glide.with(this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/instrument_violin"))
                .apply(RequestOptions.circleCropTransform())
                .into(imViolin);

        Glide.with(this)
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/instrument_other"))
                .apply(RequestOptions.circleCropTransform())
                .into(imOther);

        View llGuitar = view.findViewById(R.id.ll_guitar);
        View llBass = view.findViewById(R.id.ll_bass);
        View llPiano = view.findViewById(R.id.ll_piano);
        View llViolin = view.findViewById(R.id.ll_violin);
        View llDrums = view.findViewById(R.id.ll_drums);
        View llOther = view.findViewById(R.id.ll_other);
        View llSinger = view.findViewById(R.id.ll_singer);

        checkBoxBass = view.findViewById(R.id.checkbox_bass);
        // performClick on a CompoundButton toggles the box and then calls its OnClickListener, so
        // a tap on the row runs the same single-choice logic as a tap on the box. The listener
        // itself is only attached further down, but it is in place by the time a click happens.
        llBass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxBass.performClick();
            }
        });

        checkBoxGuitar = view.findViewById(R.id.checkbox_guitar);
        llGuitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxGuitar.performClick();
            }
        });

        checkBoxPiano = view.findViewById(R.id.checkbox_piano);
        llPiano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxPiano.performClick();
            }
        });

        checkBoxSinger = view.findViewById(R.id.checkbox_singer);
        llSinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxSinger.performClick();
            }
        });

        checkBoxDrums = view.findViewById(R.id.checkbox_drums);
        llDrums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxDrums.performClick();
            }
        });

        checkBoxViolin = view.findViewById(R.id.checkbox_violin);
        llViolin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxViolin.performClick();
            }
        });

        checkBoxOther = view.findViewById(R.id.checkbox_other);
        llOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxOther.performClick();
            }
        });

        // setUserInstrument walks the boxes in this order and stops at the first checked one.
        final List<AppCompatCheckBox> checkBoxes = new ArrayList<>();
        checkBoxes.add(checkBoxBass);
        checkBoxes.add(checkBoxGuitar);
        checkBoxes.add(checkBoxPiano);
        checkBoxes.add(checkBoxSinger);
        checkBoxes.add(checkBoxDrums);
        checkBoxes.add(checkBoxViolin);
        checkBoxes.add(checkBoxOther);

        //Only one instrument can be checked at a time
        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            // By the time this runs, the clicked box has already toggled. Tapping a box that was
            // checked unchecks it and leaves nothing checked, so -1 is then saved.
            @Override
            public void onClick(View buttonClicked) {
                for (CheckBox checkBox : checkBoxes) {
                    if (buttonClicked != checkBox) {
                        // setChecked does not call the OnClickListener, so clearing the other
                        // boxes does not call this listener again.
                        checkBox.setChecked(false);
                    }
                }

                setUserInstrument(checkBoxes);
            }
        };

        for (CheckBox checkBox : checkBoxes) {
            checkBox.setOnClickListener(buttonClickListener);
        }

        return view;
    }

    /**
     * Saves the code of the first checked box, or -1 if none is checked.
     */
    private void setUserInstrument(List<AppCompatCheckBox> checkBoxes) {
        boolean isSet = false;
        for (CheckBox checkBox : checkBoxes) {
            if (!checkBox.isChecked()) {
                continue;
            }

            // No branch matches the Other box, so choosing Other saves 0.
            int userInstrument = 0;

            // Boxes are matched by object identity against the fields, giving guitar 1, bass 2,
            // piano 3, drums 4, violin 5 and singer 6.
            if (checkBox == checkBoxBass) {
                userInstrument = 2;
            } else if (checkBox == checkBoxGuitar) {
                userInstrument = 1;
            } else if (checkBox == checkBoxDrums) {
                userInstrument = 4;
            } else if (checkBox == checkBoxSinger) {
                userInstrument = 6;
            } else if (checkBox == checkBoxViolin) {
                userInstrument = 5;
            } else if (checkBox == checkBoxPiano) {
                userInstrument = 3;
            }

            saveUserInstrument(userInstrument);

            isSet = true;
            // Only one box can be checked, so the first match is the only one and the loop stops
            // there.
            break;
        }

        //Nothing checked
        if (!isSet) {
            saveUserInstrument(-1);
        }

    }

    /**
     * The preference is written before the logging step, so a failure in logging still leaves the
     * choice stored.
     */
    private void saveUserInstrument(int userInstrument) {
        PreferenceHelper.getInstance(getContext()).setUserInstrument(userInstrument);

        try {
            Map<String, String> eventProperties = new HashMap<>();
            // The event carries the string that UserInstrument.getUserInstrument returns for the
            // code, including -1 and 0.
            eventProperties.put("instrument", UserInstrument.getUserInstrument(userInstrument));
            AmplitudeLogger.logEvent(getContext(), "User Instrument Set", eventProperties);
        } catch (Exception e) {
            //no action
        }
    }

    /**
     * These fields are null until onCreateView assigns them.
     */
    AppCompatCheckBox checkBoxBass;
    AppCompatCheckBox checkBoxGuitar;
    AppCompatCheckBox checkBoxViolin;
    AppCompatCheckBox checkBoxPiano;
    AppCompatCheckBox checkBoxSinger;
    AppCompatCheckBox checkBoxDrums;
    AppCompatCheckBox checkBoxOther;
}
