/*
 * Binds fee due entries to rows showing the fee type in bold, the due date, and the balance after
 * the rs string resource. A whole balance is printed without a decimal part.
 */
package com.dalbenia.superkids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.model.FeeDueDetailsModelClass;

import java.util.ArrayList;

public class FeeDueDetailsAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public Context mContext;
	ArrayList<FeeDueDetailsModelClass> mFeeDetailsList = new ArrayList<FeeDueDetailsModelClass>();
	Typeface fontMuseo;

	public FeeDueDetailsAdapter(Context contxt,
			ArrayList<FeeDueDetailsModelClass> feeList) {
		mContext = contxt;
		mFeeDetailsList = feeList;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
					"DroidSerif-Regular.ttf");
	}

	@Override
	public int getCount() {
		return mFeeDetailsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mFeeDetailsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	public static class ViewHolder {
		TextView mDueDate, mFeeType, mBalance;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_fee_due_details,
					null);
			holder.mFeeType = (TextView) convertView
					.findViewById(R.id.txv_feetype);
			holder.mDueDate = (TextView) convertView
					.findViewById(R.id.txv_duedate);
			holder.mBalance = (TextView) convertView
					.findViewById(R.id.txv_balance);
			holder.mFeeType.setTypeface(fontMuseo);
			holder.mDueDate.setTypeface(fontMuseo);
			holder.mBalance.setTypeface(fontMuseo);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The balance is held as a string; text that is not a number makes parseDouble throw
		// NumberFormatException.
		double bal = Double.parseDouble(mFeeDetailsList.get(position).getBalance());
		holder.mFeeType.setText(Html.fromHtml("<b>"+mFeeDetailsList.get(position).getFeeType()+"</b>"));
		holder.mDueDate.setText(Html.fromHtml(mFeeDetailsList.get(position).getDueDate() ));
		// Fractional part of the balance: 1500.0 gives 0 and prints "1500", while 1500.5 gives 0.5
		// and prints "1500.5".
		double balancef = bal - (long) bal;
		String amt = "";
		// show whole amounts without a decimal part
		if (balancef != 0) {
			amt = amt + bal;
		} else {
			amt = amt + (long) bal;
		}
		// The label is followed by the rs string resource, a space and amt.
		holder.mBalance.setText(Html.fromHtml("<b>Balance:</b> ")+mContext.getResources().getString(R.string.rs) + " " + amt);
		
		return convertView;
	}

}
