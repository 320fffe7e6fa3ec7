/*
 * Adapts transporter records to list rows, showing each record's VNO and transporter name. It
 * reuses recycled row views through a ViewHolder kept in the view's tag.
 */
package com.lannerix.manoju.lannerix_bus_track.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannerix.manoju.lannerix_bus_track.R;
import com.lannerix.manoju.lannerix_bus_track.pojo.From_To_Loc_Pojo;

import java.util.ArrayList;

public class From_To_Loc_Adapter extends ArrayAdapter<From_To_Loc_Pojo> {
    Context context;
    From_To_Loc_Pojo pojo;
    private int layoutResourceId;
    ArrayList<From_To_Loc_Pojo> arrayList;
    LayoutInflater inflater;

    public From_To_Loc_Adapter(Context context, int layoutResourceId, ArrayList<From_To_Loc_Pojo> arrayList) {
        super(context, layoutResourceId,arrayList);
        this.context = context;
        this.arrayList = arrayList;
    }
    /**
     * Rows are read from this field, but the row count comes from the list given to the superclass
     * constructor. Callers should keep passing that same list object, as the route screen does.
     */
    public void DataChange(ArrayList<From_To_Loc_Pojo> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Inflates only when no recycled view is offered; otherwise it reuses the cached holder,
        // so each row's child views are looked up once.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_items, null);
            // VNO is shown in the R.id.admno view and the transporter name in R.id.mobileno.
            viewHolder.vno=convertView.findViewById(R.id.admno);
            viewHolder.transporter_name=convertView.findViewById(R.id.mobileno);
            viewHolder.one=convertView.findViewById(R.id.one);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled views carry old text, so both fields are set on every call.
        pojo = arrayList.get(position);
        viewHolder.vno.setText(pojo.getVNO());
        viewHolder.transporter_name.setText(pojo.getTRANSPORTER_NAME());



        return convertView;

    }
    class ViewHolder {
        TextView vno, transporter_name;
        LinearLayout one;

    }
}
