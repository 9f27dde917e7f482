/*
 * Represents a quotient of two polynomials, kept in lowest terms. The two-polynomial constructor
 * copies its operands, rejects a zero denominator and calls simplify(). simplify() removes the
 * common coefficient gcd, the shared variable powers and the polynomial gcd. Arithmetic converts
 * the other operand with toQPolVal(), cross-multiplies, builds a new QPolVal so simplify() runs
 * again, and returns reduce(). reduce() falls back to a RatVal or to the bare numerator polynomial
 * when possible.
 */
import java.awt.Graphics;
import java.math.BigInteger;

// QPolVal: Klasse fuer Werte rationaler Polynome.
//
// QPolVal := { (enum_, denom) | enum_, denom in PolVal (1,1) }
public class QPolVal extends Value
{

  // Interne Datenobjekte:
  PolVal enum_, denom;                  // Zaehler und Nenner.

  // Konstruktoren:

  // QPolVal: QPolVal(), QPolVal(enum_, denom), QPolVal(po), QPolVal(i), QPolVal(ra)
     QPolVal() { enum_ = new PolVal(0); denom = new PolVal(1);}

     /**
      * Copies both polynomials, so the in-place division done by simplify() never alters the
      * caller's objects.
      */
     QPolVal(PolVal enum_, PolVal denom) throws ValueException {
        if (denom.isZero()) throw new ValueException(TE.DIV_BY_ZERO);
        this.enum_ = (PolVal) enum_.clone();
        this.denom = (PolVal) denom.clone();
        simplify();
     }
     QPolVal(PolVal po) { enum_ = (PolVal)po.clone(); denom = new PolVal(1); }
     QPolVal(IntVal i)  { enum_ = new PolVal(i);      denom = new PolVal(1); }
     /**
      * Takes the RatVal's numerator and denominator as they are; simplify() is not called here.
      */
     QPolVal(RatVal ra) { enum_ = new PolVal(ra.enum_); denom = new PolVal(ra.denom); }


  // Interne Methoden:
  public Object clone() {
    // Starts from the default 0/1, then replaces both fields with copies, so the clone shares no
    // polynomial with this object.
    QPolVal p = new QPolVal();
    p.enum_ = (PolVal) enum_.clone();
    p.denom = (PolVal) denom.clone();
    return p;
  }
  void simplify() {             // Rationale Polynome kuerzen.
    // Divides out the gcd of all integer coefficients first, e.g. (4x+6)/(2x) has gcd 2 and
    // becomes (2x+3)/x.
    BigInteger bi = (enum_.gcdCoeff()).gcd(denom.gcdCoeff());
    enum_.divide(bi);
    denom.divide(bi);
    // For each of the 26 variable indices, both parts are divided by that variable raised to the
    // smaller of their two minExpo results.
    for (int i=0; i<26; i++) {      // Abspalten gemeinsamer Buchstaben:
      bi = (enum_.minExpo(i)).min(denom.minExpo(i));
      enum_.divide(i,bi);
      denom.divide(i,bi);
    }
    if (denom.isZero()) return;
    // The polynomial gcd is divided out only after the cheaper coefficient and power reductions.
    PolVal g = enum_.gcd(denom);
    enum_ = enum_.quotient(g);
    denom = denom.quotient(g);
    // The sign is normalised only for a single-term denominator: a negative coefficient flips both
    // parts, so x/(-2y) becomes -x/(2y).
    if (denom.getSize() != 1) return;
    if ((denom.getSummand(0).getCoeff()).signum() < 0) {
      enum_.changeSign();
      denom.changeSign();
    }
  }


  // Globale Funktionen:
  boolean isZero()    { return enum_.isZero(); }
  void changeSign()   { enum_.changeSign(); }
  Value negate()      { QPolVal q = (QPolVal) clone(); q.changeSign(); return q; }
  /**
   * True only when both parts convert to integers and the denominator divides the numerator
   * exactly: 6/3 gives true, 6/4 gives false.
   */
  boolean isInt() {
    BigInteger z, n;
    try {
      z = enum_.getIntVal().val;
      n = denom.getIntVal().val;
    }
    catch (ValueException ex) { return false; }
    if (n.signum() == 0) return false;
    return (z.remainder(n).signum() == 0);
  }
  IntVal getIntVal() throws ValueException {
    if (!isInt()) throw new ValueException(TE.NOT_INT);
    BigInteger z = enum_.getIntVal().val,
               n = denom.getIntVal().val;
    return new IntVal(z.divide(n));
  }
  boolean isRat()    { return (enum_.isInt() && denom.isInt()); }
  /**
   * Yields the no-argument RatVal (zero) instead of throwing when either part is not an integer.
   */
  RatVal getRatVal() {
    if (!isRat()) return new RatVal();
    try { return new RatVal(enum_.getIntVal(), denom.getIntVal()); }
    catch (ValueException ex) { return new RatVal(); }
  }
  PolVal toPolVal()  { return null; }
  QPolVal toQPolVal()  { return this; }
  /**
   * Checks the rational case first, then a denominator equal to 1, in which case the numerator
   * polynomial itself is returned.
   */
  Value reduce()       {
    if (isRat())  return  getRatVal();
    if (denom.equals(new IntVal(1))) return enum_;
    return this;
  }

  /**
   * a/b + c/d = (ad+cb)/(bd), e.g. 1/x + 1/y gives (y+x)/(xy); if the constructor rejects a zero
   * denominator, the result is IntVal(0).
   */
  Value add(Value v) {
    QPolVal qp = v.toQPolVal();
    PolVal en = (PolVal) enum_.mul(qp.denom).add(
                           qp.enum_.mul(denom)),
           de = (PolVal) denom.mul(qp.denom);
    Value res;
    try   { res = new QPolVal(en,de); }
    catch (ValueException ex) { res = new IntVal(0); }
    return res.reduce();
  }
  Value sub(Value v) {
    QPolVal qp = v.toQPolVal();
    PolVal en = (PolVal) enum_.mul(qp.denom).sub(
                           qp.enum_.mul(denom)),
           de = (PolVal) denom.mul(qp.denom);
    Value res;
    try   { res = new QPolVal(en,de); }
    catch (ValueException ex) { res = new IntVal(0); }
    return res.reduce();
  }
  Value mul(Value v) {
    QPolVal qp = v.toQPolVal();
    PolVal en = (PolVal) enum_.mul(qp.enum_),
           de = (PolVal) denom.mul(qp.denom);
    Value res;
    try   { res = new QPolVal(en,de); }
    catch (ValueException ex) { res = new IntVal(0); }
    return res.reduce();
  }
  /**
   * a/b : c/d = (ad)/(bc); a zero divisor makes bc zero, the constructor throws, and IntVal(0) is
   * returned.
   */
  Value div(Value v) {
    QPolVal qp = v.toQPolVal();
    PolVal en = (PolVal) enum_.mul(qp.denom),
           de = (PolVal) denom.mul(qp.enum_);
    Value res;
    try   { res = new QPolVal(en,de); }
    catch (ValueException ex) { res = new IntVal(0); }
    return res.reduce();
  }
  Value pow(BigInteger b) throws ValueException {
    return enum_.pow(b).div(denom.pow(b));
  }
  Value pow(Value v) throws ValueException {
    // The exponent must convert to an integer, otherwise getIntVal throws.
    BigInteger b = v.getIntVal().val;
    return pow(b).reduce();
  }
  Value sqrt()        {
    return new IntVal(0);
  }
  public String toString() {
    return "(" + enum_ + ")/(" + denom + ")";
  }
  /**
   * The bar spans the wider part and is drawn 5 above the baseline. Each part is centred over it,
   * the numerator 9 above and the denominator 15 below. The x just past the bar is returned.
   */
  int write(Graphics g, int x, int y) {
     int
       enumw = enum_.width(),
       denmw = denom.width(),
       bw = Math.max(enumw, denmw);
     TE.hLine(g,x,y-5,bw);
     enum_.write(g, x + (bw - enumw) / 2, y-9);
     denom.write(g, x + (bw - denmw) / 2, y+15);
     return x+bw;
  }

}
