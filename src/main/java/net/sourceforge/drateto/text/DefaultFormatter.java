package net.sourceforge.drateto.text;

import java.io.IOException;
import java.io.InputStream;

import net.sourceforge.drateto.data.Options;

/**
 * Reads the text in the platform's default charset and lays out its lines as the options ask.
 */
public class DefaultFormatter
{
	/**
	 * Line ends become LF. Adjust type 0 keeps the lines, 1 joins the lines of each paragraph with
	 * one space, 2 joins a line to the next only when it is at least linelength characters long.
	 * Blank lines always stay as paragraph breaks.
	 */
	public StringBuffer format( StreamProvider provider, Options options ) throws IOException, FormatException
	{
		int type = options.getAdjusttype();
		if(( type < 0 ) || ( type > 2 ))
		{
			throw new FormatException( "Bad adjust type " + type + " (0-2 valid)" );
		}
		// With length 0, previous.length() >= 0 always holds, so type 2 would join every line as
		// type 1 does.
		if(( type == 2 ) && ( options.getLinelength() <= 0 ))
		{
			throw new FormatException( "Adjust type 2 needs a line length above 0" );
		}

		InputStream in = provider.getInputStream();
		String raw;
		try
		{
			// Decodes with the platform default charset, the same one BookmarkFinder encodes with
			// to count offsets.
			raw = new String( in.readAllBytes() );
		}
		finally
		{
			in.close();
		}

		// CRLF goes first so it becomes one LF, not two. Limit -1 keeps trailing empty strings, so
		// a final line end survives.
		String[] lines = raw.replace( "\r\n", "\n" ).replace( '\r', '\n' ).split( "\n", -1 );
		if( options.isTrimSpaces() )
		{
			for( int i = 0; i < lines.length; i++ )
			{
				lines[i] = lines[i].replaceAll( "[ \t]+$", "" );
			}
		}

		// split always returns at least one element, even for empty text.
		StringBuffer result = new StringBuffer( lines[0] );
		for( int i = 1; i < lines.length; i++ )
		{
			String previous = lines[i - 1];
			if(( type != 0 ) && !isBlank( previous ) && !isBlank( lines[i] )
				&& (( type == 1 ) || ( previous.length() >= options.getLinelength() )))
			{
				// Exactly one space stands between joined lines.
				while( result.charAt( result.length() - 1 ) <= ' ' )
				{
					result.setLength( result.length() - 1 );
				}
				result.append( ' ' ).append( lines[i].replaceFirst( "^[ \t]+", "" ));
			}
			else
			{
				result.append( '\n' ).append( lines[i] );
			}
		}
		return result;
	}

	private static boolean isBlank( String line )
	{
		return line.trim().length() == 0;
	}
}
