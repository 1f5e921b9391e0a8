/*
 * Holds image dimensions, two further integers and a byte array, which Release or finalization
 * drops.
 */
package com.example.android.apis;

public class JOpenGLIM4Image {
    public int _mWidth = 0;
    public int _mHeight = 0;
    public int _mCcx = 0;
    public int _mCcy = 0;
    public byte[] _mIM4Data = null;


    @Override
    public void finalize(){
    	Release();
    }

    /**
     * Only nulls the array reference; width, height and the other integers keep their values.
     */
    public void Release(){
    	_mIM4Data = null;
    }
}
