/*
 * A mutable holder with a color, name, title and integer type, made Parcelable so it can travel
 * between Android components. writeToParcel and the Parcel constructor handle the four fields in
 * the same order, and CREATOR rebuilds instances from a parcel.
 */
package com.solrevik.doctor.data.organization;

import android.os.Parcel;
import android.os.Parcelable;

public class BasicSelect implements Parcelable {

    public String color;
    public String name;
    /**
     * Starts as an empty string for instances made with the no-argument constructor; an instance
     * read from a parcel takes whatever title was written, null included.
     */
    public String title="";

    public int type;

    public BasicSelect() {
    }

    /**
     * Reads color, name, title, then type, the same order writeToParcel uses; changing one order
     * without the other mixes up the fields.
     */
    protected BasicSelect(Parcel in) {
        color = in.readString();
        name = in.readString();
        title = in.readString();
        type = in.readInt();

    }

    public static final Creator<BasicSelect> CREATOR = new Creator<BasicSelect>() {
        @Override
        public BasicSelect createFromParcel(Parcel in) {
            return new BasicSelect(in);
        }

        @Override
        public BasicSelect[] newArray(int size) {
            return new BasicSelect[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeInt(type);
    }
}
