package com.dalbenia.superkids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.superkids.fragment.CoscholasticFragment;
import com.dalbenia.superkids.fragment.ScholasticFragment;

/**
 * A FragmentStatePagerAdapter may destroy and recreate pages, so getItem builds a new fragment
 * every time instead of caching one.
 */
public class AssessmentsViewPagerAdapter extends FragmentStatePagerAdapter {

	// This holds all the possible tabs titles
	CharSequence Titles[]; 

	int NumbOfTabs; // This holds how many no. of tabs are to be present

	// --------------Constructor---------Start----------------
	public AssessmentsViewPagerAdapter(FragmentManager fm,
			CharSequence mTitles[], int mNumbOfTabsumb) {
		super(fm);

		this.Titles = mTitles;
		this.NumbOfTabs = mNumbOfTabsumb;

	}

	// --------------Constructor---------End----------------

	// Returns fragment as per the position of tab
	@Override
	public Fragment getItem(int position) {

		// Only position 0 is scholastic. Every other position, up to getCount(), gives a
		// coscholastic page.
		if (position == 0) // if the position is 0 we are returning the
							// ScholasticFragment
		{
			ScholasticFragment tab1 = new ScholasticFragment();
			return tab1;
		} else // any other position returns the CoscholasticFragment
		{
			CoscholasticFragment tab2 = new CoscholasticFragment();
			return tab2;

		}
	}

	// This method returns the title of the tab according to the position of the
	// tab
	@Override
	public CharSequence getPageTitle(int position) {
		// Titles must have at least NumbOfTabs entries, or this throws
		// ArrayIndexOutOfBoundsException.
		return Titles[position];
	}

	// This method return the number of tabs that we have
	@Override
	public int getCount() {
		return NumbOfTabs;
	}
}
