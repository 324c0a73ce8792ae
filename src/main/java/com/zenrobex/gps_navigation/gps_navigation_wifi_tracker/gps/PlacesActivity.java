/*
 * Lists nearby places by category on Google Maps. Each category button, when tapped, can show an
 * interstitial ad, reads the current coordinates from the shared mLocation and opens Google Maps
 * searching for that category at that point. onCreate requests runtime permissions, starts loading
 * ads and then calls initialized, which creates mLocation and wires the buttons to this activity's
 * onClick. That order matters, because onResume starts location updates on mLocation and onPause
 * stops them. Back press asks for confirmation, then closes the activity and shows the home
 * screen.
 */
package com.zenrobex.gps_navigation.gps_navigation_wifi_tracker.gps;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

public class PlacesActivity extends Activity implements View.OnClickListener {

    /**
     * This is an instance field rather than a constant, so its value must stay equal to the
     * literal 1 that onRequestPermissionsResult tests; any other value would skip that case.
     */
    int PERMISSION_ALL = 1;
    /**
     * These permissions are checked as a group: hasPermissions fails if any one is missing, and
     * the whole array is then requested in a single call.
     */
    String[] PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Every button registers this activity as its listener, and onClick dispatches on the clicked
     * view's id rather than on these fields.
     */
    private Button hotel, res, bank, park, school, airport, atm, policestation, fire, hospital, postoffice, search, uni, rail, hostal, petrolstation, carparking, msjid;
    /**
     * One interstitial is reused throughout: after each show it is loaded again, so a later click
     * can show it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Created in initialized during onCreate, before onResume calls beginUpdates, and read on
     * every click for the current coordinates.
     */
    private LocationManagerClass mLocation;
    private LinearLayout banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.places_activity);
        // Initializes the Mobile Ads SDK before either ad below is loaded.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Below API 23, hasPermissions returns true, so this group request is skipped.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
        // Both requests use PERMISSION_ALL, whose value is 1, so case 1 in
        // onRequestPermissionsResult receives the result of either one.
        ActivityCompat.requestPermissions(this, new String[]
                {Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_ALL);
        // The first interstitial load starts here, giving it time to be ready before the first
        // click.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        requestNewInterstitial();
        NativeExpressAdView adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .build();


        adView.loadAd(request);
        // Must run in onCreate, because it creates mLocation, which onResume and onClick use.
        initialized();
    }

    private void initialized() {
        mLocation = new LocationManagerClass(this);
        mLocation.setBlurRadius(5000);
        // Setup continues whether or not location is on; the alert is only shown.
        if (!mLocation.hasLocationEnabled()) {
            LocationManagerClass.alertbox(this);
        }
        banner = findViewById(R.id.banner);
        AdsUtility.admobBannerCall(this, banner);
        hotel = findViewById(R.id.hotel);
        hotel.setOnClickListener(this);
        res = findViewById(R.id.res);
        res.setOnClickListener(this);
        airport = findViewById(R.id.airport);
        airport.setOnClickListener(this);
        hostal = findViewById(R.id.hostal);
        hostal.setOnClickListener(this);
        petrolstation = findViewById(R.id.petrolstation);
        petrolstation.setOnClickListener(this);
        carparking = findViewById(R.id.carparking);
        carparking.setOnClickListener(this);
        carparking = findViewById(R.id.carparking);
        carparking.setOnClickListener(this);
        hospital = findViewById(R.id.hospital);
        hospital.setOnClickListener(this);
        bank = findViewById(R.id.bank);
        bank.setOnClickListener(this);
        school = findViewById(R.id.school);
        school.setOnClickListener(this);
        park = findViewById(R.id.park);
        park.setOnClickListener(this);
        fire = findViewById(R.id.fire);
        fire.setOnClickListener(this);
        postoffice = findViewById(R.id.postoffice);
        postoffice.setOnClickListener(this);
        uni = findViewById(R.id.universty);
        uni.setOnClickListener(this);
        rail = findViewById(R.id.railway);
        rail.setOnClickListener(this);
        atm = findViewById(R.id.atm);
        atm.setOnClickListener(this);
        policestation = findViewById(R.id.policestation);
        policestation.setOnClickListener(this);
        rail = findViewById(R.id.railway);
        rail.setOnClickListener(this);
        search = findViewById(R.id.search);
        search.setOnClickListener(this);
        msjid = findViewById(R.id.msjid);
        msjid.setOnClickListener(this);
    }

    /**
     * Returns true on devices below API 23 or when context or permissions is null. Otherwise it
     * returns false at the first permission not granted. For example, if only ACCESS_FINE_LOCATION
     * is denied, the loop stops at that entry.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // If the ad is not loaded, no ad is shown and the map search still runs. If it is loaded,
        // it is shown and the map intent is still started later in the same click.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            requestNewInterstitial();
            // The listener is attached after show and replaced with a new one on each click that
            // shows an ad.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();

                }
            });
        }
        final String lati, longi;


        // Coordinates are read at click time, not cached, so they reflect the latest update that
        // mLocation received while resumed.
        lati = String.valueOf(mLocation.getLatitude());
        longi = String.valueOf(mLocation.getLongitude());
        // Each case turns a button id into the search phrase passed to Maps. Ids with no case
        // reach default and open nothing.
        switch (v.getId()) {
            case R.id.hotel: {
                showPlacesOnMap(lati, longi, "hotel");
            }
            break;

            case R.id.bank: {
                showPlacesOnMap(lati, longi, "bank");
            }
            break;
            case R.id.park: {
                showPlacesOnMap(lati, longi, "park");
            }
            break;

            case R.id.school: {
                showPlacesOnMap(lati, longi, "school");
            }
            break;
            case R.id.airport: {
                showPlacesOnMap(lati, longi, "airport");
            }
            break;
            case R.id.policestation: {
                showPlacesOnMap(lati, longi, "police station");
            }
            break;
            case R.id.hospital: {
                showPlacesOnMap(lati, longi, "hospital");
            }
            break;
            case R.id.fire: {
                showPlacesOnMap(lati, longi, "fire station");
            }
            break;

            case R.id.universty: {
                showPlacesOnMap(lati, longi, "university");
            }
            break;

            case R.id.atm: {
                showPlacesOnMap(lati, longi, "atm");
            }
            break;
            case R.id.res: {
                showPlacesOnMap(lati, longi, "restaurant");
            }
            break;

            case R.id.railway: {
                showPlacesOnMap(lati, longi, "railway station");
            }
            break;
            case R.id.msjid: {
                showPlacesOnMap(lati, longi, "mosque");
            }
            break;
            case R.id.hostal: {
                showPlacesOnMap(lati, longi, "hostal");
            }
            break;
            case R.id.postoffice: {
                showPlacesOnMap(lati, longi, "postoffice");
            }
            break;
            case R.id.petrolstation: {
                showPlacesOnMap(lati, longi, "petrol station");
            }
            break;
            case R.id.carparking: {
                showPlacesOnMap(lati, longi, "car parking");
            }
            break;

            default:
                break;
        }
    }

    /**
     * Builds a geo URI centred on the given coordinates with the category as the search query.
     * setPackage limits the intent to the Google Maps app; if that app is not installed,
     * startActivity throws ActivityNotFoundException.
     */
    private void showPlacesOnMap(String lati, String longi, String place) {
        // The query is URL-encoded, so latitude 51.5, longitude -0.12 and "police station" give
        // "geo:51.5,-0.12?q=police%20station".
        Uri gmmIntentUri = Uri.parse("geo:" + lati + "," + longi + "?q=" + Uri.encode(place));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    @Override
    protected void onResume() {
        // This call is paired with endUpdates in onPause, so location updates run only while the
        // activity is in the foreground.
        mLocation.beginUpdates();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mLocation.endUpdates();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The result is matched only on request code 1, which both requests in onCreate share.
        switch (requestCode) {

            case 1: {

                // grantResults can be empty if the request was interrupted, so its length is
                // checked before index 0, the first requested permission, is read.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                } else {

                }
                return;
            }

        }
    }

    /**
     * Builds a request that marks the emulator as a test device and loads it into the single
     * shared interstitial, replacing whatever it held.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * super.onBackPressed is never called, so Back never closes the activity directly; it only
     * opens this dialog.
     */
    public void onBackPressed() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder1.setMessage("Do you want to close application?");
        // Because the dialog is cancelable, pressing Back again or tapping outside it dismisses
        // only the dialog and leaves the activity open.
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The activity is finished first, so it does not remain in the back stack
                        // under the home screen.
                        PlacesActivity.this.finish();
                        // Send the user to the home screen
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                        dialog.cancel();
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The "No" button only dismisses the dialog and leaves the activity
                        // unchanged.
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
}
