/*
 * Declares IFile, a callback that opens a path name as an InputStream.
 */
package com.example.android.apis;

import java.io.InputStream;

public class JMMInterface{
	public interface IFile{
		public abstract InputStream IFile_OnOpen( String strPathName );


	}
}
