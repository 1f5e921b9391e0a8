/*
 * Builds a table of strings from a JMMStringArray: one MDATA row per entry, each with inW cells
 * filled by JMM.strchr16 from the entry, the column index and inKey. Cells are read by column,
 * then row.
 */
package com.example.android.apis;

import java.util.ArrayList;
import java.util.List;

public final class JMMStringGrid {
	private final List<MDATA> _mData = new ArrayList<MDATA>();
	
	private int _mW;
	private int _mH;
	
	public class MDATA {
		private final String[] _mData;
		
		public MDATA(String inStr, char inKey, int inW) {
			// Cells are preset to "" and overwritten only when strchr16 gives a non-empty result.
			_mData = new String[inW];
			for( int i=0; i<inW; i++ ) {
				_mData[i] = "";
			}
			
			for( int i=0; i<inW; i++ ) {
				final String str = JMM.strchr16(inStr, i, inKey);
				if( JMM.strIsEmpty(str)==false ) {
					_mData[i] = str;
				}
			}
		}
		
		public String Str(int inCX) {
			return _mData[inCX];
		}
		
		public int Int(int inCX) {
			return JMM.atoi(_mData[inCX]);
		}
		
		public boolean Is(int inCX) { 
			return ( 0<=inCX && this.W()>inCX ); 
		}
		public int W() {
			return _mData.length;
		}
	}
	
	public JMMStringGrid(JMMStringArray inCSV, char inKey, int inW) {
		final int h = inCSV.GetCount();
		int i;
		_mW = inW;
		for( i=0; i<h; i++ ) {
			_mData.add(new MDATA(inCSV.GetAt(i), inKey, inW));
		}
		_mH = i;
	}
	
	public int W() {
		return _mW;
	}
	
	public int H() {
		return _mH;
	}
	
	public int GetCount() {
		return _mH;
	}
	
	public String Str(int inCX, int inCY) {
		return _mData.get(inCY).Str(inCX);
	}
	
	public boolean Is(int inCX, int inCY) {
		// Bounds check to call before Str; Str itself does no check and throws on out-of-range
		// indices.
		return ( 0<=inCX && 0<=inCY && _mW>inCX && _mH>inCY ); 
	}
	
	public MDATA GetAt(int inIndex) {
		return _mData.get(inIndex);
	}
	
	public void RemoveAll() {
		_mData.clear();
		_mW = 0;
		_mH = 0;
	}
}
