/*
 * Wraps common Glide load chains for ImageViews: remote images with centre crop and a per-call
 * error drawable, and a static helper that loads a drawable resource and then reveals the view.
 * The instance methods are reached through a lazily created shared instance; display is static and
 * needs none.
 */
package com.solrevik.common.util.image;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.solrevik.doctor.R;

public class GlideUtils {
	public static GlideUtils instance;
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static GlideUtils getInstance(){
		if(instance == null){
			instance = new GlideUtils();
		}
		return instance;
	}
	
	// load avatar
	public void loadAvatar(Context context, String url, ImageView imageView){
		// SOURCE disk caching stores the downloaded original; the error drawable is resolved from
		// resources before the request starts.
		Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .error(ResourceUtils.getDrawable2(context, R.drawable.default_image_touxiang))
        .centerCrop().crossFade().into(imageView);
	}
	
	public void loadQrCode(Context context, String url, ImageView imageView){
		Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .error(ResourceUtils.getDrawable2(context, R.drawable.erweima_no)).centerCrop().crossFade().into(imageView);
	}
	
	public void loadWithPlaceholder(Context context, ImageView imageView, String imageUrl){
		// No disk strategy is set, so Glide's default applies, and dontAnimate shows the result
		// without a cross-fade.
		Glide.with(context).load(imageUrl).placeholder(R.drawable.gray_1px_80_alpha).error(R.drawable.banner).dontAnimate().centerCrop().into(imageView);		
	}
	
	public void loadWithErrorRes(Context context, String url, int resId, ImageView imageView){
		Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .error(ResourceUtils.getDrawable2(context, resId)).centerCrop().crossFade().into(imageView);
	}
	
	public static void display(final ImageView view, final @DrawableRes int resource){
		if(view == null){
			Log.e("GlideUtils", "GlideUtils -> display -> imageView is null");
			return;
		}
		Context context = view.getContext();
		// A finishing Activity is skipped, so no load is started for a screen that is closing.
		if(context instanceof Activity){
			Activity activity = (Activity) context;
			if(activity.isFinishing()){
				return;
			}
		}
		
		try{
			// Once the target knows its size the view is made visible, so a view hidden in layout
			// appears only after loading has begun; any exception is printed and swallowed.
			Glide.with(context).load(resource).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().centerCrop().into(view).getSize(new SizeReadyCallback() {
				@Override
				public void onSizeReady(int width, int height) {
					view.setVisibility(View.VISIBLE);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
