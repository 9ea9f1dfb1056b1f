/*
 * Binds each OnlineSong in the given list to a row showing its title and artist. It also wires the
 * row's download icon to a DownloadClickListener for that song.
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
import com.garvavo.music.fragment.DownloadFragment;
import com.garvavo.music.model.OnlineSong;

import java.util.ArrayList;

public class DownloadSongAdapter extends ArrayAdapter {
	public ArrayList items=null;
	int layoutRes;
	/**
	 * This field is package-visible so that DownloadClickListener can reach it as adapter.context.
	 */
	Context context;
	DownloadFragment fragment;

	public DownloadSongAdapter(DownloadFragment fragment, Context context, int resource, ArrayList objects){
		super(context, resource, objects);
		this.layoutRes = resource;
		this.context=context;
		this.items=objects;
		this.fragment=fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	View view = convertView;
        if (view == null) {
    		// The context must be an Activity for this cast to succeed.
    		LayoutInflater inflater = ((Activity) context).getLayoutInflater();   		
            view = inflater.inflate(this.layoutRes, parent, false);
        }
		OnlineSong item = (OnlineSong) this.items.get(position);
		//Set views
		TextView tvSongName = (TextView) view.findViewById(R.id.nuv_tvSongName);
		tvSongName.setText(item.getTitle());
		tvSongName.setTag(item.getUrl());
		TextView tvArtist =(TextView)view.findViewById(R.id.nuv_tvArtist);
		tvArtist.setText(item.getArtist());
	    ImageView ivDownload = (ImageView)view.findViewById(R.id.nuv_ivDownload);
	    // A new listener is set on every bind, replacing the one a reused row held, so a click
	    // acts on the song now shown.
	    ivDownload.setOnClickListener(new DownloadClickListener(this, item));    

		return view;
	}	
}
