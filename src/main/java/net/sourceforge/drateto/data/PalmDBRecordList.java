/*
 * Six-byte record-list header holding the 32-bit id of the next list and a 16-bit record count. A
 * new list starts with both values at 0.
 */
package net.sourceforge.drateto.data;

import java.io.IOException;

public class PalmDBRecordList extends AbstractDBRecord
{
  private static final String cvsid = "$Id: PalmDBRecordList.java,v 1.3 2003/06/02 18:26:06 asmith Exp $";

  private long nextrecordlistid; //0 for last
  private int numrecords = 0;

  public PalmDBRecordList()
  {
    super();
    nextrecordlistid = 0;
  }

  public long getNextrecordlistid() { return this.nextrecordlistid; }

  public void setNextrecordlistid( long nextrecordlistid )
  {
    this.nextrecordlistid = nextrecordlistid;
  }

  public int getNumrecords() { return this.numrecords; }

  public void setNumrecords( int numrecords ) { this.numrecords = numrecords; }

  public byte[] toByteArray() throws IOException
  {
    PalmByteArrayOutputStream buffer = new PalmByteArrayOutputStream();

    buffer.writeU32( nextrecordlistid );
    // The count is written as 16 bits, so values above 65535 wrap. For example, 65536 is written
    // as 0.
    buffer.writeU16( numrecords );

    byte[] bret = buffer.toByteArray();
    buffer.close();

    return bret;
  }

  public int getRawSize()
  {
    // Matches the 4 + 2 bytes toByteArray writes.
    return 6;
  }
}
