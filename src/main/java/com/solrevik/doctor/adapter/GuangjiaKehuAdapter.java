/*
 * Lists ManagerItem rows. When built with isSelect true, it keeps a selection flag for each row
 * position in a SparseBooleanArray. addItems seeds flags for the new items from each item's
 * selected field, resetCheck toggles one position, and onBindData shows the check image from the
 * flag. getSelectIds joins the ids of the flagged rows with commas. With isSelect false the flags
 * are never written, and the check image's visibility is left alone.
 */
package com.solrevik.doctor.adapter;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.health.data.ManagerItem;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;

import java.util.List;

public class GuangjiaKehuAdapter extends RecyclerAdapter<ManagerItem> {
    /**
     * Keyed by adapter position, not item id; a position that was never written reads as false.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

    /**
     * Fixed at construction; the one-argument constructor leaves it false.
     */
    boolean isSelect = false;


    public GuangjiaKehuAdapter(int layoutId, boolean isSelect) {
        super(layoutId);

        this.isSelect = isSelect;
    }

    public GuangjiaKehuAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public void addItems(List<ManagerItem> items) {
        super.addItems(items);

        if (isSelect && items != null) {

            // This index arithmetic holds when super.addItems appends the new items to the end of
            // mDataSet. For example, 5 rows after adding 2 gives start 3, so flags go to positions
            // 3 and 4.
            int start = mDataSet.size() - items.size();
            for (int i = 0; i < items.size(); i++) {
                // An empty or "0" selected value means unselected; any other value means selected.
                sparseBooleanArray.put(start + i, !TextUtils.isEmpty(items.get(i).getSelected()) && !"0".equals(items.get(i).getSelected()));
            }
        }


    }


    public void resetCheck(int position) {

        if (isSelect) {
            // Flips the flag; an unset position reads false, so the first toggle selects it.
            sparseBooleanArray.put(position, !sparseBooleanArray.get(position));

            notifyDataSetChanged();
        }
    }

    /**
     * For example, rows 0 and 2 flagged with ids "a" and "c" give "a,c"; no flagged rows, or
     * isSelect false, give an empty string.
     */
    public String getSelectIds() {
        String ids = "";

        if (isSelect) {
            for (int i = 0; i < mDataSet.size(); i++) {
                if (sparseBooleanArray.get(i)) {

                    if (TextUtils.isEmpty(ids)) {

                        ids = mDataSet.get(i).getId();
                    } else {
                        ids += "," + mDataSet.get(i).getId();
                    }
                }
            }
        }

        return ids;
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, ManagerItem consultationListEntity) {


        ImageView message_image = (ImageView) viewHolder.findViewById(R.id.message_image);

        ImageView message_time = (ImageView) viewHolder.findViewById(R.id.message_time);

        TextView message_title = (TextView) viewHolder.findViewById(R.id.message_title);
        TextView message_desc = (TextView) viewHolder.findViewById(R.id.message_desc);

        message_title.setText(consultationListEntity.getName());
        message_desc.setText(consultationListEntity.getTitle());
        GlideUtils.getInstance().loadAvatar(viewHolder.getContext(), consultationListEntity.getAvatar(), message_image);


        // Visibility is set both ways, so a reused row view never keeps the previous row's check
        // state.
        if (isSelect)
            message_time.setVisibility(
                    sparseBooleanArray.get(position) ? View.VISIBLE : View.GONE
            );

    }


}
