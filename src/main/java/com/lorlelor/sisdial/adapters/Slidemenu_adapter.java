/*
 * Fills the slide menu with rows, each an icon and a label taken from two parallel arrays. When no
 * user is logged in, the last entry is hidden by reporting one fewer row.
 */
package com.lorlelor.sisdial.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.sharepref.UserSession;

public class Slidemenu_adapter extends BaseAdapter {
    private Context context;
    int[] images;
    String[] text;
    LayoutInflater inflater;
    UserSession userSession;


    public Slidemenu_adapter(Context context, String[] text, int[] images) {
        this.context = context;
        this.images = images;
        this.text = text;
        inflater = LayoutInflater.from(context);
        userSession=new UserSession(context);
    }


    @Override
    public int getCount() {
        // Login state is read on every count, so the menu length follows the session whenever the
        // list redraws. For example, 7 labels give 7 rows when logged in and 6 when logged out,
        // dropping the last label.
        if(userSession.isUserLoggedIn()) {
            return text.length;
        }else
        {
            return text.length-1;
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused. The images array
        // must have an entry for every position shown.
        View view = inflater.inflate(R.layout.slidemenu_layout, parent, false);

        ImageView icon = (ImageView) view.findViewById(R.id.ivlvnav);
        icon.setImageResource(images[position]);

        TextView text_menu = (TextView) view.findViewById(R.id.tv_slidemenu_layout);
        text_menu.setText(text[position]);

        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
