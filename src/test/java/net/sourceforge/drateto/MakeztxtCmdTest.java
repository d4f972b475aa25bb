/*
 * Runs MakeztxtCmd.main end to end on files in a temporary folder and checks the written zTXT
 * database byte by byte. setUp builds a book with CRLF line ends, and beside it the text expected
 * once adjust type 1 has joined each paragraph. records splits the database by its record list and
 * checks the header. text checks record 0 and inflates the text records in order. The tests cover
 * both formats, bookmarks from options and from options files, multibyte text, zipped input, error
 * messages and output names.
 */
package net.sourceforge.drateto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.sourceforge.drateto.util.FileUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MakeztxtCmdTest
{
	/**
	 * A new folder for each test holds the input, the output and any options files.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// Three chapters of 40 paragraphs of 4 lines each: about 25000 bytes, so several records.
	private StringBuffer raw = new StringBuffer();
	/**
	 * The text that adjust type 1 should make from raw: CRLF becomes LF, and the four lines of
	 * each paragraph are joined by single spaces.
	 */
	private StringBuffer joined = new StringBuffer();

	@Before
	public void setUp()
	{
		// Only options files that a test writes into the folder are read, so nothing else adds
		// bookmarks.
		System.setProperty( "user.home", folder.getRoot().getPath() );
		for( int c = 1; c <= 3; c++ )
		{
			raw.append( "Chapter " + c + "\r\n\r\n" );
			joined.append( "Chapter " + c + "\n\n" );
			for( int p = 0; p < 40; p++ )
			{
				for( int l = 0; l < 4; l++ )
				{
					// Each line ends in "see Chapter 9", which ^Chapter patterns must not match
					// because it is in the middle of a line.
					String line = "paragraph " + p + " line " + l + " of chapter " + c + ", see Chapter 9";
					raw.append( line + "\r\n" );
					joined.append( line + ( l < 3 ? " " : "\n" ));
				}
				raw.append( "\r\n" );
				joined.append( "\n" );
			}
		}
	}

	private File write( String name, byte[] data ) throws Exception
	{
		File file = new File( folder.getRoot(), name );
		Files.write( file.toPath(), data );
		return file;
	}

	private String run( String[] args )
	{
		// Captures what main prints by swapping System.out, and restores it even when main throws.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut( new PrintStream( out, true ) );
		try
		{
			MakeztxtCmd.main( args );
		}
		finally
		{
			System.setOut( old );
		}
		return out.toString();
	}

	/** Splits the written database into its records, checking the header on the way. */
	private ByteBuffer[] records( String name, String title ) throws Exception
	{
		// The offsets follow the Palm database header: name at 0, creation date at 36, type at 60,
		// creator at 64, unique id seed at 68, record count at 76, and eight-byte record entries
		// from 78.
		ByteBuffer db = ByteBuffer.wrap( Files.readAllBytes( new File( folder.getRoot(), name ).toPath() ));
		assertEquals( title, new String( db.array(), 0, 32 ).trim() );
		assertEquals( GPConstants.ZTXT_TYPE_ID_BIN, db.getInt( 60 ));
		assertEquals( GPConstants.GPLM_CREATOR_ID_BIN, db.getInt( 64 ));
		// The date is an unsigned 32-bit count of seconds, so it is masked into a long. It must be
		// within a minute of now plus PALM_CTIME_OFFSET.
		long created = db.getInt( 36 ) & 0xffffffffL;
		assertTrue( Math.abs( System.currentTimeMillis() / 1000 + GPConstants.PALM_CTIME_OFFSET - created ) < 60 );
		int count = db.getShort( 76 );
		// ZTxtPalmDB sets the unique id seed to the record count.
		assertEquals( count, db.getInt( 68 ));
		ByteBuffer[] records = new ByteBuffer[count];
		for( int i = 0; i < count; i++ )
		{
			int start = db.getInt( 78 + 8 * i );
			// A record ends where the next one starts, and the last record ends at the end of the
			// file.
			int end = ( i + 1 < count ) ? db.getInt( 86 + 8 * i ) : db.capacity();
			records[i] = ByteBuffer.wrap( db.array(), start, end - start ).slice();
		}
		// The first record starts after the 78-byte header, the entries and 2 bytes of padding;
		// with 5 records that is 78 + 40 + 2 = 120.
		assertEquals( 78 + 8 * count + 2, db.getInt( 78 ));
		return records;
	}

	/** Checks record 0 against the text records and inflates them a record at a time. */
	private String text( ByteBuffer[] records, boolean randomAccess ) throws Exception
	{
		ByteBuffer header = records[0];
		// Record 0 has version at 0, record count at 2, text size at 4, record size at 8, bookmark
		// count at 10, bookmark record at 12, random access flag at 18 and the CRC32 of the text
		// records at 20.
		assertEquals( 32, header.capacity() );
		assertEquals( GPConstants.ZTXT_VERSION, header.getShort( 0 ));
		int count = header.getShort( 2 );
		assertEquals( GPConstants.RECORD_SIZE, header.getShort( 8 ));
		assertEquals( randomAccess ? 1 : 0, header.get( 18 ));
		CRC32 crc = new CRC32();
		// One Inflater reads all the records as a single zlib stream, inflating all it can after
		// each record.
		Inflater inflater = new Inflater();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[GPConstants.RECORD_SIZE];
		for( int i = 1; i <= count; i++ )
		{
			byte[] record = new byte[records[i].capacity()];
			records[i].get( record );
			crc.update( record );
			inflater.setInput( record );
			int n;
			while(( n = inflater.inflate( buffer )) > 0 )
			{
				text.write( buffer, 0, n );
			}
			if( randomAccess && ( i < count ))
			{
				// With random access, each record ends on a full flush, so after record i the text
				// holds exactly i blocks; for example, 16384 bytes after record 2 with 8192-byte
				// blocks.
				assertEquals( GPConstants.RECORD_SIZE * i, text.size() );
			}
		}
		assertTrue( inflater.finished() );
		// The stored CRC is unsigned, so the int is masked before the comparison.
		assertEquals( crc.getValue(), header.getInt( 20 ) & 0xffffffffL );
		assertEquals( text.size(), header.getInt( 4 ));
		return text.toString();
	}

	@Test
	public void convertsInNewFormat() throws Exception
	{
		write( "book.txt", raw.toString().getBytes() );
		run( new String[] { "-t", "My Book", "-a", "1", new File( folder.getRoot(), "book.txt" ).getPath() } );
		ByteBuffer[] records = records( "book.pdb", "My Book" );
		// Record 0 plus one text record for each started 8192 bytes of joined text, with no
		// bookmark record. For example, 20000 bytes would give 1 + 3.
		assertEquals( 1 + ( joined.length() + 8191 ) / 8192, records.length );
		assertEquals( 0, records[0].getShort( 10 ));
		assertEquals( joined.toString(), text( records, true ));
	}

	@Test
	public void convertsInOldFormat() throws Exception
	{
		write( "book.v2.txt", raw.toString().getBytes() );
		// The title must be "book", cut before the first dot, while the output name keeps
		// "book.v2".
		run( new String[] { "-z", "2", new File( folder.getRoot(), "book.v2.txt" ).getPath() } );
		ByteBuffer[] records = records( "book.v2.pdb", "book" );
		// No adjust type is given, so the lines stay as they are and only CRLF becomes LF.
		assertEquals( raw.toString().replace( "\r\n", "\n" ), text( records, false ));
	}

	@Test
	public void reportsOptionErrors()
	{
		assertTrue( run( new String[] {} ).contains( "Error - No input file specified" ));
		assertTrue( run( new String[] { "-a", "5", "book.txt" } ).contains( "Error - Invalid options: Bad adjust type" ));
	}

	@Test
	public void findsBookmarksOfOptions() throws Exception
	{
		write( "book.txt", raw.toString().getBytes() );
		// The same expression twice gives each bookmark once.
		run( new String[] { "-r^Chapter [0-9]+", "-r^Chapter [0-9]+", new File( folder.getRoot(), "book.txt" ).getPath() } );
		ByteBuffer[] records = records( "book.pdb", "book" );
		assertEquals( 3, records[0].getShort( 10 ));
		// The bookmark record comes last, so its index is records.length - 1.
		assertEquals( records.length - 1, records[0].getShort( 12 ));
		String text = text( records, true );
		ByteBuffer marks = records[records.length - 1];
		// Each bookmark takes 24 bytes: a 4-byte offset, then a 20-byte name padded with zeros.
		assertEquals( 3 * 24, marks.capacity() );
		for( int c = 1; c <= 3; c++ )
		{
			// The text is ASCII, so the character index of "Chapter c" is also its byte offset.
			assertEquals( text.indexOf( "Chapter " + c + "\n" ), marks.getInt( 24 * ( c - 1 )));
			byte[] name = new byte[20];
			System.arraycopy( ( "Chapter " + c ).getBytes(), 0, name, 0, 9 );
			byte[] written = new byte[20];
			marks.position( 24 * ( c - 1 ) + 4 );
			marks.get( written );
			assertArrayEquals( name, written );
		}
	}

	@Test
	public void countsBytesOfMultiByteText() throws Exception
	{
		// Under a multibyte default charset such as UTF-8, the accented letters and the dash take
		// more than one byte, so character and byte offsets differ.
		String book = "Pr\u00e9face \u2014 \u00e9t\u00e9\n\nChapter 1\n\n\u00c9cole\n";
		write( "livre.txt", book.getBytes() );
		run( new String[] { "-r^Chapter", new File( folder.getRoot(), "livre.txt" ).getPath() } );
		ByteBuffer[] records = records( "livre.pdb", "livre" );
		// text checks the declared size against the bytes that the records inflate to.
		assertEquals( book, text( records, true ));
		// The bookmark offset counts the bytes before "Chapter", not the characters.
		assertEquals( book.substring( 0, book.indexOf( "Chapter" )).getBytes().length, records[records.length - 1].getInt( 0 ));
	}

	@Test
	public void findsBookmarksOfOptionsFile() throws Exception
	{
		String book = write( "book.txt", raw.toString().getBytes() ).getPath();
		// The older file holds one expression per line, and the blank line is skipped.
		write( GPConstants.OPTIONS_FILE_NAME, "\n^Chapter [0-9]+\n".getBytes() );
		run( new String[] { book } );
		assertEquals( 3, records( "book.pdb", "book" )[0].getShort( 10 ));

		// The properties file, where there is one, stands in for the older file.
		write( GPConstants.NEW_OPTIONS_FILE_NAME, ( GPConstants.BOOKMARK_PROPERTY_PREFIX + "1=^Chapter 2\nother=^Chapter 3\n" ).getBytes() );
		run( new String[] { book } );
		ByteBuffer[] records = records( "book.pdb", "book" );
		// Only the key with the prefix is read, so only Chapter 2 is bookmarked and "other" is
		// ignored.
		assertEquals( 1, records[0].getShort( 10 ));
		assertEquals( text( records, true ).indexOf( "Chapter 2\n" ), records[records.length - 1].getInt( 0 ));
	}

	@Test
	public void convertsZippedText() throws Exception
	{
		ZipOutputStream zip = new ZipOutputStream( new FileOutputStream( new File( folder.getRoot(), "book.zip" )));
		// A directory entry comes first, so the converter must take the first file, not the first
		// entry.
		zip.putNextEntry( new ZipEntry( "texts/" ));
		zip.putNextEntry( new ZipEntry( "texts/book.txt" ));
		zip.write( raw.toString().getBytes() );
		zip.close();
		run( new String[] { "-a", "1", new File( folder.getRoot(), "book.zip" ).getPath() } );
		assertEquals( joined.toString(), text( records( "book.pdb", "book" ), true ));
	}

	@Test
	public void reportsBadArchive() throws Exception
	{
		// A text file named .zip is not an archive; the run must print the error and write no .pdb
		// file.
		String zip = write( "book.zip", raw.toString().getBytes() ).getPath();
		assertTrue( run( new String[] { zip } ).contains( "Error: Failed to run unzip program or bad input file" ));
		assertFalse( new File( folder.getRoot(), "book.pdb" ).exists() );
	}

	@Test
	public void namesOutputAfterInput()
	{
		// Only the last extension is replaced, and a dot in a directory name does not count as
		// one.
		assertEquals( "dir/book.v2.pdb", FileUtils.changeExtension( "dir/book.v2.txt", ".pdb" ));
		assertEquals( "my.dir/book.pdb", FileUtils.changeExtension( "my.dir/book", ".pdb" ));
	}
}
