/*
 * Builds a dialog showing a QR code generated with a logo image, sized to 90% of the screen width.
 * create() starts an RxJava chain at once. The chain loads imageUrl through Glide on an io thread
 * and falls back to a bundled drawable on failure. It then encodes qrContent with that image, and
 * the result reaches the image view on the main thread. The view shows the bare logo first and the
 * finished QR bitmap after it. The single button reports BUTTON_NEGATIVE to the listener and does
 * not dismiss the dialog itself.
 */
package com.solrevik.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.common.util.image.QrCodeUtils;
import com.solrevik.doctor.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public static class Builder {
        private Context context;
        /**
         * Text encoded into the QR code; it is read inside the background chain, so it must be set
         * before create().
         */
        private String qrContent;
        /**
         * May be null or unreachable; any load failure ends with the default drawable as the logo.
         */
        private String imageUrl;
        private DialogInterface.OnClickListener listener;


        public Builder(Context context) {
            this.context = context;


        }

        public Builder setQrContent(String qrContent){
            this.qrContent=qrContent;
            return this;
        }

        public Builder setImageUrl(String url){
            this.imageUrl=url;
            return this;
        }

        public Builder setListener(
                DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }
        public ConfirmDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.CustomDialog);
            dialog.setCanceledOnTouchOutside(false);

            View layout = inflater.inflate(R.layout.custom_qcode_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            // A 1080-pixel-wide screen gives 1080 * 0.9 = 972.0, so the window is 972 pixels wide.
            wmlp.width=(int)(ScreenUtils.getDeviceWidth(context)*0.9);
            dialog.getWindow().setAttributes(wmlp);

            // This one view receives two bitmaps in turn: the logo alone, then the QR code built
            // with it.
            final ImageView qrImageView = (ImageView) layout.findViewById(R.id.fdsafewfeafew);
            // just() captures imageUrl at create() time, and map runs on the io thread because of
            // subscribeOn below.
            Observable.just(imageUrl)
                    .map(new Func1<String, Bitmap>() {
                        @Override
                        public Bitmap call(String url) {
                            Bitmap imageBitmap = null;
                            try {
                                // Glide's get() blocks until the image is downloaded and decoded
                                // to a 500x500 centre-cropped bitmap, so it needs the background
                                // thread.
                                imageBitmap = Glide.with(context)
                                        .load(url)
                                        .asBitmap()
                                        .centerCrop()
                                        .into(500,500)
                                        .get();
                            }catch (Exception e){
                                // fall back to the default image below
                            }
                            // An exception or a null result both lead here, so a QR code is still
                            // produced without a network image.
                            if (null==imageBitmap){
                                imageBitmap= BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image_touxiang);
                            }
                            final Bitmap logoBitmap = imageBitmap;
                            // map runs off the main thread, so the logo is posted to the main
                            // thread rather than set directly; it is posted before the QR result
                            // is emitted.
                            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                                @Override
                                public void call() {
                                    qrImageView.setImageBitmap(logoBitmap);
                                }
                            });
                            // The logo bitmap, qrContent, false and Color.BLACK go unchanged to
                            // QrCodeUtils, whose result is what the subscriber receives.
                            return QrCodeUtils.createQrBitmapWithLogo(imageBitmap,qrContent,false,Color.BLACK);
                        }

                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            // Runs on the main thread because of observeOn, and replaces the logo
                            // shown earlier.
                            qrImageView.setImageBitmap(bitmap);
                        }
                    });

            layout.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the button does nothing, and nothing here closes the
                    // dialog.
                    if(listener!=null)
                    listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });


            // Returned unshown while the image may still be loading; the QR code appears whenever
            // the chain completes.
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
