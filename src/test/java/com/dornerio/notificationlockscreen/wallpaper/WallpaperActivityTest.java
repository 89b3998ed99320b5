/*
 * Runs WallpaperActivity against a local JDK HttpServer that serves a JSON list of two image URLs
 * and a small PNG, while WallpaperManagerShadow records each bitmap set by its flags. launch()
 * sets the list URL before the lifecycle starts and waits until pagerItems is filled. tapCell()
 * and apply() then drive the grid and the confirm button. waitFor() bridges the network threads
 * and the main looper. setUp() clears the shadow's static map, which outlives each test.
 */
package com.dornerio.notificationlockscreen.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import ios.notification.lockscreen.R;
import ios.notification.lockscreen.shadows.WallpaperManagerShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class WallpaperActivityTest {
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lockscreen_setting", 0);
    HttpServer server;

    @Before
    public void setUp() {
        WallpaperManagerShadow.set.clear();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    // Serves the list of two images and a 7x5 PNG for each of them
    String serve() throws Exception {
        // Uses 7 by 5 pixels so the width and height read from the applied bitmap show it came
        // from this server.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, and the base URL is built from the bound port
        // afterwards.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", ex -> {
            // Any path ending in .json gets the list and any other path gets the PNG, so a.png and
            // b.png are the same image.
            byte[] body = ex.getRequestURI().getPath().endsWith(".json")
                    ? ("[\"" + base + "/a.png\",\"" + base + "/b.png\"]").getBytes() : png.toByteArray();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return base + "/wallpaper.json";
    }

    static WallpaperActivity launch(String url) {
        ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class);
        controller.get().wallpaperJsonUrl = url;
        WallpaperActivity a = controller.create().start().resume().visible().get();
        waitFor(() -> a.pagerItems != null);
        return a;
    }

    // The list and the images arrive on other threads, then on the main looper
    static void waitFor(BooleanSupplier done) {
        // Runs up to 200 rounds of 50 ms, about 10 s, running main-looper work each round, then
        // fails with timed out.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void tapCell(WallpaperActivity a, int index) {
        a.wallpaperGrid.getChildAt(index).findViewById(R.id.imageview_wallpaper_item).performClick();
    }

    static void apply(WallpaperActivity a) {
        a.confirmButton.performClick();
        waitFor(a::isFinishing);
    }

    @Test
    public void servedListPreviewAndApply() throws Exception {
        WallpaperActivity a = launch(serve());
        // Two served images give four cells, and an unreachable list gives two. Cell index minus
        // one is the pager index: cell 3 opens page 2 here, cell 1 opens page 0 below, and cell 0
        // opens the picker.
        assertEquals(4, a.wallpaperGrid.getChildCount());
        tapCell(a, 3);
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, a.previewLayout.getVisibility());

        apply(a);
        // There are entries under FLAG_SYSTEM | FLAG_LOCK and under FLAG_LOCK alone. The width of
        // one and the height of the other match the served image.
        assertEquals(7, WallpaperManagerShadow.set.get(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK).getWidth());
        assertEquals(5, WallpaperManagerShadow.set.get(WallpaperManager.FLAG_LOCK).getHeight());
        assertTrue(prefs.getString("wall_name", "").startsWith("content://media/"));
    }

    @Test
    public void unreachableListStillAppliesDefault() throws Exception {
        int closedPort;
        // Binds a free port and closes the socket at once, so nothing listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        WallpaperActivity a = launch("http://127.0.0.1:" + closedPort + "/wallpaper.json");
        assertEquals(2, a.wallpaperGrid.getChildCount());
        tapCell(a, 1);
        assertEquals(0, a.viewPager.getCurrentItem());
        apply(a);
        // Even with no list, applying the default cell sets a lock wallpaper and stores wall_name.
        assertNotNull(WallpaperManagerShadow.set.get(WallpaperManager.FLAG_LOCK));
        assertTrue(prefs.contains("wall_name"));
    }

    @Test
    public void addImageOpensPickerStorageDialogAsksPermissions() throws Exception {
        WallpaperActivity a = launch(serve());
        tapCell(a, 0);
        assertEquals("android.intent.action.SET_WALLPAPER", shadowOf(a).getNextStartedActivity().getAction());
        ShadowDialog.getLatestDialog().findViewById(R.id.sb_enable_screen_lock).performClick();
        // The button in the latest dialog requests both storage permissions with request code 3.
        assertEquals(3, shadowOf(a).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }
}
