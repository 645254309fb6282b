/*
 * Lists BasicSelect entries with a single-choice mark. A SparseBooleanArray keyed by adapter
 * position holds the flags, and convert shows iv_select only where the flag is true. The
 * constructor seeds the selection, reselect moves it and redraws the list, and getSelectPosition
 * turns the flag back into an item. Items of type 0 also show a card whose background comes from
 * their color string.
 */
package com.solrevik.doctor.adapter.organization;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.solrevik.doctor.R;
import com.solrevik.doctor.data.organization.BasicSelect;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;

import java.util.List;

public class BasicInfoAdapter extends BaseQuickAdapter<BasicSelect, BaseViewHolder> {
    SparseBooleanArray sparseBooleanArray;

    public BasicInfoAdapter(@LayoutRes int layoutResId, @Nullable List<BasicSelect> data, int position) {
        super(layoutResId, data);
        // One flag per item present at construction; items added later have no key, and
        // SparseBooleanArray.get returns false for them.
        sparseBooleanArray = new SparseBooleanArray(data.size());
        for (int i = 0; i < data.size(); i++) {
            // A position outside 0..size-1, for example -1, leaves no item selected.
            sparseBooleanArray.put(i, position == i);
        }

    }

    public BasicSelect getSelectPosition() {
        int position = -1;
        // Scans the flags in index order and stops at the first true one; with none set it returns
        // null.
        for (int i = 0; i < sparseBooleanArray.size(); i++) {
            if (sparseBooleanArray.get(i)) {
                position = i;
                break;
            }
        }
        return position > -1 ? getItem(position) : null;
    }

    public void reselect(int positon) {
        if (sparseBooleanArray != null) {
            for (int i = 0; i < sparseBooleanArray.size(); i++) {
                // Only keys created in the constructor are rewritten, so the number of flags stays
                // the original item count.
                sparseBooleanArray.put(i, positon == i);
            }
            notifyDataSetChanged();
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, BasicSelect item) {
        if (item.type == 0) {
            helper.setVisible(R.id.cardView, true);
        } else {
            helper.setVisible(R.id.cardView, false);
        }
        helper.setVisible(R.id.iv_select, sparseBooleanArray.get(helper.getAdapterPosition()));
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_name, item.name);
        // An unparseable color string makes Color.parseColor throw IllegalArgumentException; the
        // card is recoloured only for type 0 items.
        if (!TextUtils.isEmpty(item.color) && item.type == 0) {
            CardView cardView = (CardView) helper.itemView.findViewById(R.id.cardView);
            cardView.setCardBackgroundColor(Color.parseColor(item.color));
        }
    }
}
