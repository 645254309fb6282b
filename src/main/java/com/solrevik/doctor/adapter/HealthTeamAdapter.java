/*
 * Shows one team member per row with an avatar, the two names, hName, education and report
 * analysis values, and a star rating with its score. A present score fills the rating bar and the
 * label in the left button colour. A missing score draws zero stars in the hint colour and empties
 * the label. The call button asks for confirmation before dialling the item's phone.
 */
package com.solrevik.doctor.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.system.InstallationId;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.HealthTeamItemInfo;
import com.solrevik.doctor.view.CircleImageView;
import com.solrevik.doctor.view.SimpleRatingBar;

public class HealthTeamAdapter extends RecyclerAdapter<HealthTeamItemInfo> {
    public HealthTeamAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void onBindData(final RecyclerViewHolder viewHolder, int position, final HealthTeamItemInfo item) {

        TextView name =viewHolder.findViewById(R.id.name);
        TextView name2 =viewHolder.findViewById(R.id.fdsfdsfds);
        CircleImageView   picture =viewHolder.findViewById(R.id.image);
        TextView professional =viewHolder.findViewById(R.id.address);
        if (!TextUtils.isEmpty(item.getAVATAR()))
            GlideUtils.getInstance().loadAvatar(viewHolder.getContext(),item.getAVATAR(),picture);
        name.setText(item.getREAL_NAME());
        name2.setText(item.getNAME());
        professional.setText(item.gethName());
        TextView level =viewHolder.findViewById(R.id.fdsfdsfsdf);
        TextView jiedu =viewHolder.findViewById(R.id.fdsfewrwr);
        TextView score =viewHolder.findViewById(R.id.star);
        // Concatenation turns these values into text, so numbers are formatted and a null shows as
        // null.
        level.setText(item.getEducation()+"");
        jiedu.setText(item.getReportAnalysis()+"");
        SimpleRatingBar v = (SimpleRatingBar) viewHolder.findViewById(R.id.ratingBar1);

        // A non-empty score must parse as a float; for example "4.5" calls setRating(4.5f). Any
        // other text makes parseFloat throw NumberFormatException, and the bind fails.
        if (TextUtils.isEmpty(item.getEVALUATION_SCORE()))
            v.setRating(0.0F);
        else
            v.setRating(Float.parseFloat(item.getEVALUATION_SCORE()));
        v.setIndicator(true);

        // This repeats the emptiness test above, so the colours and label always match the rating
        // value that was set.
        if (TextUtils.isEmpty(item.getEVALUATION_SCORE()))
        {
            score.setText("");
            v.setFillColor(viewHolder.getContext().getResources().getColor(R.color.edit_text_hint_color));
            v.setBorderColor(viewHolder.getContext().getResources().getColor(R.color.edit_text_hint_color));
        }

        else
        {
            v.setFillColor(viewHolder.getContext().getResources().getColor(R.color.left_button_color));
            v.setBorderColor(viewHolder.getContext().getResources().getColor(R.color.left_button_color));

            score.setText(item.getEVALUATION_SCORE()+"");
        }


        viewHolder.findViewById(R.id.callphone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only confirms; dialling happens in the positive callback, which then
                // dismisses the dialog. The phone number is read from the item at click time.
                DialogUtils.showCallConfirmDialog(viewHolder.getContext(), "", item.getPhone(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InstallationId.callPhone(viewHolder.getContext(),item.getPhone());
                        dialog.dismiss();
                    }
                });
            }
        });
    }


}
