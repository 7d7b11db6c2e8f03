/*
 * Opens a named file as a stream to read or to write, throwing IOException on failure.
 */
package syswow.talkingbubbles.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileStorage
{
	InputStream readFile(String fileName) throws IOException;

	OutputStream writeFile(String fileName) throws IOException;
}
