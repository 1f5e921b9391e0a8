package com.example.android.apis;

public class JMathVector2 {

	//二次元ベクトル
	public float x;
	public float y;
	
	public JMathVector2(){
		x = 0;
		y = 0;
	}
	public JMathVector2( float inX,float inY ){
		x = inX;
		y = inY;
	}
	public JMathVector2( final JMathVector2 inVec ){
		x = inVec.x;
		y = inVec.y;
	}
	/**
	 * 他のベクトルを自身に足す
	 * @param inVec 足すベクトル
	 */
	public void Add( final JMathVector2 inVec ){
		x += inVec.x;
		y += inVec.y;
		return;
	}
	/**
	 * ベクトルを足す
	 * @param inX 足すｘ要素
	 * @param inY 足すｙ要素
	 */
	public void Add( float inX, float inY) {
		x += inX;
		y += inY;
	}
	/**
	 * 角度で回転させる
	 * @param inAngle 回転角度
	 */
	public void Rotation(float inAngle){
		final JMathVector2 vec2 = new JMathVector2();
		vec2.Angle(inAngle);
		Rotation( vec2 );
	}
	/**
	 * 他のベクトルで回転させる
	 * @param inVec2 回転させるベクトル
	 */
	public void Rotation( final JMathVector2 inVec2 ){
		final JMathVector2 temp = new JMathVector2(this);
		x = temp.x * inVec2.x - temp.y * inVec2.y;
		y = temp.x * inVec2.y + temp.y * inVec2.x;
	}
	/**
	 * 単位ベクトルの角度を取得する
	 * @return
	 */
	public float Angle() {
		float iAngle = (float) Math.acos(x);
		if( y < 0 )
			iAngle = -iAngle;
		return iAngle;
	}
	/**
	 * ベクトルの長さを取得
	 * @return
	 */
	public float Len() {
		return (float) Math.sqrt( x*x + y*y );
	}
	/**
	 * 内積
	 * @param inVec
	 * @return
	 */
	public float Dot( final JMathVector2 inVec ) {
		return x * inVec.x + y * inVec.y  ;
	}
	/**
	 * 倍にする
	 * @param inScale
	 */
	public void Scale( float inScale ){
		x *= inScale;
		y *= inScale;
	}
	/**
	 * 単位ベクトルを角度から作成
	 * @param inAngle
	 */
	public void Angle(float inAngle){
		x = (float) Math.cos(inAngle);
		y = (float) Math.sin(inAngle);
	}
	/**
	 * 角度と長さからベクトルを作成
	 * @param inAngle
	 * @param inLen
	 */
	public void Angle(float inAngle,float inLen){
		x = (float)Math.cos(inAngle) * inLen;
		y = (float)Math.sin(inAngle) * inLen;
	}
	/**
	 * 単位ベクトル化する
	 */
	public void Normal(){
		float vLen = Len();

		if ( vLen > 0 ) {
			x /= vLen;
			y /= vLen;
		}
	}
	/**
	 * 同値ベクトルかチェックする
	 * @param inVec2
	 */
	public boolean Equal(JMathVector2 inVec2){
		if ( inVec2.x == x  && inVec2.y == y )
			return true;
		return false;
	}
}
