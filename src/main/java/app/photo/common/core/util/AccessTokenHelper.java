package app.photo.common.core.util;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.share.RepairApi;

public class AccessTokenHelper {
    /**
     * Asks the repair server for a new access token; null when none can be had.
     */
    public static String getToken() {
        String answer = RepairApi.post("/oauth/token", "grant_type=client_credentials");
        if (answer == null) {
            return null;
        }
        try {
            return new JSONObject(answer).getString("access_token");
        } catch (JSONException e) {
            return null;
        }
    }
}
