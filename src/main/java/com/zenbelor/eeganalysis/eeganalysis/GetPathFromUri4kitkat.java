/*
 * Turns a picker Uri into a file path by trying three cases in order: a file Uri gives its own
 * path, an external-storage document is rebuilt under the external storage directory, and any
 * other Uri is looked up through its _data column, giving null when no row or no cursor comes
 * back.
 */
package com.zenbelor.eeganalysis.eeganalysis;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri that ACTION_GET_CONTENT returns (Android 4.4 and later) into a file path.
 */
public class GetPathFromUri4kitkat {

	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// 外部存储的文档，如 "primary:Download/1.dat"
		if (DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.externalstorage.documents".equals(uri.getAuthority())) {
			// For the id "primary:Download/1.dat", split[1] is "Download/1.dat". The volume name
			// before the colon is not used.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			return Environment.getExternalStorageDirectory() + "/" + split[1];
		}
		// 其他内容 Uri 读取 _data 列
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		// A null cursor or an empty result leaves path null.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
