package net.sourceforge.drateto.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import net.sourceforge.drateto.GPConstants;
import net.sourceforge.drateto.text.ByteArrayStreamProvider;

public class FileUtils
{
	/**
	 * Replaces the extension after the last dot of the file's own name, or appends ext where the
	 * name has none. ext carries its dot, as in ".pdb".
	 */
	public static String changeExtension( String name, String ext )
	{
		int dot = name.lastIndexOf( '.' );
		// Both '/' and the platform separator count, so a dot in a directory name is no extension:
		// my.dir/book gives my.dir/book.pdb.
		int separator = Math.max( name.lastIndexOf( '/' ), name.lastIndexOf( File.separatorChar ));
		// Both are -1 for a bare name without a dot, which then falls through to appending.
		if( dot > separator )
		{
			return name.substring( 0, dot ) + ext;
		}
		return name + ext;
	}

	/**
	 * Compresses the text as one zlib stream (15-bit window, GPConstants.MAXWBITS). The new format
	 * ends each GPConstants.RECORD_SIZE block of text with a full flush, so that each record can be
	 * inflated after the ones before it, a record at a time; the old format cuts the stream into
	 * RECORD_SIZE byte records.
	 *
	 * @return the compressed bytes (byte[]), the size of each record (an ArrayList of Integer) and
	 * whether the records allow random access (Boolean)
	 */
	public static ArrayList deflateText( byte[] text, boolean newFormat )
	{
		Deflater deflater = new Deflater( Deflater.BEST_COMPRESSION );
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ArrayList sizes = new ArrayList();

		if( newFormat )
		{
			int start = 0;
			// do-while, so empty text still yields one record holding the finished stream.
			do
			{
				// Text of 2.5 RECORD_SIZE gives input blocks of RECORD_SIZE, RECORD_SIZE and half
				// of it.
				int length = Math.min( GPConstants.RECORD_SIZE, text.length - start );
				int before = out.size();
				deflater.setInput( text, start, length );
				start += length;
				deflate( deflater, out, start >= text.length );
				// Each record is exactly the output of one block, so record i inflates to block i.
				sizes.add( Integer.valueOf( out.size() - before ) );
			}
			while( start < text.length );
		}
		else
		{
			deflater.setInput( text );
			deflate( deflater, out, true );
			for( int start = 0; start < out.size(); start += GPConstants.RECORD_SIZE )
			{
				// A stream of 2.5 RECORD_SIZE gives records of RECORD_SIZE, RECORD_SIZE and the
				// remaining half.
				sizes.add( Integer.valueOf( Math.min( GPConstants.RECORD_SIZE, out.size() - start )));
			}
		}
		// Frees the native zlib memory; the deflater cannot be used after this.
		deflater.end();

		ArrayList ztxtstuff = new ArrayList();
		ztxtstuff.add( out.toByteArray() );
		ztxtstuff.add( sizes );
		ztxtstuff.add( Boolean.valueOf( newFormat ) );
		return ztxtstuff;
	}

	// Compresses the pending input, ending the stream when last, else with a full flush.
	private static void deflate( Deflater deflater, ByteArrayOutputStream out, boolean last )
	{
		byte[] buffer = new byte[GPConstants.RECORD_SIZE];
		if( last )
		{
			// finish must come before deflating, so that these calls end the stream.
			deflater.finish();
		}
		int count;
		do
		{
			// After a FULL_FLUSH call a full buffer may mean more output is pending, so the loop
			// repeats until a call leaves room.
			count = deflater.deflate( buffer, 0, buffer.length, last ? Deflater.NO_FLUSH : Deflater.FULL_FLUSH );
			out.write( buffer, 0, count );
		}
		while( last ? !deflater.finished() : count == buffer.length );
	}

	/**
	 * Reads the first file of a zip archive.
	 *
	 * @throws ZipException when the file is not a zip archive or holds no file
	 */
	public static ByteArrayStreamProvider doInternalUnzip( String file ) throws IOException
	{
		ZipFile zip = new ZipFile( file );
		try
		{
			Enumeration entries = zip.entries();
			while( entries.hasMoreElements() )
			{
				ZipEntry entry = ( ZipEntry )entries.nextElement();
				// Directory entries are skipped; the first file in archive order is taken.
				if( !entry.isDirectory() )
				{
					InputStream in = zip.getInputStream( entry );
					byte[] data = in.readAllBytes();
					in.close();
					return new ByteArrayStreamProvider( data );
				}
			}
			// Thrown inside try, so finally still closes the archive.
			throw new ZipException( "No file in archive " + file );
		}
		finally
		{
			zip.close();
		}
	}
}
