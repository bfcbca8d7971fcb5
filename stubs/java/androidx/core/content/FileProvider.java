/*
 * Stand-in for androidx's FileProvider, which is not served here: only getUriForFile, which the
 * installer hand-off calls. It gives the file's content URI under the provider's authority.
 */
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}
