/*
 * Builds a window describing the messages of Account objects, one tab per method, read from an XML
 * resource on the classpath. The constructor adds a File menu whose Exit item disposes the window,
 * fills the tabs through readDetails, then resizes the frame so the tab captions fit.
 */
package torrorix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import ou.text.DisplayAccessibleTextPane;
import ou.util.M250Environment;

public class Documentation extends JFrame
{
  JTabbedPane jtp;

  public Documentation()
  {
    JMenuBar jmb = new JMenuBar();
    JMenu jm = new JMenu("File");
    jm.setMnemonic( KeyEvent.VK_F );
    jmb.add( jm );
 		JMenuItem jmi = new JMenuItem("Exit");
		jmi.setMnemonic( KeyEvent.VK_X );
		jmi.addActionListener( new MenuActionListener() );
		jm.add( jmi );
    setJMenuBar( jmb );

    jtp = new JTabbedPane( SwingConstants.LEFT, JTabbedPane.SCROLL_TAB_LAYOUT );

    readDetails();

    setTitle( "Account class messages" );
    getContentPane().add( jtp );
    pack();

    //get and apply a bodge to fix the tabs to show
    //use a different value for minHt if have problems
    int hDiff = (int)( this.getSize().getHeight()-jtp.getSize().getHeight() );
    // hDiff is the height the frame adds around the tab pane, such as the menu bar and borders;
    // tab height is taken from the first tab with one spare row, so 10 tabs of 20 pixels give
    // minHt 220 and a frame 500 wide by hDiff plus 220 high.
    int minHt = (int)( ( jtp.getTabCount()+1 )*jtp.getBoundsAt( 0 ).getHeight() );
    setSize( 500, hDiff+minHt );
    validate();

    M250Environment.setLocation( this );
  }

  private void readDetails()
  {
    //read in the details from an XML file
    try
    {
      // Any failure, including a missing resource or a method_item lacking one of its tags, ends
      // the loop and only prints a message, so tabs added before the failure remain.
      DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      // The leading slash resolves the path from the classpath root rather than from this class's
      // package.
      URL url = Documentation.class.getResource( "/ou/xml/accountdoc.xml" );
      InputSource iSource = new InputSource( url.toURI().toString() );

      Document doc = db.parse( iSource );
      Element root = doc.getDocumentElement();

      // Each method_item element becomes one tab in document order; its method_name gives the tab
      // caption and heading, and its method_desc the body, inserted as HTML.
      NodeList nList = root.getElementsByTagName( "method_item" );
      if( nList.getLength() > 0 )
      {
        for( int i=0; i < nList.getLength(); i++ )
        {
          String caption = tagValue( (Element)nList.item(i), "method_name" );
          String text = tagValue( (Element)nList.item(i), "method_desc" );

          DisplayAccessibleTextPane datp = new DisplayAccessibleTextPane();
          datp.setContentType( "text/html" );

          datp.setText( "<html><body><b>"+caption+"()</b><p>"+text+"</body></html>" );
          jtp.add( caption, new JScrollPane( datp ) );
        }
      }
    }
    catch( Exception e ) { System.out.println( "Unable to read documentation file" ); }
  }

  private String tagValue( Element e, String tagName )
  {
    NodeList nn = e.getElementsByTagName( tagName );
    // getElementsByTagName searches at any depth; the text of the first match is returned.
    return( nn.item(0).getFirstChild().getNodeValue() );
  }

  //private class to process menu action events
  private class MenuActionListener implements ActionListener
  {
    public void actionPerformed( ActionEvent ae )
    {
      String option = ((JMenuItem)ae.getSource()).getText();
      if( option.compareToIgnoreCase( "Exit" )==0 )
      {
        System.gc();
        dispose();
      }
    }
  }
}
