package com.lannerix.manoju.lannerix_bus_track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.webkit.WebView;

import com.lannerix.manoju.lannerix_bus_track.time.Time;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.BusTrackServer;

/** Each screen from the app's start, against the stand-in BusTrack server on the setting's port. */
@RunWith(RobolectricTestRunner.class)
public class BusTrackTest {
    private Application app;
    private String serverUrl;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        serverUrl = app.getString(R.string.server_url);
        server = BusTrackServer.start(Uri.parse(serverUrl).getPort(), Paths.get("stubs/bustrack-data.txt"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Volley answers on the main looper: idle it until the condition holds, for ten seconds at most. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<Object> items(Adapter adapter) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void saveVehicle(String number) {
        app.getSharedPreferences(Web_Sample.USER_DATA_PREF, Application.MODE_PRIVATE).edit().putString(Web_Sample.VEH_NUM, number).commit();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launcherSavesTheNumberAndOpensEachScreenWhichUpCloses() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        Activity main = Robolectric.buildActivity((Class<Activity>) Class.forName(launcher.activityInfo.name), launch).setup().get();
        ((EditText) main.findViewById(R.id.vehicle_number)).setText("TN01AB1234");

        int[] buttons = {R.id.route_search, R.id.trip_time, R.id.live_tracking};
        Class<?>[] screens = {To_From_Location.class, Time.class, Web_Sample.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get();
            if (screen instanceof Time) {
                assertEquals("TN01AB1234", app.getSharedPreferences(Time.USER_DATA_PREF, Application.MODE_PRIVATE).getString(Time.VEH_NUM, null));
            } else if (screen instanceof Web_Sample) {
                assertTrue(shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("VNO=TN01AB1234"));
            }
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void routeSearchListsTheVehiclesOfTheChosenRoute() throws Exception {
        To_From_Location screen = Robolectric.buildActivity(To_From_Location.class).setup().get();
        Spinner from = screen.findViewById(R.id.spnrzoneid);
        Spinner to = screen.findViewById(R.id.spnrbranchid);
        ListView list = screen.findViewById(R.id.listView);
        await(() -> to.getAdapter() != null);
        assertEquals(Arrays.asList("From Location", "Chennai", "Madurai", "Coimbatore"), items(from.getAdapter()));

        Adapter placeholderDestinations = to.getAdapter();
        from.setSelection(1, false);
        await(() -> to.getAdapter() != placeholderDestinations);
        assertEquals(Arrays.asList("To Location ", "Chennai", "Madurai", "Coimbatore"), items(to.getAdapter()));
        to.setSelection(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.search_locate).performClick();
        await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("TN01CD5678", text(row, R.id.admno));
        assertEquals("Southern Roadways", text(row, R.id.mobileno));

        Adapter chosenDestinations = to.getAdapter();
        from.setSelection(0, false);
        await(() -> to.getAdapter() != chosenDestinations);
        screen.findViewById(R.id.search_locate).performClick();
        await(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void tripTimeShowsTheSavedVehiclesTripOrSaysItHasNoData() throws Exception {
        saveVehicle("TN01AB1234");
        Time screen = Robolectric.buildActivity(Time.class).setup().get();
        View content = screen.findViewById(android.R.id.content);
        await(() -> text(content, R.id.exptime).length() > 0);
        assertEquals("TN01AB1234", text(content, R.id.vehicleno));
        assertEquals("Chennai", text(content, R.id.fromlocation));
        assertEquals("Madurai", text(content, R.id.tolocation));
        assertEquals("06:00", text(content, R.id.starttime));
        assertTrue(text(content, R.id.currenttime).matches("\\d\\d:\\d\\d"));
        assertEquals("14:30", text(content, R.id.exptime));

        saveVehicle("XX00ZZ0000");
        Robolectric.buildActivity(Time.class).setup();
        await(() -> "No Data available for this Vehicle".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tripTimeClosesItsDialogAndSaysSoWhenTheAnswerIsEmptyOrNeverComes() throws Exception {
        server.stop(0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Uri.parse(serverUrl).getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] empty = "{\"IsExist\":true,\"TripData\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, empty.length);
            exchange.getResponseBody().write(empty);
            exchange.close();
        });
        server.start();
        saveVehicle("TN01AB1234");
        Robolectric.buildActivity(Time.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        assertEquals(1, ShadowToast.shownToastCount());

        server.stop(0);
        Robolectric.buildActivity(Time.class).setup();
        Dialog failing = ShadowDialog.getLatestDialog();
        await(() -> !failing.isShowing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void liveTrackingLoadsTheSavedVehiclesPage() throws Exception {
        saveVehicle("TN38EF9012");
        Web_Sample screen = Robolectric.buildActivity(Web_Sample.class).setup().get();
        WebView webView = screen.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(serverUrl + "/Default/TRACKBUS?VNO=TN38EF9012", url);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("TN38EF9012") && html.contains("Coimbatore to Chennai"));
        }
    }
}
