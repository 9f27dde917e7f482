import java.awt.Graphics;

// Quot: Klasse fuer Quotienten als Analysisterme.
//
// Konstruktor: Quot(text, st, size, pt, line, extent)
//
public class Quot extends SDPQ
{

  // Konstruktor
  Quot(String patn, int st, int size, int pt, int line, int extent)
   throws TermException
  { super(patn, st, size, pt, line, extent);
    try {
      if (size == st) throw new TermException(MISS_DIVID); // zu wenig Zeichen.
      setSyntax(MISS_DIVIS);                   // Syntaxkodierung: Quot-Term.
      value = left.value.div(right.value);
      if (right.runtime == RUNTIME_OK && right.value.isZero())
        runtime = DIV_BY_ZERO;                  // Division durch Null!
    }
    catch(Exception ex) {
      if (ex instanceof TermException)
        throw (TermException)ex;
      else
        errConstr("Quot",ex,patn,st,size,pt);
    }
  }


  // Globale Funktionen:
  boolean isMonom()     { return (left.isMonom() & right.isMonom()); }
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
  Value replace(char sy, Value valu) throws ValueException {
    Value h = right.replace(sy, valu);
    if (h.isZero()) throw new ValueException(DIV_BY_ZERO);  // Division durch Null!
    return left.replace(sy,valu).div(h);
  }
  int write(Graphics g, boolean landscape) {
    left.write(g, false);
    drawString(g, ":", x + left.width + SIZEX, y);
    return right.write(g, landscape);
  }
  String toLatex() { return left.toLatex() + ":" + right.toLatex(); }

}
