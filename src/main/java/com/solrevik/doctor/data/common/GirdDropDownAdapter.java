/*
 * Shows a list of OrderTitleInfo entries in a list view as text rows and marks one row as
 * selected. setCheckItem stores the chosen position and asks the view to redraw. getView reuses a
 * recycled row or inflates a new one, then fillValue writes the entry's name and applies the
 * selected or unselected color and check icon. getCheckItem returns the entry at the stored
 * position, which starts at 0.
 */
package com.solrevik.doctor.data.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.doctor.R;

import java.util.List;

public class GirdDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<OrderTitleInfo> list;

    /**
     * Position of the highlighted row; -1 turns off highlighting in fillValue. getCheckItem reads
     * this position directly from the list, so it must be a valid index there.
     */
    private int checkItemPosition = 0; // 选择的位置
    
    public GirdDropDownAdapter(Context context, List<OrderTitleInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * notifyDataSetChanged makes the view call getView again, so both the old and the new row are
     * restyled.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    public OrderTitleInfo getCheckItem() {
        return (list == null) ? null : list.get(checkItemPosition);
    }

    @Override
    public int getCount() {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public OrderTitleInfo getItem(int position) {
        return (list == null) ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder as a tag, which saves the findViewById
        // lookup.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, null);
            holder = new ViewHolder();
            holder.mText = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }

        fillValue(position, holder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder holder) {
        holder.mText.setText(list.get(position).getName());

        // With -1, the row keeps whatever color and icon it already has.
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        context.getResources().getDrawable(R.drawable.drop_down_checked), null);
            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }


    static class ViewHolder {
        TextView mText;
    }
}
