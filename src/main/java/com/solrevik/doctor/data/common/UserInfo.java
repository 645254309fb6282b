/*
 * Describes the current user as an immutable AutoValue type and keeps it in the db_user table.
 * JSON is read through the Gson adapter from typeAdapter, a stored row is turned back into a
 * UserInfo by MAPPER, and Builder turns a UserInfo into ContentValues for writing. getCurrentUser
 * joins these: it takes the current user id saved in preferences, runs QUERY against db_user and
 * maps the first row. The column name constants are shared by CREATE_TABLE, MAPPER and Builder, so
 * a column change has to be made in all three.
 */
package com.solrevik.doctor.data.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.solrevik.common.db.CursorUtil;
import com.solrevik.common.db.DbManager;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.PrefKeys;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * AutoValue generates the concrete AutoValue_UserInfo from the abstract accessors below; its
 * constructor takes the values in the order those accessors are declared.
 */
@AutoValue
public abstract class UserInfo implements Parcelable {

    /**
     * Table name used by QUERY; CREATE_TABLE spells the same name out literally, so renaming the
     * table means changing both.
     */
    public static final String TABLE = "db_user" ;
    public static final String USERID = "userId" ;
    /**
     * The two hospital columns use names that differ from their JSON keys hospitalName and
     * hospitalId; every other column reuses its JSON key text.
     */
    public static final String HOSITAPNAME = "HOSITAPNAME" ;
    public static final String HOSITAPID = "HOSITAPID" ;
    public static final String MEMBERID = "memberId" ;
    public static final String DOCTORId = "docTorId" ;
    public static final String PHONE = "phone" ;
    public static final String SEX = "sex" ;
    public static final String REALNAME = "realName" ;
    public static final String BIRTHDAY = "birthday" ;
    public static final String AVATAR = "avatar" ;
    public static final String NICKNAME = "nickName" ;
    public static final String TYPE = "type";
    public static final String IDCARD = "idCard" ;
    public static final String ISPAINT = "isPaint" ;
    public static final String ISDOCTOR = "isDoctor" ;
    public static final String TOKEN = "token" ;
    public static final String RONGCLOUDTOKEN = "rongCloudToken" ;
    public static final String PAYTOKEN = "payToken" ;
    /**
     * All 18 columns are TEXT NOT NULL with userId as primary key, so an insert with a null value
     * fails; Builder turns null and empty values into "" to meet this, and a second row with the
     * same userId breaks the key.
     */
    public static  final String CREATE_TABLE = "CREATE TABLE db_user(" +
            USERID + " TEXT NOT NULL PRIMARY KEY," +
            HOSITAPNAME + " TEXT NOT NULL," +
            HOSITAPID + " TEXT NOT NULL," +
            MEMBERID + " TEXT NOT NULL," +
            PHONE + " TEXT NOT NULL," +
            DOCTORId + " TEXT NOT NULL," +
            SEX + " TEXT NOT NULL," +
            REALNAME + " TEXT NOT NULL," +
            BIRTHDAY + " TEXT NOT NULL," +
            AVATAR + " TEXT NOT NULL," +
            NICKNAME + " TEXT NOT NULL," +
            TYPE + " TEXT NOT NULL," +
            IDCARD + " TEXT NOT NULL," +
            ISPAINT + " TEXT NOT NULL," +
            ISDOCTOR + " TEXT NOT NULL," +
            TOKEN + " TEXT NOT NULL," +
            RONGCLOUDTOKEN + " TEXT NOT NULL," +
            PAYTOKEN + " TEXT NOT NULL" + ")";

    public static TypeAdapter<UserInfo> typeAdapter(Gson gson) {
        return new AutoValue_UserInfo.GsonTypeAdapter(gson);
    }

    @Nullable
    @SerializedName("userId")
    public abstract String userId() ;
    @Nullable
    @SerializedName("hospitalName")
    public abstract String  hospitalName() ;
    @Nullable
    @SerializedName("hospitalId")
    public abstract String hospitalId() ;
    @Nullable
    @SerializedName("memberId")
    public abstract String memberId();
    @Nullable
    @SerializedName("docTorId")
    public abstract String docTorId() ;

    @Nullable
    @SerializedName("phone")
    public abstract String phone();

    @Nullable
    @SerializedName("realName")
    public abstract String realName();

    @Nullable
    @SerializedName("birthday")
    public abstract String birthday();

    @Nullable
    @SerializedName("sex")
    public abstract String sex();

    @Nullable
    @SerializedName("avatar")
    public abstract String avatar();


    @Nullable
    @SerializedName("nickName")
    public abstract String nickName();

    @Nullable
    @SerializedName("type")
    public abstract String type();

    @Nullable
    @SerializedName("idCard")
    public abstract String idCard();

    @Nullable
    @SerializedName("isPaint")
    public abstract String isPaint();

    @Nullable
    @SerializedName("isDoctor")
    public abstract String isDoctor();
    @Nullable
    @SerializedName("token")
    public abstract String token();
    @Nullable
    @SerializedName("rongCloudToken")
    public abstract String rongCloudToken() ;
    @Nullable
    @SerializedName("payToken")
    public abstract String payToken();

    /**
     * Turns the row the cursor is already on into a UserInfo, reading each column through its name
     * constant; it does not move the cursor itself.
     */
    public static final Func1<Cursor, UserInfo> MAPPER = new Func1<Cursor, UserInfo>() {
        @Override
        public UserInfo call(Cursor cursor) {
            final String userId = CursorUtil.getString(cursor, USERID) ;
            final String hospitlName = CursorUtil.getString(cursor,HOSITAPNAME) ;
            final String hospitalId = CursorUtil.getString(cursor,HOSITAPID) ;
            final String memberId = CursorUtil.getString(cursor,MEMBERID) ;
            final String docTorId = CursorUtil.getString(cursor,DOCTORId) ;
            final String phone = CursorUtil.getString(cursor,PHONE) ;
            final String sex = CursorUtil.getString(cursor,SEX) ;
            final String realName = CursorUtil.getString(cursor,REALNAME) ;
            final String birthday = CursorUtil.getString(cursor,BIRTHDAY) ;
            final String avatar= CursorUtil.getString(cursor,AVATAR) ;
            final String nickName  = CursorUtil.getString(cursor,NICKNAME) ;
            final String type  = CursorUtil.getString(cursor,TYPE) ;
            final String idCard = CursorUtil.getString(cursor,IDCARD) ;
            final String isPaint = CursorUtil.getString(cursor,ISPAINT) ;
            final String isDoctor = CursorUtil.getString(cursor,ISDOCTOR) ;
            final String token = CursorUtil.getString(cursor,TOKEN) ;
            final String rongCloudToken = CursorUtil.getString(cursor,RONGCLOUDTOKEN) ;
            final String payToken = CursorUtil.getString(cursor,PAYTOKEN) ;
            // Values pass straight through, so "" from the table stays "" here rather than
            // becoming null.
            return  new AutoValue_UserInfo(userId,hospitlName,hospitalId,
                    docTorId,memberId,phone,sex,realName,birthday,avatar,nickName,type,idCard,
                    isPaint,isDoctor,token,rongCloudToken,payToken) ;

        }
    };
    /**
     * The callback writes into a one-element array, and the method returns that slot as soon as
     * subscribe returns, so a user comes back only if the query delivers its list during the
     * subscribe call; otherwise the result is null.
     */
    public static UserInfo getCurrentUser(Context context) {
        final UserInfo[] userInfo = {null};
        // Builds the SQL by quoting the saved id onto QUERY; with id 42 this gives SELECT * FROM
        // db_user WHERE userId = '42'. With no saved id the default "" gives userId = '', which
        // matches only a row stored with an empty id.
        DbManager.getInstance().query(UserInfo.TABLE,
                UserInfo.QUERY + "'" + PrefUtil.getString(context, PrefKeys.CURRENT_USER, "") + "'")
                .mapToList(MAPPER)
                .subscribe(new Action1<List<UserInfo>>() {
                    @Override
                    public void call(List<UserInfo> userInfos) {
                        // The primary key allows at most one row per userId, so the first element
                        // is the only match; an empty list leaves the result null.
                        if (userInfos!=null&&userInfos.size()>0){
                            userInfo[0] = userInfos.get(0);
                        }
                    }
                });
        return userInfo[0];
    }
    /**
     * Ends with "= " and no value: callers append a quoted id, as getCurrentUser does.
     */
    public static final String QUERY  = "SELECT * FROM "+TABLE +" WHERE "+UserInfo.USERID + " = " ;


    /**
     * Collects column values for an insert or update of db_user; each setter replaces its column's
     * value and returns this for chaining.
     */
    public static final class Builder{
        private final ContentValues values = new ContentValues();

        public Builder() {
        }

        /**
         * Copies all 18 fields of a UserInfo, so the result fills every NOT NULL column of
         * CREATE_TABLE.
         */
        public Builder userInfo(UserInfo userInfo) {
            return this.id(userInfo.userId())
                    .hospitalName(userInfo.hospitalName())
                        .hospitalId(userInfo.hospitalId())
                    .memberid(userInfo.memberId())
                    .docTorId(userInfo.docTorId())
                    .phone(userInfo.phone())
                    .realName(userInfo.realName())
                    .sex(userInfo.sex())
                    .birthday(userInfo.birthday())
                    .avatar(userInfo.avatar())
                    .nickName(userInfo.nickName())
                    .type(userInfo.type())
                    .idCard(userInfo.idCard())
                    .isPaint(userInfo.isPaint())
                    .isDoctor(userInfo.isDoctor())
                    .token(userInfo.token())
                    .rongCloudToken(userInfo.rongCloudToken())
                    .payToken(userInfo.payToken());
        }
        /**
         * The null-or-empty check is shared by every setter: it keeps the NOT NULL columns
         * satisfied, and it stores a missing and an empty value alike as "", so both read back as
         * ""; for id this saves a missing userId under the key "".
         */
        public Builder id(String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(USERID, value);
            return this;
        }
        public Builder hospitalName(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(HOSITAPNAME, value);
            return this;
        }

        public Builder hospitalId(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(HOSITAPID, value);
            return this;
        }
        /**
         * Writes the MEMBERID column, despite the lower-case method name.
         */
        public Builder memberid(String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(MEMBERID, value);
            return this;
        }
        public Builder docTorId(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(DOCTORId, value);
            return this;
        }

        public Builder phone(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(PHONE, value);
            return this;
        }

        public Builder realName(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(REALNAME, value);
            return this;
        }

        public Builder birthday(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(BIRTHDAY, value);
            return this;
        }

        public Builder sex(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(SEX, value);
            return this;
        }

        public Builder avatar(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(AVATAR, value);
            return this;
        }


        public Builder nickName(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(NICKNAME, value);
            return this;
        }

        public Builder type(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(TYPE, value);
            return this;
        }

        public Builder idCard(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(IDCARD, value);
            return this;
        }

        public Builder isPaint(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(ISPAINT, value);
            return this;
        }

        public Builder isDoctor(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(ISDOCTOR, value);
            return this;
        }
        public Builder token(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(TOKEN, value);
            return this;
        }

        public Builder rongCloudToken(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(RONGCLOUDTOKEN, value);
            return this;
        }

        public Builder payToken(@Nullable String value) {
            if (TextUtils.isEmpty(value)) {
                value = "" ;
            }
            values.put(PAYTOKEN, value);
            return this;
        }
        /**
         * Returns the builder's own ContentValues, not a copy, so further setter calls on this
         * Builder change a map already returned.
         */
        public ContentValues build() {
            return values;
        }
        }
}
