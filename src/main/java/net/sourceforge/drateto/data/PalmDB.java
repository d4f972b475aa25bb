/*
 * Pairs a database header with a record list. The no-argument constructor supplies a fresh header
 * whose fields are all zero and whose name is null.
 */
package net.sourceforge.drateto.data;

import java.util.ArrayList;

public class PalmDB
{
  PalmDBHeader header;
  ArrayList records;

  private static final String cvsid = "$Id: PalmDB.java,v 1.3 2003/06/02 18:26:06 asmith Exp $";

  public PalmDB( PalmDBHeader headerIn )
  {
    super();
    header = headerIn;
    records = new ArrayList();
  }

  public PalmDB()
  {
    super();
    header = new PalmDBHeader();
    records = new ArrayList();
  }
}
