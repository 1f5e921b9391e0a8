/*
 * Wraps one MediaPlayer loaded from a raw resource, a file path or an asset, and tags it with a
 * name that Check compares. Every control method does nothing when the player is null and swallows
 * IllegalStateException, so after a failed load or a Close, later calls do nothing. Close stops
 * the player, releases it and clears both fields, and finalize calls Close as a fallback.
 */
package com.example.android.apis;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class JMediaPlayer {

	private MediaPlayer _mMP = null;
	private String _mName = "";
	
	/**
	 * リソースファイルの再生
	 * @param inContext Context
	 * @param inResid 識別子
	 */
	public JMediaPlayer( Context inContext, int inResid ){
		_mName = inResid + "";
		// MediaPlayer.create returns null when the resource can't be prepared, and IsOpen then
		// reports false.
		_mMP = MediaPlayer.create(inContext, inResid);
	}
	/**
	 * ファイルの再生
	 * @param inContext Context
	 * @param inFile ファイル名
	 * @param inName 自身の識別名
	 */
	public JMediaPlayer( Context inContext, String inFile, String inName ){
		FileInputStream fis = null;
		try {
			File file = new File( inFile );
			fis = new FileInputStream(file);
			_mName = inName;
	        _mMP = new MediaPlayer();
	        _mMP.setDataSource(fis.getFD());
	        // The player reads through the stream's descriptor, and the stream is closed right
	        // after prepare. Any failure releases and clears the player through Close.
	        _mMP.prepare();
		} catch( IOException e ) {
			Close();
		}
		try{
			if ( fis != null )
		        fis.close();
		} catch( IOException e ) {
			Close();
		}
	}

	public JMediaPlayer( AssetManager inAsset, String inFileName ){
		try(final AssetFileDescriptor afd = inAsset.openFd(inFileName)){
			_mMP = new MediaPlayer();
			// The offset and length pick out the asset's bytes within the package file that holds
			// it.
			_mMP.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			_mMP.prepare();
			_mName = inFileName;
		}catch(Exception e) {
			if ( _mMP != null )
				_mMP.release();
			_mMP = null;
			e.printStackTrace();
		}
	}
	@Override
	public void finalize(){
		Close();
	}
	public boolean Check( String inName ){
		// The comparison ignores case, and after Close the name is null, so this returns false.
		return _mName != null && _mName.equalsIgnoreCase(inName);
	}
	public void Play(){
		
		try{
			if ( _mMP != null )
				_mMP.start();
		}catch ( IllegalStateException ex ){
		}
	}
	public void SeekPlay(int inTo) {
		
		try{
			if ( _mMP != null ) {
				_mMP.seekTo(inTo);
				_mMP.start();
			}
		}catch ( IllegalStateException ex ){
		}
		
	}
	public void Play(boolean isReplay, boolean isLooping) {
		try{
			if ( _mMP != null ) {
				_mMP.setLooping(isLooping);
				// With isReplay set, playback restarts from the beginning instead of resuming.
				if ( isReplay )
					_mMP.seekTo(0);
				_mMP.start();
			}
		}catch ( IllegalStateException ex ){
		}
		
	}
	
	public boolean IsOpen(){
		return (_mMP != null );
	}
	
	public void Pause(){
		
		try{
			if ( _mMP != null )
				_mMP.pause();
		}catch ( IllegalStateException ex ){
		}
	}

	public void Stop(){
		
		try{
			if ( _mMP != null )
				_mMP.stop();
		}catch ( IllegalStateException ex ){
		}
	}
	public void Close(){
		
		try {
			Stop();
			if (_mMP != null)
				_mMP.release();
			_mName = null;
			_mMP = null;
		} catch( IllegalStateException ex ) {
			
		}
	}
	/**
	 * ボリューム設定
	 * @param inVolume ボリューム(0.0f～1.0f)
	 */
	public void SetVolume( float inVolume ){
		
		try{
			if ( _mMP != null )
				_mMP.setVolume(inVolume, inVolume);
		}catch ( IllegalStateException ex ){
		}
	}
	/**
	 * ループ設定
	 * @param inIsLooping ループするか
	 */
	public void SetLooping( boolean inIsLooping ){
		
		try{
			if ( _mMP != null )
				_mMP.setLooping(inIsLooping);
		}catch ( IllegalStateException ex ){
		}
	}
	public boolean IsStop(){
		
		// A missing or released player also counts as stopped.
		if ( _mMP == null || _mMP.isPlaying() == false )
			return true;
		return false;
		
	}
	public boolean IsPlaying(){
		return _mMP != null ? _mMP.isPlaying() : false;
	}
}
