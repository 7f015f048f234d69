package com.beldelin.jdsj2.qitian3;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UnzipAssets {

	/**
	 * Copies the asset goal (a file, or a folder with all it holds) to the path target.
	 */
	public static void copyAssetsToSdCard(Context context, String goal, String target) {
		try {
			String[] names = context.getAssets().list(goal);
			// list gives an empty array for a plain file, so a non-empty list means a folder. An
			// empty folder is therefore taken for a file.
			if (names.length > 0) {
				new File(target).mkdirs();
				for (String name : names) {
					// Each child catches its own IOException, so one failed entry does not stop
					// the rest.
					copyAssetsToSdCard(context, goal + "/" + name, target + "/" + name);
				}
				return;
			}
			new File(target).getParentFile().mkdirs();
			InputStream in = context.getAssets().open(goal);
			OutputStream out = new FileOutputStream(target);
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			Log.e("UnzipAssets", "copyAssetsToSdCard " + goal, e);
		}
	}
}
