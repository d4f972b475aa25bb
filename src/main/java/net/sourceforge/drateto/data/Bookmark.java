/*
 * A named text offset serialized as a 24-byte record: a 4-byte big-endian offset, then a 20-byte
 * name field that is cut or zero-padded. compareTo orders bookmarks by offset and then by name, so
 * sorting puts them in text order.
 */
package net.sourceforge.drateto.data;

import java.io.IOException;

import net.sourceforge.drateto.GPConstants;

//a bookmark, fixed at 24 bytes
public class Bookmark extends AbstractDBRecord implements Comparable
{
	String name;
	int offset; //starting offset

	private static final String cvsid = "$Id: Bookmark.java,v 1.3 2003/06/02 18:26:06 asmith Exp $";

	public Bookmark( String nameIn, int locationIn )
	{
		super();
		name = nameIn;
		offset = locationIn;
	}

	public int compareTo( Object o )
	{
		Bookmark b1 = this;
		Bookmark b2 = ( Bookmark )o;
		int ret;
		// Equal offsets fall back to the name: (100,"B") sorts after (100,"A").
		if (b1.offset==b2.offset) ret=b1.name.compareTo(b2.name);
		else	if (b1.offset<b2.offset) ret=-1;
			else ret=1;
		return ret;
	}
	
	public String getName() { return name; };

	public int getLocation() { return offset; };

	public int getRawSize()
	{
		return 24;
	}

	public byte[] toByteArray() throws IOException
	{
		PalmByteArrayOutputStream buffer = new PalmByteArrayOutputStream();
		
		buffer.writeU32( offset );

		// Truncation counts default-charset bytes, not characters. A name of 20 bytes or more
		// keeps no zero terminator.
		byte[] nameb = name.getBytes();
		int namesize = nameb.length;
		if (namesize>GPConstants.MAX_BMRK_LENGTH) namesize=GPConstants.MAX_BMRK_LENGTH;

		buffer.write( nameb, 0, namesize );
		//zero out the rest

		while (namesize<GPConstants.MAX_BMRK_LENGTH) {
			buffer.write( 0 );
			namesize++;
		}
	
		byte[] bret = buffer.toByteArray();
		buffer.close();
		return bret; 
	}
}
