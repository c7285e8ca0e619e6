package com.evmerel.payment.util;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Payment signing as the app calls it, through the native vivo_sdk_wave stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentExample {
    @Test
    public void run() {
        String url = "https://pay.example/order?orderId=20261210001&amount=600&subject=Train%20Pass";
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("appId", "train_simulator2");
        postParams.put("userId", "u-42");
        System.out.println("url:         " + url);
        System.out.println("post params: " + postParams);
        System.out.println("signature:   " + Vw.buildSignedUrl(url, postParams));
        System.out.println("empty url gives: \"" + Vw.buildSignedUrl("", postParams) + "\"");
    }
}
