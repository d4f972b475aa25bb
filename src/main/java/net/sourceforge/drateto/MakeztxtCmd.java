/*
 * Command-line converter that turns one text or zip file into a zTXT database. main parses the
 * arguments into CommandLineOptions and hands the input name to processFile. processFile reads the
 * input, unzipping it first when needed, and formats the text. It then finds bookmarks with the
 * configured regular expressions, deflates the text, builds a ZTxtPalmDB and writes it to a .pdb
 * path derived from the input name. The formatted text is the one source for the bookmark search,
 * the compressed data and the declared text size.
 */
package net.sourceforge.drateto;

import gnu.regexp.REException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipException;

import net.sourceforge.drateto.cmd.CommandLineOptions;
import net.sourceforge.drateto.data.ZTxtPalmDB;
import net.sourceforge.drateto.text.BookmarkFinder;
import net.sourceforge.drateto.text.ByteArrayStreamProvider;
import net.sourceforge.drateto.text.DefaultFormatter;
import net.sourceforge.drateto.text.FileStreamProvider;
import net.sourceforge.drateto.text.FormatException;
import net.sourceforge.drateto.text.StreamProvider;
import net.sourceforge.drateto.util.BookmarkUtils;
import net.sourceforge.drateto.util.FileUtils;
import net.sourceforge.drateto.util.UnzipWrapper;

public class MakeztxtCmd
{
	private static final String cvsid = "$Id: MakeztxtCmd.java,v 1.3 2005/01/02 16:32:38 jdoe Exp $";

	public static void main( String[] args )
	{
		CommandLineOptions options = new CommandLineOptions();

		try
		{
			// Bad option values reach main as IllegalArgumentException, which the first catch
			// reports. A run with no input file is reported here instead.
			if( options.process( args ) )
			{
				String inputfile = options.getInputfile();
				if( inputfile != null )
				{
					processFile( inputfile, options );
				}
				else
				{
					System.out.println( "Error - No input file specified" );
				}
			}
		}
		catch( IllegalArgumentException ex )
		{
			System.out.println( "Error - Invalid options: " + ex.getMessage() );
			ex.printStackTrace();
		}
		catch( Exception ex )
		{
			// Failures from processFile land here with their message and stack trace, including
			// IO, format, regex and ZTxtException errors.
			System.out.println( "Error: " + ex.getMessage() );
			ex.printStackTrace();
		}
	}

	public static void processFile( String inputfile, CommandLineOptions options ) throws IOException, FormatException, REException, ZTxtException
	{
		StreamProvider text = null;

		// The suffix test only matches all-lowercase or all-uppercase, so "book.Zip" is read as
		// plain text.
		if( inputfile.endsWith( ".zip" ) || inputfile.endsWith( ".ZIP" ) )
		{
			try
			{
				text = FileUtils.doInternalUnzip( inputfile );
			}
			catch( ZipException ex )
			{
				// The external program is tried only when the internal unzip throws ZipException.
				// Other IO errors propagate.
				System.out.println( "Internal unzip failed - trying external unzip program" );
				//try external unzip program
				UnzipWrapper wrapper = new UnzipWrapper( inputfile );
				byte[] temptext = wrapper.unzip();
				// A null result covers both a failed unzip program and a bad input file. Either
				// way it stops the conversion.
				if( temptext == null )
				{
					throw new ZTxtException( "Failed to run unzip program or bad input file" );
				}

				text = new ByteArrayStreamProvider( temptext );
			}
		}
		else
		{
			text = new FileStreamProvider( new File( inputfile ) );
		}

		DefaultFormatter formatter = new DefaultFormatter();
		// The formatted text feeds both bookmark search and compression. Its length in bytes is
		// passed to the database as the text size.
		StringBuffer processedText = formatter.format( text, options );
		// getBytes uses the platform default charset, so for non-ASCII text the byte length can
		// differ from the character count.
		byte[] textBytes = processedText.toString().getBytes();

		ArrayList regexes = BookmarkUtils.getBookmarkRegexps( options );

		BookmarkFinder finder = new BookmarkFinder( processedText.toString() );
		finder.processBookmarks( regexes.iterator() );

		// The flag from -z (default true) selects which deflate layout FileUtils produces.
		ArrayList ztxtstuff = FileUtils.deflateText( textBytes, options.isNewFormat() );

		String title = options.getTitle();
		// Only a derived title is shortened. A title given with -t is passed through as is.
		if( title == null )
		{
			File titleFile = new File( inputfile );
			title = titleFile.getName();
			// The name is cut at the first dot, not the last: "war.and.peace.txt" becomes "war". A
			// name starting with a dot gives index 0 and is kept whole.
			int index = title.indexOf( "." );
			if( index > 0 )
			{
				title = title.substring( 0, index );
			}
			if( title.length() > 31 )
			{
				title = title.substring( 0, 31 );
			}
		}

		//now create the palmdb
		ZTxtPalmDB palmdb = new ZTxtPalmDB( ztxtstuff, finder.getBookmarks(), textBytes.length, title );
		palmdb.setup();

		System.out.println( "Setup complete, going to write data" );
		//write out the complete db

		String outputfile = FileUtils.changeExtension( inputfile, ".pdb" );

		System.out.println( "Writing output to: " + outputfile );

		// The output file is opened only after setup, so an earlier failure creates no file. The
		// finally closes the stream even when write throws.
		FileOutputStream writer = new FileOutputStream( outputfile );
		try
		{
			palmdb.write( writer );
		}
		finally
		{
			writer.close();
		}
	}
}
