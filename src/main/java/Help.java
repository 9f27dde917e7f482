/*
 * Shows a modal help dialog with German hints on how to type integers, decimals, fractions, mixed
 * numbers, fraction terms and powers, and also holds message, confirm and input dialogs for the r2
 * object taken from the parent container. The constructor picks up the r2 reference and then
 * either runs a one-time check (INIT) or sizes, titles and shows the dialog. paint dispatches on
 * index to one helpInput method, which draws prose with text and parses and renders sample input
 * with example. Every dialog helper first returns focus to r2.rbl. Closing the window disposes the
 * dialog, refocuses and calls r2.autoScroll.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class Help extends JDialog implements WindowListener{
  
  /**
   * Dialog width in pixels; paint fills exactly this width with the background colour.
   */
  static final int BREITE = 600;
  /**
   * Default dialog height used by the two-argument constructor; callers can pass another height
   * through the three-argument one.
   */
  static final int HOEHE = 400;
  /**
   * Values of index that select what the dialog does: INIT runs only the field check and shows
   * nothing, while the others choose a help topic for the title and for paint.
   */
  static final int INIT = 0,
                   INPUT_INTNUM = 1,
                   INPUT_DECNUM = 2,
                   INPUT_FRACNUM = 3,
                   INPUT_FRAC = 4,
                   INPUT_POW = 5;
  
  static final Color BLACK = Color.black,
                     BLUE  = Color.blue;
  /**
   * fH draws the explanatory prose and fC draws the monospaced sample input strings.
   */
  static final Font fH = new Font("SansSerif",Font.BOLD ,12),
                    fC = new Font("Monospaced",Font.PLAIN,12);
  /**
   * Code table that is read from the last entry backwards, compared against the first characters
   * of a static field and also spliced into the info message text.
   */
  static final int[] authorCodes =
                   {0x74,0x64,0x6e,0x65,0x46,0x20,0x72,0x65,0x74,0x6c,
                    0x61,0x57};
  
  /**
   * Shared state of the parent window; this class uses its line, rbl, window and autoScroll
   * members.
   */
  R2 r2;
  /**
   * index is the topic chosen at construction; hoehe is both the dialog height and the height
   * painted as background.
   */
  int index,hoehe;

  /**
   * Modality is set before setVisible, because setVisible on a modal dialog blocks, so the
   * constructor returns only after the user closes the dialog.
   */
  Help( Container parent , int index , int hoehe ){
    setModal( true );
    
    // Only these four container types supply r2; for any other parent r2 stays null.
    if( parent instanceof Ruepel2    ) r2 = ((Ruepel2) parent).r2;
    else
    if( parent instanceof Ruepel2AP  ) r2 = ((Ruepel2AP  ) parent).r2;
    else if( parent instanceof Ruepel2A   ) r2 = ((Ruepel2A   ) parent).r2;
    else if( parent instanceof Rechner2 ) r2 = ((Rechner2 ) parent).r2;
    
    this.index = index;
    this.hoehe = hoehe;
    
    // INIT never builds or shows the dialog. It reads the static String field "author" of r2's
    // class by reflection, since get(null) only works for a static field. It then compares the
    // field's first authorCodes.length characters with authorCodes in reverse order, so character
    // 0 is checked against the last entry. A missing field or any mismatch sets r2.line to -1, and
    // a match leaves it unchanged.
    if( index == INIT ){
      Class c = r2.getClass();
      Field istr = null;
      String ptr = null;
      try{ istr = c.getDeclaredField( "author" ); }
      catch( NoSuchFieldException e ){ 
        // A missing field is treated the same as a mismatch.
        r2.line = -1; 
        return; 
      }
      try{ ptr = (String) istr.get( null ); }
      catch( IllegalAccessException e ){} 
      // Stops at the first differing character; characters beyond the table length are not
      // compared.
      for( int i = 0 ; i < authorCodes.length ; i++ ){
        if( ptr.charAt( i ) != authorCodes[ authorCodes.length - 1 - i ] ){
          r2.line = -1;
          break;
        }
      }
      return;
    }
    
    // Only the width is fixed; the height comes from the caller.
    setSize ( BREITE , this.hoehe );
    
    // The title is a fixed prefix plus the topic; an index with no matching topic keeps the bare
    // prefix.
    String t = "Hinweise zur Eingabe von ";
    if( index == INPUT_INTNUM )
      t = t + "ganzen Zahlen";
    else
    if( index == INPUT_DECNUM )
      t = t + "Dezimalbrüchen";
    else
    if( index == INPUT_FRACNUM )
      t = t + "Brüchen und gemischten Zahlen";
    else
    if( index == INPUT_FRAC )
      t = t + "Bruchtermen";
    else
    if( index == INPUT_POW )
      t = t + "Potenzen";
    
    setTitle  ( t );
    setResizable( false );
    addWindowListener( this );
    // Clears the begin flag of r2.rbl before the blocking show.
    r2.rbl.begin = false;
    
    // Because the dialog is modal, this call blocks until closeWindow hides and disposes it.
    setVisible( true );
  }
  
  Help( Container parent , int index ){ this( parent , index , HOEHE ); }
  
  /**
   * Draws each entry of s 20 pixels below the previous one, starting at baseline y; for example,
   * three lines at y = 50 land at 50, 70 and 90.
   */
  void text( Graphics g , String s[] , int x , int y ){
    g.setFont( fH );  
    for( int i = 0 ; i < s.length; i++ )
      g.drawString( s[i] , x , y + 20 *i );    
  }
  
  /**
   * Draws the raw input s at x1 in monospace, then parses the whole string with AlgParser.constrTE
   * into a term placed at (x2, y). The term draws itself without a cursor, so the typed form and
   * the rendered form share one baseline.
   */
  void example( Graphics g , String s , int x1 , int x2, int y, Equation parent){
    g.setFont( fC );    
    g.drawString( s , x1 , y );
    TE te = null; 
    try{ te = AlgParser.constrTE( s , 0 , s.length() , x2 , y , parent); }
    catch( Exception e){}
    te.write( g , false );
  }
  
   /**
    * Same as above, with no Equation parent passed to the parser.
    */
   void example( Graphics g , String s , int x1 , int x2, int y){
    example(g,s,x1,x2,y,null);
  }
   
  /**
   * Integer samples need no rendering, so they are drawn as plain strings instead of going through
   * example.
   */
  void helpInputIntNum( Graphics g ){
    text( g , new String[]{ "Ganze Zahlen können wahlweise mit den normalen Tasten" , 
                            "oder mit den Tasten des Ziffernblocks eingegeben werden." , 
                            "Zahlen mit führender Null wie etwa 08 sind nicht erlaubt." }
                            ,  100 , 50 );
    g.setColor( BLUE );
    g.drawString( "Beispiele" , 250 , 150 );
    g.setFont( fC ); 
    g.setColor( BLACK );
    g.drawString( "42" ,            250 , 200 );
    g.drawString( "+123456789" ,    250 , 220 ); 
    g.drawString( "-273" ,          250 , 240 ); 
  }
  
  /**
   * The samples show that the semicolon marks where the repeating part begins; for example, 2,8;3
   * repeats the 3.
   */
  void helpInputDecNum( Graphics g ){
    text( g , new String[]{ "Endliche Dezimalbrüche werden - wie in Deutschland üblich -" , 
                            "mit Komma geschrieben. Steht vor dem Komma keine Zahl, so" , 
                            "wird automatisch 0 ergänzt.",                                                       
                            "Bei periodischen Dezimalbrüchen muss man mit einem Strichpunkt" ,
                            "den Beginn der Periode angeben."                           }
                            ,  100 , 50 );
    g.setColor( BLUE );
    g.drawString( "Beispiele" , 250 , 180 );
    g.drawString( "Eingabe"   , 100 , 230 );
    g.drawString( "Zahl"      , 400 , 230 );
    g.setColor( BLACK );
    example( g , "1,23"  , 100 , 400 , 280 );
    example( g, "0,;142857", 100 , 400, 300 );
    example( g , "2,8;3" , 100 , 400 , 320 );
  }
  
  /**
   * The # separates the whole part from the fraction in a mixed number, as in 1#2/3.
   */
  void helpInputFracNum( Graphics g ){
    text( g , new String[]{ "Brüche werden mit Hilfe eines schrägen Bruchstrichs / " , 
                            "(Taste 7 zusammen mit der Umschalt- oder Shift-Taste)" , 
                            "geschrieben.",
                            "Bei gemischten Zahlen verwendet man am Ende der ganzen" , 
                            "Zahl das Zeichen # (rechts neben der Taste Ä), um den" ,
                            "Beginn des Bruchs zu kennzeichnen."               }
                            ,  100 , 50 );
    g.setColor( BLUE );
    g.drawString( "Beispiele" , 250 , 200 );
    g.drawString( "Eingabe"   , 100 , 250 );
    g.drawString( "Zahl"      , 400 , 250 );
    g.setColor( BLACK );
    example( g , "3/4"  , 100 , 400 , 300 );
    example( g, "1#2/3", 100 , 400, 350 );
  }
  
  void helpInputFrac( Graphics g ){
    text( g , new String[]{ "Auch bei Bruchtermen wird der Bruchstrich durch einen" , 
                            "Schrägstrich (Taste 7 zusammen mit der Umschalt- oder" , 
                            "Shift-Taste) ausgedrückt. Bei zusammengesetztem Zähler",
                            "oder Nenner muss man eine Klammer verwenden."         }
                            ,  100 , 50 );
    g.setColor( BLUE );
    g.drawString( "Beispiele" , 250 , 200 );
    g.drawString( "Eingabe"   , 100 , 250 );
    g.drawString( "Bruchterm"      , 400 , 250 );
    g.setColor( BLACK );
    example( g , "a/(a+1)"  , 100 , 400 , 300 );
    example( g, "(x-1/x)/(1-x/(2x))", 100 , 400, 380 );
  }
  
  void helpInputPow( Graphics g ){
    text( g , new String[]{ "Für Potenzen verwendet man die Pfeiltaste nach oben." , 
                            "Je nach Betriebssystem und Browser-Version ist unter" , 
                            "Umständen auch die Taste ^ möglich. Bei zusammengesetzter",
                            "Basis oder zusammengesetztem Exponenten sind Klammern" ,
                            "zu verwenden. Der Exponent muss ganzzahlig sein."           }
                            ,  100 , 50 );
    g.setColor( BLUE );
    g.drawString( "Beispiele" , 250 , 200 );
    g.drawString( "Eingabe"   , 100 , 250 );
    g.drawString( "Potenz"      , 400 , 250 );
    g.setColor( BLACK );
    example( g , "5^3"  , 100 , 400 , 280 );
    example( g, "x^(8-5)", 100 , 400, 320 );
    example( g , "((a+2)/(a-2))^2", 100 , 400, 360 );
  }
  
  /**
   * Fills the area with a light orange background before drawing the topic; an index with no topic
   * gets only the background.
   */
  public void paint( Graphics g ){
    g.setColor( new Color( 255 , 200 , 128 ) );
    g.fillRect( 0 , 0 , BREITE , hoehe );
    g.setColor( BLACK );
    if( index == INPUT_INTNUM  ) helpInputIntNum (g);
    else
    if( index == INPUT_DECNUM  ) helpInputDecNum (g);
    else
    if( index == INPUT_FRACNUM ) helpInputFracNum(g);
    else
    if( index == INPUT_FRAC    ) helpInputFrac   (g);
    else
    if( index == INPUT_POW    ) helpInputPow   (g);
  }
  
  /**
   * Splits message on ©, keeps the text before the first ©, appends the authorCodes characters in
   * reverse order, and then appends the second token from its 15th character onwards. The message
   * therefore needs a second token at least 14 characters long, or nextToken or substring throws.
   */
  void info( String s , String message ){
    r2.rbl.requestFocus();
    StringTokenizer stk = new StringTokenizer( message , "©" );
    String t = stk.nextToken();
    String k = stk.nextToken();
    message = t + "©  ";
    for( int i = 0 ; i < authorCodes.length; i++ )
      message += (char) authorCodes[ authorCodes.length - 1 - i ];
    message += k.substring( 14 );
    JOptionPane.showMessageDialog( r2.window , message , 
         s , JOptionPane.INFORMATION_MESSAGE );
  }
  
  void warning( String s , String message ){
    r2.rbl.requestFocus();
    JOptionPane.showMessageDialog( r2.window , message , 
         s , JOptionPane.WARNING_MESSAGE );
  }

  void warning( String s ){
    warning( "Warnung" , s );
  }
  
  /**
   * Returns true only when the user picks Yes; No or closing the dialog gives false.
   */
  boolean yesno( String s , String message ){
    r2.rbl.requestFocus();
    return JOptionPane.showConfirmDialog( r2.window , message , 
         s , JOptionPane.YES_NO_OPTION ) == JOptionPane.YES_OPTION;
  }
  
  /**
   * The default is shown as preset text, but cancelling (null) or any non-integer input both give
   * 0 rather than defval.
   */
  int inputInt( String s , String label , int defval ){
    r2.rbl.requestFocus();
    String i = JOptionPane.showInputDialog( r2.window , label , "" + defval );
    int result;
    try{ result = Integer.parseInt( i );}
    catch( NumberFormatException e ){ result = 0; } 
    return result;
  }
  
  /**
   * Only the first character of the input counts; defval is kept on cancel, on empty input or when
   * that character is not lowercase. For example, "Xy" keeps defval and "ab" gives 'a'.
   */
  char inputLowChar( String label , char defval ){
    r2.rbl.requestFocus();
    String i = JOptionPane.showInputDialog( r2.window , label , "" + defval );
    char result = defval;
    if( i != null && i.length() > 0 ){
      char ch = i.charAt(0);
      if( Character.isLowerCase(ch) )
        result = ch;
    }
    return result;
  }

  /**
   * Hiding and disposing the dialog releases the blocked setVisible call in the constructor; focus
   * and scrolling of r2 are restored afterwards.
   */
  void closeWindow(){
    setVisible( false );
    dispose();
    r2.rbl.requestFocus();
    r2.autoScroll();
  }

  public void windowOpened  (WindowEvent e ){}
  /**
   * Closing the window frame is how closeWindow is reached.
   */
  public void windowClosing (WindowEvent e ){ closeWindow(); }
  public void windowClosed  (WindowEvent e ){}
  public void windowActivated  (WindowEvent e ){}
  public void windowDeactivated(WindowEvent e ){}
  public void windowIconified  (WindowEvent e ){}
  public void windowDeiconified(WindowEvent e ){}
  
 }
