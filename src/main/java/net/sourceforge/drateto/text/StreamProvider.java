package net.sourceforge.drateto.text;

import java.io.IOException;
import java.io.InputStream;

/**
 * Hands out the text to convert as a stream, wherever it comes from.
 */
public interface StreamProvider
{
	/**
	 * The caller closes the stream, as DefaultFormatter.format does.
	 */
	public InputStream getInputStream() throws IOException;
}
