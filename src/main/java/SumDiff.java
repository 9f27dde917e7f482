import java.awt.Graphics;

/**
 * gemeinsame Oberklasse für Summe und Differenz
 */
abstract class SumDiff extends SDPQ {


  SumDiff(String s, int beg, int i, int end, int px, int py) throws TermException {
    super(s, beg, i, end, px, py);
  }

  boolean isMonom() {
    return false;
  }

  boolean[] monomArray() {
    return null;
  }

  // s. Term
  boolean isPolynom() {
    if (!left.isPolynom()) return false;
    if (!right.isMonom()) return false;

    // rechte Seite von (Pol1) + (Monom)
    Value value = right.value;
    if (value instanceof NumVal) return true;
    if (value instanceof PolVal) return true;
    // Any monom value other than NumVal or PolVal is cast to QPolVal. Only an integer denominator
    // keeps the sum a polynomial.
    QPolVal qpol = (QPolVal) value;
    return qpol.denom.isInt();
  }

  /**
   * SumDiff::isReady
   * gleiche (äquivalente) Monome links unzulässig.
   * Brüche links unzulässig.
   */
  boolean isReady() {

    if (!isPolynom()) return false;

    if (!left.isReady()) return false;
    if (!right.isReady()) return false;

    QPolVal qpol1 = left.value.toQPolVal();
    QPolVal qpol2 = right.value.toQPolVal();

    if (!qpol1.denom.isInt()) return false;
    if (!qpol2.denom.isInt()) return false;

    PolVal p1 = qpol1.enum_;
    PolVal p2 = qpol2.enum_;
    // The right side must be exactly one monom.
    if (p2.getSize()!=1) return false;

    Monom t = p2.getSummand(0);
    // An equivalent monom already on the left means like terms were not collected.
    for (int i=0; i<p1.getSize(); i++)
      if (p1.getSummand(i).isEquiv(t)) {
        // äquivalente Monome links
        // nicht normiert
        return false;
      }
    return true;
  }

  // (this + Klammer) wird reduziert
  // (term + Klammer) wird nicht reduziert
  boolean compareToSDBrack(Graphics g, SumDiff sdBrack) {

    if (!(sdBrack.right instanceof Brack)) return false;

    Brack brack = (Brack) sdBrack.right;
    int st = (sdBrack instanceof Sum) ? +1 : -1;
    // (... + brack)

    // term als Klammerterm

    if (!(brack.arg instanceof SumDiff)) return false;

    SumDiff sdSol = (SumDiff) brack.arg;

    SumDiff sdThis = this;

    for (;;) {

      int stSol = (sdSol instanceof Sum) ? +1 : -1;
      int stThis = (sdThis instanceof Sum) ? +1 : -1;
      // Product of the three operator signs. +1 means the paired right summands should carry the
      // same sign, so equal values are expected; -1 means they should be negatives. Example: X -
      // (b + c) against ... - c gives (-1)(+1)(-1) = +1.
      int stAll = st * stThis * stSol;
      // stAll bestimmt Vorzeichen vor
      // rechtem Summand von sol und rechtem Summand von this

      // rechte Seiten markieren (und 'stAll' prüfen)
      Term t1 = sdSol.right;
      Term t2 = sdThis.right;
      if (!t2.value.equalsAbs(t1.value)) {
        // keine Beträge gleich
        t2.compareTo(g, t1);
        // The absolute values differ, but a sign that should be negated is still marked.
        if (stAll==-1) sdThis.wrongSign(g);
      } else {
        // rechte Beträge gleich
        // 'stAll' prüfen
        if ((stAll==+1) && t2.value.equalsNeg(t1.value) 
         || (stAll==-1) && t2.value.equals(t1.value))
          sdThis.wrongSign(g);
      }

      // linke Seiten betrachten
      t1 = sdSol.left;
      t2 = sdThis.left;
      if (!(t1 instanceof SumDiff) || !(t2 instanceof SumDiff)) {
        // this und sol enden links

        if (!(t2 instanceof SumDiff)) return false;
        SumDiff sd2 = (SumDiff) t2;

        // Vorzeichen vor t1 abhängig von st
        int stSol2 = st * ((sd2 instanceof Sum) ? +1 : -1);
        t2 = sd2.right;
        if (!t2.value.equalsAbs(t1.value)) {
          // keine Beträge gleich in letzter Zeile
          t2.compareTo(g, t1);
        } else {
          // rechte Beträge gleich,
          // 'stSol2' prüfen
          if ((stSol2==+1) && !t2.value.equals(t1.value) 
           || (stSol2==-1) && !t2.value.equalsNeg(t1.value))
            sd2.wrongSign(g);
        }

        // Rest links mit linker Seite von sdBrack vergleichen
        sd2.left.compareTo(g, sdBrack.left);
        return true;
      }

      // Walk both chains leftwards in step, one summand per pass.
      sdSol = (SumDiff) t1;
      sdThis = (SumDiff) t2;
    }
  }

  boolean compareToSumDiff(Graphics g, SumDiff sd) {

    boolean done = false;

    // term kann mit Klammer ergänzt werden
    if (sd.right instanceof Brack) {
      done = compareToSDBrack(g, sd);
    }

    // Vorzeichenfehler
    else if (
      ( (this instanceof Sum) && (sd instanceof Diff) 
      ||(this instanceof Diff) && (sd instanceof Sum) 
      ) && (left.value.equals(sd.left.value))
    )  {
      wrongSign(g);
      right.compareTo(g, sd.right);
      done = true;
    }

    return done;
  }

  boolean compareToPlusMinus(Graphics g, PlusMinus pm) {

    if (!(pm.arg instanceof Brack)) return false;

    Brack brack = (Brack) pm.arg;
    int st = (pm instanceof Plus) ? +1 : -1;
    // (current ± brack)

    // arg als Klammerterm

    if (!(brack.arg instanceof SumDiff)) return false;

    SumDiff sol = (SumDiff) brack.arg;

    SumDiff current = this;

    for (;;) {

      int stSol = (sol instanceof Sum) ? +1 : -1;
      int stThis = (current instanceof Sum) ? +1 : -1;
      int stAll = st * stThis * stSol;
      // stAll bestimmt Vorzeichen vor
      // rechtem Summand von sol und rechtem Summand von this

      // rechte Seiten markieren (und 'stAll' prüfen)
      Term t1 = sol.right;
      Term t2 = current.right;
      if (!t2.value.equalsAbs(t1.value)) {
        // keine Beträge gleich
        t2.compareTo(g, t1);
        if (stAll==-1) current.wrongSign(g);
      } else {
        // rechte Beträge gleich
        // 'stAll' prüfen
        if ((stAll==+1) && t2.value.equalsNeg(t1.value) 
         || (stAll==-1) && t2.value.equals(t1.value))
          current.wrongSign(g);
      }

      // linke Seiten betrachten
      t1 = sol.left;
      t2 = current.left;
      if (!(t1 instanceof SumDiff) || !(t2 instanceof SumDiff)) {
        // sol oder this enden links
        if (!t2.value.equalsAbs(t1.value)) {
          // keine Beträge gleich in letzter Zeile
          t2.compareTo(g, t1);
        } else {
          // Beträge gleich,
          // 'st' prüfen

          if ((st==+1) && t2.value.equalsNeg(t1.value) 
           || (st==-1) && t2.value.equals(t1.value))
            current.left.underline(g);
        }
        return true;
      }

      sol = (SumDiff) t1;
      current = (SumDiff) t2;
    }
  }

  boolean compareToBrack(Graphics g, Brack brack) {
    compareTo(g, brack.arg);
    return true;
  }

  // s. Term
  // this wird gezeichnet
  // term wird nicht gezeichnet
  void compareTo(Graphics g, Term term) {

    // The same Value object means there is nothing to mark.
    if (value==term.value) {
      // gleicher Wert, keine Fehlermarkierung
      return;
    }

    boolean done = false;
    if (term instanceof SumDiff) {
      done = compareToSumDiff(g, (SumDiff) term);
    } else if (term instanceof PlusMinus) {
      done |= compareToPlusMinus(g, (PlusMinus) term);
    } else if (term instanceof Brack) {
      done |= compareToBrack(g, (Brack) term);
    }
    // If no specialised comparison applied, fall back to the generic marking.
    if (!done) super.compareTo(g, term);
  }
}
