/*
 * Opens files by paths relative to the external storage root, which is fixed when the object is
 * built. Reading a missing file throws FileNotFoundException.
 */
package syswow.talkingbubbles.activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.os.Environment;

import syswow.talkingbubbles.framework.FileStorage;

/**
 * Files under the device's external storage.
 */
public class ExternalFileStorage implements FileStorage
{
	final File root = Environment.getExternalStorageDirectory();

	@Override
	public InputStream readFile(String fileName) throws IOException
	{
		return new FileInputStream(new File(root, fileName));
	}

	@Override
	public OutputStream writeFile(String fileName) throws IOException
	{
		File file = new File(root, fileName);
		// Creates any missing parent folders first; the stream then replaces an existing file's
		// contents.
		file.getParentFile().mkdirs();
		return new FileOutputStream(file);
	}
}
