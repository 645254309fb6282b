/*
 * Adds Gson support for UserInfo on top of the value class it extends. The constructor only
 * forwards its eighteen strings upward, while the nested GsonTypeAdapter converts between a
 * UserInfo and a JSON object whose keys match the field names. Writing emits every field in a
 * fixed order. Reading walks the object's keys in whatever order they arrive, fills each known
 * field and skips unknown keys; a key that is absent or null falls back to that field's default. A
 * caller builds the adapter from a Gson instance, optionally sets defaults through its chained
 * setters, then calls write or read.
 */
package com.solrevik.doctor.data.common;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@SuppressWarnings("ALL")
abstract class $AutoValue_UserInfo extends $$AutoValue_UserInfo {

  /**
   * Passes all eighteen values straight to the parent constructor in the same positional order and
   * adds no state of its own.
   */
  $AutoValue_UserInfo(
      final String userId,
      final String hospitalName,
      final String hospitalId,
      final String docTorId,
      final String memberId,
      final String phone,
      final String sex,
      final String realName,
      final String birthday,
      final String avatar,
      final String nickName,
      final String type,
      final String idCard,
      final String isPaint,
      final String isDoctor,
      final String token,
      final String rongCloudToken,
      final String payToken) {
    super(userId, hospitalName, hospitalId, docTorId, memberId, phone, sex, realName, birthday, avatar, nickName, type, idCard, isPaint, isDoctor, token, rongCloudToken, payToken);
  }

  /**
   * Translates UserInfo to and from JSON. Its only mutable state is the eighteen default values,
   * while the String adapters are fixed at construction, so one instance can serve many reads and
   * writes.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<UserInfo> {
    /**
     * Fallback for userId, and likewise for each field below: the value a read produces when the
     * key is missing or holds JSON null. All start as null.
     */
    private String defaultUserId = null;
    private String defaultHospitalName = null;
    private String defaultHospitalId = null;
    private String defaultDocTorId = null;
    private String defaultMemberId = null;
    private String defaultPhone = null;
    private String defaultSex = null;
    private String defaultRealName = null;
    private String defaultBirthday = null;
    private String defaultAvatar = null;
    private String defaultNickName = null;
    private String defaultType = null;
    private String defaultIdCard = null;
    private String defaultIsPaint = null;
    private String defaultIsDoctor = null;
    private String defaultToken = null;
    private String defaultRongCloudToken = null;
    private String defaultPayToken = null;

    /**
     * Each field has its own String adapter, though all are fetched the same way; reading or
     * writing a field goes through its own adapter.
     */
    private final TypeAdapter<String> userIdAdapter;
    private final TypeAdapter<String> hospitalNameAdapter;
    private final TypeAdapter<String> hospitalIdAdapter;
    private final TypeAdapter<String> docTorIdAdapter;
    private final TypeAdapter<String> memberIdAdapter;
    private final TypeAdapter<String> phoneAdapter;
    private final TypeAdapter<String> sexAdapter;
    private final TypeAdapter<String> realNameAdapter;
    private final TypeAdapter<String> birthdayAdapter;
    private final TypeAdapter<String> avatarAdapter;
    private final TypeAdapter<String> nickNameAdapter;
    private final TypeAdapter<String> typeAdapter;
    private final TypeAdapter<String> idCardAdapter;
    private final TypeAdapter<String> isPaintAdapter;
    private final TypeAdapter<String> isDoctorAdapter;
    private final TypeAdapter<String> tokenAdapter;
    private final TypeAdapter<String> rongCloudTokenAdapter;
    private final TypeAdapter<String> payTokenAdapter;

    /**
     * Fetches the String adapter from the supplied Gson for every field, so how strings are
     * encoded and decoded follows that Gson instance's configuration.
     */
    public GsonTypeAdapter(final Gson gson) {
      this.userIdAdapter = gson.getAdapter(String.class);
      this.hospitalNameAdapter = gson.getAdapter(String.class);
      this.hospitalIdAdapter = gson.getAdapter(String.class);
      this.docTorIdAdapter = gson.getAdapter(String.class);
      this.memberIdAdapter = gson.getAdapter(String.class);
      this.phoneAdapter = gson.getAdapter(String.class);
      this.sexAdapter = gson.getAdapter(String.class);
      this.realNameAdapter = gson.getAdapter(String.class);
      this.birthdayAdapter = gson.getAdapter(String.class);
      this.avatarAdapter = gson.getAdapter(String.class);
      this.nickNameAdapter = gson.getAdapter(String.class);
      this.typeAdapter = gson.getAdapter(String.class);
      this.idCardAdapter = gson.getAdapter(String.class);
      this.isPaintAdapter = gson.getAdapter(String.class);
      this.isDoctorAdapter = gson.getAdapter(String.class);
      this.tokenAdapter = gson.getAdapter(String.class);
      this.rongCloudTokenAdapter = gson.getAdapter(String.class);
      this.payTokenAdapter = gson.getAdapter(String.class);

    }

    /**
     * Sets the userId default and returns this adapter so setters can be chained, e.g. new
     * GsonTypeAdapter(gson).setDefaultUserId("x").setDefaultPhone("none"). The other setters work
     * the same way for their fields. A read picks up only the defaults set before it begins.
     */
    public GsonTypeAdapter setDefaultUserId(final String defaultUserId) {
      this.defaultUserId = defaultUserId;
      return this;
    }

    public GsonTypeAdapter setDefaultHospitalName(final String defaultHospitalName) {
      this.defaultHospitalName = defaultHospitalName;
      return this;
    }

    public GsonTypeAdapter setDefaultHospitalId(final String defaultHospitalId) {
      this.defaultHospitalId = defaultHospitalId;
      return this;
    }

    public GsonTypeAdapter setDefaultDocTorId(final String defaultDocTorId) {
      this.defaultDocTorId = defaultDocTorId;
      return this;
    }

    public GsonTypeAdapter setDefaultMemberId(final String defaultMemberId) {
      this.defaultMemberId = defaultMemberId;
      return this;
    }

    public GsonTypeAdapter setDefaultPhone(final String defaultPhone) {
      this.defaultPhone = defaultPhone;
      return this;
    }

    public GsonTypeAdapter setDefaultSex(final String defaultSex) {
      this.defaultSex = defaultSex;
      return this;
    }

    public GsonTypeAdapter setDefaultRealName(final String defaultRealName) {
      this.defaultRealName = defaultRealName;
      return this;
    }

    public GsonTypeAdapter setDefaultBirthday(final String defaultBirthday) {
      this.defaultBirthday = defaultBirthday;
      return this;
    }

    public GsonTypeAdapter setDefaultAvatar(final String defaultAvatar) {
      this.defaultAvatar = defaultAvatar;
      return this;
    }

    public GsonTypeAdapter setDefaultNickName(final String defaultNickName) {
      this.defaultNickName = defaultNickName;
      return this;
    }

    public GsonTypeAdapter setDefaultType(final String defaultType) {
      this.defaultType = defaultType;
      return this;
    }

    public GsonTypeAdapter setDefaultIdCard(final String defaultIdCard) {
      this.defaultIdCard = defaultIdCard;
      return this;
    }

    public GsonTypeAdapter setDefaultIsPaint(final String defaultIsPaint) {
      this.defaultIsPaint = defaultIsPaint;
      return this;
    }

    public GsonTypeAdapter setDefaultIsDoctor(final String defaultIsDoctor) {
      this.defaultIsDoctor = defaultIsDoctor;
      return this;
    }

    public GsonTypeAdapter setDefaultToken(final String defaultToken) {
      this.defaultToken = defaultToken;
      return this;
    }

    public GsonTypeAdapter setDefaultRongCloudToken(final String defaultRongCloudToken) {
      this.defaultRongCloudToken = defaultRongCloudToken;
      return this;
    }

    public GsonTypeAdapter setDefaultPayToken(final String defaultPayToken) {
      this.defaultPayToken = defaultPayToken;
      return this;
    }

    @Override
    public void write(final JsonWriter jsonWriter, final UserInfo object) throws IOException {
      // A null UserInfo becomes a JSON null rather than an object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Writes all eighteen keys in declaration order between beginObject and endObject. Every
      // name must be followed by exactly one value, so a name and its write call must be added or
      // removed together.
      jsonWriter.beginObject();
      jsonWriter.name("userId");
      // Each value goes through its field's String adapter, and a null value is handed to the
      // writer as a null value as well.
      userIdAdapter.write(jsonWriter, object.userId());
      jsonWriter.name("hospitalName");
      hospitalNameAdapter.write(jsonWriter, object.hospitalName());
      jsonWriter.name("hospitalId");
      hospitalIdAdapter.write(jsonWriter, object.hospitalId());
      jsonWriter.name("docTorId");
      docTorIdAdapter.write(jsonWriter, object.docTorId());
      jsonWriter.name("memberId");
      memberIdAdapter.write(jsonWriter, object.memberId());
      jsonWriter.name("phone");
      phoneAdapter.write(jsonWriter, object.phone());
      jsonWriter.name("sex");
      sexAdapter.write(jsonWriter, object.sex());
      jsonWriter.name("realName");
      realNameAdapter.write(jsonWriter, object.realName());
      jsonWriter.name("birthday");
      birthdayAdapter.write(jsonWriter, object.birthday());
      jsonWriter.name("avatar");
      avatarAdapter.write(jsonWriter, object.avatar());
      jsonWriter.name("nickName");
      nickNameAdapter.write(jsonWriter, object.nickName());
      jsonWriter.name("type");
      typeAdapter.write(jsonWriter, object.type());
      jsonWriter.name("idCard");
      idCardAdapter.write(jsonWriter, object.idCard());
      jsonWriter.name("isPaint");
      isPaintAdapter.write(jsonWriter, object.isPaint());
      jsonWriter.name("isDoctor");
      isDoctorAdapter.write(jsonWriter, object.isDoctor());
      jsonWriter.name("token");
      tokenAdapter.write(jsonWriter, object.token());
      jsonWriter.name("rongCloudToken");
      rongCloudTokenAdapter.write(jsonWriter, object.rongCloudToken());
      jsonWriter.name("payToken");
      payTokenAdapter.write(jsonWriter, object.payToken());
      jsonWriter.endObject();
    }

    @Override
    public UserInfo read(final JsonReader jsonReader) throws IOException {
      // A JSON null at the top level is consumed and yields null instead of a UserInfo, so a null
      // written by write reads back as null.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Copies the defaults into locals so each read starts from the configured defaults and fills
      // its own values without changing the adapter's fields. These locals become the built
      // object's values.
      String defaultUserId = this.defaultUserId;
      String defaultHospitalName = this.defaultHospitalName;
      String defaultHospitalId = this.defaultHospitalId;
      String defaultDocTorId = this.defaultDocTorId;
      String defaultMemberId = this.defaultMemberId;
      String defaultPhone = this.defaultPhone;
      String defaultSex = this.defaultSex;
      String defaultRealName = this.defaultRealName;
      String defaultBirthday = this.defaultBirthday;
      String defaultAvatar = this.defaultAvatar;
      String defaultNickName = this.defaultNickName;
      String defaultType = this.defaultType;
      String defaultIdCard = this.defaultIdCard;
      String defaultIsPaint = this.defaultIsPaint;
      String defaultIsDoctor = this.defaultIsDoctor;
      String defaultToken = this.defaultToken;
      String defaultRongCloudToken = this.defaultRongCloudToken;
      String defaultPayToken = this.defaultPayToken;

      // Visits keys in the order the JSON lists them. A repeated key is read again and the last
      // value wins, e.g. {"sex":"1","sex":"2"} yields sex "2".
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // An explicit null is consumed and ignored, so the field keeps its default: with
        // setDefaultPhone("none"), {"phone":null} reads as phone "none", not null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Keys are matched exactly and case-sensitively; each case reads one value and moves on to
        // the next key.
        switch (_name) {
          case "userId": {
            defaultUserId = userIdAdapter.read(jsonReader);
          // This continue targets the while loop, not the switch, so no break is needed and a
          // known key never reaches the default branch.
          continue;
          }

          case "hospitalName": {
            defaultHospitalName = hospitalNameAdapter.read(jsonReader);
          continue;
          }

          case "hospitalId": {
            defaultHospitalId = hospitalIdAdapter.read(jsonReader);
          continue;
          }

          case "docTorId": {
            defaultDocTorId = docTorIdAdapter.read(jsonReader);
          continue;
          }

          case "memberId": {
            defaultMemberId = memberIdAdapter.read(jsonReader);
          continue;
          }

          case "phone": {
            defaultPhone = phoneAdapter.read(jsonReader);
          continue;
          }

          case "sex": {
            defaultSex = sexAdapter.read(jsonReader);
          continue;
          }

          case "realName": {
            defaultRealName = realNameAdapter.read(jsonReader);
          continue;
          }

          case "birthday": {
            defaultBirthday = birthdayAdapter.read(jsonReader);
          continue;
          }

          case "avatar": {
            defaultAvatar = avatarAdapter.read(jsonReader);
          continue;
          }

          case "nickName": {
            defaultNickName = nickNameAdapter.read(jsonReader);
          continue;
          }

          case "type": {
            defaultType = typeAdapter.read(jsonReader);
          continue;
          }

          case "idCard": {
            defaultIdCard = idCardAdapter.read(jsonReader);
          continue;
          }

          case "isPaint": {
            defaultIsPaint = isPaintAdapter.read(jsonReader);
          continue;
          }

          case "isDoctor": {
            defaultIsDoctor = isDoctorAdapter.read(jsonReader);
          continue;
          }

          case "token": {
            defaultToken = tokenAdapter.read(jsonReader);
          continue;
          }

          case "rongCloudToken": {
            defaultRongCloudToken = rongCloudTokenAdapter.read(jsonReader);
          continue;
          }

          case "payToken": {
            defaultPayToken = payTokenAdapter.read(jsonReader);
          continue;
          }

          // For an unknown key, the whole value is skipped, including any nested object or array,
          // so extra keys do not stop the parse.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace; this must come after the loop, because hasNext turns false
      // only at the end of the object.
      jsonReader.endObject();
      // Builds the result from the eighteen locals, passed in the same order as the constructor
      // parameters above; fields never seen in the JSON carry their defaults.
      return new AutoValue_UserInfo(
          defaultUserId,
          defaultHospitalName,
          defaultHospitalId,
          defaultDocTorId,
          defaultMemberId,
          defaultPhone,
          defaultSex,
          defaultRealName,
          defaultBirthday,
          defaultAvatar,
          defaultNickName,
          defaultType,
          defaultIdCard,
          defaultIsPaint,
          defaultIsDoctor,
          defaultToken,
          defaultRongCloudToken,
          defaultPayToken);
    }
  }

}
