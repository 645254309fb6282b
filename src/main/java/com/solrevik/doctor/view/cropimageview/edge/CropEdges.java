package com.solrevik.doctor.view.cropimageview.edge;

import android.graphics.RectF;

/**
 * The four edges of the crop window, each one coordinate (x for LEFT/RIGHT, y for TOP/BOTTOM).
 */
public enum CropEdges {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    /**
     * The window never gets narrower or lower than this.
     */
    public static final int MIN_CROP_LENGTH_PX = 40;

    private float coordinate;

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public float getCoordinate() {
        return coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    public static float getWidth() {
        return RIGHT.getCoordinate() - LEFT.getCoordinate();
    }

    public static float getHeight() {
        return BOTTOM.getCoordinate() - TOP.getCoordinate();
    }

    /**
     * Moves this edge to the touch point, kept inside the image, snapped to the image border when
     * within snapRadius of it, and at least MIN_CROP_LENGTH_PX from the opposite edge.
     */
    public void adjustCoordinate(float x, float y, RectF imageRect, float snapRadius) {
        switch (this) {
            case LEFT:
                coordinate = x - imageRect.left < snapRadius ? imageRect.left
                        : Math.max(imageRect.left, Math.min(x, RIGHT.coordinate - MIN_CROP_LENGTH_PX));
                break;
            case RIGHT:
                coordinate = imageRect.right - x < snapRadius ? imageRect.right
                        : Math.min(imageRect.right, Math.max(x, LEFT.coordinate + MIN_CROP_LENGTH_PX));
                break;
            case TOP:
                coordinate = y - imageRect.top < snapRadius ? imageRect.top
                        : Math.max(imageRect.top, Math.min(y, BOTTOM.coordinate - MIN_CROP_LENGTH_PX));
                break;
            default:
                coordinate = imageRect.bottom - y < snapRadius ? imageRect.bottom
                        : Math.min(imageRect.bottom, Math.max(y, TOP.coordinate + MIN_CROP_LENGTH_PX));
                break;
        }
    }

    /**
     * The limit this edge may reach inside the image.
     */
    public float getLimit(RectF imageRect) {
        switch (this) {
            case LEFT:
                return imageRect.left;
            case TOP:
                return imageRect.top;
            case RIGHT:
                return imageRect.right;
            default:
                return imageRect.bottom;
        }
    }
}
