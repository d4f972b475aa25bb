/*
 * Drives the real MainDialog on the Swing event thread. Before each test it shows the splash and
 * opens the dialog; after each test, the Close button must dispose the dialog. Clicks go through
 * invokeAndWait, so when click returns the conversion has run and the status label is set.
 * user.home points at the temporary folder, so no outside options file adds bookmarks.
 */
package net.sourceforge.drateto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import net.sourceforge.drateto.Makeztxt;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the real dialog, not modal, on a display (xvfb-run in CI).
 */
public class MainDialogTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MainDialog dialog;

	@Before
	public void open() throws Exception
	{
		System.setProperty( "user.home", folder.getRoot().getPath() );
		// As Makeztxt.main does: the splash first, then the dialog, which hides it when it opens.
		SwingUtilities.invokeAndWait( new Makeztxt() );
		SwingUtilities.invokeAndWait( new Runnable()
		{
			public void run()
			{
				// Not modal, so setVisible returns and invokeAndWait does not block.
				dialog = new MainDialog( new JFrame(), false );
				dialog.setVisible( true );
			}
		} );
	}

	@After
	public void close() throws Exception
	{
		click( dialog.closeButton );
		// isDisplayable is false once dispose has run.
		assertFalse( dialog.isDisplayable() );
	}

	private void click( final AbstractButton button ) throws Exception
	{
		SwingUtilities.invokeAndWait( new Runnable()
		{
			public void run()
			{
				button.doClick();
			}
		} );
	}

	@Test
	public void convertsFile() throws Exception
	{
		File book = folder.newFile( "book.txt" );
		Files.write( book.toPath(), "Chapter 1\nSome text.\n".getBytes() );
		dialog.fileField.setText( book.getPath() );
		click( dialog.convertButton );
		File pdb = new File( folder.getRoot(), "book.pdb" );
		// The output lies beside the input, with .pdb in place of .txt.
		assertEquals( "Written: " + pdb.getPath(), dialog.statusLabel.getText() );
		// Larger than the 78-byte header, so records were written.
		assertTrue( pdb.length() > 78 );
		// The dialog hid the splash when it opened.
		for( Window window : Window.getWindows() )
		{
			assertFalse( ( window instanceof JWindow ) && window.isVisible() );
		}
	}

	@Test
	public void showsErrors() throws Exception
	{
		click( dialog.convertButton );
		// With an empty file field, the dialog stops before it reads the line length.
		assertEquals( "Error: no input file given", dialog.statusLabel.getText() );

		dialog.fileField.setText( folder.newFile( "book.txt" ).getPath() );
		// The file exists but is empty; the line length check fails first.
		dialog.lineLengthField.setText( "ten" );
		click( dialog.convertButton );
		assertEquals( "Error: the line length must be a number", dialog.statusLabel.getText() );

		dialog.lineLengthField.setText( "0" );
		// Type 2 with length 0 passes the dialog's own checks, and the formatter's message reaches
		// the status line.
		dialog.adjustBox.setSelectedIndex( 2 );
		click( dialog.convertButton );
		assertTrue( dialog.statusLabel.getText().startsWith( "Error: Adjust type 2" ));
	}
}
