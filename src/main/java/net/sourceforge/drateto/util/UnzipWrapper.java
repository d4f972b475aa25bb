package net.sourceforge.drateto.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs the external unzip program on an archive that java.util.zip cannot read.
 */
public class UnzipWrapper
{
	private String file;

	public UnzipWrapper( String fileIn )
	{
		file = fileIn;
	}

	/**
	 * @return what "unzip -p" printed, or null when it could not be started or failed
	 */
	public byte[] unzip()
	{
		try
		{
			Process process = new ProcessBuilder( new String[] { "unzip", "-p", file } )
				.redirectError( ProcessBuilder.Redirect.INHERIT ).start();
			InputStream in = process.getInputStream();
			// All output is read before waitFor, since waiting first could leave unzip blocked on
			// a full output pipe.
			byte[] data = in.readAllBytes();
			in.close();
			// A non-zero exit gives null even when some output was read.
			return ( process.waitFor() == 0 ) ? data : null;
		}
		catch( IOException ex )
		{
			return null;
		}
		catch( InterruptedException ex )
		{
			return null;
		}
	}
}
