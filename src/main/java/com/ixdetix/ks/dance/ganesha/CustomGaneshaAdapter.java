/*
 * Fills a list or grid with one cell per drawable id and highlights the cell at selected_pos by
 * swapping the background of its RelativeLayout. getCount and getView carry all the data; getItem
 * and getItemId return fixed placeholders. Each cell is inflated only when no recycled view is
 * offered. A holder stored in the view's tag keeps its two child views, so a reused cell skips the
 * lookups.
 */
package com.ixdetix.ks.dance.ganesha;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;

public class CustomGaneshaAdapter extends BaseAdapter {
    private final int[] bg_images;
    private Context context;
    LayoutInflater mInflater;
    int selected_pos;

    /**
     * Caches the container and image views found in one inflated cell.
     */
    public class AppViewHolder {
        RelativeLayout rltv_bg;
        private RoundedImageView imageView;

        public AppViewHolder() {
        }
    }

    public CustomGaneshaAdapter(Context context, int[] images, int pos) {
        this.bg_images = images;
        this.context = context;
        this.selected_pos = pos;
        this.mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.bg_images.length;
    }

    /**
     * Always null, with getItemId always 0, so callers cannot map a position to an item through
     * these.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        AppViewHolder holder;
        // A null view means the framework has no recycled cell to hand back.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.grid_ganesha_item, null);
            holder = new AppViewHolder();
            holder.rltv_bg = view.findViewById(R.id.rltv_bg);
            holder.imageView = view.findViewById(R.id.grid_item_image);
            view.setTag(holder);
        } else {
            // A reused view must carry the holder set when it was inflated, or the cast fails.
            holder = (AppViewHolder) view.getTag();
        }

        holder.imageView.setImageResource(bg_images[position]);

        // Both branches set a background because a recycled cell keeps its old one. With
        // selected_pos 2, a bordered cell reused at position 5 is reset to the plain drawable.
        if(position == selected_pos) {
            holder.rltv_bg.setBackground(this.context.getDrawable(R.drawable.dialog_white_border));

        } else {
            holder.rltv_bg.setBackground(this.context.getDrawable(R.drawable.dialog_white));
        }

        return view;
    }
}
