/*
 * Stand-in for the RongCloud image message io.rong.message.ImageMessage ("RC:ImgMsg").
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri localUri;

    public ImageMessage(byte[] data) {
        try {
            localUri = Uri.parse(new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("localPath"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private ImageMessage(Uri localUri) {
        this.localUri = localUri;
    }

    /**
     * thumbUri is dropped in this stub; RongCloud's ImageMessage keeps it as the thumbnail URI.
     */
    public static ImageMessage obtain(Uri thumbUri, Uri localUri) {
        return new ImageMessage(localUri);
    }

    public Uri getLocalUri() {
        return localUri;
    }

    @Override
    public byte[] encode() {
        try {
            // Only localPath is encoded here; RongCloud's ImageMessage also encodes the remote
            // image URI.
            return new JSONObject().put("localPath", String.valueOf(localUri)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(localUri, flags);
    }
}
