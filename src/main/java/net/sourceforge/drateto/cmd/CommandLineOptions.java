/*
 * Parses command-line arguments into the settings inherited from Options, plus one input file
 * name. An argument starting with '-' is a flag chosen by its second character. The -b, -a, -t and
 * -z flags take their value from the next argument, while -r carries its expression attached. Any
 * other argument is the single input file. Bad values end parsing with an exception rather than a
 * false return.
 */
package net.sourceforge.drateto.cmd;

import net.sourceforge.drateto.data.Options;

public class CommandLineOptions extends Options
{
  private static final String cvsid = "$Id: CommandLineOptions.java,v 1.4 2005/01/02 16:32:38 jdoe Exp $";

  //Files to get the stuff from
  private String inputfile = null;

  //Output type
  private boolean listbookmarks = false;

  public CommandLineOptions() { super(); }

  /**
   * Work through the list of arguments processing each option.
   *
   * @return True when processing may continue
   */
  public boolean process( String[] args )
    throws IllegalArgumentException
  {
    boolean ok = true;

    for( int i = 0; (( i < args.length ) && ok); i++ )
    {
      // An empty argument throws StringIndexOutOfBoundsException here, and a bare "-" throws it at
      // charAt(1). Neither is an IllegalArgumentException, so main reports them through its
      // generic catch.
      if( args[i].charAt( 0 ) == '-' )
      {
        switch( args[i].charAt( 1 ) )
        {
          case 'b':
            // Consumes the next argument as the value. A flag given last makes args[i] throw
            // ArrayIndexOutOfBoundsException. Non-numeric text makes parseInt throw
            // NumberFormatException, which main catches as an invalid option.
            i++;
            linelength = Integer.parseInt( args[i] );
            break;
          case 'r':
            // Takes no separate value. The text after the flag is stored in regexlist.
            regexlist.add( args[i].substring( 2 ) );
            // Kept in step with regexlist so getNumregex equals the number of stored expressions.
            numregex++;
            break;
          case 'a':
            i++;
            adjusttype = Integer.parseInt( args[i] );
            if(( adjusttype < 0 ) || ( adjusttype > 2 ))
              throw new IllegalArgumentException( "Bad adjust type (0-2 valid)" );
            break;
          case 't':
            i++;
            // A second -t throws rather than replacing the first title.
            if( title == null )
              title = args[i];
            else
              throw new IllegalArgumentException( "Can only specify one title" );
            break;
          case 'z':
            i++;

            // Mode 1 sets the new format and mode 2 clears it. Without -z the default from Options
            // (true) stays.
            int mode = Integer.parseInt( args[i] );
            if( mode == 1 )
              setNewFormat( true );
            else if( mode == 2 )
              setNewFormat( false );
            else
              throw new IllegalArgumentException( "Bad compression mode (must be 1 or 2)" );
            break;
          default:
            throw new IllegalArgumentException( "Unknown option: " + args[i] );
        }
      }
      else
      {
        // The first non-flag argument is the input file. A second one throws.
        if( inputfile == null )
        {
          inputfile = args[i];
        }
        else
        {
          throw new IllegalArgumentException( "Can only process one file" );
        }
      }
    }

    // ok is not reassigned, so every run that throws nothing returns true.
    return ok;
  }

  //Getting methods
  public String getInputfile() { return inputfile; }

  public boolean isListbookmarks() { return listbookmarks; }
}
