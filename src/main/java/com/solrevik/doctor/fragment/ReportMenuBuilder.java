/*
 * Applies the same save-and-restore ordering scheme to a fixed set of six report entries with type
 * codes 100 to 105. buildItems creates all six, each taking its saved position from PrefUtil or a
 * default equal to its add order (0 to 5), and sorts them with InstiMainItemData's ordering.
 * saveOrder writes the list positions back under the same keys.
 */
package com.solrevik.doctor.fragment;

import android.content.Context;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.doctor.R;
import com.solrevik.doctor.data.common.InstiMainItemData;

import java.util.ArrayList;
import java.util.Collections;

public class ReportMenuBuilder {


    /**
     * Reused between calls: each buildItems clears and refills this list, so a list returned
     * earlier changes as well.
     */
    private ArrayList<InstiMainItemData> items;

    private Context context;

    public ReportMenuBuilder(Context context) {
        this.context = context;
    }

    public ArrayList<InstiMainItemData> buildItems() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        // No account check here: every call adds all six entries.
        items.add(createItem(100));// 经营报表
        items.add(createItem(101));// 门诊报表
        items.add(createItem(102));// 销售报表
        items.add(createItem(103));// 库存报表
        items.add(createItem(104));// 医生报表
        items.add(createItem(105));// 患者报表


        Collections.sort(items);
        return items;
    }

    /**
     * A code other than 100 to 105 yields an item with only its type set.
     */
    private InstiMainItemData createItem(int id) {
        InstiMainItemData rtn = new InstiMainItemData();
        rtn.setType(id);
        if (id == 100) {
            rtn.setName("经营报表");
            rtn.setResid(R.drawable.jinying_baobiao);
            rtn.setIndex(PrefUtil.getInt(context, "JINGYING_BAOBIAO", 0));
        } else if (id == 101) {
            rtn.setName("门诊报表");
            rtn.setResid(R.drawable.mengzheng_baobiao);
            rtn.setIndex(PrefUtil.getInt(context, "MENGZHENG_BAOBIAO", 1));
        } else if (id == 102) {
            rtn.setName("销售报表");
            rtn.setResid(R.drawable.xiaoshoubaobiao);
            rtn.setIndex(PrefUtil.getInt(context, "XIAOSHOU_BAOBIAO", 2));
        } else if (id == 103) {
            rtn.setName("库存报表");
            rtn.setResid(R.drawable.kucun_baobiao);
            rtn.setIndex(PrefUtil.getInt(context, "KUCUN_BAOBIAO", 3));
        } else if (id == 104) {
            rtn.setName("医生报表");
            rtn.setResid(R.drawable.yisheng_baobiao);
            rtn.setIndex(PrefUtil.getInt(context, "DOCTOR_BAOBIAO", 4));
        } else if (id == 105) {
            rtn.setName("患者报表");
            rtn.setResid(R.drawable.huangzhe_baobiao);
            rtn.setIndex(PrefUtil.getInt(context, "PATIENTBAOBIAO", 5));
        }

        return rtn;
    }

    /**
     * Keys must match createItem's for the same type, or a saved order would never be read back.
     */
    private void saveIndex(int id, int index) {
        if (id == 100) {
            PrefUtil.putInt(context, "JINGYING_BAOBIAO", index);
        } else if (id == 101) {
            PrefUtil.putInt(context, "MENGZHENG_BAOBIAO", index);
        } else if (id == 102) {
            PrefUtil.putInt(context, "XIAOSHOU_BAOBIAO", index);
        } else if (id == 103) {
            PrefUtil.putInt(context, "KUCUN_BAOBIAO", index);
        } else if (id == 104) {
            PrefUtil.putInt(context, "DOCTOR_BAOBIAO", index);
        } else if (id == 105) {
            PrefUtil.putInt(context, "PATIENTBAOBIAO", index);
        }
    }

    /**
     * For example, a list ordered 105, 100 stores 0 under PATIENTBAOBIAO and 1 under
     * JINGYING_BAOBIAO. A null list writes nothing.
     */
    public void saveOrder(ArrayList<InstiMainItemData> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                InstiMainItemData data = items.get(i);
                saveIndex(data.getType(), i);
            }
        }
    }
}
