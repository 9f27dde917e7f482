/*
 * Rational numbers as BigInteger numerator and denominator. The checked constructors and every
 * arithmetic result go through simplify(), which leaves a positive denominator and no common
 * factor. IntVal operands are promoted to RatVal; PolVal and QPolVal operands are handed to
 * QPolVal; other types give IntVal(0). Output is either a mixed fraction with a drawn bar or a
 * decimal with the repeating period overlined, chosen by write(g, frac, x, y).
 */
import java.awt.Graphics;
import java.math.BigInteger;

// RatVal: Klasse fuer Werte rationaler Zahlen.
//
// RatVal := { (enum_,denom) | enum_ in Z, denom in N, denom >= 1,
//             (enum_,denom) teilerfrei }
public class RatVal extends NumVal {

  // Interne Datenobjekte:
  BigInteger enum_, denom;      // Zaehler und Nenner.
  final static BigInteger
    BIG5 = BigInteger.valueOf(5),
    BIG10 = BigInteger.valueOf(10);


  // Konstruktoren:

  // RatVal: RatVal(enum_,denom), RatVal(i), RatVal(i,j), RatVal(l),
  //         RatVal(), RatVal(s), RatVal(s,t)
     RatVal(BigInteger enum_, BigInteger denom) throws ValueException {
       // Zero is rejected before simplify(), which would otherwise divide by gcd(n,0)=|n|.
       if (denom.signum() == 0) throw new ValueException(TE.DIV_BY_ZERO);
       this.enum_ = enum_;
       this.denom = denom;
       simplify();
     }
     /**
      * Constructors with an implicit denominator of 1 are already in lowest terms and skip
      * simplify().
      */
     RatVal(BigInteger i)                { enum_ = i; denom = BIG1; }
     RatVal(IntVal i, IntVal j) throws ValueException {
       if (j.isZero()) throw new ValueException(TE.DIV_BY_ZERO);
       enum_ = i.val;
       denom = j.val;
       simplify();
     }
     RatVal(IntVal i)                    { enum_ = i.val; denom = BIG1; }
     RatVal(long l, long r) throws ValueException {
       if (r == 0) throw new ValueException(TE.DIV_BY_ZERO);
       enum_ = BigInteger.valueOf(l);
       denom = BigInteger.valueOf(r);
       simplify();
     }
     RatVal(long l)                      { enum_ = BigInteger.valueOf(l); denom = BIG1; }
     RatVal()                            { this(0); }
     RatVal(String s, String t) throws ValueException {
       // An empty denominator string counts as zero and therefore throws DIV_BY_ZERO; non-numeric
       // text makes the BigInteger constructor throw NumberFormatException.
       if (t.equals("")) denom = BIG0;
       else denom = new BigInteger(t);
       if (denom.signum() == 0) throw new ValueException(TE.DIV_BY_ZERO);
       if (s.equals("")) enum_ = BIG0;
       else enum_ = new BigInteger(s);
       simplify();
     }
     RatVal(String str)                  {
       if (str.equals("")) enum_ = BIG0;
       else enum_ = new BigInteger(str);
       denom = BIG1;
     }


  // Interne Methoden:
  public Object clone() {
    // Goes through the checked constructor; returns null if that rejects the denominator.
    try { return new RatVal(enum_, denom); }
    catch(ValueException ex) { return null; }
  }

  Value reduce() { if (isInt()) return new IntVal(enum_.divide(denom)); return this; }

  void simplify() {
    // Moves the sign to the numerator, then divides by the non-negative gcd: 4/-6 becomes -4/6,
    // gcd 2, so -2/3; 0/5 becomes 0/1 because gcd(0,5)=5.
    if (denom.signum() < 0) {
      enum_ = enum_.negate();
      denom = denom.negate();
    }
    BigInteger g = enum_.gcd(denom);
    enum_ = enum_.divide(g);
    denom = denom.divide(g);
  }


  // Globale Funktionen:

  Value add(Value v) {
    if (v instanceof IntVal) return add(new RatVal((IntVal)v));
    if (v instanceof RatVal) {
      // (ad+cb)/(bd), then simplified: 1/2 + 1/3 = (3+2)/6 = 5/6.
      RatVal rv = (RatVal) v, res = new RatVal(0L);
      res.enum_ = enum_.multiply(rv.denom).add( rv.enum_.multiply(denom) );
      res.denom = denom.multiply(rv.denom);
      res.simplify();
      return res;
    }
    if (v instanceof PolVal || v instanceof QPolVal)
      return (new QPolVal(this)).add(v);
    return new IntVal(0);
  }

  Value sub(Value v) {
    if (v instanceof IntVal) return sub(new RatVal((IntVal)v));
    if (v instanceof RatVal) {
      RatVal rv = (RatVal) v, res = new RatVal(0L);
      // (ad-cb)/(bd): 1/2 - 1/3 = (3-2)/6 = 1/6.
      res.enum_ = enum_.multiply(rv.denom).subtract( rv.enum_.multiply(denom) );
      res.denom = denom.multiply(rv.denom);
      res.simplify();
      return res;
    }
    if (v instanceof PolVal || v instanceof QPolVal)
      return (new QPolVal(this)).sub(v);
    return new IntVal(0);
  }

  Value mul(Value v) {
    if (v instanceof IntVal) return mul(new RatVal((IntVal)v));
    if (v instanceof RatVal) {
      RatVal rv = (RatVal) v, res = new RatVal(0L);
      // 2/3 · 3/4 = 6/12, which simplify() reduces to 1/2.
      res.enum_ = enum_.multiply(rv.enum_);
      res.denom = denom.multiply(rv.denom);
      res.simplify();
      return res;
    }
    if (v instanceof PolVal || v instanceof QPolVal)
      return (new QPolVal(this)).mul(v);
    return new IntVal(0);
  }

  Value div(Value v) {
    // A zero divisor returns IntVal(0) before any operand is swapped.
    if (v.isZero()) return new IntVal(0);
    if (v instanceof IntVal) return div(new RatVal((IntVal)v));
    if (v instanceof RatVal) {
      RatVal rv = (RatVal) v, res = new RatVal();
      // (ad)/(bc); simplify() repairs a negative divisor: (1/2)/(-1/3) = 3/-2, which becomes -3/2.
      res.enum_ = enum_.multiply(rv.denom);
      res.denom = denom.multiply(rv.enum_);
      res.simplify();
      return res;
    }
    if (v instanceof PolVal || v instanceof QPolVal)
      return (new QPolVal(this)).div(v);
    return new IntVal(0);
  }

  Value pow(BigInteger b) throws ValueException {
    boolean posit = true;
    BigInteger enum_ = BIG1,
               denom = BIG1;
    // A negative exponent is raised as |b| and the result inverted at the end; 0 to a negative
    // power throws in invert().
    if (b.signum() < 0) {
      posit = false;
      b = b.abs();
    }
    double d = Math.abs(this.enum_.doubleValue()), e = b.doubleValue();
    // Rejects results with more than about 1000 decimal digits, estimated as e·ln|numerator| >
    // 1000·ln 10; 10^1001 throws, 10^1000 passes.
    if (e * Math.log(d) > 1000.0 * Math.log(10)) throw new ValueException(TE.EXP_TOO_BIG);
    // For the integers 0, 1 and -1 the exponent shrinks to 1 if odd, else 2, which gives the same
    // value: (-1)^7 is computed as (-1)^1.
    if (d <= 1 && this.denom.equals(BIG1) && b.signum() > 0) b = b.testBit(0) ? BIG1 : BIG2;
    d = this.denom.doubleValue();
    if (e * Math.log(d) > 1000.0 * Math.log(10)) throw new ValueException(TE.EXP_TOO_BIG);
    // Plain repeated multiplication, b steps, bounded by the size checks above.
    while (b.signum() > 0) {
      enum_ = enum_.multiply(this.enum_);
      denom = denom.multiply(this.denom);
      b = b.subtract(BIG1);
    }
    RatVal res = new RatVal(enum_, denom);
    if (!posit) res.invert();
    return res;
  }
  Value pow(Value v) throws ValueException {
    BigInteger b = v.getIntVal().val;
    return pow(b);
  }
  Value sqrt() throws ValueException {
    // Applies sqrt to numerator and denominator separately and builds the result through the
    // checked constructor.
    BigInteger z = sqrt(enum_), n = sqrt(denom);
    return new RatVal(z,n);
  }

  boolean isZero()     { return enum_.signum() == 0; }
  boolean isPositive() { return enum_.signum()*denom.signum() > 0; }
  boolean isNegative() { return enum_.signum()*denom.signum() < 0; }
  /**
   * Negating only the numerator keeps the denominator positive.
   */
  void changeSign() { enum_ = enum_.negate(); }
  Value negate()    { RatVal q = (RatVal) clone(); q.changeSign(); return q; }
  /**
   * Swaps the parts, then simplify() moves any sign back up: -2/3 becomes 3/-2, then -3/2.
   */
  void invert() throws ValueException {
    if (enum_.signum() == 0) throw new ValueException(TE.DIV_BY_ZERO);
    BigInteger t = enum_;
    enum_ = denom;
    denom = t;
    simplify();
  }
  boolean isInt()  {
    if (denom.signum() == 0) return false;
    return enum_.remainder(denom).signum() == 0;
  }
  IntVal getIntVal() throws ValueException {
    if (!isInt()) throw new ValueException(TE.NOT_INT);
    if (denom.signum() == 0) throw new ValueException(TE.DIV_BY_ZERO);
    return new IntVal( enum_.divide(denom) );
  }
  PolVal toPolVal()    { return null; }
  QPolVal toQPolVal()  { return new QPolVal(this); }
  public String toString() { return ""+enum_+"/"+denom; }

  /**
   * Integers are drawn as plain digits. Otherwise a mixed fraction is drawn: "- " for negatives,
   * the integer part only when both it and the remainder are nonzero, then the remainder
   * right-aligned over the denominator. For -7/3 this draws "- 2" and then 1 over 3. Returns the x
   * after the output.
   */
  int write(Graphics g, int xAnf, int yAnf) {
    int l = xAnf, bw;
    String str;
    if (denom.equals(BIG1)) {
      str = ""+enum_;
      g.drawString(str, xAnf, yAnf);
      l += SIZEX*str.length();
    }
    else {
      boolean neg  = isNegative();
      str = "";
      if (neg) str = "- ";
      BigInteger enum3 = enum_.abs(),
                 denom3 = denom.abs();
      BigInteger p, r;
      // An ArithmeticException here leaves the drawing position unchanged.
      try     { p = enum3.divide(denom3); r = enum3.remainder(denom3); }
      catch (ArithmeticException ex) { return xAnf; }
      if (p.signum() != 0 && r.signum() != 0)
        str += p;
      g.drawString(str, xAnf, yAnf);
      l += SIZEX*str.length();

      String enumstr = "", denomstr = "";
      if (r.signum() != 0)  enumstr += r;
      denomstr += "" + denom;
      bw = Math.max(SIZEX*enumstr.length(), SIZEX*denomstr.length());
      g.drawString(enumstr, l + bw - SIZEX*enumstr.length(), yAnf - 9);
      g.drawString(denomstr, l + bw - SIZEX*denomstr.length(), yAnf + 9);
      // Two adjacent lines make the fraction bar two pixels thick.
      g.drawLine(l, yAnf -5, l + bw, yAnf -5);
      g.drawLine(l, yAnf -4, l + bw, yAnf -4);

      l += bw;
    }
    return l;
  }


  // auf Bildschirm ausgeben
  void writeInfDec(Graphics g, int x0, int y0, String z, String p) {
    // The double overline starts where z ends and spans exactly the period digits p.
    int p0 = x0 + z.length() * SIZEX,
        q0 = p.length() * SIZEX,
        ypoint = y0 - 12;
    g.drawString(z + p, x0, y0);
    g.drawLine(p0, ypoint, p0 + q0, ypoint);
    g.drawLine(p0, ypoint + 1, p0 + q0, ypoint + 1);
  }
  void writeDec(Graphics g, int x0, int y0) throws OutputException {
    if (denom.equals(BIG1)) {
      String z = "" + enum_;
      g.drawString(z, x0, y0);
    }
    else {
      boolean neg  = isNegative();
      String str = "";
      if (neg) str = "-";
      BigInteger a = enum_.abs(),
                 b = denom.abs(),
                 p, r;
      try      { p = a.divide(b); r = a.remainder(b); }
      catch (ArithmeticException ex) { return; }
      str += p;
      if (r.signum() == 0) g.drawString(str, x0, y0);
      else {
        str += ",";
        BigInteger rat = r,
                   b2 = b,
                   prod;
        long n2 = 0, n5 = 0, n1, r1;
        // Vielfachheit der Faktoren 2 und 5 im Nenner bestimmt die Vorperiode
        while (b2.remainder(BIG2).signum() == 0) {
          b2 = b2.divide(BIG2);
          n2 ++;
        }
        while (b2.remainder(BIG5).signum() == 0) {
          b2 = b2.divide(BIG5);
          n5 ++;
        }
        n1 = Math.max(n2, n5);
        for (r1=0; r1<n1; r1++) {
          prod = rat.multiply(BIG10);
          str += prod.divide(b);
          rat = prod.remainder(b);
        }
        // A zero remainder after the preperiod means the decimal terminates, e.g. 3/8 gives
        // "0,375".
        if (rat.signum() == 0) g.drawString(str, x0, y0);
        else {
          String q = "";
          // Collects period digits until the remainder repeats the one left after the preperiod:
          // for 1/12 the remainder 4 returns after one digit "3", giving 0,08 with 3 overlined.
          // After 1000 digits it draws the partial period and throws OutputException.
          int runs = 0;
          BigInteger rat2 = rat;
          do {
            if (++runs > 1000) {
              writeInfDec(g,x0,y0,str,q);
              throw new OutputException("Umwandlung in Dezimalbruch abgebrochen!");
            }
            prod = rat.multiply(BIG10);
            q += prod.divide(b);
            rat = prod.remainder(b);
          } while (rat.compareTo(rat2) != 0);
          writeInfDec(g,x0,y0,str,q);
        }
      }
    }
  }
  /**
   * frac selects the fraction form; otherwise the decimal form is drawn.
   */
  void write(Graphics g, boolean frac, int xAnf, int yAnf)
    throws OutputException {
    if (frac) write(g, xAnf, yAnf);
    else writeDec(g, xAnf, yAnf);
  }


}
