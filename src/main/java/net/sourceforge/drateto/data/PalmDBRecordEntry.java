/*
 * Eight-byte record-list entry: a 32-bit local chunk id, one attribute byte and a 3-byte unique
 * id. It also holds the record it describes, which is not part of its own bytes.
 */
package net.sourceforge.drateto.data;

import java.io.IOException;

public class PalmDBRecordEntry extends AbstractDBRecord
{
  private static final String cvsid = "$Id: PalmDBRecordEntry.java,v 1.3 2003/06/02 18:26:06 asmith Exp $";

  private long localchunkid;
  private int attributes;
  private byte[] uniqueid;
  protected AbstractDBRecord data;

  public PalmDBRecordEntry( AbstractDBRecord dataIn )
  {
    super();
    data = dataIn;
    // The id array is allocated once. setUniqueid copies into it rather than replacing it.
    uniqueid = new byte[3];
  }

  public long getLocalchunkid() { return localchunkid; }

  public void setLocalchunkid( long localchunkid )
  {
    this.localchunkid = localchunkid;
  }

  /**
   * Returns the internal array, so changes made by the caller alter this entry.
   */
  public byte[] getUniqueid() { return uniqueid; }

  public void setUniqueid( byte[] uniqueid )
  {
    // Copies exactly three bytes. A shorter array throws ArrayIndexOutOfBoundsException, and any
    // bytes past the third are ignored.
    this.uniqueid[0] = uniqueid[0];
    this.uniqueid[1] = uniqueid[1];
    this.uniqueid[2] = uniqueid[2];
  }

  public int getAttributes() { return attributes; }

  public void setAttributes( int attributes ) { this.attributes = attributes; }

  //writes itself out
  public byte[] toByteArray() throws IOException
  {
    PalmByteArrayOutputStream buffer = new PalmByteArrayOutputStream();

    buffer.writeU32( localchunkid );

    // Only the low 8 bits of attributes are written. For example, 0x140 is written as 0x40.
    byte temp = ( byte )( attributes & 0xff );
    buffer.write( temp );

    buffer.write( uniqueid );

    byte[] bret = buffer.toByteArray();

    buffer.close();

    return bret;
  }

  public int getRawSize()
  {
    return 8;
  }

  public AbstractDBRecord getData()
  {
    return data;
  }
}
