/*
 * Shows a list of Tempo objects as rows that use tempo_layout, keeping each row's title TextView
 * in a ViewHolder stored as the row's tag. getCount, getItem and getView all read the values field
 * rather than the list given to the superclass, so updateValues changes what is shown. Tapping a
 * row passes its Tempo to the optional TempoClickListener.
 */
package com.zallatix.backtrackit.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Tempo;
import com.zallatix.backtrackit.ui.ResourceUtils;

import java.util.ArrayList;

public class TempoListAdapter extends ArrayAdapter<Tempo> {

    private Context context;
    private ArrayList<Tempo> values;
    LayoutInflater mInflater;
    private TempoClickListener tempoClickListener;

    public TempoListAdapter(Context context, int textViewResourceId, ArrayList<Tempo> values, TempoClickListener tempoClickListener) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tempoClickListener = tempoClickListener;
    }

    /**
     * Swaps the list that getCount, getItem and getView read. No change notification is sent here,
     * so the rows redraw only when the caller asks for it.
     */
    public void updateValues(ArrayList<Tempo> values) {
        this.values = values;
    }

    @Override
    public int getCount() {
        return this.values.size();
    }

    @Override
    public Tempo getItem(int location) {
        return this.values.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a fresh row is inflated and has its title view looked up; a recycled convertView
        // already carries its ViewHolder in the tag read below.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.tempo_layout,null);
            ViewHolder holder = new ViewHolder();

            holder.tv_tempo_title = (TextView) convertView.findViewById(R.id.tv_tempo_title);

            convertView.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final Tempo tempo = values.get(position);

        // The listener is set again on every bind, so a recycled row reports the Tempo at its
        // current position rather than the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tempoClickListener != null) {
                    tempoClickListener.onTempoClicked(tempo);
                }
            }
        });

        // Example: bpm 120 gives "120s" and indexOf('s') is 3, so the double size and main text
        // colour apply to "120" and the "s" stays at normal size.
        if (tempo.getBpm() > 0) {
            String bpmText = tempo.getBpm() + "s";
            SpannableString spannableBpm= new SpannableString(bpmText);
            spannableBpm.setSpan(new RelativeSizeSpan(2f), 0,bpmText.indexOf('s'), 0);
            spannableBpm.setSpan(new ForegroundColorSpan(ResourceUtils.sMainTextColor), 0,bpmText.indexOf('s'), 0);
            holder.tv_tempo_title.setText(spannableBpm);
        }

        return convertView;
    }

    public interface TempoClickListener {
        void onTempoClicked(Tempo tempo);
    }

    static class ViewHolder {
        TextView tv_tempo_title;
    }
}
