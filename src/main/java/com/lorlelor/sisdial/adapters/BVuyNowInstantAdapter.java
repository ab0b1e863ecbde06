/*
 * Shows each entry of the response list in BuyNowInstantPojo as a row with price, service name,
 * plan and a radio image. Tapping the radio image flips that entry's selected flag.
 * notifyDataSetChanged then rebinds every row, and each radio image is redrawn from its flag. The
 * flags live in the pojo's beans, so they survive view recycling, and getselectedList reads them
 * back. Taps on the whole row go to the optional OnitemClickListener. Taps on the remove view go
 * to the Removeitem given to the constructor, along with the row's adapter position.
 */
package com.lorlelor.sisdial.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.listeners.Removeitem;
import com.lorlelor.sisdial.pojo.BuyNowInstantPojo;

import java.util.ArrayList;

public class BVuyNowInstantAdapter extends RecyclerView.Adapter<BVuyNowInstantAdapter.ViewHolder> {
    /**
     * Holds the selection state, because setSelected writes into its beans.
     */
    private BuyNowInstantPojo buyNowInstantPojo;
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called; until then row taps do nothing.
     */
    private OnitemClickListener mListner;

    /**
     * Called without a null check in the remove handler, so a null value here throws on the first
     * remove tap.
     */
    Removeitem removeitem;

    public BVuyNowInstantAdapter(Context context, BuyNowInstantPojo buyNowInstantPojo,Removeitem removeitem) {
        this.context = context;
        this.buyNowInstantPojo = buyNowInstantPojo;
        this.removeitem=removeitem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.indi_buynow_instant, parent, false);
        BVuyNowInstantAdapter.ViewHolder viewHolder = new BVuyNowInstantAdapter.ViewHolder(view);
        return viewHolder;
    }

    public void setOnItemClickListener(BVuyNowInstantAdapter.OnitemClickListener listener) {
        mListner = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The price is shown with an "Rs:" prefix; for example, a final price of 499 is shown as
        // "Rs:499".
        holder.tv_price.setText("Rs:" + buyNowInstantPojo.getResponse().get(position).getFinal_price());
        holder.tv_service.setText(buyNowInstantPojo.getResponse().get(position).getService_name());
        holder.tv_service_plan.setText(buyNowInstantPojo.getResponse().get(position).getSub_category());

        // Captured as final so the click listener below changes this row's bean.
        final BuyNowInstantPojo.ResponseBean model = buyNowInstantPojo.getResponse().get(position);

        // The drawable is set again on every bind because holders are reused; otherwise a recycled
        // row would keep the image of the previous item.
        if (buyNowInstantPojo.getResponse().get(position).isSelected()) {
            holder.billing_check.setBackgroundResource(R.drawable.radio_checked);
        } else {
            holder.billing_check.setBackgroundResource(R.drawable.radio_unchecked);
        }


        View.OnClickListener changeimage = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The flag is stored on the bean, not on the view, so it is still there after the
                // row scrolls away.
                model.setSelected(!model.isSelected());
                if (!buyNowInstantPojo.getResponse().get(position).isSelected()) {
                    holder.billing_check.setBackgroundResource(R.drawable.radio_checked);
                } else if (buyNowInstantPojo.getResponse().get(position).isSelected()) {
                    holder.billing_check.setBackgroundResource(R.drawable.radio_unchecked);

                }
                // Rebinds all rows, which redraws each radio image from its bean's isSelected
                // value.
                notifyDataSetChanged();
            }
        };
        holder.billing_check.setOnClickListener(changeimage);


    }

    /**
     * Builds a new list of the selected beans in adapter order; returns an empty list when nothing
     * is selected.
     */
    public ArrayList<BuyNowInstantPojo.ResponseBean> getselectedList() {

        ArrayList<BuyNowInstantPojo.ResponseBean> selectedList = new ArrayList<>();
        for (int i = 0; i < buyNowInstantPojo.getResponse().size(); i++) {

            if (buyNowInstantPojo.getResponse().get(i).isSelected()) {
                selectedList.add(buyNowInstantPojo.getResponse().get(i));
            }

        }
        return selectedList;
    }

    @Override
    public int getItemCount() {
        return buyNowInstantPojo.getResponse().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_service, tv_service_plan, tv_price,remove_cart;
        ImageView billing_check;

        public ViewHolder(View itemview) {
            super(itemview);
            tv_service_plan = itemview.findViewById(R.id.plan_type_instant);
            tv_service = itemview.findViewById(R.id.service_buy_instant);
            tv_price = itemview.findViewById(R.id.price_instant);
            billing_check = itemview.findViewById(R.id.billing_check);
            remove_cart=itemview.findViewById(R.id.remove_customcart);
            // The whole row is the click target that goes to mListner.
            itemview.setOnClickListener(this);

            remove_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                    // pending, so the receiver must handle -1.
                    removeitem.itemonclick(v,getAdapterPosition());
                }
            });

        }

        @Override
        public void onClick(View view) {
            if (mListner != null) {
                mListner.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface OnitemClickListener {
        public void onItemClick(View view, int position);
    }
}
