/*
 * Shows doctors' join applications, each with an avatar, name, position and phone, plus agree and
 * reject buttons. Both buttons store the row position as their tag, and the adapter itself is
 * their click listener. A click passes true for apply or false for un_apply, together with that
 * position, to the activity's examineApply. The activity must be supplied through
 * setMedicalApplyActivity first; until then clicks do nothing.
 */
package com.solrevik.doctor.adapter.organization;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.organization.medicalmanage.MedicalApplyActivity;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.MedicalInfo;

public class MedicalApplyAdapter extends RecyclerAdapter<MedicalInfo> implements View.OnClickListener{

    /**
     * 关联机构颜色
     */
    int relatedColor = -2970113;

    /**
     * 未关联机构颜色
     */
    int unrelatedColor = -6710887;

    /**
     * Receives the examineApply decisions. It stays null until setMedicalApplyActivity is called,
     * and onClick skips the call while it is null.
     */
    MedicalApplyActivity medicalApplyActivity;

    //构造方法
    public MedicalApplyAdapter(int mLayoutResId) {
        super(mLayoutResId);
    }

    public void setMedicalApplyActivity(MedicalApplyActivity medicalApplyActivity){
        this.medicalApplyActivity = medicalApplyActivity;
    }

    @Override
    protected void onBindData(RecyclerViewHolder helper, int position, MedicalInfo item) {
        Button btnUnagree = helper.findViewById(R.id.un_apply);
        Button btnAgree = helper.findViewById(R.id.apply);
        // One listener serves every row, so the position is kept on the button itself. Rebinding a
        // recycled row overwrites the tag, which keeps it pointing at the row the button now
        // shows.
        btnAgree.setTag(position);
        btnUnagree.setTag(position);
        btnUnagree.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
        TextView name = helper.findViewById(R.id.name);
        TextView phone = helper.findViewById(R.id.phone);
        TextView position2 = helper.findViewById(R.id.title);

        ImageView avatar = helper.findViewById(R.id.avatar);
        GlideUtils.getInstance().loadAvatar(helper.getContext(), item.getHeadPictureURL(), avatar);
        name.setText(item.getName());
        position2.setText(item.getPosition());
        phone.setText(item.getTel());
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; a click from any other view falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.un_apply:
                if (medicalApplyActivity != null) {
                    // The tag was set from an int position, so it comes back as a boxed Integer
                    // and the cast unboxes it to the row index.
                    medicalApplyActivity.examineApply(false, (Integer) v.getTag());
                }
                break;
            case R.id.apply:
                if (medicalApplyActivity != null) {
                    medicalApplyActivity.examineApply(true, (Integer) v.getTag());
                }
                break;
        }
    }
}
