/*
 * Stand-in for the Android Support Library's FileProvider, which no registry here serves:
 * getUriForFile names the file in a content:// Uri of the given authority.
 */
package android.support.v4.content;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .encodedPath(Uri.fromFile(file).getEncodedPath()).build();
    }
}
