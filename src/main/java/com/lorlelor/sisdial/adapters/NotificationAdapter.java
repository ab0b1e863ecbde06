/*
 * Lists notifications from NotiPojo: each row shows an entry's formatted date and its message
 * text. The row count follows the size of the response list.
 */
package com.lorlelor.sisdial.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.pojo.NotiPojo;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private NotiPojo notiPojo;
    private Context context;
    LayoutInflater inflater;

    public NotificationAdapter(Context context, NotiPojo notiPojo) {
        this.notiPojo = notiPojo;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so layout parameters set on the layout's root element are not
        // applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.noti_adapter_layout,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
    // Shows the text from getFormatedDate as-is, with no further formatting here.
    String date = notiPojo.getResponse().get(i).getFormatedDate();

    viewHolder.txt_date.setText(date);
    viewHolder.txt_noti_message.setText(notiPojo.getResponse().get(i).getMessage());
    }

    @Override
    public int getItemCount() {
        // Reads the response list on every call, so notiPojo and its list must be non-null before
        // the RecyclerView first asks for a count.
        return notiPojo.getResponse().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView call_status;
        TextView msg_status;
        TextView txt_date,txt_noti_message;

        public ViewHolder( View itemview) {
            super(itemview);
            txt_date = itemview.findViewById(R.id.txt_date);
            txt_noti_message = itemview.findViewById(R.id.txt_noti_message);

        }
    }
}
