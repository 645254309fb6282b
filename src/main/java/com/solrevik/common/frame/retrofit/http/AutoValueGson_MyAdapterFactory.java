/*
 * Gson factory that hands UserInfo, or any subtype of it, to UserInfo's own type adapter and
 * declines every other type.
 */
package com.solrevik.common.frame.retrofit.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.solrevik.doctor.data.common.UserInfo;

public final class AutoValueGson_MyAdapterFactory extends MyAdapterFactory {
  @SuppressWarnings("unchecked")
  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<? super T> rawType = type.getRawType();
    if (UserInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) UserInfo.typeAdapter(gson);
    }
    // Returning null tells Gson this factory does not handle the type, so Gson tries the next
    // factory.
    return null;
  }
}
