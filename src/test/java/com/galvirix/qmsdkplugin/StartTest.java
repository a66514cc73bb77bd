package com.galvirix.qmsdkplugin;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galvirix.qmsdkplugin.ui.BundleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initReturnsAfterTheConfigArrives() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BundleActivity.class);
        intent.putExtra("GameParam", "{\"Orientation\":true}");
        Robolectric.buildActivity(BundleActivity.class, intent).setup();
        System.out.println("REPORTS " + server.sdk.reports());
        assertTrue(server.sdk.reports().contains("sdk_sdkstart"));
    }
}
