// Stand-in for the course library's ou.bsh.OUInterpreterLogger, written from its callers in torrorix.
package ou.bsh;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class OUInterpreterLogger
{
  private File file;

  public OUInterpreterLogger( File file )
  {
    this.file = file;
  }

  //append a statement that the workspace evaluates to the log file
  public void log( String statement )
  {
    try( FileWriter fw = new FileWriter( file, true ) )
    {
      fw.write( statement + System.lineSeparator() );
    }
    catch( IOException e ) { System.out.println( "Unable to write log file " + file ); }
  }
}
