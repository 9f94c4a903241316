/*
 * A list preference whose dialog rows come from ImageArrayAdapterNew. The adapter is given the
 * entry labels, an icon per row and the index of the stored value, so that row can be shown as
 * chosen.
 */
package com.ixdetix.ks.dance.ganesha;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public class PrefSpeed extends ListPreference {
    private int[] resourceIds = null;

    public PrefSpeed(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageListPreference);
        // Three icon slots, each set to the launcher icon.
        resourceIds = new int[3];
        resourceIds[0] = R.mipmap.ic_launcher;
        resourceIds[1] = R.mipmap.ic_launcher;
        resourceIds[2] = R.mipmap.ic_launcher;
        a.recycle();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        SharedPreferences preferences = getSharedPreferences();

        String sDefaultValue = "1";//default value when nothing is stored yet
        String strSelectedSpeed = preferences.getString(getKey(), sDefaultValue);

        // findIndexOfValue gives -1 when the stored value, or the default "1", is not among the
        // entry values.
        int nSelectedItem = findIndexOfValue(strSelectedSpeed);
        ListAdapter adapter = new ImageArrayAdapterNew(getContext(), R.layout.listitem_new, getEntries(), resourceIds, nSelectedItem);
        // Passing this as the listener sends row clicks to the ListPreference itself, which acts
        // as the dialog's click listener.
        builder.setAdapter(adapter, this);
        super.onPrepareDialogBuilder(builder);
    }

}
