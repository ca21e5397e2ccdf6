/*
 * A date separator row in the stream. It shows the inherited date label, and for the row marked
 * first it hides the day bar but keeps its space.
 */
package com.brilario.stream.models;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.stream.controller.StreamItemAdapter;

public class StreamDay extends StreamItem {
    /**
     * Set through setFirst. When true, the day bar is made INVISIBLE rather than GONE, so the row
     * keeps its height.
     */
    private boolean first = false;

    public StreamDay(StreamItem item)
    {
        super(item);
    }

    @Override
    public StreamItem init() {
        // Needs no setup, because the date label comes from the inherited item data.
        return this;
    }

    @Override
    public void updateView(StreamItemAdapter.ViewHolder holder) {
        ((DayHolder)holder).tvDay.setText(getDateLabel());
        if (first) {
            ((DayHolder)holder).llDayBar.setVisibility(View.INVISIBLE);
        } else {
            ((DayHolder)holder).llDayBar.setVisibility(View.VISIBLE);
        }
    }

    public static View getView(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stream_rowday, parent, false);
        return v;
    }

    static public class DayHolder extends StreamItemAdapter.ViewHolder {

        TextView tvDay;
        LinearLayout llDayBar;

        public DayHolder(View v) {
            super(v);
            tvDay = (TextView) v.findViewById(R.id.tvNewsDay);
            llDayBar = (LinearLayout) v.findViewById(R.id.llDayBar);
        }
    }

    public boolean isFirst() {
        return first;
    }

    /**
     * Returns this, so the flag can be set in the same expression that creates the item.
     */
    public StreamDay setFirst(boolean first) {
        this.first = first;
        return this;
    }
}
