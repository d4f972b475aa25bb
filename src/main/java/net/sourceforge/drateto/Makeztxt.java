package net.sourceforge.drateto;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.sourceforge.drateto.ui.MainDialog;
import net.sourceforge.drateto.util.LocUtil;

/**
 * This is the main entry point for the Makeztxt program.
 */
public class Makeztxt implements Runnable
{
	private static final String cvsid = "$Id: Makeztxt.java,v 1.6 2005/01/02 16:32:38 jdoe Exp $";

	private static JWindow splashScreen = null;

	/**
	 * The splash is queued on the event dispatch thread while the modal dialog is built and shown
	 * from the main thread. Nothing here orders the two.
	 */
	public static void main( String[] args )
	{
		//Show the splash screen on the event dispatch thread.
		SwingUtilities.invokeLater( new Makeztxt() );

		MainDialog dialog = new MainDialog( new JFrame(), true );
		// The dialog is modal, so this call blocks until it closes.
		dialog.show();
		System.exit( 0 );
	}

	/**
	 * Load the image to display as the splashscreen.
	 */
	private void showSplashScreen()
	{
		LocUtil locUtil = LocUtil.getLocUtil();

		splashScreen = new JWindow();
		// A missing resource or localization key ends up in this catch. The window is still sized
		// and shown, just without its content.
		try
		{
			JLabel image = new JLabel( new ImageIcon( getClass().getResource( locUtil.getValue( "splash_icon" ) ) ), SwingConstants.CENTER );
			splashScreen.getContentPane().add( image );
			splashScreen.getContentPane().add( new JLabel( locUtil.getValue( "splash_message" ) ), BorderLayout.SOUTH );
		}
		catch( Exception ex )
		{
			System.err.println( "e: " + ex );
		}

		splashScreen.setLocation( 150, 100 );
		splashScreen.setSize( 330, 160 );
		splashScreen.show();
	}

	/**
	 * Only valid after showSplashScreen has run, and only once. Otherwise splashScreen is null and
	 * this throws NullPointerException.
	 */
	public static void hideSplash()
	{
		splashScreen.setVisible( false );
		splashScreen = null;
	}


	//Runs on the event dispatch thread.
	public void run()
	{
		showSplashScreen();
	}
}
