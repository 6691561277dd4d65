/*
 * Exercises SettingsActivity under Robolectric: each test acts on the screen's controls and checks
 * what reaches preferences, static app fields, result intents and started activities. Settings
 * persist through PrefsStore and the statics BacktrackitApp.leftHanded and noteLanguage.
 * forgetSettings clears them after every test, so a fresh SettingsActivity reads back only what
 * the same test wrote. Started intents are caught by the activity's shadow instead of launched,
 * then matched by component class or action.
 */
package com.zallatix.backtrackit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.browser.customtabs.CustomTabsIntent;

import com.github.angads25.filepicker.view.FilePickerDialog;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.activities.purchase.PurchaseActivity;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import app.billing.NoteLanguage;
import app.billing.PrefsStore;

/**
 * Settings, opened from the Library tab: each setting is stored and read back, the
 * folder picker and the ignored-folders dialog, and the links, feedback, rate, share, licenses and
 * premium entries.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTest {

    @After
    public void forgetSettings() {
        // commit writes synchronously, so preferences are empty before the next test opens a
        // screen; the statics are reset separately because clearing preferences does not touch
        // them.
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().clear().commit();
        BacktrackitApp.leftHanded = false;
        BacktrackitApp.noteLanguage = NoteLanguage.English;
    }

    static SettingsActivity open() throws Exception {
        // Reaches the screen as a user does, from the Library tab's settings icon, checks the
        // intent targets SettingsActivity, then builds the screen from it.
        Intent intent = LibraryTest.openFromLibrary(R.id.iv_settings);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void settingsAreStoredAndShownAgain() throws Exception {
        SettingsActivity settings = open();
        Spinner naming = settings.findViewById(R.id.note_naming_spinner);
        // Position 1 of the naming spinner is French, as the noteLanguage assertion below
        // confirms.
        naming.setSelection(1);
        ((SwitchCompat) settings.findViewById(R.id.switch_lefthanded)).performClick();
        ((SwitchCompat) settings.findViewById(R.id.switch_autopause)).performClick();
        StartTest.settle(200);

        // note naming changes the names the screens show
        assertEquals(NoteLanguage.French, BacktrackitApp.noteLanguage);
        GuitarChordsActivity chords = Robolectric.buildActivity(GuitarChordsActivity.class).setup().get();
        // A chords screen built afterwards names its first key La, so the language change reaches
        // other screens.
        assertEquals("La", ((Spinner) chords.findViewById(R.id.spinner_key)).getAdapter().getItem(0));
        assertTrue(BacktrackitApp.leftHanded);
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("refreshhomepage", false));

        // A second SettingsActivity starts only from stored values, so French, left-handed and
        // autopause on must all come back.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(1, ((Spinner) again.findViewById(R.id.note_naming_spinner)).getSelectedItemPosition());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_lefthanded)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_autopause)).isChecked());
    }

    @Test
    public void pickedFolderIsListedAndRemovedInTheIgnoredFoldersDialog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Read permission is granted and two real folders are created under the files directory
        // for the picker to mark.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File music = new File(context.getFilesDir(), "Music");
        File podcasts = new File(context.getFilesDir(), "Podcasts");
        music.mkdirs();
        podcasts.mkdirs();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The view-directories row stays hidden while no folder is stored.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_view_directories).getVisibility());

        settings.findViewById(R.id.ll_directories).performClick();
        FilePickerDialog picker = (FilePickerDialog) ShadowDialog.getLatestDialog();
        picker.markFiles(Arrays.asList(music.getPath(), podcasts.getPath()));
        // The select button comes from the picker library's own resources, so its id is looked up
        // by name.
        picker.findViewById(context.getResources().getIdentifier("select", "id", context.getPackageName())).performClick();
        StartTest.settle(100);

        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_view_directories).getVisibility());
        settings.findViewById(R.id.ll_view_directories).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is built through the adapter so its path and delete icon can be used directly.
        View row = list.getAdapter().getView(0, null, list);
        String removed = ((TextView) row.findViewById(R.id.tv_directory)).getText().toString();
        row.findViewById(R.id.iv_delete).performClick();

        // The stored directory value is a JSON array; after the delete it holds one path, not the
        // removed one, and the adapter shrinks to match.
        JSONArray left = new JSONArray(PrefsStore.getInstance(context).getDirectory());
        assertEquals(1, left.length());
        assertFalse(left.toString().contains(removed));
        assertEquals(1, list.getAdapter().getCount());
        dialog.dismiss();
        // Changing ignored folders asks the caller to refresh the song list.
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("refreshsonglist", false));
    }

    @Test
    public void linksFeedbackRateShareLicensesAndPremiumOpenTheirTargets() throws Exception {
        // a browser and a share target on the device
        ComponentName other = new ComponentName("org.example.other", "org.example.other.Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // One activity is registered for VIEW on http and https and for SEND on text/plain, so
        // those implicit intents resolve on the Robolectric device.
        pm.addActivityIfNotPresent(other);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        view.addDataScheme("https");
        pm.addIntentFilterForActivity(other, view);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        pm.addIntentFilterForActivity(other, send);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // entries and expected match by index; entries past the end of expected (policy, terms,
        // the two social pages and the three sites) must be plain VIEW intents.
        int[] entries = {R.id.tv_email, R.id.ll_rate, R.id.ll_share, R.id.ll_license, R.id.ll_premium, R.id.ll_policy,
                R.id.ll_terms_conditions, R.id.ll_facebook, R.id.ll_instagram, R.id.ll_website,
                R.id.tv_fret_zealot_website, R.id.tv_visual_note_website};
        String[] expected = {Intent.ACTION_CHOOSER, Intent.ACTION_VIEW, Intent.ACTION_CHOOSER,
                LicensesActivity.class.getName(), PurchaseActivity.class.getName()};
        Intent licenses = null;
        for (int i = 0; i < entries.length; i++) {
            settings.findViewById(entries[i]).performClick();
            Intent started = shadowOf(settings).getNextStartedActivity();
            // Index 3 is the licenses entry; its intent is kept so the page can be opened after
            // the loop.
            licenses = i == 3 ? started : licenses;
            // Explicit intents are identified by target class and implicit ones, choosers
            // included, by action.
            String target = started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
            // Email and share go through a chooser, rate is a VIEW, and licenses and premium start
            // app screens.
            assertEquals("entry " + i, i < expected.length ? expected[i] : Intent.ACTION_VIEW, target);
            // the web pages of the site and the two devices open in a Custom Tab
            assertEquals("entry " + i, i >= 9, started.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        }
        LicensesActivity page = Robolectric.buildActivity(LicensesActivity.class, licenses).setup().get();
        // The captured licenses intent is opened and must show the Glide license string resource.
        assertEquals(page.getString(R.string.glide_license), ((TextView) page.findViewById(R.id.tv_license_glide)).getText().toString());
    }
}
