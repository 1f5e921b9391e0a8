/*
 * Wraps a RandomAccessFile for positioned binary reading and writing, and adds static helpers that
 * load and save whole files, assets, raw resources, URLs and bitmaps and manage external-storage
 * folders. Instance use is Open, then Read, Write, Seek or the key methods on the shared _mRandom
 * stream, then Close; most instance methods return 0, null or false instead of throwing. The
 * static helpers chain: SDCardFileList goes through SDCardDir and FileList, and LoadFile(String)
 * falls back to LoadFile(URL), which can fall back to LoadFile(File). Storage helpers report
 * problems through JMM.MessageBox or by returning empty values.
 */
package com.example.android.apis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JMMFile {
    /**
     * Open compares the flag with ==, so the two are not combined; OF_READ opens in "r" mode, and
     * OF_WRITE opens in "rw" mode, which creates a missing file.
     */
    public static final int OF_READ = 0x01;
    public static final int OF_WRITE = 0x02;

    /**
     * Path given to the last Open; Close resets it to null.
     */
    private String _mPathName;   // 檔名路徑
    /**
     * The stream used by every instance read, write and seek method; it is null when nothing is
     * open.
     */
    private RandomAccessFile _mRandom;

    @Override
    public void finalize() {
        // Releases the file handle if the object is collected without an explicit Close.
        Close();
    }

    public void Close() {
        try {
            // An IOException on close is swallowed and both fields are still reset, so Close
            // always leaves the closed state and can be called repeatedly.
            if (null != _mRandom) {
                _mRandom.close();
            }
        } catch (IOException io) {
        }
        _mPathName = null;
        _mRandom = null;
    }

    public RandomAccessFile GetStream() {
        return this._mRandom;
    }

    public String GetFileName() {
        return this._mPathName;
    }

    public boolean Open(String strPath, int iOpenFlag) {
        boolean b = true;
        // Any file already open is closed first, so one instance holds at most one file.
        this.Close();
        try {
            this._mPathName = strPath;
            // A flag other than OF_READ or OF_WRITE opens nothing yet returns true, with the path
            // recorded and IsOpen false.
            if (JMMFile.OF_READ == iOpenFlag) {
                this._mRandom = new RandomAccessFile(this._mPathName, "r");
            } else if (JMMFile.OF_WRITE == iOpenFlag) {
                this._mRandom = new RandomAccessFile(this._mPathName, "rw");
            }

        } catch (FileNotFoundException e) {
            b = false;
        }
        return b;
    }

    public boolean Open(String strPath, String strName, int iOpenFlag) {

        boolean b = true;
        this.Close();
        try {
            // The name is appended with no separator, so strPath must end with one: "/data/x/" +
            // "a.bin" gives "/data/x/a.bin".
            this._mPathName = strPath + strName;
            if (JMMFile.OF_READ == iOpenFlag) {
                this._mRandom = new RandomAccessFile(this._mPathName, "r");
            } else if (JMMFile.OF_WRITE == iOpenFlag) {
                // In write mode the folder is created first so that the "rw" open can create the
                // file inside it.
                JMMFile.CreateDirectory(strPath);
                this._mRandom = new RandomAccessFile(this._mPathName, "rw");
            }
        } catch (FileNotFoundException e) {
            b = false;
        }
        return b;
    }

    public boolean IsOpen() {
        return null != this._mRandom;
    }

    public int Write(byte[] buffer) {

        return this.Write(buffer, buffer.length);
    }

    /**
     * Returns iLen on success and 0 when no file is open or the write fails, so a result below
     * iLen means nothing was written.
     */
    public int Write(byte[] buffer, int iLen) {

        if (null == this._mRandom) {
            return 0;
        } else {
            try {
                this._mRandom.write(buffer, 0, iLen);
            } catch (IOException e) {
                iLen = 0;
            }
        }
        return iLen;
    }

    public int Read(byte[] readat, int nReadLen) {

        try {
            // RandomAccessFile.read returns -1 at end of file, and Math.max maps that to 0, so 0
            // means end of file or failure; a positive result may be less than requested.
            nReadLen = Math.max(0, this._mRandom.read(readat, 0, nReadLen));
        } catch (IOException io) {
            nReadLen = 0;
        }
        return nReadLen;
    }

    public int ReadInt() {

        int iInt = 0;
        try {
            // The value from readInt is passed through JMM.IntToInt; a failure returns 0, which
            // looks the same as a stored zero.
            iInt = JMM.IntToInt(this.GetStream().readInt());
        } catch (IOException io) {

        }
        return iInt;
    }

    public int[] ReadInt(int iCount) {

        int[] pInt = new int[iCount];
        try {
            for (int i = 0; i < iCount; i++) {
                // Unlike ReadInt(), these values are returned exactly as readInt gives them,
                // without JMM.IntToInt.
                pInt[i] = this.GetStream().readInt();
            }
        } catch (IOException io) {

            // Any failure discards the values already read and returns null.
            pInt = null;
        }
        return pInt;
    }

    public byte[] Read(int nReadLen) {

        byte[] readat = new byte[nReadLen];
        // A short read returns null: asking for 10 bytes with 6 left before end of file gives
        // null.
        if (nReadLen != this.Read(readat, nReadLen)) {
            readat = null;
        }
        return readat;
    }

    public byte[] Read() {

        byte[] readat = null;
        if (null == this._mRandom) return readat;
        try {
            // The buffer is sized to the whole file, but reading starts at the current file
            // pointer, so call Seek(0) first to get all of it; an empty file gives null.
            int iSize = this.GetLength();
            if (0 < iSize) {
                readat = new byte[iSize];
                this._mRandom.read(readat);
            }
        } catch (IOException e) {
        }
        return readat;
    }

    public void Seek(long pos) {

        try {
            // Seek errors are ignored, and later reads continue from the old position.
            this._mRandom.seek(pos);
        } catch (IOException io) {
        }
    }

    public int GetLength() {

        try {
            if (null != this._mRandom) {
                // The length is cast to int; no open file, an empty file or an error all give 0.
                return (int) (this._mRandom.length());
            }
        } catch (IOException io) {
        }
        return 0;
    }


    public static void CloseFile(InputStream pF) {
        try {
            if (null != pF) {
                pF.close();
            }
        } catch (IOException e1) {
        }
    }

    public static InputStream OpenAssetsFile(Context cx, String strFileName) {
        InputStream pF;
        try {
            // A missing or unreadable asset lands in the catch and null is returned; the caller
            // owns the returned stream and can close it with CloseFile.
            pF = cx.getAssets().open(strFileName);

            if (null != pF) {
                return pF;
            }
        } catch (IOException e) {
        }
        return null;
    }

    public static byte[] LoadAssetsFile(Context cx, String strFileName) {

        byte[] m_Byte;
        try (InputStream m_InputStream = cx.getAssets().open(strFileName)) {
            // The buffer is sized by available() and filled with a single read, so the result
            // depends on the asset stream reporting its full size; IOException gives null.
            m_Byte = new byte[m_InputStream.available()];
            m_InputStream.read(m_Byte);
        } catch (IOException e) {
            m_Byte = null;
        }
        return m_Byte;
    }

    public static String LoadString16(String strFileNameUnicode16) {

        InputStream pF = null;
        File file = null;
        String strText = null;
        try {
            file = new File(strFileNameUnicode16);
            pF = new FileInputStream(file);
            // A null encoding makes LoadString decode with the platform default charset.
            strText = JMMFile.LoadString(pF, null);
            pF.close();
        } catch (IOException e) {
        }
        return strText;
    }

    public static String LoadString(InputStream pF, String strEncoding) {

        if (pF == null) return null;
        String strText = null;
        try {
            // Sized by available() and filled with one read, as in LoadAssetsFile; an unsupported
            // encoding name throws an IOException subtype and returns null.
            int iSize = pF.available();
            byte[] buffer = new byte[iSize];
            pF.read(buffer);
            if (null != strEncoding) {
                strText = new String(buffer, strEncoding);
            } else {
                strText = new String(buffer);
            }
            buffer = null;
        } catch (IOException e) {
        }
        return strText;
    }

    public static File CreateTempFile(String strPathPart) {

        File file = null;
        try {
            // The empty suffix gives a name with no extension in the default temp folder;
            // IOException gives null.
            file = File.createTempFile(strPathPart, "");
        } catch (IOException e) {
        }
        return file;
    }


    public static boolean SaveFile(String strFileName, byte[] lpBuffer) {

        boolean b = false;
        File file = new File(strFileName);
        b = JMMFile.SaveFile(file, lpBuffer);
        return b;
    }

    public static boolean SaveFile(File file, byte[] lpBuffer) {

        boolean b = false;
        // FileOutputStream replaces any existing content, b turns true only after both write and
        // flush succeed, and the stream is closed on either path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(lpBuffer);
            out.flush();
            b = true;
        } catch (IOException io) {
        }
        return b;
    }

    public static byte[] LoadFile(File file) {
        byte[] m_Byte = null;
        try (InputStream pF = new FileInputStream(file)) {
            m_Byte = new byte[pF.available()];
            pF.read(m_Byte);
        } catch (IOException e) {
            m_Byte = null;
        }
        return m_Byte;
    }

    public static boolean IsFile(String strFileName) {

        return new File(strFileName).isFile();
    }

    public static boolean IsDirectory(String strFileName) {

        return new File(strFileName).isDirectory();
    }


    public static boolean CreateDirectory(String strPath) {

        String sdfile = strPath;
        String sdPath = strPath;
        // Only the last segment is checked for a '.': "/a/b/c.txt" becomes "/a/b", while "/a/b"
        // and "/a/b/" are created as given, and a string with no '/' is used whole. Returns true
        // if the folder already exists or mkdirs succeeds.
        int iL = sdfile.lastIndexOf('/');
        if (iL != -1) {
            if (-1 != sdfile.indexOf('.', iL)) {
                sdPath = sdfile.substring(0, iL);
            }
        } else {
            sdPath = sdfile;
        }
        File file = new File(sdPath);
        boolean bRet = true;
        if (!file.isDirectory()) bRet = file.mkdirs();
        return bRet;
    }

    //讀取 raw 資源的內容
    public byte[] Load(Resources res, int iResourcesID) {

        InputStream stream = null;
        byte[] fileBytes = null;
        try {
            // Uses no instance state and reads the resource in one read sized by available().
            stream = res.openRawResource(iResourcesID);
            if (null != stream) {
                fileBytes = new byte[stream.available()];
                stream.read(fileBytes);
                stream.close();
            }
        } catch (IOException io) {
            fileBytes = null;
        }
        return fileBytes;
    }

    public boolean WriteKey(int iPos) {
        // Stores at iPos a checksum: the signed sum of every fourth byte of the data read from
        // iPos + 4, written as a big-endian int over the four bytes at iPos; CheckKey reads it
        // back and compares it with its own sum.
        int iKey = 0;
        boolean b = false;
        try {
            int iLen = (int) this._mRandom.length() - iPos + 4;
            if (iLen <= 0) return b;
            byte[] data = new byte[iLen];
            this._mRandom.seek(iPos + 4);
            this._mRandom.read(data, 0, iLen);
            for (int i = 0; i < iLen; i += 4) {
                // Bytes are signed, so values of 0x80 and above subtract: bytes 10 and 0xF0 at
                // offsets 0 and 4 give 10 + (-16) = -6.
                iKey += data[i];
            }
            this._mRandom.seek(iPos);
            this._mRandom.writeInt(iKey);
            b = true;
        } catch (IOException io) {
        }
        return b;
    }

    public boolean CheckKey(int iPos) {
        int iKey = 0;
        boolean b = false;
        try {
            this._mRandom.seek(iPos);
            // readInt leaves the pointer at iPos + 4, so the read below takes the data after the
            // stored key.
            int iCheck = this._mRandom.readInt();

            int iLen = ((int) this._mRandom.length() - iPos);
            if (iLen <= 0) return b;
            byte[] data = new byte[iLen];
            this._mRandom.read(data, 0, iLen);
            for (int i = 0; i < iLen; i += 4) {
                iKey += data[i];
            }
            // True only when the stored and recomputed sums match; an IOException gives false.
            b = (iCheck == iKey);
        } catch (IOException io) {
        }
        return b;
    }
///////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////檔案////////////////////////////////////////////////////////////////////////

    public static boolean FileAttributes(String strFileName) {
        // True when the path exists as either a directory or a regular file.
        boolean bRet = false;
        File file = new File(strFileName);
        if (file.isDirectory()) {

            bRet = true;
        } else if (file.isFile()) {

            bRet = true;
        }

        return bRet;
    }

    /**
     * 把指定文件数据保存在文件的末尾
     *
     * @param strPath 文件路径
     * @param strData 要追加的数据
     * @return 如果写入成功则返回true
     */
    public static boolean SaveDataToEnd(String strPath, String strData) {
        boolean bRet = false;
        try (RandomAccessFile ffRandom = new RandomAccessFile(strPath, "rw")) {
            // "rw" creates a missing file, and seeking to its length makes the write an append;
            // getBytes uses the platform default charset.
            ffRandom.seek(ffRandom.length());
            ffRandom.write(strData.getBytes());
            bRet = true;
        } catch (IOException e) {
            bRet = false;
        }

        return bRet;
    }

    /**
     * 把 assets 中的文件复制到指定路径
     *
     * @param am     AssetManager
     * @param strSrc assets 中的文件名
     * @param strDst 要写入的文件路径
     * @return 固定返回false
     */
    public static boolean CopyAssetFile(AssetManager am, String strSrc, String strDst) {
        // 将一个文件的读入文件流
        try (InputStream is = am.open(strSrc)) {
            byte[] fileBytes = null;
            fileBytes = new byte[is.available()];
            is.read(fileBytes);
            File file = new File(strDst);
            JMMFile.SaveFile(file, fileBytes);
        } catch (IOException io) {
        }
        return false;
    }

    /**
     * 获取文件大小
     *
     * @param strPath 文件路径
     * @return 文件大小，文件不存在时返回-1
     */
    public static long GetFileSize(String strPath) {
        long lng = -1;
        File f = new File(strPath);
        if (!f.exists()) return lng;
        return f.length();
    }

    /**
     * 递归清空子目录
     */
    public static void DeleteChildDirectory(File dir) {
        if (dir.isDirectory()) {
            // Depth first: each subfolder is emptied before its own delete, because File.delete
            // fails on a non-empty folder. The folder passed in is kept, and delete results are
            // ignored.
            String[] kids = dir.list();
            for (int i = 0; i < kids.length; i++) {
                File file = new File(dir, kids[i]);
                if (file.isDirectory()) {
                    JMMFile.DeleteChildDirectory(file);
                }
                file.delete();
            }
        }
    }

    /**
     * 递归删除目录
     */
    public static void DeleteDirectory(File dir) {

        // A plain file skips the emptying step and is deleted directly.
        if (dir.isDirectory()) {
            JMMFile.DeleteChildDirectory(dir);
        }
        // The directory is now empty so delete it
        dir.delete();
    }

    public static void DeleteDirectory(String strFilePath) {
        JMMFile.DeleteDirectory(new File(strFilePath));
    }

    public static boolean SDCardIs() {
        // MEDIA_MOUNTED means external storage is present with read and write access.
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    }

    public static String SDCardDir(String strDirName) {
        String strFileDir = null;
        try {
            if (JMMFile.SDCardIs()) {
                // Creates the folder under the storage root if it is missing. The path is returned
                // even if mkdirs fails, and null is returned when storage is not mounted.
                File file = new File(Environment.getExternalStorageDirectory(), strDirName);
                if (!file.isDirectory()) file.mkdirs();
                strFileDir = file.toString();
            }
        } catch (NullPointerException n) {
        }
        return strFileDir;
    }

    public static byte[] SDLoad(String strFileSub) {
        byte[] bytes = null;
        // A null folder name resolves the file at the storage root.
        String str = JMMFile.SDCardFile(null, strFileSub);
        if (null != str) {
            bytes = JMMFile.LoadFile(str);
        } else {
            // With storage unavailable a one-byte array is returned rather than null, while a
            // failed load returns null.
            bytes = new byte[1];
        }
        return bytes;
    }

    public static String SDCardFile(String strDirName, String strFileName) {
        String strFile = null;
        if (JMMFile.SDCardIs()) {
            if (null != strDirName) {
                String str = JMMFile.SDCardDir(strDirName);
                if (null != str) {
                    strFile = str + File.separator + strFileName;
                }
            } else {
                //取得根目錄
                File file = new File(Environment.getExternalStorageDirectory(), strFileName);
                strFile = file.toString();
            }
        }
        return strFile;
    }

    public static String SDCardDir(Context cx, String strRootDir) {

        // Turns a failure into "" and tells the user why: no storage, or the folder still missing
        // after SDCardDir tried to create it.
        String strDir = JMMFile.SDCardDir(strRootDir);
        if (JMM.strIsEmpty(strDir)) {
            JMM.MessageBox(cx, "沒有 SD卡");
            strDir = "";
        } else {
            File file = new File(strDir);

            if (!file.isDirectory()) {
                JMM.MessageBox(cx, "SD卡中沒有【" + strRootDir + "】資料夾");
                strDir = "";
            }
        }
        return strDir;
    }

    public static String[] FileList(Context cx, String strRootDir) {

        String[] o;
        try {
            File file = new File(strRootDir);

            if (!file.isDirectory()) {
                // A path that is not a folder shows a message and gives an empty array.
                JMM.MessageBox(cx, "【" + strRootDir + "】資料夾中沒有檔案");
                o = new String[0];
            } else {
                o = file.list();
            }
        } catch (NullPointerException n) {
            o = new String[0];
        }
        return o;
    }

    //取得SD卡 某個目錄下的所有檔案
    public static String[] SDCardFileList(Context cx, String strDir, String strFileExtend) {

        String strPath = JMMFile.SDCardDir(cx, strDir);
        if (JMM.strIsEmpty(strPath)) {
            return new String[0];
        }

        String[] o = FileList(cx, strPath);

        int iCount = o.length;
        // With no entries or no extension filter, the full list is returned unchanged.
        if (0 >= iCount || JMM.strIsEmpty(strFileExtend)) {
            return o;
        }

        List<String> oo = new ArrayList<String>();
        String strEx = strFileExtend.toLowerCase();
        for (int i = 0; i < iCount; i++) {
            String str = o[i];
            // The suffix match ignores case, so ".JPG" keeps "a.jpg" and "b.Jpg"; without a
            // leading dot, "jpg" would also keep "xjpg".
            if (str.toLowerCase().endsWith(strEx)) {
                oo.add(str);
            }
        }
        o = oo.toArray(new String[oo.size()]);
        return o;
    }

    public static String Dir(String strParent, String strDir) {

        String sdDir = null;

        try {
            File file = new File(strParent, strDir);
            // Creates parent/dir if it is missing and returns its path whether or not mkdirs
            // succeeded.
            if (!file.isDirectory()) file.mkdirs();
            sdDir = file.toString();
        } catch (NullPointerException n) {
        }
        return sdDir;
    }

    public static String File(String strParent, String strFileName) {
        try {
            // Ensures the parent folder exists through Dir, then appends the name; an empty or
            // null parent gives null.
            String strDir = JMMFile.Dir(strParent);
            if (!JMM.strIsEmpty(strDir)) {
                return strDir + java.io.File.separator + strFileName;
            }
        } catch (NullPointerException n) {

        }
        return null;
    }

    public static String Dir(String strDir) {

        String sdDir = null;
        try {
            // An empty or null name gives null without touching the file system.
            if (!JMM.strIsEmpty(strDir)) {
                File file = new File(strDir);
                if (!file.isDirectory()) file.mkdirs();
                sdDir = file.toString();
            }

        } catch (NullPointerException n) {
        }
        return sdDir;
    }


    public static String LoadURLText(String strURL) {
        URL url;
        try {
            url = new URL(strURL);
            byte[] b = JMMFile.LoadFile(url);
            if (null == b) return "";
            String strText = JMM.ByteToString(b);
            String s = JMM.ByteToString(b, "UTF-8");
            // Keeps whichever decoding has fewer characters, with UTF-8 winning a tie: three bytes
            // that form one UTF-8 character count as 1 char in UTF-8, so UTF-8 wins over any
            // decoding that splits them.
            strText = (strText.length() >= s.length()) ? s : strText;
            return strText;
        } catch (MalformedURLException e) {
        }
        return "";
    }

    public static byte[] LoadFile(URL url) {
        byte[] b = null;
        try {
            // Non-file URLs such as http are read in 4096-byte chunks until read returns no more
            // bytes; file URLs go through LoadFile(File).
            if (!"file".equals(url.getProtocol())) {
                try (InputStream pF = url.openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = pF.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    return out.toByteArray();
                }
            }
            File file = new File(url.toURI());
            b = JMMFile.LoadFile(file);
        } catch (URISyntaxException | IOException x) {
            b = null;
        } catch (NullPointerException n) {
            b = null;
        }
        return b;
    }

    public static byte[] LoadFile(String strPath) {
        byte[] b = null;
        try {
            // Paths starting with '/' are tried as local files first; if that load fails, the same
            // string is parsed as a URL, which has no scheme and so gives null. Any other string
            // must be a full URL.
            if ('/' == strPath.charAt(0)) {
                File file = new File(strPath);
                b = JMMFile.LoadFile(file);
                if (null != b) return b;
            }
            URL url = new URL(strPath);
            b = JMMFile.LoadFile(url);
        } catch (MalformedURLException m) {
            b = null;
        } catch (NullPointerException n) {
            b = null;
        }
        return b;
    }

    public static String SDDayDir(String strRootDir) {
        Calendar calendar = Calendar.getInstance();
        int iYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the + 1.
        int iMonth = calendar.get(Calendar.MONTH) + 1;
        int iDay = calendar.get(Calendar.DAY_OF_MONTH);
        int iHour = calendar.get(Calendar.HOUR_OF_DAY);
        int iMin = calendar.get(Calendar.MINUTE);

        // The folder name is a zero-padded year-month-day plus hour-minute, so saves within the
        // same minute share one folder; SDCardDir creates it under strRootDir.
        String strDir = String.format("%04d-%02d-%02d %02d-%02d", iYear, iMonth, iDay, iHour, iMin);
        return JMMFile.SDCardDir(strRootDir + File.separator + strDir);
    }

    public static String SaveBitmap(String strFilePath, Bitmap bm, boolean isJPG) {

        Bitmap.CompressFormat mode = null;
        if (isJPG) {
            mode = Bitmap.CompressFormat.JPEG;
        } else {
            mode = Bitmap.CompressFormat.PNG;
        }
        String str = "";
        try {
            File file = new File(strFilePath);
            OutputStream fout = new FileOutputStream(file);
            // Saves at quality 100; returns "" on success or the exception text on failure.
            bm.compress(mode, 100, fout);
            fout.flush();
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            str = "FileNotFoundException: " + e.toString();
        } catch (IOException e) {
            e.printStackTrace();
            str = "IOException: " + e.toString();
        }
        return str;
    }

    public static String SaveBitmapToSDCard(String[] strArrayFilePath, String strImgDir, String strFileName, Bitmap bmMap, boolean isJPG) {
        String str = "";
        // JMM.SDCardMkDirectory supplies the target folder, and an empty result is reported as no
        // SD card.
        String strDir = JMM.SDCardMkDirectory(strImgDir);
        if (JMM.strIsEmpty(strDir)) {//沒有sd卡
            str = "沒有sd卡";
        } else {
            String pathName = strDir + java.io.File.separator + strFileName;
            str = JMMFile.SaveBitmap(pathName, bmMap, isJPG);
            // When JMM.strIsTrue rejects the returned text, the save counts as a success: the full
            // path goes back through the first slot of strArrayFilePath and "" is returned.
            // Otherwise the error text is returned.
            if (!JMM.strIsTrue(str)) {
                if (null != strArrayFilePath && strArrayFilePath.length > 0) {
                    strArrayFilePath[0] = pathName;
                }
                str = "";
            }
        }

        return str;
    }

    public static boolean NoSDCardPermission(final Activity activity, String strMessage) {

        // Returns true when WRITE_EXTERNAL_STORAGE is not granted, after showing the dialog; it
        // returns at once without waiting for the user.
        boolean bYes = (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!bYes) {

            new AlertDialog.Builder(activity)
                    .setMessage(strMessage)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK asks the system for the permission with request code 0, and the
                            // answer reaches the activity's onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
        return !bYes;
    }
}
