/*
 * Byte buffer that adds big-endian writes of unsigned 16- and 32-bit values, the layout every
 * record class here serializes with.
 */
package net.sourceforge.drateto.data;

import java.io.ByteArrayOutputStream;

public class PalmByteArrayOutputStream extends ByteArrayOutputStream
{
  private static final String cvsid = "$Id: PalmByteArrayOutputStream.java,v 1.3 2003/06/02 18:26:06 asmith Exp $";

  public void writeU16(int value)
  {
    byte temp = ( byte )(( value >> 8 ) & 0xff );
    super.write( temp );

    temp = ( byte )( value & 0xff );
    super.write( temp );
  }

  public void writeU32(long value)
  {
    // The high half goes first: 0x12345678 is written as 12 34 56 78. Bits above 32 are dropped.
    int temp = ( int )(( value >>> 16 ) &  0xffff );
    writeU16( temp );

    temp = ( int )( value & 0xffff );
    writeU16( temp );
  }
}
