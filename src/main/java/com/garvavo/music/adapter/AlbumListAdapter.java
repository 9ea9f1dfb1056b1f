/*
 * Binds each Album in the list handed to the constructor to a list row inflated from the given
 * layout, showing its artwork, name and artist. It counts rows straight from that list, so changes
 * to the list show once the adapter is told of them.
 */
package com.garvavo.music.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavo.music.R;
import com.garvavo.music.Utils;
import com.garvavo.music.model.Album;

import java.util.ArrayList;

public class AlbumListAdapter extends BaseAdapter {
	/**
	 * The list is held by reference, not copied, so adding to it or removing from it changes what
	 * getCount and getView see.
	 */
	ArrayList albums;
	int layoutRes;
	private Context context;

	public AlbumListAdapter(Context context, int resource, ArrayList objects) {
		this.context=context;
		this.layoutRes = resource;
		this.albums = objects;
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor makes this throw NullPointerException.
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		// getView reads albums by position itself, so this method and getItemId carry no data:
		// every row gets no item and id 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	View row = convertView;
        if (row == null) {
    		// The context must be an Activity for this cast to succeed.
    		LayoutInflater inflater = ((Activity) context).getLayoutInflater();   		
            row = inflater.inflate(this.layoutRes, parent, false);
        }
		Album item = (Album) this.albums.get(position);
		//Set views
		TextView tvAlbumName = (TextView) row.findViewById(R.id.nuv_tvAlbumName);
		TextView tvArtist = (TextView) row.findViewById(R.id.nuv_tvArtist);
    	ImageView ivAlbum =(ImageView)row.findViewById(R.id.nuv_ivAlbum);
		// A null or empty artwork path falls back to the bundled default image, clearing a recycled
		// row's image. Otherwise the file is loaded again on every bind.
		if (item.artworkPath == null || item.artworkPath.equals("")) {
			ivAlbum.setImageDrawable(null);
			ivAlbum.setBackgroundResource(R.drawable.default_artwork);
		} else
		    ivAlbum.setImageBitmap(Utils.loadArtwork(context, item.artworkPath));
		tvAlbumName.setText(item.name);
		tvAlbumName.setTag(item.id);
		tvArtist.setText(item.artist);
		return row;
	}
}
