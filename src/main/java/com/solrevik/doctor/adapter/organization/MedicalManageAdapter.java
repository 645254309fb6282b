/*
 * Binds organization members: name, title, phone, avatar, certification status and colored
 * indicators for the visit and consult services. Each flag counts as on only when it is non-empty
 * and not "0". The send_message_layout area carries the row position as its tag and shares one
 * click listener. A click opens a RongIM private chat using the member's phone as both target id
 * and title, unless that phone equals the logged-in user's phone. The adapter also registers
 * itself as RongIM's send listener, passing messages through unchanged.
 */
package com.solrevik.doctor.adapter.organization;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.base.RecyclerAdapter;
import com.solrevik.doctor.adapter.common.base.RecyclerViewHolder;
import com.solrevik.doctor.data.organization.MedicalInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

public class MedicalManageAdapter extends RecyclerAdapter<MedicalInfo> implements View.OnClickListener, RongIM.OnSendMessageListener {

    //构造方法
    public MedicalManageAdapter(int mLayoutResId) {
        super(mLayoutResId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder helper, int position, MedicalInfo item) {
        TextView name = helper.findViewById(R.id.name);
        TextView title = helper.findViewById(R.id.title);
        TextView phone = helper.findViewById(R.id.phone);
        TextView server = helper.findViewById(R.id.updoor_server);
        TextView consult = helper.findViewById(R.id.consult_server);
        TextView status = helper.findViewById(R.id.status);
        ImageView avatar = helper.findViewById(R.id.avatar);
        ImageView iv = helper.findViewById(R.id.updoor_iv);
        ImageView iv2 = helper.findViewById(R.id.consult_iv);
        // Flag rule, for example: "1" or "2" gives 已认证 (certified); null, "" or "0" gives 未认证 (not
        // certified).
        if (!TextUtils.isEmpty(item.getIsCheck()) && !"0".equals(item.getIsCheck())) {
            status.setText("已认证");
            status.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.server_status));
        } else {
            status.setText("未认证");
            status.setTextColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.item_text_color));
        }
        if (!TextUtils.isEmpty(item.getIsVisit()) && !"0".equals(item.getIsVisit())) {
            server.setTextColor(ContextCompat.getColor(helper.getContext(),R.color.left_button_color));
            iv.setColorFilter(ContextCompat.getColor(helper.getContext(),R.color.left_button_color),PorterDuff.Mode.SRC_ATOP);
        } else {
            server.setTextColor(ContextCompat.getColor(helper.getContext(),R.color.edit_text_hint_color));
            // Recycled rows may still carry the tint from an earlier bound item, so the off state
            // must remove the filter explicitly.
            iv.clearColorFilter();
        }

        // The consult flag follows the same non-empty, not "0" rule as the visit flag, with the
        // same colors.
        if (!TextUtils.isEmpty(item.getIsAsk()) && !"0".equals(item.getIsAsk())) {
            consult.setTextColor(ContextCompat.getColor(helper.getContext(),R.color.left_button_color));
            iv2.setColorFilter(ContextCompat.getColor(helper.getContext(),R.color.left_button_color),PorterDuff.Mode.SRC_ATOP);
        } else {
            consult.setTextColor(ContextCompat.getColor(helper.getContext(),R.color.edit_text_hint_color));
            iv2.clearColorFilter();
        }

        // Uses the same condition as the certification branch above, so the text always agrees
        // with the color chosen there.
        status.setText(!TextUtils.isEmpty(item.getIsCheck()) &&  !"0".equals(item.getIsCheck())?"已认证":"未认证");
        GlideUtils.getInstance().loadAvatar(helper.getContext(), item.getHeadPictureURL(), avatar);
        name.setText(item.getName());
        title.setText(item.getPosition());
        phone.setText(item.getTel());
        View sendMessageLayout = helper.findViewById(R.id.send_message_layout);
        sendMessageLayout.setTag(position);
        // The current user's own row gets a distinct background. onClick makes the same phone
        // comparison, so tapping your own row never opens a chat.
        if (UserSession.getUserPhone(helper.getContext()).equals(item.getTel())) {
            sendMessageLayout.setBackgroundColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.back_interept));
        } else {
            sendMessageLayout.setBackgroundColor(ResourceUtils.getColorCompat(helper.getContext(), R.color.white));
        }
        // A single listener is shared by all rows; it finds the row through the position tag set
        // above.
        sendMessageLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag holds the row position and indexes mDataSet. The chat starts only when that
        // member's phone differs from the logged-in user's phone.
        if(!UserSession.getUserPhone(v.getContext()).equals(mDataSet.get((Integer) v.getTag()).getTel())){
            if (RongIM.getInstance() != null) {
                // The listener is registered before the chat opens, so it is active for messages
                // sent from that conversation.
                RongIM.getInstance().setSendMessageListener(this);
                RongIM.getInstance().startPrivateChat(v.getContext(), mDataSet.get((Integer) v.getTag()).getTel(), mDataSet.get((Integer) v.getTag()).getTel());
            }
        }
    }

    @Override
    public Message onSend(Message message) {
        // Returns the message unchanged, so it is sent as composed.
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // Reports false without looking at the outcome or the error code.
        return false;
    }
}
