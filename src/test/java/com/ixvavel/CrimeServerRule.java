package com.ixvavel;

import com.ixvavel.parse.Jsondata;
import com.ixvavel.server.CrimeServer;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Runs the crime-report server stand-in for a test and points the app's server setting at it. */
public class CrimeServerRule extends ExternalResource {

    public CrimeServer server;

    @Override
    protected void before() throws Throwable {
        server = new CrimeServer();
        // Replaces the configured server address for the rest of the test.
        Jsondata.BASE_URL = server.url();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make the ten seconds; idling the looper lets AsyncTask results reach
        // onPostExecute.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more, so a condition met in the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
