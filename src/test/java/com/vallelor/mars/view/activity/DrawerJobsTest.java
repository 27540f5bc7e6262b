/*
 * Opens screens from the home screen's drawer and checks them against the test server. It covers
 * the activity list's paging, refresh and empty state, the about page and the version update with
 * its download and install, and the invite rule web page with back navigation. The version test
 * edits the installed PackageInfo and the package manager's archive info, so the app's signature
 * comparison decides whether an installer intent is started. download() and installer() are
 * helpers for that test. emptyActivitiesShowTheEmptyView starts a second local server of its own.
 */
package com.vallelor.mars.view.activity;

import static com.vallelor.mars.AppTestSupport.api;
import static com.vallelor.mars.AppTestSupport.click;
import static com.vallelor.mars.AppTestSupport.fromDrawer;
import static com.vallelor.mars.AppTestSupport.get;
import static com.vallelor.mars.AppTestSupport.home;
import static com.vallelor.mars.AppTestSupport.loggedInRider;
import static com.vallelor.mars.AppTestSupport.next;
import static com.vallelor.mars.AppTestSupport.server;
import static com.vallelor.mars.AppTestSupport.shown;
import static com.vallelor.mars.AppTestSupport.text;
import static com.vallelor.mars.AppTestSupport.throughProxy;
import static com.vallelor.mars.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.vallelor.mars.R;
import com.vallelor.mars.common.constant.Constant;
import com.vallelor.mars.common.network.api.ServerApi;
import com.vallelor.mars.common.network.model.ActiveBean;
import com.vallelor.mars.common.network.request.RedPacketRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Activities, about and the version update, and the web pages, from the home screen's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    @Before
    public void setUp() throws Exception {
        server();
    }

    @Test
    public void activities() throws Exception {
        loggedInRider();
        ActiveActivity active = fromDrawer(home(), "活动中心", ActiveActivity.class);
        // api() asks the server directly for the same first page, giving the row count the adapter
        // must reach.
        JsonArray list = api(ServerApi.Api.ACTIVE_LIST, new RedPacketRequest(ServerApi.USER_ID, ServerApi.TOKEN, 0)).getAsJsonArray("data");
        waitUntil(() -> active.listActive.getAdapter().getCount() == list.size());
        active.refreshLayoutActive.startLoadMore(); // the next page is empty: the rows stay
        active.refreshLayoutActive.startRefresh(); // page 0 again, not added twice
        // A second laid-out child is also required, because getChildAt(1) below needs that row on
        // screen.
        waitUntil(() -> active.listActive.getAdapter().getCount() == list.size() && active.listActive.getChildCount() > 1);
        JsonObject second = list.get(1).getAsJsonObject();
        View row = active.listActive.getChildAt(1);
        assertEquals(second.get("title").getAsString(), ((TextView) row.findViewById(R.id.tv_active_title)).getText().toString());
        row.performClick();
        WebViewActivity page = next(WebViewActivity.class);
        // Tapping a row opens WebViewActivity, which loads that row's linkUrl.
        assertEquals(second.get("linkUrl").getAsString(), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The empty view stays hidden while rows exist.
        assertEquals(View.GONE, active.rlEmpty.getVisibility());
    }

    /** A pull-down refresh, scrolled before the answer: no crash, then the fresh rows. */
    @Test
    public void activitiesScrolledDuringARefresh() throws Exception {
        loggedInRider();
        // Built directly rather than from the drawer; the server's list holds 3 rows.
        ActiveActivity active = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        ListView list = active.listActive;
        waitUntil(() -> list.getAdapter().getCount() == 3 && list.getChildCount() > 1);
        active.refreshLayoutActive.startRefresh();
        // The scroll happens after the refresh starts and before its answer arrives, which is the
        // case this test covers.
        list.scrollListBy(list.getChildAt(0).getHeight()); // the rows below come into view
        waitUntil(() -> list.getAdapter().getCount() == 3 && list.getChildCount() > 1);
        // Compares the top child's title with the adapter's first item, so the shown rows must
        // match the fresh data.
        assertEquals(((ActiveBean) list.getAdapter().getItem(0)).getTitle(), text(list.getChildAt(0), R.id.tv_active_title));
    }

    /** A server whose list is empty: the empty view shows; tapping it asks again. */
    @Test
    public void emptyActivitiesShowTheEmptyView() throws Exception {
        // A separate server on its own free port that answers every path with errcode 0 and an
        // empty data array.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            byte[] body = "{\"errcode\":0,\"message\":\"\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // The content length was fixed by sendResponseHeaders; close ends the exchange.
            exchange.close();
        });
        empty.start();
        // A one-element array lets the lambda below assign the activity.
        ActiveActivity[] active = new ActiveActivity[1];
        try {
            // Only the block passed to throughProxy is meant to reach the empty server. The retry
            // after it gets the usual 3 rows, as the last wait expects.
            throughProxy(empty.getAddress().getPort(), () -> {
                active[0] = Robolectric.buildActivity(ActiveActivity.class).setup().get();
                waitUntil(() -> active[0].rlEmpty.getVisibility() == View.VISIBLE);
                assertEquals(View.GONE, active[0].rlListView.getVisibility());
            });
            // Tapping the empty image shows the list again and asks the server again.
            active[0].ivEmpty.performClick();
            assertEquals(View.VISIBLE, active[0].rlListView.getVisibility());
            waitUntil(() -> active[0].listActive.getAdapter().getCount() == 3);
        } finally {
            // Stops the extra server even if an assertion fails.
            empty.stop(0);
        }
    }

    @Test
    public void aboutAndVersionUpdate() throws Exception {
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The app reads this version for the about page and the update check; the signature set
        // below is the one an archive must match to be installed.
        installed.versionName = "0.9.1";
        installed.signatures = new Signature[]{new Signature("3082")};
        MainActivity main = home();
        assertEquals("版本号：0.9.1", fromDrawer(main, "关于我们", AboutUsActivity.class).tvAboutUsVersion.getText().toString());

        // the home screen asks the server after 5 s; it answers 1.0.0 and offers the update
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The offer shows both the installed version and the server's version.
        assertEquals("当前版本：0.9.1\n最新版本：1.0.0", shadowOf(offer).getMessage().toString());

        // the device's package parser reads the served file as an archive of this app, signed by another key: not installed
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Rental/7seBike.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = main.getPackageName();
        archive.signatures = new Signature[]{new Signature("4142")};
        // Makes the package manager report this PackageInfo for the download path: the same
        // package name with a different signature.
        shadowOf(main.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        download(offer);
        // The downloaded file must hold exactly what the server serves for the 1.0.0 APK.
        assertEquals(get(ServerApi.HOST + "/download/mars-1.0.0.apk"), new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // No install intent is started because the signatures differ.
        assertNull(installer(main));

        // signed by the app's key, from the drawer's new-version item: handed to the installer
        archive.signatures = installed.signatures;
        // The drawer's new-version item opens the update offer again.
        click(main.navigationView, "发现新版本");
        download(ShadowAlertDialog.getLatestAlertDialog());
        // installer() consumes the queue of started intents, so this call only sees intents
        // started after the earlier check.
        Intent install = installer(main);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data path must be the downloaded file.
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    /** The server answers the app's own version: nothing is offered. */
    @Test
    public void currentVersionIsNotOffered() throws Exception {
        // Cleared so the wait below can detect the version answer by the field becoming non-empty.
        Constant.UPDATE_ADDRESS = "";
        MainActivity main = home();
        waitUntil(() -> !Constant.UPDATE_ADDRESS.isEmpty()); // the answer has come
        // Runs anything the answer posted, such as a dialog, before checking that none appeared.
        ShadowLooper.idleMainLooper();
        // VERSION_FLAG is expected to read "0" when the served version equals the app's.
        assertEquals("0", Constant.VERSION_FLAG);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shown(main.navigationView, "发现新版本"));
    }

    @Test
    public void rulePageAndBack() throws Exception {
        loggedInRider();
        InviteFriendsActivity invite = fromDrawer(home(), "邀请好友", InviteFriendsActivity.class);
        // The invite screen's right-hand title button opens the rule page.
        invite.findViewById(R.id.tv_right).performClick();
        WebViewActivity page = next(WebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("邀请规则", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The URL must be the rule page followed by ?& and a number.
        assertTrue(url, url.matches("http://api\\.ride\\.example/role/Invitation\\.html\\?&\\d+"));
        assertTrue(get(url).contains("<h2>邀请规则</h2>")); // a page the server serves

        shadowOf(web).pushEntryToHistory(url); // the engine's history: the page, then a link followed on it
        shadowOf(web).pushEntryToHistory(ServerApi.HOST + ServerApi.Api.COST_RULES);
        // With history behind the current page, back returns to the rule page instead of finishing
        // the activity.
        page.onBackPressed();
        assertEquals(url, web.getOriginalUrl());
        assertFalse(page.isFinishing());
        // The back icon finishes the page whatever its history holds.
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** The installer's intent among those the screen started, if any. */
    private static Intent installer(MainActivity main) {
        // Each getNextStartedActivity call removes an intent from the queue. The first ACTION_VIEW
        // intent is returned, and any started before it are dropped.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    /** Taps the update button and waits for the download's progress dialog to close. */
    private static void download(AlertDialog offer) {
        // In this dialog the negative button starts the download.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the progress dialog show, so getLatestDialog finds it.
        ShadowLooper.idleMainLooper();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The progress dialog closing marks the end of the download.
        waitUntil(() -> !progress.isShowing());
    }
}
