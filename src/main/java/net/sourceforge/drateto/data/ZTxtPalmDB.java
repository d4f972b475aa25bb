package net.sourceforge.drateto.data;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.CRC32;

import net.sourceforge.drateto.GPConstants;

/**
 * A zTXT database: record 0 describes the text, then come the compressed text records and, when
 * there are bookmarks, one record holding them all.
 */
public class ZTxtPalmDB extends PalmDB
{
	private ArrayList ztxtstuff;
	private ArrayList bookmarks;
	private int textSize;
	private PalmDBRecordList recordList = new PalmDBRecordList();

	/**
	 * @param ztxtstuffIn what FileUtils.deflateText returns: the compressed text, the sizes of its
	 * records and whether they can be inflated one at a time
	 * @param bookmarksIn the Bookmarks, in order
	 */
	public ZTxtPalmDB( ArrayList ztxtstuffIn, ArrayList bookmarksIn, int textSizeIn, String title )
	{
		super();
		ztxtstuff = ztxtstuffIn;
		bookmarks = bookmarksIn;
		textSize = textSizeIn;
		header.setName( title );
	}

	public void setup() throws IOException
	{
		// ztxtstuff holds, in this order, the compressed bytes, the Integer size of each text
		// record and the random-access Boolean.
		byte[] compressed = ( byte[] )ztxtstuff.get( 0 );
		ArrayList sizes = ( ArrayList )ztxtstuff.get( 1 );
		boolean randomAccess = (( Boolean )ztxtstuff.get( 2 )).booleanValue();

		CRC32 crc = new CRC32();
		// The CRC covers the text records back to back, and never the bookmark record.
		crc.update( compressed );

		// Record 0 is 32 bytes: 20 bytes of fields, the 4-byte CRC and 8 zero bytes.
		PalmByteArrayOutputStream record0 = new PalmByteArrayOutputStream();
		record0.writeU16( GPConstants.ZTXT_VERSION );
		record0.writeU16( sizes.size() );
		record0.writeU32( textSize );
		record0.writeU16( GPConstants.RECORD_SIZE );
		record0.writeU16( bookmarks.size() );
		// The bookmark record comes after record 0 and all text records, so its index equals the
		// text record count plus one.
		record0.writeU16( bookmarks.isEmpty() ? 0 : sizes.size() + 1 );
		record0.writeU16( 0 ); // annotations
		record0.writeU16( 0 ); // annotation record
		record0.write( randomAccess ? 1 : 0 );
		record0.write( 0 );
		record0.writeU32( crc.getValue() );
		record0.write( new byte[8] );
		records.add( new PalmDBRecordEntry( new DataRecord( record0.toByteArray() ) ) );

		// The sizes must add up to compressed.length: more makes arraycopy throw, and less leaves
		// bytes unwritten.
		int start = 0;
		for( int i = 0; i < sizes.size(); i++ )
		{
			int size = (( Integer )sizes.get( i )).intValue();
			byte[] piece = new byte[size];
			System.arraycopy( compressed, start, piece, 0, size );
			records.add( new PalmDBRecordEntry( new DataRecord( piece ) ) );
			start += size;
		}

		if( !bookmarks.isEmpty() )
		{
			PalmByteArrayOutputStream marks = new PalmByteArrayOutputStream();
			for( int i = 0; i < bookmarks.size(); i++ )
			{
				marks.write( (( Bookmark )bookmarks.get( i )).toByteArray() );
			}
			records.add( new PalmDBRecordEntry( new DataRecord( marks.toByteArray() ) ) );
		}

		// Unix seconds are shifted by PALM_CTIME_OFFSET into the clock the header dates use.
		long now = System.currentTimeMillis() / 1000 + GPConstants.PALM_CTIME_OFFSET;
		header.setCreationdate( now );
		header.setModifydate( now );
		header.setType( GPConstants.ZTXT_TYPE_ID_BIN );
		header.setCreator( GPConstants.GPLM_CREATOR_ID_BIN );
		// The unique ids below run from 0 to n-1, so the seed is the next free one.
		header.setUniqueidseed( records.size() );
		recordList.setNumrecords( records.size() );

		// The records follow the header, the record list, its entries and two bytes of padding.
		long offset = header.getRawSize() + recordList.getRawSize() + 8 * records.size() + 2;
		// This must run after every record is added, since each record starts where the one before
		// it ends.
		for( int i = 0; i < records.size(); i++ )
		{
			PalmDBRecordEntry entry = ( PalmDBRecordEntry )records.get( i );
			entry.setLocalchunkid( offset );
			// The record index in three bytes, high byte first; 258 gives 0, 1, 2.
			entry.setUniqueid( new byte[] { ( byte )( i >> 16 ), ( byte )( i >> 8 ), ( byte )i } );
			offset += entry.getData().getRawSize();
		}
	}

	/**
	 * Writes the whole database; setup must have run.
	 */
	public void write( OutputStream out ) throws IOException
	{
		// The order must match the offsets set in setup: header, record list, entries, padding,
		// then record data.
		out.write( header.toByteArray() );
		out.write( recordList.toByteArray() );
		for( int i = 0; i < records.size(); i++ )
		{
			out.write( (( PalmDBRecordEntry )records.get( i )).toByteArray() );
		}
		// These are the two padding bytes counted in setup's offset.
		out.write( new byte[2] );
		for( int i = 0; i < records.size(); i++ )
		{
			out.write( (( PalmDBRecordEntry )records.get( i )).getData().toByteArray() );
		}
	}
}
