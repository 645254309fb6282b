/*
 * Sets Android framework transitions, slides and ChangeBounds, on a BaseFragment for returning,
 * page navigation, tab switching and a plain enter, with durations read from integer resources.
 * Each method changes nothing below API 21 (LOLLIPOP), where these transition classes are not
 * available. Every method returns the same fragment it was given.
 */
package com.solrevik.common.util.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.view.Gravity;

import com.solrevik.doctor.R;
import com.solrevik.doctor.fragment.BaseFragment;

@RequiresApi
public class TransitionUtils {

    /**
     * 返回rootFragment转场动画
     *
     * @param rootFragment
     */
    public static BaseFragment applyReturnSlide(Context context, BaseFragment rootFragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slide = new Slide(Gravity.LEFT);
            // A single Slide instance with the long duration serves as both reenter and exit, so
            // the fragment leaves toward the left and comes back from the left.
            slide.setDuration(context.getResources().getInteger(R.integer.anim_duration_long));
            rootFragment.setReenterTransition(slide);
            rootFragment.setExitTransition(slide);
        }
        return rootFragment;
    }

    /**
     * 应用页面跳转动画到fragment
     *
     * @param fragment
     */
    public static BaseFragment applyPageTransition(Context context, BaseFragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 底部进场Slide动画
            Slide bottomSlide = new Slide(Gravity.BOTTOM);
            bottomSlide.setDuration(context.getResources().getInteger(R.integer.anim_duration_medium));
            // 顶部出场Slide动画
            Slide topSlide = new Slide(Gravity.TOP);
            topSlide.setDuration(context.getResources().getInteger(R.integer.anim_duration_medium));

            // The fragment enters from the bottom and exits through the top, both with the medium
            // duration.
            fragment.setEnterTransition(bottomSlide);
            fragment.setExitTransition(topSlide);
            // Allowing overlap lets this fragment's enter and return transitions start without
            // waiting for the other fragment's transition to finish.
            fragment.setAllowEnterTransitionOverlap(true);
            fragment.setAllowReturnTransitionOverlap(true);

            // 共享元素动画
            ChangeBounds changeBounds = new ChangeBounds();
            changeBounds.setDuration(context.getResources().getInteger(R.integer.anim_duration_medium));
            // Shared elements animate their position and size with ChangeBounds; only the enter
            // side is set, so no shared-element return transition is configured here.
            fragment.setSharedElementEnterTransition(changeBounds);
        }
        return fragment;
    }

    /**
     * 应用Tab切换转场动画到fragment
     *
     * @param fragment
     */
    public static BaseFragment applyTabTransition(Context context, BaseFragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 右边进场Slide动画
            Slide rightSlide = new Slide(Gravity.RIGHT);
            rightSlide.setDuration(context.getResources().getInteger(R.integer.anim_duration_medium));
            // 左边出场Slide动画
            Slide leftSlide = new Slide(Gravity.LEFT);
            leftSlide.setDuration(context.getResources().getInteger(R.integer.anim_duration_medium));

            // Same setup as applyPageTransition but horizontal: in from the right and out to the
            // left.
            fragment.setEnterTransition(rightSlide);
            fragment.setExitTransition(leftSlide);
            fragment.setAllowEnterTransitionOverlap(true);
            fragment.setAllowReturnTransitionOverlap(true);

            // 共享元素动画
            ChangeBounds changeBounds = new ChangeBounds();
            changeBounds.setDuration(context.getResources().getInteger(R.integer.anim_duration_medium));
            fragment.setSharedElementEnterTransition(changeBounds);
        }
        return fragment;
    }

    /**
     * 应用正常fragment进场动画
     *
     * @param fragment
     */
    public static BaseFragment applyEnterSlide(Context context, BaseFragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slide = new Slide(Gravity.RIGHT);
            slide.setDuration(context.getResources().getInteger(R.integer.anim_duration_medium));
            // Only an enter transition is set; the exit and shared-element transitions keep
            // whatever the fragment already had.
            fragment.setEnterTransition(slide);
            fragment.setAllowEnterTransitionOverlap(true);
            fragment.setAllowReturnTransitionOverlap(true);
        }
        return fragment;
    }
}
