/*
 * Runs one HttpUtils.getRequest against a local HTTP server and records which listener callbacks
 * fire, and in what order. startServer binds a free port and sets the JVM's http.proxyHost and
 * http.proxyPort to it, so the request reaches the local server while ServerApi.HOST stays as
 * written. Each test sets reply before calling request(); the handler records the path and answers
 * with reply as a 200. stopServer undoes both the server and the properties. request() keeps
 * running the main looper until a "message" entry arrives, because both tests expect onMeassage to
 * be the last callback.
 */
package com.vallelor.mars.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vallelor.mars.base.ResultBean;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.helper.RetrofitHelper;
import com.vallelor.mars.common.network.model.WalletBean;
import com.vallelor.mars.common.network.request.GetCodeRequest;
import com.vallelor.mars.common.network.service.WalletService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * A request through HttpUtils to a server on this machine, reached through the JVM's proxy
 * settings while ServerApi.HOST stays as written.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private HttpServer server;
    /**
     * Set by each test before request() and read by the handler on the server's own thread.
     */
    private String reply;
    private String requestedPath;
    /**
     * One tagged entry per callback, in arrival order, so a whole sequence can be checked with a
     * single string comparison.
     */
    private final List<String> calls = new ArrayList<>();
    private WalletBean received;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so the handler sees whatever path the client asked
        // for.
        server.createContext("/", exchange -> {
            requestedPath = exchange.getRequestURI().getPath();
            // The length must be counted in UTF-8 bytes, not characters: each Chinese character in
            // the second test's message takes three bytes, so reply.length() would cut the body
            // short.
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is read back from the started server because it was only chosen at bind time.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        // Stops at once without waiting for open exchanges; clearing the properties keeps later
        // tests from being routed to a closed port.
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void successReachesOnSuccessWithTheParsedData() {
        // errcode 0 is the success case. The balance is written as 12.50 so the test checks that
        // the trailing zero survives parsing.
        reply = "{\"errcode\":0,\"message\":\"ok\",\"data\":{\"balance\":12.50,\"couponCount\":3}}";
        request();
        // Only the path is compared; the host part of the URL went to the proxy.
        assertEquals("/api/wallet/getWalletInfo.do", requestedPath);
        assertEquals("[success, message 0 ok]", calls.toString());
        assertEquals("12.50", received.getBalance().toString());
        assertEquals(3, received.getCouponCount());
    }

    @Test
    public void loginStatusErrorReachesOnLogOut() {
        // errcode 77 with a null data field should produce logout, then error, then message, and
        // no success entry.
        reply = "{\"errcode\":77,\"message\":\"请重新登录\",\"data\":null}";
        request();
        assertEquals("[logout 77 请重新登录, error 请重新登录, message 77 请重新登录]", calls.toString());
    }

    private void request() {
        HttpUtils.getRequest(ServerApi.Api.MY_WALLET, new GetCodeRequest("13800000000", 1),
                new HttpUtils.OnResultListener<WalletBean>() {
                    @Override
                    public void onSuccess(WalletBean data) {
                        received = data;
                        calls.add("success");
                    }

                    @Override
                    public void onLogOut(int statusCode, String message) {
                        calls.add("logout " + statusCode + " " + message);
                    }

                    @Override
                    public void onError(Throwable e, String message) {
                        calls.add("error " + message);
                    }

                    @Override
                    public void onMeassage(int statusCode, String message) {
                        calls.add("message " + statusCode + " " + message);
                    }

                    @Override
                    public Observable<ResultBean<WalletBean>> getObservable(String url, RequestBody body) {
                        // The body is ignored; only url reaches WalletService.getData.
                        return RetrofitHelper.getService(WalletService.class).getData(url);
                    }
                });
        // 10 s deadline; once it passes, assertTrue fails with "no answer".
        long end = System.currentTimeMillis() + 10000;
        // An empty list, or a last entry that is not "message", means the request has not
        // finished. Idling the main looper lets callbacks posted to the main thread run, and yield
        // gives the network threads time to work.
        while (calls.isEmpty() || !calls.get(calls.size() - 1).startsWith("message")) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }
}
