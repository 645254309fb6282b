package com.solrevik.doctor.data.organization;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_AnswerItem extends $AutoValue_AnswerItem {

    public static final Parcelable.Creator<AutoValue_AnswerItem> CREATOR = new Parcelable.Creator<AutoValue_AnswerItem>() {
        @Override
        public AutoValue_AnswerItem createFromParcel(Parcel dest) {
            // Reads name then times, the same order writeToParcel writes them. A null name from
            // the parcel throws in the constructor.
            return new AutoValue_AnswerItem(dest.readString(), dest.readInt());
        }

        @Override
        public AutoValue_AnswerItem[] newArray(int size) {
            return new AutoValue_AnswerItem[size];
        }
    };

    AutoValue_AnswerItem(String name, Integer times) {
        super(name, times);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
        // Unboxing cannot fail because the constructor rejects a null times.
        dest.writeInt(times());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
