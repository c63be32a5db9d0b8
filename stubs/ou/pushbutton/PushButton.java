// Stand-in for the course library's ou.pushbutton.PushButton, written from its callers in torrorix.
package ou.pushbutton;

import javax.swing.JButton;

public class PushButton extends JButton
{
  public PushButton( String text, String toolTip )
  {
    super( text );
    setToolTipText( toolTip );
  }
}
