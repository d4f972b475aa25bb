/*
 * Checks DefaultFormatter's three adjust types and its option checks on one short text that mixes
 * CRLF, CR and LF line ends with trailing spaces and tabs.
 */
package net.sourceforge.drateto.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import net.sourceforge.drateto.data.Options;

import org.junit.Test;

public class DefaultFormatterTest
{
	/**
	 * The lines are "one  ", "two", "", "short", "longer line \t" and "end"; "short" is 5
	 * characters, and "longer line" is 11 without its trailing blanks.
	 */
	private static final String TEXT = "one  \r\ntwo\r\n\r\nshort\rlonger line \t\nend";

	private String format( int type, int length, boolean trim ) throws Exception
	{
		Options options = new Options();
		options.setAdjusttype( type );
		options.setLinelength( length );
		options.setTrimSpaces( trim );
		return new DefaultFormatter().format( new ByteArrayStreamProvider( TEXT.getBytes() ), options ).toString();
	}

	@Test
	public void adjustsLines() throws Exception
	{
		assertEquals( "one  \ntwo\n\nshort\nlonger line \t\nend", format( 0, 0, false ));
		assertEquals( "one\ntwo\n\nshort\nlonger line\nend", format( 0, 0, true ));
		assertEquals( "one two\n\nshort longer line end", format( 1, 0, false ));
		// Only a line of at least the line length is joined to the next.
		assertEquals( "one  \ntwo\n\nshort\nlonger line end", format( 2, 6, false ));
		// With trimming and length 5, "short" reaches the length and joins the next line, while
		// "one" has only 3 characters.
		assertEquals( "one\ntwo\n\nshort longer line end", format( 2, 5, true ));
	}

	@Test
	public void rejectsBadAdjusting() throws Exception
	{
		// Each pair is an adjust type and a line length: type 2 with length 0, then types out of
		// range.
		int[][] bad = { { 2, 0 }, { 3, 10 }, { -1, 0 } };
		for( int i = 0; i < bad.length; i++ )
		{
			try
			{
				format( bad[i][0], bad[i][1], false );
				fail( "adjust type " + bad[i][0] + " accepted" );
			}
			catch( FormatException ex )
			{
				// expected
			}
		}
	}
}
