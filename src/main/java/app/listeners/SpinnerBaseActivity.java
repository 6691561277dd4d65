/*
 * Abstract base for screens that show a chord set chosen with two spinners, one for chord type and
 * one for key. onCreate binds the views, fills the spinners from shared label and note name
 * tables, and wires both spinners to updateSelection. updateSelection turns the current key and
 * type into a name and a row from TransitionTable and passes them to the subclass's showChordSet.
 * Subclasses supply the spinner item layout and do the drawing.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

import app.billing.AppDatabase;
import app.billing.ToastHelper;
import app.parser.table.DisplayUtils;
import app.parser.table.TransitionTable;

public abstract class SpinnerBaseActivity extends AppCompatActivity {
    public LinearLayout rootLayout;
    public LayoutInflater inflater;
    /**
     * Index of the chosen key from spinnerKey. It indexes englishNoteNames and picks a block of 30
     * rows in rowTable.
     */
    public int selectedGroup;
    /**
     * Index of the chosen chord type from spinner1; it is reduced modulo 30 before use.
     */
    public int selectedPosition = 0;
    public View spinnerContainer;

    public void updateSelection() {
        int group = this.selectedGroup;
        // With group 3 and position 32, position becomes 2 and the row is rowTable[3*30+2], which
        // is rowTable[92]. The name always comes from the English table, whatever note language
        // the key spinner shows.
        int position = this.selectedPosition % 30;
        showChordSet(AppDatabase.englishNoteNames[group], TransitionTable.rowTable[group*30+position]);
    }

    public abstract void showChordSet(String name, int[] rows);

    public abstract int getItemLayout();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DisplayUtils.setStatusBarColor(this, 0);
        this.inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        this.rootLayout = findViewById(R.id.root_view);
        this.spinnerContainer = findViewById(R.id.rl_spinners);
        Spinner spinner = findViewById(R.id.spinner1);
        Spinner spinnerKey = findViewById(R.id.spinner_key);
        ArrayAdapter<CharSequence> adapter1 = new ArrayAdapter<>(
                this,
                getItemLayout(),
                ToastHelper.chordTypeLabels
        );
        spinner.setAdapter(adapter1);
        spinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // The initial selections are set before any listener is attached, so these calls do not
        // reach updateSelection.
        spinner.setSelection(0, false);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(
                this,
                getItemLayout(),
                AppDatabase.noteNamesFor(BacktrackitApp.noteLanguage)
        );
        spinnerKey.setAdapter(adapter2);
        spinnerKey.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        spinnerKey.setSelection(0, false);
        spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override // android.widget.AdapterView.OnItemSelectedListener
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long j) {
                        int pos = position;
                        SpinnerBaseActivity activity = SpinnerBaseActivity.this;
                        activity.selectedPosition = pos;
                        activity.updateSelection();
                    }

                    @Override // android.widget.AdapterView.OnItemSelectedListener
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
        spinnerKey.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override // android.widget.AdapterView.OnItemSelectedListener
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long j) {
                        int pos = position;
                        SpinnerBaseActivity activity = SpinnerBaseActivity.this;
                        activity.selectedGroup = pos;
                        activity.updateSelection();
                    }

                    @Override // android.widget.AdapterView.OnItemSelectedListener
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
        // Initial content before any spinner choice: the name "A" with transitionRow1, passed
        // directly rather than through updateSelection.
        showChordSet("A", TransitionTable.transitionRow1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the screen, and the item is still handed to the parent, whose
        // return value is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
