package com.zendalia.data.content.raw.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.zendalia.data.constants.ErrorConstants;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.stub.StandInServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoRequestTest {
    /** Records the one answer a request gets. */
    static class Answer<T> implements IHjRequestItemListListener<T>, IHjRequestItemDetailListener<T> {
        final CountDownLatch done = new CountDownLatch(1);
        String kind;
        int total, page, pageSize, status, code;
        String extra, message;
        List<T> items;
        T item;

        @Override
        public void onSuccess(int totalCount, int currentPage, String extraInfo, int pageSize, List<T> items) {
            kind = "success";
            total = totalCount;
            page = currentPage;
            extra = extraInfo;
            this.pageSize = pageSize;
            this.items = items;
            done.countDown();
        }

        @Override
        public void onSuccess(T item) {
            kind = "success";
            this.item = item;
            done.countDown();
        }

        @Override
        public void onEmpty() {
            kind = "empty";
            done.countDown();
        }

        @Override
        public void onFailed(int status, int code, String message) {
            kind = "failed";
            this.status = status;
            this.code = code;
            this.message = message;
            done.countDown();
        }

        Answer<T> await() throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    private Context context;

    @Before
    public void startServer() {
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    private Answer<HjVideoListItem> list(String keyword, int pageSize, int pageNum, int offset) throws InterruptedException {
        Answer<HjVideoListItem> answer = new Answer<HjVideoListItem>();
        VideoListRequest request = new VideoListRequest(context, keyword, pageSize, pageNum, offset);
        request.setListener(answer);
        request.start();
        return answer.await();
    }

    @Test
    public void listPagesTheMatches() throws Exception {
        Answer<HjVideoListItem> answer = list("train", 2, 2, 1);
        assertEquals("success", answer.kind);
        assertEquals(4, answer.total);
        assertEquals(2, answer.page);
        assertEquals(2, answer.pageSize);
        assertNull(answer.extra);
        assertEquals(1, answer.items.size());
        assertEquals("v4", answer.items.get(0).id);
    }

    @Test
    public void searchFiltersByCategoryAndTagWithExtraInfo() throws Exception {
        Answer<HjVideoListItem> answer = new Answer<HjVideoListItem>();
        VideoSearchRequest request = new VideoSearchRequest(context, "", "trains", "night", 0, 10, 1, 0);
        request.setListener(answer);
        request.start();
        answer.await();
        assertEquals("success", answer.kind);
        assertEquals(1, answer.total);
        assertEquals("Night Express to the North", answer.items.get(0).title);
        assertEquals(List.of("express", "night"), answer.items.get(0).tags);
        assertTrue(answer.extra, answer.extra.contains("trains"));
    }

    @Test
    public void infoCarriesExtraInfoWhenFlagIsSet() throws Exception {
        Answer<HjVideoListItem> answer = new Answer<HjVideoListItem>();
        VideoInfoRequest request = new VideoInfoRequest(context, 1, "tour", "", null, 10, 1, 0, true);
        request.setListener(answer);
        request.start();
        answer.await();
        assertEquals("success", answer.kind);
        assertEquals(2, answer.total);
        assertTrue(answer.extra, answer.extra.contains("cities"));
    }

    @Test
    public void detailFindsTheVideoById() throws Exception {
        Answer<HjVideoDetail> answer = new Answer<HjVideoDetail>();
        VideoDetailRequest request = new VideoDetailRequest(context, "v2", 0);
        request.setListener(answer);
        request.start();
        answer.await();
        assertEquals("success", answer.kind);
        assertEquals("Steam Train Heritage Line", answer.item.title);
        assertEquals("http://cdn.video.example/v2.mp4", answer.item.playUrl);
    }

    @Test
    public void nothingMatchingIsEmpty() throws Exception {
        assertEquals("empty", list("no such video", 10, 1, 0).kind);
    }

    @Test
    public void unknownIdFailsWithTheServersError() throws Exception {
        Answer<HjVideoDetail> answer = new Answer<HjVideoDetail>();
        VideoDetailRequest request = new VideoDetailRequest(context, "v99", 0);
        request.setListener(answer);
        request.start();
        answer.await();
        assertEquals("failed", answer.kind);
        assertEquals(404, answer.status);
        assertEquals(40401, answer.code);
        assertEquals("video not found: v99", answer.message);
    }

    @Test
    public void unparseableBodyIsAParseError() throws Exception {
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        html.createContext("/", exchange -> {
            byte[] body = "<html>maintenance</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        html.start();
        System.setProperty("http.proxyPort", String.valueOf(html.getAddress().getPort()));
        try {
            Answer<HjVideoListItem> answer = list("train", 10, 1, 0);
            assertEquals("failed", answer.kind);
            assertEquals(200, answer.status);
            assertEquals(ErrorConstants.CODE_PARSE_ERROR, answer.code);
        } finally {
            html.stop(0);
        }
    }

    @Test
    public void noServerIsANetworkError() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        Answer<HjVideoListItem> answer = list("train", 10, 1, 0);
        assertEquals("failed", answer.kind);
        assertEquals(0, answer.status);
        assertEquals(ErrorConstants.CODE_NETWORK_ERROR, answer.code);
    }
}
