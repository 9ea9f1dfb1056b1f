/*
 * Binds each NamedItem in the given list to a row from the given layout, showing its name and
 * keeping its id as the name view's tag. A reused row has both values set again on each bind.
 */
package com.garvavo.music.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvavo.music.R;
import com.garvavo.music.model.NamedItem;

import java.util.ArrayList;

public class NameListAdapter extends ArrayAdapter {
	public ArrayList items=null;
	int layoutRes;
	Context context;

	public NameListAdapter(Context context, int resource, ArrayList objects) {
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
		// Any object in items that is not a NamedItem makes this cast throw.
		NamedItem item = (NamedItem) this.items.get(position);
		//Set views
		TextView tvName = (TextView) view.findViewById(R.id.nuv_tvName);
		tvName.setText(item.name);
		tvName.setTag(item.id);		
		return view;
	}
}
