package app.media.share;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ConvertUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.photo.common.core.util.AccessTokenHelper;

/**
 * Client of the photo-repair server, whose base URL is the setting repairServerUrl.
 */
public class RepairApi {

    /**
     * Posts a Base64 picture (mode 0 colourises, 1 enhances) and returns the server's JSON answer,
     * {"image": Base64 PNG} or {"error_code", "error_msg"}; null when the server cannot be reached.
     * A token the server rejects as invalid (110) or expired (111) is replaced and the picture sent
     * once more.
     */
    public static String requestRepair(String image, int mode) {
        String token = PreferenceUtil.getString("baiduToken", "");
        if (token.equals("")) {
            token = renewToken();
        }
        String answer = token == null ? null : send(token, image, mode);
        if (answer != null && tokenRejected(answer) && (token = renewToken()) != null) {
            answer = send(token, image, mode);
        }
        return answer;
    }

    private static String renewToken() {
        String token = AccessTokenHelper.getToken();
        if (token != null) {
            PreferenceUtil.put("baiduToken", token);
        }
        return token;
    }

    private static boolean tokenRejected(String answer) {
        try {
            int code = new JSONObject(answer).optInt("error_code");
            return code == 110 || code == 111;
        } catch (JSONException e) {
            return false;
        }
    }

    private static String send(String token, String image, int mode) {
        try {
            return post("/repair?access_token=" + URLEncoder.encode(token, "UTF-8"),
                    "mode=" + mode + "&image=" + URLEncoder.encode(image, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Posts a form to the repair server; the answer body, or null on any connection failure.
     */
    public static String post(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BFYConfig.getOtherParamsForKey("repairServerUrl", "") + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(55000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return ConvertUtils.inputStream2String(connection.getInputStream(), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
