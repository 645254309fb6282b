/*
 * Shows a row of dot images as a page indicator with one dot highlighted. init rebuilds all dots
 * from num and the two drawable ids, and takes the highlighted index from the view's tag when one
 * is set. setNum reruns init, while select moves the highlight without rebuilding the dots.
 */
package com.solrevik.doctor.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrevik.doctor.R;

public class NoticeNum extends LinearLayout {

	private Context mContext;
    //小点个数
    private int num=3;
    //默认放大点所处的位置
    private int  selectPos=0;
    //小点未选中背景资源id
	private int radioOffBack;
	//小点选中背景资源id
	private int radioOnBack;

    /**
     * Only the attribute constructor assigns default drawables; here both ids stay 0, so the dots
     * have no background until the setters are called and setNum runs init again.
     */
    public NoticeNum(Context context) {
        super(context);
		mContext=context;
        init();
    }

    public NoticeNum(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext=context;

        radioOnBack = R.drawable.btn_radio_on;
        radioOffBack = R.drawable.btn_radio_off;

        init();

    }

    public void setNum(int num){
        this.num=num;
        init();
    }

    /**
     * Runs on construction and on each setNum; any tag is reread every time, so it overrides a
     * select made earlier.
     */
    private void init(){

        removeAllViews();

        setGravity(Gravity.CENTER);

        Object obj=this.getTag();

        if(obj!=null){
            try{
                // The tag must be a numeric String; a non-String tag resets the highlight to the
                // first dot.
                selectPos=Integer.parseInt((String) obj);
            }catch (ClassCastException e){
                selectPos=0;
                e.printStackTrace();
            }

        }

        // One LayoutParams object is shared by every dot, giving each 5 px on both sides.
        LinearLayout.LayoutParams iconParaLocation = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        iconParaLocation.leftMargin=5;
        iconParaLocation.rightMargin=5;

        ImageView nightIv;
        
        for(int i=0;i<num;i++){

        	nightIv=new ImageView(mContext);
            nightIv.setLayoutParams(iconParaLocation);
            nightIv.setBackgroundResource(radioOffBack);

            addView(nightIv);

        }

        // A selectPos past the new count falls back to the first dot; with no dots none is highlighted.
        if(selectPos>=num){
            selectPos=0;
        }
        View imgView=getChildAt(selectPos);

        if(imgView!=null){
            imgView.setBackgroundResource(radioOnBack);
        }

    }
    
    /**
     * Both the current selectPos and pos must be existing child indexes; the old dot is reset
     * before the new one is lit.
     */
    public void select(int pos){
    	View imgView=getChildAt(selectPos);
    	
        imgView.setBackgroundResource(radioOffBack);
        
        View img=this.getChildAt(pos);
        
        img.setBackgroundResource(radioOnBack);
        
        selectPos=pos;
    	
    }

    /**
     * Changing either id has no visible effect until init runs again through setNum.
     */
    public void setRadioOffBack(int radioOffBack){
		this.radioOffBack=	radioOffBack;
	}
	
	public void setRadioOnBack(int radioOnBack){
		this.radioOnBack=radioOnBack;
	}


}
