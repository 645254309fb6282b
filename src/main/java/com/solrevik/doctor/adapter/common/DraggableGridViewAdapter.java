/*
 * Fills a draggable grid of InstiMainItemData tiles, each with an icon, a name and a marker view
 * R.id.dsfsdafsadfdsafe. convert hides the marker first. It then shows it only for tiles of type
 * 40 or 4 whose preference, PrefKeys.IS_SETTING_SERVICE or IS_SETTING_SERVICE_ONE respectively, is
 * false or not yet written. getData returns the list reference given to the constructor.
 */
package com.solrevik.doctor.adapter.common;

import android.content.Context;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseDragAdapter;
import com.solrevik.doctor.data.common.InstiMainItemData;

import java.util.ArrayList;

public class DraggableGridViewAdapter extends SuperBaseDragAdapter<InstiMainItemData> {
    private Context mContext;
    private ArrayList<InstiMainItemData> datalist;

    public DraggableGridViewAdapter(Context context, ArrayList<InstiMainItemData> list) {
        super(context, list);
        mContext = context;
        datalist = list;
    }

    public ArrayList<InstiMainItemData> getData() {
        return datalist;
    }

    @Override
    protected void convert(BaseViewHolder helper, InstiMainItemData item, int position) {
        helper.setImageResource(R.id.fdsafsaefasfea, item.getResid());
        // Resetting first means a recycled tile of another type never keeps a marker that was
        // shown for type 40 or 4.
        helper.setVisible(R.id.dsfsdafsadfdsafe,false);
        if(item.getType()==40){
            // The preference defaults to false, so the marker shows until that preference is
            // stored as true. It is read on each bind, so a change appears the next time the tile
            // is bound.
            if(!PrefUtil.getBoolean(mContext, PrefKeys.IS_SETTING_SERVICE,false)){
                helper.setVisible(R.id.dsfsdafsadfdsafe,true);
            }else {
                helper.setVisible(R.id.dsfsdafsadfdsafe,false);
            }
        }
        if(item.getType()==4){
            // Same rule as type 40, but keyed on IS_SETTING_SERVICE_ONE.
            if(!PrefUtil.getBoolean(mContext, PrefKeys.IS_SETTING_SERVICE_ONE,false)){
                helper.setVisible(R.id.dsfsdafsadfdsafe,true);
            }else {
                helper.setVisible(R.id.dsfsdafsadfdsafe,false);
            }
        }
        helper.setText(R.id.fsafeafsaefae, item.getName());
    }

    @Override
    protected int getItemViewLayoutId(int position, InstiMainItemData item) {
        return R.layout.instimanin_item;
    }
}
