// Stand-in for the course library's ou.bsh.OUWorkspace, written from its callers in torrorix:
// an interactive Java workspace whose statements are run by BeanShell.
package ou.bsh;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import bsh.EvalError;
import bsh.Interpreter;

public class OUWorkspace extends JFrame
{
  private JPanel codePanePanel = new JPanel( new BorderLayout() );
  private JTextArea outputPane = new JTextArea( 8, 60 );
  private OUInterpreterLogger logger;
  private Interpreter interpreter = newInterpreter();

  public OUWorkspace( String code, OUInterpreterLogger logger )
  {
    this.logger = logger;
    JTextArea codePane = new JTextArea( code, 12, 60 );
    codePanePanel.add( new JScrollPane( codePane ), BorderLayout.CENTER );
    outputPane.setEditable( false );

    JMenu jm = new JMenu( "Workspace" );
    jm.setMnemonic( KeyEvent.VK_W );
    JMenuItem jmi = new JMenuItem( "Execute" );
    jmi.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() ) );
    //run the selection, or all the code when nothing is selected
    jmi.addActionListener( ae -> evaluateInInterpreter( codePane.getSelectedText() != null ? codePane.getSelectedText() : codePane.getText() ) );
    jm.add( jmi );
    jmi = new JMenuItem( "Reset OUWorkspace" );
    jmi.addActionListener( ae -> resetWorkspace() );
    jm.add( jmi );
    JMenuBar jmb = new JMenuBar();
    jmb.add( jm );
    setJMenuBar( jmb );

    getContentPane().add( new JSplitPane( JSplitPane.VERTICAL_SPLIT, codePanePanel, new JScrollPane( outputPane ) ) );
    setTitle( "OUWorkspace" );
    setDefaultCloseOperation( EXIT_ON_CLOSE );
    pack();
    //shown once the subclass's constructor has finished building the window
    SwingUtilities.invokeLater( () -> setVisible( true ) );
  }

  public JPanel getCodePanePanel()
  {
    return( codePanePanel );
  }

  //run a statement, show it and its result or error, and log it
  public Object evaluateInInterpreter( String statement )
  {
    if( logger != null )
      logger.log( statement );
    outputPane.append( "> " + statement + "\n" );
    try
    {
      Object result = interpreter.eval( statement );
      if( result != null )
        outputPane.append( result + "\n" );
      return( result );
    }
    catch( EvalError e )
    {
      outputPane.append( "Error: " + e.getMessage() + "\n" );
      return( null );
    }
  }

  //forget every variable and clear the output
  protected void resetWorkspace()
  {
    interpreter = newInterpreter();
    outputPane.setText( "" );
  }

  //the classes of the workspace's own package are known unqualified
  private Interpreter newInterpreter()
  {
    Interpreter i = new Interpreter();
    i.getNameSpace().importPackage( getClass().getPackage().getName() );
    return( i );
  }
}
