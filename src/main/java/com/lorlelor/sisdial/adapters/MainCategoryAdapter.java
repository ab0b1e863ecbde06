/*
 * Shows one row per category in CategoryListPojo, each with its title, an icon loaded with
 * Picasso, and a nested horizontal RecyclerView. The nested list is driven by a
 * SectionListDataAdapter built from that category's sub-menu, id, title and mobile banner. Every
 * bind creates a new inner adapter and layout manager, so a recycled row always shows the current
 * category's sub-menu.
 */
package com.lorlelor.sisdial.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.pojo.CategoryListPojo;
import com.squareup.picasso.Picasso;

public class MainCategoryAdapter extends RecyclerView.Adapter<MainCategoryAdapter.ViewHolder> {
    CategoryListPojo categoryListPojo;
    Context context;
    public MainCategoryAdapter(CategoryListPojo categoryListPojo, FragmentActivity context) {
        this.context=context;
        this.categoryListPojo=categoryListPojo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.indi_main_cat_layout,parent,false);
        // Replaces the constructor's Context with the parent's, and later binds use that Context
        // for Picasso and the inner adapter.
        context=parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull ViewHolder holder, int position) {
        // Final so it can be passed into the inner adapter together with the other fields of the
        // same category.
        final String title=categoryListPojo.getResponse().get(position).getTitle();
        holder.tv_Service.setText(categoryListPojo.getResponse().get(position).getTitle());
        // The icon URL is a fixed base address followed by the category's mobile icon path.
        Picasso.with(context).load("https://www.portal.example/"+categoryListPojo.getResponse().get(position).getMobile_icon()).into(holder.iv_main_cat);
        SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(context, categoryListPojo.getResponse().get(position).getSmenu(),categoryListPojo.getResponse().get(position).getId(),title,categoryListPojo.getResponse().get(position).getMobile_banner());

        // setHasFixedSize tells the nested list that its own size does not change with content, so
        // adapter updates do not trigger a relayout of the outer row.
        holder.rview_sub.setHasFixedSize(true);
        // HORIZONTAL makes each category's sub-items scroll sideways inside the vertical outer
        // list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        holder.rview_sub.setLayoutManager(layoutManager);
        holder.rview_sub.setAdapter(itemListDataAdapter);

    }

    @Override
    public int getItemCount() {
        return categoryListPojo.getResponse().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_Service;
        RecyclerView rview_sub;
        ImageView iv_main_cat;

        public ViewHolder( View itemview) {
            super(itemview);
            tv_Service=itemview.findViewById(R.id.tv_service_main);
            rview_sub=itemview.findViewById(R.id.rview_indi_sub);
            iv_main_cat=itemview.findViewById(R.id.iv_main_cat);

        }
    }
}
