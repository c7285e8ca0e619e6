package com.zendalia.data.constants;

import android.util.Base64;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUtils {
    private static final DataLog LOG = DataLog.getLogger("HjDataUtils");

    public static JSONObject parseJson(HttpResponse response) {
        try {
            return new JSONObject(readResponse(response));
        } catch (JSONException e) {
            LOG.warn("response is not json: " + e.getMessage());
            return new JSONObject();
        }
    }

    public static String readResponse(HttpResponse response) {
        return readEntity(response.getEntity());
    }

    public static String readEntity(HttpEntity entity) {
        if (entity == null)
            return "";
        try {
            return EntityUtils.toString(entity, "UTF-8");
        } catch (IOException e) {
            LOG.warn("read entity failed: " + e.getMessage());
            return "";
        }
    }

    public static String encodeBytes(byte[] data, boolean urlSafe) {
        return Base64.encodeToString(data, Base64.NO_WRAP | (urlSafe ? Base64.URL_SAFE : 0));
    }

    public static boolean isEnabled(String value) {
        return "1".equals(value);
    }
}
