/*
 * Binds each Artist in the given list to a row inflated from the given layout, showing its name
 * and album count over the default artwork, which is the row's background. Rows come straight from
 * the list, which is held by reference; getItem and getItemId return null and 0 for every
 * position.
 */
package com.garvavo.music.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavo.music.R;
import com.garvavo.music.model.Artist;

import java.util.ArrayList;

public class ArtistListAdapter extends BaseAdapter {
	ArrayList artists;
	int layoutRes;
	private Context context;

	public ArtistListAdapter(Context context, int resource, ArrayList objects) {
		this.context=context;
		this.layoutRes = resource;
		this.artists = objects;
	}

	@Override
	public int getCount() {
		return artists.size();
	}

	@Override
	public Object getItem(int position) {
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
		Artist item = (Artist) this.artists.get(position);
		//Set views
		RelativeLayout rlArtist = (RelativeLayout) row.findViewById(R.id.nuv_rlAritst);
		TextView tvArtistName = (TextView) row.findViewById(R.id.nuv_tvArtistName);
		TextView tvAlbumNum = (TextView) row.findViewById(R.id.nuv_tvAlbumNum);
		// Every row gets the same default artwork background, set again on each bind whether the
		// row is new or reused.
		rlArtist.setBackgroundResource(R.drawable.default_artwork);
		tvArtistName.setText(item.name);
		tvAlbumNum.setText(item.albumCount);
		return row;
	}
}
