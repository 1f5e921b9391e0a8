/*
 * Checks engine helpers against fixed values under Robolectric: splitting and replacing strings, a
 * UTF-16 round trip, a random angle's range, in-place vector normalising and a worker thread's end
 * flag.
 */
package zennelio.android.HorseRacing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JMMThread;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's strings, maths and threads. */
@RunWith(RobolectricTestRunner.class)
public class StringsAndMathsTest {
    @Test
    public void splittingKeepsEmptyFieldsAndTakesACharAsItIs() {
        JMMStringArray csv = new JMMStringArray();
        // The empty field between the two commas must survive as "", giving three entries.
        csv.Add("a,,b", ',');
        assertArrayEquals(new String[] { "a", "", "b" }, csv.ToArray());
        // Each char in the array is its own delimiter, so "1.5|2" breaks at both the dot and the
        // bar.
        JMMStringArray split = JMMStringArray.Split("1.5|2", new char[] { '.', '|' });
        assertArrayEquals(new String[] { "1", "5", "2" }, split.ToArray());
        assertEquals("a-b-", JMM.strReplace("a,b,", ",", "-"));
    }

    @Test
    public void utf16BytesReadBackAsTheSameText() {
        assertEquals("馬a", JMM.ByteToString(JMM.StringToByteUTF16("馬a")));
    }

    @Test
    public void anglesAndNormalsHaveTheirSize() {
        float a = JMM.randAngle(90);
        assertTrue(a >= 0 && a < 90);
        float[] v = { 3, 0, 4 };
        // The length of (3,0,4) is 5, so each component divided by it gives (0.6,0,0.8), checked
        // within 1e-6.
        JMM.Normal(v);
        assertArrayEquals(new float[] { 0.6f, 0, 0.8f }, v, 1e-6f);
    }

    @Test
    public void aThreadIsEndedOnlyOnceItHasRun() throws Exception {
        // The latch blocks the body so IsEnd is read while it is surely still running.
        CountDownLatch go = new CountDownLatch(1);
        JMMThread thread = JMMThread.BeginThread(t -> {
            try {
                go.await();
            } catch (InterruptedException e) {
            }
            return false;
        });
        assertFalse(thread.IsEnd());
        // Releasing first lets the body return, after which EndThread must leave IsEnd true.
        go.countDown();
        thread.EndThread();
        assertTrue(thread.IsEnd());
    }
}
