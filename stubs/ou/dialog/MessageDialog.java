// Stand-in for the course library's ou.dialog.MessageDialog, written from its callers in torrorix.
package ou.dialog;

import javax.swing.JOptionPane;

public class MessageDialog
{
  //a modal message box; type is a JOptionPane message type (0 is an error)
  public static void display( int type, String title, String message )
  {
    JOptionPane.showMessageDialog( null, message, title, type );
  }
}
