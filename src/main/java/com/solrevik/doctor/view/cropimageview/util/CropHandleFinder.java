package com.solrevik.doctor.view.cropimageview.util;

import android.graphics.PointF;

import com.solrevik.doctor.view.cropimageview.handle.CropTouchHandler;

/**
 * Finds which part of the crop window a touch grabs: a corner, an edge, or the inside (to move
 * the whole window); null when the touch is outside all of them.
 */
public class CropHandleFinder {

    private static boolean near(float x1, float y1, float x2, float y2, float radius) {
        return Math.abs(x1 - x2) <= radius && Math.abs(y1 - y2) <= radius;
    }

    public static CropTouchHandler getPressedHandle(float x, float y, float left, float top, float right,
                                                    float bottom, float targetRadius) {
        if (near(x, y, left, top, targetRadius)) {
            return CropTouchHandler.TOP_LEFT;
        } else if (near(x, y, right, top, targetRadius)) {
            return CropTouchHandler.TOP_RIGHT;
        } else if (near(x, y, left, bottom, targetRadius)) {
            return CropTouchHandler.BOTTOM_LEFT;
        } else if (near(x, y, right, bottom, targetRadius)) {
            return CropTouchHandler.BOTTOM_RIGHT;
        }
        boolean withinX = x > left && x < right;
        boolean withinY = y > top && y < bottom;
        if (withinX && Math.abs(y - top) <= targetRadius) {
            return CropTouchHandler.TOP;
        } else if (withinX && Math.abs(y - bottom) <= targetRadius) {
            return CropTouchHandler.BOTTOM;
        } else if (withinY && Math.abs(x - left) <= targetRadius) {
            return CropTouchHandler.LEFT;
        } else if (withinY && Math.abs(x - right) <= targetRadius) {
            return CropTouchHandler.RIGHT;
        } else if (withinX && withinY) {
            return CropTouchHandler.CENTER;
        }
        return null;
    }

    /**
     * Distance from the touch to the grabbed point (a corner, an edge, or the window centre), so
     * the first move does not make the window jump to the finger.
     */
    public static void getOffset(CropTouchHandler handle, float x, float y, float left, float top, float right,
                                 float bottom, PointF touchOffset) {
        float handleX = x;
        float handleY = y;
        switch (handle) {
            case TOP_LEFT:
                handleX = left;
                handleY = top;
                break;
            case TOP_RIGHT:
                handleX = right;
                handleY = top;
                break;
            case BOTTOM_LEFT:
                handleX = left;
                handleY = bottom;
                break;
            case BOTTOM_RIGHT:
                handleX = right;
                handleY = bottom;
                break;
            case LEFT:
                handleX = left;
                break;
            case TOP:
                handleY = top;
                break;
            case RIGHT:
                handleX = right;
                break;
            case BOTTOM:
                handleY = bottom;
                break;
            case CENTER:
                handleX = (right + left) / 2;
                handleY = (top + bottom) / 2;
                break;
        }
        touchOffset.x = handleX - x;
        touchOffset.y = handleY - y;
    }
}
