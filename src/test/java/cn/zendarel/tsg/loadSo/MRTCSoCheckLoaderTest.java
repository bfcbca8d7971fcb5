/*
 * Drives MRTCEngine.checkSoLoad end to end under Robolectric. Each test points DynamicSoLauncher
 * at a server address through a system property, runs one check through the check helper, and
 * asserts on the status codes the listener reported and on the files written to the app's storage.
 * The helper blocks on a latch that only one of four terminal statuses releases, so each test step
 * waits for the engine's callbacks. The onProgress field lets a test act on every
 * download-progress callback, and tearDown clears the property so no test inherits another's
 * server.
 */
package cn.zendarel.tsg.loadSo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import cn.zendarel.tsg.MRTCAdapter;
import cn.zendarel.tsg.MRTCEngine;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MRTCEngine.checkSoLoad against the update host's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MRTCSoCheckLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each test may replace this hook; the default does nothing, so checks that ignore progress
     * still run.
     */
    private Runnable onProgress = () -> {
    };

    @After
    public void tearDown() {
        System.clearProperty(DynamicSoLauncher.SERVER_SETTING);
    }

    /** Runs one check and returns the statuses it reported, up to the load result (114 or 115). */
    private List<Integer> check() throws InterruptedException {
        // Copy-on-write because the listener may run on another thread while the test reads the
        // list afterwards.
        List<Integer> statuses = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        MRTCEngine.checkSoLoad(app, new MRTCAdapter.OnLoadSoListener() {
            @Override
            public void onLoadSoStatus(int status) {
                statuses.add(status);
                // 102 and 101 also end a check, as the last test shows: 102 before INTERNET is
                // granted and 101 when the request then fails. Any other status is only recorded.
                if (status == 101 || status == 102 || status == 114 || status == 115) done.countDown();
            }

            @Override
            public void onSoDownLoading(int percent, boolean isOldVersion) {
                onProgress.run();
            }
        });
        // If no terminal status arrives within ten seconds the assertion fails, and its message
        // lists every status seen so far.
        assertTrue(statuses.toString(), done.await(10, TimeUnit.SECONDS));
        return statuses;
    }

    @Test
    public void downloadsChecksAndInstallsThePackageOnce() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        File soDir = folder.newFolder("so");
        // Six bytes, the length checked after install below.
        Files.write(new File(soDir, "libdory.so").toPath(), "native".getBytes(StandardCharsets.UTF_8));
        SoUpdateServer server = new SoUpdateServer("2.1.0", soDir);
        System.setProperty(DynamicSoLauncher.SERVER_SETTING, server.start());
        File shared = new File(app.getExternalFilesDir(null), "SoDown");
        List<Boolean> downloadShared = new CopyOnWriteArrayList<>();
        // Notes at each progress callback whether the SoDown folder in external storage exists;
        // the assertion expects exactly one callback, with the folder absent.
        onProgress = () -> downloadShared.add(shared.exists());
        try {
            List<Integer> first = check();
            assertEquals(List.of(false), downloadShared);
            assertTrue(first.toString(), first.containsAll(List.of(103, 108, 110, 115)));
            // The library must land in the internal SoDown folder with its six bytes, and
            // soVersion.txt must hold the server's version string.
            File installed = new File(app.getFilesDir(), "SoDown/libdory.so");
            assertEquals(6, installed.length());
            assertEquals("2.1.0", new String(Files.readAllBytes(new File(app.getFilesDir(), "SoVersion/soVersion.txt").toPath()), StandardCharsets.UTF_8));

            // A second check against the same version must report 105 and 111 and never 108, which
            // the first check did report.
            List<Integer> second = check();
            assertTrue(second.toString(), second.containsAll(List.of(105, 111, 115)) && !second.contains(108));
        } finally {
            server.stop();
        }
    }

    @Test
    public void askingADownloadToGoOnKeepsItGoing() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        File soDir = folder.newFolder("so");
        // A 3 MiB library whose bytes are the same on every run because the Random seed is fixed.
        byte[] library = new byte[3 * 1024 * 1024];
        new Random(3).nextBytes(library);
        Files.write(new File(soDir, "libdory.so").toPath(), library);
        SoUpdateServer server = new SoUpdateServer("2.2.0", soDir);
        System.setProperty(DynamicSoLauncher.SERVER_SETTING, server.start());
        // Every progress callback calls soDownloadSuspend(false), and the check must still reach
        // 108, 110 and 115.
        onProgress = () -> MRTCEngine.soDownloadSuspend(false);
        try {
            List<Integer> statuses = check();
            assertTrue(statuses.toString(), statuses.containsAll(List.of(108, 110, 115)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void reportsMissingPermissionAndFailedRequestWithoutNetwork() throws Exception {
        // Loopback port 9: without the permission the check reports only 102, and once it is
        // granted the request there fails with only 101.
        System.setProperty(DynamicSoLauncher.SERVER_SETTING, "http://127.0.0.1:9");
        assertEquals(List.of(102), check());
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        assertEquals(List.of(101), check());
    }
}
