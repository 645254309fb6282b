/*
 * Shows a modal progress dialog in which a row of spots slides across a progress bar with
 * staggered starts. onCreate inflates the layout, blocks cancelling by an outside touch, fills the
 * title, and then builds one AnimatedView per spot that ProgressLayout reports. onStart turns
 * those spots into animators and plays them, and onStop stops them. A non-empty title also reveals
 * a cancel text that dismisses the dialog and sends a broadcast.
 */
package com.zalsanor.healthapp.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrevik.doctor.R;

public class SpotsDialog extends AlertDialog {
    private static final int DURATION = 1500;
    private static final int DELAY = 150;
    /**
     * Set to this in onCreate so the cancel listener can dismiss the dialog.
     */
    SpotsDialog dialog;
    private int size;
    private AnimatedView[] spots;
    private AnimatorPlayer animator;
    private String titlel="";//设置dialog的title
    private TextView titleview;//dialogtitle
    private TextView cancel;//取消按钮或文字
    Context context;
    public SpotsDialog(Context context, int theme) {
        super(context, theme);
    }
	/**
	 * The only constructor that stores a title and context; the other constructors leave titlel
	 * empty.
	 */
	public SpotsDialog(Context context,String titlel) {
		super(context);
		this.titlel=titlel;
		this.context=context;
	}

    public SpotsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SpotsDialog(Context context) {
        this(context, R.style.e_SpotsDialogDefault);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog=this;
        setContentView(R.layout.e_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        initProgress();
    }

    private void initView() {
    	titleview=(TextView) findViewById(R.id.title);
    	cancel = (TextView) findViewById(R.id.cancel);
    // The cancel text appears only when a title was given.
    if(!titlel.isEmpty()){
    	titleview.setText(titlel);
    	cancel.setVisibility(View.VISIBLE);
    	cancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
			Intent intent=new Intent();
			intent.setAction("com.zalsanor.StateTestFragment");
			intent.putExtra("type", 1);
			context.sendBroadcast(intent);
		}
	});
    }
}
    @Override
    protected void onStart() {
        super.onStart();
        // A new AnimatorPlayer is built on every start, because createAnimations needs the spots
        // that initProgress added in onCreate.
        animator = new AnimatorPlayer(createAnimations());
        animator.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        animator.stop();
    }
    
	public String getTitlel() {
		return titlel;
	}
	public void setTitlel(String titlel) {
		this.titlel = titlel;
	}
    private void initProgress() {
        ProgressLayout progress = (ProgressLayout) findViewById(R.id.progress);
        size = progress.getSpotsCount();
        spots = new AnimatedView[size];

        // This local size is the spot edge in pixels and shadows the field, which keeps the spot
        // count used by createAnimations.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.e_spot_size);
        int progressWidth = getContext().getResources().getDimensionPixelSize(R.dimen.e_progress_width);

        for (int i = 0; i < spots.length; i++) {
            AnimatedView v = new AnimatedView(getContext());
            v.setBackgroundResource(R.drawable.e_spot);
            v.setTarget(progressWidth);
            // Each spot starts at xFactor -1 until its animator, which runs xFactor from 0 to 1,
            // begins.
            v.setXFactor(-1);
            progress.addView(v, size, size);
            spots[i] = v;
        }
    }

    private Animator[] createAnimations() {
        Animator[] animators = new Animator[size];
        for (int i = 0; i < spots.length; i++) {
            Animator move = ObjectAnimator.ofFloat(spots[i], "xFactor", 0f, 1f);
            move.setDuration(DURATION);
            move.setInterpolator(new HesitateInterpolator());
            // Spots start 150 ms apart, so spot 3 begins moving 450 ms after spot 0, and each run
            // lasts 1500 ms.
            move.setStartDelay(DELAY * i);
            animators[i] = move;
        }
        return animators;
    }
}
