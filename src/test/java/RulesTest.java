/*
 * Checks the model beneath the worksheet without opening a window. `AlgParser.constrTE` turns a
 * string into a term tree, and the tests check its class, syntax and runtime codes, value, and
 * solution set. `Equation.unknown` and `Equation.lm` are static, so they are fixed to 'x' and off
 * before any test, and the one test that turns `lm` on resets it in a `finally`. `parse` lays a
 * term out at (20,50) with no predecessor, while `step` lays it out at (40,100) after the previous
 * line if that is an `Equation`. `red` draws a step's comparison with its predecessor and measures
 * the red span.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.math.BigInteger;

import org.junit.BeforeClass;
import org.junit.Test;

// The rules the worksheet rests on: parsing, exact values, solution sets, red marks.
public class RulesTest extends UserInput {

  @BeforeClass public static void unknownX() {
    Equation.unknown = 'x';
    Equation.lm = false;
  }

  static TE parse(String s) {
    // A `TermException` is rethrown as an `AssertionError` naming the input, so tests need no
    // throws clause.
    try { return AlgParser.constrTE(s, 0, s.length(), 20, 50, null); }
    catch (TermException e) { throw new AssertionError(s + ": " + e.getMessage()); }
  }

  static TE step(TE before, String s) throws TermException {
    return AlgParser.constrTE(s, 0, s.length(), 40, 100, before instanceof Equation ? (Equation) before : null);
  }

  static Value value(String s) { return parse(s).value; }

  @Test public void algParserGivesEachInputItsTermType() {
    // Inputs and expected classes are paired by index. For example, "2*3" gives `Prod` but "2a"
    // gives `Prod0`, and "" gives `Empty`.
    String[] inputs = {"42", "3/4", "1#2/3", "1,23", "0,;3", "a", "1+2", "1-2", "2*3", "2a", "2:3", "a/b",
        "2^3", "+2", "-2", "[1]", "", "x=1", "L1"};
    Class<?>[] types = {NatNum.class, FracNum.class, MixNum.class, DecNum.class, InfNum.class, Var.class,
        Sum.class, Diff.class, Prod.class, Prod0.class, Quot.class, Frac.class, Pow.class, Plus.class,
        Minus.class, Brack.class, Empty.class, Equation.class, SolEqu.class};
    for (int i = 0; i < inputs.length; i++)
      assertEquals(inputs[i], types[i], parse(inputs[i]).getClass());
  }

  @Test public void syntaxErrorsCarryTheirCodes() {
    String[] refused = {"08", "1)", "(]", "()", "/2", "#2", "^2", "x^3/x^2", "=1", "3+=4"};
    int[] codes = {TE.LEAD_ZERO, TE.CLOS_BR1, TE.VAR_BR, TE.EMPTY_BR1, TE.MISS_ENUM, TE.MIX_ERR2, TE.MISS_BASE,
        TE.MISS_BASE_BRACK, TE.MISS_LEFT_SIDE, TE.MISS_SUMM};
    for (int i = 0; i < refused.length; i++) {
      // Refused input must throw, with the code in `e.m`.
      try { AlgParser.constrTE(refused[i], 0, refused[i].length(), 0, 0, null); fail(refused[i]); }
      catch (TermException e) { assertEquals(refused[i], codes[i], e.m); }
    }
    // Incomplete input parses, but with `complete` false and a syntax code.
    String[] incomplete = {"1+", "1/", "1,", "0,;", "2^", "(1", "1#", "x=", "-"};
    int[] syntax = {TE.MISS_SUMM, TE.MISS_DENOM, TE.INCOMPL_DEC, TE.INCOMPL_INF, TE.MISS_EXP, TE.LBRACK1,
        TE.MISS_FRAC, TE.MISS_RIGHT_SIDE, TE.INCOMPL_MINUS};
    for (int i = 0; i < incomplete.length; i++) {
      TE te = parse(incomplete[i]);
      assertFalse(incomplete[i], te.complete);
      assertEquals(incomplete[i], syntax[i], te.syntax);
    }
    // Failing input also parses, but carries a runtime code instead. The exponent 5000 is too big
    // even for bases ±1 or -4/2.
    String[] failing = {"1:0", "2^a", "2^(1/2)", "2^5000", "(-2)^5000", "(-4/2)^5000"};
    int[] runtime = {TE.DIV_BY_ZERO, TE.EXP_VAR, TE.EXP_NOT_INT, TE.EXP_TOO_BIG, TE.EXP_TOO_BIG, TE.EXP_TOO_BIG};
    for (int i = 0; i < failing.length; i++)
      assertEquals(failing[i], runtime[i], parse(failing[i]).runtime);
  }

  /**
   * The timeout bounds the huge exponents below. Their results are -1 because 1000000000001 is
   * odd.
   */
  @Test(timeout = 20000) public void numbersAreExactFractions() throws ValueException {
    // The sign moves to the numerator and the gcd 2 is cancelled: 6/-4 becomes -3/2.
    RatVal r = new RatVal(6, -4);
    assertEquals(BigInteger.valueOf(-3), r.enum_);
    assertEquals(BigInteger.valueOf(2), r.denom);
    assertEquals(new RatVal(5, 6), new RatVal(1, 2).add(new RatVal(1, 3)));
    assertEquals(new RatVal(-1, 6), new RatVal(1, 2).sub(new RatVal(2, 3)));
    // (2/3)^-2 = (3/2)^2 = 9/4.
    assertEquals(new RatVal(9, 4), new RatVal(2, 3).pow(BigInteger.valueOf(-2)));
    assertEquals(value("-1"), value("(-1)^1000000000001"));
    assertEquals(value("-1"), value("(-2/2)^1000000000001"));
    assertTrue(new RatVal(8, 4).reduce() instanceof IntVal);
    assertEquals(new IntVal(4), new IntVal(16).sqrt());
    try { new RatVal(1, 0); fail(); } catch (ValueException e) { assertEquals(TE.DIV_BY_ZERO, e.m); }
    try { new RatVal(0).pow(BigInteger.valueOf(-1)); fail(); } catch (ValueException e) { assertEquals(TE.DIV_BY_ZERO, e.m); }
    try { new IntVal(2).sqrt(); fail(); } catch (ValueException e) { assertEquals(TE.IRRAT_NUM, e.m); }
    try { new IntVal(-4).sqrt(); fail(); } catch (ValueException e) { assertEquals(TE.RAD_NEG, e.m); }
    assertEquals(value("5/3"), value("1#2/3"));
    // Digits after ";" repeat: 0,1222… = 11/90, and 0,999… = 1.
    assertEquals(value("11/90"), value("0,1;2"));
    assertEquals(value("1"), value("0,;9"));
  }

  @Test public void polynomialsMultiplyOutAndFractionsCancelByTheGcd() {
    assertEquals(value("a^2+2ab+b^2"), value("(a+b)^2"));
    assertEquals(value("x^4-y^4"), value("(x^2+y^2)(x+y)(x-y)"));
    assertNotEquals(value("a^2+b^2"), value("(a+b)^2"));

    PolVal a2b2 = (PolVal) value("a^2-b^2"), square = (PolVal) value("a^2+2ab+b^2");
    PolVal gcd = a2b2.gcd(square);
    // The gcd is unique only up to sign, so both a+b and -a-b are accepted.
    assertTrue(gcd.equals(value("a+b")) || gcd.equals(value("-a-b")));

    QPolVal q = (QPolVal) value("(a^2-b^2)/(a^2+2ab+b^2)");
    assertEquals(value("(a-b)/(a+b)"), q);
    // After cancelling a+b, the numerator a-b has two terms. Cross-multiplying checks that the
    // cancelled fraction is equal to the original.
    assertEquals(2, q.enum_.getSize());
    assertEquals(value("a-b").mul(q.denom), q.enum_.mul(value("a+b")));
    // 1-1/(1-x) = -x/(1-x), so its reciprocal is (x-1)/x = 1-1/x.
    assertEquals(value("1-1/x"), value("1/(1-1/(1-x))"));
    assertTrue(value("(6a)/(2a)") instanceof IntVal);
  }

  static Equation equation(String s) { return (Equation) parse(s); }

  @Test public void equationsGetTheirSolutionSets() throws Exception {
    assertEquals(new ValueSet(new IntVal(2)), equation("2x+1=5").solution);
    ValueSet two = equation("x^2-5x+6=0").solution;
    assertEquals(2, two.size());
    // The set {2,3} equals "L3|2", so the order of listed solutions does not matter.
    assertEquals(((SolEqu) parse("L3|2")).solution, two);
    // The double root 1 appears only once.
    assertEquals(new ValueSet(new IntVal(1)), equation("x^2-2x+1=0").solution);
    assertEquals(new ValueSet(), equation("x^2+1=0").solution);
    assertEquals(new ValueSet(new RatVal(-1, 2)), equation("4x^2+4x+1=0").solution);

    Equation irrational = equation("x^2=2"), cubic = equation("x^3=8");
    assertTrue(irrational.solution instanceof UnknownSet);
    assertEquals(TE.IRRAT_SOL, irrational.runtime);
    assertTrue(cubic.solution instanceof UnknownSet);
    assertEquals(TE.EQU_TOO_DIFF, cubic.runtime);

    Equation all = equation("x+x=2x");
    assertTrue(all.solution instanceof DefSet);
    // Steps "0=0" or "LD" after an identity keep its `DefSet`, whereas "0=0" parsed alone yields a
    // different set.
    assertEquals(all.solution, ((Equation) step(all, "0=0")).solution);
    assertEquals(all.solution, ((Equation) step(all, "LD")).solution);
    assertNotEquals(all.solution, equation("0=0").solution);
    assertNotEquals(all.solution, new ValueSet());

    // The only candidate, x=0, makes a term undefined, so the set is empty.
    assertEquals(new ValueSet(), equation("1/x+x=1/x").solution);   // x=0 divides by zero
    assertEquals(new ValueSet(), equation("x^2*x^(-1)=0").solution);
  }

  @Test public void solutionLinesAreReadAsSets() throws Exception {
    Equation task = equation("x^2=x");
    SolEqu both = (SolEqu) step(task, "L0|1");
    // The solution-line kinds are typed as follows: a listed set is 3, "LL" is 2 and "LD" is 1.
    assertEquals(3, both.type);
    assertEquals(task.solution, both.solution);
    assertTrue(both.isReady());

    // A trailing "|" leaves an `Empty` last element, so the line is not ready.
    SolEqu open = (SolEqu) step(task, "L0|");
    assertTrue(open.vector.lastElement() instanceof Empty);
    assertFalse(open.isReady());
    // A listed set is read as given, even when it is not the task's solution.
    assertEquals(new ValueSet(new RatVal(1, 2)), ((SolEqu) step(task, "L1/2")).solution);
    SolEqu none = (SolEqu) step(task, "LL");
    assertEquals(2, none.type);
    assertTrue(none.solution.isEmpty());
    assertEquals(1, ((SolEqu) step(task, "LD")).type);

    // Only the unknown alone against a plain number counts as ready. With `lm` on, even x=2 does
    // not.
    assertTrue(equation("x=2").isReady() && equation("2=x").isReady());
    assertFalse(equation("x=1+1").isReady() || equation("x=2x").isReady());
    Equation.lm = true;
    try { assertFalse(equation("x=2").isReady()); }
    finally { Equation.lm = false; }
  }

  // red pixels' leftmost and rightmost x where the step is compared with the line before
  static int[] red(String before, String now) throws TermException {
    TE a = parse(before), b = step(a, now);
    BufferedImage image = new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 600, 200);
    if (b instanceof Term) ((Term) b).compareTo(g, (Term) a);
    else ((Equation) b).compareTo(g, (Equation) a);
    // 600 and -1 are sentinels, so a comparison without red returns max -1.
    int min = 600, max = -1;
    for (int x = 0; x < 600; x++)
      for (int y = 0; y < 200; y++)
        if ((image.getRGB(x, y) & 0xffffff) == 0xff0000) { min = Math.min(min, x); max = Math.max(max, x); }
    return new int[]{min, max};
  }

  static void marks(String before, String now, int from, int to) throws TermException {
    int[] red = red(before, now);
    // The red span must be non-empty and lie within the given bounds.
    assertTrue(before + " -> " + now + ": " + red[0] + ".." + red[1], red[0] >= from && red[1] <= to && red[1] >= red[0]);
  }

  @Test public void compareToMarksWhatDiffersInRed() throws TermException {
    // Bounds are counted in character widths `sx` from x=40, where `step` places terms.
    int sx = TE.SIZEX;
    assertEquals(-1, red("1/2+1/3", "5/6")[1]);
    assertEquals(-1, red("2x+1=5", "2x=4")[1]);
    // "1/2+2/3" is laid out at the same place as the compared step, so its summands' x and width
    // bound the expected marks.
    Sum sum = (Sum) step(parse("1"), "1/2+2/3");
    marks("1/2+1/3", "1/2+2/3", sum.right.x, sum.right.x + sum.right.width);
    marks("1/2+1/3", "2/3+1/3", sum.left.x, sum.left.x + sum.left.width);
    marks("2*3+4", "6+5", 40 + 4 * sx, 40 + 5 * sx);
    marks("7-3", "7+3", 40 + 2 * sx, 40 + 3 * sx);
    marks("7-3", "7+4", 40 + 2 * sx, 40 + 5 * sx);
    marks("2", "-2", 40 - sx, 40 + sx);
    Equation e = (Equation) step(parse("1=1"), "2x=5");
    // Dropping "+1" is marked in the gap between the end of the left side and the start of the
    // right side.
    marks("2x+1=5", "2x=5", e.left.x + e.left.width, e.right.x);
    Term one = ((Sum) ((Equation) step(parse("1=1"), "2x+2=5")).left).right;
    marks("2x+1=5", "2x+2=5", one.x, one.x + one.width);
    // A solution line replacing an equation is marked across its whole width.
    marks("2x+1=5", "L3", 40, 40 + step(parse("2x+1=5"), "L3").width);
  }
}
