package net.sourceforge.drateto.text;

import gnu.regexp.RE;
import gnu.regexp.REMatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

import net.sourceforge.drateto.data.Bookmark;

/**
 * Finds the bookmarks of a text: one for each match of each expression.
 */
public class BookmarkFinder
{
	private String text;
	// Sorted by Bookmark.compareTo, which also drops a second bookmark of the same offset and name.
	private TreeSet bookmarks = new TreeSet();

	public BookmarkFinder( String textIn )
	{
		text = textIn;
	}

	/**
	 * @param regexes an Iterator over gnu.regexp.RE expressions
	 */
	public void processBookmarks( Iterator regexes )
	{
		while( regexes.hasNext() )
		{
			REMatch[] matches = (( RE )regexes.next() ).getAllMatches( text );
			// The offset counts the bytes of the text before the match, as the records hold them.
			// The matches come in order, so each one adds the bytes since the one before.
			int start = 0;
			int offset = 0;
			for( int i = 0; i < matches.length; i++ )
			{
				// Counting chars instead of bytes would place marks too early after any multi-byte
				// character.
				offset += text.substring( start, matches[i].getStartIndex() ).getBytes().length;
				start = matches[i].getStartIndex();
				// trim drops whitespace around the match, such as a line end that the expression
				// took in.
				bookmarks.add( new Bookmark( matches[i].toString().trim(), offset ) );
			}
		}
	}

	public ArrayList getBookmarks()
	{
		// A new list in the set's order; later processBookmarks calls leave it unchanged.
		return new ArrayList( bookmarks );
	}
}
