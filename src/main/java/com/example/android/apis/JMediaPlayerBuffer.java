/*
 * Caches JMediaPlayer objects in a list and looks each one up by name through its Check method, so
 * asking again for the same asset, resource id, file or packed wave returns the existing player
 * instead of opening a second one. The Create methods call Get first and build a player only on a
 * miss. They keep it only if IsOpen succeeds, give it the shared volume and append it to the list;
 * the Play overloads build on these. Packed waves are extracted by JMMZIPFile into the temp
 * directory once and later opened from that file. Pause, Play, Stop and SetVolume go to every
 * cached player, and Release closes them all and has to be the last call.
 */
package com.example.android.apis;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JMediaPlayerBuffer
{
    /**
     * Owned players in insertion order; entries are added only after IsOpen succeeds, and Get
     * returns the first match. Release sets it to null.
     */
    private List<JMediaPlayer> _mBuffer	 = null;
    /**
     * Stays null with the no-argument constructor, and that null is what CreateByResource and
     * mCreateByFile then hand to JMediaPlayer.
     */
    private Context			   _mContext = null;
    /**
     * Applied to each player as it is created and kept within 0..1 by SetVolume.
     */
    private float			   _mVolume  = 1.0f;
    /**
     * Joined straight to the wave name with no separator added, so it needs a trailing one: "tmp/"
     * + "a.wav" gives "tmp/a.wav", while "tmp" would give "tmpa.wav".
     */
    private String             _mTempDirectory = "./";
    //______________________________________________________________________
    //
    public JMediaPlayerBuffer()
    {
	_mBuffer = new ArrayList<JMediaPlayer>();
    }
    //______________________________________________________________________
    //
    public JMediaPlayerBuffer(Context inContext)
    {
	_mContext = inContext;
	_mBuffer  = new ArrayList<JMediaPlayer>();
    }
    //______________________________________________________________________
    //
    public void SetTempDirectory(String inTempDirectory)
    {
	_mTempDirectory = inTempDirectory;
    }
    //______________________________________________________________________
    //
    @Override
    public void finalize()
    {
	this.Release();
    }
    //______________________________________________________________________
    //
    public void Release()
    {
	// The guard makes a second Release do nothing, including the one from finalize after an
	// explicit call.
	if (_mBuffer != null)
	    this.RemoveAll();

	// Get, the Create methods and the calls that go to every player all read the list, so nulling
	// it ends the object's use.
	_mBuffer = null;
    }
    //______________________________________________________________________
    //
    public void RemoveAll()
    {
	JMediaPlayer mp;

	//物件陣列刪除
	//
	for (int i = _mBuffer.size() - 1; i >= 0; i -= 1)
	{
	    //取得物件
	    //
	    mp = _mBuffer.get(i);
	    // Null entries are skipped; each player is closed before the list is cleared, so no closed
	    // player stays reachable through Get.
	    if (mp != null)
		mp.Close();
	}

	_mBuffer.clear();
    }
    //______________________________________________________________________
    //
    public JMediaPlayer Get(
	    String inName
	)
    {
	JMediaPlayer mp;
	int	   	 n  = _mBuffer.size();

	for (int i = 0; i < n; i += 1)
	{
	    mp = _mBuffer.get(i);
	    // Linear scan; matching is left to each player's Check, so this buffer keeps no keys of
	    // its own.
	    if ( (mp != null) && (mp.Check(inName)) )
		return mp;
	}

	return null;
    }
    //______________________________________________________________________
    //
    public JMediaPlayer Get(int inResid)
    {
	// Resource players are looked up under the id's decimal text, e.g. id 2131 becomes the name
	// "2131".
	return this.Get("" + inResid);
    }
    //______________________________________________________________________
    //
    public JMediaPlayer CreateByAssets(
	    AssetManager inAsset	,	//AssetManager
	    String 	 inFileName		//String
	)
    {
	JMediaPlayer mp = null;

	//判斷物件是否存在
	//
	mp = this.Get(inFileName);
	// Only a miss creates a player; a hit returns the cached one as is, so a later call with
	// another AssetManager still gets the first player.
	if (mp == null)
	{
	    mp = new JMediaPlayer(inAsset, inFileName);
	    // A player that failed to open is dropped and null is returned without caching, so the
	    // next call tries again.
	    if (!mp.IsOpen())
		mp = null;
	    else
	    {
		mp.SetVolume(_mVolume);

		//加入緩衝區
		//
		_mBuffer.add(mp);
	    }
	}

	return mp;
    }
    //______________________________________________________________________
    //
    public JMediaPlayer CreateByResource(
	int inResid
	)
    {
	JMediaPlayer mp = null;

	//判斷物件是否存在
	//
	mp = this.Get(inResid);
	if (mp == null)
	{
	    mp = new JMediaPlayer(_mContext, inResid);
	    if (!mp.IsOpen())
		mp = null;
	    else
	    {
		mp.SetVolume(_mVolume);

		//加入緩衝區
		//
		_mBuffer.add(mp);
	    }
	}

	return mp;
    }
    //______________________________________________________________________
    //
    public JMediaPlayer CreateByFFF(
	    AssetManager inAsset,
	    String inFFFName ,
	    String inWaveName
    )
    {
	JMediaPlayer mp = null;

	//判斷物件是否存在
	//
	mp = this.Get(inWaveName);
	if (mp == null)
	{
        //判斷檔案是否存在
        //
        File saveFile = new File(_mTempDirectory + inWaveName);
        // An already extracted file is reused; only when it is missing is the wave unpacked from
        // the packed asset into that path, and a failed unpack leaves mp null.
        if ( (saveFile.isFile()) ||
             (JMMZIPFile.UnCompress(saveFile, inAsset, inFFFName, inWaveName)) )
        {
            //建立播放物件
            //
            mp = this.mCreateByFile(saveFile.getPath(), inWaveName);
        }
	}

	return mp;
    }
    //______________________________________________________________________
    //
    public JMediaPlayer CreateByFFF(
            AssetManager inAsset,
            String inFFFName ,
            String inWaveName,
            int    inWaveSeek
    )
    {
        JMediaPlayer mp = null;
        // A seek of zero or below falls back to extracting by wave name; a positive seek extracts
        // by offset, while the cache key and temp file name stay inWaveName.
        if (inWaveSeek <= 0)
            mp = this.CreateByFFF(inAsset, inFFFName, inWaveName);
        else
        {
            //判斷物件是否存在
            //
            mp = this.Get(inWaveName);
            if (mp == null)
            {
                //判斷檔案是否存在
                //
                File saveFile = new File(_mTempDirectory + inWaveName);
                if ( (saveFile.isFile()) ||
                     (JMMZIPFile.UnCompress(saveFile, inAsset, inFFFName, inWaveSeek)) )
                {
                    //建立播放物件
                    //
                    mp = this.mCreateByFile(saveFile.getPath(), inWaveName);
                }
            }
        }

        return mp;
    }
    //______________________________________________________________________
    //
    public JMediaPlayer CreateByFFF(
	    String   inFFFName ,
	    String   inWaveName
	)
    {
	JMediaPlayer mp = null;

	//判斷物件是否存在
	//
	mp = this.Get(inWaveName);
	if (mp == null)
	{
	    //判斷檔案是否存在
	    //
	    File saveFile = new File(_mTempDirectory + inWaveName);
	    // Same as the asset overload except that UnCompress reads the packed file by name without
	    // an AssetManager.
	    if ( (saveFile.isFile()) ||
		 (JMMZIPFile.UnCompress(saveFile, inFFFName, inWaveName)) )
	    {
		//建立播放物件
		//
		mp = this.mCreateByFile(saveFile.getPath(), inWaveName);
	    }
	}

	return mp;
    }
    //______________________________________________________________________
    //
    public JMediaPlayer mCreateByFile(
        String   inFile,
        String   inName
    )
    {
        //建立播放物件
        //
        JMediaPlayer mp = new JMediaPlayer(_mContext, inFile, inName);
        // This does not look for an existing player, so calling it directly with a cached name
        // appends a second player under that name, and Get keeps returning the earlier one.
        if (!mp.IsOpen())
            mp = null;
        else
        {
            //調整音量
            //
            mp.SetVolume(_mVolume);

            //加到緩衝區中
            //
            _mBuffer.add(mp);
        }

        return mp;
    }
    //______________________________________________________________________
    //
    public JMediaPlayer CreateByFile(
	    String   inFile,
	    String   inName
	)
    {
	JMediaPlayer mp = null;

	//判斷物件是否存在
	//
	mp = this.Get(inName);
	if (mp == null)
        mp = this.mCreateByFile(inFile, inName);

	return mp;
    }
//______________________________________________________________________
    //
    public void Play(
	    String   inFFFName ,
	    String   inWaveName,
	    boolean  isReplay  ,
	    boolean  isLooping
    )
    {
	// The first call for a wave pays for extraction and opening; later calls reuse the cached
	// player and only replay it.
	JMediaPlayer mp = this.CreateByFFF(inFFFName, inWaveName);
	if (mp != null)
	    mp.Play(isReplay, isLooping);
    }
    //______________________________________________________________________
    //
    public void Play(
	    int      inResid ,
	    boolean  isReplay,
	    boolean  isLooping
    )
    {
	JMediaPlayer mp = this.CreateByResource(inResid);
	if (mp != null)
	    mp.Play(isReplay, isLooping);
    }
//______________________________________________________________________
    //
    public void Play(
	    String   inName      ,
	    boolean  isReplay    ,
	    boolean  isLooping
    )
    {
	// The path doubles as the cache key, so two calls with the same path share one player.
	JMediaPlayer mp = this.CreateByFile(inName, inName);
	if (mp != null)
	    mp.Play(isReplay, isLooping);
    }
	//______________________________________________________________________
    //
    public void Stop(int inResid)
    {
	// Stops only an already cached player; unlike Play it never creates one.
	JMediaPlayer mp = this.Get(inResid);
	if (mp != null)
	    mp.Stop();
    }
    //______________________________________________________________________
    //
    public void SetVolume(float inVolume)
    {
	final int n = _mBuffer.size();

	_mVolume = inVolume;
	// Clamp to 0..1: 1.5 becomes 1.0 and -0.2 becomes 0.0, and the clamped value is what later
	// players receive.
	_mVolume = Math.max(0.0f, _mVolume);
	_mVolume = Math.min(1.0f, _mVolume);

	for (int i = 0; i < n; i += 1)
	    _mBuffer.get(i).SetVolume(_mVolume);
    }
    //______________________________________________________________________
    //
    public void Pause()
    {
	int n = _mBuffer.size();
	for (int i = 0; i < n; i += 1)
	    _mBuffer.get(i).Pause();
    }
    //______________________________________________________________________
    //
    public void Play()
    {
	int n = _mBuffer.size();
	for (int i = 0; i < n; i += 1)
	    _mBuffer.get(i).Play();
    }
    //______________________________________________________________________
    //
    public void Stop()
    {
	int n = _mBuffer.size();
	for (int i = 0; i < n; i += 1)
	    _mBuffer.get(i).Stop();
    }
    //______________________________________________________________________
    //
    public float GetVolume()
    {
	return _mVolume;
    }
    //______________________________________________________________________
    //
    public JMediaPlayer GetAt(int inIndex)
    {
	// An index at or past the end gives null.
	if (inIndex < _mBuffer.size())
		return _mBuffer.get(inIndex);
	return null;
    }
}
