/*
 * Holds the conversion settings: title, line length, adjust type, bookmark regular expressions
 * with their count, and two flags. Subclasses fill the protected fields directly. newFormat starts
 * true and trimSpaces false.
 */
package net.sourceforge.drateto.data;

import java.util.ArrayList;

public class Options
{
	private static final String cvsid = "$Id: Options.java,v 1.3 2003/06/02 18:26:06 asmith Exp $";

	protected String title = null;
	protected int numregex = 0;
	protected int adjusttype = 0;
	/**
	 * Holds the expression strings in the order they were given. getRegex casts each entry to
	 * String.
	 */
	protected ArrayList regexlist = new ArrayList();
	protected int linelength = 0;
	private boolean newFormat;
	private boolean trimSpaces;


	//Getting methods
	public String getTitle() { return title; }

	public int getNumregex() { return numregex; }

	public int getAdjusttype() { return adjusttype; }

	public String getRegex(int index)
	{
		// Valid indices run from 0 to size minus one; any other index throws
		// IndexOutOfBoundsException.
		return ( String )regexlist.get( index );
	}

	public int getLinelength() { return linelength; }

	public Options() {
		super();
		newFormat=true;
	}

	//Setting methods
	public void setAdjusttype(int type)
	{
		adjusttype = type;
	}

	public void setLinelength(int size)
	{
		linelength = size;
	}

	public boolean isNewFormat()
	{
		return newFormat;
	}
	
	public void setNewFormat(boolean newFormat)
	{
		this.newFormat = newFormat;
	}

	public boolean isTrimSpaces()
	{
		return trimSpaces;
	}
	
	public void setTrimSpaces( boolean trimSpaces )
	{
		this.trimSpaces = trimSpaces;
	}
}
