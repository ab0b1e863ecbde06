/*
 * Lists past orders as rows that show the services, plans, booking id, amount paid and payment
 * status, each after a text label. Rows come from the response list held since construction, and
 * the rows have no click handling.
 */
package com.lorlelor.sisdial.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.pojo.OrdersPojo;

public class OrdersRecyclerAdapter extends RecyclerView.Adapter<OrdersRecyclerAdapter.ViewHolder> {
    private Context context;
    private OrdersPojo ordersPojo;


    public OrdersRecyclerAdapter(Context context, OrdersPojo ordersPojo)
    {
        this.context=context;
        this.ordersPojo=ordersPojo;


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.orders_adapter_layout,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
// Any exception while filling a row is printed and swallowed, so a row can be left with only the
// fields that were set before the failure.
try{

        // For example, a main category "SMS" shows as "Services: SMS", while a null value shows as
        // "Services: null" through string concatenation.
        viewHolder.tv_main_cat.setText("Services: "+ordersPojo.getResponse().get(position).getMain_categories());
        viewHolder.tv_service.setText("Plans: "+ordersPojo.getResponse().get(position).getServices());
        viewHolder.tv_order_id.setText("Booking Id: "+ordersPojo.getResponse().get(position).getBooking_id());
        viewHolder.tv_amount.setText("Amount Rs: "+ordersPojo.getResponse().get(position).getFinal_amount_paid());
        viewHolder.tv_booking_status.setText("Payment Status: "+ordersPojo.getResponse().get(position).getPayment_status());


}catch (Exception e)
{
    e.printStackTrace();
}

    }

    @Override
    public int getItemCount() {
        return ordersPojo.getResponse().size();
    }


    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView cat_img;
        TextView tv_main_cat, tv_service, tv_sub_cat, tv_order_id, tv_amount,tv_booking_status;

        public  ViewHolder(View itemView) {
            super(itemView);

            // Only these five views are looked up, so the image and sub-category fields are never
            // assigned.
            tv_main_cat = itemView.findViewById(R.id.tv_main_cat_orders);
            tv_service = itemView.findViewById(R.id.tv_services_orders);
            tv_order_id = itemView.findViewById(R.id.tv_order_ID_orders);
            tv_amount = itemView.findViewById(R.id.tv_paid_amount_orders);
            tv_booking_status = itemView.findViewById(R.id.tv_payment_status);

        }


    }
    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they change whenever the order of the list changes.
        return position;
    }
}
