package net.sourceforge.drateto;

/**
 * Generic exception for errors while creating a zTXT database.
 */
public class ZTxtException
	extends Exception
{
	/**
	 * Without a message, getMessage returns null, and main prints "Error: null".
	 */
	public ZTxtException() {}

	public ZTxtException( String e )
	{
		super( e );
	}
}
