package net.sourceforge.drateto.util;

import java.util.ResourceBundle;

/**
 * The texts that the windows show, read from messages.properties beside this class.
 */
public class LocUtil
{
	private static LocUtil locUtil = null;

	private ResourceBundle bundle;

	private LocUtil()
	{
		// Loaded for the default locale; a missing bundle throws MissingResourceException.
		bundle = ResourceBundle.getBundle( "net.sourceforge.drateto.util.messages" );
	}

	/**
	 * Synchronized, so that two threads cannot each build an instance.
	 */
	public static synchronized LocUtil getLocUtil()
	{
		if( locUtil == null )
		{
			locUtil = new LocUtil();
		}
		return locUtil;
	}

	/**
	 * @throws java.util.MissingResourceException for an unknown key
	 */
	public String getValue( String key )
	{
		return bundle.getString( key );
	}
}
