/*
 * Mixed number such as 1#2/3. NatNum parses the whole part before the # at index, and this class
 * extracts the numerator and denominator around the slash at p1. It adds their fraction to value
 * and draws the whole part followed by a fraction.
 */
import java.awt.Graphics;

public class MixNum extends NatNum {

  String enumStr, denomStr;
  boolean line;

  MixNum( String s , int from, int index, int p1, int to , int x, int y )
    throws TermException {
    super( s , from, index, x, y );
    try {
      // These checks throw at once; the checks after them only record an incomplete state in
      // syntax.
      if (index < from | index > to - 1 )
	      throw new TermException( MIX_ERR1 );
      if (index == from )
	      throw new TermException( MIX_ERR2 );
      if (p1 == index + 1 )
	      throw new TermException( MISS_ENUM );
      if (p1 > to-1)
	      throw new TermException( MIX_ERR3 );
      complete = index+1 < p1 & p1 < to - 1;
      if (index==to-1) syntax = MISS_FRAC;
      else
        if (p1<=index+1)syntax = MISS_LINE;
        else
	  if (p1==to-1) syntax = MISS_DENOM;
      line = (p1 > index);

      // p1 < from means no slash was found, so everything after the # so far counts as the
      // numerator.
      if( p1 < from ) enumStr = s.substring( index+1 , to );
      else
        if( p1 > index+1) enumStr = s.substring(index+1,p1);
	else enumStr = "";
      
      // The denominator is taken only when both the numerator and the text after the slash are
      // non-empty.
      if( index+1 < p1 & p1 < to-1 ) denomStr = s.substring( p1+1 , to );
      else denomStr = "";
      
      width += setFracMetrics( enumStr,denomStr );
    } 
    catch (Exception e) {
      if( e instanceof TermException ) 
        throw (TermException) e;
      errConstr("MixNum", e, s , from, index, p1, to);
    }
    // A zero denominator is recorded as a runtime error rather than thrown.
    try { value = value.add( new RatVal( enumStr, denomStr)); } 
    catch ( ValueException e) { runtime = DIV_BY_ZERO; }
  }

  boolean isReady(){ 
    return complete && fracIsReady( enumStr, denomStr );
  }

  int write( Graphics g, boolean cur){
    int natWidth = (int) Math.round( SIZEX / vf * natStr.length() );
    drawString( g , natStr , x , y );
    return writeFrac( g , enumStr , line , denomStr , x+natWidth , cur );
  }

  String toLatex(){
    return natStr + "\\frac{"  +  enumStr + "}{" + denomStr + "}";  
  }
}
