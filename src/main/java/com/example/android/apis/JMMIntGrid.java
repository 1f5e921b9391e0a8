/*
 * Stores a fixed grid of ints as a list of rows, one MDATA int array per row. A grid is built
 * blank from a width and height, or copied row by row from a JMMStringGrid through each row's Int
 * accessor. Int and Set index the row first, then the column, and do no bounds checks, so callers
 * use Is first. Reset clears every row through JMM.InitInt.
 */
package com.example.android.apis;

import java.util.ArrayList;
import java.util.List;

public final class JMMIntGrid{
	private final List<MDATA> _mData	= new ArrayList<MDATA>();
	private final int _mW;
	private final int _mH;

	public JMMIntGrid( int inW, int inH ){
		_mW	= inW;
		_mH	= inH;
		for( int i = 0; i < _mH; i++ ){
			_mData.add( new MDATA( _mW ) );
		}
	}

	/**
	 * The grid width comes from inGrid.W(), but each row's length comes from that source row's own
	 * W(), so rows can differ from _mW.
	 */
	public JMMIntGrid( JMMStringGrid inGrid ){
		int n	= inGrid.GetCount();
		_mW	= inGrid.W();
		for( int i = 0; i < n; i++ ){
			_mData.add( new MDATA( inGrid.GetAt( i ) ) );
		}
		_mH	= n;
	} 
    public int W(){
        return _mW;
    }

    public int H(){
        return _mH;
    }
    public int Int( int inCX, int inCY ){
    	// Int(2, 1) reads column 2 of row 1; a bad row index throws from the list and a bad column
    	// index throws from the array.
    	return _mData.get( inCY ).Int( inCX );
    }

    public boolean Is( int inCX, int inCY ){
        // With W=3 and H=2, Is(2, 1) is true and Is(3, 0) is false.
        return inCX >= 0 && inCY >= 0 && _mW > inCX && _mH > inCY;
    }

    
    public void Reset(){
    	int n	= _mData.size();
    	for( int i = 0; i < n; i++ ){
    		_mData.get( i ).Reset();
    	}
        
    }
    
    /**
     * Despite the names, inW is the column and inH is the row.
     */
    public void Set( int inW, int inH, int inData ){
    	_mData.get( inH ).Set( inW, inData );
    }

    
    public class MDATA{
    	private final int[] _mData;
        public MDATA( JMMStringGrid.MDATA inData ){
        	int	w	= inData.W();
        	_mData	= new int[w];
        	JMM.InitInt( _mData );
        	for( int i = 0; i < w; i++ ){
        		_mData[i] = inData.Int( i );
        	}
        }
        public MDATA( int inW ){
        	_mData	= new int[inW];
        	JMM.InitInt( _mData );
        }
        public int Int( int inCX ){
        	return _mData[inCX];
        }

        public boolean Is( int inCX ){
            return inCX >= 0 && W() > inCX;
        }

        public int W(){
            return _mData.length;
        }
        
        public void Reset(){
            JMM.InitInt( _mData );
        }
        
        public void Set( int inW, int inData ){
            _mData[inW]	= inData;
        }

    }
}
