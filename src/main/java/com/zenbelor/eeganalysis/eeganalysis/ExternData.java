package com.zenbelor.eeganalysis.eeganalysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

/**
 * Values shared by the screens: the cloud app's id and key, and the recording read on the main
 * screen (Homedata_bool is true once OpendataList holds it).
 */
public class ExternData {
	public static String app_id = "YOUR_APP_ID";
	public static String app_key = "YOUR_APP_KEY";
	public static boolean Homedata_bool = false;//是否已读取数据
	public static List_data[] OpendataList;//读取的各通道数据

	public static void toast(String str, Context context) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Decodes the picture at path, halved until it fits w by h.
	 */
	public static Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int scale = 1;
		while (opts.outWidth / scale > w || opts.outHeight / scale > h) {
			scale *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, opts);
	}
}
