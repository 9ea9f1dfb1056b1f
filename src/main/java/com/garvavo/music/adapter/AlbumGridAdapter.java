/*
 * Binds each Album in the list handed to the constructor to a grid cell inflated from the given
 * layout, showing its artwork, name and song count. Cells passed back in as convertView are
 * reused, so every field of the cell is set again on each bind.
 */
package com.garvavo.music.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavo.music.R;
import com.garvavo.music.Utils;
import com.garvavo.music.model.Album;

import java.util.ArrayList;

public class AlbumGridAdapter extends ArrayAdapter {
	/**
	 * This is the same list object the ArrayAdapter superclass was given, so getView reads the
	 * same items that the superclass counts.
	 */
	public ArrayList items=null;
	int layoutRes;
	Context context;

	public AlbumGridAdapter(Context context, int resource, ArrayList objects) {
		super(context, resource, objects);
		this.layoutRes = resource;
		this.context=context;
		this.items=objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	View view = convertView;
        if (view == null) {
    		// The context must be an Activity, or this cast throws ClassCastException.
    		LayoutInflater inflater = ((Activity) context).getLayoutInflater();   		
            view = inflater.inflate(this.layoutRes, parent, false);
        }
		// The position must be within items, or ArrayList.get throws.
		Album item = (Album) this.items.get(position);
		ImageView ivAlbumArt = (ImageView) view.findViewById(R.id.nuv_ivAlbumArt);
		// A null or empty artwork path shows the default artwork instead of loading a file; a
		// recycled cell's image is cleared so that another album's art does not stay.
		if (item.artworkPath == null || item.artworkPath.equals("")) {
			ivAlbumArt.setImageDrawable(null);
			ivAlbumArt.setBackgroundResource(R.drawable.default_artwork);
		} else
		    ivAlbumArt.setImageBitmap(Utils.loadArtwork(context, item.artworkPath));
		//Set views
		TextView tvAlbumName = (TextView) view.findViewById(R.id.nuv_tvAlbumName);
		tvAlbumName.setText(item.name);
		tvAlbumName.setTag(item.id);
		TextView tvAlbumNum = (TextView) view.findViewById(R.id.nuv_tvAlbumNum);
		tvAlbumNum.setText(item.songCount);
		return view;
	}
}
