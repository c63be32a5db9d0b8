// Stand-in for the course library's ou.util.M250Environment, written from its callers in torrorix.
package ou.util;

import java.awt.Window;

public class M250Environment
{
  //centre the window on the screen
  public static void setLocation( Window w )
  {
    w.setLocationRelativeTo( null );
  }
}
