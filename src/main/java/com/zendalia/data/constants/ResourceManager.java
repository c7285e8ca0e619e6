package com.zendalia.data.constants;

import java.io.IOException;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Holds what the net layer shares: one HTTP client, built on first use, freed by release().
 */
public class ResourceManager {
    private static CloseableHttpClient httpClient = null;

    public static synchronized CloseableHttpClient getHttpClient() {
        if (httpClient == null)
            httpClient = HttpClientBuilder.create().useSystemProperties().build();
        return httpClient;
    }

    public static synchronized void release() {
        if (httpClient != null) {
            try {
                httpClient.close();
            } catch (IOException e) {
                DataLog.getLogger("HjResourceManager").warn(e.toString());
            }
            httpClient = null;
        }
    }
}
