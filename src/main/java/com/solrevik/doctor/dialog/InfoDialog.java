/*
 * Builds a profile-card dialog 90% of the screen wide. It shows name, position, department and
 * phone as text, plus a round avatar and a larger picture, both loaded through GlideUtils.
 * create() sets the larger picture's height to four fifths of the window width so it keeps a fixed
 * shape across screens. The button calls the listener with BUTTON_NEGATIVE, then resultListener
 * with the picture view if that field is set. Neither step closes the dialog.
 */
package com.solrevik.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.callback.ResultListener;
import com.solrevik.doctor.view.CircleImageView;

public class InfoDialog extends Dialog {
    public InfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public static class Builder {
        private Context context;
        /**
         * Each string goes to setText or the image loader as is; a null text field shows empty.
         */
        private String name,position,department,phone,imageUrl,avatarUrl;
        private DialogInterface.OnClickListener listener;
        private ResultListener resultListener;

        public Builder(Context context) {
            this.context = context;
        }
        public Builder setAvatarUrl(String url){
            this.avatarUrl=url;
            return this;
        }

        public Builder setPhone(String phone){
            this.phone=phone;
            return this;
        }

        public Builder setImageUrl(String url){
            this.imageUrl=url;
            return this;
        }
        public Builder setDepartment(String department){
            this.department=department;
            return this;
        }
        public Builder setName(String name){
            this.name=name;
            return this;
        }
        public Builder setPosition(String position){
            this.position=position;
            return this;
        }
        public Builder setListener(
                DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }
        public InfoDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final InfoDialog dialog = new InfoDialog(context, R.style.CustomDialog);
            dialog.setCanceledOnTouchOutside(false);

            View layout = inflater.inflate(R.layout.custom_qcode_dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.width=(int)(ScreenUtils.getDeviceWidth(context)*0.9);
            dialog.getWindow().setAttributes(wmlp);

            ((TextView) layout.findViewById(R.id.name)).setText(name);
            ((TextView) layout.findViewById(R.id.zhiwei)).setText(position);
            ((TextView) layout.findViewById(R.id.keshi)).setText(department);
            ((TextView) layout.findViewById(R.id.phonenumber)).setText(phone);
            CircleImageView touxiang = (CircleImageView) layout.findViewById(R.id.touxiang);
            // The avatar is loaded asynchronously by GlideUtils into the circular view; create()
            // does not wait for it.
            GlideUtils.getInstance().loadAvatar(context,avatarUrl,touxiang);
            final ImageView imageView = (ImageView) layout.findViewById(R.id.tubian);
            // The picture's height is derived from the window width computed above, so this must
            // follow the width assignment.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Integer arithmetic divides first: for width 972, 972 / 5 = 194 and 194 * 4 = 776, up
            // to 4 pixels below an exact four fifths.
            params.height=wmlp.width/5*4;
            imageView.setLayoutParams(params);
            // The large picture goes through the same loadAvatar path as the avatar, only into a
            // plain ImageView.
            GlideUtils.getInstance().loadAvatar(context,imageUrl,imageView);
            layout.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both callbacks are optional; with neither set, the button does nothing.
                    if (listener!=null)
                    listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    if (resultListener!=null)
                        resultListener.onResult(imageView);
                }
            });
            dialog.setContentView(layout);
            // Returned unshown; the images may finish loading before or after show().
            return dialog;
        }
    }
}
