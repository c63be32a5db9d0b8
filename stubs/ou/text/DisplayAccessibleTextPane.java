// Stand-in for the course library's ou.text.DisplayAccessibleTextPane, written from its callers in torrorix.
package ou.text;

import javax.swing.JTextPane;

public class DisplayAccessibleTextPane extends JTextPane
{
  public DisplayAccessibleTextPane()
  {
    setEditable( false );
  }
}
