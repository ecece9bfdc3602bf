/*
 * Shows the logged-in student's school transport details, read from the local profile database.
 * onActivityCreated takes the user and enrollment IDs from shared preferences and binds the views
 * in setUpIds. Only when the profile query returns rows does it call getProfileData, which queries
 * again and fills the panel. If transport is marked as not availed or no route name is present,
 * the panel is hidden and a centred no-transport message appears instead; each detail field falls
 * back to "NA" when empty.
 */
package com.dalbenia.superkids.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.db.MyClassBoardDB;

public class TransportInfoFragment extends Fragment{
    private Context context;
    private Typeface fontMuseo;
    private static final String TAG = TransportInfoFragment.class.getName();
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    MyClassBoardDB db = null;
    private LinearLayout transportInfoLayout;
    private TextView routeNameTxt,busNumTxt,driverContactTxt,address,driverNameTxt,pickupTimeTxt,dropTimeTxt,pickupDropAddressTxt,noTransportAvailTxt;
    String pikupTimeStr,dropTimeStr,pickupDropAddStr,mUserId,busNumStr,driverContactStr,mStudentEnrollmentID,driverNameStr,transportInfoStr = "",routeNameStr = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transport_info, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity().getApplicationContext();
        // Loads the Museo Sans asset on Jelly Bean and newer, and the Roboto asset on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        else fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // A missing key leaves the ID null, because the field's own null value is passed as the
        // default.
        mUserId = mSharedPref.getString("UseridKey",mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey",mStudentEnrollmentID);

        // The views must be bound before getProfileData runs, since it writes to them.
        setUpIds();

        db = new MyClassBoardDB(context);
        // This cursor is used only to check that a profile row exists and is closed right after;
        // getProfileData opens its own.
        Cursor cursor = db.getProfileDataBasedOnId(mUserId,mStudentEnrollmentID);
        if(cursor.getCount()>0){
            getProfileData();
        }
        cursor.close();
    }

    private void setUpIds() {
        this.transportInfoLayout = (LinearLayout) getView().findViewById(R.id.transport_layout);
        this.routeNameTxt = (TextView) getView().findViewById(R.id.route_name_text);
        this.busNumTxt = (TextView) getView().findViewById(R.id.bus_no_text);
        this.driverContactTxt = (TextView) getView().findViewById(R.id.driver_contact_num);
        this.driverNameTxt = (TextView) getView().findViewById(R.id.driver_name);
        this.pickupDropAddressTxt = (TextView) getView().findViewById(R.id.pickup_drop_address_text);
        this.pickupTimeTxt = (TextView) getView().findViewById(R.id.pickup_time_text);
        this.dropTimeTxt = (TextView) getView().findViewById(R.id.drop_time_text);
        this.noTransportAvailTxt = (TextView) getView().findViewById(R.id.no_transport_availed_txt);
    }

    /**
     * Reads columns by fixed index: 11 is the transport status, 34 the route name, 35 the bus
     * number, 33 the driver name, 32 the driver contact, 36 the pickup/drop address, 37 the pickup
     * time and 38 the drop time. Reordering the table's columns changes what is shown.
     */
    private void getProfileData() {
        Cursor c = db.getProfileDataBasedOnId(mUserId, mStudentEnrollmentID);
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                // Every row writes to the same views, so when the query returns several rows the
                // last one decides what is shown.
                do {
                    transportInfoStr = c.getString(11);
                    routeNameStr = c.getString(34);

                    // Transport counts as availed only if the status is non-null and non-empty, is
                    // not the text "null" and is not "Transport not availed", both compared
                    // ignoring case; e.g. "TRANSPORT NOT AVAILED" hides the panel.
                    if ((transportInfoStr != null) && (transportInfoStr.length() > 0) && (!transportInfoStr.equalsIgnoreCase("null")) && (!transportInfoStr.equalsIgnoreCase("Transport not availed"))) {
                        // A valid status with no usable route name is treated the same as no
                        // transport.
                        if ((routeNameStr != null) && (routeNameStr.length() > 0) && (!routeNameStr.equalsIgnoreCase("null"))) {
                            transportInfoLayout.setVisibility(View.VISIBLE);
                            noTransportAvailTxt.setVisibility(View.GONE);
                            this.routeNameTxt.setText(routeNameStr);

                                // Each detail uses the same test as the status: null, empty or the
                                // text "null" shows "NA".
                                if((c.getString(35) != null) && (c.getString(35).length() > 0) && (!c.getString(35).equalsIgnoreCase("null"))) {
                                    busNumTxt.setText(c.getString(35));
                                }else{
                                    busNumTxt.setText("NA");
                                }

                            if((c.getString(33) != null) && (c.getString(33).length() > 0) && (!c.getString(33).equalsIgnoreCase("null"))) {
                                driverNameTxt.setText(c.getString(33));
                            }else{
                                driverNameTxt.setText("NA");
                            }

                            if((c.getString(32) != null) && (c.getString(32).length() > 0) && (!c.getString(32).equalsIgnoreCase("null"))) {
                                driverContactTxt.setText(c.getString(32));
                            }else{
                                driverContactTxt.setText("NA");
                            }
                            if((c.getString(36) != null) && (c.getString(36).length() > 0) && (!c.getString(36).equalsIgnoreCase("null"))) {
                                pickupDropAddressTxt.setText(c.getString(36));
                            }else{
                                pickupDropAddressTxt.setText("NA");
                            }
                            if((c.getString(37) != null) && (c.getString(37).length() > 0) && (!c.getString(37).equalsIgnoreCase("null"))) {
                                pickupTimeTxt.setText(c.getString(37));
                            }else{
                                pickupTimeTxt.setText("NA");
                            }
                            if((c.getString(38) != null) && (c.getString(38).length() > 0) && (!c.getString(38).equalsIgnoreCase("null"))) {
                                dropTimeTxt.setText(c.getString(38));
                            }else{
                                dropTimeTxt.setText("NA");
                            }
                        } else {
                            transportInfoLayout.setVisibility(View.GONE);
                            noTransportAvailTxt.setVisibility(View.VISIBLE);
                            noTransportAvailTxt.setGravity(Gravity.CENTER);
                        }
                    } else {
                        transportInfoLayout.setVisibility(View.GONE);
                        noTransportAvailTxt.setVisibility(View.VISIBLE);
                        noTransportAvailTxt.setGravity(Gravity.CENTER);
                    }
                } while (c.moveToNext());
            }
        }
        // Only this second cursor is still open here; the one from onActivityCreated was already
        // closed.
        c.close();
    }
}
