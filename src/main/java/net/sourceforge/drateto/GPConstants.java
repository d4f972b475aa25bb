/*
 * Shared constants for building the database: the creator and type identifiers both as
 * four-character strings and as packed 32-bit values, record and bookmark size limits, version
 * numbers, a time offset in seconds, and the names used for option files and bookmark properties.
 */
package net.sourceforge.drateto;

public class GPConstants
{
	/** palm db creator id */
	public static final String GPLM_CREATOR_ID = "GPlm";
	public static final long GPLM_CREATOR_ID_BIN =1196452973l;//0x47506c6d;
	public static final String ZTXT_TYPE_ID = "zTXT";
	public static final long ZTXT_TYPE_ID_BIN=2052347988l;//0x7a545854;
	
	/** different size constants */
	public static final int RECORD_SIZE=8192;

	public static final int MAXWBITS=15;
	public static final int MAX_BMRK_LENGTH=20;
	
	public static final String VERSION="1.0";
	public static final int ZTXT_VERSION=296;
	
	/** startup constants */
	public static final long PALM_CTIME_OFFSET = (66*365 + 17)*24*60*60l; 
	public static final int MAX_HEADER_SIZE = 4096;
	public static final String OPTIONS_FILE_NAME = "gutenpalmrc";
	public static final String NEW_OPTIONS_FILE_NAME = "makeztxt.properties";
	public static final String BOOKMARK_PROPERTY_PREFIX = "bookmark.expression.";

	private final static String cvsid = "$Id: GPConstants.java,v 1.4 2004/10/26 14:28:29 jdoe Exp $";
	
}
