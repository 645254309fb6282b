/*
 * OkHttp media type shared for JSON request bodies encoded in UTF-8.
 */
package com.solrevik.common.util.user;

import okhttp3.MediaType;

public class JsonMediaType {
    public final static MediaType JSON_MEDIA_TYPE = MediaType.parse(
            "application/json; charset=UTF-8");

}
