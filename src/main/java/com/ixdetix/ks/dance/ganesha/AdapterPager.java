/*
 * Shows one ImageView page for each drawable resource id in mBackgroundArray. The ViewPager sizes
 * itself with getCount and builds each page with instantiateItem, which adds the view and returns
 * it as the page's key. It matches pages to keys with isViewFromObject and detaches them through
 * destroyItem.
 */
package com.ixdetix.ks.dance.ganesha;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AdapterPager extends PagerAdapter {
    private Context mContext;
    int[] mBackgroundArray;

    public AdapterPager(Context context, int[] bgArray) {
        this.mContext = context;
        this.mBackgroundArray = bgArray;
    }

    /**
     * Both casts assume the container is the ViewPager and the object is an ImageView returned by
     * instantiateItem.
     */
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }

    public int getCount() {
        return this.mBackgroundArray.length;
    }

    public int getItem(int position) {
        return this.mBackgroundArray[position];
    }

    /**
     * A fresh ImageView is made on every call; returning the view itself as the key is why
     * isViewFromObject can compare by identity.
     */
    public Object instantiateItem(View container, int position) {
        ImageView imgView = new ImageView(this.mContext);
        imgView.setImageResource(this.mBackgroundArray[position]);
        ((ViewPager) container).addView(imgView);
        return imgView;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == ((ImageView) object);
    }

    public long getItemId(int position) {
        return position;
    }
}
