/*
 * Builds the main-screen menu entries and keeps a user-chosen order in PrefUtil. buildItems picks
 * one of two fixed sets of type codes from a stored account flag. createItem gives each entry a
 * name, an icon and an index read from a per-type preference key, with a built-in default when
 * nothing is saved. The list is then sorted with InstiMainItemData's own ordering. saveOrder
 * writes each entry's list position back under the same key that createItem reads it from.
 */
package com.solrevik.doctor.fragment;

import android.content.Context;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.doctor.R;
import com.solrevik.doctor.data.common.InstiMainItemData;

import java.util.ArrayList;
import java.util.Collections;

public class InstitutionMenuBuilder {


    /**
     * Reused between calls: buildItems clears and refills this same list, so a list returned
     * earlier changes when buildItems runs again.
     */
    private ArrayList<InstiMainItemData> items;

    private Context context;

    public InstitutionMenuBuilder(Context context) {
        this.context = context;
    }

    public ArrayList<InstiMainItemData> buildItems() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        // A missing flag reads as true, so the doctor set is built until the preference has been
        // written.
        boolean isDoctor = PrefUtil.getBoolean(context, "CURRENT_ACCOUNT_DOCTOR", true);

        // The entries are added in the order of their default indexes: 0 to 9, then 11 and 12.
        // Default 10 belongs to type 41, which is not added.
        if (isDoctor) {
            items.add(createItem(32));// 在线咨询
            items.add(createItem(31));// 预约上门
            items.add(createItem(35));// 健康宣教
            items.add(createItem(34));// 患者管理
            items.add(createItem(37));// 我的收入
            items.add(createItem(39));// 我的评价
            items.add(createItem(38));// 我的二维码
            items.add(createItem(33));// 粉丝管理
            items.add(createItem(36));// 推荐有奖
            items.add(createItem(30));// 医护报表
            items.add(createItem(40));// 服务设置
            items.add(createItem(42));// 健康管家
        } else {
            items.add(createItem(1));// 医护排班
            items.add(createItem(2));// 预约就诊
            items.add(createItem(3));// 订单管理
            items.add(createItem(4));// 服务设置
            items.add(createItem(5));// 医护管理
            items.add(createItem(6));// 医护二维码
            items.add(createItem(7));// 客户管理
            items.add(createItem(8));// 健康宣教
            items.add(createItem(11));// 机构主页
            items.add(createItem(9));// 机构评价

            items.add(createItem(14));// 机构收入
            items.add(createItem(10));// 机构报表
            items.add(createItem(12));// 免费短信
            items.add(createItem(13));// 群发消息

            items.add(createItem(16));// 就诊回访
            items.add(createItem(17));// 健康管家
        }
        // Sorting relies on InstiMainItemData being Comparable; the ordering rule itself lives in
        // that class.
        Collections.sort(items);

        return items;
    }

    /**
     * Maps a type code to a label, an icon and an index. The second argument to getInt is the
     * index used when no value has been saved for that key. A code that matches no branch gets
     * only its type set, and its other fields keep whatever the constructor gives.
     */
    private InstiMainItemData createItem(int id) {
        InstiMainItemData rtn = new InstiMainItemData();
        rtn.setType(id);
        // Defaults do not follow the type numbers. For example, with nothing saved, type 11 gets
        // 8, which falls between type 8 (7) and type 9 (9), while type 14 gets 10.
        if (id == 1) {
            rtn.setName("医护排班");
            rtn.setResid(R.drawable.jigou_paiban);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_PAIBAN", 0));
        } else if (id == 2) {
            rtn.setName("预约就诊");
            rtn.setResid(R.drawable.jigou_yuyue);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_YUYUE", 1));
        } else if (id == 3) {
            rtn.setName("订单管理");
            rtn.setResid(R.drawable.jigou_dingdan);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_DINGDAN", 2));
        } else if (id == 4) {
            rtn.setName("服务设置");
            rtn.setResid(R.drawable.jigou_service);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_SERVICE", 3));
        } else if (id == 5) {
            rtn.setName("医护管理");
            rtn.setResid(R.drawable.jigou_yihu);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_YIHU", 4));
        } else if (id == 6) {
            rtn.setName("医护二维码");
            rtn.setResid(R.drawable.jigou_erweima);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_ERWEIMA", 5));
        } else if (id == 7) {
            rtn.setName("客户管理");
            rtn.setResid(R.drawable.jigou_kehu);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_KEHU", 6));
        } else if (id == 8) {
            // Types 8 and 35 share this label but use different icons and keys, so the institution
            // set and the doctor set store their positions separately.
            rtn.setName("健康宣教");
            rtn.setResid(R.drawable.jigou_jiangkang);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_JIANGKANG", 7));
        } else if (id == 9) {
            rtn.setName("机构评价");
            rtn.setResid(R.drawable.jigou_pingjia);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_PINGJIA", 9));
        } else if (id == 10) {
            rtn.setName("机构报表");
            rtn.setResid(R.drawable.jigou_baobiao);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_BAOBIAO", 11));
        } else if (id == 11) {
            rtn.setName("机构主页");
            rtn.setResid(R.drawable.jigou_zhuye);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_ZHUYE", 8));
        } else if (id == 12) {
            rtn.setName("免费短信");
            rtn.setResid(R.drawable.jigou_message);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_MESSAGE", 12));
        } else if (id == 13) {
            rtn.setName("群发消息");
            rtn.setResid(R.drawable.jigou_qunfa);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_QUNFA", 13));
        } else if (id == 14) {
            rtn.setName("机构收入");
            rtn.setResid(R.drawable.jigou_shouru);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_SHOURU", 10));
        } else if (id == 15) {
            rtn.setName("示例学院");
            rtn.setResid(R.drawable.jigou_xueyuan);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_XUEYUAN", 15));
        } else if (id == 16) {
            rtn.setName("就诊回访");
            rtn.setResid(R.drawable.jigou_huifang);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_HUIFANG", 14));
        } else if (id == 17) {
            rtn.setName("健康管家");
            rtn.setResid(R.drawable.jiangkangguangjia);
            rtn.setIndex(PrefUtil.getInt(context, "JIGOU_JIANGKANG_GUANGJIA", 16));
        }
        else if (id == 32) {
            // Doctor codes 30 to 42 use their own preference keys, separate from the institution
            // keys above.
            rtn.setName("在线咨询");
            rtn.setResid(R.drawable.doctor_frag_consult);
            rtn.setIndex(PrefUtil.getInt(context, "HUANZE_ZHIXUN_MANAGER", 0));
        } else if (id == 31) {
            rtn.setName("预约上门");
            rtn.setResid(R.drawable.doctor_frag_dingdang);
            rtn.setIndex(PrefUtil.getInt(context, "DINGDAN_MANAGER", 1));
        } else if (id == 34) {
            rtn.setName("患者管理");
            rtn.setResid(R.drawable.doctor_frag_huanze);
            rtn.setIndex(PrefUtil.getInt(context, "HUANGZE_MANAGER", 3));
        } else if (id == 33) {
            rtn.setName("粉丝管理");
            rtn.setResid(R.drawable.doctor_frag_fensi);
            rtn.setIndex(PrefUtil.getInt(context, "FENGSI_GROUP_MANAGER", 7));
        } else if (id == 35) {
            rtn.setName("健康宣教");
            rtn.setResid(R.drawable.doctor_frag_jiangkang);
            rtn.setIndex(PrefUtil.getInt(context, "JIANGKANG_MANAGER", 2));
        } else if (id == 38) {
            rtn.setName("我的二维码");
            rtn.setResid(R.drawable.doctor_frag_erweima);
            rtn.setIndex(PrefUtil.getInt(context, "WODE_QCODE_MANAGER", 6));
        } else if (id == 39) {
            rtn.setName("我的评价");
            rtn.setResid(R.drawable.doctor_frag_pingjia);
            rtn.setIndex(PrefUtil.getInt(context, "WODE_PINGJIA_MANAGER", 5));
        } else if (id == 37) {
            rtn.setName("我的收入");
            rtn.setResid(R.drawable.doctor_frag_shouru);
            rtn.setIndex(PrefUtil.getInt(context, "WODE_SHOURU_MANAGER", 4));
        } else if (id == 36) {
            rtn.setName("推荐有奖");
            rtn.setResid(R.drawable.doctor_frag_tuijiang);
            rtn.setIndex(PrefUtil.getInt(context, "TUIJIANG_MANAGER", 8));
        } else if (id == 30) {
            rtn.setName("医护报表");
            rtn.setResid(R.drawable.yihubaobiao);
            rtn.setIndex(PrefUtil.getInt(context, "SUIFANG_JIHUA_MANAGER", 9));
        } else if (id == 41) {
            rtn.setName("示例学院");
            rtn.setResid(R.drawable.doctor_frag_xueyuan);
            rtn.setIndex(PrefUtil.getInt(context, "HUAFANG_XUEYUAN", 10));
        } else if (id == 40) {
            rtn.setName("服务设置");
            rtn.setResid(R.drawable.doctor_frag_service);
            rtn.setIndex(PrefUtil.getInt(context, "FUWUSHEZHI_MANAGER", 11));
        }else if (id == 42) {
            rtn.setName("健康管家");
            rtn.setResid(R.drawable.jiangkangguangjia);
            rtn.setIndex(PrefUtil.getInt(context, "JIANGKANG_GUANGJIA", 12));
        }
        return rtn;
    }

    /**
     * Writes the index under the same key that createItem reads for that type. Each branch must
     * stay paired with its createItem branch, or a saved position would go to a key that is never
     * read. An unknown type writes nothing.
     */
    private void saveIndex(int id, int index) {
        if (id == 1) {
            PrefUtil.putInt(context, "JIGOU_PAIBAN", index);
        } else if (id == 2) {
            PrefUtil.putInt(context, "JIGOU_YUYUE", index);
        } else if (id == 15) {
            PrefUtil.putInt(context, "JIGOU_XUEYUAN", index);
        } else if (id == 16) {
            PrefUtil.putInt(context, "JIGOU_HUIFANG", index);
        } else if (id == 3) {
            PrefUtil.putInt(context, "JIGOU_DINGDAN", index);
        } else if (id == 4) {
            PrefUtil.putInt(context, "JIGOU_SERVICE", index);
        } else if (id == 5) {
            PrefUtil.putInt(context, "JIGOU_YIHU", index);
        } else if (id == 6) {
            PrefUtil.putInt(context, "JIGOU_ERWEIMA", index);
        } else if (id == 7) {
            PrefUtil.putInt(context, "JIGOU_KEHU", index);
        } else if (id == 8) {
            PrefUtil.putInt(context, "JIGOU_JIANGKANG", index);
        } else if (id == 9) {
            PrefUtil.putInt(context, "JIGOU_PINGJIA", index);
        } else if (id == 10) {
            PrefUtil.putInt(context, "JIGOU_BAOBIAO", index);
        } else if (id == 11) {
            PrefUtil.putInt(context, "JIGOU_ZHUYE", index);
        } else if (id == 12) {
            PrefUtil.putInt(context, "JIGOU_MESSAGE", index);
        } else if (id == 13) {
            PrefUtil.putInt(context, "JIGOU_QUNFA", index);
        } else if (id == 14) {
            PrefUtil.putInt(context, "JIGOU_SHOURU", index);
        }
        else if (id == 30) {
            PrefUtil.putInt(context, "SUIFANG_JIHUA_MANAGER", index);
        } else if (id == 31) {
            PrefUtil.putInt(context, "DINGDAN_MANAGER", index);
        } else if (id == 32) {
            PrefUtil.putInt(context, "HUANZE_ZHIXUN_MANAGER", index);
        } else if (id == 33) {
            PrefUtil.putInt(context, "FENGSI_GROUP_MANAGER", index);
        } else if (id == 34) {
            PrefUtil.putInt(context, "HUANGZE_MANAGER", index);
        } else if (id == 35) {
            PrefUtil.putInt(context, "JIANGKANG_MANAGER", index);
        } else if (id == 36) {
            PrefUtil.putInt(context, "TUIJIANG_MANAGER", index);
        } else if (id == 37) {
            PrefUtil.putInt(context, "WODE_SHOURU_MANAGER", index);
        } else if (id == 38) {
            PrefUtil.putInt(context, "WODE_QCODE_MANAGER", index);
        } else if (id == 39) {
            PrefUtil.putInt(context, "WODE_PINGJIA_MANAGER", index);
        } else if (id == 40) {
            PrefUtil.putInt(context, "FUWUSHEZHI_MANAGER", index);
        } else if (id == 41) {
            PrefUtil.putInt(context, "HUAFANG_XUEYUAN", index);
        } else if (id == 42) {
            PrefUtil.putInt(context, "JIANGKANG_GUANGJIA", index);
        }else if (id == 17) {
            PrefUtil.putInt(context, "JIGOU_JIANGKANG_GUANGJIA", index);
        }
    }

    /**
     * Stores each entry's list position as its index, starting at 0. For example, a list beginning
     * with type 9 and then type 1 stores 0 under JIGOU_PINGJIA and 1 under JIGOU_PAIBAN. A null
     * list writes nothing, and types absent from the list keep their earlier saved value.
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
