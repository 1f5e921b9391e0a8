/*
 * Tests the engine's file helpers against real local resources. A temporary file is used for short
 * reads, and an HttpServer on a free localhost port serves URL text. External storage is shadowed
 * for listing files by extension, and an in-memory byte array serves as a stored archive entry.
 * The TemporaryFolder rule deletes created files after each test.
 */
package zennelio.android.HorseRacing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.example.android.apis.JMMFile;
import com.example.android.apis.JMMZIPFile;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The engine's files: reads, URLs, listings and stored archive entries. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    @Rule
    public TemporaryFolder _mFolder = new TemporaryFolder();

    @Test
    public void aShortReadIsNoWholeRead() throws Exception {
        File three = _mFolder.newFile("three");
        Files.write(three.toPath(), new byte[] { 1, 2, 3 });
        JMMFile file = new JMMFile();
        assertTrue(file.Open(three.getPath(), JMMFile.OF_READ));
        // Read(5) on a 3-byte file returns null because the whole count cannot be read. The buffer
        // form then reports the 3 bytes it did get, after Seek(0) so the count does not depend on
        // where the failed read left the position.
        assertNull(file.Read(5));
        file.Seek(0);
        assertEquals(3, file.Read(new byte[5], 5));
        file.Close();
    }

    @Test
    public void aNetworkUrlIsLoadedAndAMissingOneIsEmpty() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below with getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/a.txt", x -> {
            byte[] body = "horse".getBytes("UTF-8");
            x.sendResponseHeaders(200, body.length);
            try (OutputStream out = x.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort();
        try {
            assertEquals("horse", JMMFile.LoadURLText(url + "/a.txt"));
            // Only /a.txt has a handler, so the server answers 404 for other paths, and
            // LoadURLText must return an empty string for that response.
            assertEquals("", JMMFile.LoadURLText(url + "/none.txt"));
        } finally {
            // Stopped in finally so that a failed assert does not leave the server running on its
            // port.
            server.stop(0);
        }
    }

    @Test
    public void listingKeepsTheFilesThatEndWithTheExtensionInAnyCase() throws Exception {
        // Marked as mounted so that the listing sees external storage as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "music");
        dir.mkdirs();
        // c.mp3.txt contains .mp3 but does not end with it, so it is left out. A.MP3 is kept,
        // which shows the match ignores case.
        for (String name : new String[] { "A.MP3", "b.mp3", "c.mp3.txt" }) {
            new File(dir, name).createNewFile();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] list = JMMFile.SDCardFileList(activity, "music", ".mp3");
        // Sorted first, because the listing's order is not fixed.
        Arrays.sort(list);
        assertArrayEquals(new String[] { "A.MP3", "b.mp3" }, list);
    }

    @Test
    public void aStoredEntryIsItsDataWithoutTheHeader() {
        // The first eight bytes are the header, and only the three bytes after them must come back
        // as the data.
        byte[] entry = { 3, 0, 0, 0, 3, 0, 0, 0, 7, 8, 9 };
        assertArrayEquals(new byte[] { 7, 8, 9 }, JMMZIPFile.UnCompress(entry));
    }
}
