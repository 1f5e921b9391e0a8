/*
 * Launches HorseRacingActivity under Robolectric and drives it frame by frame. The activity's GL
 * surface view is wrapped in a GLHost so each frame is drawn on demand, and the main looper is
 * idled after every frame so posted UI work runs. Input helpers send touches and keys or act on
 * the latest showing dialog, and each one ends with a frame so the game has reacted before the
 * caller asserts. The dialog helpers need a showing dialog; Dialog() returns null otherwise, and
 * dereferencing it then throws. Prefs reads the activity's shared preferences, while Saved edits
 * them before a launch.
 */
package zennelio.android.HorseRacing;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.android.apis.JOpenGLSurfaceViewEX;

import glhost.GLHost;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import zennelio.android.HorseRacing.Lib.R;

/** Launches HorseRacingActivity in Robolectric and plays its frames through the GL stand-in. */
public class Game {
    public final ActivityController<HorseRacingActivity> _mController;
    public final HorseRacingActivity _mActivity;
    private final GLHost _mGL;

    public Game() {
        // Gives every shadow media player default media info, so that setting a data source has
        // info to use whatever the source is.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        _mController = Robolectric.buildActivity(HorseRacingActivity.class).setup();
        _mActivity = _mController.get();
        ViewGroup view = _mActivity.findViewById(R.id.opengl_view);
        // The first child of the opengl_view container must be the engine's GL view, otherwise
        // this cast throws.
        _mGL = new GLHost((JOpenGLSurfaceViewEX) view.getChildAt(0));
    }

    public void Frames(int inCount) {
        for (int i = 0; i < inCount; i++) {
            _mGL.DrawFrame();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Plays frames until the condition holds; false if it doesn't within the frames given. */
    public boolean Until(BooleanSupplier inCondition, int inMaxFrames) {
        // The condition is checked before each frame, so one that already holds costs no frames.
        // After inMaxFrames frames it is checked one last time.
        for (int i = 0; i < inMaxFrames; i++) {
            if (inCondition.getAsBoolean()) {
                return true;
            }
            Frames(1);
        }
        return inCondition.getAsBoolean();
    }

    /** A touch on the back buffer: down for a frame, then up for a frame. */
    public void Touch(int inX, int inY) {
        mTouch(MotionEvent.ACTION_DOWN, inX, inY);
        Frames(1);
        mTouch(MotionEvent.ACTION_UP, inX, inY);
        Frames(1);
    }

    private void mTouch(int inAction, int inX, int inY) {
        // Down time and event time are both the current uptime, and the meta state is 0.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, inAction, inX, inY, 0);
        _mActivity.onTouchEvent(e);
        e.recycle();
    }

    public AlertDialog Dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, and a dismissed latest dialog gives null.
        // The cast assumes the latest dialog is an AlertDialog.
        return d != null && d.isShowing() ? (AlertDialog) d : null;
    }

    public SharedPreferences Prefs(String inName) {
        // Mode 0 is MODE_PRIVATE.
        return _mActivity.getSharedPreferences(inName, 0);
    }

    /** Prefs as a saved game leaves them, before the next start. */
    public static SharedPreferences.Editor Saved(String inName) {
        // Uses the application context so it can be called before any Game exists. Callers must
        // commit the editor for the values to be stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences(inName, 0).edit();
    }

    public void Key(int inKeyCode) {
        // Sends key down and then key up, as a real press would, before one frame runs.
        _mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, inKeyCode));
        _mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, inKeyCode));
        Frames(1);
    }

    public void Click(int inViewId) {
        Dialog().findViewById(inViewId).performClick();
        Frames(1);
    }

    public void Item(int inIndex) {
        shadowOf(Dialog()).clickOnItem(inIndex);
        Frames(1);
    }

    public void Button(int inWhich) {
        Dialog().getButton(inWhich).performClick();
        Frames(1);
    }

    /**
     * No frame follows typing, so the text only takes effect when a later click or button runs.
     */
    public void Type(int inViewId, String inText) {
        ((EditText) Dialog().findViewById(inViewId)).setText(inText);
    }

    public String Title() {
        return shadowOf(Dialog()).getTitle().toString();
    }
}
