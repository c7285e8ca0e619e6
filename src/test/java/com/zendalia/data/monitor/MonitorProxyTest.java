package com.zendalia.data.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zendalia.data.net.NetTaskManager;
import com.zendalia.data.settings.UpdateSettings;
import com.zendalia.stub.StandInServer;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MonitorProxyTest {
    private static final long WAIT = 10000;
    private StandInServer server;
    private Application app;
    private SharedPreferences settings;
    private MonitorProxy proxy;

    @Before
    public void setUp() {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
    }

    @After
    public void releaseProxy() {
        if (proxy != null)
            proxy.release();
    }

    /** Starts the monitor as the app does; the previous one is released. */
    private MonitorProxy start() {
        releaseProxy();
        proxy = new MonitorProxy(app);
        return proxy;
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + WAIT;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** A download reported now reaches the server after all that was queued before it. */
    private void drainQueue(String marker) throws InterruptedException {
        proxy.reportDownloadEvent(marker);
        waitFor(marker, () -> server.reports("download").stream().anyMatch(r -> marker.equals(r.get("package"))));
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void setOnline(NetworkInfo network) {
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        if (network != null) {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void activatesOnceAcrossStarts() throws Exception {
        start();
        assertEquals(1, server.awaitReports("active", 1, WAIT).size());
        waitFor("activation flag", () -> settings.getBoolean("hj_active_flag", false));
        start();
        drainQueue("after second start");
        assertEquals(1, server.reports("active").size());
    }

    @Test
    public void dailyReportSendsStartTimeAndFailCountAndKeepsItsAnswer() throws Exception {
        Field instance = UpdateSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server.upApps = 1;
        server.interval = 6;
        server.newResInterval = 12;
        start().sendStartTime(1234L);
        Map<String, String> report = server.awaitReports("daily", 1, WAIT).get(0);
        assertEquals("0", report.get("fail_cnt"));
        assertEquals("1234", report.get("start_time"));
        waitFor("daily settings", () -> settings.getLong("hj_newdata_update_freq", 0) == 12 * 3600000L);
        assertEquals(1, settings.getInt("hj_upapps", 0));
        assertEquals(6 * 3600000L, settings.getLong("hj_upapps_freq", 0));

        proxy.sendStartTime(5678L);
        drainQueue("same day");
        assertEquals(1, server.reports("daily").size());
    }

    @Test
    public void installedAppsGoOnlyWhenSwitchOnAndIntervalPassed() throws Exception {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.example.maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
        server.upApps = 1;
        server.interval = 24;
        start().sendStartTime(1L);
        server.awaitReports("daily", 1, WAIT);
        waitFor("switch on", () -> settings.getInt("hj_upapps", 0) == 1);
        assertEquals(0, server.reports("apps").size());

        start();
        List<Map<String, String>> apps = server.awaitReports("apps", 1, WAIT);
        assertTrue(apps.get(0).get("apps"), apps.get(0).get("apps").contains("com.example.maps"));
        waitFor("success time", () -> settings.getLong("hj_upapps_succtime", 0) > 0);

        start();
        drainQueue("within the interval");
        assertEquals(1, server.reports("apps").size());
    }

    @Test
    public void downloadIsReportedAndEmptyKeywordIsNot() throws Exception {
        start().reportDownloadEvent("");
        proxy.reportDownloadEvent("Night Express");
        List<Map<String, String>> downloads = server.awaitReports("download", 1, WAIT);
        drainQueue("last");
        assertEquals("Night Express", downloads.get(0).get("package"));
        assertEquals(2, server.reports("download").size());
    }

    @Test
    public void cloudSwitchIsKept() throws Exception {
        server.switchValue = 1;
        start().requestCloudSwitcher();
        server.awaitReports("switch", 1, WAIT);
        waitFor("switch kept", () -> settings.getInt("hj_cloud_switch", -1) == 1);
    }

    @Test
    public void failedRequestIsCountedIntoTheNextDailyReport() throws Exception {
        start();
        server.awaitReports("active", 1, WAIT);
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        proxy.reportDownloadEvent("lost");
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);
        waitFor("fail count", () -> defaults.getInt("fail_time", 0) == 1);
        System.setProperty("http.proxyPort", String.valueOf(server.port()));

        proxy.sendStartTime(1L);
        assertEquals("1", server.awaitReports("daily", 1, WAIT).get(0).get("fail_cnt"));
    }

    @Test
    public void tasksWaitOfflineAndQueuedDailyReportIsSentOnce() throws Exception {
        start();
        server.awaitReports("active", 1, WAIT);
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        setOnline(null);
        proxy.reportDownloadEvent("queued");
        proxy.sendStartTime(1L);
        proxy.sendStartTime(2L);
        Thread.sleep(300);
        assertEquals(0, server.reports("download").size());

        setOnline(network);
        assertEquals("queued", server.awaitReports("download", 1, WAIT).get(0).get("package"));
        server.awaitReports("daily", 1, WAIT);
        drainQueue("back online");
        List<Map<String, String>> daily = server.reports("daily");
        assertEquals(1, daily.size());
        assertEquals("2", daily.get(0).get("start_time"));
    }

    @Test
    public void releaseUnregistersAndDropsWaitingTasks() throws Exception {
        start();
        waitFor("activation flag", () -> settings.getBoolean("hj_active_flag", false));
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        setOnline(null);
        proxy.reportDownloadEvent("dropped");
        NetTaskManager manager = proxy.netManager;
        proxy.release();
        proxy = null;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            assertTrue(!(wrapper.getBroadcastReceiver() instanceof ConnectivityReceiver));
        }
        setOnline(network);
        manager.onNetworkChanged();
        Thread.sleep(300);
        assertEquals(0, server.reports("download").size());
    }
}
