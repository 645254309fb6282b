/*
 * Records a view's x, y, width and height as ints and passes them between components through an
 * Android Parcel. from() builds one from a live view; the protected Parcel constructor, reached
 * through CREATOR, rebuilds it by reading the same four ints in the order writeToParcel writes
 * them.
 */
package com.solrevik.doctor.data.doctor;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class Position implements Parcelable {

    public int x;
    public int y;
    public int width;
    public int height;

    private Position() {
    }

    /**
     * onScreen true takes the view's place on the screen, false its place in its parent.
     */
    public static Position from(View view, boolean onScreen) {
        Position position = new Position();
        if (onScreen) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            position.x = location[0];
            position.y = location[1];
        } else {
            position.x = view.getLeft();
            position.y = view.getTop();
        }
        // Size is taken in both modes; before the view has been laid out getWidth and getHeight
        // return 0, so a Position made then has zero size.
        position.width = view.getWidth();
        position.height = view.getHeight();
        return position;
    }

    protected Position(Parcel in) {
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the read order of Position(Parcel): x, y, width, height; swapping two writes
        // would swap those values on the receiving side.
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
