/*
 * Shows one row per sub-category of a single main category, with the sub-category's title and a
 * banner image. Every row loads the same banner, built from the one path given to the constructor.
 * Tapping a row opens BulkSmsAct with the main category's id and title and the tapped
 * sub-category's id and title in the extras.
 */
package com.lorlelor.sisdial.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.listeners.OnItemClickListener;
import com.lorlelor.sisdial.pojo.CategoryListPojo;
import com.lorlelor.sisdial.ui.activity.BulkSmsAct;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.ViewHolder> {
    private List<CategoryListPojo.ResponseBean.SmenuBean> smenuBeans;
    private String main_cat_id, mainCat_title, mobileBanner;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * The main category id, its title and the banner path stay fixed for the adapter's life and
     * are shared by every row. Only the sub-category list varies by position.
     */
    public SectionListDataAdapter(Context activity, List<CategoryListPojo.ResponseBean.SmenuBean> smuBeanList, String main_catId, String mainCat_title, String mobileBanner) {
        this.context = activity;
        this.smenuBeans = smuBeanList;
        this.main_cat_id = main_catId;
        this.mainCat_title = mainCat_title;
        this.mobileBanner = mobileBanner;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.indi_sub_cat_servives, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_sub_cat.setText(smenuBeans.get(position).getTitle());
        // Picasso loads the image asynchronously into the holder's view. The address is the site
        // root with mobileBanner appended directly, so the stored path supplies everything after
        // the root.
        Picasso.with(context).load("https://www.shop.example/"+mobileBanner).into(holder.bannerImage);
}

    @Override
    public int getItemCount() {

        return smenuBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_sub_cat;
        RelativeLayout cv_subcat;
        ImageView bannerImage;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_sub_cat = (TextView) itemView.findViewById(R.id.iv_sub);
            cv_subcat = (RelativeLayout) itemView.findViewById(R.id.cv_subcat);
            bannerImage= (ImageView) itemView.findViewById(R.id.bannerImage);

            // Only the row container is clickable. The holder handles the click itself so it can
            // read its own current position.
            cv_subcat.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Bundle args = new Bundle();
            args.putString("main_catid", main_cat_id);
            // getAdapterPosition is read at click time, so the sub-category matches the row's
            // current place in the list even after items shift.
            args.putString("sub_catid", smenuBeans.get(getAdapterPosition()).getId());
            args.putString("title", smenuBeans.get(getAdapterPosition()).getTitle());
            args.putString("main_cat_title", mainCat_title);
            context.startActivity(new Intent(context, BulkSmsAct.class).putExtras(args));
        }
    }

}
