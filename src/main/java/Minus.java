/*
 * Unary minus node. The parent parses the operand into arg and this class negates its value.
 * Drawing and LaTeX output prefix a minus sign, and replace substitutes inside the operand before
 * negating.
 */
import java.awt.Graphics;

public class Minus extends PlusMinus {
      
  Minus( String s , int from, int to, int x, int y ) throws TermException{
    super( s , from, to, x, y );
    setSyntax( INCOMPL_MINUS );
    value = value.negate();
  }
  
  boolean isReady(){ return arg.isReady(); }
  
  Value replace( char ch , Value a ) throws ValueException {
    return arg.replace( ch , a ).negate();
  }

  int write( Graphics g, boolean cur ){
    drawString( g , "-" , x , y );
    return arg.write( g , cur);
  }

  String toLatex(){
    return "-" + arg.toLatex();
  }
}
