/*
 * Shows a fixed menu of five academic sections as a list and opens a separate screen for whichever
 * row is tapped. The layout is inflated first. Once the host activity exists, the list is bound to
 * an adapter fed by two parallel arrays of titles and icons. This fragment itself handles the row
 * clicks by position.
 */
package com.dalbenia.superkids.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.activity.ClassDiaryActivity;
import com.dalbenia.superkids.activity.HolidaysListActivity;
import com.dalbenia.superkids.activity.SchoolCalendarActivity;
import com.dalbenia.superkids.activity.SyllabusActivity;
import com.dalbenia.superkids.activity.WorksheetsActivity;
import com.dalbenia.superkids.adapter.AcademicListAdapter;

public class AcademicFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String TAG = AcademicFragment.class.getName();
    private Context context;
    private AcademicListAdapter academicAdapter;
    private ListView list;
    /**
     * Titles and icons are matched by index, and the switch in onItemClick relies on the same
     * order, so reordering one array means reordering the other array and the cases.
     */
    private String[] academicsList = new String[]{
            "Home works", "Worksheets", "School calendar", "Syllabus", "List of Holidays"};

    private int[] academicImages = new int[]{
            R.drawable.diary, R.drawable.asssignment, R.drawable.event_cal, R.drawable.syllabus, R.drawable.list_of_holidays};

    public AcademicFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.academic_list_layout, container, false);
    }

    /**
     * Runs after onCreateView, so getView() already returns the inflated layout that holds
     * mainListView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The application context is kept in a field because onItemClick later builds every launch
        // intent from it.
        context = getActivity().getApplicationContext();

        list = (ListView) getView().findViewById(R.id.mainListView);

        academicAdapter = new AcademicListAdapter(context, academicsList, academicImages);
        list.setAdapter(academicAdapter);
        list.setOnItemClickListener(this);

    }
//1. Class Diary
//2.Worksheets
//3.School Calender
//        4.Syllabus
//5.List of Holidays
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Log.v("In List Item", "clicked");

        // Each case launches one activity with no extras; a position outside 0 to 4 matches no
        // case and nothing starts.
        switch (position) {
            case 0:
                Intent intent = new Intent(context, ClassDiaryActivity.class);
                startActivity(intent);
                break;
            case 1:
                Intent worksheetIntent = new Intent(context, WorksheetsActivity.class);
                startActivity(worksheetIntent);
                break;
            case 2:
                Intent schoolCalendarIntent = new Intent(context, SchoolCalendarActivity.class);
                startActivity(schoolCalendarIntent);
                break;
            case 3:
                Intent syllabusIntent = new Intent(context, SyllabusActivity.class);
                startActivity(syllabusIntent);
                break;
            case 4:
                Intent holidaysIntent = new Intent(context, HolidaysListActivity.class);
                startActivity(holidaysIntent);
                break;
        }
    }
}
