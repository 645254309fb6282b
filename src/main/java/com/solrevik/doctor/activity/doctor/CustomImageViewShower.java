/*
 * Full-screen image viewer that zooms an image out from where it sat on the calling screen, and
 * back again on close. The caller passes an image url and, optionally, a Position under
 * EXTRA_POSITION. After the first layout pass, the image's laid-out bounds are stored, and
 * animateTransition grows the image from the passed bounds to them while fading the background in.
 * Tapping the photo or pressing back plays the reverse animation and then finishes with no window
 * transition. The shared animating flag makes any tap during an animation do nothing, and without
 * a Position the screen simply finishes.
 */
package com.solrevik.doctor.activity.doctor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.data.doctor.Position;

import io.rong.photoview.PhotoViewAttacher;

/**
 * 功能描述：展示图片(点击图片放大方式)
 */
public class CustomImageViewShower extends Activity {

    /**
     * Adds zoom and pan to imageView and reports taps on it; released in onDestroy.
     */
    PhotoViewAttacher photoAttacher;

    private ImageView imageView;

    private View rootView;

    /**
     * Start bounds on the calling screen, read from the intent; null if none was passed.
     */
    Position pos;

    /**
     * The image's bounds after the first layout pass, used as the other end of each animation;
     * null until onGlobalLayout has run.
     */
    Position layoutPosition;

    /**
     * True while an animation set is running; animateTransition ignores calls while it is set, so
     * repeated taps don't stack animations.
     */
    private boolean animating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_imageshower);
        imageView = (ImageView) findViewById(R.id.iv_img);
        photoAttacher = new PhotoViewAttacher(imageView);
        rootView = findViewById(R.id.rootview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String url = getIntent().getStringExtra("url");
        pos = CustomImageViewShower.getPositionFromIntent(getIntent());
        // A missing or empty url shows the default picture directly.
        if (!TextUtils.isEmpty(url)) {
            GlideUtils.getInstance().loadWithErrorRes(this, url,
                    R.drawable.default_artical_icon, imageView);
        } else {
            imageView.setImageResource(R.drawable.default_artical_icon);
        }
        photoAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // With no start position this calls finish, and the animateTransition call below
                // then returns at once because pos is null.
                if (pos == null)
                    finish();

                animateTransition(pos, false, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }, imageView, rootView);
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so this runs only once; otherwise later layout passes, including
                // those caused by the animation's own size changes, would run it again.
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Captured before any animation resizes the view, so it holds the bounds the
                // layout gave the image.
                layoutPosition = Position.from(imageView, false);
                // Enter animation, from the caller's bounds to the laid-out bounds; it has no
                // runnable, so nothing follows its end.
                animateTransition(pos, true, null, imageView, rootView);
            }
        });
    }

    /**
     * Size changes go through layout params, so every animation frame that calls this asks for a
     * new layout.
     */
    public void setImageHeight(int height) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = height;
        imageView.setLayoutParams(lp);
    }

    public void setImageWidth(int width) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = width;
        imageView.setLayoutParams(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoAttacher.cleanup();
    }

    /**
     * views[1] is the view whose alpha fades; both callers pass rootView there.
     */
    private void animateTransition(final Position pos, boolean in, Runnable runnable,
                                   final View... views) {
        // Returning when pos is null means the screen never animates without a Position.
        if (animating || pos == null) {
            return;
        }
        final int height = pos.height;
        // Moves the start y up by the status bar height, e.g. y 500 with a 60 px bar gives 440;
        // the branch for older APIs uses pos.y unchanged.
        final float y = pos.y - StatusBarUtils.getStatusBarHeight(CustomImageViewShower.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Height, e.g. entering with pos.height 200 and a laid-out height of 1800 grows from
            // 200 to 1800; leaving runs from 1800 to 200.
            ValueAnimator va1 = ValueAnimator.ofInt(in ? height : layoutPosition
                            .height,
                    in ? layoutPosition.height
                            : height);
            va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(11)
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    setImageHeight((Integer) valueAnimator.getAnimatedValue());
                }
            });
            ValueAnimator va2 = ValueAnimator.ofInt(
                    in ? pos.width : layoutPosition.width,
                    in ? layoutPosition.width : pos.width);
            va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(11)
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    setImageWidth((Integer) valueAnimator.getAnimatedValue());
                }
            });
            ValueAnimator va3 = ValueAnimator.ofFloat(in ? pos.x : layoutPosition.x,
                    in ? layoutPosition.x : pos.x);
            va3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(11)
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    imageView.setX((Float) valueAnimator.getAnimatedValue());
                }
            });
            ValueAnimator va4 = ValueAnimator.ofFloat(in ? y : layoutPosition.y,
                    in ? layoutPosition.y : y);
            va4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(11)
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    imageView.setY((Float) valueAnimator.getAnimatedValue());
                }
            });

            // The background fades from 0 to 1 on the way in and from 1 to 0 on the way out.
            ObjectAnimator va5 = ObjectAnimator.ofFloat(views[1], View.ALPHA,
                    in ? 0f : 1f, in ? 1f : 0f);

            AnimatorSet as = new AnimatorSet();
            as.setInterpolator(new DecelerateInterpolator());
            as.playTogether(va1, va2, va3, va4, va5);
            // All five animators run together over 200 ms.
            as.setDuration(200);
            as.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animating = false;
                    if (runnable != null) {
                        // The runnable runs only from here, so the exit runnable's finish waits
                        // until the shrink has played out.
                        runnable.run();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // Cancel clears the flag; Android then also calls onAnimationEnd, which runs
                    // the runnable.
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            // This replaces the decelerate interpolator set above, so all five animators
            // accelerate.
            as.setInterpolator(new AccelerateInterpolator());

            as.start();
        } else {
            ValueAnimator o1 = ValueAnimator.ofInt(
                    in ? height : layoutPosition.height,
                    in ? layoutPosition.height : height);
            o1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    setImageHeight((Integer) valueAnimator.getAnimatedValue());
                }
            });
            ValueAnimator o2 = ValueAnimator.ofInt(
                    in ? pos.width : layoutPosition.width,
                    in ? layoutPosition.width : pos.width);
            o2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    setImageWidth((Integer) valueAnimator.getAnimatedValue());
                }
            });
            ValueAnimator o3 = ValueAnimator.ofFloat(in ? pos.x : layoutPosition.x,
                    in ? layoutPosition.x : pos.x);
            o3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    imageView.setX((Float) valueAnimator.getAnimatedValue());
                }
            });
            // Unlike the branch above, y here is used without subtracting the status bar height.
            ValueAnimator o = ValueAnimator.ofFloat(in ? pos.y : layoutPosition.y, in ? layoutPosition.y : pos.y);
            o.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    imageView.setY((Float) valueAnimator.getAnimatedValue());
                }
            });

            // The property is named by the string "alpha" and resolved by reflection, instead of
            // through View.ALPHA.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(views[1], "alpha",
                    in ? 0f : 1f, in ? 1f : 0f);

            AnimatorSet ss = new AnimatorSet();
            ss.setInterpolator(new DecelerateInterpolator());
            ss.playTogether(o1, o2, o3, o, alpha);
            ss.setDuration(200);
            ss.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    animating = true;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The flag is cleared here on the normal end; this branch's cancel callback
                    // leaves it alone.
                    animating = false;
                    if (runnable != null) {
                        runnable.run();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            ss.setInterpolator(new AccelerateInterpolator());
            // Starting the set fires onAnimationStart, which sets animating so that further taps
            // are ignored.
            ss.start();
        }
    }

    @Override
    public void onBackPressed() {
        // As with a photo tap, no Position means a plain finish.
        if (pos == null)
            finish();
        animateTransition(pos, false, new Runnable() {
            @Override
            public void run() {
                finish();
                // Passing 0 and 0 after finish turns off the window's exit animation, because the
                // zoom has already played.
                overridePendingTransition(0, 0);
            }
        }, imageView, rootView);
    }

    /**
     * Returns null if the caller passed no EXTRA_POSITION.
     */
    private static Position getPositionFromIntent(Intent intent) {
        return intent.getParcelableExtra("EXTRA_POSITION");
    }
}
