import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.math.BigInteger;

public abstract class BinTerm extends Term {
// binterm is defined as a term with some operation top level wich 
// has only two arguments like sum or product
    Term left,right;

// left and right are set by the derived classes

BinTerm(int X, int Y) {
	super(X,Y);
	left = null;
	right = null;
}

/**
 * Both children must be set by the subclass before this is called.
 */
void move(int dx, int dy) {
	x += dx;
	y += dy;
	left.move(dx,dy);
	right.move(dx,dy);
}

/**
 * The cursor follows the rightmost operand.
 */
Point getCursorPosition() {
  return right.getCursorPosition();
}

void setComplete() {
   complete = (left.complete & right.complete);
}

/**
 * Only the left operand must be complete; an incomplete right operand can still leave the term
 * correct.
 */
void setCorrect() {
//left, right are subexpressions
   correct = (left.complete & left.correct & right.correct);
}

/**
 * A left error is thrown, while a right error is only copied into syntax.
 */
void setSyntax() throws TermException {
   syntax = left.syntax;
   if (syntax == SYNTAX_OK) syntax = right.syntax;
   else throw new TermException(syntax);
}

void setSyntax(int type) throws TermException {
  syntax = left.syntax;
// if current syntax is nonerror type, then change it to type
  if (syntax == SYNTAX_OK) {
    // An empty right operand reports type. Otherwise, an unfinished or incorrect right side passes
    // its own code up.
    if (right instanceof Empty) syntax = type;
    else if (!right.correct || !right.complete) syntax = right.syntax;
  }
// this is an error in left side
  else throw new TermException(syntax);
}

void setRuntime() {
// called for complete objects
   runtime = left.runtime;
   // The first non-OK runtime is kept, checking left before right.
   if ( runtime == RUNTIME_OK) runtime = right.runtime;
}

/**
 * Adds one for this operator, e.g. children of complexity 1 and 3 give 5.
 */
void setComplexity() {
  complexity =
    left.complexity +
    right.complexity + 1;
}


boolean isZeroOrPM1 (Value val) {
// return true iff val is an integer 0 or +-1
  try {
    // abs <= 1 covers -1, 0 and 1. A value that is not an integer throws and counts as false.
    return (val.getIntVal().val.abs().compareTo(BigInteger.valueOf(1))<=0);
    }
  catch (ValueException e) { return false;}
}

boolean prodIsReady() {
// check if the product is a ready monom: both factors ready, neither
// is 0 or +-1, and no variable occurs in both factors
  boolean[] left_ar;
  boolean[] right_ar;
  if (!isMonom()) return false;
  if (!left.isReady()) return false;
  if (!right.isReady()) return false;
  if (isZeroOrPM1(left.value)) return false;
  if (isZeroOrPM1(right.value)) return false;
  left_ar = left.monomArray();
  right_ar = right.monomArray();
  try {
   // A slot set in both factors makes the product not ready. A null array ends in the catch and
   // gives false.
   for(int j=0; j<27; j++) {
    if (left_ar[j] && right_ar[j]) return false;
    }
   return true;
  }
  catch (NullPointerException e) {
    return false;
  }
}


boolean quotIsReady(Term def) {
// def is a fraction or quotient; it is ready if both parts are ready,
// the denominator is not +-1 and numerator and denominator are coprime
  Term left_t,right_t;
  if (def instanceof Frac) {
    left_t = ((Frac)def).left;
    right_t = ((Frac)def).right;
  }
  else {
    if (def instanceof Quot) {
// in case quot
      left_t = ((Quot)def).left;
      // Brackets around quotient operands are stripped before testing; fraction operands are used
      // as they are.
      if (left_t instanceof Brack) left_t = ((Brack)left_t).arg;
      right_t = ((Quot)def).right;
      if (right_t instanceof Brack) right_t = ((Brack)right_t).arg;
    }
    else return false;
  }
  if (!left_t.isReady()) return false;
  if (!right_t.isReady()) return false;
    // A non-integer denominator skips this test and goes on to the gcd check.
    try {
// test for +-1 denominator
    if (right_t.value.getIntVal().val.abs().compareTo(BigInteger.valueOf(1))==0) return false;
    }
// denominator is not an integer
    catch (ValueException e) {;}

// here polynomial case
    PolVal leftpol,rightpol;
    if ((leftpol = left_t.value.toPolVal())==null) return false;
    if ((rightpol = right_t.value.toPolVal())==null) return false;
   try {
    // Coprime means a gcd of absolute value 1, e.g. 4 and 6 give 2 and are not ready. A
    // non-integer gcd also gives false.
    return leftpol.gcd(rightpol).getIntVal().val.abs().compareTo(BigInteger.valueOf(1))==0;
    }
   catch (ValueException e) {return false;}
}



 boolean containsVar(char x) {
	return left.containsVar(x)|right.containsVar(x);
 }


boolean compareToBinTerm(Graphics g, BinTerm def) {
  Term def_left,def_right;
  boolean varResult1,varResult2;
  varResult1 = varResult2 = false;
//defTE has the same logical type
   def_left = def.left;
   def_right = def.right;
   // If this term equals only def's left operand, the omission mark goes at this term's right
   // edge, and no underline follows.
   if (value.equals(def_left.value)) {
     omission(g,this.width,0);
   return true;
   }
   // Both flags become true on either branch, so the result is true exactly when the types are
   // equivalent.
   if ( isEquivTypeTo(def)) {
     if (left.value.equals(def_left.value)) {
        varResult1= true;
     }
     else {
        left.compareTo(g,def_left);
        varResult1= true;
     }
     if (right.value.equals(def_right.value)) {
       varResult2 = true;
     }
     else {
         right.compareTo(g,def_right);
         varResult2 = true;
     }
   }
   return varResult1 & varResult2;
 }

void compareTo(Graphics g, Term def) {
// compares this term with the reference term def and marks
// the differences; if nothing more specific is found the
// whole term is underlined
  if (value.equals(def.value)) {
    return;
// all term values are the same
  }
// structural comparison of binary terms
  boolean result = false;

  if (def instanceof BinTerm)
    result = compareToBinTerm(g, (BinTerm)def);
   // With no structural match, or with a def that is not binary, the whole term is underlined.
   if (!result) underline(g);
 return;
}


void wrongSign(Graphics g) {
  // The mark is drawn just past the left operand. The color is reset to black, not to the color
  // set before the call.
  g.setColor(Color.red);
  hLine(g,x+left.width+SIZEX,y+3,SIZEX);
  g.setColor(Color.black);
}






}
