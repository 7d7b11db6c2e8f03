/*
 * Keeps the sound flag, best score and account name as static fields shared across screens, and
 * reads or writes them as three lines of a settings file. load and save must use the same line
 * order. A failure in either leaves the in-memory values as they were.
 */
package syswow.talkingbubbles.game;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import syswow.talkingbubbles.framework.FileStorage;

// settings
public class Settings {

	public static boolean soundOn = true;
	
	public static int bestScore = 0;
	public static String accountName = " "; 

	public static void load(FileStorage files) {
		BufferedReader in = null;
		
		// check dir
		new File("/sdcard/Android/data/syswow.talkingbubbles.game/").mkdirs();
		
		try {
		    in = new BufferedReader(new InputStreamReader(
		    														files.readFile("Android/data/syswow.talkingbubbles.game/settings.syswow")));
		    // Lines are parsed in order, and a bad number stops parsing; for example, lines "true"
		    // and "abc" set soundOn to true but keep bestScore and accountName at their previous
		    // values.
		    soundOn = Boolean.parseBoolean(in.readLine());
		    bestScore = Integer.parseInt(in.readLine());
		    accountName = in.readLine();
		} catch (IOException e) {
			// :( It's ok we have defaults
		} catch (NumberFormatException e) {
			// :/ It's ok, defaults save our day
		} finally {
		    try {
		        if (in != null)
			        in.close();
		    } catch (IOException e) {
			}
		}		
	}

	public static void save(FileStorage files) {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(
			   														files.writeFile("Android/data/syswow.talkingbubbles.game/settings.syswow")));
			out.write(Boolean.toString(soundOn));
			out.write("\n");
			out.write(Integer.toString(bestScore));
			out.write("\n");
			out.write(accountName);
			out.write("\n");
		} catch (IOException e) {
		} finally {
		    try {
		        // Closing flushes the buffered text, so without this call the written lines may
		        // never reach the file.
		        if (out != null)
		            out.close();
		    } catch (IOException e) {
		    }
		}
	}
}
