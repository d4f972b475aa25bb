/*
 * Gathers the bookmark expressions for a conversion and compiles each one into a multiline
 * gnu.regexp.RE, so ^ matches at the start of every line.
 */
package net.sourceforge.drateto.util;

import gnu.regexp.RE;
import gnu.regexp.REException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

import net.sourceforge.drateto.GPConstants;
import net.sourceforge.drateto.data.Options;

public class BookmarkUtils
{
	/**
	 * Compiles the bookmark expressions: first those of the options, then those of the options
	 * file in the user's home directory, makeztxt.properties or else the older gutenpalmrc.
	 *
	 * @return an ArrayList of gnu.regexp.RE, where ^ and $ match at each line
	 */
	public static ArrayList getBookmarkRegexps( Options options ) throws REException, IOException
	{
		ArrayList expressions = new ArrayList();
		for( int i = 0; i < options.getNumregex(); i++ )
		{
			expressions.add( options.getRegex( i ) );
		}

		String home = System.getProperty( "user.home" );
		File propertiesFile = new File( home, GPConstants.NEW_OPTIONS_FILE_NAME );
		File oldFile = new File( home, GPConstants.OPTIONS_FILE_NAME );
		// Only one options file is read: when both exist, the properties file is used and the
		// older file is ignored.
		if( propertiesFile.exists() )
		{
			Properties properties = new Properties();
			InputStream in = new FileInputStream( propertiesFile );
			properties.load( in );
			in.close();
			// Copying the keys into a TreeSet orders them as strings, so prefix+10 comes before
			// prefix+2. Keys without the prefix are skipped.
			Iterator keys = new TreeSet( properties.keySet() ).iterator();
			while( keys.hasNext() )
			{
				String key = ( String )keys.next();
				if( key.startsWith( GPConstants.BOOKMARK_PROPERTY_PREFIX ) )
				{
					expressions.add( properties.getProperty( key ) );
				}
			}
		}
		else if( oldFile.exists() )
		{
			// Each non-blank line of the older file is one expression and keeps its surrounding
			// spaces.
			BufferedReader reader = new BufferedReader( new FileReader( oldFile ) );
			String line;
			while(( line = reader.readLine() ) != null )
			{
				if( line.trim().length() > 0 )
				{
					expressions.add( line );
				}
			}
			reader.close();
		}

		ArrayList regexes = new ArrayList();
		for( int i = 0; i < expressions.size(); i++ )
		{
			// A bad expression throws REException here, and no list is returned. The same
			// expression given twice is compiled twice.
			regexes.add( new RE( expressions.get( i ), RE.REG_MULTILINE ) );
		}
		return regexes;
	}
}
