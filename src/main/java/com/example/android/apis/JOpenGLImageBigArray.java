/*
 * Holds an array of JOpenGLImageBig images and draws either one chosen entry or, using entries 0
 * to 9 as digit glyphs, a string of digits. Images are loaded in one of two ways: by formatting
 * each slot index into a name pattern, or from a CSV record found by key that supplies a name
 * pattern, a second string and an l/t/r/b rectangle. The static Create methods construct an
 * instance and then load it. The render methods index _mImg without a null check, so a load must
 * run before any drawing.
 */
package com.example.android.apis;

public class JOpenGLImageBigArray{
    /**
     * Stays null until a load runs and goes back to null after Release. While it is null, GetCount
     * returns 0.
     */
    private JOpenGLImageBig[] _mImg = null;
    
    /**
     * -1 means no selection. RenderSel and Render(float,float) draw only while it lies in
     * 0.._mImg.length-1.
     */
    private int _mSel = -1;
    
    
    public JOpenGLImageBigArray(){
    }
    
    public static JOpenGLImageBigArray Create16(JOpenGLTextureBuffer inBuffer, JMMStringArray inCSV, JMMInterface.IFile inIFile, String inFormat, int inCount){
        JOpenGLImageBigArray i = new JOpenGLImageBigArray();
        i.LoadImage16(inBuffer, inCSV, inIFile, inFormat, inCount);
        return i;
    }
    
    public void LoadImage16(JOpenGLTextureBuffer inBuffer, JMMStringArray inCSV, JMMInterface.IFile inIFile, String inFormat, int inCount){
        _mImg = new JOpenGLImageBig[inCount];
        for(int i = 0; i < inCount; i++){
            // Each slot's name is the pattern with the index formatted in. For example, "num%02d"
            // with i=3 gives "num03".
            _mImg[i] = JOpenGLImageBig.CreateImage16(inBuffer, inCSV, inIFile,String.format(inFormat, i));
        }
    }
    public static JOpenGLImageBigArray CreateCartoon(JOpenGLTextureBuffer inBuffer, JMMStringArray inCSV, JMMInterface.IFile inIFile, String inKey, int inCount){
        JOpenGLImageBigArray i = new JOpenGLImageBigArray();
        i.LoadCartoon16(inBuffer, inCSV, inIFile, inKey, inCount);
        return i;
    }
    
    public void LoadCartoon16(JOpenGLTextureBuffer inBuffer, JMMStringArray inCSV, JMMInterface.IFile inIFile,String inKey, int inCount){
        // The array is allocated before the key lookup. If the key is not found, GetCount still
        // returns inCount while every slot stays null.
        _mImg = new JOpenGLImageBig[inCount];
        
        String inString = inCSV.Find(inKey);
        if( inString != null ){
            LoadCartoon16( inBuffer, inString, inIFile, inCount);
        }
    }
    
    /**
     * This overload fills _mImg but does not allocate it, so the array must already hold at least
     * inCount slots. Fields 2 and 3 of the comma-separated record are the name pattern and the
     * extra string, and fields 4 to 7 are l, t, r, b.
     */
    public void LoadCartoon16(JOpenGLTextureBuffer inBuffer,String inCSVData, JMMInterface.IFile inIFile, int inCount){
        int l = JMM.strmath(inCSVData, 4, ',');
        int t = JMM.strmath(inCSVData, 5, ',');
        int r = JMM.strmath(inCSVData, 6, ',');
        int b = JMM.strmath(inCSVData, 7, ',');
        String im4 = JMM.strchr16(inCSVData, 3, ',');
        String name= JMM.strchr16(inCSVData, 2, ',');
        
        for(int i = 0; i < inCount; i++){
            // If either string is missing, every slot is skipped and stays null.
            if( im4 != null && name != null){
                String fstr = String.format(name, i);
                _mImg[i] = JOpenGLImageBig.CreateImage16(inBuffer, inIFile,im4, fstr,  l, t , r, b);
            }
        }
    }
    
    public int GetCount(){return _mImg != null ? _mImg.length : 0;}
    @Override
    public void finalize(){
        Release();
    }
    /**
     * Clears each slot and then the array itself. finalize also calls it, so Release may run
     * twice; the null guard keeps the second call a no-op.
     */
    public void Release(){
        if( _mImg != null ){
            for(int i = 0; i < _mImg.length; i++){
                _mImg[i] = null;
            }
            _mImg = null;
        }
    }
    
// sel
    public void RenderSel(){
        // The range check guards only the index; _mImg itself must be non-null.
        if( _mSel >= 0 && _mSel < _mImg.length){
            _mImg[_mSel].Render(0.0f,0.0f);
        }
    }
    
    
    
// no math  
    public void Render(float inX, float inY){
        if( _mSel >= 0 && _mSel < _mImg.length ){
            _mImg[_mSel].Render(inX, inY);
        }
    }
    
    public void Render(JOpenGLImage inRt, int inSel){
        if( inSel >= 0 && inSel < _mImg.length ){
            // Only inRt's X and Y are used, as the draw position.
            _mImg[inSel].Render(inRt.X(), inRt.Y());
        }
    }   
    
// image math
    public void RenderMath(float inDX, float inDY, String inString)    {RenderMath(inDX,inDY,_mImg[0].B(), inString);}
    /**
     * Formats inMath into inString before drawing. For example, "%d" with 250 draws "250".
     */
    public void RenderMath(float inDX, float inDY, int inMode, String inString, int inMath){RenderMath(inDX, inDY, inMode, String.format(inString, inMath));}
    /**
     * Mode 1 centres the run on inDX, mode 2 ends it at inDX, and any other mode starts it at
     * inDX. With inDX=100, inW=16 and inLen=3, centre gives 76 and right gives 52.
     */
    static private float mRenderMathModeXPos(int inMode, float inDX, float inW, int inLen){
        if(1 == inMode){            //CENTER
            inDX = inDX - ( inLen * inW ) / 2.0f; 
        }else if(2 == inMode){       //RIGHT
            inDX = inDX - inLen * inW;
        }
        
        return inDX;
    }
    public void RenderMath(float inDX, float inDY, int inMode, String inString){
        
        // n counts every character, but non-digits are skipped and take no space. So "1,000"
        // aligns as 5 advances while only 4 glyphs are drawn.
        int n = inString.length();
        // The advance between digits is the value slot 0's R() returns.
        float w = _mImg[0].R();
        
        float x = mRenderMathModeXPos(inMode, inDX, w, n);
        
        for(int i = 0; i < n; i++){
            char c = inString.charAt(i);
            if(c != '\0' && (c >= '0' && c <= '9')){
                // Maps '0'..'9' to slots 0..9, so the array needs at least ten images.
                int cc = c - '0';
                _mImg[cc].Render(x, inDY);
                x += w;
            }
        }
    }
    
    public void RenderMathScale(float inDX, float inDY, float inWSize, float inHSize, int inMode, String inString){
    
        int n = inString.length();
        // The advance is scaled by inWSize so spacing matches the scaled glyphs.
        float w = inWSize * _mImg[0].R();
        
        float x = mRenderMathModeXPos(inMode, inDX, w, n);
        
        for(int i = 0; i < n; i++){
            char c = inString.charAt(i);
            if(c != '\0' && (c >= '0' && c <= '9')){
                int cc = c - '0';
                _mImg[cc].RenderScale(x, inDY, inWSize, inHSize);
                x += w;
            }
        }
    }
        
    
    
    public void Render(int inX, int inY, int inSel){
        if( inSel >= 0 && inSel < _mImg.length ){
            _mImg[inSel].Render( inX,inY );
        }
    }
    
    public void RenderScale(float inX, float inY, float inSX, float inSY, int inSel){
        if( inSel >= 0 && inSel < _mImg.length ){
            _mImg[inSel].RenderScale( inX,inY, inSX, inSY );
        }
    }
    
}
