/*
 * List adapter that shows one row per video file name. Each row gets a date label parsed from the
 * name and a thumbnail of the matching file under Pictures/kingdoms/MYLove_Videos in public
 * external storage. getView inflates a fresh row on each call and builds the thumbnail on the
 * calling thread.
 */
package com.ixdetix.ks.dance.ganesha;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ViewSlideShowAdapter extends BaseAdapter {

	Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Holds file names only, not paths; getCount returns its size and getView joins each name to
	 * the fixed folder.
	 */
	private ArrayList<String> mBooklist;

	

	public ViewSlideShowAdapter(Context context,ArrayList<String> mylist) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mBooklist = mylist;
	}

	/**
	 * Returns null when the file is missing; otherwise the result is the full-screen thumbnail
	 * ThumbnailUtils makes from the path. Above API level 8 a MediaMetadataRetriever frame is
	 * fetched first. Its time argument is in microseconds, so this asks for the next sync frame at
	 * or after ten seconds.
	 */
	public static Bitmap getVideoFrame(File video) {

		if (video.exists()) {
			if (Build.VERSION.SDK_INT > 8) {
				MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
				mediaMetadataRetriever.setDataSource(video.getAbsolutePath());

				mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
				mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

				Bitmap frame = mediaMetadataRetriever.getFrameAtTime(10000000, MediaMetadataRetriever.OPTION_NEXT_SYNC);
				try {
					// release declares IOException, which is printed and otherwise ignored.
					mediaMetadataRetriever.release();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (frame == null) {
					// kind 2: full screen thumbnail
					ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), 2);
				}
			}

			return ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), 2);
		} else {

			return null;
		}
}

	@Override
	public int getCount() {
		return mBooklist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		view = mInflater.inflate(R.layout.adapter_view_animation, null);
		TextView textView = view.findViewById(R.id.textView_filename);
		
		String imgfile = mBooklist.get(position);
		
		// A name like 12345.mp4 yields 12345 milliseconds since the epoch, formatted as month,
		// day, hour, minute and AM/PM. A stem that is not a number throws NumberFormatException,
		// which is caught, so the date and thumbnail are skipped and the row is still returned.
		Long imageTitle = (long) 0;
		try {
			// file names are the creation time in milliseconds
			imageTitle = Long.parseLong(imgfile.substring(0, imgfile.lastIndexOf('.')));
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(imageTitle);
			Date time = cal.getTime();
			SimpleDateFormat sd = new SimpleDateFormat("MMM dd hh:mm aaa");
			String date = sd.format(time);

			textView.setText(date);

			ImageView imageView = view.findViewById(R.id.imageView1);

			Bitmap thumb = getVideoFrame(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +"/kingdoms/MYLove_Videos/"+mBooklist.get(position)));
			imageView.setImageBitmap(thumb);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return view;
	}
}
