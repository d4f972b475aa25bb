/*
 * Serves bytes held in memory as a StreamProvider; each call returns a new stream that starts at
 * the first byte.
 */
package net.sourceforge.drateto.text;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayStreamProvider implements StreamProvider
{
	private byte[] data;

	public ByteArrayStreamProvider( byte[] dataIn )
	{
		data = dataIn;
	}

	public InputStream getInputStream()
	{
		return new ByteArrayInputStream( data );
	}
}
