/*
 * Finds a named image in an image archive and loads it, either from a byte array held in memory or
 * from a stream opened through a JMMInterface.IFile. The header's int at offset 8 is the entry
 * count, and a directory of fixed-size entries follows it. A case-insensitive name match yields an
 * absolute offset. At that offset a 124-byte image header supplies width, height and the CCX/CCY
 * values, and JMMZIPFile.UnCompress expands the bytes after it into the pixel data. On the stream
 * path OpenIM4 positions the stream at the directory, and LoadIM4 then skips forward to the image.
 */
package com.example.android.apis;

import java.io.IOException;
import java.io.InputStream;

public class JOpenGLIM4File {
	// Entries follow the 16-byte header, 72 bytes each: a 64-byte name, then the data offset.
	public static JOpenGLIM4Image LoadIM4(byte[] inData,String inName){
		JOpenGLIM4Image rf  = null;
    	// If no entry name matches, the loop ends and null is returned.
    	int count = JMM.ByteToInt(inData,8);
    	int pos = SIZE;
    	
    	for (int i=0;i<count;i++){
    		String fn = JMM.ByteToString(inData,pos);
    		if (inName.equalsIgnoreCase(fn)){
    			// pos now holds the absolute offset of the image header rather than the directory
    			// position.
    			pos = JMM.ByteToInt(inData,pos+64);
    			rf = LoadFromStream(inData,pos);
    			break;
    		}
    		pos += 0x48;
    	}
    	return rf;
	}

	static final int SIZE = 16;
    public int _v,_f,_n,_d;

    public JOpenGLIM4File(InputStream inFile){
    	byte[] tmp = new byte[JOpenGLIM4File.SIZE];
    	try {
			// Reset only succeeds on a stream that was marked earlier. An IOException is swallowed
			// and leaves all four fields at zero.
			inFile.reset();
        	inFile.read(tmp);
        	_v = JMM.ByteToInt(tmp,0);
        	_f = JMM.ByteToInt(tmp,4);
        	// _n is read from the same offset 8 that the static loaders treat as the entry count.
        	_n = JMM.ByteToInt(tmp,8);
        	_d = JMM.ByteToInt(tmp,12);
		} catch (IOException e) {
		}
    }
    
    // Reads the entry count from the header and leaves the stream at the first entry.
    private static int OpenIM4(InputStream inFile){
    	int rf = 0;
    	byte[] tmp = new byte[4];
    	try {
			inFile.mark(0);
			inFile.skip(8);
			inFile.read(tmp,0,4);
			rf = JMM.ByteToInt(tmp,0);
			// Skipping bytes 12 to 15 leaves the stream at offset 16, where the first 72-byte
			// entry starts.
			inFile.skip(4);
		} catch (IOException e) {
			rf = 0;
		}
    	return rf;
    }

    private static JOpenGLIM4Image LoadIM4(InputStream inFile,String inName){
		JOpenGLIM4Image rf  = null;
		int i;
    	int count = OpenIM4(inFile);
    	
    	// A count of zero also covers a failed header read, because OpenIM4 returns 0 on
    	// IOException.
    	if (count == 0) return rf;
    	
    	try {
    		byte[] d = new byte[72];
    		for (i=0;i<count;i++){
    			inFile.read(d,0,d.length);
    			String fn = JMM.ByteToString(d,0);
    			if (inName.equalsIgnoreCase(fn)){
    				int pos = JMM.ByteToInt(d,64);
    				// After i+1 entries the stream sits at 16+(i+1)*72. For a match at i=0 with
    				// offset 1000, the skip is 1000-16-72=912, which lands on 1000.
    				i++;
    				inFile.skip(pos-SIZE-(i*d.length));
    				rf = LoadFromStream(inFile);
    				break;
    			}
    		}
		} catch (IOException e) {
		}
    	
		return rf;
	}

    // Each image has a 124-byte header followed by compressed pixel data.
    private static JOpenGLIM4Image LoadFromStream(byte[] inData,int inPos){
    	JOpenGLIM4Image img = null;
		byte[] d = new byte[124];
		// The source needs at least 124 bytes from inPos, or arraycopy throws
		// IndexOutOfBoundsException.
		System.arraycopy(inData,inPos,d,0,d.length);
		int _w = JMM.ByteToInt(d,64);
		int _h = JMM.ByteToInt(d,68);		
		int _ccx = JMM.ByteToInt(d,100);
		int _ccy = JMM.ByteToInt(d,104);
		// If UnCompress returns null, no image is built and null is returned.
		d = JMMZIPFile.UnCompress(inData,inPos+124);
		if (d != null){
			img = new JOpenGLIM4Image();
			img._mIM4Data = d;
			img._mWidth = _w;
			img._mHeight = _h;
			img._mCcx = _ccx;
			img._mCcy = _ccy;
		}
    	return img;
    }

    private static JOpenGLIM4Image LoadFromStream(InputStream inStream){
    	JOpenGLIM4Image img = null;
		byte[] d;
		try {
			d = new byte[124];
			inStream.read(d);
		} catch (IOException e) {
			return img;
		}
		int _w = JMM.ByteToInt(d,64);
		int _h = JMM.ByteToInt(d,68);		
		int _ccx = JMM.ByteToInt(d,100);
		int _ccy = JMM.ByteToInt(d,104);
		d = JMMZIPFile.UnCompress(inStream);
		if (d != null){
			img = new JOpenGLIM4Image();
			img._mWidth = _w;
			img._mHeight = _h;
			img._mCcx = _ccx;
			img._mCcy = _ccy;
			img._mIM4Data = d;
		}
    	return img;
    }

    static public JOpenGLIM4Image OpenIM4(JMMInterface.IFile inFile,String inFileName,int inSeek){
    	JOpenGLIM4Image rf = null;
    	InputStream fin;
		fin = inFile.IFile_OnOpen(inFileName);
		if (fin == null) return rf;
		
		// inSeek is the absolute byte offset of an image header, so the directory is bypassed.
		try {fin.skip(inSeek);
			rf = LoadFromStream(fin);
			fin.close();
			fin = null;
		} catch (IOException e) {
			rf = null;
		}
    	return rf;
    }

    static public JOpenGLIM4Image OpenIM4(JMMInterface.IFile inIFile,String inPath,String inName){
    	JOpenGLIM4Image rf = null;
    	InputStream fin;
		fin = inIFile.IFile_OnOpen(inPath);
		if (fin == null) return rf;
		rf = LoadIM4(fin,inName);
		try {
			fin.close();
		} catch (IOException e) {
		}
    	return rf;
    }

}
