/*
 * Models a division term left : right, computing its value from the operands' values. It records a
 * runtime division by zero when a correctly evaluated divisor is zero.
 */
import java.awt.Graphics;

// Quot: Klasse fuer Quotienten als Analysisterme.
//
// Konstruktor: Quot(s, begin, op, end, x, y)
//
public class Quot extends SDPQ
{

  // Konstruktor
  Quot(String s, int begin, int op, int end, int x, int y)
   throws TermException
  { super(s, begin, op, end, x, y);
    try {
      // An operator at the very start means the dividend is missing.
      if (op == begin) throw new TermException(MISS_DIVID); // zu wenig Zeichen.
      setSyntax(MISS_DIVIS);                   // Syntaxkodierung: Quot-Term.
      value = left.value.div(right.value);
      // Zero is flagged only when the divisor itself evaluated without a runtime error.
      if (right.runtime == RUNTIME_OK && right.value.isZero())
        runtime = DIV_BY_ZERO;                  // Division durch Null!
    }
    catch(Exception ex) {
      // TermExceptions propagate unchanged; any other exception goes through errConstr.
      if (ex instanceof TermException)
        throw (TermException)ex;
      else
        errConstr("Quot",ex,s,begin,op,end);
    }
  }


  // Globale Funktionen:
  boolean isMonom()     { return (left.isMonom() & right.isMonom()); }
  /**
   * Element-wise OR of both operand arrays; null if either side yields null.
   */
  boolean[] monomArray() {
    if (left.monomArray() == null) return null;
    if (right.monomArray() == null) return null;
    boolean[] m = new boolean[27];
    for (int i=0; i<m.length; i++)
      m[i] = left.monomArray()[i] | right.monomArray()[i];
    return m;
  }
  boolean isPolynom() { return false; }
  boolean isReady()    { return quotIsReady(this); }
  /**
   * The divisor is substituted and checked first, so a zero throws before any division.
   */
  Value replace(char c, Value v) throws ValueException {
    Value h = right.replace(c, v);
    if (h.isZero()) throw new ValueException(DIV_BY_ZERO);  // Division durch Null!
    return left.replace(c,v).div(h);
  }
  int write(Graphics g, boolean cursor) {
    left.write(g, false);
    drawString(g, ":", x + left.width + SIZEX, y);
    return right.write(g, cursor);
  }
  String toLatex() { return left.toLatex() + ":" + right.toLatex(); }

}
