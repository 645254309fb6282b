/*
 * Binds ClintiXiaoshouInfo cards, each showing a title chosen by getType, the number of getTemp
 * entries, and up to five entry rows (layout1 to layout5, filled through text11 to text53) taken
 * from those entries. Which row slots are visible follows the entry count, and with no entries a
 * no-data view replaces the table. A click on the kkkkkkk view hands the card's item to the
 * ClientSelectListener given at construction.
 */
package com.solrevik.doctor.adapter.doctor;

import android.content.Context;
import android.view.View;

import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseAdapter;
import com.solrevik.doctor.callback.ClientSelectListener;
import com.solrevik.doctor.data.doctor.ClintiXiaoshouInfo;

public class XiaoshoubaoListViewAdapter extends SuperBaseAdapter<ClintiXiaoshouInfo> {

    /**
     * Must be non-null, because the click handler calls it without a check.
     */
    ClientSelectListener onShowActionListener;
    Context mContext;

    public XiaoshoubaoListViewAdapter(Context context, ClientSelectListener listener) {
        super(context);
        onShowActionListener = listener;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ClintiXiaoshouInfo item, int position) {
        // getTemp is read here before any null check, so the item must carry a non-null list.
        holder.setText(R.id.text2, item.getTemp().size() + "");
        // Types 0, 2, 3, 5 and 6 set text1 to an empty string, and type 1 also clears text3 and
        // text4; any other type leaves text1 unchanged.
        if (item.getType() == 0) {
            holder.setText(R.id.text1, "");
        } else if (item.getType() == 1) {
            holder.setText(R.id.text1, "医生业务排行榜");
            holder.setText(R.id.text3, "");
            holder.setText(R.id.text4, "");
        } else if (item.getType() == 2) {
            holder.setText(R.id.text1, "");
        } else if (item.getType() == 3) {
            holder.setText(R.id.text1, "");
        } else if (item.getType() == 4) {
            holder.setText(R.id.text1, "中成药销售榜");
        } else if (item.getType() == 5) {
            holder.setText(R.id.text1, "");
        } else if (item.getType() == 6) {
            holder.setText(R.id.text1, "");
        }
        // Resets to the table view on every bind, so a reused card that showed no data before
        // shows its table again.
        holder.setVisible(R.id.no_data, false);
        holder.setVisible(R.id.laout11, true);
        // Sizes 1 to 4 show that many slots and hide the rest; for example, 3 entries show layout1
        // to layout3 and hide layout4 and layout5.
        if (item.getTemp().size() == 1) {
            holder.setVisible(R.id.layout1, true);
            holder.setVisible(R.id.layout2, false);
            holder.setVisible(R.id.layout3, false);
            holder.setVisible(R.id.layout4, false);
            holder.setVisible(R.id.layout5, false);
        } else if (item.getTemp().size() == 2) {
            holder.setVisible(R.id.layout1, true);
            holder.setVisible(R.id.layout2, true);
            holder.setVisible(R.id.layout3, false);
            holder.setVisible(R.id.layout4, false);
            holder.setVisible(R.id.layout5, false);
        } else if (item.getTemp().size() == 3) {
            holder.setVisible(R.id.layout1, true);
            holder.setVisible(R.id.layout2, true);
            holder.setVisible(R.id.layout3, true);
            holder.setVisible(R.id.layout4, false);
            holder.setVisible(R.id.layout5, false);
        } else if (item.getTemp().size() == 4) {
            holder.setVisible(R.id.layout1, true);
            holder.setVisible(R.id.layout2, true);
            holder.setVisible(R.id.layout3, true);
            holder.setVisible(R.id.layout4, true);
            holder.setVisible(R.id.layout5, false);
        } else if (item.getTemp() != null && item.getTemp().size() > 0) {
            if (item.getTemp().size() == 5) {
                holder.setVisible(R.id.layout1, true);
                holder.setVisible(R.id.layout2, true);
                holder.setVisible(R.id.layout3, true);
                holder.setVisible(R.id.layout4, true);
                holder.setVisible(R.id.layout5, true);
            }
        } else {
            holder.setVisible(R.id.laout11, false);
            holder.setVisible(R.id.no_data, true);
            holder.setVisible(R.id.layout1, false);
            holder.setVisible(R.id.layout2, false);
            holder.setVisible(R.id.layout3, false);
            holder.setVisible(R.id.layout4, false);
            holder.setVisible(R.id.layout5, false);
        }
        // Entry i fills row i+1, and every entry from index 4 on writes row 5, so with more than
        // five entries row 5 shows the last one.
        for (int i = 0; i < item.getTemp().size(); i++) {
            if (i == 0) {
                holder.setText(R.id.text11, item.getTemp().get(i).getSalesName());
                holder.setText(R.id.text12, item.getTemp().get(i).getSales());
                holder.setText(R.id.text13, item.getTemp().get(i).getSalesIncome());
            } else if (i == 1) {
                holder.setText(R.id.text21, item.getTemp().get(i).getSalesName());
                holder.setText(R.id.text22, item.getTemp().get(i).getSales());
                holder.setText(R.id.text23, item.getTemp().get(i).getSalesIncome());
            } else if (i == 2) {
                holder.setText(R.id.text31, item.getTemp().get(i).getSalesName());
                holder.setText(R.id.text32, item.getTemp().get(i).getSales());
                holder.setText(R.id.text33, item.getTemp().get(i).getSalesIncome());
            } else if (i == 3) {
                holder.setText(R.id.text41, item.getTemp().get(i).getSalesName());
                holder.setText(R.id.text42, item.getTemp().get(i).getSales());
                holder.setText(R.id.text43, item.getTemp().get(i).getSalesIncome());
            } else {
                holder.setText(R.id.text51, item.getTemp().get(i).getSalesName());
                holder.setText(R.id.text52, item.getTemp().get(i).getSales());
                holder.setText(R.id.text53, item.getTemp().get(i).getSalesIncome());
            }
        }
        // The listener receives the whole card item, not a single entry.
        holder.setOnClickListener(R.id.kkkkkkk, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowActionListener.onClientSelected(item);
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, ClintiXiaoshouInfo item) {
        return R.layout.xiaoshoubao_item_layout;
    }
}
