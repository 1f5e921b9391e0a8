/*
 * Checks bitmap loading, the GL view and the GL device without a real GL context. A dynamic proxy
 * implements GL10: its calls do nothing, return false, 0 or null, and record each glEnable or
 * glDisable together with its argument. The bitmap test writes a 4 × 4 PNG and loads it by size,
 * by scale and by file URL, then captures the device. None of the resulting bitmaps may be
 * recycled.
 */
package zennelio.android.HorseRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;

import com.example.android.apis.JMMBitmap;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLSurfaceViewEX;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The engine's bitmaps, GL view and drawing state. */
@RunWith(RobolectricTestRunner.class)
public class GraphicsTest {
    @Rule
    public TemporaryFolder _mFolder = new TemporaryFolder();

    /** A GL10 that draws nothing and notes each glEnable and glDisable. */
    private static GL10 mGL(List<String> outCalls) {
        // Every GL10 method goes to this one handler. Methods are matched by name only, so all
        // overloads of a name share a branch.
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, args) -> {
            if (m.getName().equals("glEnable") || m.getName().equals("glDisable")) {
                outCalls.add(m.getName() + " " + args[0]);
            }
            // Primitive return types need a non-null default, because a proxy that returns null
            // for a primitive throws a NullPointerException; void and object returns get null.
            return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bitmapsOfTheirOwnSizeStayUsable() throws Exception {
        File file = _mFolder.newFile("a.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Native graphics mode, set on this test, lets compress write a real PNG that the
            // loaders can decode.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each loader is asked for the image's own size, either 4 × 4 or a scale of 1.0.
        assertFalse(JMMBitmap.LoadThumbnailsBitmap(4, 4, file.getPath()).isRecycled());
        assertFalse(JMMBitmap.LoadThumbnailsBitmap(1.0f, file.getPath()).isRecycled());
        assertFalse(JMMBitmap.LoadThumbnailsBitmapFromURL(4, 4, file.toURI().toString()).isRecycled());
        JOpenGLDevice dev = new JOpenGLDevice(4, 4);
        // Created with a 4 × 4 size and the recording GL, so Capture can run without a real
        // surface.
        dev.Create(null, mGL(new ArrayList<String>()), null, 4, 4);
        assertFalse(dev.Capture().isRecycled());
    }

    @Test
    public void theGLViewStartsInDirtyModeAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with the activity at 800 × 1280 and closed straight away; the test passes if
        // neither call throws.
        new JOpenGLSurfaceViewEX(activity, null, 800, 1280, true).Close();
    }

    @Test
    public void texturingComesBackAfterAFill() {
        List<String> calls = new ArrayList<String>();
        JOpenGLDevice dev = new JOpenGLDevice(800, 1280);
        dev.Create(null, mGL(calls), null, 800, 1280);
        // FillColor runs before SetTexture. The last switch recorded after that must be an enable
        // of GL_TEXTURE_2D, whatever the fill switched before it.
        dev.FillColor(0xff000000);
        dev.SetTexture(5);
        assertEquals("glEnable " + GL10.GL_TEXTURE_2D, calls.get(calls.size() - 1));
    }
}
