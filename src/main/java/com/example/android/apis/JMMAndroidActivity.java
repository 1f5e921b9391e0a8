/*
 * Hosts an activity base that sets up a full-screen, title-less, always-on window and hands key
 * and touch events to a JMMUI object, plus static helpers for app info, toasts, dialogs,
 * notifications and share or email intents. Static helpers without an Activity argument all go
 * through the one static _mActivity, so the constructor or InitActivity must have run first. Most
 * intent helpers funnel launches through StartActivity, which catches launch failures and reports
 * them instead of throwing. Destroying the activity ends the whole process.
 */
package com.example.android.apis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class JMMAndroidActivity extends Activity
{

	/**
	 * Shared by every static helper that takes no Activity; whichever instance was constructed or
	 * passed to InitActivity last wins.
	 */
	private static Activity _mActivity = null;
	
	public JMMAndroidActivity()
	{
		_mActivity = this;
	}
	public static void InitActivity( Activity inActivity )
	{
		_mActivity = inActivity;
	}

	public static Activity GetActivity()
	{
		return _mActivity;
	}
	
	public static String GetAppVersion( Context inContext )
	{
		// Fallback returned when the package lookup throws; otherwise the manifest versionName is
		// returned.
		String outVersion = "1.0";
		
		try{
			PackageInfo pInfo = inContext.getPackageManager( ).getPackageInfo( inContext.getPackageName( ), 0 );
			outVersion = pInfo.versionName;
		}catch( Exception e ){
			e.printStackTrace( );
		}
		
		return outVersion;
	}
	public String GetAppVersion( )
	{
		return GetAppVersion( this );
	}
	
	public static String GetPackageName( Context inContext )
	{
		String outPackageName = "demo.package";
		
		try{
			outPackageName = inContext.getPackageName( );
		}catch( Exception e ){
			e.printStackTrace( );
		}
		
		return outPackageName;
	}
	
	public String GetAppName( )
	{
		return GetAppName( this );
	}
	
	public static String GetAppName( Context inContext )
	{
		// Returned if the lookup fails, including when the label is a CharSequence that is not a
		// String and the cast throws.
		String outAppName = "demo.AppName";
		
		try{
			final PackageManager pm = inContext.getPackageManager( );
			final ApplicationInfo pInfo = inContext.getPackageManager( ).getApplicationInfo(
					inContext.getPackageName( ), 0 );
			outAppName = (String) pm.getApplicationLabel( pInfo );
		}catch( Exception e ){
			e.printStackTrace( );
		}
		
		return outAppName;
	}
	
	public static void ShowToast( String inText )
	{
		if( inText == null )
			return;
		
		// Uses the static activity as the context, so it fails unless _mActivity has been set.
		Toast.makeText( _mActivity, inText, Toast.LENGTH_SHORT ).show( );
	}
	
	public static void LinkHttp( String inHttp )
	{
		Intent marketIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( inHttp )  );  
		StartActivity( _mActivity, marketIntent );
	}

	public static boolean StartApp( final Activity inActivity , String inPackage , Bundle inBundle )
	{
		// Uninstalled packages return false before any launch intent is built.
		if( IsAppInstalled( inPackage ) == false )
		{
			return false;
		}

		// The package manager gives null when the package has no launcher entry; extras are added
		// only when an intent exists.
		Intent launchIntent = inActivity.getPackageManager( ).getLaunchIntentForPackage( inPackage );  
		if( inBundle != null && launchIntent != null )
		{
			launchIntent.putExtras( inBundle );
		}
		StartActivity( inActivity, launchIntent );
		
		// Reports true whenever the package is installed, since StartActivity catches and reports
		// launch failures itself.
		return true;
	}
	public static boolean StartApp( String inPackage , Bundle inBundle )
	{
		return StartApp( _mActivity , inPackage, inBundle );
	}
	public static boolean IsAppInstalled( String inPackage ) 
	{
		final PackageManager pm = _mActivity.getPackageManager( );
		boolean app_installed = false;
		
		//  判斷是否安裝 package
		try{
			// getPackageInfo throws when the package is unknown; any exception here, not just that
			// one, is read as not installed.
			pm.getPackageInfo( inPackage , PackageManager.GET_ACTIVITIES );
			app_installed = true;
		}catch( Exception e ){
		}
		
		return app_installed;
	}
	
	public static void QuitApp( )
	{
		// Swaps in an empty view before finishing so the old layout is no longer shown while the
		// activity closes.
		_mActivity.setContentView( new View( _mActivity ) );
		_mActivity.finish( );
	}

	public void SendNotification( Class<?> inClass, int inIconId, String inContent, String inTickerText )
	{
		 // 取得通知系統服務
	    NotificationManager manager = (NotificationManager) getSystemService( NOTIFICATION_SERVICE );
	    
	    // 建立通知發出後要開啟 inClass 的 Intent
	    Intent intent = new Intent( this , inClass );
	    
	    // Needed because the intent may be fired from outside this task when the notification is
	    // tapped.
	    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
	    
	    // Request code 0 and flags 0, with notify id 0 below, so each call replaces the earlier
	    // notification rather than adding one.
	    PendingIntent pendingintent = PendingIntent.getActivity( this , 0 , intent, 0 );
	    
	    // 定義Notification的各種屬性
	    Notification notification = new Notification( );
	    
	    // 通知欄顯示圖示
	    notification.icon = inIconId;
	    
	    // 跑馬燈顯示通知文字
	    notification.tickerText = inTickerText;
	    
	    // 設定屬性為點了通知列後會自動取消通知
	    notification.flags = Notification.FLAG_AUTO_CANCEL;
	    
	    // 通知標題以及訊息內容
	    notification.setLatestEventInfo( this, getTitle( ), inContent, pendingintent );
	    
	    // 透過通知系統服務送出通知
	    manager.notify( 0 , notification );
	}

	/**
	 * 取得相片的序號 ( 內定的開始點是 1 開始，表示 0 沒有指到特定的相片才是正確 )
	 */
	public int GetPhotoIndex( )
	{
		// getPreferences is scoped to this activity class, so the counter is separate for each
		// subclass.
		SharedPreferences shared = getPreferences( MODE_PRIVATE );
		int out = 0;
		if( shared.contains( "SYS_PHOTO_INDEX" ) == true ){
			out = shared.getInt( "SYS_PHOTO_INDEX" , 0 );
		}
		//  校正成最新
		out++;
		SharedPreferences.Editor edit = shared.edit( );
		edit.putInt( "SYS_PHOTO_INDEX", out );
		// commit writes synchronously, so the new index is saved before it is returned.
		edit.commit( );
		return out;
	}
	
 
	public void MessageBox( String inMessage, String inTitle , String inOk, String inError )
	{
		 // Each null argument drops that part; both buttons get null listeners, so pressing either
		 // only dismisses the dialog.
		 AlertDialog.Builder builder = new AlertDialog.Builder( this );
		 if( inTitle != null )
			 builder.setTitle( inTitle );
		 if( inMessage != null )
			 builder.setMessage( inMessage );
		 if( inOk != null )
			 builder.setPositiveButton( inOk, null );
		 if( inError != null )
			 builder.setNegativeButton( inError, null );
		 builder.show( );		
	}
	public boolean GameRun( )
	{
		return false;
	}

	public void Vibrator( long inTime )
	{
		// Does nothing when the device has no vibrator service.
		Vibrator vibrator = (Vibrator) getApplication( ).getSystemService( VIBRATOR_SERVICE );
		if( vibrator != null )
			vibrator.vibrate( inTime );		
	}
	

 
	/**
	 * ACTION_SCREEN_OFF is delivered only to receivers registered at runtime, which is why it is
	 * registered here rather than in the manifest.
	 */
	public void ScreenOff( )
	{  
		
		//  這是當螢幕關閉時
		IntentFilter filter = new IntentFilter( Intent.ACTION_SCREEN_OFF );
		
		//  註冊這個狀態變化的收聽器
		registerReceiver( new BroadcastReceiver( ){
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// Finishes this activity when the screen turns off; with onDestroy below, that
				// ends the process.
				finish( );
			}
		} , filter );
	}
	
 
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		// Applies window flags and the no-title feature here; subclasses must call super.onCreate
		// before setContentView, or requestWindowFeature throws.
		OnCreate( this );
		
		// Created after the window setup and used unchecked by the key and touch handlers, so
		// those handlers need onCreate to have run.
		_mUI = new JMMUI( );
	}
	
	public static void OnCreate( Activity inActivity )
	{
		Window win = inActivity.getWindow( );
  
		win.setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN );

		//  讓螢幕保持常亮，不會休眠
		inActivity.getWindow( ).addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		inActivity.requestWindowFeature( Window.FEATURE_NO_TITLE );//必须加在setContentView之前,顺序不能前后
	}
	
	/**
	 * 	可以啟動觸控偵測器
	 */
	private GestureDetector _mGestureDetector = null;
	public void StartGesture( ) 
	{
		// Repeat calls keep the existing detector, so gesture state is not reset.
		if( _mGestureDetector == null )
		{
			_mGestureDetector = new GestureDetector( this, new GestureListener( ) );			
		}
	}
	private class GestureListener extends GestureDetector.SimpleOnGestureListener 
	{
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Single taps are reported only after the detector rules out a double tap.
			_mUI.SetTapSingle( );
			return super.onSingleTapUp( e );
		}
		@Override
		public boolean onDoubleTap( MotionEvent e ) {
			_mUI.SetTapDouble( );
			// Returning true marks the double tap as handled.
			return true;
		}
	}
	 
	
	/**
	 * 	可以結束觸控偵測器
	 */
	public void EndGesture( )
	{
		// Once cleared, onTouchEvent stops feeding the detector, so no more tap callbacks reach
		// _mUI.
		_mGestureDetector = null;
	}
	
	protected JMMUI _mUI = null;
	
	/**
	 * 想要真的關閉目前的視窗，這是讓幾個按鈕事件，都準備要關閉視窗
	 */
	protected boolean OnClose( )
	{
	 	// Subclasses can override to refuse closing by returning false; onKeyDown then passes the
	 	// Back key to _mUI.
	 	finish( );		
	 	
	 	return true;
	}
	
	@Override
	protected void onPause( )
	{
		super.onPause();		
	}
	@Override
	protected void onStop()
	{
		super.onStop( );
	}
	@Override
	protected void onDestroy( )
	{
		super.onDestroy( );
		//  結束整個程序
		android.os.Process.killProcess( android.os.Process.myPid( ) );
	}
	
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		// Back calls OnClose, which finishes here, then lets the base class handle the key; other
		// keys go only to _mUI and are reported unhandled.
		if( keyCode == KeyEvent.KEYCODE_BACK  && OnClose( ) == true  )
		{
			return super.onKeyDown( keyCode, event );
		}
		
		_mUI.OnKeyDown( keyCode, event );
		return false;
	}
	
	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event )
	{
		_mUI.OnKeyUp( keyCode, event );
		return false;
	}

	@Override
	public boolean onKeyMultiple( int keyCode, int repeatCount, KeyEvent event )
	{
		return super.onKeyMultiple( keyCode, repeatCount, event );
	}
 

	
	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		// 	如果有使用觸摸才會有回應
		if( _mGestureDetector != null )
			_mGestureDetector.onTouchEvent( event );
		// _mUI sees every touch whether or not gestures are enabled.
		_mUI.OnTouchEvent( event );
		
		return super.onTouchEvent( event );
	}
	
	
	public <T> T GetView( int inId, T inT )
	{
		// Unchecked cast; inT is never read and only fixes T for the caller, so a wrong type fails
		// where the result is used.
		return (T) findViewById( inId );
	}

	public double GetScreenInch( )
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager( ).getDefaultDisplay( ).getMetrics(dm);
		
		//  得到螢幕實際像素
		int x = dm.widthPixels;
		int y = dm.heightPixels;
		
		//  像素 / 每英吋像素 = 英吋
		double left = Math.pow( x / dm.xdpi , 2 );
		double right = Math.pow( y / dm.ydpi, 2 );
		return Math.sqrt( left + right );
	}

	
	public String  GetAppNameAndVersion( )
	{
		return String.format( "%s (%s)" , GetAppName( ) , GetAppVersion( ) );
	}
	
	public static String  GetAppNameAndVersion( Context inContext  )
	{
		return String.format( "%s (%s)" , JMMAndroidActivity.GetAppName( inContext ) , JMMAndroidActivity.GetAppVersion( inContext ) );
	}
 
	public static View LoadXMLView( Activity inActivity , int inXMLId )
	{
		 // With a null parent, layout attributes on the root element are not applied until the
		 // caller attaches the view.
		 return LayoutInflater.from( inActivity ).inflate( inXMLId , null );
	}
	


	/**
	    分享多個圖片檔案（同一mail支援多圖片）
		@param inActivity
		@param inFileName
	*/
	public static void IntentImageFiles( Activity inActivity  , String[] inFileName )
	{
		try
		{
			final Intent emailIntent = new Intent( android.content.Intent.ACTION_SEND_MULTIPLE );
			
			//  設定MIME類型
			emailIntent.setType( "image/*" );

			// Lets the receiving app read the content Uris that URI_FROM_FILE makes on newer
			// systems.
			emailIntent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
			
        	if( inFileName != null )
        	{
        		
			    ArrayList<Uri> uris = new ArrayList<Uri>( );
			    
			    	
		    	for( String s : inFileName )
				{
		    		final File f = new File( s );
					// Paths that are not existing regular files are skipped without notice; if
					// none remain, the chooser opens with no attachments.
					if( f.isFile( ) )
					{
						uris.add( URI_FROM_FILE( inActivity , f ) );
					}
				}
		    	if( uris.size( ) > 0 )
		    		emailIntent.putParcelableArrayListExtra( Intent.EXTRA_STREAM, uris );
        	}
			
			inActivity.startActivity( Intent.createChooser( emailIntent, "Send Image ..." ) );
		}catch( Exception e ){
			e.printStackTrace( );
			JMM.Toast( inActivity, "IntentImageFiles\r\n"  + e.getMessage( )  );
		}
	}
	
	public static Uri URI_FROM_FILE( Context inContext, File inFile )
	{
		Uri uri = null;
		try{
			// Version 24 and above need a content Uri from FileProvider, whose authority here is
			// the package name, so a provider with that authority must be declared.
			if( Build.VERSION.SDK_INT >= 24 )
			{
				//	API >= 24
		        uri = FileProvider.getUriForFile( inContext, GetPackageName( inContext ) , inFile );
			}
			else
			{
				//	API < 24
		        uri = Uri.fromFile( inFile );
			}
		}catch( Exception e ){
			e.printStackTrace( );
			// If the provider lookup throws, for example for a file outside its paths, a plain
			// file Uri is returned instead.
			uri = Uri.fromFile( inFile );
		}
        return uri;
	}
	
	public static void IntentEMailFiles( Activity inActivity , String inEMailTo , String inTitle , String inMessage,  String[] inFileName  )
	{
		try
		{
			final Intent emailIntent = new Intent( android.content.Intent.ACTION_SEND_MULTIPLE );
			 
			//  設定MIME類型
			emailIntent.setType("vnd.android.cursor.dir/email"); 
			// inEMailTo is wrapped as a one-item array even when null, since EXTRA_EMAIL expects
			// an array.
			final String[] to = { inEMailTo };
			 
			emailIntent.putExtra( Intent.EXTRA_EMAIL, to );
			
        	if( inFileName != null )
        	{
        		
			    ArrayList<Uri> uris = new ArrayList<Uri>( );
			    
		    	for( String s : inFileName )
				{
		    		final File f = new File( s );
					if( f.isFile( ) )
					{
						uris.add( URI_FROM_FILE( inActivity , f ) );
					}
				}
		    	if( uris.size( ) > 0 )
		    		emailIntent.putParcelableArrayListExtra( Intent.EXTRA_STREAM, uris );
        	}
			
			emailIntent.putExtra( Intent.EXTRA_SUBJECT, inTitle );
			emailIntent.putExtra( Intent.EXTRA_TEXT, inMessage );
			inActivity.startActivity( Intent.createChooser( emailIntent, "Send email..." ) );
		} catch( Exception e ){
			e.printStackTrace( );
		}
	}
	
	
	/**
	 *  
	 * @param inActivity
	 * @param inEMail		收件者        或 null
	 * @param inTitle		"標題"        或 null
	 * @param inMessage		"訊息"        或 null
	 * @param inFile		"/sdcard/12345.jpg" 或 null
	 */	
	public static void IntentEMail( Activity inActivity  , String inEMail, String inTitle , String inMessage ,String inFile )
	{
		try
		{
			final Intent emailIntent = new Intent( android.content.Intent.ACTION_SEND );
			 
			//  設定MIME類型
			emailIntent.setType("vnd.android.cursor.dir/email");
			final String[] to = { inEMail };			 
			emailIntent.putExtra( Intent.EXTRA_EMAIL, to );
			 
			Parcelable path = null;
			// The attachment is added only when JMM.strIsTrue accepts the path and it names an
			// existing file; otherwise the mail is sent without one.
			if( JMM.strIsTrue( inFile ) == true )	 
			{
				final File f = new File( inFile );
				if( f.isFile( ) ){
					path = URI_FROM_FILE( inActivity , f );
					emailIntent.putExtra( Intent.EXTRA_STREAM , path );					
				}
			}
			 
			emailIntent.putExtra( Intent.EXTRA_SUBJECT, inTitle );
			emailIntent.putExtra( Intent.EXTRA_TEXT, inMessage );
			 
			inActivity.startActivity( Intent.createChooser( emailIntent, "Send email..." ) );
		} catch( Exception e ){
			e.printStackTrace( );
		}
	}
	
	/**
	 * 	開啟字串啟動其他應用程式
	 * @param inActivity
	 * @param inStr
	 * @param inTitle
	 */
	public static void IntentString( Activity inActivity   , String inStr , String inTitle )
	{
		final Intent intent = new Intent( android.content.Intent.ACTION_SEND );
		intent.setType( "text/plain" );
		//  主題
		intent.putExtra( Intent.EXTRA_SUBJECT , inTitle );
		//  內容
		intent.putExtra( Intent.EXTRA_TEXT , inStr );
		StartActivity( inActivity , intent );
	}
	
	/**
	 * 	內部IntentString ( 可以快速搜尋此處 )
	 * @param inActivity
	 * @param inClass
	 * @param inStr
	 * @param inTitle
	 * @return
	 */
	public static boolean IntentString( Activity inActivity , Class<?> inClass  , String inStr , String inTitle )
	{
		// Targets an explicit class, so only that component receives the text, with no chooser.
		final Intent intent = new Intent( inActivity , inClass );
		intent.setType( "text/plain" );
		//  主題
		intent.putExtra( Intent.EXTRA_SUBJECT , inTitle );
		//  內容
		intent.putExtra( Intent.EXTRA_TEXT , inStr );
		StartActivity( inActivity , intent );
		return true;
	}
	
	/**
	 *  開啟支援字串陣列，使用 inKey 連接資料出來
	 * @param inActivity
	 * @param inStr		支援字串陣列
	 * @param inKey		每筆資料後附加的分隔字串
	 */
	public static void IntentStringArray( Activity inActivity , String[] inStr , String inTitle , String inKey )
	{
		String outStr = "";
		// inStr must not be null; inKey follows every item, the last included, so {"a","b"} with
		// "," gives "a,b,". An empty array sends "".
		for( int i = 0, n = inStr.length ; i < n ; i++ )
		{
			outStr = String.format( "%s%s%s" , outStr , inStr[ i ] , inKey );
		}
		
		IntentString( inActivity , outStr , inTitle );
	}
	
	
	/**
	 *  啟動失敗時 ( 例如 ActivityNotFoundException ) 會顯示提示訊息
	 * @param inContext
	 * @param inIntent
	 */
	public static void StartActivity( Context inContext, Intent inIntent )
	{
		// A null context makes this a silent no-op.
		if( inContext != null )
		{
			try
			{
				inContext.startActivity( inIntent );
			}
			catch( Exception e )
			{
				e.printStackTrace( );
				JMM.Toast( inContext , "StartActivity 無法啟動相關組件\r\n可能沒有此元件或己被系統封鎖\r\n" + e.getMessage( ));
			}
		}
	}
	
	/**
	 * 	這是屬於只有關閉的訊息型的對話框
	 * @param inTitle		標題
	 * @param inMessage		訊息
	 */
	public void ShowFinishDialog( final String inTitle, final String inMessage )
	{
		ShowFinishDialog( this , inTitle , inMessage );
	}
	
	/**
	 * 	這是屬於只有關閉的訊息型的對話框
	 * @param inActivity		物件類別
	 * @param inTitle		標題
	 * @param inMessage		訊息
	 */
	public static void ShowFinishDialog( final Activity inActivity, String inTitle, String inMessage )
	{
		//  是消失時發生
		DialogInterface.OnDismissListener onDismissListen = new DialogInterface.OnDismissListener() 
		{
			//  對話框消失時都會呼叫這裡
			@Override
			public void onDismiss(DialogInterface dialog )
			{
			    // Runs on any dismissal, OK button or back key alike, so closing the dialog always
			    // finishes the activity.
			    inActivity.finish( );
			}	
		};
		
		//  建立對話框型版進行顯示
		final AlertDialog.Builder builder = new AlertDialog.Builder( inActivity );
		if( JMM.strIsTrue( inTitle ) == true )
			builder.setTitle( inTitle );
		if( JMM.strIsTrue( inMessage ) == true )
			 builder.setMessage( inMessage );
	 
		// The only button; its null listener just dismisses, which then triggers the finish above.
		builder.setNegativeButton( "確定(OK)", null );
		AlertDialog dlg = builder.create( );
		//  當關閉時，要呼叫等下要作的動作
		dlg.setOnDismissListener( onDismissListen );
		dlg.show( );
	}
	
	
	public String GetBundleText( boolean isFile )
	{
		return GetBundleText( this , isFile );
	}
	
	/**
	 *  	從啟動資訊內取得文字資料
	 */
	
	public static String GetBundleText( Activity inActivity , boolean isFile )
	{
		Intent intent = inActivity.getIntent( );//取得透過傳入之Intent物件
		// Missing intent or extras yield "" rather than null, so callers can use the result
		// directly.
		if( intent == null )
			return "";
	    Bundle extras = intent.getExtras( );
	    if( extras == null ) 
	    	return "";

	    // Lookup order is EXTRA_TEXT, then an extra keyed "text/html", then, if isFile, the text
	    // of the shared stream.
	    String out = intent.getStringExtra( Intent.EXTRA_TEXT );
	    if( out == null )
	    {
	    	out = intent.getStringExtra( "text/html" );
	    	if( out == null )
	    	{
		    	out = "";

		    	if( isFile == true )
		    	{
				    Parcelable pac = extras.getParcelable( Intent.EXTRA_STREAM );
				
				    if( pac != null )
				    {
		    	    	// When JMMFile.NoSDCardPermission returns true, this returns "" at once
		    	    	// and the stream is not read.
		    	    	if( JMMFile.NoSDCardPermission( inActivity , "我們需要使用 SD 卡的權限以建立暫存檔，\r\n請按【同意】後，重新執行。" ) == true )
		    	    		return "";
				    	
		    	    	// The stream Parcelable is passed to JMMFile.LoadURLText as its string
		    	    	// form; a null result leaves the answer as "".
		    	    	String txt = JMMFile.LoadURLText( pac.toString( ) );
				    	if( txt != null )
				    	{
				    		out = txt;
				    	}
				    }
		    	}
	    	}
	    }

	    return out;
	}

}
