/*
 * Reads entries from the shipped asset archives with the engine's readers. An image archive is
 * read through a lambda that opens assets. The wave.fff archive is unpacked either into a byte
 * array or onto a file. Each test checks a present entry's size and content, then checks that a
 * missing name gives null or false and leaves no file behind.
 */
package zennelio.android.HorseRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.res.AssetManager;

import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMZIPFile;
import com.example.android.apis.JOpenGLIM4File;
import com.example.android.apis.JOpenGLIM4Image;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine's readers on the shipped archives. */
@RunWith(RobolectricTestRunner.class)
public class AssetReadersTest {
    private final AssetManager _mAssets = RuntimeEnvironment.getApplication().getAssets();

    @Test
    public void im4FindsAnEntryByNameAndNothingForAMissingOne() {
        // Adapts AssetManager to the reader's file interface. An asset that fails to open is
        // passed on as null instead of an IOException.
        JMMInterface.IFile file = name -> {
            try {
                return _mAssets.open(name);
            } catch (IOException e) {
                return null;
            }
        };
        JOpenGLIM4Image img = JOpenGLIM4File.OpenIM4(file, "img/game.im4", "CASE");
        assertEquals(100, img._mWidth);
        assertEquals(80, img._mHeight);
        // Four bytes per pixel: 100 × 80 × 4 = 32000 bytes.
        assertEquals(100 * 80 * 4, img._mIM4Data.length);
        // Row 40, column 50 is the centre of the 100 × 80 image, and byte 3 is that pixel's fourth
        // byte: (40 × 100 + 50) × 4 + 3 = 16203.
        assertEquals((byte) 0xFF, img._mIM4Data[(40 * 100 + 50) * 4 + 3]); // the case is opaque in its middle
        assertEquals(56, JOpenGLIM4File.OpenIM4(file, "img/game.im4", "sec9")._mHeight);
        assertNull(JOpenGLIM4File.OpenIM4(file, "img/game.im4", "sec10"));
    }

    @Test
    public void fffFindsAnEntryByNameAndNothingForAMissingOne() {
        byte[] wave = JMMZIPFile.UnCompress(_mAssets, "wave.fff", "buttondown.mp3");
        assertEquals(834, wave.length);
        assertEquals((byte) 0xff, wave[0]);
        assertEquals(834, JMMZIPFile.UnCompress(_mAssets, "wave.fff", "09-6.mp3").length);
        assertNull(JMMZIPFile.UnCompress(_mAssets, "wave.fff", "MONEY.MP3"));
        File save = new File(RuntimeEnvironment.getApplication().getCacheDir(), "MONEY.MP3");
        // The overload that writes to a file reports a missing entry as false, and the next assert
        // requires that no file was created.
        assertFalse(JMMZIPFile.UnCompress(save, _mAssets, "wave.fff", "MONEY.MP3"));
        assertFalse(save.exists());
    }
}
