/*
 * Robolectric tests for the two-interstitial rotation in TextActivity. They check which ad loads
 * at start according to the turn stored in AdState. They also check that the ad whose turn it is
 * is shown after adInterval frame-button clicks or when the opening add-text dialog is cancelled,
 * after which the turn passes to the other ad. Without a connected network nothing loads or shows.
 * The tests read the activity's firstInterstitial, secondInterstitial and adInterval fields
 * directly and steer connectivity through Robolectric's shadow of the system ConnectivityManager.
 */
package com.evratro.textart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Each frame-button click counts towards the ad interval.
     */
    private void clickFrameButton(TextActivity activity, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(R.id.btn_frame).performClick();
        }
    }

    /**
     * exists false makes the active network info null; exists true with connected false gives a
     * Wi-Fi network in the DISCONNECTED state.
     */
    private void setNetwork(boolean exists, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(manager);
        shadow.setActiveNetworkInfo(!exists ? null : ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void atStartTheInterstitialWhoseTurnItIsLoads() {
        setNetwork(true, true);
        // With no turn stored yet, AdState reports the first turn, so only the first interstitial
        // is created and loaded.
        TextActivity firstTurn = Host.start();
        assertTrue(firstTurn.firstInterstitial.isLoaded());
        assertNull(firstTurn.secondInterstitial);

        // Writes the shared preference directly, so the next start finds the second turn and
        // creates only the second interstitial.
        new AdState(RuntimeEnvironment.getApplication()).setFirstTurn(false);
        TextActivity secondTurn = Host.start();
        assertNull(secondTurn.firstInterstitial);
        assertTrue(secondTurn.secondInterstitial.isLoaded());
    }

    @Test
    public void afterAdIntervalClicksTheLoadedAdIsShownAndTheTurnPassesToTheOther() {
        TextActivity activity = Host.start();
        InterstitialAd first = activity.firstInterstitial;
        int interval = activity.adInterval;
        // The interval is expected to lie between 8 and 10 inclusive.
        assertTrue(interval >= 8 && interval <= 10);
        // One click short of the interval shows nothing: the first ad stays loaded and the turn
        // stays first.
        clickFrameButton(activity, interval - 1);
        assertTrue(first.isLoaded());
        assertTrue(new AdState(activity).isFirstTurn());

        // With an interval of 9, the ninth click shows the first ad, flips the stored turn and
        // loads the second ad.
        clickFrameButton(activity, 1);
        assertFalse(first.isLoaded());
        assertFalse(new AdState(activity).isFirstTurn());
        assertTrue(activity.secondInterstitial.isLoaded());

        // A further full interval of clicks shows the second ad and hands the turn back. The first
        // interstitial is then a new, freshly loaded object.
        clickFrameButton(activity, activity.adInterval);
        assertFalse(activity.secondInterstitial.isLoaded());
        assertTrue(new AdState(activity).isFirstTurn());
        assertNotSame(first, activity.firstInterstitial);
        assertTrue(activity.firstInterstitial.isLoaded());
    }

    @Test
    public void cancellingTheFirstAddTextDialogShowsTheAd() {
        TextActivity activity = Host.start();
        InterstitialAd first = activity.firstInterstitial;
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the opening add-text dialog is expected to show the ad just as reaching the
        // interval does.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs work posted to the main thread before the asserts.
        ShadowLooper.idleMainLooper();
        assertFalse(first.isLoaded());
        assertFalse(new AdState(activity).isFirstTurn());
        assertTrue(activity.secondInterstitial.isLoaded());
    }

    @Test
    public void offlineNothingLoadsAndNothingIsShown() {
        // Offline at start, neither ad is created. Ten clicks, at least any allowed interval, show
        // nothing and leave the first turn.
        setNetwork(false, false);
        TextActivity noNetwork = Host.start();
        assertNull(noNetwork.firstInterstitial);
        assertNull(noNetwork.secondInterstitial);
        clickFrameButton(noNetwork, 10);
        assertTrue(new AdState(noNetwork).isFirstTurn());
        // Coming online later does not help: with no ad created at start, ten more clicks still
        // leave the turn unchanged.
        setNetwork(true, true);
        clickFrameButton(noNetwork, 10);
        assertTrue(new AdState(noNetwork).isFirstTurn());
        setNetwork(false, false);

        setNetwork(true, true);
        TextActivity disconnected = Host.start();
        // The network stays active but is disconnected at click time, so the loaded first ad is
        // not shown and the turn stays first.
        setNetwork(true, false);
        clickFrameButton(disconnected, 10);
        assertTrue(disconnected.firstInterstitial.isLoaded());
        assertTrue(new AdState(disconnected).isFirstTurn());
        assertNull(disconnected.secondInterstitial);
    }
}
