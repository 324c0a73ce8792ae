/*
 * Robolectric tests that launch PlacesActivity as the launcher would, drive its buttons and
 * dialogs, and read back the intents it starts, the permissions it asks for, its location
 * listeners and its ad views, whose contents come from the ad stubs. Permissions and provider
 * states are set on the shadows before launch(), since the activity reads them while starting, and
 * the dialog and started-activity shadows are read after each click.
 */
package com.zenrobex.gps_navigation.gps_navigation_wifi_tracker.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlacesActivityTest {

    /**
     * Paired by index with CATEGORIES: the button at each position must open a map search for the
     * text at the same position.
     */
    private static final int[] CATEGORY_IDS = {R.id.hotel, R.id.res, R.id.bank, R.id.park,
            R.id.school, R.id.airport, R.id.policestation, R.id.hospital, R.id.fire, R.id.universty,
            R.id.atm, R.id.railway, R.id.msjid, R.id.hostal, R.id.postoffice, R.id.petrolstation,
            R.id.carparking};
    private static final String[] CATEGORIES = {"hotel", "restaurant", "bank", "park", "school",
            "airport", "police station", "hospital", "fire station", "university", "atm",
            "railway station", "mosque", "hostal", "postoffice", "petrol station", "car parking"};

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager locations =
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    /**
     * setup() takes the activity through create, start and resume; clearing started activities
     * afterwards leaves only those a later click starts.
     */
    private ActivityController<PlacesActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<PlacesActivity> controller =
                Robolectric.buildActivity(PlacesActivity.class, launcher).setup();
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
    }

    private Intent click(PlacesActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click starts no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void press(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        // Runs work the click posted to the main thread before the test checks its effects.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startFromLauncherShowsLabelledButtonsAndNativeAdAndAsksPermissions() {
        PlacesActivity activity = launch().get();
        for (int id : CATEGORY_IDS) {
            assertFalse(((Button) activity.findViewById(id)).getText().toString().isEmpty());
        }
        assertEquals("Search", ((Button) activity.findViewById(R.id.search)).getText().toString());
        NativeExpressAdView nativeAd = activity.findViewById(R.id.adView);
        // The stub fills an ad view with one placeholder child on loadAd, so one child shows the
        // activity loaded this ad.
        assertEquals(1, nativeAd.getChildCount());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void locationOffWarningOpensSettingsOnlyWhenNoProviderIsOn() {
        launch();
        // With the shadow's providers left as they are, a launch shows no warning.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Both providers must be off, because the warning appears only when neither is enabled.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        PlacesActivity activity = launch().get();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void trackingFollowsFixesBlurredWhileResumedAndOnlyWithPermission() {
        launch();
        // Without ACCESS_FINE_LOCATION granted, no listener is registered.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<PlacesActivity> controller = launch();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        locations.simulateLocation(fix);
        // Delivers the simulated fix to the registered listeners before the click reads the
        // position.
        ShadowLooper.idleMainLooper();
        Uri geo = click(controller.get(), R.id.atm).getData();
        // A geo URI's scheme-specific part is "lat,lng?q=...", so the text before '?' split on
        // commas gives the two coordinates.
        String[] at = geo.getSchemeSpecificPart().split("\\?")[0].split(",");
        float[] metres = new float[1];
        Location.distanceBetween(51.5, -0.12,
                Double.parseDouble(at[0]), Double.parseDouble(at[1]), metres);
        // The point must differ from the fix yet lie within 5000 m of it, so the position handed
        // out is shifted but stays near.
        assertTrue(geo + " is " + metres[0] + " m off", metres[0] > 0 && metres[0] <= 5000);

        controller.pause();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void eachCategoryOpensGoogleMapsOnItsSearchAndSearchOnlyShowsTheAd() {
        PlacesActivity activity = launch().get();
        for (int i = 0; i < CATEGORY_IDS.length; i++) {
            Intent map = click(activity, CATEGORY_IDS[i]);
            assertEquals(Intent.ACTION_VIEW, map.getAction());
            assertEquals("com.google.android.apps.maps", map.getPackage());
            // With no permission no fix arrives, so the coordinates stay 0.0; spaces are encoded,
            // e.g. "geo:0.0,0.0?q=police%20station".
            assertEquals("geo:0.0,0.0?q=" + CATEGORIES[i].replace(" ", "%20"), map.getDataString());
        }
        // The search button starts no activity, so click returns null.
        assertNull(click(activity, R.id.search));
    }

    @Test
    public void clickShowsLoadedInterstitialAndLoadsTheNext() {
        PlacesActivity activity = launch().get();
        // Reads the activity's private field by name; renaming mInterstitialAd breaks this test.
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "mInterstitialAd");
        final int[] closed = {0};
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        });
        click(activity, R.id.search);
        assertEquals(1, closed[0]);
        // The stub's show() clears loaded and reports a close at once, and the activity's own
        // listener was replaced above, so isLoaded being true means the click itself loaded the
        // next ad.
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void bannerContainerHoldsTheLoadedBanner() {
        LinearLayout banner = launch().get().findViewById(R.id.banner);
        // The banner must be the container's first child, and its one placeholder child shows
        // loadAd ran.
        AdView ad = (AdView) banner.getChildAt(0);
        assertEquals(1, ad.getChildCount());
    }

    @Test
    public void backAsksToCloseYesGoesHomeNoStays() {
        PlacesActivity activity = launch().get();
        activity.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertEquals("Do you want to close application?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Yes must both finish the activity and start a home-category intent.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void hasPermissionsIsFalseUntilAllAreGranted() {
        String[] wanted = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION};
        assertFalse(PlacesActivity.hasPermissions(app, wanted));
        shadowOf(app).grantPermissions(wanted);
        assertTrue(PlacesActivity.hasPermissions(app, wanted));
        // A null context or a null permission array counts as granted, with nothing checked.
        assertTrue(PlacesActivity.hasPermissions(null, wanted));
        assertTrue(PlacesActivity.hasPermissions(app, (String[]) null));
    }
}
