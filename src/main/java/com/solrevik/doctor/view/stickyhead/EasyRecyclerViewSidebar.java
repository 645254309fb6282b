/*
 * Touchable index bar that draws its letter and image sections top to bottom in equal slots,
 * centred vertically in the view. onTouchEvent maps the finger's y to a slot using the same
 * sectionHeight and top helpers as onDraw, so drawing and hit testing agree. The touched slot is
 * kept in touchedIndex, which bolds its letter and limits listener calls to slot changes. The
 * float view is shown while the finger is down and hidden on release.
 */
package com.solrevik.doctor.view.stickyhead;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.solrevik.doctor.view.stickyhead.sections.EasyImageSection;
import com.solrevik.doctor.view.stickyhead.sections.EasySection;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar (A-Z and image entries). Touching an entry shows the float view and reports
 * the entry to the OnTouchSectionListener; lifting the finger hides the float view.
 */
public class EasyRecyclerViewSidebar extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final List<EasySection> sections = new ArrayList<>();
    /**
     * Upper limit on a slot's height, 18dp converted to pixels, so a few sections are not
     * stretched across a tall bar.
     */
    private final float maxSectionHeight;
    private View floatView;
    private OnTouchSectionListener onTouchSectionListener;
    private int touchedIndex = -1;

    public EasyRecyclerViewSidebar(Context context) {
        this(context, null);
    }

    public EasyRecyclerViewSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        maxSectionHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
    }

    public void setFloatView(View floatView) {
        this.floatView = floatView;
    }

    public void setOnTouchSectionListener(OnTouchSectionListener listener) {
        this.onTouchSectionListener = listener;
    }

    public void setSections(List<? extends EasySection> sections) {
        this.sections.clear();
        if (sections != null) {
            this.sections.addAll(sections);
        }
        invalidate();
    }

    private float sectionHeight() {
        // Example: a 540 px bar with 27 sections gives 20 px slots, capped to maxSectionHeight;
        // with no sections the height is 0.
        return sections.isEmpty() ? 0 : Math.min(maxSectionHeight, (float) getHeight() / sections.size());
    }

    private float top() {
        // Leftover height is split evenly above and below. With 18 px slots, 27 sections in 540 px
        // start at (540 - 486) / 2 = 27.
        return (getHeight() - sectionHeight() * sections.size()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = sectionHeight();
        float top = top();
        float cx = getWidth() / 2f;
        for (int i = 0; i < sections.size(); i++) {
            EasySection section = sections.get(i);
            float cy = top + height * i + height / 2f;
            if (section instanceof EasyImageSection) {
                // The drawable is looked up from the section's resource id on every draw.
                Drawable drawable = ContextCompat.getDrawable(getContext(), ((EasyImageSection) section).resId);
                if (drawable != null) {
                    // The image fits in a square of 80 percent of the slot, for example 14 px for
                    // an 18 px slot, and is clipped to a circle.
                    int half = (int) (height * 0.4f);
                    drawable.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
                    clipPath.reset();
                    clipPath.addCircle(cx, cy, half, Path.Direction.CW);
                    canvas.save();
                    canvas.clipPath(clipPath);
                    drawable.draw(canvas);
                    canvas.restore();
                }
            } else {
                textPaint.setFakeBoldText(i == touchedIndex);
                // ascent is negative, so subtracting half of descent plus ascent moves the
                // baseline down and centres the glyphs on cy.
                canvas.drawText(section.letter, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no sections the bar does not consume the touch and leaves it to View's default
        // handling.
        if (sections.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: with 18 px slots starting at 27, y = 100 gives (100 - 27) / 18 = 4.05,
                // which is slot 4. Touches above or below the slots are clamped to the first or
                // last slot.
                int index = (int) ((event.getY() - top()) / sectionHeight());
                index = Math.max(0, Math.min(sections.size() - 1, index));
                if (floatView != null) {
                    floatView.setVisibility(VISIBLE);
                }
                // The listener fires only when the finger enters a new slot, so moving within one
                // slot reports it once.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (onTouchSectionListener != null) {
                        EasySection section = sections.get(index);
                        if (section instanceof EasyImageSection) {
                            onTouchSectionListener.onTouchImageSection(index, (EasyImageSection) section);
                        } else {
                            onTouchSectionListener.onTouchLetterSection(index, section);
                        }
                    }
                }
                return true;
            // Every other action, including up and cancel, clears the highlight and hides the
            // float view.
            default:
                touchedIndex = -1;
                invalidate();
                if (floatView != null) {
                    floatView.setVisibility(INVISIBLE);
                }
                return true;
        }
    }

    public interface OnTouchSectionListener {
        void onTouchImageSection(int sectionIndex, EasyImageSection imageSection);

        void onTouchLetterSection(int sectionIndex, EasySection letterSection);
    }
}
