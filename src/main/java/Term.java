/*
 * Layer for the terms (as opposed to equations) in the TE hierarchy, adding monomial and
 * polynomial tests, variable substitution and comparison drawing as abstract operations. It also
 * supplies shared helpers: an integer test, grouping of node types by priority level, cursor and
 * omission-mark drawing, and stripping of leading zeros.
 */
import java.awt.Color;
import java.awt.Graphics;

/**
 * abstrakte Klasse für Terme
 */
public abstract class Term extends TE {

  Term(int x, int y) {
    super(x, y);
  }

  abstract boolean isMonom();

  abstract boolean[] monomArray();

  // Summe von Monomen
  abstract boolean isPolynom();

  // Wert nach Ersetzen der Variablen c durch value
  abstract Value replace(char c, Value value) throws ValueException;

  abstract void compareTo(Graphics g, Term term);

  /**
   * The method is true for a natural number or a Minus applied directly to one, so "5" and "-5"
   * count, but "-(5)" and "2+3" do not.
   */
  boolean isInt() {
    if (this instanceof NatNum) return true;
    if (this instanceof Minus) {
      Minus minus = (Minus) this;
      if (minus.arg instanceof NatNum) return true;
    }
    return false;
  }

  // beide sind auf der gleichen Prioritätsebene
  boolean isEquivTypeTo(Term term) {

    // Each test requires both sides to pass, so the relation is symmetric. Prod and Prod0 count as
    // one level, and so do Quot and Frac.
    if ((this instanceof Num) && (term instanceof Num)) return true;

    if ((this instanceof Sum) && (term instanceof Sum)) return true;
    if ((this instanceof Diff) && (term instanceof Diff)) return true;

    if (((this instanceof Prod) || (this instanceof Prod0)) 
     && ((term instanceof Prod) || (term instanceof Prod0))) return true;

    if (((this instanceof Quot) || (this instanceof Frac)) 
     && ((term instanceof Quot) || (term instanceof Frac))) return true;

    if ((this instanceof Pow) && (term instanceof Pow)) return true;

    if ((this instanceof Plus) && (term instanceof Plus)) return true;
    if ((this instanceof Minus) && (term instanceof Minus)) return true;

    if ((this instanceof Brack) && (term instanceof Brack)) return true;
    
    return false;
  }

  // y Grundlinie
  void cursor(Graphics g, int x, int y) {
    // The cursor is a blue bar one glyph wide on the baseline, drawn through hLine, so it is
    // scaled by vf and doubled on screen.
    g.setColor(Color.blue);
    hLine(g, x, y, SIZEX);
    g.setColor(Color.black);
  }

  // zeichnet rote Auslassungsmarke bei (x+dx)
  void omission(Graphics g, int dx, int dy) {
    // The coordinates are used unscaled with g.drawLine here, unlike the TE helpers.
    int x0 = x+dx;
    int y0 = y-SIZEY;
    int y1 = y+dy;
    int vy = y-SIZEY/2;
    int mx = SIZEX/2;
    int bx = SIZEX/6;
    int fault = 6;

    g.setColor(Color.red);
    // Two doubled red strokes run from x0+SIZEX/6 and x0+5*SIZEX/6 at the glyph top, 4 pixels
    // higher, down to the centre x0+SIZEX/2 at y+dy-4, forming a V.
    g.drawLine(x0+bx, y0-4, x0+mx, y1-4);
    g.drawLine(x0+bx-1, y0-4, x0+mx-1, y1-4);
    g.drawLine(x0+SIZEX*5/6, y0-4, x0+mx, y1-4);
    g.drawLine(x0+SIZEX*5/6+1, y0-4, x0+mx+1, y1-4);

    // A doubled bar one glyph wide crosses the mark at 10 and 11 pixels above the baseline.
    g.drawLine(x0, y-fault-4, x0+SIZEX, y-fault-4);
    g.drawLine(x0, y-fault-5, x0+SIZEX, y-fault-5);
    g.setColor(Color.black);
  }

  // führende Nullen entfernt
  static String withoutZeros(String s0) {
    // The loop stops while one character is left, so "007" becomes "7", "000" becomes "0" and ""
    // stays "".
    while (s0.length() > 1 && s0.startsWith("0")) {
      s0 = s0.substring(1);
    }
    return s0;
  }
}
