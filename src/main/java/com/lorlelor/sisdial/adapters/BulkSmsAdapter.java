/*
 * Shows a list of SMS package labels, one TextView row for each string in the array given to the
 * constructor.
 */
package com.lorlelor.sisdial.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelor.sisdial.R;

public class BulkSmsAdapter extends RecyclerView.Adapter<BulkSmsAdapter.BulkSMSAdapterView> {

    /**
     * The default labels are overwritten by the constructor, so they are never shown.
     */
    String[] price = {"40,000 sms", "60,000 sms", "10,000 sms"};
    String[] no={"5550100001","5550100002"};
    LayoutInflater inflater;
    Context context;

    /**
     * The given array is used directly: its length sets the row count and its entries set the
     * text. A null array makes getItemCount throw.
     */
    public BulkSmsAdapter(Context context, String[] price) {
       this.price=price;
       this.no=no;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public BulkSMSAdapterView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.bulksms_adapter_layout, parent, false);
        BulkSMSAdapterView bulkSMSAdapterView = new BulkSMSAdapterView(itemView);
        return bulkSMSAdapterView;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(BulkSMSAdapterView holder, int position) {

        // position runs from 0 to price.length - 1, so indexing the array directly stays in range.
        holder.smsprice.setText(price[position]);
    }

    @Override
    public int getItemCount() {
        return price.length;
    }


    public class BulkSMSAdapterView extends RecyclerView.ViewHolder {
        TextView smsprice;
        TextView tvmobile, msg_status, call_status;

        public BulkSMSAdapterView(View itemView) {
            super(itemView);
            smsprice=itemView.findViewById(R.id.smsprice);
        }
    }
}
