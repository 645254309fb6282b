/*
 * Fills one row per HealthManagerItemInfo with an avatar, a name, the getNAME text and four
 * counts, and shows the keshi view only for teams created by the signed-in doctor. Each bind wires
 * five tap targets: two open TeamHealthActivity and three open GuangjiaKehuActivity. All of them
 * carry the item's CREATE_TEAM_ID, and the GuangjiaKehuActivity ones also pass the detection and
 * report counts. Each listener captures the item that was bound, so a tap acts on the record shown
 * when it was wired.
 */
package com.solrevik.doctor.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.health.GuangjiaKehuActivity;
import com.solrevik.doctor.activity.organization.health.TeamHealthActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.HealthManagerItemInfo;
import com.solrevik.doctor.view.CircleImageView;

public class HealthManagerAdapter extends RecyclerAdapter<HealthManagerItemInfo> {
    public HealthManagerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void onBindData(final RecyclerViewHolder viewHolder, int position, final HealthManagerItemInfo item) {

        TextView name = viewHolder.findViewById(R.id.name);
        TextView keshi = viewHolder.findViewById(R.id.keshi);
        CircleImageView picture = viewHolder.findViewById(R.id.touxiang);
        TextView day = viewHolder.findViewById(R.id.tianshu);
        // The avatar loads only when a URL is present; an empty or null value skips the load and
        // leaves the image view untouched.
        if (!TextUtils.isEmpty(item.getAVATAR()))
            GlideUtils.getInstance().loadAvatar(viewHolder.getContext(), item.getAVATAR(), picture);
        // The string concatenation turns a null name into the text null.
        name.setText(item.getREAL_NAME() + "");
        // Visibility is set in both branches because rows are recycled; without the else, a row
        // reused from another team could keep showing keshi. TextUtils.equals treats two nulls as
        // equal.
        if (TextUtils.equals(item.getCREATE_TEAM_ID(), UserSession.getDoctorId(viewHolder.getContext())))
            keshi.setVisibility(View.VISIBLE);
        else
            keshi.setVisibility(View.GONE);

        day.setText(item.getNAME());

        TextView text1 = viewHolder.findViewById(R.id.item1);
        TextView text2 = viewHolder.findViewById(R.id.item2);
        TextView text3 = viewHolder.findViewById(R.id.item3);
        TextView text4 = viewHolder.findViewById(R.id.item4);

        // Each count is wrapped in parentheses, so a joinidsum of 12 shows as (12).
        text1.setText("(" + item.getJoinidsum() + ")");
        text2.setText("(" + item.getCustomersum() + ")");
        text3.setText("(" + item.getDetection() + ")");
        text4.setText("(" + item.getReport() + ")");

        // This listener and the next one open the same TeamHealthActivity with the team id, so a
        // tap on either view behaves the same.
        viewHolder.findViewById(R.id.dsfdsfdsfds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(viewHolder.getContext(), TeamHealthActivity.class);
                intent.putExtra("",item.getCREATE_TEAM_ID());
                viewHolder.getContext().startActivity(intent);
            }
        });

        viewHolder.findViewById(R.id.kkkkk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(viewHolder.getContext(), TeamHealthActivity.class);
                intent.putExtra("",item.getCREATE_TEAM_ID());
                viewHolder.getContext().startActivity(intent);
            }
        });

        // These three listeners are identical: GuangjiaKehuActivity receives the team id, plus the
        // detection count as yichang and the report count as zuixin.
        viewHolder.findViewById(R.id.ddddd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(viewHolder.getContext(), GuangjiaKehuActivity.class);
                intent.putExtra("",item.getCREATE_TEAM_ID());
                intent.putExtra("yichang",item.getDetection());
                intent.putExtra("zuixin",item.getReport());
                viewHolder.getContext().startActivity(intent);
            }
        });
        viewHolder.findViewById(R.id.dfdsfdsf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(viewHolder.getContext(), GuangjiaKehuActivity.class);
                intent.putExtra("",item.getCREATE_TEAM_ID());
                intent.putExtra("yichang",item.getDetection());
                intent.putExtra("zuixin",item.getReport());
                viewHolder.getContext().startActivity(intent);
            }
        });
        viewHolder.findViewById(R.id.fdsdfefe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(viewHolder.getContext(), GuangjiaKehuActivity.class);
                intent.putExtra("",item.getCREATE_TEAM_ID());
                intent.putExtra("yichang",item.getDetection());
                intent.putExtra("zuixin",item.getReport());
                viewHolder.getContext().startActivity(intent);
            }
        });
    }
}
