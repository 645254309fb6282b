/*
 * Renders organization orders in one of three modes chosen by key: 0, 1 or 2. Each mode maps the
 * order's status code to a status label, a text color and the text and visibility of two action
 * buttons. The left button always calls listener.onItemDelete(position), and the right button
 * calls onItemEdit(position), whatever their labels say. The click handlers call the listener
 * without a null check, so setShowListener must be called before any button can be tapped. Mode 2
 * relabels the address and patient captions for shipped goods.
 */
package com.solrevik.doctor.adapter.organization;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.callback.ItemActionListener;
import com.solrevik.doctor.data.common.OrganizationOrderVo;

public class OrderJigouAdapter extends RecyclerAdapter<OrganizationOrderVo> {

    /**
     * Mode for all rows: 0, 1 or 2. Any other value hides both buttons and skips every status
     * branch.
     */
    int key = 0;
    ItemActionListener listener;

    //构造方法
    public OrderJigouAdapter(int mLayoutResId, int key) {
        super(mLayoutResId);
        this.key = key;
    }

    public void setShowListener(ItemActionListener listener){
        this.listener = listener;
    }

    @Override
    protected void onBindData(RecyclerViewHolder helper, final int position, OrganizationOrderVo item) {
        Button leftBtn = helper.findViewById(R.id.button1);
        Button rightBtn = helper.findViewById(R.id.button2);
        TextView orderNo = helper.findViewById(R.id.fdsfdsfdsafdsafdsafe);
        TextView serverStatus = helper.findViewById(R.id.server_status);
        TextView serverName = helper.findViewById(R.id.fsdaflefelsfklskafjl);
        TextView patientNameAndSex = helper.findViewById(R.id.patient);
        TextView patientTel = helper.findViewById(R.id.time);
        TextView serverTime = helper.findViewById(R.id.server_item);
        TextView patientAddress = helper.findViewById(R.id.address);
        TextView price = helper.findViewById(R.id.kkkkkkk);
        TextView addressTitle = helper.findViewById(R.id.kkkfdsfdsfsiefe);
        TextView patientTitle = helper.findViewById(R.id.dfsfsadfsdfefe);
        orderNo.setText("订单号: " + item.getOrderNo());
        serverName.setText(item.getServiceName());
        // Name, sex and phone are joined into one slash-separated line, and the phone is also
        // shown on its own in the time view.
        patientNameAndSex.setText(StringUtils.joinWithSlash(item.getPatientName(),item.getSex(),item.getTel()));
        patientTel.setText(item.getTel());
        serverTime.setText(item.getServiceTime());
        patientAddress.setText(item.getAddress());
        price.setText("¥" + item.getPrice());
        // Both buttons start hidden on every bind. A recycled row therefore never keeps buttons
        // from its previous item, and any status not listed below shows no actions.
        leftBtn.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
        // Mode 0 shows layoutkkkkkk. Status yysmdjd gets 拒绝/派单 (reject/dispatch) and the label 待接单
        // (awaiting acceptance); yysmfwz gets 服务中 (in service); the remaining three statuses show
        // no buttons.
        if (key == 0) {
            helper.findViewById(R.id.layoutkkkkkk).setVisibility(View.VISIBLE);
            if (TextUtils.equals(item.getStatus(), "yysmdjd")) {
                leftBtn.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.VISIBLE);
                leftBtn.setText("拒绝");
                rightBtn.setText("派单");
                serverStatus.setText("待接单");
                serverStatus.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.btn_setclock_normal));
            } else if (TextUtils.equals(item.getStatus(), "yysmfwz")) {
                leftBtn.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.VISIBLE);
                serverStatus.setText("服务中");
                // The left button, 改派 (reassign), still reports onItemDelete like every left
                // button.
                leftBtn.setText("改派");
                // isServiceComplete "0" gives 联系患者 (contact patient); any other value, including
                // null, gives 确认服务 (confirm service).
                if(TextUtils.equals(getItem(position).getIsServiceComplete(), "0"))
                    rightBtn.setText("联系患者");
                else
                    rightBtn.setText("确认服务");
                // doctorStatus "2" overrides the choice above. For example, isServiceComplete "1"
                // with doctorStatus "2" leaves only the right button, labeled 联系患者.
                if(TextUtils.equals(getItem(position).getDoctorStatus(), "2")){
                    leftBtn.setVisibility(View.GONE);
                    rightBtn.setText("联系患者");
                }
                serverStatus.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.left_button_color));
            } else if (TextUtils.equals(item.getStatus(), "yysmywc")) {
                serverStatus.setText("已完成");
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
                serverStatus.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.server_status));
            } else if (TextUtils.equals(item.getStatus(), "qxdd")) {
                serverStatus.setText("已取消");
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
                serverStatus.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.item_text_color));
            } else if (TextUtils.equals(item.getStatus(), "jjdd")) {
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
                serverStatus.setText("已拒绝");
                serverStatus.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.item_text_color));
            }
        } else if (key == 1) {
            helper.findViewById(R.id.layoutkkkkkk).setVisibility(View.GONE);
            if (TextUtils.equals(item.getStatus(), "yydddxf")) {
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText("确认到店");
                serverStatus.setText("待消费");
                serverStatus.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.btn_setclock_normal));
            } else if (TextUtils.equals(item.getStatus(), "yyddwc")) {
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
                serverStatus.setText("已完成");
                serverStatus.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.server_status));
            } else if (TextUtils.equals(item.getStatus(), "qxdd")) {
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
                serverStatus.setText("已取消");
                serverStatus.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.item_text_color));
            } else if (TextUtils.equals(item.getStatus(), "jjdd")) {
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
                serverStatus.setText("已拒绝");
                serverStatus.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.item_text_color));
            }
        }else if(key == 2){
            helper.findViewById(R.id.fdsfdskfkeifei).setVisibility(View.GONE);
            helper.findViewById(R.id.layoutkkkkkk).setVisibility(View.VISIBLE);
            addressTitle.setText("收货地址:");
            patientTitle.setText("收货人:");
             if (TextUtils.equals(item.getStatus(), "dfh")) {
                 leftBtn.setVisibility(View.VISIBLE);
                 rightBtn.setVisibility(View.VISIBLE);
                 leftBtn.setText("拒绝");
                 rightBtn.setText("发货");
                 serverStatus.setText("待发货");
                 serverStatus.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.btn_setclock_normal));
             }else if(TextUtils.equals(item.getStatus(),"yfh")){
                 leftBtn.setVisibility(View.GONE);
                 rightBtn.setVisibility(View.GONE);
                 serverStatus.setText("已发货");
                 serverStatus.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.left_button_color));
             }else if(TextUtils.equals(item.getStatus(),"yjs")) {
                 leftBtn.setVisibility(View.GONE);
                 rightBtn.setVisibility(View.GONE);
                 serverStatus.setText("已接收");
                 serverStatus.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.left_button_color));
             }else if(TextUtils.equals(item.getStatus(),"qxdd")){
                 leftBtn.setVisibility(View.GONE);
                 rightBtn.setVisibility(View.GONE);
                 serverStatus.setText("已取消");
                 serverStatus.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.item_text_color));
             }else if(TextUtils.equals(item.getStatus(),"jjdd")){
                 leftBtn.setVisibility(View.GONE);
                 rightBtn.setVisibility(View.GONE);
                 serverStatus.setText("已拒绝");
                 serverStatus.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.item_text_color));
             }

        }
        // A new listener is created on each bind and captures the final position, so a recycled
        // button reports its current row.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemDelete(position);
            }
        });
        // The right button reports onItemEdit for every label it can carry: dispatch, contact
        // patient, confirm service, confirm arrival or ship.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemEdit(position);
            }
        });
    }

    /**
     * Changes the mode for later binds only; rows already on screen keep their old layout until
     * they are bound again.
     */
    public void setKey(int key){
        this.key = key;
    }
}
