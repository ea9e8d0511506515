/*
 * Opens the app through the launch intent its package declares, under Robolectric, and checks the
 * home screen and the startup dialog. It checks that the seven link views show their labels in
 * order, and that a dialog is showing whose text begins with the welcome message.
 */
package com.prinovik.schednyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransitSchedulerAppTest {

    @Test
    public void startShowsTheSevenLinksAndTheInstallPrompt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(TransitSchedulerApp.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so any dialog shown during
        // those steps exists before the checks below.
        Activity home = Robolectric.buildActivity(TransitSchedulerApp.class, launch).setup().get();

        int[] links = {R.id.scheduleLinkTextView, R.id.systemStatusLinkTextView, R.id.equipmentLinkTextView,
                R.id.favoritesLinkTextView, R.id.realTimeTextView, R.id.realTimeTextView2, R.id.geographicMapTextView};
        String[] texts = {"Subway, Bus and PATH Schedules", "Service Status", "Elevator and Escalator Outages",
                "Favorites", "Staten Island Bus Real-Time Arrivals", "Bronx Bus Real-Time Arrivals", "Transit Maps"};
        // links and texts are parallel arrays, and the text at each index must match exactly.
        for (int i = 0; i < links.length; i++) {
            assertEquals(texts[i], ((TextView) home.findViewById(links[i])).getText().toString());
        }

        // getLatestDialog gives the most recent dialog Robolectric saw, so another dialog opened
        // after the prompt during startup would be checked instead.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        TextView body = (TextView) prompt.findViewById(R.id.stationOutageDetailsTextView);
        assertTrue(body.getText().toString().startsWith("Welcome to SchedNYC.\n\nThe schedules"));
    }
}
