/*
 * Shows a Swing dialog where the user picks a text file and its layout settings, then converts it
 * by passing a CommandLineOptions to MakeztxtCmd.processFile. The constructor lays out a grid of
 * labelled fields above a status line and a row of buttons, then wires Browse, Convert and Close.
 * When the window opens, Makeztxt.hideSplash takes down the splash. convert checks the file name
 * and the line length before building options, and it reports each problem, and also success, in
 * the status label rather than in a popup. The dialog therefore stays open for another try.
 */
package net.sourceforge.drateto.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.sourceforge.drateto.Makeztxt;
import net.sourceforge.drateto.MakeztxtCmd;
import net.sourceforge.drateto.cmd.CommandLineOptions;
import net.sourceforge.drateto.util.FileUtils;
import net.sourceforge.drateto.util.LocUtil;

/**
 * The main window: picks a file and the layout settings, and converts the file.
 */
public class MainDialog extends JDialog
{
	private LocUtil locUtil = LocUtil.getLocUtil();

	/**
	 * MainDialogTest reads and sets these fields directly, so they are not private.
	 */
	JTextField fileField = new JTextField( 30 );
	/**
	 * The items are in the order of adjust types 0 to 2, because convert passes the selected index
	 * straight to setAdjusttype.
	 */
	JComboBox adjustBox = new JComboBox( new String[] {
		locUtil.getValue( "adjust_0" ), locUtil.getValue( "adjust_1" ), locUtil.getValue( "adjust_2" ) } );
	/**
	 * Starts at 0, which the formatter rejects only for adjust type 2.
	 */
	JTextField lineLengthField = new JTextField( "0", 5 );
	JCheckBox newFormatBox = new JCheckBox( locUtil.getValue( "new_format" ), true );
	JCheckBox trimSpacesBox = new JCheckBox( locUtil.getValue( "trim_spaces" ) );
	JButton convertButton = new JButton( locUtil.getValue( "convert" ) );
	JButton closeButton = new JButton( locUtil.getValue( "close" ) );
	/**
	 * Holds one space instead of empty text, so pack gives the label a line of height before any
	 * message is shown.
	 */
	JLabel statusLabel = new JLabel( " " );

	public MainDialog( Frame owner, boolean modal )
	{
		super( owner, modal );
		setTitle( locUtil.getValue( "dialog_title" ) );
		// Closing the window disposes it, just as the Close button does.
		setDefaultCloseOperation( DISPOSE_ON_CLOSE );

		JButton browseButton = new JButton( locUtil.getValue( "browse" ) );
		JPanel filePanel = new JPanel( new BorderLayout( 4, 0 ) );
		filePanel.add( fileField );
		filePanel.add( browseButton, BorderLayout.EAST );

		// Zero rows and two columns let the grid add a row for each label and field pair; the two
		// check boxes share the last row.
		JPanel fields = new JPanel( new GridLayout( 0, 2, 4, 4 ) );
		fields.setBorder( BorderFactory.createEmptyBorder( 8, 8, 8, 8 ) );
		fields.add( new JLabel( locUtil.getValue( "input_file" ) ) );
		fields.add( filePanel );
		fields.add( new JLabel( locUtil.getValue( "adjust_type" ) ) );
		fields.add( adjustBox );
		fields.add( new JLabel( locUtil.getValue( "line_length" ) ) );
		fields.add( lineLengthField );
		fields.add( newFormatBox );
		fields.add( trimSpacesBox );

		JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		buttons.add( convertButton );
		buttons.add( closeButton );
		JPanel south = new JPanel( new BorderLayout() );
		statusLabel.setBorder( BorderFactory.createEmptyBorder( 0, 8, 0, 8 ) );
		south.add( statusLabel );
		south.add( buttons, BorderLayout.SOUTH );

		// The fields fill the center of the content pane's default BorderLayout, and the status
		// line with the buttons goes below them.
		getContentPane().add( fields );
		getContentPane().add( south, BorderLayout.SOUTH );
		pack();

		browseButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				JFileChooser chooser = new JFileChooser();
				// Only an approved choice replaces the field text; cancelling leaves it as it was.
				if( chooser.showOpenDialog( MainDialog.this ) == JFileChooser.APPROVE_OPTION )
				{
					fileField.setText( chooser.getSelectedFile().getPath() );
				}
			}
		} );
		convertButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				convert();
			}
		} );
		closeButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				dispose();
			}
		} );
		addWindowListener( new WindowAdapter()
		{
			// Fires once, when the dialog first appears, so the splash stays up while the dialog
			// is being built.
			public void windowOpened( WindowEvent e )
			{
				Makeztxt.hideSplash();
			}
		} );
	}

	/**
	 * Converts the chosen file and shows the outcome in the status line.
	 */
	private void convert()
	{
		// Surrounding blanks are trimmed. An empty result stops with an error before any options
		// are built.
		String file = fileField.getText().trim();
		// Each error message starts with the localized error prefix and a space, as in "Error: no
		// input file given".
		String error = locUtil.getValue( "error" ) + " ";
		if( file.length() == 0 )
		{
			statusLabel.setText( error + locUtil.getValue( "error_no_file" ) );
			return;
		}

		CommandLineOptions options = new CommandLineOptions();
		try
		{
			// A blank or non-numeric line length stops here with an error. Any number is accepted;
			// range checks are left to the conversion.
			options.setLinelength( Integer.parseInt( lineLengthField.getText().trim() ) );
		}
		catch( NumberFormatException ex )
		{
			statusLabel.setText( error + locUtil.getValue( "error_line_length" ) );
			return;
		}
		// The combo box index is the adjust type, from 0 to 2.
		options.setAdjusttype( adjustBox.getSelectedIndex() );
		options.setNewFormat( newFormatBox.isSelected() );
		options.setTrimSpaces( trimSpacesBox.isSelected() );

		try
		{
			// Any exception from the conversion ends up in the status line with its message. On
			// success the status names the input path with its extension changed, so /tmp/book.txt
			// is reported as /tmp/book.pdb.
			MakeztxtCmd.processFile( file, options );
			statusLabel.setText( locUtil.getValue( "written" ) + " " + FileUtils.changeExtension( file, ".pdb" ) );
		}
		catch( Exception ex )
		{
			statusLabel.setText( error + ex.getMessage() );
		}
	}
}
