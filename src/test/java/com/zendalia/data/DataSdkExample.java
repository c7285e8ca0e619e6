package com.zendalia.data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.zendalia.data.content.raw.RawRequest;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.data.content.raw.video.HjVideoDetail;
import com.zendalia.data.content.raw.video.HjVideoListItem;
import com.zendalia.data.content.raw.video.VideoDetailRequest;
import com.zendalia.data.content.raw.video.VideoInfoRequest;
import com.zendalia.data.content.raw.video.VideoListRequest;
import com.zendalia.data.content.raw.video.VideoSearchRequest;
import com.zendalia.data.monitor.MonitorProxy;
import com.zendalia.stub.StandInServer;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data SDK as the app calls it, against the stand-in servers of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class DataSdkExample {
    /** Prints whatever answer a video request gets. */
    static class Printer<T> implements IHjRequestItemListListener<T>, IHjRequestItemDetailListener<T> {
        final CountDownLatch done = new CountDownLatch(1);
        final String name;

        Printer(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess(int totalCount, int currentPage, String extraInfo, int pageSize, List<T> items) {
            System.out.println(name + ": " + totalCount + " in all, page " + currentPage + " of size " + pageSize
                    + ", extraInfo " + extraInfo);
            for (T item : items) {
                HjVideoListItem video = (HjVideoListItem) item;
                System.out.println("    " + video.id + " " + video.title + " [" + video.category + "] " + video.tags);
            }
            done.countDown();
        }

        @Override
        public void onSuccess(T item) {
            HjVideoDetail video = (HjVideoDetail) item;
            System.out.println(name + ": " + video.title + ", " + video.duration + " s, " + video.playUrl
                    + "\n    " + video.description);
            done.countDown();
        }

        @Override
        public void onEmpty() {
            System.out.println(name + ": nothing matches");
            done.countDown();
        }

        @Override
        public void onFailed(int status, int code, String message) {
            System.out.println(name + ": failed, status " + status + ", code " + code + ", " + message);
            done.countDown();
        }

        void await(RawRequest<?> request) throws InterruptedException {
            request.start();
            done.await(10, TimeUnit.SECONDS);
        }
    }

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();

        VideoListRequest list = new VideoListRequest(app, "train", 2, 1, 0);
        Printer<HjVideoListItem> listPrinter = new Printer<HjVideoListItem>("list 'train', 2 a page");
        list.setListener(listPrinter);
        listPrinter.await(list);
        VideoSearchRequest search = new VideoSearchRequest(app, "", "cities", "tour", 0, 10, 1, 0);
        Printer<HjVideoListItem> searchPrinter = new Printer<HjVideoListItem>("search cities tagged tour");
        search.setListener(searchPrinter);
        searchPrinter.await(search);
        VideoInfoRequest info = new VideoInfoRequest(app, 1, "night", "", null, 10, 1, 0, true);
        Printer<HjVideoListItem> infoPrinter = new Printer<HjVideoListItem>("info 'night' with flag");
        info.setListener(infoPrinter);
        infoPrinter.await(info);
        VideoDetailRequest detail = new VideoDetailRequest(app, "v1", 0);
        Printer<HjVideoDetail> detailPrinter = new Printer<HjVideoDetail>("detail v1");
        detail.setListener(detailPrinter);
        detailPrinter.await(detail);
        VideoDetailRequest unknown = new VideoDetailRequest(app, "v404", 0);
        Printer<HjVideoDetail> unknownPrinter = new Printer<HjVideoDetail>("detail v404");
        unknown.setListener(unknownPrinter);
        unknownPrinter.await(unknown);

        for (String name : new String[] {"com.example.maps", "com.example.music"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        server.upApps = 1;
        server.interval = 24;
        MonitorProxy monitor = new MonitorProxy(app);
        monitor.sendStartTime(System.currentTimeMillis());
        monitor.reportDownloadEvent("Night Express");
        monitor.requestCloudSwitcher();
        server.awaitReports("switch", 1, 10000);
        Thread.sleep(200);
        monitor.release();
        System.out.println("second start, after the daily report turned the installed-apps switch on");
        monitor = new MonitorProxy(app);
        server.awaitReports("apps", 1, 10000);
        Thread.sleep(200);
        monitor.release();

        for (String kind : new String[] {"active", "daily", "download", "switch", "apps"}) {
            System.out.println("server received " + kind + ": " + server.reports(kind));
        }
        System.out.println("app kept: " + app.getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE).getAll());
    }
}
