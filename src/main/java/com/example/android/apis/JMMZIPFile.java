/*
 * Reads data blocks out of a custom archive that sits among the app assets or on disk, and keeps
 * an optional text index of that archive. The index is a list of CRLF-separated lines, each
 * holding a stored name, a tab and a byte offset, and it comes from a companion "<name>.txt" asset
 * or from an entry inside the archive. FindStart, Load and SelectFile search that index. Each
 * stored block starts with two ints, and every UnCompress overload ends in the four-argument
 * byte-array version, which either copies the block or inflates it. The archive header keeps its
 * entry count at byte 8, and length-prefixed entry records follow it.
 */
package com.example.android.apis;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * ZIP処理クラス
 */
public class JMMZIPFile {

	/** ZIP圧縮ファイル名 */
	private final String 	_mFileName;
	/** ZIPに含まれるファイルの一覧 */
	private final String[]	_mFileList;
	/**
	 * Kept after construction because Load reopens the archive through this context's
	 * AssetManager.
	 */
	private final Context	_mContext;

	/**
	 * 一覧だけ読み込み
	 * @param inContext Context
	 * @param inFFFFileName Fileのファイル名
	 */
	public JMMZIPFile(Context inContext, String inFFFFileName) {
		// Stays null when the asset can't be opened or JMM.strIsTrue rejects its text, so Is()
		// turns false and the lookups return empty or null results.
		String[] work 	= null;
		_mContext		= inContext;

		_mFileName = inFFFFileName;

		try {

			AssetManager assetMgr = _mContext.getAssets();

			// The index is a separate asset named after the archive plus ".txt", and the archive
			// itself is not opened here.
			InputStream  	is 	= assetMgr.open(inFFFFileName + ".txt");
			final int 		len = is.available();
			final byte[] 	temp = new byte[len];
			is.read(temp);
			is.close();

			String src = JMM.ByteToString(temp);
			if ( JMM.strIsTrue(src) ) {
				// Lines must end in CRLF, since a text with bare LF endings stays a single entry.
				work = src.split("\r\n");
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
		_mFileList = work;
	}

	/**
	 * 一覧読み込み（ZIP内の一覧ファイル名を渡す版）
	 * @param inContext Context
	 * @param inFFFName Fileのファイル名
	 * @param inListFileName ZIP内の一覧ファイル名
	 */
	public JMMZIPFile(Context inContext, String inFFFName, String inListFileName) {

		String[] work 	= null;
		_mContext		= inContext;
		_mFileName		= inFFFName;
		try{
			AssetManager assetMgr = _mContext.getAssets();

			// Here the index is stored inside the archive and is found by entry name through the
			// header scan in UnCompress(InputStream, String).
			final InputStream is = assetMgr.open(inFFFName);
			final byte[] temp = UnCompress(is, inListFileName);
			is.close();

			String src = JMM.ByteToString(temp);
			if ( JMM.strIsTrue(src) ) {
				work = src.split("\r\n");
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
		_mFileList = work;
	}

	/**
	 * ファイル一覧を渡す
	 * @return ファイルのリスト
	 */
	public String[] FileList() {
		// Returns a copy so callers cannot change the shared index, and a missing index gives an
		// empty array rather than null.
		String ret[];
		if ( _mFileList == null ) {
			ret = new String[0];
		}else {
			final int len = _mFileList.length;
			ret = new String[len];
			if ( len > 0 ) {
				System.arraycopy(_mFileList, 0, ret, 0, len);
			}
		}
		return ret;
	}

	/**
	 * 区切り文字
	 */
	private static final String TAB = "\t";

	/**
	 * 検索キーワードに合うファイルを探す
	 * @param inKey 検索キーワード
	 * @return 見つかったファイル
	 */
	public JMMStringArray SelectFile(String inKey) {
		JMMStringArray csv = new JMMStringArray();
		if ( Is() == false ) {
			return csv;
		}

		// The key is uppercased to match the stored uppercase names, and it may match anywhere in
		// a line, including the offset column.
		final String key 	= inKey.toUpperCase();
		final int 	 count 	= _mFileList.length;

		for ( int i = 0; i < count; i++ ) {
			if ( _mFileList[i].indexOf(key) >= 0 ) {
				final String[] words = _mFileList[i].split(TAB);
				// Lines with no tab, or whose offset parses to 0 or less, are skipped. Backslashes
				// become the platform separator, so "DATA\A.CSV" comes back as "DATA/A.CSV" on
				// Android.
				if ( words.length >= 2 ) {
					if ( JMM.atoi(words[1]) > 0 ) {
						csv.Add(words[0].replace('\\', File.separatorChar));
					}
				}
			}
		}
		return csv;
	}

	/**
	 * 中身が正常かチェック
	 * @return 正常（中身があるか）
	 */
	public boolean Is() {
		if ( _mFileList == null || _mFileList.length <= 0 ) {
			return false;
		}
		return true;
	}

	/**
	 * 注目しているファイルかチェック
	 * @param inFileName ファイル名（相対パス）
	 * @return 指定したファイル名のデータがある
	 */
	public boolean IsFile(String inFileName){
		if ( Is() == false )
			return false;
		// The name is compared exactly as given, unlike in Load, which converts it with
		// ToZIPFilePathName first; an offset of 0 counts as absent.
		return ( FindStart(inFileName) > 0 );
	}

	/**
	 * 指定したファイルの先頭から探す
	 * @param inFileName ファイル名（相対パス）
	 * @return 見つかった場合、先頭からのオフセット
	 */
	public int FindStart(String inFileName){
		// Callers must check Is() first, because a null index throws here.
		final int count = _mFileList.length;
		// With the tab appended and a required position of 0, only a whole name at the start of a
		// line matches, so "A.CSV" does not match "A.CSV2\t10" or "XA.CSV\t10".
		final String findwork = inFileName + TAB;

		for ( int i = 0; i < count; i++ ) {
			if ( _mFileList[i].indexOf(findwork) == 0 ) {
				String[] word = _mFileList[i].split(TAB);
				if ( word.length >= 2 ) {
					return JMM.atoi(word[1]);
				}
			}
		}
		// 0 also means "not found", so no entry can be stored at offset 0.
		return 0;
	}
	/**
	 * 指定したファイルを読み込む
	 * @param inFile ファイルの相対パス
	 * @return 読み込んだデータ。見つからない場合はnull
	 */
	public byte[] Load(String inFile){

		if ( Is() == false )
			return null;
		// For example, "data/a.csv" becomes "DATA\A.CSV" before the lookup.
		inFile = ToZIPFilePathName(inFile);
		int start = FindStart(inFile);
		if ( start == 0 ) {
			return null;
		}
		// The offset is a byte position in the archive asset where a two-int block header starts.
		return UnCompress(_mContext.getAssets(), _mFileName, start);
	}
	/**
	 * ZIPに格納する形式のファイル名に変更する。（通常大文字のみ。パス区切りは半角の\）
	 * @param inFile ファイル名
	 * @return 相対パス
	 */
	public String ToZIPFilePathName( String inFile ){
 		return inFile.toUpperCase().replace(File.separatorChar, '\\');
	}
	/**
	 * 指定したファイルをCSVとして読み込む
	 * @param inFile ファイルの相対パス
	 * @return 読み込んだCSV。読み込み失敗時は空
	 */
	public JMMStringArray LoadCSV(String inFile){
		JMMStringArray csv = new JMMStringArray();

		byte[] temp = Load(inFile);
		if ( temp != null ) {
			// Receives the raw bytes; an unknown name leaves the array empty.
			csv.Add(temp);
		}
		return csv;
	}

	/**
	 * inSrcLen is the output size and inDestLen is the number of stored bytes at inDataPos. When
	 * the two are equal the block was stored as is, so 40/40 returns a copy of the 40 bytes, while
	 * 100/40 inflates the 40 bytes into a 100-byte buffer.
	 */
	public static byte[] UnCompress(byte[] inData, final int inDataPos, final int inSrcLen, final int inDestLen) {
		if ( inSrcLen == inDestLen ) {
			//圧縮されていないのでデータ部分をそのまま返す
			return Arrays.copyOfRange(inData, inDataPos, inDataPos + inSrcLen);
		}

		byte[] original 		= new byte[inSrcLen];
		final Inflater decompresser = new Inflater();
		decompresser.setInput(inData, inDataPos, inDestLen);

		try {
			if ( !decompresser.finished() ) {
				// One inflate call fills at most inSrcLen bytes, and bad deflate data gives null.
				decompresser.inflate(original);
			}
		} catch (DataFormatException e) {
			original = null;
		} finally {
			// end() frees the Inflater's native memory on every path.
			decompresser.end();
		}

		return original;
	}

	public static boolean UnCompress(JMMFile outStream, JMMFile inStream, JMMZIPTITLE inTitle) {

		byte[] temp = UnCompress(inStream, inTitle);
		if ( temp == null ) {
			return false;
		}

		final int iLen = outStream.Write(temp, temp.length);
		// True only when the whole block was written.
		final boolean isCompress = ( iLen == temp.length );
		temp 	= null;
		return isCompress;
	}

	public static boolean UnCompress(OutputStream outStream, JMMFile inStream, JMMZIPTITLE inTitle) {

		byte[] temp = UnCompress(inStream, inTitle);
		if ( temp == null ) {
			return false;
		}
		boolean isCompress = true;
		try {
			outStream.write(temp);
		} catch (IOException e) {
			isCompress = false;
		}
		temp 	= null;
		return isCompress;
	}

	public static boolean UnCompress(String outPathName, JMMFile inStream, JMMZIPTITLE inTitle) {

		// The output file is closed whether or not decompression succeeded.
		JMMFile saveFile = new JMMFile();
		saveFile.Open(outPathName, "" , JMMFile.OF_WRITE);
		final boolean ret = UnCompress(saveFile, inStream, inTitle);
		saveFile.Close();
		return ret;
	}


	public static byte[] UnCompress(RandomAccessFile inStream) {

		try {
			// Both header ints pass through JMM.IntToInt before use, unlike in the stream
			// overloads, which decode them with JMM.ByteToInt.
			final int iSrcLength 	= JMM.IntToInt(inStream.readInt());
			final int iDestLength 	= JMM.IntToInt(inStream.readInt());

			final byte[] temp 		= new byte[iDestLength];
			inStream.read( temp );

			return UnCompress( temp, 0, iSrcLength, iDestLength );

		} catch (IOException e2) {
			return null;
		}
	}

	public static byte[] UnCompress(InputStream inStream, final int inSeek) {
		try {
			// Rewinds to the stream's mark or start so that inSeek works as an absolute offset; a
			// stream that cannot reset throws, and null is returned.
			inStream.reset();
			inStream.skip(inSeek);
			return UnCompress(inStream);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 圧縮データの解凍
	 * @param inData 圧縮データ
	 * @param inPos 圧縮データの先頭オフセット
	 * @return 解凍データ
	 */
	public static byte[] UnCompress(byte[] inData, final int inPos) {
		// Layout at inPos is a 4-byte output length, then a 4-byte stored length, then the stored
		// bytes from inPos + 8.
		final int iSrcLength 	= JMM.ByteToInt(inData, inPos + 0);
		final int iDestLength 	= JMM.ByteToInt(inData, inPos + 4);

		return UnCompress( inData, inPos + 8, iSrcLength, iDestLength );
	}

	/**
	 * ストリームの現在位置から圧縮データが存在することを想定し解凍する
	 * @param inStream ストリーム
	 * @return 解凍データ
	 */
	public static byte[] UnCompress(InputStream inStream) {
		try {
			byte[] temp 	= new byte[8];
			// Reads the 8-byte header at the current position, so the stream must already sit on a
			// block start.
			inStream.read(temp, 0, 8);

			final int iSrcLength 	= JMM.ByteToInt(temp, 0);
			final int iDestLength 	= JMM.ByteToInt(temp, 4);

			temp = new byte[iDestLength];
			inStream.read(temp);

			return UnCompress( temp, 0, iSrcLength, iDestLength );
		} catch (IOException e) {
			return null;
		}
	}

	public static byte[] UnCompress(JMMFile inStream) {
		final int iSrcLength 	= inStream.ReadInt();
		final int iDestLength 	= inStream.ReadInt();

		byte[] temp = new byte[iDestLength];
		inStream.Read(temp, temp.length);

		return UnCompress( temp, 0, iSrcLength, iDestLength );
	}

	/**
	 * タイトルの格納位置から解凍する
	 * @param inStream FFFファイルストリーム
	 * @param inTitle 解凍するファイルのタイトル
	 * @return 解凍データ
	 */
	public static byte[] UnCompress(JMMFile inStream, JMMZIPTITLE inTitle) {
		// StartPos is the absolute offset of the block header within the file.
		inStream.Seek(inTitle.StartPos);
		final int iSrcLength 	= inStream.ReadInt();
		final int iDestLength 	= inStream.ReadInt();

		byte[] temp = new byte[iDestLength];
		inStream.Read(temp, temp.length);

		return UnCompress( temp, 0, iSrcLength, iDestLength );
	}

	/**
	 * 先頭のヘッダから長さを読んで解凍する
	 * @param inData
	 * @return 解凍データ
	 */
	public static byte[] UnCompress(byte[] inData) {
		final int inSrcLen 		= JMM.ByteToInt(inData, 0);
		final int inDestLen 	= JMM.ByteToInt(inData, 4);

		return UnCompress(inData, 8, inSrcLen, inDestLen);
	}

	/**
	 * 指定した名前のファイルを探して解凍する
	 * @param inStream ストリーム（先頭位置）
	 * @param inName 見つけるファイル名（大文字小文字無視）
	 * @return 解凍データ。見つからない場合はnull
	 */
	public static byte[] UnCompress(InputStream inStream, String inName) {
		if ( LoadTitle(inStream, inName) == null ) {
			return null;
		}
		return UnCompress(inStream);
	}

	/**
	 * JMMZIPTITLE
	 */
	public static class JMMZIPTITLE {
		/**
		 * The buffer size for one entry record is 256 name bytes plus three 4-byte ints. Records
		 * must be shorter than this, because the byte after each record is set to 0.
		 */
		static final int SIZE = 256 + 4 * 3;
		/**
		 * Size is the record's first int, and StartPos and EndPos are file offsets used by the
		 * JMMFile readers.
		 */
		int		Size;
		int		StartPos;
		int		EndPos;
		String	Name;
	};

	public static JMMZIPTITLE LoadTitle(InputStream inStream, String inName) {
		JMMZIPTITLE ret 	= null;
		byte[] temp 		= new byte[JMMZIPTITLE.SIZE];
		final JMMZIPTITLE entry 	= new JMMZIPTITLE();

		try {
			//読み出しの条件は、ストリームは既に先頭と同じ位置にある事
			inStream.read(temp, 0, 12);

			//格納ファイル数（８バイト目）
			final int fileCount = JMM.ByteToInt( temp ,8);
			if ( fileCount > 0 ) {
				for( int i = 0; i < fileCount; i++ ){
					inStream.read(temp, 0, 4);
					//エントリのサイズ
					final int iNameSize = JMM.ByteToInt(temp, 0);
					//エントリ
					inStream.read(temp, 0, iNameSize);
					temp[iNameSize] = 0;

					//ファイルのサイズ
					entry.Size = JMM.ByteToInt(temp, 0);
					//ZIPファイルの先頭から格納されている位置
					entry.StartPos = JMM.ByteToInt(temp, 4);
					entry.EndPos = JMM.ByteToInt(temp, 8);
					// A record holds three ints and then the name, so a 20-byte record carries an
					// 8-byte name.
					entry.Name = JMM.ByteToString(temp, 12, iNameSize-12);

					if ( entry.Name.equalsIgnoreCase(inName) ) {

						// On a match the stream is left just after this record, which is where
						// UnCompress(InputStream, String) reads the block header next.
						ret = entry;
						break;
					}
					// A non-matching entry is passed over by skipping Size bytes of the stream.
					inStream.skip(entry.Size);
				}
			}
		} catch (IOException e) {
		}

		return ret;
	}

	/**
	 * 解凍してCSVとして返す
	 * @param inAssets AssetManager
	 * @param inFFFName Fileのファイル名
	 * @param inSeek シーク位置(文字列)
	 * @return
	 */
	public static JMMStringArray UnCompressToCSV(AssetManager inAssets, String inFFFName, String inSeek) {

		return UnCompressToCSV(inAssets, inFFFName, JMM.atoi(inSeek));
	}

	/**
	 * 解凍してCSVとして返す
	 * @param inAssets AssetManager
	 * @param inFFFName Fileのファイル名
	 * @param inSeek シーク位置(数値)
	 * @return
	 */
	public static JMMStringArray UnCompressToCSV(AssetManager inAssets, String inFFFName, final int inSeek) {

		JMMStringArray csv = new JMMStringArray();
		// A seek of 0 or less means no entry, so an empty array is returned without opening the
		// asset.
		if ( inSeek > 0 ) {
			final byte[] temp = UnCompress(inAssets, inFFFName, inSeek);
			if ( temp != null ) {
				csv.LoadCSV16(temp);
			}
		}
		return csv;
	}

	/**
	 * 解凍してCSVとして返す
	 * @param inAssets AssetManager
	 * @param inFFFName Fileのファイル名
	 * @param inFFFTxt Fileのファイル名txt
	 * @param inFileName 解凍して使用するファイル名
	 * @return
	 */
	public static JMMStringArray UnCompressToCSV(AssetManager inAssets, String inFFFName, JMMStringArray inFFFTxt, String inFileName) {

		if ( JMM.strIsEmpty(inFileName) ) {
			return new JMMStringArray();
		}
		final String upr = inFileName.toUpperCase();
		// JMM.strchr8 extracts text from the line FindEx finds, with index 1 and a tab separator,
		// and that text is parsed as the offset. A result of 0 or less gives an empty array.
		String seekstr = JMM.strchr8(inFFFTxt.FindEx(upr), 1, '\t');
		int seek = JMM.atoi(seekstr);

		return UnCompressToCSV(inAssets, inFFFName, seek);
	}

	public static JMMZIPTITLE LoadTitle(JMMFile inStream, final String inName) {
		byte[] temp 		= new byte[JMMZIPTITLE.SIZE];
		// Unlike the InputStream version, this method rewinds the stream itself and moves between
		// entries by seeking to each EndPos instead of skipping.
		inStream.Seek(0);
		inStream.Read(temp, 12);

		//格納ファイル数（８バイト目）
		final int fileCount = JMM.ByteToInt( temp ,8);
		if ( fileCount > 0 ) {
			// One entry object is reused for every record and is returned only on a match.
			final JMMZIPTITLE entry 	= new JMMZIPTITLE();
			for( int i = 0; i < fileCount; i++ ){
				inStream.Read(temp, 4);
				//エントリのサイズ
				final int iNameSize = JMM.ByteToInt(temp, 0);
				//エントリ
				inStream.Read(temp, iNameSize);
				temp[iNameSize] = 0;

				//ファイルのサイズ
				entry.Size = JMM.ByteToInt(temp, 0);
				//ZIPファイルの先頭から格納されている位置
				entry.StartPos = JMM.ByteToInt(temp, 4);
				entry.EndPos = JMM.ByteToInt(temp, 8);
				entry.Name = JMM.ByteToString(temp, 12, iNameSize-12);

				if ( entry.Name.equalsIgnoreCase(inName) ) {

					return entry;
				}
				inStream.Seek(entry.EndPos);
			}
		}
		return null;
	}

	/**
	 * リソースファイル内のZIP圧縮ファイルの内訳を取得する
	 *
	 * @param    inStream		    FFFファイルストリーム
	 * @return   null以外の場合はファイルの一覧
	 */
	public static JMMZIPTITLE[] LoadTitle(JMMFile inStream) {

		byte[] temp 		= new byte[JMMZIPTITLE.SIZE];
		inStream.Seek(0);
		inStream.Read(temp, 12);
		JMMZIPTITLE[] title		= null;

		//格納ファイル数（８バイト目）
		final int fileCount = JMM.ByteToInt( temp ,8);
		// An archive with no entries gives null rather than an empty array.
		if ( fileCount <= 0 ) {
			title = null;
		}else {

			title = new JMMZIPTITLE[fileCount];
			for( int i = 0; i < fileCount; i++ ){

				inStream.Read(temp, 4);
				// Each record gets a new object, because every one is kept in the result array.
				final JMMZIPTITLE entry 	= new JMMZIPTITLE();

				final int iNameSize = JMM.ByteToInt(temp, 0);
				//エントリ
				inStream.Read(temp, iNameSize);
				temp[iNameSize] = 0;

				//ファイルのサイズ
				entry.Size = JMM.ByteToInt(temp, 0);
				//ZIPファイルの先頭から格納されている位置
				entry.StartPos = JMM.ByteToInt(temp, 4);
				entry.EndPos = JMM.ByteToInt(temp, 8);
				entry.Name = JMM.ByteToString(temp, 12, iNameSize-12);

				title[i] = entry;

				inStream.Seek(entry.EndPos);
			}
		}
		return title;
	}

	public static boolean UnCompress(File saveFile, AssetManager inAsset, String inFFFName, final int inSeek)
	{
		final byte[] temp = UnCompress(inAsset, inFFFName, inSeek);
		if ( temp == null )
			return false;
		return JMMFile.SaveFile(saveFile, temp);
	}

	public static byte[] UnCompress(AssetManager inAsset, String inFFFName, final int inSeek) {
		// The asset is closed on return, and inSeek is the absolute offset of a block header
		// within it.
		try (InputStream is = inAsset.open(inFFFName)) {
			is.skip(inSeek);
			return UnCompress(is);
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean UnCompress(File saveFile, AssetManager inAsset, String inFFFName, String inName)
	{
		final byte[] temp = UnCompress(inAsset, inFFFName, inName);
		if ( temp == null )
			return false;
		return JMMFile.SaveFile(saveFile, temp);
	}

	public static byte[] UnCompress(AssetManager inAsset, String inFFFName, String inName) {
		byte[] ret = null;

		// A missing asset, a missing entry or a read error all produce null.
		try (InputStream is = inAsset.open(inFFFName)) {
			ret = UnCompress(is, inName);
		} catch (IOException e) {
		}
		return ret;
	}

	public static boolean UnCompress(File saveFile, String inFFFName, String inName)
	{
		final byte[] temp = UnCompress(inFFFName, inName);
		if ( temp == null )
			return false;
		return JMMFile.SaveFile(saveFile, temp);
	}

	public static byte[] UnCompress(String inFFFName, String inName) {
		byte[] ret = null;

		final JMMFile stream = new JMMFile();
		// The on-disk archive is closed on every return path once it is open.
		if ( stream.Open(inFFFName, "", JMMFile.OF_READ) == false ){
			return ret;
		}
		JMMZIPTITLE temp = LoadTitle(stream, inName);
		if ( temp == null )
		{
			stream.Close();
			return ret;
		}
		ret = UnCompress(stream, temp);
		stream.Close();
		return ret;
	}

}
