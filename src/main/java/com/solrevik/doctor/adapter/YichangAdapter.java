/*
 * Lists measurement records, each with an avatar, a name, a description and a time, plus a block d
 * of label cells t1 to t4 and value cells s1 to s4. The type fixed in the constructor picks one
 * layout for every row. It decides which values go into s1 to s4 and which cells are hidden. Each
 * shown value is coloured red or in the normal item text colour by a test on a field of the
 * record.
 */
package com.solrevik.doctor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.common.frame.retrofit.api.AnomalyDetection;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.view.CircleImageView;

public class YichangAdapter extends RecyclerAdapter<AnomalyDetection.data> {
    /**
     * Selects the switch case in onBindData; a value outside 0 to 5 matches no case.
     */
    int type;
    public YichangAdapter(int layoutResId,int type) {
        super(layoutResId);
        this.type = type;
    }



    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, AnomalyDetection.data item) {

        TextView name =viewHolder.findViewById(R.id.tv_name);
        TextView desc =viewHolder.findViewById(R.id.tv_detail);
        CircleImageView picture = viewHolder.findViewById(R.id.image);
        TextView time = viewHolder.findViewById(R.id.fdsdfsdfsfdsf);
        LinearLayout d = viewHolder.findViewById(R.id.xuezhi);

        // d is made visible on every bind; only type 2 hides it again.
        d.setVisibility(View.VISIBLE);

        TextView t1 = viewHolder.findViewById(R.id.text1);
        TextView t2 = viewHolder.findViewById(R.id.text2);
        TextView t3 = viewHolder.findViewById(R.id.text3);
        TextView t4 = viewHolder.findViewById(R.id.text4);

        TextView s1 = viewHolder.findViewById(R.id.s1);
        TextView s2 = viewHolder.findViewById(R.id.s2);
        TextView s3 = viewHolder.findViewById(R.id.s3);
        TextView s4 = viewHolder.findViewById(R.id.s4);

        if (!TextUtils.isEmpty(item.getAVATAR()))
            GlideUtils.getInstance().loadAvatar(viewHolder.getContext(),item.getAVATAR(),picture);
        name.setText(item.getREAL_NAME());
        // The concatenation turns both parts into text, so a null shows as null.
        desc.setText(item.getP_NAME()+""+item.getDaynum()+"");
        // The time text is set inside each case, so a type outside 0 to 5 leaves the time and all
        // cells as the layout or an earlier bind left them.
        switch (type){
            // Type 0 puts heart rate in s1, systolic pressure in s2 and diastolic pressure in s3,
            // and hides t4 and s4.
            case 0:{
                time.setText(item.getCreate_time2()+"");
                t1.setText("");
                t2.setText("");
                t3.setText("");
                // Cells hidden here are never made visible again. This works because every row of
                // this adapter takes the same case.
                t4.setVisibility(View.GONE);
                s1.setText(item.getHeart_rate());
                s3.setText(item.getDiastolic_pressure());
                s2.setText(item.getSystolic_pressure());
                s4.setVisibility(View.GONE);
                // Here the colour test reads the pressure value itself rather than an abnormal
                // field. Each value is tested on its own, so systolic and diastolic can get
                // different colours.
                if (TextUtils.equals("",item.getDiastolic_pressure()))
                {
                    s3.setTextColor(viewHolder.getContext().getResources().getColor(R.color.item_text_color));
                }
                else
                {
                    s3.setTextColor(viewHolder.getContext().getResources().getColor(R.color.red));
                }
                if (TextUtils.equals("",item.getSystolic_pressure()))
                {
                    s2.setTextColor(viewHolder.getContext().getResources().getColor(R.color.item_text_color));
                }
                else
                {
                    s2.setTextColor(viewHolder.getContext().getResources().getColor(R.color.red));
                }
                break;
            }

            // Type 1 keeps only t1, t2, s1 and s2 and clears their text; the third and fourth
            // columns are hidden.
            case 1:{
                time.setText(item.getCreate_time2()+"");
                t1.setText("");
                t2.setText("");
                t3.setVisibility(View.GONE);
                t4.setVisibility(View.GONE);
                s1.setText("");
                s2.setText("");
                s3.setVisibility(View.GONE);
                s4.setVisibility(View.GONE);
                break;
            }
            // Type 2 shows no measurement block, only the shared fields and the time.
            case 2:{
                time.setText(item.getCreate_time2()+"");
                d.setVisibility(View.GONE);
                break;
            }
            // Type 3 shows blood sugar alone in s1, and its colour follows
            // getBlood_sugar_is_abnormal.
            case 3:{
                time.setText(item.getCreate_time2()+"");
                t1.setText("");
                t2.setVisibility(View.GONE);
                t3.setVisibility(View.GONE);
                t4.setVisibility(View.GONE);
                s1.setText(item.getBlood_sugar());
                s2.setVisibility(View.GONE);
                s3.setVisibility(View.GONE);
                s4.setVisibility(View.GONE);
                // The colour is set in both branches so a reused row never keeps the red of
                // another record.
                if (TextUtils.equals("",item.getBlood_sugar_is_abnormal()))
                {
                    s1.setTextColor(viewHolder.getContext().getResources().getColor(R.color.item_text_color));
                }
                else
                {
                    s1.setTextColor(viewHolder.getContext().getResources().getColor(R.color.red));
                }
                break;
            }
            // Type 4 matches type 3 but shows temperature, coloured by its own abnormal field.
            case 4:{
                time.setText(item.getCreate_time2()+"");
                t1.setText("");
                t2.setVisibility(View.GONE);
                t3.setVisibility(View.GONE);
                t4.setVisibility(View.GONE);
                s1.setText(item.getTemperature());
                s2.setVisibility(View.GONE);
                s3.setVisibility(View.GONE);
                s4.setVisibility(View.GONE);
                if (TextUtils.equals("",item.getTemperature_is_abnormal()))
                {
                    s1.setTextColor(viewHolder.getContext().getResources().getColor(R.color.item_text_color));
                }
                else
                {
                    s1.setTextColor(viewHolder.getContext().getResources().getColor(R.color.red));
                }

                break;
            }
            // Type 5 uses all four columns: total cholesterol, triglyceride, high sterol and low
            // sterol. Each is coloured from its matching abnormal field, so any mix of them can be
            // red.
            case 5:{
                time.setText(item.getCreate_time2()+"");
                t1.setText("");
                t2.setText("");
                t3.setText("");

                t4.setText("");

                s1.setText(item.getTotal_cholesterol());
                s2.setText(item.getTriglyceride());
                s3.setText(item.getHigh_sterol());
                s4.setText(item.getLow_sterol());
                if (TextUtils.equals("",item.getTotal_cholesterol_is_abnormal()))
                {
                    s1.setTextColor(viewHolder.getContext().getResources().getColor(R.color.item_text_color));
                }
                else
                {
                    s1.setTextColor(viewHolder.getContext().getResources().getColor(R.color.red));
                }
                if (TextUtils.equals("",item.getTriglyceride_is_abnormal()))
                {
                    s2.setTextColor(viewHolder.getContext().getResources().getColor(R.color.item_text_color));
                }
                else
                {
                    s2.setTextColor(viewHolder.getContext().getResources().getColor(R.color.red));
                }
                if (TextUtils.equals("",item.getHigh_sterol_is_abnormal()))
                {
                    s3.setTextColor(viewHolder.getContext().getResources().getColor(R.color.item_text_color));
                }
                else
                {
                    s3.setTextColor(viewHolder.getContext().getResources().getColor(R.color.red));
                }
                if (TextUtils.equals("",item.getLow_sterol_is_abnormal()))
                {
                    s4.setTextColor(viewHolder.getContext().getResources().getColor(R.color.item_text_color));
                }
                else
                {
                    s4.setTextColor(viewHolder.getContext().getResources().getColor(R.color.red));
                }

                break;
            }
        }




    }
}
