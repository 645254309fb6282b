package com.solrevik.doctor.view.cropimageview.handle;

import android.graphics.RectF;

import com.solrevik.doctor.view.cropimageview.edge.CropEdges;
import com.solrevik.doctor.view.cropimageview.util.CropMath;

/**
 * A grabbed part of the crop window and how dragging it changes the window. Corners move two
 * edges, sides one, and CENTER moves the whole window; the window stays inside the image.
 */
public enum CropTouchHandler {
    TOP_LEFT(CropEdges.LEFT, CropEdges.TOP),
    TOP_RIGHT(CropEdges.RIGHT, CropEdges.TOP),
    BOTTOM_LEFT(CropEdges.LEFT, CropEdges.BOTTOM),
    BOTTOM_RIGHT(CropEdges.RIGHT, CropEdges.BOTTOM),
    LEFT(CropEdges.LEFT, null),
    TOP(null, CropEdges.TOP),
    RIGHT(CropEdges.RIGHT, null),
    BOTTOM(null, CropEdges.BOTTOM),
    CENTER(null, null);

    private final CropEdges horizontalEdge;
    private final CropEdges verticalEdge;

    CropTouchHandler(CropEdges horizontalEdge, CropEdges verticalEdge) {
        this.horizontalEdge = horizontalEdge;
        this.verticalEdge = verticalEdge;
    }

    /**
     * Free resize: the grabbed edges follow the finger.
     */
    public void updateCropWindow(float x, float y, RectF imageRect, float snapRadius) {
        if (this == CENTER) {
            moveWindow(x, y, imageRect);
            return;
        }
        if (horizontalEdge != null) {
            horizontalEdge.adjustCoordinate(x, y, imageRect, snapRadius);
        }
        if (verticalEdge != null) {
            verticalEdge.adjustCoordinate(x, y, imageRect, snapRadius);
        }
    }

    /**
     * Resize keeping width / height at aspectRatio. A corner follows the finger sideways and the
     * height follows from the width; a side changes its size and the other dimension grows or
     * shrinks evenly about the window's middle. Near the image border the window is cut down
     * so it still fits.
     */
    public void updateCropWindow(float x, float y, float aspectRatio, RectF imageRect, float snapRadius) {
        if (this == CENTER) {
            moveWindow(x, y, imageRect);
            return;
        }
        if (horizontalEdge != null && verticalEdge != null) {
            horizontalEdge.adjustCoordinate(x, y, imageRect, snapRadius);
            float height = CropMath.calculateHeight(CropEdges.getWidth(), aspectRatio);
            float limit = verticalEdge.getLimit(imageRect);
            float opposite = verticalEdge == CropEdges.TOP ? CropEdges.BOTTOM.getCoordinate() : CropEdges.TOP.getCoordinate();
            float room = Math.abs(limit - opposite);
            if (height > room) {
                height = room;
                float width = CropMath.calculateWidth(height, aspectRatio);
                horizontalEdge.setCoordinate(horizontalEdge == CropEdges.LEFT
                        ? CropEdges.RIGHT.getCoordinate() - width : CropEdges.LEFT.getCoordinate() + width);
            }
            verticalEdge.setCoordinate(verticalEdge == CropEdges.TOP ? opposite - height : opposite + height);
        } else if (horizontalEdge != null) {
            horizontalEdge.adjustCoordinate(x, y, imageRect, snapRadius);
            float centerY = (CropEdges.TOP.getCoordinate() + CropEdges.BOTTOM.getCoordinate()) / 2;
            float height = CropMath.calculateHeight(CropEdges.getWidth(), aspectRatio);
            float maxHeight = 2 * Math.min(centerY - imageRect.top, imageRect.bottom - centerY);
            if (height > maxHeight) {
                height = maxHeight;
                float width = CropMath.calculateWidth(height, aspectRatio);
                horizontalEdge.setCoordinate(horizontalEdge == CropEdges.LEFT
                        ? CropEdges.RIGHT.getCoordinate() - width : CropEdges.LEFT.getCoordinate() + width);
            }
            CropEdges.TOP.setCoordinate(centerY - height / 2);
            CropEdges.BOTTOM.setCoordinate(centerY + height / 2);
        } else {
            verticalEdge.adjustCoordinate(x, y, imageRect, snapRadius);
            float centerX = (CropEdges.LEFT.getCoordinate() + CropEdges.RIGHT.getCoordinate()) / 2;
            float width = CropMath.calculateWidth(CropEdges.getHeight(), aspectRatio);
            float maxWidth = 2 * Math.min(centerX - imageRect.left, imageRect.right - centerX);
            if (width > maxWidth) {
                width = maxWidth;
                float height = CropMath.calculateHeight(width, aspectRatio);
                verticalEdge.setCoordinate(verticalEdge == CropEdges.TOP
                        ? CropEdges.BOTTOM.getCoordinate() - height : CropEdges.TOP.getCoordinate() + height);
            }
            CropEdges.LEFT.setCoordinate(centerX - width / 2);
            CropEdges.RIGHT.setCoordinate(centerX + width / 2);
        }
    }

    /**
     * Moves the window so its centre is at (x, y), kept inside the image.
     */
    private static void moveWindow(float x, float y, RectF imageRect) {
        float dx = x - (CropEdges.LEFT.getCoordinate() + CropEdges.RIGHT.getCoordinate()) / 2;
        float dy = y - (CropEdges.TOP.getCoordinate() + CropEdges.BOTTOM.getCoordinate()) / 2;
        dx = Math.max(imageRect.left - CropEdges.LEFT.getCoordinate(), Math.min(imageRect.right - CropEdges.RIGHT.getCoordinate(), dx));
        dy = Math.max(imageRect.top - CropEdges.TOP.getCoordinate(), Math.min(imageRect.bottom - CropEdges.BOTTOM.getCoordinate(), dy));
        CropEdges.LEFT.offset(dx);
        CropEdges.RIGHT.offset(dx);
        CropEdges.TOP.offset(dy);
        CropEdges.BOTTOM.offset(dy);
    }
}
