/*
 * Base for records written into the database: toByteArray gives the serialized bytes, and
 * getRawSize a constant that, for each subclass here, equals the length of those bytes.
 */
package net.sourceforge.drateto.data;

import java.io.IOException;

public abstract class AbstractDBRecord
{
  private static final String cvsid = "$Id: AbstractDBRecord.java,v 1.3 2003/06/02 18:26:06 asmith Exp $";

  public abstract byte[] toByteArray() throws IOException;
  public abstract int getRawSize();
}
