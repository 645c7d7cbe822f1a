package app.media.share;

import android.util.Base64;

public class Base64Util {
    /**
     * Standard Base64 on one line, as the repair server and ShareUtil.decodeBase64Bitmap take it.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
