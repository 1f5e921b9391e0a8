/*
 * Stand-in for the host's GL thread and GPU, which Robolectric doesn't play (its GLSurfaceView
 * never calls the renderer): a GL10 that draws nothing and hands out texture ids from
 * glGenTextures, and a driver that does the GL thread's part for a JOpenGLSurfaceViewEX.
 */
package glhost;

import com.example.android.apis.JOpenGLSurfaceViewEX;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class GLHost implements InvocationHandler {
    private final GL10 _mGL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] { GL10.class }, this);
    private final JOpenGLSurfaceViewEX.MyRenderer _mRenderer;
    private int _mTextureId = 0;

    /** Creates the surface at the view's back-buffer size, as the GL thread does first. */
    public GLHost(JOpenGLSurfaceViewEX inView) {
        _mRenderer = inView.new MyRenderer();
        _mRenderer.onSurfaceCreated(_mGL, null);
        _mRenderer.onSurfaceChanged(_mGL, inView.GetBackWidth(), inView.GetBackHeight());
    }

    /** One frame of the GL thread. */
    public void DrawFrame() {
        _mRenderer.onDrawFrame(_mGL);
    }

    @Override
    public Object invoke(Object inProxy, Method inMethod, Object[] inArgs) {
        if (inMethod.getName().equals("glGenTextures")) {
            int[] ids = (int[]) inArgs[1];
            for (int i = 0, n = (Integer) inArgs[0]; i < n; i++) {
                ids[(Integer) inArgs[2] + i] = ++_mTextureId;
            }
        }
        Class<?> type = inMethod.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        return null;
    }
}
