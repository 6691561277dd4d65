package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.SelectedTempoActivity;
import com.zallatix.backtrackit.activities.TemposListActivity;
import com.zallatix.backtrackit.objects.Tempo;

import app.parser.table.DisplayUtils;

import java.util.ArrayList;

public class TempoAdapter extends ArrayAdapter {
    public interface TempoActionListener {
    }

    public ArrayList<Tempo> tempos;
    public LayoutInflater inflater;
    public TempoActionListener tempoListener;

    /**
     * Initializes a new instance of this class
     * @param context The application context used to access resources
     * @param textViewResourceId  The text view id resource of the tempo layout
     * @param tempos The tempos list that will be displayed
     */
    public TempoAdapter(Context context, int textViewResourceId, ArrayList<Tempo> tempos, TempoActionListener tempoListener) {
        // The same list goes to ArrayAdapter and to tempos, and getCount, getItem and getView read
        // tempos.
        super(context, textViewResourceId, tempos);
        this.tempos = tempos;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tempoListener = tempoListener;
    }

    /**
     * Returns the number of tempos in the list
     */
    @Override
    public int getCount() {
        return tempos.size();
    }

    /**
     * Returns the tempo object from the tempos list located at specified position
     */
    @Override
    public Object getItem(int position) {
        return tempos.get(position);
    }

    /**
     * Returns tempo position
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Gets a View that displays the data at the specified position in the data set
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;


        TempoViewHolder holder;

        if (convertView == null) {
            rowView = inflater.inflate(R.layout.tempo_layout, null);
            holder = new TempoViewHolder();
            holder.titleView = (TextView) rowView.findViewById(R.id.tv_tempo_title);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (TempoViewHolder) convertView.getTag();
        }

        final Tempo item = tempos.get(position);


        // Rebound on every call so that a click on a recycled row opens this row's tempo.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempoListener != null) {
                    // The listener must be a TemposListActivity. Any other TempoActionListener
                    // fails this cast.
                    Activity activity = (TemposListActivity) tempoListener;
                    Intent intent = new Intent(activity, SelectedTempoActivity.class);
                    // For example, bpm 120 sends tempo 120 and the title "120 bpm".
                    intent.putExtra("tempo", item.bpm);
                    intent.putExtra("title", item.bpm + " bpm");
                    activity.startActivity(intent);
                }
            }
        });


        // Only a positive bpm sets the text. Zero or a negative value leaves a recycled row's
        // previous title.
        if (item.getBpm() > 0) {
            // For example, 120 gives "120s" with indexOf('s') = 3. The spans cover "120" at double
            // size in the accent colour, and the "s" stays plain.
            String bpmValue = item.getBpm() + "s";
            SpannableString strChangeTitle = new SpannableString( bpmValue );
            strChangeTitle.setSpan(new RelativeSizeSpan(2f), 0, bpmValue.indexOf('s'), 0);
            strChangeTitle.setSpan(new ForegroundColorSpan(DisplayUtils.accentColor), 0, bpmValue.indexOf('s'), 0);
            holder.titleView.setText(strChangeTitle);
        }
        return rowView;
    }

    /**
     * Holds data about a single tempo item from tempos list
     */
    public static class TempoViewHolder {
        public TextView titleView;
    }
}
