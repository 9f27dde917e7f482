/*
 * Builds a repeating decimal from input such as 0,;142857. DecNum parses the part before the
 * semicolon at p1, and this class keeps the digits after it as infStr. It adds the repeating
 * fraction to value and draws infStr with a bar over it.
 */
import java.awt.Graphics;
import java.math.BigInteger;

public class InfNum extends DecNum {

  String infStr;
  
  InfNum( String s , int from, int index, int p1, int to, int x, int y ) 
                                            throws TermException {
    super( s , from, index, p1, x, y );
    try{
      infStr = s.substring( p1 + 1, to );
      // Complete requires a comma before the semicolon and at least one repeating digit after it.
      complete = from<=index & index<p1 & p1<to-1;
      if(! complete) syntax = INCOMPL_INF;
      width += infStr.length() * SIZEX;
    }
    catch( Exception e ){
      errConstr("InfNum",e,s,from,index,p1,to);
    }
    if( p1 >= to-1) return;
    // The repeating digits z become z / ((10^k - 1) * 10^m), where k is the number of repeating
    // digits and m the number of digits between comma and semicolon. For 2,8;3 that is 3 / (9 *
    // 10) = 1/30, which added to 2,8 gives 2,8333….
    BigInteger z = new BigInteger( infStr );
    BigInteger n = BIG10.pow( to - p1 - 1 )
                .subtract( BIG1 )
                .multiply( BIG10.pow( p1 - index - 1) );
    try{ value = value.add( new RatVal( z , n ) ); }
    catch( ValueException e ){}
  }

  /**
   * Beyond completeness, this rejects periods made only of 9s or only of 0s, such as ;99 or ;0.
   */
  boolean isReady(){
    /* man braucht noch zusaetzlich zu DecNum: 
     * 1) wenigstens einmal etwas anderes als 9
     * 2) wenigstens einmal etwas anderes als 0
    */
    if(! complete ) return false;
    int i , n = infStr.length();
    boolean a = false, b = false;
    for( i =0; i < n; i++){
      if( infStr.charAt( i ) != '9') a = true;
      if( infStr.charAt( i ) != '0') b = true;
    }
    return complete & a & b;
  }
  
  int write( Graphics g, boolean cur ){
    drawString( g , this.natStr + ',' + decStr + this.infStr , x , y );
    int ls = infStr.length() * SIZEX;
    hLine( g , x + width - ls, y - 12 , ls );
    if( cur ) cursor( g , x + width , y );
    return x + width;
  }
  
  String toLatex(){
    return natStr + "{,}" +  decStr + "\\overline{" + infStr + "}";
  }

}
