/*
 * Sets up an interactive workspace, built on OUWorkspace, for creating Account objects by button.
 * The constructor adds Add Account and Protocol buttons beside the code pane and swaps the
 * inherited reset menu item for one that also clears the list of account names. Add Account asks
 * AddAccountDialog for a new name, records it and evaluates a declaration of that name in the
 * interpreter; Protocol shows the Documentation window. main reads optional logging flags into the
 * static logger before the workspace is built on the Swing event thread.
 */
package torrorix;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import ou.bsh.OUInterpreterLogger;
import ou.bsh.OUWorkspace;
import ou.pushbutton.PushButton;

public class InitialAccountsWorld extends OUWorkspace
{
	/**
	 * Names already declared through the Add Account button, passed to the dialog so duplicates
	 * are refused.
	 */
	private Vector< String > accounts;

  private InitialAccountsWorld aw;
	private PushButton actBtn;
	private PushButton protocolBtn;
	private Documentation doc = null;
  /**
   * Set by main before the constructor runs, since the constructor hands it to the superclass.
   */
  private static OUInterpreterLogger logger = null;

	public InitialAccountsWorld()
	{
		super( "", logger );
		try
    {
			JPanel cpp = getCodePanePanel();
			JPanel btnPanel = new JPanel();
			btnPanel.setLayout( new BoxLayout( btnPanel, BoxLayout.Y_AXIS ) );
			btnPanel.add( Box.createRigidArea( new Dimension( 0, 7 ) ) );
			actBtn = new PushButton( "Add Account", "Create a new Account object" );
			actBtn.setMnemonic( KeyEvent.VK_O );
			actBtn.setAlignmentX( Component.CENTER_ALIGNMENT );
			actBtn.addActionListener( new ActActionListener() );
			protocolBtn = new PushButton( "Protocol", "See the protocol for Account objects" );
			protocolBtn.setMnemonic( KeyEvent.VK_P );
			protocolBtn.setAlignmentX( Component.CENTER_ALIGNMENT );
			protocolBtn.addActionListener( new ActActionListener() );
			btnPanel.add( actBtn);
			btnPanel.add( Box.createRigidArea( new Dimension( 0, 5 ) ) );
			btnPanel.add( protocolBtn );		
			cpp.add( btnPanel, BorderLayout.EAST );

			updateMenuItem();
			setTitle( "Accounts World" );
			validate();
			accounts = new Vector< String >();
			aw = this;

			pack();
		}
		catch( Exception e ) {}
	}

	private void updateMenuItem()
	{
		boolean found = false;
		JMenuBar jmb = getJMenuBar();
		// Stops after the first item labelled "Reset OUWorkspace"; if there is none, the menus are
		// left unchanged.
		for( int i=0; i < jmb.getMenuCount() && !found; i++ )
		{
			JMenu jm = jmb.getMenu(i);
			for( int j=0; j < jm.getItemCount() && !found; j++ )
				if( jm.getItem(j).getText().equals("Reset OUWorkspace") )
				{
					jm.remove(j);
					JMenuItem jmi = new JMenuItem("Reset Accounts World");
					jmi.setMnemonic( KeyEvent.VK_R );
   				jmi.addActionListener( new MenuActionListener() );
					jmi.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() ) );
					// Inserting at the same index keeps the new item where the old one was.
					jm.insert( jmi, j );
					found = true;
				}
		}
	}

  private class MenuActionListener implements ActionListener
  {
    public void actionPerformed( ActionEvent ae )
    {
      resetWorkspace();
    }
  }

  protected void resetWorkspace()
  {
    super.resetWorkspace();
		// The name list is replaced after the inherited reset so that names added before it can be
		// used again.
		accounts = new Vector< String >();
  }

	private class ActActionListener implements ActionListener
  {
    public void actionPerformed( ActionEvent ae )
    {		 
 			if( ae.getSource().equals( actBtn ) )
      {
        String act = AddAccountDialog.display( accounts );
        if( act != null )
				{	
					accounts.add( act );
					// For a name such as "acc1" this evaluates: Account acc1 = new Account();
					aw.evaluateInInterpreter( "Account "+act+" = new Account();" );
				}
      }
      else		 
        if( ae.getSource().equals( protocolBtn ) )
        {
					// An open documentation window is brought to the front; otherwise a new one is
					// built, which reads the XML file again.
					if( doc != null && doc.isVisible() )
					{
						if( !doc.isVisible() )
      				doc.setVisible( true );  
						doc.toFront();
					}
					else
					{
      			doc = new Documentation();
      			doc.setVisible( true );
					}
        }
    }
  }

  public static void main( final String[] args )
  {
    if (args.length>0)
      if (args[0].equals("-log"))
      {
        // With -log the log goes to logfile.txt in a .ou_m250 folder under the user's home; with
        // -logto= the rest of the argument is the path, so "-logto=out.txt" logs to out.txt, as
        // the prefix is 7 characters.
        File dir = new File( System.getProperty("user.home"), ".ou_m250" );
        if( !dir.exists() ) dir.mkdir();
        logger = new OUInterpreterLogger(new File(dir,"logfile.txt"));
      }
      else if (args[0].startsWith("-logto=")) 
        logger = new OUInterpreterLogger(new File(args[0].substring(7)));

    // The window is built on the event dispatch thread, as Swing requires.
    SwingUtilities.invokeLater( new Runnable()
    {
      public void run()
      {
        new InitialAccountsWorld();
      }
    } );
  }
}
