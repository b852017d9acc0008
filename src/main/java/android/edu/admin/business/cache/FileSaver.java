/*
 * Copies an InputStream into a file at the given path in 8 KB chunks, creating the file and its
 * parent directories first if needed.
 */
package android.edu.admin.business.cache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileSaver {
	public static String saveStreamToFile(InputStream input, String filePath) {

		File file = new File(filePath);
		if (!file.exists()) {
			try {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (Exception e) {
				// Null is returned only when creating the file fails; read or write errors during
				// the copy are printed and the path is still returned.
				return null;
			}
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			byte[] b = new byte[8192];
			int j = 0;
			while ((j = input.read(b)) != -1) {
				fos.write(b, 0, j);
			}
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					// ignored
				}
			}
		}

		// The input stream is left open; closing it is the caller's job.
		return filePath;
	}

}
