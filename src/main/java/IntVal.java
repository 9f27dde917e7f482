/*
 * Integer value in the arithmetic hierarchy, held as a BigInteger. Each binary operation checks
 * the argument's runtime type. With another IntVal it computes directly; otherwise it lifts this
 * value into RatVal, PolVal or QPolVal and delegates, so the result takes the wider type. Argument
 * types not listed give 0.
 */
import java.awt.Graphics;
import java.math.BigInteger;

public class IntVal extends NumVal{

  BigInteger val;

  IntVal( BigInteger z ){ val = z; }

  IntVal( long a ){ val = BigInteger.valueOf( a ); }

  IntVal(){ this(0); }

  IntVal( String s ){ val = new BigInteger( s ); }

  public Object clone(){ return new IntVal( val ); }

  public String toString(){ return "" + val; }

  boolean isZero(){ return val.signum() == 0; }

  boolean isInt(){ return true; }

  IntVal getIntVal(){ return this; }

  PolVal toPolVal(){ return new PolVal( this ); }

  QPolVal toQPolVal(){ return new QPolVal( this ); }

  boolean isPositive(){ return val.signum() > 0; }

  boolean isNegative(){ return val.signum() < 0; }

  Value reduce(){ return this; }
  
  Value add( Value arg ){
    if( arg instanceof IntVal )
      return new IntVal( val.add( ((IntVal) arg).val ) );
    if( arg instanceof RatVal )
      return new RatVal( this ).add( arg );
    if( arg instanceof PolVal )
      return new PolVal( this ).add( arg );
    if( arg instanceof QPolVal )
      return new QPolVal( this ).add( arg );
    return new IntVal(0);
  }

  Value sub(  Value arg ){
    if( arg instanceof IntVal )
      return new IntVal( val.subtract( ((IntVal) arg).val ) );
    if( arg instanceof RatVal )
      return new RatVal( this ).sub( arg );
    if( arg instanceof PolVal )
      return new PolVal( this ).sub( arg );
    if( arg instanceof QPolVal )
      return new QPolVal( this ).sub( arg );
    return new IntVal(0);
  }
  
  Value mul( Value arg ){
    if( arg instanceof IntVal )
      return new IntVal( val.multiply( ((IntVal) arg).val ) );
    if( arg instanceof RatVal )
      return new RatVal( this ).mul( arg );
    if( arg instanceof PolVal )
      return new PolVal( this ).mul( arg );
    if( arg instanceof QPolVal )
      return new QPolVal( this ).mul( arg );
    return new IntVal(0);
  }

  /**
   * A zero divisor returns 0 instead of failing. Two integers give a RatVal, as in 6 / 4 built
   * through RatVal(this, arg), and polynomial divisors give a QPolVal.
   */
  Value div( Value arg ){
    if( arg.isZero() )
      return new IntVal(0);
    if( arg instanceof IntVal ) 
      try{ return new RatVal( 
                   this , (IntVal) arg ); } 
      catch( ValueException e ){ return null; }
    if( arg instanceof RatVal )
      return new RatVal( this ).div( arg );
    if( arg instanceof PolVal || arg instanceof QPolVal )
      return new QPolVal( this ).div( arg );
    return new IntVal(0);
  }

  /**
   * A negative exponent is made positive for the loop and the reciprocal is returned at the end,
   * so 2^-3 becomes RatVal(1, 8).
   */
  Value pow( BigInteger n ) throws ValueException {
    boolean positive = true;
    BigInteger z = BIG1;
    if( n.signum() < 0 ){
      positive = false;
      n = n.abs();
    }
    double x = java.lang.Math.abs( val.doubleValue() );
    // Rejects results above about 10^1000 before multiplying, by comparing n·ln|val| with 1000·ln
    // 10; for example, 10^1001 throws EXP_TOO_BIG.
    if( n.doubleValue() * java.lang.Math.log( x ) >
	1e3 * java.lang.Math.log(10) )
      throw new ValueException( TE.EXP_TOO_BIG );
    // For |val| ≤ 1 (that is -1, 0 or 1) only the exponent's parity matters, so it shrinks to 1 if
    // odd or 2 if even; (-1)^1000001 is computed as (-1)^1.
    if( x <= 1 && n.signum() > 0 ) n = n.testBit( 0 ) ? BIG1 : BIG2;
    // Plain repeated multiplication, one step per unit of the exponent.
    while( n.signum() > 0){
      z = z.multiply( val);
      n = n.subtract( BIG1 );
    }
    if( positive )
      return new IntVal( z );
    return new RatVal( BIG1, z );
  }

  /**
   * Only the argument's integer part, taken through getIntVal, is used as the exponent.
   */
  Value pow( Value arg ) throws ValueException{    
    return pow( arg.getIntVal().val );
  }

  Value sqrt() throws ValueException{
    return new IntVal( sqrt(val) );
  }

  /**
   * Changes this object in place, unlike negate, which changes a new copy.
   */
  void changeSign(){
    val = val.negate();
  }

  Value negate(){
    IntVal m = new IntVal( val );
    m.changeSign();
    return m;
  }

  /**
   * Returns x advanced by SIZEX for each character drawn.
   */
  int write( Graphics g , int x , int y ){
    String s = "" + val;
    g.drawString( s ,    x , y );
    return x + SIZEX * s.length();
  }

}
