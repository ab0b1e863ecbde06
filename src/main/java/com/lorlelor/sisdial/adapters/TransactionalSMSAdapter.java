/*
 * Shows SMS plans as rows with a title, a description, the regular price and an optional offer
 * price. Each row's add-to-cart button reports its click and position to the listener passed in,
 * and that listener decides what adding means. Plans come from the response list held since
 * construction.
 */
package com.lorlelor.sisdial.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.listeners.OnItemClickListener;
import com.lorlelor.sisdial.pojo.SMSPlansPojo;

import java.util.ArrayList;
import java.util.List;

public class TransactionalSMSAdapter extends RecyclerView.Adapter<TransactionalSMSAdapter.TransactionalSMSAdapterView> {
    private Context context;
    SMSPlansPojo smsPlansPojo;
    int amount = 0;
    List<Integer> myList = new ArrayList<Integer>();
    OnItemClickListener onItemClickListener;
    boolean click_status = false;
    String[] dateandtime = {"Thursday, April 26, 2018, 8:00 am",
            "Friday, April 27, 2018, 8:40 am"};

    public TransactionalSMSAdapter(Context context, SMSPlansPojo smsPlansPojo, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.smsPlansPojo = smsPlansPojo;
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public TransactionalSMSAdapterView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sms_plan_adpter_layout, parent, false);
        return new TransactionalSMSAdapterView(view);
    }

    @Override
    public void onBindViewHolder(TransactionalSMSAdapterView holder, int position) {

        // Any exception while binding is printed and swallowed, so a failing row keeps whatever
        // was set before the failure.
        try {


            SMSPlansPojo.ResponseBean item = smsPlansPojo.getResponse().get(position);
            holder.txt_noofsms.setText(smsPlansPojo.getResponse().get(position).getTitle());
            holder.discription.setText(smsPlansPojo.getResponse().get(position).getContent());
            // For example, price 100 with offer 80 gives "Rs:100" struck through, followed by
            // "Offer Price: Rs.80".
            holder.txt_smsprice.setText("Rs:" + smsPlansPojo.getResponse().get(position).getPrice());

            // A missing, empty or "0" (compared ignoring case) offer price hides the offer line.
            // Other values strike through the regular price and show the offer.
            if (smsPlansPojo.getResponse().get(position).getOffer_price() != null && !smsPlansPojo.getResponse().get(position).getOffer_price().equalsIgnoreCase("0") && !smsPlansPojo.getResponse().get(position).getOffer_price().isEmpty()) {
                // The bitwise OR adds the strike-through flag while keeping the paint flags the
                // view already has.
                holder.txt_smsprice.setPaintFlags(holder.txt_smsprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_offer_price.setVisibility(View.VISIBLE);
                holder.tv_offer_price.setText("Offer Price: Rs." + smsPlansPojo.getResponse().get(position).getOffer_price());
            } else {
                holder.tv_offer_price.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return smsPlansPojo.getResponse().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is only ever rebound at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;

    }

    public class TransactionalSMSAdapterView extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_indi_sub_service;


        TextView txt_noofsms, txt_smsprice, tv_offer_price, btn_tv_Add_cart, discription;

        public TransactionalSMSAdapterView(View itemView) {
            super(itemView);

            txt_noofsms = (TextView) itemView.findViewById(R.id.txt_noofsms);
            txt_smsprice = (TextView) itemView.findViewById(R.id.txt_smsprice);
            ll_indi_sub_service = (LinearLayout) itemView.findViewById(R.id.ll_indi_sub_service);
            tv_offer_price = (TextView) itemView.findViewById(R.id.tv_offer_price);
            btn_tv_Add_cart = itemView.findViewById(R.id.add_to_cart_home);
            discription = (TextView) itemView.findViewById(R.id.discription);


            // Only the add-to-cart view is wired, and the other views in the row ignore clicks.
            btn_tv_Add_cart.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, so it reflects the row's current place
            // in the list.
            onItemClickListener.onClick(v, getAdapterPosition());
        }
    }

}
