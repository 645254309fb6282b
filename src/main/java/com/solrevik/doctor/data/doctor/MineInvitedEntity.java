/*
 * Models a response holding an int amount, a patientCount string and a list of invited-person
 * records, each mapped from a JSON key through Gson's @SerializedName. Only the nested record type
 * implements Parcelable, so single records can be put in a Parcel while the wrapper cannot. The
 * wrapper has getters only, so its values come from deserialization or direct field writes within
 * the package.
 */
package com.solrevik.doctor.data.doctor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MineInvitedEntity {

    /**
     * Being a primitive int, this stays at 0 when the "amount" key is missing.
     */
    @SerializedName("amount") int amount;
    @SerializedName("patientCount") String patientCount;
    @SerializedName("list") List<MineInvited> mineInvitedList;

    public String getPatientCount() {
        return patientCount;
    }

    public int getAmount() {
        return amount;
    }

    public List<MineInvited> getMineInvitedList() {
        return mineInvitedList;
    }

    public static class MineInvited implements Parcelable {
        @SerializedName("name")
        String name;
        @SerializedName("isLogin")
        String isLogin;
        @SerializedName("awardPrice")
        String awardPrice;
        @SerializedName("createTime")
        String createTime;

        public MineInvited() {
        }

        /**
         * Reads the four strings in the exact order writeToParcel writes them; swapping any pair
         * would put one field's value into another.
         */
        protected MineInvited(Parcel in) {
            name = in.readString();
            isLogin = in.readString();
            awardPrice = in.readString();
            createTime = in.readString();
        }

        /**
         * Android locates this by the name CREATOR and rebuilds each record through the Parcel
         * constructor above.
         */
        public static final Creator<MineInvited> CREATOR = new Creator<MineInvited>() {
            @Override
            public MineInvited createFromParcel(Parcel in) {
                return new MineInvited(in);
            }

            @Override
            public MineInvited[] newArray(int size) {
                return new MineInvited[size];
            }
        };

        public String getName() {
            return name;
        }

        public String getIsLogin() {
            return isLogin;
        }

        public String getAwardPrice() {
            return awardPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.isLogin);
            dest.writeString(this.awardPrice);
            dest.writeString(this.createTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
