/*
 * Custom ImageView that overlays an adjustable crop window on its image. Each layout recomputes
 * the image's on-screen bounds into cropRect and resets the window, whose four edge coordinates
 * live on the CropEdges constants rather than in the view. Drawing shades everything outside the
 * window and then adds the grid, border and corner marks. A press picks a handle through
 * CropHandleFinder, each move hands the adjusted finger position to that handle to update the
 * window against cropRect, and release clears the handle.
 */
package com.solrevik.doctor.view.cropimageview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.view.cropimageview.edge.CropEdges;
import com.solrevik.doctor.view.cropimageview.handle.CropTouchHandler;
import com.solrevik.doctor.view.cropimageview.util.CropHandleFinder;
import com.solrevik.doctor.view.cropimageview.util.CropMath;
import com.solrevik.doctor.view.cropimageview.util.CropPaints;

/**
 * 裁剪Image的自定义View
 */
public class CropImageView extends ImageView {

    private static final String TAG = CropImageView.class.getName();
    private Paint overlayPaint;
    private Paint gridPaint;
    private Paint shadePaint;
    private Paint cornerPaint;

    /**
     * Passed to CropHandleFinder as the reach within which a press grabs a handle.
     */
    private float targetRadius;
    /**
     * Passed to the handle on every move as the snap distance.
     */
    private float snapRadius;

    private float borderThickness;
    private float cornerThickness;
    private float cornerLength;

    private int aspectX = 1;
    private int aspectY = 1;

    private boolean fixedAspectRatio;

    private boolean ready;

    /**
     * A value of 2 shows the grid always, 1 shows it only while a handle is held, and any other
     * value never shows it, per isGuideVisible.
     */
    private int guideMode = 1;
    @NonNull
    private RectF cropRect = new RectF();
    @Nullable
    private CropTouchHandler touchHandler;

    @NonNull
    private PointF touchOffset = new PointF();

    public CropImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 初始化属性
     * @param context
     * @param attrs
     */
    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.CropImageView,
                0, 0);
        // Attributes absent from the XML fall back to guide mode 1, a free aspect and a 1:1 ratio.
        this.guideMode = type.getInteger(R.styleable.CropImageView_cropGuidelines, 1);
        this.fixedAspectRatio = type.getBoolean(R.styleable.CropImageView_cropFixAspectRatio, false);
        this.aspectX = type.getInteger(R.styleable.CropImageView_cropAspectRatioX, 1);
        this.aspectY = type.getInteger(R.styleable.CropImageView_cropAspectRatioY, 1);

        // The TypedArray is recycled once its values are read and is not touched again.
        type.recycle();

        Resources resources = context.getResources();
        overlayPaint = CropPaints.createBorderPaint(resources);
        gridPaint = CropPaints.createGridPaint(resources);
        shadePaint = CropPaints.createShadePaint(resources);
        cornerPaint = CropPaints.createCornerPaint(resources);
        this.targetRadius = resources.getDimension(R.dimen.target_radius);
        this.snapRadius = resources.getDimension(R.dimen.snap_radius);
        this.borderThickness = resources.getDimension(R.dimen.border_thickness);
        this.cornerThickness = resources.getDimension(R.dimen.corner_thickness);
        this.cornerLength = resources.getDimension(R.dimen.corner_length);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Every layout pass resets the window to the default, discarding any earlier drag.
        cropRect = getImageRect();
        this.applyDefaultCrop(cropRect);
        // Without a drawable, ready stays false and onDraw draws only what ImageView itself draws.
        this.ready = getDrawable() != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The shade goes first so the grid, border and corners are painted over it.
        if (this.ready) {
            drawShade(canvas);
            drawGrid(canvas);
            drawBorder(canvas);
            drawCorners(canvas);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN, MOVE, UP and CANCEL are consumed even when no handle was hit. Returning true on
        // DOWN keeps later events of the gesture coming here, and a disabled view consumes
        // nothing.
        boolean consumed = false;

        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startTouch(event.getX(), event.getY());
                    consumed = true;
                    break;

                case MotionEvent.ACTION_MOVE:
                    moveTouch(event.getX(), event.getY());
                    // Stops a scrolling parent from taking over the gesture while the window is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    consumed = true;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lets the parent intercept again once the gesture ends.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    endTouch();
                    consumed = true;
                    break;
            }
        }

        return consumed;

    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        // The resulting onLayout applies the default crop for the new mode.
        this.requestLayout();
    }

    /**
     * Gets the image bounds inside of an ImageView.
     * Will return empty rect if image or view does not exist yet.
     *
     * @return The calculated image rect
     */
    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        RectF imageRect;

        if (drawable == null) {
            imageRect = new RectF();

        } else {
            float[] matrixValues = new float[9];
            getImageMatrix().getValues(matrixValues);

            // Matrix.getValues gives the 3x3 values row by row; only the scale and translation
            // entries are read here.
            float scaleX = matrixValues[Matrix.MSCALE_X];
            float scaleY = matrixValues[Matrix.MSCALE_Y];

            float transX = matrixValues[Matrix.MTRANS_X];
            float transY = matrixValues[Matrix.MTRANS_Y];

            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int drawWidth = Math.round(intrinsicWidth * scaleX);
            int drawHeight = Math.round(intrinsicHeight * scaleY);

            float left = Math.max(transX, 0);
            float top = Math.max(transY, 0);
            // For example, an 800x600 drawable at scale 0.5 with transX 0 and transY 150 in a
            // 400x600 view yields 0, 150, 400, 450. Right and bottom never pass the view's size.
            float right = Math.min(left + drawWidth, getWidth());
            float bottom = Math.min(top + drawHeight, getHeight());

            imageRect = new RectF(left, top, right, bottom);
        }

        return imageRect;
    }

    /**
     * 给所传入的Rect以一个默认值，通过FixedAspect调整
     *
     * @param rect
     */
    private void applyDefaultCrop(@NonNull RectF rect) {
        if (this.fixedAspectRatio) {
            constrainToAspect(rect);
        } else {
            // Free mode insets each side by a tenth of the image size, so a 400x300 image at 0,0
            // gets a window from 40,30 to 360,270.
            float offsetX = rect.width() * 0.1f;
            float offsetY = rect.height() * 0.1f;
            CropEdges.LEFT.setCoordinate(rect.left + offsetX);
            CropEdges.TOP.setCoordinate(rect.top + offsetY);
            CropEdges.RIGHT.setCoordinate(rect.right - offsetX);
            CropEdges
                    .BOTTOM.setCoordinate(rect.bottom - offsetY);
        }
    }

    /**
     * Calculates a fixed-aspect ratio rectangle inscribed inside the largest
     * possible area of rect.
     *
     * @param rect The rect to constrain the crop area to
     */
    private void constrainToAspect(@NonNull RectF rect) {
        // A rect wider than the target ratio keeps its full height and gets a horizontally centred
        // width from CropMath. Otherwise it keeps its full width and gets a vertically centred
        // height.
        if (CropMath.getAspectRatio(rect) > getAspectRatio()) {
            float constrainedWidth = CropMath.calculateWidth(rect.height(), getAspectRatio());
            CropEdges.LEFT.setCoordinate(rect.centerX() - constrainedWidth / 2);
            CropEdges.TOP.setCoordinate(rect.top);
            CropEdges.RIGHT.setCoordinate(rect.centerX() + constrainedWidth / 2);
            CropEdges.BOTTOM.setCoordinate(rect.bottom);

        } else {
            float constrainedHeight = CropMath.calculateHeight(rect.width(), getAspectRatio());
            CropEdges.LEFT.setCoordinate(rect.left);
            CropEdges.TOP.setCoordinate(rect.centerY() - constrainedHeight / 2);
            CropEdges.RIGHT.setCoordinate(rect.right);
            CropEdges.BOTTOM.setCoordinate(rect.centerY() + constrainedHeight / 2);
        }
    }

    /**
     * 陰影Map绘制
     *
     * @param canvas
     */
    private void drawShade(@NonNull Canvas canvas) {
        // The shaded area is bounded by the image rect, not by the view.
        RectF rect = cropRect;
        float left = CropEdges.LEFT.getCoordinate();
        float top = CropEdges.TOP.getCoordinate();
        float right = CropEdges.RIGHT.getCoordinate();
        float bottom = CropEdges.BOTTOM.getCoordinate();

        // Draw shaded regions
        canvas.drawRect(rect.left, rect.top, rect.right, top, shadePaint);
        canvas.drawRect(rect.left, bottom, rect.right, rect.bottom, shadePaint);
        // The side strips span only from the window's top to its bottom, because the bands above
        // and below already cover the full width, so no area is shaded twice.
        canvas.drawRect(rect.left, top, left, bottom, shadePaint);
        canvas.drawRect(right, top, rect.right, bottom, shadePaint);
    }

    /**
     * Draws the interior grid lines on the crop window.
     *
     * @param canvas
     */
    private void drawGrid(@NonNull Canvas canvas) {
        if (isGuideVisible()) {
            float left = CropEdges.LEFT.getCoordinate();
            float top = CropEdges.TOP.getCoordinate();
            float right = CropEdges.RIGHT.getCoordinate();
            float bottom = CropEdges.BOTTOM.getCoordinate();

            // Two vertical and two horizontal lines split the window into thirds; with a 300-wide
            // window starting at x 50, the vertical lines fall at 150 and 250.
            float thirdOfWidth = CropEdges.getWidth() / 3;
            float x1 = left + thirdOfWidth;
            canvas.drawLine(x1, top, x1, bottom, gridPaint);

            float x2 = right - thirdOfWidth;
            canvas.drawLine(x2, top, x2, bottom, gridPaint);

            float thirdOfHeight = CropEdges.getHeight() / 3;
            float y1 = top + thirdOfHeight;
            canvas.drawLine(left, y1, right, y1, gridPaint);

            float y2 = bottom - thirdOfHeight;
            canvas.drawLine(left, y2, right, y2, gridPaint);
        }
    }

    /**
     * 绘制边框
     *
     * @param canvas
     */
    private void drawBorder(@NonNull Canvas canvas) {
        canvas.drawRect(CropEdges.LEFT.getCoordinate(), CropEdges.TOP.getCoordinate(),
                CropEdges.RIGHT.getCoordinate(), CropEdges.BOTTOM.getCoordinate(), overlayPaint);
    }

    /**
     * 绘制边角
     */
    private void drawCorners(@NonNull Canvas canvas) {
        float left = CropEdges.LEFT.getCoordinate();
        float top = CropEdges.TOP.getCoordinate();
        float right = CropEdges.RIGHT.getCoordinate();
        float bottom = CropEdges.BOTTOM.getCoordinate();

        // lineOffset shifts each corner stroke outward and startOffset lengthens it. With
        // cornerThickness 6 and borderThickness 2 they are 2 and 5, so if the strokes are that
        // wide, a corner line centred 2 px outside the edge shares its inner side with the
        // border's inner side. Each arm then starts 5 px out, at the outer side of the other arm,
        // which closes the corner.
        float lineOffset = (this.cornerThickness - this.borderThickness) / 2;
        float startOffset = this.cornerThickness - this.borderThickness / 2;

        // Top-left corner
        canvas.drawLine(left - lineOffset, top - startOffset, left - lineOffset, top + this.cornerLength, this.cornerPaint);
        canvas.drawLine(left - startOffset, top - lineOffset, left + this.cornerLength, top - lineOffset, this.cornerPaint);

        // Top-right corner
        canvas.drawLine(right + lineOffset, top - startOffset, right + lineOffset, top + this.cornerLength, this.cornerPaint);
        canvas.drawLine(right + startOffset, top - lineOffset, right - this.cornerLength, top - lineOffset, this.cornerPaint);

        // Bottom-left corner
        canvas.drawLine(left - lineOffset, bottom + startOffset, left - lineOffset, bottom - this.cornerLength, this.cornerPaint);
        canvas.drawLine(left - startOffset, bottom + lineOffset, left + this.cornerLength, bottom + lineOffset, this.cornerPaint);

        // Bottom-right corner
        canvas.drawLine(right + lineOffset, bottom + startOffset, right + lineOffset, bottom - this.cornerLength, this.cornerPaint);
        canvas.drawLine(right + startOffset, bottom + lineOffset, right - this.cornerLength, bottom + lineOffset, this.cornerPaint);
    }

    /**
     * 判断是否绘制参考线
     *
     * @return
     */
    private boolean isGuideVisible() {
        return this.guideMode == 2 || (this.guideMode == 1 && this.touchHandler != null);
    }

    /**
     * 固定比例，x和y的比例
     *
     * @return
     */
    private float getAspectRatio() {
        // This is a float division: aspectX 4 and aspectY 3 give 1.333, and aspectY 0 yields
        // Infinity rather than an exception.
        return (float) aspectX / aspectY;
    }

    /**
     * 当手指触摸的方式开始事件的时候发生
     *
     * @param x
     * @param y
     */
    private void startTouch(float x, float y) {
        float left = CropEdges.LEFT.getCoordinate();
        float top = CropEdges.TOP.getCoordinate();
        float right = CropEdges.RIGHT.getCoordinate();
        float bottom = CropEdges.BOTTOM.getCoordinate();

        // Null means the press reached no handle within targetRadius, and later moves are then
        // ignored.
        touchHandler = CropHandleFinder.getPressedHandle(x, y, left, top, right, bottom, targetRadius);

        if (touchHandler != null) {
            CropHandleFinder.getOffset(touchHandler, x, y, left, top, right, bottom, touchOffset);
            // Redraws so guide mode 1 shows its grid while the handle is held.
            invalidate();
        }
    }

    /**
     * 当手指离开屏幕的时候，触摸事件结束的时候执行
     */
    private void endTouch() {
        // Redraws only when a handle was held, which also hides the mode-1 grid.
        if (touchHandler != null) {
            touchHandler = null;
            invalidate();
        }
    }

    /**
     * 当手指在移动中的时候应该做的事情
     *
     * @param x
     * @param y
     */
    private void moveTouch(float x, float y) {
        if (touchHandler != null) {
            // Adds the offset recorded at press time before the position reaches the handle.
            x += touchOffset.x;
            y += touchOffset.y;

            // 是否具有了锁定的Aspect
            if (fixedAspectRatio) {
                touchHandler.updateCropWindow(x, y, getAspectRatio(), cropRect, snapRadius);
            } else {
                touchHandler.updateCropWindow(x, y, cropRect, snapRadius);
            }
            invalidate();
        }
    }
}
