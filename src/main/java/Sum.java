import java.awt.Graphics;

public class Sum extends SumDiff {

  Sum(String s, int beg, int i, int end, int px, int py) throws TermException {
    super(s, beg, i, end, px, py);
    try {
      setSyntax(MISS_SUMM);
      value = left.value.add(right.value);
    } catch (Exception e) {
      if (e instanceof TermException) throw (TermException) e;
      errConstr("Sum", e, s, beg, i, end);
    }
  }

  // s. Term
  Value replace(char c, Value value0) throws ValueException {
    return left.replace(c, value0).add(right.replace(c, value0));
  }

  // s. TE
  int write(Graphics g, boolean visible) {
    left.write(g, false);
    drawString(g, "+", x+left.width+SIZEX, y);
    return right.write(g, visible);
  }

  String toLatex() {
    return left.toLatex()+" + "+right.toLatex();
  }

  // "a + b"
  // Summen und Differenzen sind zulässig
  boolean compareToSum(Graphics g, Sum sum) {

    if (right.value.equalsNeg(sum.right.value)) { // Vorzeichenfehler rechts
      wrongSign(g);
      left.compareTo(g, sum.left);
      return true;
    }

    if (left.value.equals(sum.left.value)) {
      // linke Werte gleich
      right.compareTo(g, sum.right);
      return true;
    }

    if (right.value.equals(sum.right.value)) {
      // rechte Werte gleich
      left.compareTo(g, sum.left);
      return true;
    }

    return false;
  }

  // "a + b"
  // Summen und Differenzen sind zulässig
  boolean compareToDiff(Graphics g, Diff diff) {

    Value v1 = right.value;
    Value v2 = diff.right.value;

    if (v1.equals(v2)) { // Vorzeichenfehler rechts
      wrongSign(g);
      left.compareTo(g, diff.left);
      return true;
    }

    if (v1.equalsNeg(v2)) { 
      // Plus statt Minus
      left.compareTo(g, diff.left);
      return true;
    }

    return false;
  }

  // s. Term
  // this wird gezeichnet
  // term wird nicht gezeichnet
  void compareTo(Graphics g, Term term) {

    if (value.equals(term.value)) {
      // gleicher Wert, keine Fehlermarkierung
      return;
    }

    boolean done = false;
    if (term instanceof Sum) {
      done = compareToSum(g, (Sum) term);
    } else if (term instanceof Diff) {
      done |= compareToDiff(g, (Diff) term);
    }
    if (!done) super.compareTo(g, term);
  }

}
