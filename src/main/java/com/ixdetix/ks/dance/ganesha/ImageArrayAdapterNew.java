/*
 * Extends ArrayAdapter so each row inflates the given layout and shows the image at the same index
 * as its entry. Only the row whose position equals selected is checked.
 */
package com.ixdetix.ks.dance.ganesha;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

/**
 * Rows of a list preference's dialog: each entry with its image, the row at selected checked.
 */
public class ImageArrayAdapterNew extends ArrayAdapter<CharSequence> {
    private final int layout;
    private final int[] resourceIds;
    private final int selected;

    public ImageArrayAdapterNew(Context context, int layout, CharSequence[] entries, int[] imageIds, int selected) {
        super(context, layout, entries);
        this.layout = layout;
        this.resourceIds = imageIds;
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Recycled rows are reused as they are. Image, text and check are set on every call, so
        // nothing carries over from the row's earlier position.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ((ImageView) row.findViewById(R.id.image)).setImageResource(resourceIds[position]);
        CheckedTextView checkedTextView = row.findViewById(R.id.check);
        checkedTextView.setText(getItem(position));
        checkedTextView.setChecked(position == selected);
        return row;
    }
}
