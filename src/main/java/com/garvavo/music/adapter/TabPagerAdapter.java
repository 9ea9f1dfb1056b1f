/*
 * Serves seven pages from a list of fragments, where page n is the list's n-th fragment. The list
 * is kept by reference, so it must hold at least seven fragments by the time the pager asks for
 * pages.
 */
package com.garvavo.music.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

	final int pageCount = 7;
	private ArrayList fragments;

	public TabPagerAdapter(FragmentManager fm, ArrayList fragments) 
	{
		super(fm);
		this.fragments = fragments;
	}
 
	/**
	 * getCount always reports the fixed pageCount of 7. The list size is never consulted.
	 */
	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position) {
		android.support.v4.app.Fragment ret = null;
		// Positions 0 to 6 map straight to the same list indices; any other position falls through
		// and returns null. If the list is shorter than the requested index, get throws
		// IndexOutOfBoundsException.
		switch (position) {
		case 0 : ret = (android.support.v4.app.Fragment) this.fragments.get(0); break;
		case 1 : ret = (android.support.v4.app.Fragment) this.fragments.get(1); break;
		case 2 : ret = (android.support.v4.app.Fragment) this.fragments.get(2); break;
		case 3 : ret = (android.support.v4.app.Fragment) this.fragments.get(3); break;
		case 4 : ret = (android.support.v4.app.Fragment) this.fragments.get(4); break;
		case 5 : ret = (android.support.v4.app.Fragment) this.fragments.get(5); break;
		case 6 : ret = (android.support.v4.app.Fragment) this.fragments.get(6); break;
		}
		return ret;
	}
}
