/*
 * Main screen with a navigation drawer whose rows come from two parallel arrays of titles and
 * icons. A row's position is the case number in displayView, which either swaps a fragment into
 * frame_container and sets the toolbar title from the same title array, or starts another
 * activity. Row 0 is the profile header and opens nothing. The toggle links the toolbar icon to
 * the drawer, and FeeDetailsFragment wraps the fee pages in a ViewPager.
 */
package com.dalbenia.superkids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.adapter.FeeDetailsViewPagerAdapter;
import com.dalbenia.superkids.adapter.NavDrawerListAdapter;
import com.dalbenia.superkids.fragment.AcademicFragment;
import com.dalbenia.superkids.fragment.AlertsFragment;
import com.dalbenia.superkids.fragment.AssessmentFragment;
import com.dalbenia.superkids.fragment.AssignmentsFragment;
import com.dalbenia.superkids.fragment.ClassDairyFragment;
import com.dalbenia.superkids.fragment.DemoAttendanceFragment;
import com.dalbenia.superkids.fragment.EventCalenderFragment;
import com.dalbenia.superkids.fragment.HolidaysListFragment;
import com.dalbenia.superkids.fragment.LibraryClassFragment;
import com.dalbenia.superkids.fragment.MessagesFragment;
import com.dalbenia.superkids.fragment.SynopsisFragment;
import com.dalbenia.superkids.fragment.Timetable;
import com.dalbenia.superkids.fragment.TransportInfoFragment;
import com.dalbenia.superkids.model.NavDrawerItem;

import java.util.ArrayList;

/**
 * Main menu: a drawer whose first row is the child's profile header, the content in frame_container.
 */
public class ProfileMenuActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static ProfileMenuActivity mActivityObj;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private TextView actionBarText;

	/**
	 * The index of each title is its drawer position and its displayView case, and it also gives
	 * the toolbar title; both arrays hold 18 entries and must keep the same length and order.
	 */
	private String[] navMenuTitles = { "Profile", "Announcements", "Messages", "Assignments", "Class Diary",
			"Academics", "Attendance", "Timetable", "School Calendar", "Holidays", "Syllabus", "Assessments",
			"Score Sheet", "Fee Details", "Library", "Transport", "Change Password", "About Us" };
	/**
	 * Read with the same index as navMenuTitles in onCreate, so a shorter array would throw there;
	 * the Profile row gets 0 instead of a drawable id.
	 */
	private int[] navMenuIcons = { 0, R.drawable.unread, R.drawable.read_message, R.drawable.asssignment,
			R.drawable.diary, R.drawable.syllabus, R.drawable.event_cal, R.drawable.event_cal, R.drawable.event_cal,
			R.drawable.list_of_holidays, R.drawable.syllabus, R.drawable.asssignment, R.drawable.asssignment,
			R.drawable.cheque_icon, R.drawable.syllabus, R.drawable.noimage, R.drawable.border, R.drawable.border };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_menu);
		mActivityObj = this;

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		actionBarText = (TextView) toolbar.findViewById(R.id.actionBarText);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
		// Registered as a drawer listener so the toolbar icon follows the drawer as it opens and
		// closes.
		mDrawerLayout.addDrawerListener(mDrawerToggle);

		ArrayList<NavDrawerItem> items = new ArrayList<NavDrawerItem>();
		for (int i = 0; i < navMenuTitles.length; i++) {
			items.add(new NavDrawerItem(navMenuTitles[i], navMenuIcons[i]));
		}
		NavDrawerListAdapter adapter = new NavDrawerListAdapter(this, this, items, mDrawerList, mDrawerLayout);
		NavDrawerListAdapter.getProfileData();
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(this);

		// Announcements is loaded only on first creation; after recreation the restored fragment
		// is kept.
		if (savedInstanceState == null) {
			displayView(1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0, the profile header, is ignored, so tapping it neither changes content nor
		// closes the drawer.
		if (position > 0) {
			displayView(position);
		}
	}

	/**
	 * Fragment cases replace the content and set the title; cases 12, 16 and 17 start an activity
	 * and leave both unchanged. A position with no case only closes the drawer. The drawer is
	 * closed in every case.
	 */
	private void displayView(int position) {
		Fragment fragment = null;
		switch (position) {
		case 1:
			fragment = new AlertsFragment();
			break;
		case 2:
			fragment = new MessagesFragment();
			break;
		case 3:
			fragment = new AssignmentsFragment();
			break;
		case 4:
			fragment = new ClassDairyFragment();
			break;
		case 5:
			fragment = new AcademicFragment();
			break;
		case 6:
			fragment = new DemoAttendanceFragment();
			break;
		case 7:
			fragment = new Timetable();
			break;
		case 8:
			fragment = new EventCalenderFragment();
			break;
		case 9:
			fragment = new HolidaysListFragment();
			break;
		case 10:
			fragment = new SynopsisFragment();
			break;
		case 11:
			fragment = new AssessmentFragment();
			break;
		case 12:
			startActivity(new Intent(this, ScoreSheetActivity.class));
			break;
		case 13:
			fragment = new FeeDetailsFragment();
			break;
		case 14:
			fragment = new LibraryClassFragment();
			break;
		case 15:
			fragment = new TransportInfoFragment();
			break;
		case 16:
			startActivity(new Intent(this, ChangePasswordActivity.class));
			break;
		case 17:
			startActivity(new Intent(this, InfoActivity.class));
			break;
		}
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
			// The title comes from the same index, so position 10 shows SynopsisFragment under
			// "Syllabus".
			actionBarText.setText(navMenuTitles[position]);
		}
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after restore so the toggle icon matches whether the drawer is open.
		mDrawerToggle.syncState();
	}

	/** Fee Details: the due and paid tabs of FeeDetailsViewPagerAdapter. */
	public static class FeeDetailsFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The layout's root view must be a ViewPager or this cast fails. The child fragment
			// manager is used because the pages live inside this fragment, and the count 2 matches
			// the two titles.
			ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_fee_details, container, false);
			pager.setAdapter(new FeeDetailsViewPagerAdapter(getChildFragmentManager(),
					new CharSequence[] { "Fees Due", "Fees Paid" }, 2));
			return pager;
		}
	}
}
