/*
 * Fills a draggable grid of AppVo tiles with an icon loaded from the item's url, the app name and
 * a badge view R.id.dsfsdafsadfdsafe. The badge image is chosen by getState(): 1, 2 and 3 each
 * pick a different drawable, and any other value hides the badge. getData returns the list
 * reference given to the constructor.
 */
package com.solrevik.doctor.adapter.common;

import android.content.Context;
import android.widget.ImageView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.superadapter.BaseViewHolder;
import com.solrevik.doctor.adapter.common.superadapter.SuperBaseDragAdapter;
import com.solrevik.doctor.data.doctor.AppVo;

import java.util.List;

public class SettingGridViewAdapter extends SuperBaseDragAdapter<AppVo> {
    private Context mContext;
    private List<AppVo> datalist;

    public SettingGridViewAdapter(Context context, List<AppVo> list) {
        super(context, list);
        mContext = context;
        datalist = list;
    }

    public List<AppVo> getData() {
        return datalist;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppVo item, int position) {
        ImageView imageView = (ImageView) helper.getView(R.id.fdsafsaefasfea);
        GlideUtils.getInstance().loadAvatar(mContext, item.getUrl(), imageView);
        helper.setText(R.id.fsafeafsaefae, item.getAppName());
        // Each shown state sets visibility and image together, so a recycled tile that goes from
        // hidden to shown also gets the right drawable. For example, state 3 shows setting_delete
        // and state 0 hides the badge.
        if (item.getState() == 1) {
            helper.setVisible(R.id.dsfsdafsadfdsafe, true);
            helper.setImageResource(R.id.dsfsdafsadfdsafe, R.drawable.setting_gouxuan);
        } else if (item.getState() == 2) {
            helper.setVisible(R.id.dsfsdafsadfdsafe, true);
            helper.setImageResource(R.id.dsfsdafsadfdsafe, R.drawable.setting_add);
        } else if (item.getState() == 3) {
            helper.setVisible(R.id.dsfsdafsadfdsafe, true);
            helper.setImageResource(R.id.dsfsdafsadfdsafe, R.drawable.setting_delete);
        } else {
            helper.setVisible(R.id.dsfsdafsadfdsafe, false);
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, AppVo item) {
        return R.layout.settings_item;
    }
}
