/*
 * Shows one list row per fee payment record, with receipt number, transaction number, paid date,
 * payment mode and amount. The constructor keeps the caller's list and loads one asset typeface
 * for all rows. getView inflates the row layout once, caches its five text views in a ViewHolder
 * tag, and on each call fills them from the record at the given position. The amount string is
 * parsed and shown without a decimal part when it is whole.
 */
package com.dalbenia.superkids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.superkids.R;
import com.dalbenia.superkids.model.FeeTransactionDetailsModelClass;

import java.util.ArrayList;

public class FeeTransactionDetailsAdapter extends BaseAdapter {

    public Context mContext ; 
    public LayoutInflater inflater;
    ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList= new ArrayList<FeeTransactionDetailsModelClass>();
    Typeface fontMuseo;

    public FeeTransactionDetailsAdapter(Context contxt,ArrayList<FeeTransactionDetailsModelClass> feeList) {
        super();
        this.mContext = contxt;
        this.mFeeDetailsList = feeList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Jelly Bean and newer get the first asset font and older platforms the second; the font
        // is chosen once per adapter and shared by every row.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) 
            fontMuseo = Typeface.createFromAsset(contxt.getAssets(),"museo_sans_500.ttf");
        else
            fontMuseo = Typeface.createFromAsset(contxt.getAssets(),"Roboto-Regular.ttf");

    }

    @Override
    public int getCount()
    {
        return mFeeDetailsList.size();
    }

    @Override
    public Object getItem(int position) 
    {
        return mFeeDetailsList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    public static class ViewHolder {
        TextView mReceiptNo;
        TextView mTransactionNo;
        TextView mPaidDate;
        TextView mPaymentMode;
        TextView mAmount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        ViewHolder holder;
        // A null convertView means no row can be recycled, so a new row is inflated and its views
        // are looked up and styled once. A recycled row reuses the holder stored in its tag, with
        // its typefaces already set.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_fee_transaction_details, null);
            holder.mReceiptNo = (TextView) convertView.findViewById(R.id.txv_receiptno);
            holder.mTransactionNo = (TextView) convertView.findViewById(R.id.txv_transactionno);
            holder.mPaidDate = (TextView) convertView.findViewById(R.id.txv_paiddate);
            holder.mPaymentMode = (TextView) convertView.findViewById(R.id.txv_paymentmode);
            holder.mAmount = (TextView) convertView.findViewById(R.id.txv_amount);
            holder.mReceiptNo.setTypeface(fontMuseo);
            holder.mTransactionNo.setTypeface(fontMuseo);
            holder.mPaidDate.setTypeface(fontMuseo);
            holder.mPaymentMode.setTypeface(fontMuseo);
            holder.mAmount.setTypeface(fontMuseo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String balances = "";
        // The paid amount must be numeric text: Double.parseDouble throws on anything else, and
        // the exception escapes getView.
        double balance = Double.parseDouble(mFeeDetailsList.get(position).getPaidAmmount());
        holder.mReceiptNo.setText(Html.fromHtml("<b>Receipt No: " + mFeeDetailsList.get(position).getReceiptNo()+ "</b>"));
        holder.mTransactionNo.setText(Html.fromHtml("<b>Transaction No: " + mFeeDetailsList.get(position).getMcbTransactionID()+ "</b>"));
        holder.mPaidDate.setText(Html.fromHtml(mFeeDetailsList.get(position).getPaidDate()));
        holder.mPaymentMode.setText(Html.fromHtml("<b>Payment Mode: </b> ")+mFeeDetailsList.get(position).getPaymentMode());
        // whole amounts are shown without a decimal part
        double balancef = balance-(long)balance;
        if(balancef!=0)
        {
            balances = balances + balance;
        }
        else
        {
            balances =balances + (long)balance;
        }

        // The amount line is the bold label, then the currency string resource, a space and the
        // formatted number.
        holder.mAmount.setText(Html.fromHtml("<b>Amount: </b> ")+mContext.getResources().getString(R.string.rs) +" "+ balances);
        return convertView;
    }

}
