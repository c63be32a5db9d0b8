/*
 * Shows a modal dialog that asks for a new account name and hands it back to the caller. display
 * stores the existing names in static fields, builds the dialog and blocks until it is hidden. The
 * OK button and the Enter key both run checkInputs, which on success records the trimmed name and
 * sets value to OK_SELECTED before the dialog is hidden. Cancel and closing the window set value
 * to CANCEL_SELECTED, so display then returns null. Results pass through static fields, so one
 * dialog at a time is assumed.
 */
package torrorix;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import ou.dialog.MessageDialog;
import ou.pushbutton.PushButton;
import ou.util.M250Environment;

public class AddAccountDialog extends JDialog
{
  /**
   * Most recently built dialog; display replaces it on each call.
   */
  private static AddAccountDialog dialog;
 
  public final static int OK_SELECTED = 1;
  public final static int CANCEL_SELECTED = 0;
  /**
   * Outcome that display reads once the modal dialog returns; set by checkInputs on success and by
   * Cancel or closing the window.
   */
  private static int value = CANCEL_SELECTED;

  private static JTextField jtf;

  /**
   * Names already in use, supplied by display and searched by checkInputs to refuse duplicates.
   */
  private static Vector< String > accounts;
  private static String newAccount = null;
  
  /**
   * setVisible(true) on a modal dialog blocks until the dialog is hidden or disposed, so the check
   * of value below sees the user's final choice.
   */
  public static String display( Vector< String > names )
  {
    accounts = names;
    dialog = new AddAccountDialog();
    dialog.setModal( true );
    dialog.setResizable( false );   
    dialog.setVisible( true );
    if( value == OK_SELECTED )
      return( newAccount );
    else
      return( null );
  }

  public AddAccountDialog()
  {
    setTitle("Add Account...");
    setModal(true);

    //The buttons  
    PushButton okBtn = new PushButton( "OK", "Press to accept" );
    okBtn.setMnemonic( KeyEvent.VK_O );
    okBtn.addActionListener( new CDActionListener() );
    okBtn.setMinimumSize( new Dimension( 78, 26 ) );
    PushButton cancelBtn = new PushButton( "Cancel", "Press to cancel" );
    cancelBtn.setMnemonic( KeyEvent.VK_C );
    cancelBtn.addActionListener( new CDActionListener() );
    cancelBtn.setMinimumSize( new Dimension( 78, 26 ) );

    JPanel btnPanel = new JPanel();
    btnPanel.setLayout( new BoxLayout( btnPanel, BoxLayout.X_AXIS ) );
    btnPanel.add( okBtn );
    btnPanel.add( Box.createRigidArea( new Dimension( 15, 0 ) ) );
    btnPanel.add( cancelBtn );
    
    jtf = new JTextField( 20 );
    jtf.addKeyListener( new IDKeyListener() );
    jtf.setHorizontalAlignment( SwingConstants.LEFT );
    jtf.setAlignmentX( Component.CENTER_ALIGNMENT );
    JLabel nameLabel = new JLabel( "Name of account: " );
    nameLabel.setDisplayedMnemonic( 'N' );
    nameLabel.setLabelFor( jtf );
    nameLabel.setAlignmentX( Component.CENTER_ALIGNMENT );

    JPanel messagePanel = new JPanel();
    messagePanel.setLayout( new BoxLayout( messagePanel, BoxLayout.X_AXIS ) );
    messagePanel.add( nameLabel );
    messagePanel.add( Box.createRigidArea( new Dimension( 0, 5 ) ) );
    messagePanel.add( jtf );
    nameLabel.setBackground( messagePanel.getBackground() );
    messagePanel.setAlignmentY( Component.TOP_ALIGNMENT );

    //main display panel
    JPanel dispPanel = new JPanel();
    dispPanel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
    dispPanel.setLayout( new BoxLayout( dispPanel, BoxLayout.PAGE_AXIS ) );
    dispPanel.add( messagePanel );
    dispPanel.add( Box.createRigidArea( new Dimension( 0, 5 ) ) );
    dispPanel.add( btnPanel );
		
    //complete UI creation
    getContentPane().setLayout( new BorderLayout() );	
    getContentPane().add(dispPanel, BorderLayout.CENTER);
    pack();
    addWindowListener( new CDWindowAdapter() );

    M250Environment.setLocation( this );
  }

  //a private class to process window closing events
  private class CDWindowAdapter extends WindowAdapter
  {
    public void windowClosing(WindowEvent we)
    {
      value = CANCEL_SELECTED;
      dispose();
    }
  }
  
  //a private class to handle button events
  private class CDActionListener implements ActionListener
  {
    public void actionPerformed( ActionEvent event )
    {
      JButton tempComp = (JButton)event.getSource();
      String Name = tempComp.getText();
      // Buttons are told apart by their label text, so renaming the OK button would make it act as
      // Cancel.
      if( Name.compareTo("OK") == 0 )
      {
        if( checkInputs() ) 
          setVisible(false);
      }      
      else
      {
        value = CANCEL_SELECTED;
        setVisible(false);
      }
    }
  }

  private class IDKeyListener extends KeyAdapter
  {
    public void keyPressed( KeyEvent ke )
    {
      // Enter in the text field accepts the name the same way as pressing OK.
      if( ke.getKeyChar()=='\n' )
        if( checkInputs() ) 
          setVisible(false);
    }
  }

  //check the contents of the inputs
  private boolean checkInputs()
  {
    // Checks run in order: empty, then already used, then the name pattern. Each failure shows a
    // message, puts focus back in the field and returns false so the dialog stays open.
    boolean done = true;
    String name = "";
    //check the name
    name = jtf.getText().trim();
    if( name.length()!=0 )
    {
      // indexOf uses an exact, case-sensitive match: with "savings" listed, "savings" is refused
      // but "Savings" passes this check.
      if( accounts.indexOf( name )!=-1 )
      {
        MessageDialog.display( 0, "Account Exists...", "Account "+name+" already exists in Accounts World" );
        jtf.requestFocus();
        done = false;
      }
      else
      {  
        if( !validIdentifier( name ) )
        {
          MessageDialog.display( 0, "Accounts require a valid name...", name+" is not a valid name.\nAn account must have a name which starts with a letter (a-z) and contains only letters and numbers" );
          jtf.requestFocus();
          done = false;
        }
        else
          newAccount = name;
      }     
    }
    else
    {
      MessageDialog.display( 0, "Accounts require a name...", "The account must have a name" );
      jtf.requestFocus();
      done = false;
    }
    //if all done and successful, flag OK
    if( done )
      value = OK_SELECTED;

    return( done );      
  }

  /**
   * Accepts a letter followed by any word characters (letters, digits or underscore): "acc2"
   * passes, while "2acc" and "my acct" fail. The accepted name later becomes a variable name in an
   * interpreter statement.
   */
  private boolean validIdentifier( String id )
  {
    if( id.matches("^[a-zA-Z]\\w*$" ) )
      return(true);
    else
      return(false);
  }
}
