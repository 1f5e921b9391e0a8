/*
 * Animates an integer toward a target value in fixed steps and draws it with the stored position
 * and mode through the image array given to Start, which must run before either Render.
 */
package com.example.android.apis;

public class JOpenGLImageMath{
    
    
    private   int _mDX = 0;
    private   int _mDY = 0;
    private   int _mMode = 0;
    private   JOpenGLImageArray _mIMG;
    private   int _mNow = 0;
    private   int _mTo = 0;

    public JOpenGLImageMath(){
    }
    
    public void Start(int inDX, int inDY, int inMode, JOpenGLImageArray inIMG){
        _mDX = inDX;
        _mDY = inDY;
        _mMode = inMode;
        _mIMG = inIMG;
    }
    public void Set(int inNow){_mNow = inNow;}
    public void To(int inTo){_mTo = inTo;}
    public void AddTo(int inTo){_mTo += inTo;}
    
    public boolean IsEnd(){
        return _mTo == _mNow;
    }
    
    /**
     * Moves the current value by inMove toward the target and clamps it there, so it never
     * overshoots: 7 toward 10 by 5 gives 10. Returns true once they match.
     */
    public boolean Run(int inMove){
        if(_mNow < _mTo){
            _mNow += inMove;
            if( _mNow > _mTo ){
                _mNow = _mTo;
            }
        }else if(_mNow > _mTo){
            _mNow -= inMove;
            if( _mNow < _mTo ){
                _mNow = _mTo;
            }
        }
        return _mTo == _mNow;
    }
    
    public int Now(){return _mNow;}
    
    public void Render(){
        _mIMG.RenderMath( _mDX, _mDY, _mMode, "%d", _mNow);
    }
    /**
     * Steps first, then draws, so the frame that reports the end already shows the target.
     */
    public boolean Render(int inMove){
        boolean ret = Run(inMove);
        _mIMG.RenderMath( _mDX, _mDY, _mMode, "%d",_mNow);
        return ret;
    }

}
