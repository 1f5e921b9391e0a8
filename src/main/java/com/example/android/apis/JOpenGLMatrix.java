/*
 * Keeps a 16-float matrix used with android.opengl.Matrix, set to identity on construction. The
 * _11.._44 constants name positions with a stride of 4 per group, so _41.._43 are indices 12-14,
 * where the library keeps translation. The rotation helpers rewrite element pairs in place;
 * Translate, SetScale, Orther and LookAt call the library instead. Multiply takes its two operands
 * in reverse order. M() exposes the live array, so changes through it alter this matrix directly.
 */
package com.example.android.apis;

import android.opengl.Matrix;

public class JOpenGLMatrix {

    //----------------------------------------
    //  行列数字
    //
    //   row x column 
    //----------------------------------------
    public static final int _11 = 0;
    /**
     * Index = (first digit - 1) * 4 + (second digit - 1). For example, _23 = 4 + 2 = 6.
     */
    public static final int _12 = 1;
    public static final int _13 = 2;
    public static final int _14 = 3;

    public static final int _21 = 4;
    public static final int _22 = 5;
    public static final int _23 = 6;
    public static final int _24 = 7;

    public static final int _31 = 8;
    public static final int _32 = 9;
    public static final int _33 = 10;
    public static final int _34 = 11;

    public static final int _41 = 12;
    public static final int _42 = 13;
    public static final int _43 = 14;
    public static final int _44 = 15;


    //----------------------------------------
    //  各行列パラメータ
    //----------------------------------------
    private final float[] _mMat = new float[16];


    //----------------------------------------------------------------------------------------
    //  コンストラクタ
    //----------------------------------------------------------------------------------------
    public JOpenGLMatrix(){
        // Starts as identity so a fresh matrix can be rotated, translated or scaled straight away.
        Identity();     // 単位行列
    }
    
    //----------------------------------------------------------------------------------------
    //  行列要素アクセス
    //----------------------------------------------------------------------------------------
    public float[] M(){return _mMat;}

    public void M(int inMX, int inMY, float inV){
        // inMY selects the group of four and inMX the position in it. For example, (3, 1) writes
        // index 7, which is _24. Values outside 0-3 land on another element or throw.
        _mMat[(inMY<<2)+inMX] = inV;
    }



    //----------------------------------------------------------------------------------------
    //  コピー
    //----------------------------------------------------------------------------------------
    public void Copy(JOpenGLMatrix inSrc){
        // Copies all 16 elements. Copying from itself leaves it unchanged.
        System.arraycopy(inSrc._mMat, 0, _mMat, 0, _mMat.length);
    }
    
    //----------------------------------------------------------------------------------------
    //  単位化
    //----------------------------------------------------------------------------------------
    public void Identity(){
        Matrix.setIdentityM(_mMat, 0);
    }

    //----------------------------------------------------------------------------------------
    //  乗算
    //  @code thisM = inSrc1 * inSrc0;
    //----------------------------------------------------------------------------------------
    public void Multiply(JOpenGLMatrix inSrc0, JOpenGLMatrix inSrc1){
        // multiplyMM computes lhs * rhs, so the result is inSrc1 * inSrc0, with inSrc0 applied
        // first to column vectors. The library leaves the result undefined if it overlaps an
        // input, so this matrix must not be either operand.
        Matrix.multiplyMM(_mMat, 0, inSrc1._mMat, 0, inSrc0._mMat, 0);
    }

    //----------------------------------------------------------------------------------------
    //  X軸回転
    //----------------------------------------------------------------------------------------
    public void MD3DXMatrix12RotationXA(float inA){
        // inA is in radians, as Math.cos and Math.sin expect.
        float c = (float) Math.cos(inA);
        float s = (float) Math.sin(inA);
        
        MD3DXMatrix12RotationX(c, s);
    }

    public void MD3DXMatrix12RotationX(float inCos, float inSin){
        // The old _12 is saved because _12 is overwritten before _13's update needs it. In every
        // group, including the translation group _4x, the second and third entries are rotated.
        // With cos 0 and sin 1, (_12, _13) = (1, 0) becomes (0, 1).
        float temp =_mMat[_12];
        
        _mMat[_12] = temp * inCos - _mMat[_13] * inSin;
        _mMat[_13] = _mMat[_13] * inCos + temp * inSin;
        
        temp =_mMat[_22];
        _mMat[_22] = temp * inCos - _mMat[_23] * inSin;
        _mMat[_23] = _mMat[_23] * inCos + temp * inSin;
        
        temp =_mMat[_32];
        _mMat[_32] = temp * inCos - _mMat[_33] * inSin;
        _mMat[_33] = _mMat[_33] * inCos + temp * inSin;
        
        temp =_mMat[_42];
        _mMat[_42] = temp * inCos - _mMat[_43] * inSin;
        _mMat[_43] = _mMat[_43] * inCos + temp * inSin;
    }

    //----------------------------------------------------------------------------------------
    //  Z軸回転
    //----------------------------------------------------------------------------------------
    public void MD3DXMatrix12RotationZA(float inA) {
        float c = (float) Math.cos(inA);
        float s = (float) Math.sin(inA);
        
        MD3DXMatrix12RotationZ(c, s);
    }

    public void MD3DXMatrix12RotationZ(float inCos, float inSin) {
        // Rotates the first and second entries of every group, translation included. The saved
        // value keeps the pre-rotation _11 for the _12 update.
        float temp = _mMat[_11];
        
        _mMat[_11] = temp * inCos - _mMat[_12] * inSin;
        _mMat[_12] = _mMat[_12] * inCos + temp * inSin;
        
        temp = _mMat[_21];
        _mMat[_21] = temp * inCos - _mMat[_22] * inSin;
        _mMat[_22] = _mMat[_22] * inCos + temp * inSin;
        
        temp = _mMat[_31];
        _mMat[_31] = temp * inCos - _mMat[_32] * inSin;
        _mMat[_32] = _mMat[_32] * inCos + temp * inSin;
 
        temp = _mMat[_41];
        _mMat[_41] = temp * inCos - _mMat[_42] * inSin;
        _mMat[_42] = _mMat[_42] * inCos + temp * inSin;
    }

    //----------------------------------------------------------------------------------------
    //  Y軸回転
    //----------------------------------------------------------------------------------------
    public void MD3DXMatrix12RotationYA( float inA) {
        float c = (float) Math.cos(inA);
        float s = (float) Math.sin(inA);
        
        MD3DXMatrix12RotationY(c, s);
    }

    public void MD3DXMatrix12RotationY( float inCos, float inSin) {
        // Rotates the first and third entries of every group, with the sin signs the reverse of
        // the X and Z versions. With cos 0 and sin 1, (_11, _13) = (1, 0) becomes (0, -1).
        float temp = _mMat[_11];
        
        _mMat[_11] = temp * inCos + _mMat[_13] * inSin;
        _mMat[_13] = _mMat[_13] * inCos - temp * inSin;
        
        temp = _mMat[_21];
        _mMat[_21] = temp * inCos + _mMat[_23] * inSin;
        _mMat[_23] = _mMat[_23] * inCos - temp * inSin;
        
        temp = _mMat[_31];
        _mMat[_31] = temp * inCos + _mMat[_33] * inSin;
        _mMat[_33] = _mMat[_33] * inCos - temp * inSin;
 
        temp = _mMat[_41];
        _mMat[_41] = temp * inCos + _mMat[_43] * inSin;
        _mMat[_43] = _mMat[_43] * inCos - temp * inSin;
    }

    public void MD3DXMatrixTranslation( float inX, float inY, float inZ) {
        // Adds directly to the stored translation, so existing rotation and scale do not affect
        // the offset.
        _mMat[_41] += inX;
        _mMat[_42] += inY;
        _mMat[_43] += inZ;
    }
    
    
    /**
     * These setters overwrite one translation component and leave the rest of the matrix alone.
     */
    public void SetTranslateX(float inX){_mMat[_41] = inX;}
    public void SetTranslateY(float inY){_mMat[_42] = inY;}
    public void SetTranslateZ(float inZ){_mMat[_43] = inZ;}
    public void SetTranslate(float inX, float inY, float inZ){
        _mMat[_41] = inX;
        _mMat[_42] = inY;
        _mMat[_43] = inZ;
    }
    
    
    
        
    public void MoveTranslate(float inX, float inY, float inZ){
        // Same effect as MD3DXMatrixTranslation.
        _mMat[_41] += inX;
        _mMat[_42] += inY;
        _mMat[_43] += inZ;
    }
    public void Translate(float inX, float inY, float inZ){
        // translateM multiplies by the translation on the right, so the offset is transformed by
        // the current axes. After SetScale(2), Translate(1,0,0) moves _41 by 2, whereas
        // MoveTranslate(1,0,0) adds 1.
        Matrix.translateM(_mMat, 0, inX, inY,inZ);
    }
    
    public void Orther( float left, float right, float bottom, float top, float near, float far){
        // orthoM overwrites all 16 elements, discarding any earlier rotation or translation.
        Matrix.orthoM(_mMat, 0, left, right,bottom, top, near, far);
    }
    
    public void LookAt(float eyeX, float eyeY,float eyeZ,float centerX, float centerY, float centerZ, float upX, float upY, float upZ){
        // setLookAtM also overwrites the whole matrix with the view transform.
        Matrix.setLookAtM(_mMat, 0, 
                eyeX,eyeY,eyeZ,
                centerX, centerY, centerZ, 
                upX, upY, upZ);
                
    }
    
    public void Perspective(float fovy, float aspect,float zNear, float zFar){
        
    }
    
    
    //---------------------------------------------------------------------------
    //  大きさ変更
    //---------------------------------------------------------------------------
    public void SetScale(float inX, float inY, float inZ){
        
        // scaleM multiplies indices 0-11 in place and leaves translation untouched. Scale
        // therefore compounds: SetScale(2) twice gives 4.
        Matrix.scaleM(_mMat, 0, inX, inY, inZ);
    }
    
    public void SetScale(float inSize){
        Matrix.scaleM(_mMat, 0, inSize, inSize, inSize);
    }
    
    public void SetScaleY(float inYSize){
        // Scales only the second group of four. The first and third groups stay as they are.
        Matrix.scaleM(_mMat, 0, 1.0f, inYSize, 1.0f);
    }
}
