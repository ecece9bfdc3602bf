package com.dalbenia.superkids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.superkids.fragment.FeeDueDetailsFragmentNew;
import com.dalbenia.superkids.fragment.FeeTransactionDetailsFragmentNew;

/**
 * Pager for fee details with two tabs: position 0 is due details and every other position is
 * transaction details. A new fragment is created on each request because the state adapter may
 * destroy and recreate pages.
 */
public class FeeDetailsViewPagerAdapter extends FragmentStatePagerAdapter {
	 
    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when FeeDetailsViewPagerAdapter is created
    int NumbOfTabs; // Store the number of tabs, this will also be passed when the FeeDetailsViewPagerAdapter is created
 
    // Build a Constructor and assign the passed Values to appropriate values in the class
    public FeeDetailsViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb) {
        super(fm);
 
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;
 
    }
 
    @Override
    public Fragment getItem(int position) {
        if(position == 0) // if the position is 0 we are returning the First tab
        {
        	FeeDueDetailsFragmentNew tab1 = new FeeDueDetailsFragmentNew();
            return tab1;           
        }
        else  // any other position returns the second tab
        {
        	FeeTransactionDetailsFragmentNew tab2 = new FeeTransactionDetailsFragmentNew();
            return tab2;
        }
    }
    
    //This method returns the title of the tab according to the position.
 
    @Override
    public CharSequence getPageTitle(int position) {	
        // Titles needs at least getCount entries, or this throws ArrayIndexOutOfBoundsException.
        return Titles[position];
    }
    
    // This method returns the Number of tabs for the tabs Strip
    @Override
    public int getCount() {
        // Any count above 2 repeats the transaction tab at each extra position.
        return NumbOfTabs;
    }
}
