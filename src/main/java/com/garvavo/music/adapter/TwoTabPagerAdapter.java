/*
 * Serves two pages from a list of fragments, where pages 0 and 1 are the list's first and second
 * entries.
 */
package com.garvavo.music.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TwoTabPagerAdapter extends FragmentPagerAdapter {

	final int pageCount = 2;
	private ArrayList fragments;

	public TwoTabPagerAdapter(FragmentManager fm, ArrayList fragments) 
	{
		super(fm);
		this.fragments = fragments;
	}
 
	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position) {
		android.support.v4.app.Fragment ret = null;
		// Positions other than 0 and 1 return null, and the list must hold at least two fragments.
		switch (position) {
		case 0 : ret = (android.support.v4.app.Fragment) this.fragments.get(0); break;
		case 1 : ret = (android.support.v4.app.Fragment) this.fragments.get(1); break;
		}
		return ret;
	}
}
