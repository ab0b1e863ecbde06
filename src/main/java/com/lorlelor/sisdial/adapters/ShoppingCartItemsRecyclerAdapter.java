/*
 * Lists cart items, showing each one's service title, price, plan type and main category. The
 * remove view on each row reports its click and position to the listener passed in, and that
 * listener decides what removal does. No other part of the row handles clicks.
 */
package com.lorlelor.sisdial.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.listeners.OnItemClickListener;
import com.lorlelor.sisdial.pojo.CartPojo;

public class ShoppingCartItemsRecyclerAdapter extends RecyclerView.Adapter<ShoppingCartItemsRecyclerAdapter.ViewHolder> {
    private Context context;
    private CartPojo cartPojo;
    private OnItemClickListener onItemClickListener;
    private String[] dateandtime = {"Thursday, April 26, 2018, 8:00 am",
            "Friday, April 27, 2018, 8:40 am", };

    public ShoppingCartItemsRecyclerAdapter(Context context, CartPojo cartPojo, OnItemClickListener onItemClickListener)
    {
        this.context=context;
        this.cartPojo=cartPojo;
        this.onItemClickListener= onItemClickListener;


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_cart_items_layout,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Exceptions while binding are printed and swallowed, which leaves the row partly filled.
        try {
            viewHolder.smscount.setText(cartPojo.getResponse().get(position).getService_title());
            // The price shows as "Rs: " followed by the raw value, for example "Rs: 250".
            viewHolder.price.setText("Rs: " + cartPojo.getResponse().get(position).getPrice());
            viewHolder.plan_type.setText(cartPojo.getResponse().get(position).getSub_category());
            viewHolder.main_cat.setText(cartPojo.getResponse().get(position).getMain_category());
        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return cartPojo.getResponse().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Giving one view type per position keeps any row's holder from being reused for a different
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView smscount,price,plan_type,remove_cart,main_cat;

        public  ViewHolder(View itemView) {
            super(itemView);
            smscount=itemView.findViewById(R.id.smscount);
            price=itemView.findViewById(R.id.price);
            plan_type=itemView.findViewById(R.id.plan_type);
            remove_cart=itemView.findViewById(R.id.remove_cart);
            main_cat=itemView.findViewById(R.id.mainCat_cart);

            // Only the remove view is wired, and the holder forwards its clicks.
            remove_cart.setOnClickListener( this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's position at click time, which the listener uses
            // to find the cart item.
            onItemClickListener.onClick(v, getAdapterPosition());
        }
    }
}
