package com.evmerel.payment.util;

import android.text.TextUtils;

import com.vivo.unionsdk.SdkLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Vw {
    public static native long waveStringNet(String text);

    static {
        System.loadLibrary("vivo_sdk_wave");
    }

    public static String buildSignedUrl(String keyUrl, HashMap<String, String> postParams) {
        ArrayList<String> arrUrl;
        ArrayList<String> arrParams;
        String urlString = "";
        if (TextUtils.isEmpty(keyUrl)) {
            SdkLog.d("WavePayment", "url is empty ", new Throwable());
            return urlString;
        }
        if (postParams == null) {
            SdkLog.d("WavePayment", "postParams is null", new Throwable());
            return urlString;
        }
        arrUrl = Vw.parseQueryParams(keyUrl);
        arrParams = Vw.extractParamValues(postParams);
        if (!arrUrl.isEmpty()) {
            arrParams.addAll(arrUrl);
        }
        urlString = Vw.joinSortedParams(arrParams);
        return urlString;
    }

    private static ArrayList<String> parseQueryParams(String keyUrl) {
        ArrayList<String> parseParams = new ArrayList<String>();
        if (keyUrl.contains("?")) {
            try {
                keyUrl = keyUrl.split("\\?")[1];
            }
            catch (Exception e) {
                e.printStackTrace();
                keyUrl = "";
            }
        }
        HashMap<String, String> maps = new HashMap<String, String>();
        if (TextUtils.isEmpty(keyUrl) || !keyUrl.contains("=")) {
            SdkLog.d("WavePayment", "keyUrl is empty");
            return parseParams;
        }
        String[] param = keyUrl.split("&");
        for (int i = 0; i < param.length; ++i) {
            String[] keyValue = param[i].split("=");
            if (keyValue.length > 1) {
                if (TextUtils.isEmpty(keyValue[1])) {
                    keyValue[1] = "";
                }
                String value = keyValue[1];
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // a repeated key drops the value stored for it earlier
                if (maps.containsKey(keyValue[0])) {
                    parseParams.remove(maps.get(keyValue[0]));
                }
                parseParams.add(value);
                maps.put(keyValue[0], value);
                continue;
            }
            if (keyValue.length != 1) continue;
            if (maps.containsKey(keyValue[0])) {
                parseParams.remove(maps.get(keyValue[0]));
            }
            parseParams.add("");
            maps.put(keyValue[0], "");
        }
        maps.clear();
        return parseParams;
    }

    private static ArrayList<String> extractParamValues(HashMap<String, String> postParams) {
        ArrayList<String> allValues = new ArrayList<String>();
        if (postParams == null || postParams.isEmpty()) {
            return allValues;
        }
        for (Map.Entry<String, String> entry : postParams.entrySet()) {
            String value = entry.getValue();
            allValues.add(value == null ? "" : value);
        }
        return allValues;
    }

    private static String joinSortedParams(ArrayList<String> values) {
        String result = "";
        if (values != null && values.size() > 0) {
            Collections.sort(values);
            String[] sortedArray = new String[values.size()];
            for (int i = 0; i < values.size(); ++i) {
                sortedArray[i] = values.get(i);
            }
            result = Vw.signParams(sortedArray);
        }
        return result;
    }

    private static String signParams(Object ... params) {
        String signResult = "";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            for (Object object : params) {
                String appendString = object == null ? "" : object.toString();
                stringBuffer.append(":").append(appendString);
            }
            long objSign = Vw.waveStringNet(Vw.stripSupplementaryChars(stringBuffer.toString()));
            signResult = "3|" + objSign;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return signResult;
    }

    private static String stripSupplementaryChars(String input) {
        String result = "";
        try {
            byte v;
            ArrayList<Byte> output = new ArrayList<Byte>();
            byte[] arrInput = input.getBytes("utf-8");
            int i = 0;
            int slen = arrInput.length;
            while (i < slen) {
                v = arrInput[i];
                if ((v & 0xF8) == 240) {
                    if (slen - i < 4) {
                        output.add(v);
                    } else {
                        i += 3;
                    }
                } else {
                    output.add(v);
                }
                ++i;
            }
            byte[] outputByte = new byte[output.size()];
            int i2 = 0;
            while (i2 < outputByte.length) {
                outputByte[i2] = output.get(i2);
                ++i2;
            }
            result = new String(outputByte, "utf-8");
        }
        catch (Exception e) {
            SdkLog.d("WavePayment", e.getMessage(), new Throwable());
        }
        return result;
    }
}
