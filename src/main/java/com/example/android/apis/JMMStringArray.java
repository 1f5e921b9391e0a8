/*
 * Holds an ordered list of strings in one ArrayList and offers ways to fill it, search it, reshape
 * it and write it out. Byte sources (files, streams, assets, raw resources) are read whole,
 * decoded in a given charset, and split on "\r\n" by Add(String,String), one entry per line; these
 * loaders append to what is already held rather than clearing it. Finders scan forward and match
 * either anywhere in an entry or only at its start, and the keyed getters remove that prefix and
 * parse what is left. Replace, Trim, Split and SubString return new instances, while ToLower,
 * Random, Sort and RemoveDuplicates change this one.
 */
package com.example.android.apis;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ArrayAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

//字串列
public class JMMStringArray{
	public static final JMMStringArray _NULL=new JMMStringArray();
	/**
	 * Line separator used both to split loaded text and to join entries in GetString and Output.
	 */
	public static final String ENTER="\r\n";
	public static final String UTF_16="UTF16";
	
	/**
	 * Entry order is meaningful: every index argument and returned index refers to a position in
	 * this list.
	 */
	private ArrayList<String> _mBuffer = new ArrayList<String>();
	@Override
	public void finalize() {
		// Empties the list, then drops the reference; ToAdapter checks _mBuffer for null before
		// using it.
		if(_mBuffer!=null)RemoveAll();
		_mBuffer=null;
	}
	public JMMStringArray(){}
	//複製另一個陣列
	public JMMStringArray(JMMStringArray inArray){
		// The entries go into this instance's own list, so later adds or removes on either array
		// do not affect the other.
		Add(inArray);
	}
	public JMMStringArray(String inStr){
		Add(inStr);
	}
	//加入陣列(略過空字串)
	public JMMStringArray(String[] inArray){
		// Elements pass through the JMM.strIsTrue filter in Add(String[]), so some inputs may not
		// become entries.
		Add(inArray);
	}
	
	//全取出來
	public ArrayList<String> GetArrayOld(){
		// Returns the backing list itself, so changes made through it change this array.
		return _mBuffer;
	}
	//全取出來
	public String[] ToArray(){
		int n=_mBuffer.size();
		return _mBuffer.toArray(new String[n]);
	}
	//依key字串作切割
	public static JMMStringArray Split(
		String inStr,
		char [] inKey
	){
		// Wraps inStr as a single entry, then splits it on each character in turn.
		return new JMMStringArray(inStr).Split(inKey);
	}
	/**
	 * The rebuild goes through Add(String[]), so entries rejected by JMM.strIsTrue are dropped
	 * along with the lowering.
	 */
	public void ToLower(){
		String[] str=ToArray();
		for(int i=0,n=str.length;i<n;++i)
			str[i]=str[i].toLowerCase();
		RemoveAll();
		Add(str);
	}
	//去除重複的英文
	public void RemoveDuplicates(){
		// The size is read again on every outer pass because the inner loop shrinks the list; the
		// first occurrence of each string is kept.
		for(int i=0;i<_mBuffer.size()-1;++i){
			int n=_mBuffer.size()-1;
			String src=_mBuffer.get(i);
			// Scans from the end down to i+1, so removing index k does not shift any index still
			// to be checked.
			for(int k=n;k>i;--k)
				if(JMM.strIsTrue(src,_mBuffer.get(k)))
					_mBuffer.remove(k);
		}
	}
	public void Random(){
		String[] str=ToArray();
		JMM.rand(str);
		// Refilled through Add(String[]), which applies the same JMM.strIsTrue filter.
		RemoveAll();
		Add(str);
	}
	/**
	 * 取出
	 * @param inStart
	 * @param inCount
	 * @return
	 */
	public String[] ToArray(int inStart,int inCount){
		// Positions past the end become "", e.g. with 3 entries, start 2 and count 3 gives {entry
		// 2, "", ""}; a negative start makes get throw.
		String[] ret=new String[inCount];
		int n=GetCount();
		for(int i=0,s=inStart;i<inCount;++i,++s)
			if(s<n)
				ret[i]=_mBuffer.get(s);
			else ret[i]="";
		return ret;
	}
	//取出所有字串
	public String GetString(){
		return GetString(ENTER);
	}
	//傳回所有字串,Key字串換列
	public String ToString(){
		return GetString(ENTER);
	}
	//傳回所有字串,Key字串換列
	public String ToString(String inKey){
		return GetString(inKey);
	}
	//傳回所有字串,Key字串換列
	public String GetString(String inKey){
		// The separator follows every entry, including the last: {"a","b"} with "," gives "a,b,";
		// an empty array gives "".
		int n=_mBuffer.size();
		if(n>0){
			StringBuffer buf=new StringBuffer();
			for(int i=0;i<n;++i)
				buf.append(_mBuffer.get(i)+inKey);
			return buf.toString();
		}
		return "";
	}
	//移除指定的字串,
	public void RemoveString(String inKey){
		// Walks backward so each removal leaves lower indexes unchanged; only exact equals matches
		// are removed.
		for(int i=_mBuffer.size()-1;i>=0;--i)
			if(_mBuffer.get(i).equals(inKey))
				_mBuffer.remove(i);
	}
	//加入一段字串
	public void AddString(
		String inStr,
		String inStartKey,
		String inEndKey
	){
		// Collects the text between every start/end pair, e.g. "[a] [b]" with "[" and "]" adds "a"
		// and "b"; the search resumes after each end key and stops at a start key that has no end
		// key after it.
		if(JMM.strIsEmpty(inStr))return;
		int slen=inStartKey.length();
		int elen=inEndKey.length();
		
		for(int e=0,s=0;;){
			s=inStr.indexOf(inStartKey,s);
			if(s<0)break;
			s+=slen;
			e=inStr.indexOf(inEndKey,s);
			if(e<0)break;
			_mBuffer.add(inStr.substring(s,e));
			s=e+elen;
		}
	}
	//加入字串,原index向後推,不刪除原字串
	public void AddString(int inIndex,String inStr){
		_mBuffer.add(inIndex,inStr);
	}
	//轉成Android介面送出去
	public ArrayAdapter<String> ToAdapter(Context inContext){
		ArrayAdapter<String> ret;
		// Each entry becomes one row of the platform's single-line list item layout.
		ret = new ArrayAdapter<String>(inContext, android.R.layout.simple_list_item_1);
		if(_mBuffer!=null){
			int n=_mBuffer.size();
			for(int i=0;i<n;++i)
				ret.add(_mBuffer.get(i));
		}
		return ret;
	}
	//輸出成byte陣列
	public byte[] Output(){
		// Every entry is followed by ENTER, then encoded with the platform default charset.
		// {"a",""} gives "a\r\n\r\n", which Input turns back into {"a",""}, because
		// Add(String,String) adds no entry after a final separator.
		String out=new String();
		int n=_mBuffer.size();
		for(int i=0;i<n;++i)
			out+=_mBuffer.get(i)+ENTER;
		return out.getBytes();
	}
	//byte陣列轉成字串
	public void Input(byte[] inData){
		// Decodes with the platform default charset, matching the encoding used by Output.
		String str=new String(inData);
		//輸入進去,以"\r\n"換行
		Add(str,ENTER);
	}
	/**
	 * 分離CSV字串  
	 */
	public int GetCSVInt16(String inKey,int inRow,char inCheck,int inNullReturn){
		// Takes the first entry that starts with inKey, passes it to JMM.strchr16 with inRow and
		// inCheck, and parses the result with JMM.atoi. inNullReturn is returned when no entry
		// matches or strchr16 gives null.
		String str=FindEx(inKey);
		if(str!=null){
			String strnum=JMM.strchr16(
				str,
				inRow,//跳過第nLen碼開始
				inCheck//找到'數字'
			);
			if(strnum!=null)inNullReturn=JMM.atoi(strnum,inNullReturn);
		}
		return inNullReturn;
	}
	/**
	 * 分離CSV字串  
	 */
	public String GetCSVString16(String inKey,int inRow,char inCheck,String inNullReturn){
		// Same lookup as GetCSVInt16, but returns the extracted text unparsed.
		String str=FindEx(inKey);
		if(str!=null){
			str=JMM.strchr16(
				str,
				inRow,//跳過第nLen碼開始
				inCheck//找到'數字'
			);
			if(str!=null)return str;
		}
		return inNullReturn;
	}
	//刪除所有
	public void RemoveAll(){
		_mBuffer.clear();
	}
	public void Add(String inStr){
		_mBuffer.add(inStr);
	}
	/**
	 * 加入CSV
	 * @param inChar CSV內容
	 */
	public void Add(char[] inChar){
		// Each character becomes its own one-character entry.
		for(int i=0,n=inChar.length;i<n;++i)
			_mBuffer.add(""+inChar[i]);
	}
	public void AddEnter(int inCount){
		// Appends inCount empty entries; zero or a negative count adds none.
		for(int i=0;i<inCount;++i)
			_mBuffer.add("");
	}
	//復製陣列
	public void Copy(JMMStringArray inSrc){
		// When inSrc is this array, the clear runs first and the array ends up empty.
		_mBuffer.clear();
		_mBuffer.addAll(inSrc._mBuffer);
	}
	//先以"\r\n"切割,再以"\n"切割各列
	public void AddLine(String inStr){
		if(inStr!=null){
			// String.split drops trailing empty pieces; each piece is then split on "\n", so
			// "a\r\nb\nc" adds "a", "b" and "c".
			String [] enter=inStr.split("\r\n");
			for(int i=0,n=enter.length;i<n;++i)
				Add(enter[i],"\n");
		}
	}
	
	//加入陣列
	public void Add(JMMStringArray inSrc){
		_mBuffer.addAll(inSrc._mBuffer);
	}
	//加入陣列
	public void Add(String[] inSrc){
		for(int i=0,n=inSrc.length;i<n;++i)
			if(JMM.strIsTrue(inSrc[i]))
				_mBuffer.add(inSrc[i]);
	}
	public void Add(List<String> inSrc){
		_mBuffer.addAll(inSrc);
	}
	//加入陣列,並且由key作為換行
	//傳回:加入多少字串
	public int Add(
		String inStr,
		char inKey
	){
		// Consecutive keys produce empty entries, but a key at the very end adds no final empty
		// entry: "a,,b," adds "a", "", "b". The result is the total size, not the number added.
		int e,s=0;
		for(;;){
			e=inStr.indexOf(inKey,s);//連續的key之間是空字串
			if(-1==e){
				//找不到key,剩下的字串是最後一個
				//但是直接是key,視為終止
				e=inStr.length();
				if(s<e)
					Add(inStr.substring(s,e));
				break;
			}
			Add(inStr.substring(s,e));
			s=e+1;
		}
		return _mBuffer.size();
	}
	/**
	 * 直接轉換成字串
	 * @param inData
	 * @return 字串數量
	 */
	public int Add(byte[] inData){
		// Nothing is added unless the decoded text passes JMM.strIsTrue; the return value is the
		// total entry count.
		String str=JMM.ByteToString(inData);
		if(JMM.strIsTrue(str)){
			//輸入進去,以"\r\n"換行
			Add(
				str,
				ENTER
			);
		}
		return _mBuffer.size();
	}
	//加入陣列,並且由key作為換行
	//傳回:加入多少字串
	public int Add(
		String inArray,
		String inKey
	){
		// Splits on the literal string, not a regex: "x\r\ny\r\n" adds "x" and "y". The search
		// resumes just past each key.
		int ss,ee;
		ss=0;
		int n=inKey.length();
		for(;;){
			ee=inArray.indexOf(inKey,ss);
			if(-1==ee){
				//找到陣列尾端
				ee=inArray.length();
				if(ss<ee)
					Add(inArray.substring(ss,ee));
				break;
			}
			Add(inArray.substring(ss,ee));
			//向後推
			ss=ee+n;
		}
		return _mBuffer.size();
	}
	//取得字串
	public String GetAt(int inIndex){
		// Throws IndexOutOfBoundsException for a bad index, whereas RemoveAt ignores one.
		return _mBuffer.get(inIndex);
	}
	//取得列數
	public int GetCount(){
		return _mBuffer.size();
	}
	/**
	 * 向前刪除空白字串
	 */
	public void RemoveEmpty(){
		// Removes from the end so earlier indexes stay valid while the loop runs.
		for(int i=GetCount()-1;i>=0;--i)
			if(JMM.strIsEmpty(_mBuffer.get(i)))
				_mBuffer.remove(i);
	}
	//存檔為UTF8+CSV
	public boolean SaveUTF8CSV(OutputStream outStream){
		// Each entry is written with getBytes(), which uses the platform default charset, followed
		// by CR LF. The stream is not closed here. On an IOException the method returns false and
		// leaves the entries written so far.
		byte [] ent={'\r','\n'};
		try{
			for(int i=0,n=GetCount();i<n;++i){
				String str=_mBuffer.get(i);
				outStream.write(str.getBytes());
				outStream.write(ent);
			}
			return true;
		}catch(IOException e){
			
		}
		return false;
	}
	//存檔為UTF8+CSV
	public boolean SaveUTF8CSV(String inFile){
		try {
			File file = new File(inFile);
			// FileOutputStream creates the file or truncates an existing one.
			FileOutputStream outStream = new FileOutputStream(file);
			boolean ret=SaveUTF8CSV(outStream);
			outStream.close();
			return ret;
		} catch (IOException e) {
		}
		return false;
	}
	/**
	 * 讀取 UFT編碼的CSV檔
	 */
	public int LoadUTF8CSV(String inFileName){
		// Returns the current size whether or not the load succeeded, and also for a null name.
		if(inFileName!=null){
			try{
				FileInputStream file;
				file=new FileInputStream(inFileName);
				LoadCSV(file,"UTF-8");
				file.close();
			}catch(IOException e){};
		}
		return _mBuffer.size();
	}
	public int LoadCSVBig5(String inPath,String inName){
		byte []data;
		// Tries the path joined directly and then with a separator, so inPath works with or
		// without a trailing separator. Returns 0 when neither loads, even if entries are already
		// held.
		data=JMMFile.LoadFile(inPath+inName);
		if(data==null)
			data=JMMFile.LoadFile(inPath+File.separator+inName);
		if(data==null)return 0;
		Add(
			JMM.ByteToString(data,"BIG5"),
			ENTER
		);
		data=null;
		return GetCount();
	}

	/**
	 * 強制使用BIG5編碼,讀取CSV檔
	 */
	public int LoadCSVBig5(InputStream inStream){
		return LoadCSV(inStream,"BIG5");
	}
	/**
	 * 強制使用UTF16編碼格式,讀取CSV檔
	 */
	public int LoadUTF16CSV(InputStream inStream){
		return LoadCSV(inStream,"UTF16");
	}
	/**
	 * Decodes with the named charset through JMM.ByteToString, then splits on ENTER.
	 */
	public int LoadCSV(byte []inData,String inMode){
		Add(
			JMM.ByteToString(inData,inMode),
			ENTER
		);
		return GetCount();
	}
	public int LoadCSV(byte []inData){
		Add(
			JMM.ByteToString(inData),
			ENTER
		);
		return GetCount();
	}
	
	/**
	 * 強制匯入
	 * @param inPathFile 路徑+檔名
	 * @return
	 */
	public int LoadCSV(String inPathFile){
		byte []data;
		data=JMMFile.LoadFile(inPathFile);
		if(data==null)return 0;
		Add(
			JMM.ByteToString(data),
			ENTER
		);
		data=null;
		return GetCount();
	}
	/**
	 * 匯入文字檔
	 * 自動過濾ENTER
	 * @param inPathFile
	 * @return
	 */
	public int LoadText(String inPathFile){
		byte []data;
		data=JMMFile.LoadFile(inPathFile);
		return SetText(data);
		
	}
	/**
	 * 設定文字檔
	 * @param inText byte []
	 * @return GetCount()
	 */
	public int SetText(byte []inText){
		String str=JMM.ByteToString(inText);
		return SetText(str);
	}
	/**
	 * 設定文字檔
	 * 自動過濾'ENTER'
	 * @param inText 字串
	 * @return GetCount()
	 */
	public int SetText(String inText){
		// Splits on "\r\n" when the text has one, otherwise on "\n"; the pieces pass through the
		// Add(String[]) filter.
		if(JMM.strIsEmpty(inText))return GetCount();
		if(inText.indexOf(ENTER)>=0){
			Add(inText.split(ENTER));
		}else{
			Add(inText.split("\n"));
		}
		return GetCount();
	}
	//強制匯入
	public int LoadCSV(String inPathFile,String inMode){
		byte []data;
		data=JMMFile.LoadFile(inPathFile);
		if(data==null)return 0;
		Add(
			JMM.ByteToString(data,inMode),
			ENTER
		);
		data=null;
		return GetCount();
	}
	/**
	 * 強制原為UTF16編碼匯入
	 * @param inData
	 * @return 檔案有幾行
	 */
	public int LoadCSV16(byte []inData){
		// Java's UTF-16 decoder reads the byte order from a leading BOM and assumes big-endian
		// without one. Running out of memory returns 0.
		if(inData==null||inData.length==0)return 0;
		try {
			String str = new String(inData, "UTF16");
			Add(
				str,
				ENTER
			);
		} catch (IOException e) {
		}catch(OutOfMemoryError e){
			return 0;
		}
		return GetCount();
	}
	/**
	 * 強制原為UTF16編碼匯入
	 * @param inContext
	 * @param inFileName
	 * @return 檔案有幾行
	 */
	public int LoadAssetsCSV16(
		Context inContext,
		String inFileName
	){
		// Returns 0 when the asset cannot be opened.
		int nLen=0;
		InputStream file;
		file=JMMFile.OpenAssetsFile(inContext,inFileName);
		if(file!=null){
			nLen=LoadUTF16CSV(file);
			JMMFile.CloseFile(file);
		}
		return nLen;
	}
	//把檔案匯進來(BIG5編碼)
	public int LoadAssetsCSV8(
		Context inContext,
		String inFileName
	){
		int nLen=0;
		InputStream file;
		file=JMMFile.OpenAssetsFile(inContext,inFileName);
		if(file!=null){
			nLen=LoadCSVBig5(file);
			JMMFile.CloseFile(file);
		}
		return nLen;
	}
	/**
	 * 以指定編碼讀取CSV
	 * @param inStream
	 * @param inMode 編碼
	 * @return 回傳此陣列長度,失敗回傳0
	 */
	public int LoadCSV(InputStream inStream,String inMode){
		if(inStream!=null){
			// Reads the whole stream into memory in 4096-byte chunks before decoding, so splitting
			// sees complete lines. The caller still owns and closes the stream.
			ByteArrayOutputStream outStream=new ByteArrayOutputStream();
			int len;
			final int BUFFER_SIZE=4096;
			byte []data=new byte[BUFFER_SIZE];
			try {
				for(;;){
					len=inStream.read(data);
					if(len<0)break;
					outStream.write(data,0,len);
				}
				data=outStream.toByteArray();
				outStream.close();
				outStream=null;
				LoadCSV(data,inMode);
			} catch (IOException e) {
				// On a read error nothing has been added yet, and 0 is returned.
				return 0;
			}
			data=null;
			return GetCount();
		}
		return 0;
	}
	/**
	 * 從raw資源以BIG5編碼讀取CSV
	 * @return 此陣列長度,失敗回傳0
	 */
	public int LoadCSVBig5(Resources inRes,int inID){
		byte []data;
		// Reads up to in.available() bytes in one read call; try-with-resources closes the
		// resource stream.
		try(InputStream in=inRes.openRawResource(inID)){
			if(in==null)return 0;
			data=new byte[in.available()];
			in.read(data);
		}catch(IOException e){
			return 0;
		}
		return Add(
			JMM.Big5ToString(data),
			ENTER
		);
	}

	//-----------------------
	//讀入某個路徑下所有檔案名稱
	public int EnumFile(String inPath){
		File []fa;
		File file;
		file=new File(inPath);
		// listFiles returns null when the path is not a readable directory, and then nothing is
		// added.
		fa=file.listFiles();
		if(fa!=null){
			for(int i=0,n=fa.length;i<n;++i)
				if(fa[i].isDirectory())
					Add(fa[i].getPath());//輸出子資料夾完整路徑
				else
					Add(fa[i].getName());//輸出檔案
		}
		fa=null;file=null;
		return GetCount();
	}

	//匯出到ArrayAdapter
	//inAdapter要事先new好
	public int Export(ArrayAdapter<String> outAdapter){
		// The adapter must already exist; the return value is the number of entries pushed into
		// it.
		int n=GetCount();
		for(int i=0;i<n;++i)
			outAdapter.add(_mBuffer.get(i));
		return n;
	}
	/**
	 * 找字串(區分大小寫)
	 * @return -1=找不到
	 */
	public int IndexOf(String inStr){
		int n=GetCount();
		for(int i=0;i<n;++i)
			if(JMM.strIsEquals(inStr,_mBuffer.get(i)))
				return i;
		return -1;
	}
	/**
	 * 如果沒有重複，才加入字串
	 * @param inStr
	 * @return 有加入回傳true
	 */
	public boolean AddCheck(String inStr){
		if(JMM.strIsTrue(inStr)){
			// A linear search on every call, so adding n strings one at a time does quadratic
			// work.
			if(IndexOf(inStr)<0){
				Add(inStr);
				return true;
			}
		}
		return false;
	}
	/**
	 * 
	 * @param inBuffer
	 * @return 加入多少字串
	 */
	public int AddCheck(String []inBuffer){
		int count=0;
		for(int i=0,n=inBuffer.length;i<n;++i)
			if(AddCheck(inBuffer[i]))
				++count;
		return count;
	}
	/**
	 * 把另一個CSV合併進來
	 * @param inCSV
	 */
	public void AddCheck(JMMStringArray inCSV){
		// Merging an array into itself adds nothing, since every entry is already present.
		for(int i=0,n=inCSV.GetCount();i<n;++i)
			AddCheck(inCSV.GetAt(i));
	}
	//依關鍵字找字串(字串不一定要從零開始)
	//尋找吻合的字串
	//傳回:找到的字串
	//		找不到null
	public String Find(String inKey){
		return Find(inKey,0);
	}
	/**
	 * 從指定字串之後開始找,找到回傳字串
	 * @param inKey 要找什麼內容
	 * @param inStartString 指定字串之下一列
	 * @return 找不到 回傳null
	 */
	public String Find(String inKey,String inStartString){
		if(inStartString==null)return Find(inKey,0);
		// Finds the start string by exact equals and searches only the entries after it; returns
		// null if the start string is absent.
		int id=_mBuffer.indexOf(inStartString);
		if(id<0)return null;
		return Find(inKey,id+1);
	}
	//從指定列開始找,找到回傳字串
	public String Find(String inKey,int inStartIndex){
		String str;
		for(
			int i=inStartIndex,n=GetCount();
			i<n;++i
		){
			str=_mBuffer.get(i);
			if(str==null)continue;
			// Matches when inKey appears anywhere in the entry; null entries are skipped.
			if(str.indexOf(inKey)>=0)
				return str;
		}
		return null;
	}
	//從指定列開始找,找到回傳字串
	public String Find(
		String inKey
		,int inStartIndex
		,String inDefault
	){
		String str;
		for(
			int i=inStartIndex,n=GetCount();
			i<n;++i
		){
			str=_mBuffer.get(i);
			if(str==null)continue;
			if(str.indexOf(inKey)>=0)
				return str;
		}
		return inDefault;
	}
	public String FindEx(String inKey){
		String str;
		for(int i=0,n=GetCount();i<n;++i){
			str=_mBuffer.get(i);
			if(str==null)continue;
			// indexOf(...)==0 means the entry starts with inKey; the first such entry wins.
			if(str.indexOf(inKey)==0)return str;
		}
		return null;
	}
	//從指定列開始找,找到回傳"吻合key"的字串
	public JMMStringArray FindString(String inKey){
		// Searches from index 0 and collects every entry containing inKey, not only the first.
		JMMStringArray ret=new JMMStringArray();
		String str;
		for(int i=0,n=GetCount();i<n;++i){
			str=_mBuffer.get(i);
			if(str==null)continue;
			if(str.indexOf(inKey)>=0)
				ret.Add(str);
		}
		return ret;
	}
	/**
	 * 從指定列開始找,找到回傳該列Index
	 * @param inKey
	 * @param inStartIndex
	 * @return 找不到 回傳-1
	 */
	public int FindIndex(String inKey,int inStartIndex){
		String str;
		for(int i=inStartIndex,n=GetCount();i<n;++i){
			str=_mBuffer.get(i);
			if(str==null)continue;
			if(str.indexOf(inKey)>=0)
				return i;
		}
		return -1;
	}

	//找字頭,字串不用從頭開始
	public int FindIndexEx(String inKey){
		return FindIndexEx(inKey,0);
	}
	public int FindIndexEx(String inKey,int inStartIndex){
		String str;
		for(int i=inStartIndex,n=GetCount();i<n;++i){
			str=_mBuffer.get(i);
			if(str==null)continue;
			if(str.indexOf(inKey)==0)
				return i;
		}
		return -1;
	}
	//從指定列開始找,找到轉回指定慈型
	public String GetString(
		String inKey,
		String errOut
	){
		// With an entry "name=Tom" and key "name=", returns "Tom"; the numeric and boolean getters
		// below remove the prefix the same way and then parse.
		String str;
		str=FindEx(inKey);
		if(str!=null)
			return str.substring(inKey.length());
		return errOut;
	}
	//從指定列開始找,找到轉回指定慈型
	public float GetDataf(String inKey,float errOut){
		String str;
		str=FindEx(inKey);
		if(str!=null)
			return JMM.atof(str.substring(inKey.length()));
		return errOut;
	}
	//從指定列開始找,找到轉回指定慈型
	public boolean GetDatab(
		String inKey,
		boolean errOut
	){
		String str;
		str=FindEx(inKey);
		if(str!=null)
			return JMM.atob(str.substring(inKey.length()));
		return errOut;
	}
	//從指定列開始找,找到轉回指定慈型
	public int GetDatai(String inKey,int errOut){
		String str;
		str=FindEx(inKey);
		if(str!=null)
			return JMM.atoi(str.substring(inKey.length()));
		return errOut;
	}
	public void RemoveAt(int inIndex){
		// Out-of-range indexes are silently ignored.
		if(inIndex<0||GetCount()<=inIndex)return;
		_mBuffer.remove(inIndex);
	}
	/**
	 * 找到->刪除字串
	 * @return true=有找到
	 */
	public boolean RemoveCheck(String inStr){
		int id=IndexOf(inStr);
		if(id<0)return false;
		RemoveAt(id);
		return true;
	}
	/**
	 * 傳回指定字串 間的內容
	 * @param inStartStr
	 * @param inEndStr
	 * @return
	 */
	public JMMStringArray GetCSV(String inStartStr,String inEndStr){
		// For each start marker, copies from the marker itself up to, but not including, the next
		// end marker, then moves i to that end marker. {"x","<","a",">"} with "<" and ">" gives
		// {"<","a"}; a start marker with no end marker after it copies nothing.
		JMMStringArray csv=new JMMStringArray();
		for(int i=0,n=_mBuffer.size();i<n;++i)
			if(inStartStr.equals(_mBuffer.get(i))){
				for(int k=i+1;k<n;k++)
					if(inEndStr.equals(_mBuffer.get(k))){
						for(;i<k;++i)
							csv.Add(_mBuffer.get(i));
						break;
					}
			}
		return csv;
	}
	//找關鍵字(Select多加一個Remove)
	public void Select(char inChar){
		String []buf=ToArray();
		int n=_mBuffer.size();
		// Keeps only entries containing inChar, removing from the end so indexes stay valid.
		for(int i=n-1;i>=0;--i)
			if(buf[i].indexOf(inChar)<0)
				_mBuffer.remove(i);
	}

	public JMMStringArray [] Select(String inStartStr,String inEndStr){
		List<JMMStringArray> list=new ArrayList<JMMStringArray>();
		int i,k,n;
		for(i=0,n=_mBuffer.size();i<n;++i){
			// Finds the same blocks as GetCSV, but each block becomes its own array; null is
			// returned when no block is found.
			if(inStartStr.equals(_mBuffer.get(i))){
				for(k=i+1;k<n;k++){
					if(inEndStr.equals(_mBuffer.get(k))){
						JMMStringArray strlist=new JMMStringArray();
						list.add(strlist);
						for(;i<k;++i)
							strlist.Add(_mBuffer.get(i));
						break;
					}
				}
			}
		}
		if((k=list.size())<=0)return null;
		JMMStringArray []ret;
		ret=new JMMStringArray [k];
		for(i=0;i<k;++i)
			ret[i]=list.get(i);
		return ret;
	}
	/**
	 * 泡沬法排序
	 */
	public void Sort(){
		// Bubble sort: passes repeat until one makes no swap. compareTo orders by UTF-16 code
		// units, so uppercase sorts before lowercase.
		String []buf=ToArray();
		int n=buf.length-1;
		for(;;){
			boolean ok=false;
			for(int i=0;i<n;++i){
				String str1=_mBuffer.get(i);
				String str2=_mBuffer.get(i+1);
				if(str1.compareTo(str2)>0){
					//小-->大
					_mBuffer.set(i,str2);
					_mBuffer.set(i+1,str1);
					ok=true;
				}
			}
			if(!ok)break;
		}
	}
	//--------整列字灌,就等於一個表格--------
	//超出範圍回傳0
	public char GetGridChar(int inListIndex,int inWordIndex){
		// Returns char 0 when either index is past the end.
		if(inListIndex<GetCount()){
			String str=GetAt(inListIndex);
			if(inWordIndex<str.length())
				return str.charAt(inWordIndex);
		}
		return 0;
	}
	//--------設定第幾行內容--------
	//index=第幾個詞索引
	public String SetGrid(int inListIndex,int inWordIndex,String inKey,String inPhonetic){
		// Pads the list with empty rows so the row exists, then splits the row on inKey as a
		// regex.
		SetMinCount(inListIndex+1);
		String []str=GetAt(inListIndex).split(inKey);
		//沒有"#"但是長度不夠
		if(str.length<=inWordIndex){
			String []nstr=new String[inWordIndex+1];//加為需要的索引长度
			int i;
			for(i=0;i<str.length;++i)nstr[i]=str[i];//歷遍現有陣列
			for(;i<nstr.length;++i)nstr[i]="";//加空字串
			str=nstr;
		}
		str[inWordIndex]=inPhonetic;//加入新的詞
		//組合字串
		String newStr=JMM.strArrayToStr(str, inKey);
		_mBuffer.set(inListIndex, newStr);
		// The return value is always null; the only effect is on the row.
		return null;
	}
	public void SetAt(int inListIndex,String inStr){
		// Pads with empty entries first, so writing past the end grows the array instead of
		// throwing.
		SetMinCount(inListIndex+1);
		_mBuffer.set(inListIndex, inStr);
	}
	public void SetMinCount(int inCount){
		while(_mBuffer.size()<inCount)
			_mBuffer.add("");
	}
	
	/**
	 * 傳回 [inMin,inMax]之間 字串
	 * @return
	 */
	public JMMStringArray SelectByLength(int inMin,int inMax){
		JMMStringArray csv=new JMMStringArray();
		for(int i=0,n=_mBuffer.size();i<n;++i){
			String str=_mBuffer.get(i);
			int len=str.length();
			// Both bounds are inclusive.
			if(len>=inMin&&len<=inMax)
				csv.Add(str);
		}
		return csv;
	}
	/**
	 * 取代字串
	 * @param inOldStr 被處理的字串內容
	 * @param inNewStr 取代內容
	 * @return
	 */
	public JMMStringArray Replace(String inOldStr,String inNewStr){
		// A literal replace, not a regex; the new array is built through Add(String[]), so entries
		// rejected by JMM.strIsTrue are left out.
		String []str=ToArray();
		for(int i=0,n=str.length;i<n;++i)
			str[i]=str[i].replace(inOldStr, inNewStr);
		return new JMMStringArray(str);
		
	}
	/**
	 * 刷新文字內容
	 * @return
	 */
	public JMMStringArray Refresh(){
		// Strips CR and LF characters from each entry, trims, then drops empties, all into new
		// arrays.
		JMMStringArray ret=ReplaceEnter().Trim();
		ret.RemoveEmpty();
		return ret;
	}
	public JMMStringArray ReplaceEnter(){
		String []enter={"\r","\n"};
		return Replace(enter);
	}
	/**
	 * 刪除多餘空白
	 * @return
	 */
	public JMMStringArray Trim(){
		String []str=ToArray();
		for(int i=0,n=str.length;i<n;++i)
			str[i]=str[i].trim();
		return new JMMStringArray(str);
	}
	
	/*
	 * 去除指定字串
	 * @param inReplaceStr
	 * @return 新建立一個JMMStringArray
	 */
	public JMMStringArray Replace(String []inReplaceStr){
		// An empty key list returns an empty array, not a copy of this one; otherwise each key is
		// deleted in the order given.
		int kn=inReplaceStr.length;
		if(kn==0)return new JMMStringArray();
		String []str=ToArray();
		for(int i=0,n=str.length;i<n;++i)
			for(int k=0;k<kn;++k)
				str[i]=str[i].replace(
					inReplaceStr[k],
					""
				);
		return new JMMStringArray(str);
	}
	/**
	 * 加入字串
	 * @param inIndex
	 * @param inStr
	 */
	public void InsertString(int inIndex,String inStr){
		_mBuffer.add(inIndex, inStr);
	}
	//檢查字串內容是否有值
	public static boolean No(JMMStringArray inCSV){
		// Reports true only for an existing, empty array; null gives false.
		if(inCSV==null)return false;
		if(inCSV.GetCount()<=0)return true;
		return false;
	}
	//超出範圍
	public boolean No(int inIndex){
		if(inIndex<0||inIndex>=GetCount())return true;
		return false;
	}
	//刪除相同字串
	public void DeleteSame(){
		// AddCheck keeps the first occurrence of each string, in order, and applies its
		// JMM.strIsTrue check before Copy replaces the contents.
		int n=GetCount();
		JMMStringArray temp=new JMMStringArray();
		for(int i=0;i<n;++i)
			temp.AddCheck(_mBuffer.get(i));
		Copy(temp);
	}
	/**
	 * 找字頭取字尾,或找字尾取字頭,傳回值是新建立的
	 * @param inKey 要處理的關鍵字
	 * @param isLeft true=吃左邊,false=吃右邊
	 * @return 被處理過,並且新建立的JMMStringArray
	 */
	public JMMStringArray SubString(String inKey,boolean isLeft){
		JMMStringArray ret=new JMMStringArray();
		String[] str;
		for(int i=0,n=_mBuffer.size();i<n;++i){
			// Each entry is replaced by all the pieces JMM.strSubString returns for it.
			str=JMM.strSubString(_mBuffer.get(i),inKey,isLeft);
			ret.Add(str);
		}
		
		return ret;
	}
	/**
	 * 找字頭取字尾,或找字尾取字頭,傳回值是新建立的
	 * @param inKey 要處理的關鍵字
	 * @param isLeft true=吃左邊,false=吃右邊
	 * @return 被處理過,並且新建立的JMMStringArray
	 */
	public JMMStringArray SubString(String[]inKey,boolean isLeft){
		//先複製,再開始處理
		JMMStringArray ret=new JMMStringArray(this);
		// Each key is applied to the result of the previous one, not to the original entries.
		for(int i=0,n=inKey.length;i<n;++i){
			ret=ret.SubString(inKey[i],isLeft);
		}
		return ret;
	}
	/**
	 * 傳回所有分解後的英文單字
	 * @param inStr
	 * @return 新建立的JMMStringArray
	 */
	public static JMMStringArray ToEnglishWord(String inStr){
		return new JMMStringArray(JMM.strToEnglishWordArray(inStr));
	}
	public JMMStringArray ToEnglishWord(){
		int n=_mBuffer.size();
		JMMStringArray ret=new JMMStringArray();
		for(int i=0;i<n;++i){
			// Flattens the words of every entry into one array, in entry order.
			String []str=JMM.strToEnglishWordArray(_mBuffer.get(i));
			for(int k=0,kn=str.length;k<kn;++k)
				ret.Add(str[k]);
		}
		return ret;
	}
	/**
	 * 同時從inChars字元 切割CSV
	 * @param inChars
	 * @return
	 */
	public JMMStringArray Split(char []inChars){
		JMMStringArray ret=new JMMStringArray(this);
		for(int i=0,n=inChars.length;i<n;++i)
			ret=ret.Split(Pattern.quote(""+inChars[i]));
		return ret;
	}
	/**
	 * 同時從inKey字串 切割CSV
	 * @param inKey
	 * @return
	 */
	public JMMStringArray Split(String []inKey){
		//先複製,再開始處理
		JMMStringArray ret=new JMMStringArray(this);
		for(int i=0,n=inKey.length;i<n;++i){
			ret=ret.Split(inKey[i]);
		}
		return ret;
	}
	/**
	 * 從字串內找指定字元,再切割
	 * @param inKey
	 * @return
	 */
	public JMMStringArray Split(String inKey){
		JMMStringArray ret=new JMMStringArray();
		for(int i=0,n=_mBuffer.size();i<n;++i){
			// inKey is a regular expression; trailing empty pieces are dropped, and the rest pass
			// through the Add(String[]) filter.
			ret.Add(_mBuffer.get(i).split(inKey));
		}
		return ret;
	}

}
