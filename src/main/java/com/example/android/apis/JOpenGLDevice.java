/*
 * Wraps an OpenGL ES 1.x context for a drawing layer that can draw in 2D and in 3D. It either
 * adopts a GL10 supplied by its caller or builds its own EGL display, context and window surface
 * from a SurfaceHolder, picking a config by trial. Two sizes are kept: the back size is the
 * logical coordinate space that callers draw in, and the view size is the surface in pixels, with
 * scale helpers converting between them. Either Create overload must run before any drawing call,
 * because it sets 2D render state and builds the shared unit-quad buffers and the stored 2D
 * projection. A typical frame runs Clear, Begin2D, Draw or FillColor calls, End2D and then
 * Present, and Close tears everything down.
 */
package com.example.android.apis;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLDebugHelper;
import android.opengl.GLU;
import android.view.SurfaceHolder;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class JOpenGLDevice
{
	/**
	 * Pixels per back-buffer unit, computed as view size over back size. For example, a view 1080
	 * wide over a back width of 540 gives 2.0. The division is done in float, so a zero back size
	 * gives Infinity or NaN instead of throwing.
	 */
	public float BackToViewScaleW() { return (float)_mViewWidth/_mBackWidth;}
	public float BackToViewScaleH() { return (float)_mViewHeight/_mBackHeight; }
    /**
     * Converts a back-space length to view pixels. With view 1080 and back 540, an input of 100
     * returns 200. The multiplication happens before the division.
     */
    public float BackToViewScaleW(float inW) { return _mViewWidth*inW/_mBackWidth;}
	public float BackToViewScaleH(float inH) { return _mViewHeight*inH/_mBackHeight; }
	
	public int GetBackWidth()  { return _mBackWidth; }
	public int GetBackHeight() { return _mBackHeight;}
    /**
     * Only the logical back size is fixed here. The view size stays 0 until SetView or Create
     * supplies it, and no GL work happens until Create.
     */
    public JOpenGLDevice( int inBackWidth , int inBackHeight )
    {
    	_mBackWidth = inBackWidth;
    	_mBackHeight = inBackHeight;
    }
    public void SetView( int inWidth , int inHeight )
    {
    	_mViewWidth = inWidth;
    	_mViewHeight = inHeight;
    }

    
    /**
     * The 2D projection is built once in mInitViewport from the back size current at that moment.
     * Begin2D, Begin2D90 and BeginOrther load this stored matrix, so a later SetBackSize does not
     * change it.
     */
    private final JOpenGLMatrix _mMat2DProjection = new JOpenGLMatrix();
    /**
     * The holder is only read when a window surface is created, so it is only needed by the
     * SurfaceHolder Create path.
     */
    private SurfaceHolder _mHolder = null; 
    private EGL10 				_mEGL          = null;
    private GL10  			_mGL           = null;
    private EGLDisplay 			_mGLDisplay    = null;
    private EGLConfig  			_mGLConfig     = null;
    private EGLSurface 			_mGLSurface    = null;
    private EGLContext 			_mGLContext    = null;
    private JOpenGLTextureBuffer  _mTextureBuffer = null;
    private JOpenGLDC             _mDC = null;
    
    /**
     * These three buffers hold the shared unit quad: its texture coordinates, one packed colour
     * per vertex, and its xyz positions. They are null until mInitViewport builds them, and Close
     * nulls them again.
     */
    private FloatBuffer    _m2DCoords = null;
    private IntBuffer      _m2DColor  = null;
    private FloatBuffer    _m2DVertex = null;
    /**
     * The back size defines the logical coordinate space used by the 2D projection, the look-at
     * helpers, scissor and capture scaling.
     */
    private int _mBackWidth  = 0;
    private int _mBackHeight = 0;
    
    /**
     * The view size is the surface size in pixels; it sets glViewport and the size of the
     * glReadPixels region in Capture.
     */
    private int _mViewWidth = 0;
    private int _mViewHeight = 0;
    private Activity   _mActivity = null;
    
    /**
     * Reads one attribute of an EGL config into a one-element array. When eglGetConfigAttrib
     * reports failure, it returns defaultValue instead.
     */
    private int findConfigAttrib(EGLDisplay display, 
            EGLConfig config, int attribute, int defaultValue) 
    {
        int []  value = new int[1];
        return _mEGL.eglGetConfigAttrib(display, config, attribute, value)? value[0]: defaultValue;
    }

    /**
     * Adopts a context owned elsewhere, such as a renderer callback's GL10. No EGL objects are
     * created, so _mEGL stays null, and Present and Close then skip every EGL call.
     */
    public long Create(Activity inActivity, GL10 inGL , EGLConfig inConfig , int inViewWidth, int inViewHeight )
    {
    	_mActivity = inActivity;
    	_mGLConfig = inConfig;
        _mGL = inGL;
        _mViewWidth = inViewWidth;
        _mViewHeight= inViewHeight;
        
        RS2D();
        return mInitViewport(inViewWidth,inViewHeight);
    }
    
    /**
     * Builds its own EGL objects. The first attempt asks for an RGB 565 window config and, if that
     * call fails, retries with 888; the result is kept in configs[0] only as a fallback. It then
     * tries every window-capable config in turn. Afterwards it wraps the GL of the chosen context,
     * applies 2D state and sets the viewport, and it returns whatever mInitViewport returns.
     */
    public long Create(Activity inActivity, SurfaceHolder inHolder , int inViewWidth, int inViewHeight, boolean inIsDepth )
    {
    	_mHolder = inHolder;
    	_mViewWidth=inViewWidth;_mViewHeight=inViewHeight;
    	_mGLConfig = null;

    	_mActivity = inActivity;
    	
    	// Both EGL and GL are wrapped through GLDebugHelper with no flags and no log writer.
    	_mEGL = (EGL10)GLDebugHelper.wrap(EGLContext.getEGL(),0,null);
    	_mGLDisplay = _mEGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    	int []  glversion  = new int [2];
    	_mEGL.eglInitialize(_mGLDisplay, glversion);
    	
    	// A single slot is enough because each eglChooseConfig call below asks for at most one
    	// config.
    	EGLConfig [] configs     = new EGLConfig[1];
        int       []  num_config = new int[1];
        boolean     check; 
        
        check = false;
        if( !check ) 
        {
        	int figspec[];
        	if( inIsDepth )
        	{
	        	int figspec0[] = {
	                    EGL10.EGL_RED_SIZE    , 5,
	                    EGL10.EGL_GREEN_SIZE  , 6,
	                    EGL10.EGL_BLUE_SIZE   , 5,
	                    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
	                    EGL10.EGL_DEPTH_SIZE  , 16,
	                    EGL10.EGL_NONE };
	        	figspec =figspec0; 
        	}else{
	        	int figspec0[] = {
	                    EGL10.EGL_RED_SIZE    , 5,
	                    EGL10.EGL_GREEN_SIZE  , 6,
	                    EGL10.EGL_BLUE_SIZE   , 5,
	                    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
	                    EGL10.EGL_NONE };
	        	figspec =figspec0;
        	}
            // check takes the return value of eglChooseConfig. The 888 request below only runs
            // when this call fails.
            check = _mEGL.eglChooseConfig(_mGLDisplay , figspec, configs, 1, num_config); 
        }
        
        if( !check ) 
        {
        	int figspec[];
        	if( inIsDepth )
        	{
	        	int figspec0[] = {
	                    EGL10.EGL_RED_SIZE    , 8,
	                    EGL10.EGL_GREEN_SIZE  , 8,
	                    EGL10.EGL_BLUE_SIZE   , 8,
	                    EGL10.EGL_DEPTH_SIZE  , 16,
	                    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
	                    EGL10.EGL_NONE };
	        	figspec =figspec0; 
        	}else{
	        	int figspec0[] = {
	                    EGL10.EGL_RED_SIZE    , 8,
	                    EGL10.EGL_GREEN_SIZE  , 8,
	                    EGL10.EGL_BLUE_SIZE   , 8,
	                    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
	                    EGL10.EGL_NONE };
	        	figspec =figspec0;
        	}
            _mEGL.eglChooseConfig(_mGLDisplay , figspec, configs, 1, num_config ); 
        }

        // enumerate every window-capable config and try them one by one
        int figspec0[]= { EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT, EGL10.EGL_NONE };
        // Two-call pattern: passing a null array with size 0 only reports how many configs match,
        // and that count then sizes the array filled by the next call.
        _mEGL.eglChooseConfig(_mGLDisplay , figspec0, null, 0, num_config ); 
        
    	int connum = num_config[0];
    	EGLConfig [] testcon = new EGLConfig[connum];
        _mEGL.eglChooseConfig(_mGLDisplay , figspec0, testcon, connum, num_config ); 

        // constr collects the config count and each config ID for the summary toast shown after
        // the loop.
        String constr = "test const "+connum+":,"+num_config[0];
        for( int i=0;i<connum;i++ )
        {
        	int id=findConfigAttrib(_mGLDisplay,testcon[i],EGL10.EGL_CONFIG_ID,0);
        	findConfigAttrib(_mGLDisplay,testcon[i],EGL10.EGL_GREEN_SIZE,0);
        	constr+="\r\n"+id;
	    	// A candidate must have depth exactly when inIsDepth is set, must have no stencil
	    	// bits, and must have some blue bits. For example, with inIsDepth false, a config with
	    	// depth 16 is skipped.
	    	if( inIsDepth == (findConfigAttrib(_mGLDisplay,testcon[i],EGL10.EGL_DEPTH_SIZE,0)!=0)
	    		&&  findConfigAttrib(_mGLDisplay,testcon[i],EGL10.EGL_STENCIL_SIZE,0)==0	
	    		&&  findConfigAttrib(_mGLDisplay,testcon[i],EGL10.EGL_BLUE_SIZE,0)>0
	    	  )
	    	{
	    		// mCreateDevice reports success only if a buffer swap on the new surface works.
	    		// The first config that passes becomes _mGLConfig and ends the search.
	    		if( mCreateDevice( testcon[i] ) )
	    		{
	    			_mGLConfig=testcon[i];
	    			Toast.makeText(inActivity,
	    					"find ok:"+findConfigAttrib(_mGLDisplay,testcon[i],EGL10.EGL_CONFIG_ID,0), Toast.LENGTH_LONG).show();
	    			break;
	    		}
	    		Toast.makeText(inActivity,
    					"find error:"+findConfigAttrib(_mGLDisplay,testcon[i],EGL10.EGL_CONFIG_ID,0), Toast.LENGTH_LONG).show();
	    		// A failed candidate is torn down before the next one is tried, so only one
	    		// context and surface exist at a time.
	    		mReleaseDevice();
	    	}
        }
        Toast.makeText(inActivity,constr, Toast.LENGTH_LONG).show();
        
        // No candidate succeeded, so the code falls back to the config chosen by the first
        // eglChooseConfig stage. Its creation result is not checked here; the null checks below
        // only raise toasts.
        if( _mGLSurface==null )
        {
        	_mGLConfig = configs[0];
        	mCreateDevice(_mGLConfig);
        }
        
        Toast.makeText(inActivity,
				"eglChooseConfig:"
			+	findConfigAttrib(_mGLDisplay,_mGLConfig,EGL10.EGL_CONFIG_ID,0)+","
			+	findConfigAttrib(_mGLDisplay,_mGLConfig,EGL10.EGL_RED_SIZE,0)+","
			+	findConfigAttrib(_mGLDisplay,_mGLConfig,EGL10.EGL_GREEN_SIZE,0)+","
			+	findConfigAttrib(_mGLDisplay,_mGLConfig,EGL10.EGL_BLUE_SIZE,0)
			,Toast.LENGTH_LONG).show();
		 
        if( _mGLSurface==null )
        {
        	Toast.makeText(inActivity,"_mGLSurface error", Toast.LENGTH_LONG).show();
        }
        if( _mGLDisplay==null )
        {
        	Toast.makeText(inActivity,"_mGLDisplay error", Toast.LENGTH_LONG).show();
        }
    	
        // The GL interface comes from whichever context is current at this point, which is either
        // the one that passed the trial or the fallback one.
        _mGL = (GL10)GLDebugHelper.wrap(_mGLContext.getGL(),0,null);
        
        RS2D();
        return mInitViewport(inViewWidth, inViewHeight);
    }

    /**
     * Releases any previous context and surface, then creates a context and window surface for
     * inConfig and makes them current. The return value of eglSwapBuffers is used as the success
     * test, so a config that creates objects but cannot present counts as a failure.
     */
    private boolean mCreateDevice(EGLConfig inConfig ) {
        mReleaseDevice();
    	
        _mGLContext = _mEGL.eglCreateContext(_mGLDisplay,inConfig,EGL10.EGL_NO_CONTEXT,null);
    	_mGLSurface= _mEGL.eglCreateWindowSurface (_mGLDisplay,inConfig,_mHolder,null);
    	
    	if( _mEGL.eglMakeCurrent(_mGLDisplay,_mGLSurface,_mGLSurface,_mGLContext) == false )
    	{
    		Toast.makeText(_mActivity,"eglMakeCurrent error",Toast.LENGTH_LONG).show();
    	}
    	
        return _mEGL.eglSwapBuffers(_mGLDisplay,_mGLSurface);
    }
    
    
    /**
     * Unbinds before destroying, so the context and surface are not current while they are
     * deleted. It clears both fields whatever happens, which lets mCreateDevice call it when
     * nothing exists yet. It returns false on every path.
     */
    private boolean mReleaseDevice() {
    	if( _mEGL!=null )
    	{
    		_mEGL.eglMakeCurrent(_mGLDisplay,EGL10.EGL_NO_SURFACE
    				,EGL10.EGL_NO_SURFACE
    				,EGL10.EGL_NO_CONTEXT );
    	}
    	if( _mGLSurface!=null )
        	_mEGL.eglDestroySurface(_mGLDisplay,_mGLSurface);
    	if( _mGLContext!=null )
        	_mEGL.eglDestroyContext(_mGLDisplay,_mGLContext);
    	
    	_mGLContext = null;
    	_mGLSurface = null;
    	
    	System.gc();
    	
        return false;
    }
    
    
    /**
     * Sets the pixel viewport and a 90-degree perspective projection, and enables texturing. It
     * then builds the shared unit-quad buffers and the stored 2D projection over the back size.
     * The aspect ratio is a float division, so a height of 0 gives Infinity rather than an
     * exception. It always returns 0.
     */
    private int mInitViewport(int width, int height)
    {
    	_mViewWidth  = width;
        _mViewHeight = height;  
        _mGL.glViewport(0, 0, width, height);

        _mGL.glMatrixMode(GL10.GL_PROJECTION);
        _mGL.glLoadIdentity();
        final float aspect = (float)width / height;
        GLU.gluPerspective(_mGL, 90.0f, 
                                          aspect,
                                          1.0f, 30.0f);
       
        _mGL.glEnable(GL10.GL_TEXTURE_2D);
        
        // The unit quad corners (0,0), (0,1), (1,1), (1,0) at z 0, in fan order. Draw scales and
        // translates this quad onto any rectangle.
        float [] v = {0,0,0,  0,1.f,0,  1.f,1.f,0,  1,0,0  };
        _m2DVertex = FloatBufferFromFloatBuffer(v);

        // Each -1 is 0xFFFFFFFF, so all four vertices get bytes of 255 in every channel, which is
        // opaque white as read by glColorPointer with four unsigned bytes.
        int   [] c = {-1,-1,-1,-1};
        _m2DColor  = IntBufferFromIntBuffer(c);

        // Texture coordinates follow the same corner order as the vertices, so the whole texture
        // maps onto the quad with v growing toward the second and third corners.
        float [] t = { 0.f,0.f, 0.f,1.f, 1.f,1.f, 1,0  };
        _m2DCoords = FloatBufferFromFloatBuffer(t);
        
        _mMat2DProjection.Identity();
        // The arguments are the back width and height as right and top extents, with 1000 and
        // -1000 as the last pair.
        _mMat2DProjection.Orther(0, _mBackWidth, 0, _mBackHeight, 1000, -1000);
        
        
        return 0;  
    }
    /**
     * Releases the helpers built on this device before destroying EGL, while the context is still
     * alive. After Close every GL-using method throws, because _mGL is null.
     */
    public void Close()
    {
    	if( _mTextureBuffer != null ) _mTextureBuffer.Release();
    	_mTextureBuffer = null;
    	
    	if( _mDC != null ) _mDC.Release();
    	_mDC = null;
    	
    	// The EGL order is: unbind, destroy the surface, destroy the context, and terminate the
    	// display. This only runs for the SurfaceHolder path, since the other path never set
    	// _mEGL.
    	if( _mEGL != null )
    	{
    		_mEGL.eglMakeCurrent(_mGLDisplay,EGL10.EGL_NO_SURFACE,EGL10.EGL_NO_SURFACE,EGL10.EGL_NO_CONTEXT);
	    	_mEGL.eglDestroySurface(_mGLDisplay,_mGLSurface);
			_mEGL.eglDestroyContext(_mGLDisplay,_mGLContext);
			_mEGL.eglTerminate(_mGLDisplay);
    	}
    	if( _m2DCoords!=null )
    		_m2DCoords.clear();
    	if( _m2DColor!=null )
    		_m2DColor.clear();
    	if( _m2DVertex!=null )
    		_m2DVertex.clear();

    	_m2DCoords = null;
    	_m2DColor = null;
    	_m2DVertex = null;
    	
    	_mGLContext = null;
    	_mGLSurface = null;
    	_mGLDisplay = null;
    	
    	_mGL = null;
    	_mEGL = null;
    }
    
    public int GetWidth()  { return _mViewWidth;}
    public int GetHeight() { return _mViewHeight; }
    
    /**
     * Replaces the projection with a 2D orthographic one over the back size. Nothing is pushed, so
     * End2D must not be paired with this call.
     */
    public void Ortho()
    {
    	_mGL.glMatrixMode(GL10.GL_PROJECTION);
    	_mGL.glLoadIdentity();
		GLU.gluOrtho2D(_mGL, 0,_mBackWidth,0,_mBackHeight);
    }
    
    /**
     * Same eye and target as LookAt, but the up vector is -x. In eye space this gives x =
     * _mBackHeight - y and y = -x, which turns the scene a quarter turn compared with LookAt.
     */
    public void LookAt90()
    {
        _mGL.glMatrixMode(GL10.GL_MODELVIEW);
        _mGL.glLoadIdentity();
        GLU.gluLookAt(_mGL, 
                      0,_mBackHeight,  -1,
                      0,_mBackHeight,  0,
                      -1, 0, 0);
    }
    /**
     * The eye sits at (0, backHeight, -1) and looks along +z with up -y. In eye space this gives x
     * = x and y = backHeight - y, so with a 0..backHeight orthographic projection, world y 0 lands
     * at the top and y grows downward. For example, with backHeight 800, world y 100 lands at eye
     * y 700.
     */
    public void LookAt()
    {
        _mGL.glMatrixMode(GL10.GL_MODELVIEW);
        _mGL.glLoadIdentity();
        GLU.gluLookAt(_mGL, 
                      0,_mBackHeight,  -1,
                      0,_mBackHeight,  0,
                      0, -1, 0);
    }
    
    public void LookAt( float inZ )
    {
    	_mGL.glMatrixMode(GL10.GL_MODELVIEW);
        _mGL.glLoadIdentity();
        GLU.gluLookAt(_mGL,
                      0,_mBackHeight,  inZ,
                      0,_mBackHeight,  0,
                      0, -1, 0);
    }
    
    /**
     * Replaces the modelview with an arbitrary eye, target and up vector; any earlier modelview is
     * discarded, not pushed.
     */
    public void LookAt( float ex, float ey, float ez,
    				   float ax, float ay, float az,
    				   float ux, float uy, float uz )
    {
    	_mGL.glMatrixMode(GL10.GL_MODELVIEW);
        _mGL.glLoadIdentity();
        GLU.gluLookAt(_mGL,
                      ex,ey,  ez,
                      ax,ay,  az,
                      ux, uy, uz);
    }
    /**
     * Uses the back size, not the view size. Perspective does not apply it; callers pass it in
     * themselves.
     */
    public float GetAspect() { return (float)_mBackWidth/_mBackHeight; }
    public void Perspective(float fovy,float aspect, float nz,float nf)
    {
    	_mGL.glMatrixMode(GL10.GL_PROJECTION);
    	_mGL.glLoadIdentity();
		GLU.gluPerspective(_mGL, fovy, aspect, nz, nf);
    }
    
    public void Clear()
    {
    	_mGL.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
    }
    
    
    public void SetClearColor(float r, float g, float b, float a )
    {
    	_mGL.glClearColor(r, g, b, a );
    }
    /**
     * Reads an ARGB int. The unsigned shift keeps alpha positive when the top bit is set. For
     * example, 0x80FF0000 gives a of 128/255, about 0.502, with r 1, g 0 and b 0.
     */
    public void SetClearColor( int inColor )
    {
    	final float a = ((inColor&0xff000000)>>>24)/255.f;
    	final float r = ((inColor&0x00ff0000)>>16)/255.f;
    	final float g = ((inColor&0x0000ff00)>>8 )/255.f;
    	final float b = (inColor&0x000000ff)/255.f;
    	_mGL.glClearColor(r, g, b, a );
    }
    
    /**
     * Packs R into the lowest byte and A into the highest, so the byte order is the reverse of the
     * ARGB layout read by SetClearColor(int) and SRSTFactor(int). For example, RGBA(1,2,3,4)
     * returns 0x04030201.
     */
    public static int RGBA( int R,int G, int B, int A){return (A<<24)|(B<<16)|(G<<8)|R;}
    
    public void SetColor(float r, float g, float b, float a )
    {
    	_mGL.glColor4f(r, g, b, a);
    }
    
    /**
     * Same ARGB layout as SetClearColor(int), taken from a long; only the low 32 bits are read,
     * and each channel is masked to one byte.
     */
    public void SetColor( long inColor )
    {
    	final int aa = (int) (( inColor >>24 )&0xff);
    	final float a = aa/255.f;
    	final float r = ((int)((inColor&0x00ff0000L)>>16))/255.f;
    	final float g = ((int)((inColor&0x0000ff00L)>>8))/255.f;
    	final float b = ((int)(inColor&0x000000ffL))/255.f;
    	_mGL.glColor4f(r, g, b, a);
    }
    
    public GL10 GetDevice() { return _mGL; }

    
    /**
     * Takes a back-space rectangle with a top-left origin and converts it to GL's bottom-left
     * pixel origin. For example, with back 480x800, view 960x1600, L 10, T 20, W 100 and H 50, the
     * scissor becomes x 20, y (800-50-20)*2 = 1460, w 200, h 100. The rectangle is set before the
     * test is turned on or off.
     */
    public void SRSScissorWH(boolean isOpen,float inL, float inT, float inW, float inH )
    {
    	_mGL.glScissor( (int)BackToViewScaleW(inL),(int)BackToViewScaleH(_mBackHeight-inH-inT)
    			   ,(int)BackToViewScaleW(inW),(int)BackToViewScaleH(inH) );
    	SRSScissor(isOpen);
    }
    /**
     * Converts right and bottom edges into a width and height, so R must be at least L and B at
     * least T to get a non-negative size.
     */
    public void SRSScissorRB(boolean isOpen,float inL, float inT, float inR, float inB )
    {
    	SRSScissorWH(isOpen,inL,inT,inR-inL,inB-inT);
    }
    
    public void SRSScissor( boolean inIsOpen )
    {
    	if( inIsOpen ) 
    		_mGL.glEnable(GL10.GL_SCISSOR_TEST);
    	else 
    		_mGL.glDisable(GL10.GL_SCISSOR_TEST);
    }
    
    /**
     * GL pointer calls need direct buffers in native byte order. Each count is multiplied by the
     * element size, 4 bytes for floats and ints and 2 for shorts.
     */
    public static FloatBuffer CreateFloatBuffer( int inCount )
    {
		ByteBuffer tempBuffer = ByteBuffer.allocateDirect(inCount*4);
		tempBuffer.order( ByteOrder.nativeOrder() );
        return tempBuffer.asFloatBuffer();
    }
    public static ShortBuffer CreateShortBuffer( int inCount )
    {
    	ByteBuffer tempBuffer = ByteBuffer.allocateDirect(inCount*2);
    	tempBuffer.order( ByteOrder.nativeOrder() );
        return tempBuffer.asShortBuffer();
    }
    
    public static IntBuffer CreateIntBuffer( int inCount )
    {
    	ByteBuffer tempBuffer = ByteBuffer.allocateDirect(inCount*4);
    	tempBuffer.order( ByteOrder.nativeOrder() );
        return tempBuffer.asIntBuffer();
    }
    
    /**
     * After copying the array in, the position is rewound to 0 so that GL reads from the first
     * element.
     */
    public static ShortBuffer ShortBufferFromShortBuffer( short [] inPrim )
    {
    	ByteBuffer tempBuffer = ByteBuffer.allocateDirect( inPrim.length*2 );
    	tempBuffer.order( ByteOrder.nativeOrder() );
        ShortBuffer buffer0    = tempBuffer.asShortBuffer();
        buffer0.put(inPrim);
        buffer0.position(0);
        return buffer0;
    }

    
    public static FloatBuffer FloatBufferFromFloatBuffer( int inVertexCount )
    {
        ByteBuffer tempBuffer = ByteBuffer.allocateDirect(inVertexCount*4);
        tempBuffer.order( ByteOrder.nativeOrder() );
        FloatBuffer buffer0    = tempBuffer.asFloatBuffer();
        buffer0.position(0);
        return buffer0;
    }    
    
    // swaps the second and third vertex of every triangle to flip the winding order
    public static FloatBuffer FloatBufferFromFloatBufferLH(float[] v) 
    {
        // v must hold whole triangles of three xyz vertices, so its length must be a multiple of
        // 9; any other length throws an index error on the last partial group.
        FloatBuffer buffer0 = FloatBufferFromFloatBuffer(v.length);
        for(int i=0;i<v.length;i+=9 )
        {
        	buffer0.put(v[i]);
        	buffer0.put(v[i+1]);
        	buffer0.put(v[i+2]);
        	buffer0.put(v[i+6]);
        	buffer0.put(v[i+7]);
        	buffer0.put(v[i+8]);
        	buffer0.put(v[i+3]);
        	buffer0.put(v[i+4]);
        	buffer0.put(v[i+5]);
        }
		buffer0.position(0);
		return buffer0;
	}
    
    /**
     * A null array gives null, which the pointer setters treat as "disable this array".
     */
    public static FloatBuffer FloatBufferFromFloatBuffer(float[] v) {
    	if( v==null ) return null;
        FloatBuffer buffer0 = FloatBufferFromFloatBuffer(v.length);
		buffer0.put(v);
		buffer0.position(0);
		return buffer0;
	}
    
    /**
     * Treats a texture as a grid of inW columns by inH rows and returns the UVs of cell (inX,
     * inY), in the same corner order as the unit quad. For example, with a 4x2 grid and cell
     * (1,1), the UVs are L 0.25, T 0.5, R 0.5 and B 1.0.
     */
    public static FloatBuffer FloatBufferFromFloatBuffer(int inX , int inY, int inW , int inH )
    {
    	float w_x=1.f/inW,h_y=1.f/inH;
    	float L=w_x*inX, T=h_y*inY, R= L+w_x, B=T+h_y;
		float []m_coords = 
			{
				L,T, L,B, R,B, R,T
			};

		return FloatBufferFromFloatBuffer(m_coords);
	}
    
    public static IntBuffer IntBufferFromIntBuffer( int inVertexCount )
    {
        ByteBuffer tempBuffer = ByteBuffer.allocateDirect(inVertexCount*4);
        tempBuffer.order( ByteOrder.nativeOrder() );
        IntBuffer buffer0    = tempBuffer.asIntBuffer();
        buffer0.position(0);
        return buffer0;
    }
    
    /**
     * Same direct, native-order layout as the float version; each int is one packed colour when
     * used with glColorPointer.
     */
    public static IntBuffer IntBufferFromIntBuffer(int[] v) {
    	if( v==null ) return null;
        IntBuffer buffer1 = IntBufferFromIntBuffer(v.length);
		buffer1.put(v);
		buffer1.position(0);
		return buffer1;
	}
    
    /**
     * A buffer both binds and enables the array, while null only disables it. The same rule holds
     * for the colour, texcoord and normal setters below.
     */
    public void SetPosition(FloatBuffer inPos)
    {
    	if( inPos != null )
    	{
	    	_mGL.glEnableClientState (GL10.GL_VERTEX_ARRAY);
	    	_mGL.glVertexPointer(3,GL10.GL_FLOAT,0,inPos );
    	} else _mGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }    

    /**
     * Colours are read as four unsigned bytes per vertex, so each int in the buffer is one
     * vertex's colour.
     */
    public void SetColor(IntBuffer inCol)
    {
    	if( inCol!=null )
    	{
	    	_mGL.glEnableClientState (GL10.GL_COLOR_ARRAY);
	    	_mGL.glColorPointer(4,GL10.GL_UNSIGNED_BYTE,0,inCol);
    	}else _mGL.glDisableClientState(GL10.GL_COLOR_ARRAY);
    }  
    
    public void SetTexPos(FloatBuffer inTex)
    {
    	if( inTex != null )
    	{
	    	_mGL.glEnableClientState (GL10.GL_TEXTURE_COORD_ARRAY);
	    	_mGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, inTex); 
	    } else _mGL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }  
    
    public void SetNormal(FloatBuffer inNormal)
    {
    	if( inNormal != null )
    	{
	    	_mGL.glEnableClientState (GL10.GL_NORMAL_ARRAY);
	    	_mGL.glNormalPointer(GL10.GL_FLOAT , 0, inNormal);
	    }else
	    	_mGL.glDisableClientState(GL10.GL_NORMAL_ARRAY);
    }  
    
    /**
     * Each non-null buffer enables its client array and binds it, and each null disables it.
     * Vertices are read as 3 floats, colours as 4 bytes and texcoords as 2 floats per vertex.
     */
    public void SetPointer(FloatBuffer ver, IntBuffer col,FloatBuffer coo )
    {
    	if( coo != null )
    	{
	    	_mGL.glEnableClientState (GL10.GL_TEXTURE_COORD_ARRAY);
	    	_mGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coo);
    	} else _mGL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

    	if( col != null )
    	{
	    	_mGL.glEnableClientState (GL10.GL_COLOR_ARRAY);
	    	_mGL.glColorPointer(4,GL10.GL_UNSIGNED_BYTE,0,col);
    	}else _mGL.glDisableClientState(GL10.GL_COLOR_ARRAY);
    	
    	if( ver != null )
    	{
	    	_mGL.glEnableClientState (GL10.GL_VERTEX_ARRAY);
	    	_mGL.glVertexPointer(3,GL10.GL_FLOAT,0,ver );
    	} else _mGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
    
    /**
     * Toggles the three arrays over the shared unit-quad buffers. It needs mInitViewport to have
     * run first, since those buffers are null before it.
     */
    public void SetPointer(boolean inVer, boolean inCol, boolean inTex )
    {
    	if( inTex)
    	{
	    	_mGL.glEnableClientState (GL10.GL_TEXTURE_COORD_ARRAY);
	    	_mGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _m2DCoords);
    	} else _mGL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

    	if( inCol )
    	{
	    	_mGL.glEnableClientState (GL10.GL_COLOR_ARRAY);
	    	_mGL.glColorPointer(4,GL10.GL_UNSIGNED_BYTE,0,_m2DColor);
    	}else _mGL.glDisableClientState(GL10.GL_COLOR_ARRAY);
    	
    	if( inVer )
    	{
	    	_mGL.glEnableClientState (GL10.GL_VERTEX_ARRAY);
	    	_mGL.glVertexPointer(3,GL10.GL_FLOAT,0,_m2DVertex );
    	} else _mGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
    
    public void EnableColorPoint()
    {
    	_mGL.glEnableClientState (GL10.GL_COLOR_ARRAY);
    }
    
    public void DisableColorPoint()
    {
    	_mGL.glDisableClientState (GL10.GL_COLOR_ARRAY);
    }

    /**
     * glTexParameterf affects only the texture currently bound to GL_TEXTURE_2D, so a texture must
     * be bound before this call.
     */
    public void SRSFilter(boolean inIsLinear)
    {
    	final int filter = inIsLinear ? GL10.GL_LINEAR : GL10.GL_NEAREST;
    	_mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter);
        _mGL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, filter);
    }
    
    /**
     * A null texture disables 2D texturing. Otherwise binding is delegated to the texture object;
     * inId is not read.
     */
    public void SetTexture(int inId, JOpenGLTexture inTex )
    {
    	if( inTex==null )
    		_mGL.glDisable(GL10.GL_TEXTURE_2D);
    	else
    		inTex.Bind();

   }
    
    /**
     * Replaces whatever matrix is current in the active matrix mode with the matrix's M() array.
     */
    public void SetMatrix(JOpenGLMatrix inMat)
    {
    	_mGL.glLoadMatrixf(inMat.M(),0);
    }
    
    /**
     * Null falls back to the shared quad's coordinates. This only swaps the pointer and never
     * changes whether the texcoord array is enabled.
     */
    public void SetCoords(FloatBuffer inCoords)
    {
    	if( inCoords != null )
	    	_mGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, inCoords);
    	else
	    	_mGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _m2DCoords);
    }    
    
    public void SetPointer()
    {
    	SetPointer(_m2DVertex, _m2DColor, _m2DCoords );
    }

    /**
     * Id 0 disables texturing instead of binding. Any other id is bound and texturing is turned
     * on.
     */
    public void SetTexture(int inId )
    {
    	if( inId == 0 ) {
    		_mGL.glDisable(GL10.GL_TEXTURE_2D);
    	}else {
    		_mGL.glBindTexture(GL10.GL_TEXTURE_2D, inId);
    		_mGL.glEnable(GL10.GL_TEXTURE_2D);
    	}
    }
    
    /**
     * Binds or disables all three arrays, then draws inCount vertices starting from index 0.
     */
    public void DrawPrimitive(int inPrimitive, FloatBuffer ver, IntBuffer col, FloatBuffer coo , int inCount)
    {
    	SetPointer( ver, col, coo );
    	_mGL.glDrawArrays( inPrimitive, 0, inCount );
    }

    public void DrawPrimitive(int inPrimitive, int inCount)
    {
    	_mGL.glDrawArrays( inPrimitive, 0, inCount );
    }
    
    /**
     * Scales the unit quad by (R-L, B-T) and moves it to (L, T), so its corners become (L,T),
     * (L,B), (R,B), (R,T). For example, (10, 20, 110, 70) covers x 10..110 and y 20..70. The z
     * scale is 0, which flattens the quad. The vertex pointer must still point at the unit quad.
     */
    public void Draw(float inLeft, float inTop, float inRight ,float inBottom )
    {
    	_mGL.glPushMatrix();
    	_mGL.glTranslatef( inLeft, inTop, 0.f );
    	_mGL.glScalef( inRight-inLeft,inBottom-inTop,0.f );
    	_mGL.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
    	_mGL.glPopMatrix();
    }
    
    public void Draw(float inLeft, float inTop, float inRight ,float inBottom,int inColor )
    {
    	_mGL.glPushMatrix();
    	// The current colour is not matrix state, so the colour set here stays in effect after
    	// glPopMatrix.
    	SRSTFactor(inColor);
    	_mGL.glTranslatef( inLeft, inTop, 0.f );
    	_mGL.glScalef( inRight-inLeft,inBottom-inTop,0.f );
    	_mGL.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
    	_mGL.glPopMatrix();
    }
    
    
    /**
     * Fragments pass only when their alpha is strictly greater than inAlpha.
     */
    public void SRSAlphaTest(boolean inTest, float inAlpha )
    {
        if( inTest )
        {
        	_mGL.glEnable(GL10.GL_ALPHA_TEST);
        	_mGL.glAlphaFunc(GL10.GL_GREATER, inAlpha);
        }else
        	_mGL.glDisable(GL10.GL_ALPHA_TEST);
    }
    
    /**
     * Toggles the test only; the reference value from the last glAlphaFunc call, 0.1 after RS2D or
     * RS3D, stays as it is.
     */
    public void SRSAlphaTest(boolean inTest )
    {
        if( inTest )
        	_mGL.glEnable(GL10.GL_ALPHA_TEST);
        else
        	_mGL.glDisable(GL10.GL_ALPHA_TEST);
    }

    public void SRSAlpha(boolean isAlpha,boolean inTest )
    {
		if( isAlpha )
			_mGL.glEnable(GL10.GL_BLEND);
		else
			_mGL.glDisable(GL10.GL_BLEND);
		
	    	// The blend function is reset to standard alpha blending on every call, even when
	    	// blending is being disabled.
	    	_mGL.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		SRSAlphaTest(inTest);
    }

    /**
     * Runs SRSAlpha first so that the custom factors given here replace its default blend
     * function.
     */
    public void SRSAlpha(boolean isAlpha, int inSrc , int inDest ,boolean inTest )
    {
    	SRSAlpha(isAlpha,inTest);
    	_mGL.glBlendFunc(inSrc,inDest);
    }
    
    public void SRSBlendOneOne( )
    {
    	_mGL.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE);
    }

    public void SRSBlendSrcOne( )
    {
    	_mGL.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE);
    }
    
    public void SRSBlend( )
    {
    	_mGL.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    public void SRSBlend( int inSrc , int inDest )
    {
    	_mGL.glBlendFunc(inSrc,inDest);
    }
    
    /**
     * Swaps only on the SurfaceHolder path. When the GL10 was supplied by the caller, presenting
     * is left to whoever owns that context.
     */
    public void Present()
    {
    	if( _mEGL!=null )
    	_mEGL.eglSwapBuffers(_mGLDisplay,_mGLSurface);
    }
    
    /**
     * Returns null if the file cannot be decoded or if decoding runs out of memory; the
     * OutOfMemoryError is caught and not rethrown.
     */
    public JOpenGLTexture CreateByFile(String inFile )
    {
        JOpenGLTexture      tex = null;
        
        try {
        	Bitmap   bmp = BitmapFactory.decodeFile(inFile);
	    	if( bmp != null )
	    		tex = CreateByBitmap(inFile,bmp);
        }catch( OutOfMemoryError e )
        {
        	
        }
    	
    	return tex;
    }
    
    /**
     * Unlike the other factories, the result of the texture's own creation call is not checked, so
     * a texture is always returned.
     */
    public JOpenGLTexture CreateByBitmap(String inName,Bitmap inBMP)
    {
        JOpenGLTexture      tex = new JOpenGLTexture();
        tex.CreateByBitmap(inName,_mGL,inBMP);
        return tex;
    }
    
    /**
     * The IM4, data and FFF factories release a texture whose creation fails and return null in
     * that case, so callers must check the result.
     */
    public JOpenGLTexture CreateByIM4(JOpenGLIM4Image inIM4,String inName)
    {
        JOpenGLTexture      tex = new JOpenGLTexture();
        if( !tex.CreateByIM4Image(_mGL,inIM4,inName) )
        {
        	tex.Release();
        	tex=null;
        }
        return tex;
    }

    public JOpenGLTexture CreateByIM4(JMMInterface.IFile inIFile,String inPath,String inName)
    {
        JOpenGLTexture      tex = new JOpenGLTexture();
        if( !tex.CreateByIM4Data(_mGL,inIFile,inPath,inName,0) )
        {
        	tex.Release();
        	tex=null;
        }
        return tex;
    }
    
    public JOpenGLTexture CreateByIM4(JMMInterface.IFile inIFile,String inPath,String inName,int inSeek)
    {
        JOpenGLTexture      tex = new JOpenGLTexture();
        if( !tex.CreateByIM4Data(_mGL,inIFile,inPath,inName,inSeek) )
        {
        	tex.Release();
        	tex=null;
        }
        return tex;
    }
    
    public JOpenGLTexture CreateByData(byte []inData ,String inIM4,String inName )
    {
        JOpenGLTexture      tex = new JOpenGLTexture();
        if( !tex.CreateByIM4Data(_mGL,inData,inIM4,inName) )
        {
        	tex.Release();
        	tex=null;
        }
        return tex;
    }

    public JOpenGLTexture CreateByFFF(JMMInterface.IFile inIFile,String inPath,String inName,int inSeek)
    {
        JOpenGLTexture      tex = new JOpenGLTexture();
        if( !tex.CreateByFFFData(_mGL,inIFile,inPath,inName,inSeek) )
        {
        	tex.Release();
        	tex=null;
        }
        return tex;
    }
    
    
    /**
     * Only changes the fields. The stored 2D projection built in mInitViewport keeps the old size
     * until Create runs again, while Ortho, the look-at helpers and scissor read the new values at
     * once.
     */
    public void SetBackSize( int inWidth , int inHeight )
    {
    	_mBackWidth = inWidth;
    	_mBackHeight = inHeight;
    }
    
    
    /**
     * Uses the back size as a pixel viewport; this matches the surface only when the back size and
     * view size are equal.
     */
    public void SetViewport()
    {
    	_mGL.glViewport( 0,0,_mBackWidth,_mBackHeight );
    }
    
    /**
     * The third and fourth arguments are passed to glViewport as width and height, not as right
     * and bottom coordinates.
     */
    public void SetViewport(int inLeft, int inTop, int inRight, int inBottom)
    {
    	_mGL.glViewport( inLeft,inTop,inRight,inBottom );
    }
     
    /**
     * Pushes both matrices, so End2D must follow. The eye sits at (backHeight, backWidth, -1) with
     * up -x, which gives x = backWidth - y and y = backHeight - x in eye space. The world axes are
     * swapped compared with Begin2D.
     */
    public void Begin2D90(  )
    {
    	_mGL.glMatrixMode(GL10.GL_PROJECTION);
    	_mGL.glPushMatrix();
    	_mGL.glLoadIdentity();
		_mGL.glMultMatrixf(_mMat2DProjection.M(),0);

		_mGL.glMatrixMode(GL10.GL_MODELVIEW);
		_mGL.glPushMatrix();
		_mGL.glLoadIdentity();
		_mGL.glEnable(GL10.GL_TEXTURE_2D); 
		GLU.gluLookAt(_mGL, 
                _mBackHeight,_mBackWidth,  -1,
                _mBackHeight,_mBackWidth,  0,
                -1, 0, 0);
        
		SetPointer( _m2DVertex, _m2DColor, _m2DCoords );
    }
    
    /**
     * Pushes the projection and modelview matrices before loading the stored 2D projection and the
     * same top-left, y-down view as LookAt; End2D pops them. It also enables texturing and points
     * all three arrays at the unit quad, so Draw works straight after.
     */
    public void Begin2D(  )
    {
    	_mGL.glMatrixMode(GL10.GL_PROJECTION);
    	_mGL.glPushMatrix();
    	_mGL.glLoadIdentity();
		_mGL.glMultMatrixf(_mMat2DProjection.M(),0);

		_mGL.glMatrixMode(GL10.GL_MODELVIEW);
		_mGL.glPushMatrix();
		_mGL.glLoadIdentity();
		_mGL.glEnable(GL10.GL_TEXTURE_2D); 
		GLU.gluLookAt(_mGL, 
                0,_mBackHeight,  -1,
                0,_mBackHeight,  0,
                0, -1, 0);
        
		SetPointer( _m2DVertex, _m2DColor, _m2DCoords );
    }
    
    /**
     * Same as Begin2D, but it builds a fresh orthographic projection over the given size instead
     * of using the stored matrix. The view's y flip uses inHeight.
     */
    public void Begin2D( int inWidth, int inHeight )
    {
    	_mGL.glMatrixMode(GL10.GL_PROJECTION);
    	_mGL.glPushMatrix();
    	_mGL.glLoadIdentity();
		GLU.gluOrtho2D(_mGL, 0, inWidth,0,inHeight);

		_mGL.glMatrixMode(GL10.GL_MODELVIEW);
		_mGL.glPushMatrix();
		_mGL.glLoadIdentity();
		_mGL.glEnable(GL10.GL_TEXTURE_2D); 
		GLU.gluLookAt(_mGL, 
                0,inHeight,  -1,
                0,inHeight,  0,
                0, -1, 0);
        
		SetPointer( _m2DVertex, _m2DColor, _m2DCoords );
    }
    
    /**
     * Loads the stored 2D projection without pushing, so it is not paired with End2D. The eye sits
     * inLen units behind z 0; for example, BeginOrther() puts it at z -1000.
     */
    public void BeginOrther( float inLen )
    {
    	_mGL.glMatrixMode(GL10.GL_PROJECTION);
    	_mGL.glLoadIdentity();
		_mGL.glMultMatrixf(_mMat2DProjection.M(),0);

		_mGL.glMatrixMode(GL10.GL_MODELVIEW);
		_mGL.glLoadIdentity();
		GLU.gluLookAt(_mGL, 
                0,_mBackHeight,  -inLen,
                0,_mBackHeight,  0,
                0, -1, 0);
    }
    
    public void BeginOrther( )
    {
    	BeginOrther(1000);
    }
    
    
    /**
     * Created on first request and reused after that; Close releases it and clears the field, so
     * the next call builds a new one.
     */
    public JOpenGLTextureBuffer GetTextureBuffer()
    {
    	if( _mTextureBuffer == null )
    		_mTextureBuffer = new JOpenGLTextureBuffer( this );
    	return _mTextureBuffer;
    }
    
    public JOpenGLDC GetDC()
    {
    	if( _mDC == null )
    		_mDC = new JOpenGLDC( this );
    	return _mDC;
    }
    
    /**
     * Pops the modelview first and then the projection, undoing the two pushes made by any Begin2D
     * variant; calling it without a matching Begin2D underflows the stacks.
     */
    public void End2D()
    {
        _mGL.glMatrixMode(GL10.GL_MODELVIEW);
        _mGL.glPopMatrix();
        _mGL.glMatrixMode(GL10.GL_PROJECTION);
        _mGL.glPopMatrix();
    } 

    /**
     * 2D defaults: no depth test, no lighting, no culling and no scissor, with alpha test above
     * 0.1 and standard alpha blending. Both Create overloads apply these before the viewport is
     * set.
     */
    public void RS2D()
    {
    	
    	_mGL.glDisable(GL10.GL_DEPTH_TEST);
    	_mGL.glDisable (GL10.GL_LIGHTING);
    	_mGL.glEnable(GL10.GL_ALPHA_TEST);
    	_mGL.glAlphaFunc( GL10.GL_GREATER,0.1f );
    	_mGL.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
    	_mGL.glEnable(GL10.GL_BLEND);
    	_mGL.glDisable(GL10.GL_CULL_FACE);
    	SRSAlpha(true,true);
    	
    	SRSScissor(false);

    }
    
    /**
     * 3D defaults: depth test with LEQUAL and a clear depth of 1, counter-clockwise front faces
     * with back faces culled, alpha test above 0.1, no scissor, and linear filtering on the
     * currently bound texture.
     */
    public void RS3D()
    {
    	SRSFilter(true);
    	

    	_mGL.glEnable(GL10.GL_DEPTH_TEST );

    	_mGL.glClearDepthf(1.0f);
    	_mGL.glDepthMask(true);
    	_mGL.glDepthFunc(GL10.GL_LEQUAL);
    	_mGL.glEnable(GL10.GL_DEPTH_TEST);
    	
    	_mGL.glFrontFace(GL10.GL_CCW);
    	_mGL.glCullFace(GL10.GL_BACK);
    	SRSCullMode(true);
    	SRSAlphaTest(true,0.1f);
    	SRSScissor(false);
    }
    
    public void SRSCullMode(boolean isOpen)
    {
    	if( isOpen ) _mGL.glEnable(GL10.GL_CULL_FACE);
    	else _mGL.glDisable(GL10.GL_CULL_FACE);
    }
    
    /**
     * Reads an ARGB int. The masks keep each channel within 0..255 even though >> sign-extends.
     * For example, 0xFF00FF00 gives opaque green.
     */
    public void SRSTFactor( int inColor )
    {
    	float r = (inColor>>16)&0xff;
		float g = (inColor>>8)&0xff;
		float b = (inColor)&0xff;
		float a = (inColor>>24)&0xff;
		_mGL.glColor4f(r/255.0f, g/255.0f, b/255.0f,a/255.0f);
    }
    
    public void SRSTFactor( float inR, float inG,float inB, float inA )
    {
		_mGL.glColor4f(inR, inG, inB,inA);
    }
    
    public void SRSTFactorAlpha( float inA )
    {
		_mGL.glColor4f(1, 1, 1,inA);
    }
    
    public void SRSTFactorColor( float inR, float inG,float inB )
    {
		_mGL.glColor4f(inR, inG, inB,1);
    }
    
    public void SRSTFactorColor( float inRGB )
    {
		_mGL.glColor4f(inRGB, inRGB, inRGB,1);
    }
    
    public void SRSTFactor( float inRGB,float inAlpha )
    {
		_mGL.glColor4f(inRGB, inRGB, inRGB,inAlpha);
    }
    public void SRSTFactor()
    {
		_mGL.glColor4f(1, 1, 1, 1);
    }
    
    /**
     * Leaves only the vertex array on, over the unit quad, and disables texturing, so the quad is
     * drawn in the flat current colour.
     */
    public void BeginFillRect()
    {
    	SetPointer(true,false,false);
  		SetTexture(0);
    } 
    
    /**
     * Turns all three unit-quad arrays back on and resets the colour to opaque white. Texturing
     * stays disabled until a texture is set again.
     */
    public void EndFillRect()
    {
    	SetPointer();
    	SRSTFactor();
    }
    
    /**
     * Fills the whole back area, from (0,0) to (backWidth, backHeight), with an ARGB colour; the
     * current modelview and projection decide where that area lands.
     */
    public void FillColor(int inColor)
    {
    	BeginFillRect();
    	SRSTFactor( inColor );
    		Draw(0,0,_mBackWidth,_mBackHeight);
    	EndFillRect();
    }
    
    public void FillColor(float inL, float inT,float inR, float inB,int inColor)
    {
    	BeginFillRect();
    	SRSTFactor( inColor );
    		Draw(inL,inT,inR,inB);
    	EndFillRect();
    }
    
    /**
     * Converts a back-space rectangle into view-pixel padding for a TextView. sw is back units per
     * pixel. For example, with back 480 and view 960, sw is 0.5, so L 100 becomes 200 pixels and R
     * 400 leaves 960 - 800 = 160 pixels of right padding.
     */
    public void SetViewPosition(TextView inView , float L, float T , float R , float B )
    {
    	float  w = GetWidth(),h=GetHeight();
    	float  sw = _mBackWidth/w;
    	float  sh = _mBackHeight/h;
    	inView.setPadding((int) (L/sw), (int)(T/sh), (int)(w-R/sw), (int)(h-B/sh));
    }

    /**
     * Plain enable or disable for any GL capability constant.
     */
    public void SetRenderStatic(int inStatic , boolean inValue )
    {
    	if( inValue ) _mGL.glEnable( inStatic );
    	else _mGL.glDisable( inStatic );
    }
  	/**
  	 * Reads the view-size framebuffer and returns a bitmap resized to the back size. The read must
  	 * happen while this context is current and before the frame is swapped away.
  	 */
  	public Bitmap Capture( )
  	{
	   	final int w = _mViewWidth;
	   	final int h = _mViewHeight;
	   	int[] b = new int[w * h ];
	   	int[] bt = new int[w * h ];
	   	IntBuffer ib = IntBuffer.wrap(b);
	   	ib.position(0);
	   	// glReadPixels starts at the bottom-left corner, so row 0 of b is the bottom row of the
	   	// screen.
	   	_mGL.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
	   	// flip vertically and swap the red and blue channels
	   	for (int i = 0, k = 0; i < h; i++, k++) {		
	   		// Source row i is written to row h-1-i. For example, with h 4, row 0 goes to row 3,
	   		// which puts the bitmap top-down.
	   		int hh1 = i * w;
	   		int hh2 = (h - k - 1) * w;
	   	    for (int j = 0; j < w; j++) {
	   	    	// Swaps bits 0-7 with bits 16-23 and keeps bits 8-15 and 24-31. For example,
	   	    	// 0x11223344 becomes 0x11443322.
	   	    	int pix = b[hh1];
	   	    	int pb = (pix >> 16) & 0xff;
	   	    	int pr = (pix << 16) & 0x00ff0000;
	   	    	int pix1 = (pix & 0xff00ff00) | pr | pb;
	   	    	bt[hh2] = pix1;
	   	    	hh1++;hh2++;
	   	    } 
	   	} 
	   	// The pixels are converted to RGB 565, so alpha is dropped, and then scaled to the back
	   	// size with filtering.
	   	Bitmap surbmp = Bitmap.createBitmap(bt, w, h, Bitmap.Config.RGB_565);
	   	Bitmap outbmp = Bitmap.createScaledBitmap(surbmp, _mBackWidth, _mBackHeight, true);
		// createScaledBitmap can return its input when no scaling is needed; the source is
		// recycled only when a new bitmap was made, so the returned one stays valid.
		if( outbmp != surbmp ) surbmp.recycle();
		return outbmp;
  	}
  	
  	/**
  	 * Smooth shading interpolates per-vertex colours across a primitive, while flat shading uses a
  	 * single vertex's colour for the whole primitive.
  	 */
  	public void SRSShadeModel(boolean isSmooth)
    {
    	if( isSmooth ) _mGL.glShadeModel(GL10.GL_SMOOTH);
    	else _mGL.glShadeModel(GL10.GL_FLAT);
    }
    
    /**
     * Toggles depth testing only; the depth function and depth mask set by RS3D are left as they
     * are.
     */
    public void SRSZBuffer(boolean inOpen)
    {
    	if( inOpen ) _mGL.glEnable(GL10.GL_DEPTH_TEST);
    	else _mGL.glDisable(GL10.GL_DEPTH_TEST);
    }
}
