package net.sourceforge.drateto.text;

/**
 * Thrown when the text cannot be formatted with the given options.
 */
public class FormatException
	extends Exception
{
	/**
	 * With this constructor getMessage returns null.
	 */
	public FormatException() {}

	public FormatException( String e )
	{
		super( e );
	}
}
