/*
 * Database header serialized to exactly 72 bytes: a 32-byte name field, then two 16-bit and nine
 * 32-bit big-endian values in a fixed order. Callers fill the fields through the setters before
 * calling toByteArray. The name must be set first, or name.getBytes throws NullPointerException.
 */
package net.sourceforge.drateto.data;

import java.io.IOException;

public class PalmDBHeader extends AbstractDBRecord
{
  protected String name;

  /**
   * attributes and version are written as 16 bits, so only their low 16 bits survive.
   */
  int attributes;
  int version;
  long creationdate;
  long modifydate;
  long backupdate;
  long modificationnumber;
  long appinfoid;
  long sortinfoid;
  long type;
  long creator;
  long uniqueidseed;


  private static final String cvsid = "$Id: PalmDBHeader.java,v 1.3 2003/06/02 18:26:06 asmith Exp $";
  private static final int MAX_NAME_LENGTH = 32;

  public byte[] toByteArray() throws IOException
  {
    PalmByteArrayOutputStream buffer = new PalmByteArrayOutputStream();

    // The 32-byte limit counts default-charset bytes, not characters.
    byte[] temp = name.getBytes();
    int length = temp.length;

    if( length > MAX_NAME_LENGTH )
    {
      length = MAX_NAME_LENGTH;
    }

    // A name of 32 or more bytes fills the field with no zero terminator. The pad loop can
    // use buffer.size() only because the name is written first.
    buffer.write( temp, 0, length );
    //zero out the rest of the bytes
    while( buffer.size() < MAX_NAME_LENGTH )
    {
      buffer.write( 0 );
    }

    // The order after the name is fixed. It runs: two 16-bit fields, then three dates, the
    // modification number, the app info and sort info ids, the type, the creator and the seed as
    // 32 bits each. That gives 32+4+36=72 bytes.
    buffer.writeU16( attributes );
    buffer.writeU16( version );

    buffer.writeU32( creationdate );
    buffer.writeU32( modifydate );
    buffer.writeU32( backupdate );
    buffer.writeU32( modificationnumber );

    buffer.writeU32( appinfoid );
    buffer.writeU32( sortinfoid );

    // type and creator take packed four-character codes, such as the _BIN constants in
    // GPConstants.
    buffer.writeU32( type );
    buffer.writeU32( creator );
    buffer.writeU32( uniqueidseed );

    byte[] bret = buffer.toByteArray();
    buffer.close();
    return bret;
  }

  public int getRawSize()
  {
    // Must stay equal to the length toByteArray writes, which is 72.
    return 72;
  }

  public long getSortinfoid() { return sortinfoid; }

  public void setSortinfoid( long sortinfoidIn ) { sortinfoid = sortinfoidIn; }

  public String getName() { return name; }

  public void setName( String nameIn ) { name = nameIn; }

  public int getAttributes() { return attributes; }

  public void setAttributes( int attributesIn ) { attributes = attributesIn; }

  public int getVersion() { return version; }

  public void setVersion( int versionIn ) { version = versionIn; }

  public long getCreationdate() { return creationdate; }

  public void setCreationdate( long creationdateIn ) { creationdate = creationdateIn; }

  public long getModifydate() { return modifydate; }

  public void setModifydate( long modifydateIn ) { modifydate = modifydateIn; }

  public long getBackupdate() { return backupdate; }

  public void setBackupdate( long backupdateIn ) { backupdate = backupdateIn; }

  public long getModificationnumber() { return modificationnumber; }

  public void setModificationnumber( long modificationnumberIn ) { modificationnumber = modificationnumberIn; }

  public long getAppinfoid() { return appinfoid; }

  public void setAppinfoid( long appinfoidIn ) { appinfoid = appinfoidIn; }

  public long getType() { return type; }

  public void setType( long typeIn ) { type = typeIn; }

  public long getCreator() { return creator; }

  public void setCreator( long creatorIn ) { creator = creatorIn; }

  public long getUniqueidseed() { return uniqueidseed; }

  public void setUniqueidseed( long uniqueidseedIn ) { uniqueidseed = uniqueidseedIn; }
}
