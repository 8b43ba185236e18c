/*
 * Drives Download against the backend stub and records each Handler message as a pair of its what
 * and its "process" extra. It waits until the last message is neither start (0) nor progress
 * (100), meaning the run is done or failed. One test checks the order of messages, strictly rising
 * progress and the saved bytes. The other checks failure for a missing file and for an OA
 * attachment fetched without a token. It then checks success once the stub issues a session token.
 */
package com.dravevel.resource.resource.investigation.download.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dravevel.resource.resource.investigation.TestHost;
import com.dravevel.stub.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Download's handler messages: 0 start, 100 progress ("process"), 1 done, 2 failed; the token as x-token. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private static final String OA_FILE = "https://oa.example/app/x_processplatform_assemble_surface/jaxrs/attachment/download/att-0002/stream";
    /**
     * Downloads are written under the app's cache directory, so the saved file is read back from
     * there.
     */
    private final File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads");

    /** The messages (what, process) of one download, up to its end. */
    private List<int[]> download(String url, String name, String token) {
        List<int[]> messages = new ArrayList<>();
        new Download(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // -1 marks a message that carries no process extra.
                messages.add(new int[] {msg.what, msg.getData().getInt("process", -1)});
            }
        }).download(url, dir.getPath(), name, token);
        // Only the last message decides the wait, and an empty list keeps waiting.
        TestHost.await(() -> !messages.isEmpty() && messages.get(messages.size() - 1)[0] != 0 && messages.get(messages.size() - 1)[0] != 100);
        return messages;
    }

    @Test
    public void reportsStartProgressAndDoneWithTheFileSaved() throws Exception {
        List<int[]> messages = download("http://203.0.113.10:10097/files/minutes.pdf", "minutes.pdf", "");
        assertEquals(0, messages.get(0)[0]);
        assertEquals(1, messages.get(messages.size() - 1)[0]);
        // The message just before done must be progress at 100 percent, a pair of [100, 100].
        int[] lastProgress = messages.get(messages.size() - 2);
        assertArrayEquals(new int[] {100, 100}, lastProgress);
        // Index 1 is the first progress message and serves as the baseline. Each later value must
        // be strictly greater, so a repeated percentage fails.
        for (int i = 2; i < messages.size() - 1; i++) {
            assertTrue(messages.get(i)[1] > messages.get(i - 1)[1]);
        }
        // The stub serves this file from its data folder, read here relative to the test's working
        // directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/data/files/minutes.pdf").toPath()),
                Files.readAllBytes(new File(dir, "minutes.pdf").toPath()));
    }

    @Test
    public void failsOnAMissingFileAndOnAnOaFileWithoutItsToken() {
        List<int[]> missing = download("http://203.0.113.10:10097/files/none.pdf", "none.pdf", "");
        assertEquals(2, missing.get(missing.size() - 1)[0]);
        assertFalse(new File(dir, "none.pdf").exists());

        List<int[]> refused = download(OA_FILE, "通知.txt", "");
        assertEquals(2, refused.get(refused.size() - 1)[0]);
        // A 600,000 ms session (ten minutes) is issued directly by the stub. Only its token,
        // element 0, is passed on.
        String token = BackendStub.get().issueSession("13800000001", 600_000)[0];
        List<int[]> allowed = download(OA_FILE, "通知.txt", token);
        assertEquals(1, allowed.get(allowed.size() - 1)[0]);
        assertTrue(new File(dir, "通知.txt").length() > 0);
    }
}
