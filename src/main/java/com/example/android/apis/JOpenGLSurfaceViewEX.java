/*
 * A GLSurfaceView that owns a JOpenGLDevice sized to a fixed back-buffer and forwards
 * rendering-thread events to a Callback. When a surface is created, the device is created first
 * and GLViewCreate runs after it. Each frame calls only GLViewRun. On resize, the viewport, the
 * device and then the callback are updated. The constructor registers the renderer and can switch
 * to on-demand rendering, in which case Present must be called to get a frame. The capture helpers
 * turn the device's Bitmap into a texture or a JPEG file and recycle it afterwards.
 */
package com.example.android.apis;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class JOpenGLSurfaceViewEX extends GLSurfaceView {
    public static  int M_DEPTH = 1;         // バックバッファ数(現状シングル固定)    
    protected JOpenGLDevice _mDev = null;
    
    /**
     * Set once in the constructor and passed both to the device constructor and to every device
     * Create call.
     */
    private final int _mBackWidth;
    private final int _mBackHeight;
    
    protected Callback _mCallback = null;
    protected JMMUI _mUI = null;
    /**
     * Passed to the device's Create when the surface is created.
     */
    protected Activity _mActivity = null;
    
    
    
    protected int _mMode = 0;
    
    
    
    
    //---------------------------------------------------------------------------------------------------
    // クラス :: MyRenderer
    //---------------------------------------------------------------------------------------------------
    public class MyRenderer implements GLSurfaceView.Renderer{       
        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config){
            // onSurfaceCreated runs whenever the GL context is created or recreated, so device
            // setup is repeated here each time, before the callback sees the surface.
            _mDev.Create(_mActivity,unused, config,_mBackWidth,_mBackHeight);
            _mCallback.GLViewCreate();
        }
        @Override
        public void onDrawFrame(GL10 unused){
            // Frame content is left entirely to the callback; nothing is cleared here.
            _mCallback.GLViewRun();
        }
        @Override
        public void onSurfaceChanged(GL10 unused, int width, int height){
            // The viewport covers the real surface size, while the back-buffer size stays fixed.
            // The device is given the real size as well.
            GLES20.glViewport(0, 0, width, height);
            _mDev.SetView(width, height);
            _mCallback.GLViewSurfaceChanged(width, height);
        }
    }    
    
    //---------------------------------------------------------------------------------------------------
    // コンストラクタ
    //---------------------------------------------------------------------------------------------------
    public JOpenGLSurfaceViewEX(Activity inActivity, Callback inCallback, int inBackWidth, int inBackHeight, boolean isDirtyMode){
        super(inActivity);
        _mActivity = inActivity;
        
        _mBackWidth   = inBackWidth;
        _mBackHeight  = inBackHeight;
        
        // The device and the callback must be set before setRenderer, because setRenderer starts
        // the rendering thread that calls into them.
        _mDev = new JOpenGLDevice(_mBackWidth,_mBackHeight);
        
        _mCallback = inCallback;
        
        // レンダラー設定
        setRenderer( new MyRenderer());
        
        // Dirtyモードで運用する場合
        if( isDirtyMode ){
            // GLSurfaceView allows setRenderMode only after setRenderer. In this mode, frames are
            // drawn only on requestRender (Present) or on surface changes.
            setRenderMode(RENDERMODE_WHEN_DIRTY);
        }
    }
    
    //----------------------------------------------------------------------------------------------------
    // モード設定
    //----------------------------------------------------------------------------------------------------
    public void SetMode(int inMode){_mMode = inMode;}
    

    //----------------------------------------------------------------------------------------------------
    // ビュー無効
    //----------------------------------------------------------------------------------------------------
    @Override
    public void invalidate(){
        // Focus is re-enabled on every invalidate so the view can keep taking key and touch focus.
        setFocusable(true);
        setFocusableInTouchMode(true);
        super.invalidate();
    }

    //----------------------------------------------------------------------------------------------------
    // バックバッファ幅 取得
    //----------------------------------------------------------------------------------------------------
    public int GetBackWidth(){return _mBackWidth;}

    //----------------------------------------------------------------------------------------------------
    // バックバッファ高さ 取得
    //----------------------------------------------------------------------------------------------------
    public int GetBackHeight(){return _mBackHeight;}
    
    //----------------------------------------------------------------------------------------------------
    // 表示サイズ設定
    //----------------------------------------------------------------------------------------------------
    public void SetView(int inWidth, int inHeight){
        if( _mDev != null ){
            // Runs on the caller's thread, unlike the renderer's own SetView call on resize.
            _mDev.SetView(inWidth, inHeight);
        }
    }
    
    
    //----------------------------------------------------------------------------------------------------
    // 描画エンジン
    //----------------------------------------------------------------------------------------------------
    public JOpenGLDevice GetDevice(){return _mDev;}
    
    
    //---------------------------------------------------------------------------------------
    // アクティビティ破棄処理
    //---------------------------------------------------------------------------------------
    public void Close(){
        // Only pauses the rendering thread through onPause; the device and callback stay
        // referenced.
        onPause();
    }
    
    //---------------------------------------------------------------------------------------
    //    サーフェスからテクスチャ作成
    //---------------------------------------------------------------------------------------
    public JOpenGLTexture CreateSurfaceTexture(){
        // When Capture returns null, no texture is made and null is returned.
        Bitmap bmp = _mDev.Capture();
        JOpenGLTexture rt;
        
        if( bmp == null ){
            rt = null;
        }else{
            rt = _mDev.CreateByBitmap("", bmp);
            // The bitmap is recycled right after, so CreateByBitmap must be finished with it by
            // the time it returns.
            bmp.recycle();
        }
        return rt;
    }
    
    //---------------------------------------------------------------------------------------
    //  画面キャプチャをファイル保存
    //---------------------------------------------------------------------------------------
    public boolean SaveSurface(String inPathName){
        Bitmap bmp = _mDev.Capture();
        // true only if the file opened and the stream closed without an exception; the JPEG
        // quality is 80.
        boolean rt = false;
        if( bmp != null ){
            FileOutputStream stream;
            try{
                stream = new FileOutputStream(inPathName);
                bmp.compress(Bitmap.CompressFormat.JPEG,80, stream);
                stream.close();
                rt = true;
            }catch( FileNotFoundException e ){
                rt = false;
            }catch( IOException e){
                rt = false;
            }
            // Recycled whether or not the write succeeded.
            bmp.recycle();
        }
        return rt;
    }
    
    //---------------------------------------------------------------------------
    // リジューム処理
    //---------------------------------------------------------------------------
    public void OnResume(){
        // Separate from GLSurfaceView.onResume; the activity has to call this version to restore
        // focus before the rendering thread resumes.
        setFocusable(true);
        setFocusableInTouchMode(true);
        super.onResume();
    }
    //---------------------------------------------------------------------------
    // ポーズ処理
    //---------------------------------------------------------------------------
    public void OnPause(){
        super.onPause();
    }
    
    public void Present(){
        // Needed for a new frame only in dirty mode; in continuous mode frames already run on
        // their own.
        super.requestRender();
    }
    
    //---------------------------------------------------------------------------
    // インターフェイス アクティビティ描画コールバック
    //---------------------------------------------------------------------------
    //   また、GPUアクセスの真っ最中のコールバックのためスレッドセーフを考慮する必要あり
    //
    public interface Callback{
        /**
         * MyRenderer ignores the boolean results of these calls.
         */
        boolean GLViewCreate();                     // サーフェス生成通知 
        boolean GLViewRun();                        // フレーム時間通知 
        boolean GLViewFinish();                     // サーフェス破棄通知 
        boolean GLViewSurfaceChanged(int inWidth, int inHeight);            // サーフェス変更通知 
    }

    
    

}
