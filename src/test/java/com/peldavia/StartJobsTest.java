package com.peldavia;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTestSupport {
    @Test
    public void startConnectsLogsInAndOpensMainWithTheWorkflows() throws Exception {
        writeSettings("demo", "demo123");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = followStart(splash, MainActivity.class);
        assertTrue(main != null);
    }
}
