/*
 * Serves a file on disk as a StreamProvider; each call opens a new stream, and the caller must
 * close it.
 */
package net.sourceforge.drateto.text;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileStreamProvider implements StreamProvider
{
	private File file;

	public FileStreamProvider( File fileIn )
	{
		file = fileIn;
	}

	public InputStream getInputStream() throws IOException
	{
		return new FileInputStream( file );
	}
}
