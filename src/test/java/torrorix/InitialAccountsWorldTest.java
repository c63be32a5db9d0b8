/*
 * Starts the program through main for each test and waits for its windows by title, then presses
 * buttons and menu items that it finds by walking the component tree for their text. Clicks are
 * queued on the event thread with invokeLater, so a modal dialog that a click opens does not block
 * the test; flush then waits for that queued work to run. Results are read back by evaluating
 * statements in the world's interpreter. After each test every window is disposed, so a later
 * test's waitFor cannot match a window left showing.
 */
package torrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

//drives the program as main starts it, through its real buttons, dialog and menus
public class InitialAccountsWorldTest
{
  private InitialAccountsWorld world;

  @After
  public void closeWindows() throws Exception
  {
    // invokeAndWait returns only once every window has been disposed on the event thread.
    SwingUtilities.invokeAndWait( () -> { for( Window w : Window.getWindows() ) w.dispose(); } );
  }

  @Test
  public void mainOpensTheWorldWithItsButtonsAndMenuItem() throws Exception
  {
    world = start();
    assertNotNull( find( world, "Add Account" ) );
    assertNotNull( find( world, "Protocol" ) );
    assertNotNull( find( world, "Reset Accounts World" ) );
    // The world's menu is expected to offer its own reset item but not the workspace's.
    assertNull( find( world, "Reset OUWorkspace" ) );
  }

  @Test
  public void logtoRecordsWhatTheWorldEvaluates() throws Exception
  {
    File log = File.createTempFile( "accounts", ".log" );
    world = start( "-logto=" + log );
    // 6 * 7 comes back as the boxed Integer 42, and the statement text must appear in the file
    // named after -logto=.
    assertEquals( 42, world.evaluateInInterpreter( "int x = 6 * 7; x" ) );
    assertTrue( Files.readString( log.toPath() ).contains( "int x = 6 * 7; x" ) );
  }

  @Test
  public void addAccountTakesAValidNameAndRejectsTheOthers() throws Exception
  {
    world = start();
    // OK with a valid name closes the dialog and leaves a variable of that name whose balance is
    // 0.0.
    assertFalse( addAccount( "fred", "OK" ).isShowing() );
    assertEquals( 0.0, world.evaluateInInterpreter( "fred.getBalance()" ) );

    // Each row pairs a name with the title of the message it should raise: empty, already used, or
    // starting with a digit.
    String[][] rejected = { { "", "Accounts require a name..." }, { "fred", "Account Exists..." },
                            { "1abc", "Accounts require a valid name..." } };
    for( String[] r : rejected )
    {
      Window dialog = addAccount( r[0], "OK" );
      Window message = waitFor( r[1] );
      // The message must be closed before the dialog's state can be checked; the dialog must still
      // be showing.
      SwingUtilities.invokeAndWait( message::dispose );
      assertTrue( dialog.isShowing() );
      click( dialog, "Cancel" );
    }
    assertFalse( addAccount( "bob", "Cancel" ).isShowing() );
    // Cancel creates no account, so the statement is expected to evaluate to null.
    assertNull( world.evaluateInInterpreter( "bob.getBalance()" ) );
  }

  @Test
  public void protocolOpensOneWindowWithATabPerMessage() throws Exception
  {
    world = start();
    click( world, "Protocol" );
    Documentation doc = (Documentation)waitFor( "Account class messages" );
    assertEquals( 3, doc.jtp.getTabCount() );
    assertEquals( "getBalance", doc.jtp.getTitleAt( 2 ) );
    // Counts the showing windows, so a second Protocol press can be shown to open no new one.
    long showing = Arrays.stream( Window.getWindows() ).filter( Window::isShowing ).count();
    click( world, "Protocol" );
    assertEquals( showing, Arrays.stream( Window.getWindows() ).filter( Window::isShowing ).count() );
    click( doc, "Exit" );
    assertFalse( doc.isShowing() );
  }

  @Test
  public void resetForgetsTheAccountsSoANameCanBeAddedAgain() throws Exception
  {
    world = start();
    addAccount( "fred", "OK" );
    click( world, "Reset Accounts World" );
    assertNull( world.evaluateInInterpreter( "fred.getBalance()" ) );

    // A null button leaves the dialog open, so that Enter in its text field can confirm it
    // instead.
    Window dialog = addAccount( "fred", null );
    JTextField name = (JTextField)find( dialog, null );
    SwingUtilities.invokeLater( () -> name.dispatchEvent(
      new KeyEvent( name, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n' ) ) );
    // Lets the queued key press and anything it posts run before checking.
    flush();
    assertFalse( dialog.isShowing() );
    assertEquals( 0.0, world.evaluateInInterpreter( "fred.getBalance()" ) );
  }

  @Test
  public void accountCreditsAndDebitsItsBalance() throws Exception
  {
    world = start();
    // 0 + 50 - 20 gives 30.0.
    assertEquals( 30.0, world.evaluateInInterpreter(
      "Account a = new Account(); a.credit(50); a.debit(20); a.getBalance()" ) );
  }

  private InitialAccountsWorld start( String... args ) throws Exception
  {
    InitialAccountsWorld.main( args );
    // main can return before the window shows, so the test polls for its title.
    return( (InitialAccountsWorld)waitFor( "Accounts World" ) );
  }

  //press Add Account, type the name and press the dialog's button (none: leave it open)
  private Window addAccount( String name, String button ) throws Exception
  {
    click( world, "Add Account" );
    Window dialog = waitFor( "Add Account..." );
    // The text is set on the event thread, like all other Swing changes here.
    SwingUtilities.invokeAndWait( () -> ((JTextField)find( dialog, null )).setText( name ) );
    if( button != null )
      click( dialog, button );
    return( dialog );
  }

  //press the button or menu item, letting any modal window it opens stay open
  private void click( Container c, String text ) throws Exception
  {
    AbstractButton b = (AbstractButton)find( c, text );
    // invokeAndWait would not return while a modal dialog opened by the click stays open, and the
    // test would hang.
    SwingUtilities.invokeLater( b::doClick );
    flush();
  }

  //let the events already queued run, also those that follow a modal dialog's close
  private void flush() throws Exception
  {
    // Each call returns only after all work queued before it has run; the second also covers
    // events posted while the first round ran, such as those that follow a modal dialog's close.
    SwingUtilities.invokeAndWait( () -> {} );
    SwingUtilities.invokeAndWait( () -> {} );
  }

  //the button or menu item with that text, or with none the text field
  private Component find( Component c, String text )
  {
    // With null text the first JTextField matches; otherwise an AbstractButton whose text equals
    // it. The search is depth-first and returns the first match.
    if( text == null ? c instanceof JTextField : c instanceof AbstractButton && text.equals( ((AbstractButton)c).getText() ) )
      return( c );
    // A JMenu's items sit in its popup and not in getComponents, so getMenuComponents is needed to
    // reach them.
    Component[] kids = c instanceof JMenu ? ((JMenu)c).getMenuComponents()
                     : c instanceof Container ? ((Container)c).getComponents() : new Component[0];
    for( Component k : kids )
    {
      Component found = find( k, text );
      if( found != null )
        return( found );
    }
    return( null );
  }

  //the showing window with that title
  private Window waitFor( String title ) throws Exception
  {
    // Polls 100 times at 50 ms, about five seconds, before failing.
    for( int i=0; i < 100; i++ )
    {
      for( Window w : Window.getWindows() )
        if( w.isShowing() && title.equals( w instanceof Frame ? ((Frame)w).getTitle()
                                         : w instanceof Dialog ? ((Dialog)w).getTitle() : null ) )
          return( w );
      Thread.sleep( 50 );
    }
    throw new AssertionError( "no window " + title );
  }
}
