/*
 * Fills a grid with one rounded image per drawable id and marks the cell at selected_pos with a
 * white border. getCount and getView carry all the data, and getItem and getItemId return fixed
 * placeholders. Cells are inflated only when none is recycled. A holder kept in the view's tag
 * saves the image lookup when a cell is reused.
 */
package com.ixdetix.ks.dance.ganesha;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.makeramen.roundedimageview.RoundedImageView;

public class CustomGridAdapter extends BaseAdapter {
    private final int[] bg_images;
    private Context context;
    LayoutInflater mInflater;
    int selected_pos;

    public class AppViewHolder {
        private RoundedImageView imageView;

        public AppViewHolder() {
        }
    }

    public CustomGridAdapter(Context context, int[] images, int pos) {
        this.bg_images = images;
        this.context = context;
        this.selected_pos = pos;
        this.mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.bg_images.length;
    }

    /**
     * Always null, with getItemId always 0, so only positions identify cells.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        AppViewHolder holder;
        // Inflated with a null parent, so the new cell is not attached here.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.grid_bg_item, null);
            holder = new AppViewHolder();
            holder.imageView = view.findViewById(R.id.grid_item_image);
            view.setTag(holder);
        } else {
            // Relies on the holder set by the inflate branch being in the tag.
            holder = (AppViewHolder) view.getTag();
        }

        holder.imageView.setImageResource(bg_images[position]);

        // Both branches assign a border color, because a reused cell would otherwise keep the
        // white border from an earlier selected position.
        if(position == selected_pos) {
            holder.imageView.setBorderColor(this.context.getColor(R.color.white));

        } else {
            holder.imageView.setBorderColor(this.context.getColor(R.color.transparent));
        }

        return view;
    }
}
