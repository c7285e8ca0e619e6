package com.evmerel.payment.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Under Robolectric with the default config: the native library binds to one class loader.
@RunWith(RobolectricTestRunner.class)
public class VwTest {
    private static HashMap<String, String> params(String... keyValues) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static String sign(String query) {
        return Vw.buildSignedUrl("https://pay.example/order" + query, params("user", "u1"));
    }

    @Test
    public void signatureDependsOnValuesNotOnTheirOrder() {
        String signed = Vw.buildSignedUrl("https://pay.example/order?amount=5&item=coin", params("user", "u1", "time", "99"));
        assertTrue(signed, signed.matches("3\\|-?\\d+"));
        assertEquals(signed, Vw.buildSignedUrl("https://pay.example/order?item=coin&amount=5", params("time", "99", "user", "u1")));
        assertNotEquals(signed, Vw.buildSignedUrl("https://pay.example/order?amount=6&item=coin", params("user", "u1", "time", "99")));
    }

    @Test
    public void repeatedKeyKeepsItsLaterValue() {
        assertEquals(sign("?a=2"), sign("?a=1&a=2"));
        assertEquals(sign("?b=x&a"), sign("?b=x&a=1&a"));
    }

    @Test
    public void fourByteCharacterIsStripped() {
        assertEquals(sign("?t=ab"), sign("?t=a%F0%9F%98%80b"));
    }

    @Test
    public void emptyUrlOrNullParamsGiveEmpty() {
        assertEquals("", Vw.buildSignedUrl("", params("user", "u1")));
        assertEquals("", Vw.buildSignedUrl("https://pay.example/order?a=1", null));
    }
}
