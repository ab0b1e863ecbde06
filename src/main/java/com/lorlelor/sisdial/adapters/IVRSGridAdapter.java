/*
 * Grid adapter that shows the first three sub-menu titles of the category at index 3 of
 * CategoryListPojo.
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

public class IVRSGridAdapter extends BaseAdapter {

    CategoryListPojo categoryListPojo;
    LayoutInflater inflater;
    Context context;
    int count;

    public IVRSGridAdapter(Context context, CategoryListPojo categoryListPojo) {
        this.context = context;
        this.categoryListPojo = categoryListPojo;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public Object getItem(int i) {
        // Returns the position itself, not a data object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Returns the size of the response list for every position, so all cells share the same
        // id.
        return categoryListPojo.getResponse().size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View viewone = inflater.inflate(R.layout.grid_bulksms_layout, viewGroup, false);

        TextView txt_categorytitle = viewone.findViewById(R.id.txt_categorytitle);

        // Always reads the category at index 3, so the response list needs at least four entries
        // and that category's sub-menu at least three.
        txt_categorytitle.setText(categoryListPojo.getResponse().get(3).getSmenu().get(i).getTitle());

        return viewone;
    }


    @Override
    public int getCount() {
        // Fixed at three cells, whatever the size of the data.
        return 3;
    }
}
