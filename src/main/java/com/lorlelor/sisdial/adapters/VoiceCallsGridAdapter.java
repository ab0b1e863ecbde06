/*
 * Fills a grid with one cell per category, showing only the category's title. Cells are inflated
 * fresh on each getView call, and there is no click handling in this adapter.
 */
package com.lorlelor.sisdial.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.pojo.CategoryListPojo;

public class VoiceCallsGridAdapter extends BaseAdapter {
    CategoryListPojo categoryListPojo;
    Context context;
    LayoutInflater inflater;
    public VoiceCallsGridAdapter(Context context, CategoryListPojo categoryListPojo) {
        this.context=context;
        this.categoryListPojo=categoryListPojo;
        inflater=LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return categoryListPojo.getResponse().size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position, so callers get an index rather than the
        // category object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=inflater.inflate(R.layout.grid_bulksms_layout,parent,false);
        TextView title=(TextView) view.findViewById(R.id.txt_categorytitle);
        title.setText(categoryListPojo.getResponse().get(position).getTitle());
        return view;
    }
}
