/*
 * Represents a polynomial with integer coefficients as a Vector of Monom summands over 26 variable
 * slots, and implements its arithmetic, division and gcd. Summands are combined through addMonom,
 * which merges a monom into an equivalent summand and drops that summand once it cancels to zero,
 * so results are built by feeding monoms into an empty PolVal. Operations with rational values are
 * handed to QPolVal, and reduce turns a constant polynomial back into an IntVal. The gcd splits
 * both polynomials into content and primitive part in a main variable and runs a pseudo-remainder
 * sequence on the primitive parts.
 */
import java.awt.Graphics;
import java.math.BigInteger;
import java.util.Vector;

public class PolVal extends Value {

/**
 * Summands are kept in insertion order, not sorted; an empty vector is the zero polynomial.
 */
Vector vector;

PolVal(){
	vector = new Vector();
}

PolVal(Monom m){
	this();
	// A zero monom is never stored, so new PolVal(0) yields the empty polynomial.
	if (!m.isZero()) vector.addElement(m);
}

PolVal(BigInteger z){
	this(new Monom(z));
}

PolVal(IntVal n){
 	this(new Monom(n));
}

PolVal(long n){
	this(new Monom(n));
}

/*    elementare Methoden    */

int getSize(){
	return vector.size();
}

Monom getSummand(int ind){
 return (Monom) vector.elementAt(ind);
}

/**
 * Deep copy: each summand is cloned, so changing the copy's monoms leaves this polynomial
 * untouched.
 */
public Object clone(){
	PolVal p = new PolVal();
	for (int i=0; i<getSize(); i++) {
		 p.addMonom((Monom) getSummand(i).clone());
	}
	return p;
}

/**
 * When no equivalent summand exists, m itself is stored, not a copy. Otherwise m is added into the
 * existing summand, which is removed if the sum cancels; adding 3xy to a polynomial holding -3xy
 * leaves neither term.
 */
void addMonom(Monom m){
	for (int i=0; i<getSize();i++) {
		Monom m1 = getSummand(i);
		if (m.isEquiv(m1)) {
			m1.add(m);
			if (m1.isZero()) vector.removeElementAt(i);
			return;
		}
	}
	// kein Monom mit den gleichen Exponenten gefunden
 vector.addElement(m);
}

void subMonom(Monom m){
 addMonom(m.negate());
}

/**
 * Each summand is cloned before it is multiplied, so this polynomial is left unchanged.
 */
PolVal mulMonom(Monom m){        //mul(new PolVal(m))
	PolVal p = new PolVal();
	for (int i=0; i<getSize(); i++) {
		p.addMonom(((Monom) getSummand(i).clone()).mul(m));
	}
	return p;
}

/**
 * Two or more summands count as nonzero, relying on addMonom having merged like terms and removed
 * cancelled ones.
 */
boolean isZero(){
	if (getSize()>1) return false;
	if (getSize() == 0) return true;
	return getSummand(0).isZero();
}

boolean isInt(){
	if (getSize()>1) return false;
	if (getSize() == 0) return true;
	return getSummand(0).isInt();
}

IntVal getIntVal() throws ValueException{
	if (!isInt())throw new ValueException(TE.NOT_INT);
	if (getSize()==0) return new IntVal(0);
	return new IntVal(getSummand(0).getCoeff());
}

PolVal toPolVal(){
 return this;
}

QPolVal toQPolVal(){
 return new QPolVal(this);
}

/**
 * Returns an IntVal when the polynomial is constant, otherwise this same object.
 */
Value reduce(){
 try{
  return getIntVal();
 } catch (ValueException ex){
	return this;
 }
}

void changeSign(){
	for (int i=0; i<getSize(); i++){
		getSummand(i).changeSign();
	}
}

Value negate(){
	PolVal pv = (PolVal) clone();
	pv.changeSign();
	return pv;
}

/**
 * Picks the summand with the greatest exponent array in lexicographic order over the 26 slots. For
 * x^2 against x*y^3, slot 0 compares 2 with 1 and x^2 wins. Equal slots move on to the next slot,
 * and full ties keep the earlier summand. Needs at least one summand.
 */
Monom leadMonom(){
	// Suche nach dem höchsten Grad
	int ind = 0;
	BigInteger[] maxexpo = getSummand(0).getExpo();
	for (int i=1; i<getSize(); i++) {
		BigInteger[] expo = getSummand(i).getExpo();
		for (int j=0; j<26; j++) {
			int k = expo[j].compareTo(maxexpo[j]);
			if (k<0) {
				break;	// nimm nächstes Monom
			} else if (k>0) {
				ind = i;
				maxexpo = expo;
				break;
			}
		}
	}
	return getSummand(ind);
}

/**
 * Returns -1 for the empty polynomial.
 */
BigInteger deg(int varind){
	// sucht Maximum
	if (getSize() == 0) return BigInteger.valueOf(-1);

	BigInteger degree = getSummand(0).getExpo(varind);
	int size = getSize();
	for (int i=1; i<size; i++) {	// ohne Nullter Summand
		BigInteger monomdegree = getSummand(i).getExpo(varind);
		if (monomdegree.compareTo(degree)>0) degree = monomdegree;
	}
	return degree;
}

/**
 * Collects every summand whose exponent of varind equals the degree, with that exponent set to
 * zero: for 3x^2y+x^2-y in x this gives 3y+1. A degree of zero yields the empty polynomial.
 */
PolVal leadCoeff(int varind){
	// Koeffizient der höchsten Potenz der Variablen varind
	PolVal pv = new PolVal();
	BigInteger degree = deg(varind);
	if (degree.signum()==0) return new PolVal(0);
	for (int i=0; i<getSize(); i++){
		Monom m = getSummand(i);
		if (m.getExpo(varind).equals(degree)) {
			m = (Monom)m.clone();
			m.setExpo(varind, BigInteger.valueOf(0));
			pv.addMonom(m);
		}
	}
	return pv;
}

/**
 * Integers are lifted to PolVal, rational and quotient operands go to QPolVal, and any other type
 * yields IntVal(0).
 */
Value add (Value v){
	Value res;
	if (v instanceof IntVal) {
		res = add(new PolVal((IntVal) v));
	} else if (v instanceof RatVal){
		res = new QPolVal(this).add(v);
	} else if (v instanceof PolVal){
		// beide PolVal werden addiert
		PolVal res1 = (PolVal) clone();
		PolVal v1 = (PolVal) v;
		for (int i=0;i<v1.getSize();i++) {
			res1.addMonom(v1.getSummand(i));
		}
		res = res1;
	} else if (v instanceof QPolVal){
		res = new QPolVal(this).add(v);
	} else {
		res = new IntVal(0);
	}
	return res;
}

/**
 * Same dispatch as add, with each summand of v subtracted through subMonom.
 */
Value sub (Value v){
	Value res;
	if (v instanceof IntVal) {
		res = sub(new PolVal((IntVal) v));
	} else if (v instanceof RatVal){
		res = new QPolVal(this).sub(v);
	} else if (v instanceof PolVal){
		// beide PolVal werden subtrahiert
		PolVal res1 = (PolVal) clone();
		PolVal v1 = (PolVal) v;
		for (int i=0;i<v1.getSize();i++) {
			res1.subMonom(v1.getSummand(i));
		}
		res = res1;
	} else if (v instanceof QPolVal){
		res = new QPolVal(this).sub(v);
	} else {
		res = new IntVal(0);
	}
	return res;
}

/**
 * Multiplies every summand of a deep copy in place through Monom.multiply.
 */
PolVal mul(Monom m){
	PolVal res = (PolVal) clone();
	for(int i=0; i<getSize(); i++) {
		res.getSummand(i).multiply(m);
	}
	return res;
}

/**
 * For two polynomials each pair of summands is multiplied and added to an empty result, so like
 * terms collapse as they arrive: (x+1)(x-1) adds x^2, -x, then x (cancelling -x), then -1, leaving
 * x^2-1.
 */
Value mul(Value v){
	Value res;
	if (v instanceof IntVal) {
		res = mul(new PolVal((IntVal) v));
	} else if (v instanceof RatVal){
		res = new QPolVal(this).mul(v);
	} else if (v instanceof PolVal){
		// Zeile für Zeile wird das Produkt dazu addiert
		PolVal res1 = new PolVal();
		PolVal v1 = (PolVal) v;
		for (int i=0; i<getSize(); i++){
			for (int j=0; j<v1.getSize(); j++) {
				res1.addMonom(getSummand(i).mul(v1.getSummand(j)));
			}
		}
		res = res1;
	} else if (v instanceof QPolVal){
		res = new QPolVal(this).mul(v);
	} else {
		res = new IntVal(0);
	}
	return res;
}

/* liefert Quotient der Division von this durch d */
PolVal quotient(PolVal d){
	// Divides the remainder's leading monom by d's leading monom, adds that to the quotient and
	// subtracts d times it from the remainder, until the remainder is empty.
	PolVal r = (PolVal) clone();
	PolVal quo = new PolVal();
	Monom s;
	while (r.getSize()>0){
		s = r.leadMonom().div(d.leadMonom());
		quo.addMonom(s);
		r = (PolVal) r.sub(d.mul(s));
	}

	return quo;
}

/**
 * An integer divisor becomes the denominator of a QPolVal directly. A ValueException on either
 * path gives IntVal(0), and the result is reduced, so a constant comes back as an IntVal.
 */
Value div(Value v){    // alle nur denkbaren Fälle
	Value res;
	try {
		if (v instanceof IntVal) {
			res = new QPolVal(this, new PolVal((IntVal) v));
		} else if (v instanceof RatVal || v instanceof PolVal || v instanceof QPolVal) {
			res = new QPolVal(this).div(v);
		} else {
			res = new IntVal(0);
		}
	}catch (ValueException e){
		res = new IntVal(0);
	}
	return res.reduce();
}

/**
 * A negative exponent raises to its absolute value and returns 1 over the result as a QPolVal.
 * Exponents above 1000 are rejected, which keeps intValue exact. With several summands, size times
 * exponent may not exceed 100, so a three-term polynomial allows at most 33 (3*33=99, 3*34=102).
 */
Value pow (BigInteger exponent) throws ValueException{
	// Mögliche ValueException: 2005 (zu großer Exponent)
	boolean pos = exponent.signum()>=0;
	if (!pos) exponent = exponent.abs();
	if (exponent.compareTo(BigInteger.valueOf(1000))>0) throw new ValueException(TE.EXP_TOO_BIG);

	int size = getSize();
	int exp = exponent.intValue();
	if (size==0) return new IntVal(0);
	PolVal result;
	if (size==1) {
		Monom m = getSummand(0).pow(exp);
		result = new PolVal(m);
	} else {
		if (size*exp>100) throw new ValueException(TE.EXP_TOO_BIG);
		// bis dahin wurde gewissermaßen nur die Länge des Ergebnisses geprüft
		result = new PolVal(1);
		while (exponent.signum()>0) {
			result = (PolVal) result.mul(this);
			exponent = exponent.subtract(BIG1);
		}
	}
	// Ergebnis entweder pos oder neg
	if (pos) {
		return result;
	} else { /* Quotient ganzzahliger Polynome */
		try {
			return new QPolVal(new PolVal(1), result);
		} catch (ValueException ignored) {
			return new IntVal(0);
		}
	}

}

Value pow (Value v) throws ValueException{
	// getIntVal throws if the exponent is not an integer.
	return pow(v.getIntVal().val).reduce();
}

Value sqrt() {
	return new IntVal(0);
}

/*              Alg als Teiler           */

void divide(BigInteger n){
	for (int i=0; i<getSize(); i++) {
		getSummand(i).divide(n);
	}
}

void divide(int ind, BigInteger n){
	for (int i=0; i<getSize(); i++) {
		getSummand(i).divide(ind, n);
	}
}

/**
 * While the degree of res in varind is at least that of pol, res becomes lc(pol)*res -
 * x^n*lc(res)*pol, where n is the degree difference. Returns the empty polynomial when pol has
 * degree zero in varind, and a copy of this when its degree is already lower.
 */
PolVal pseudoRemainder(PolVal pol, int varind){
/* n = Gradunterschied in der Variablen varind */
	if (pol.deg(varind).signum()==0) return new PolVal(0);
	PolVal res = (PolVal) clone();
	BigInteger n = res.deg(varind).subtract(pol.deg(varind));	// n = gradres - gradpol;
	if (n.signum()<0) return res;

	while (n.signum()>=0) {
		Monom mon = new Monom(1);
		mon.setExpo(varind, n);
		PolVal lc_r = res.leadCoeff(varind);
		PolVal h = lc_r.mulMonom(mon);     // h = x^n*lcf(r);
		PolVal lc_p = pol.leadCoeff(varind);
		Value v = lc_p.mul(res);
		v = v.sub(h.mul(pol));    // r = lcf(pol)*r-h*pol;
		res = (PolVal) v;
		n = res.deg(varind).subtract(pol.deg(varind));
	}

	return res;
}

/* liefert den größten gemeinsamen Teiler der Koeffizienten */
BigInteger gcdCoeff(){
	int size = getSize();
	if (size == 0) return BigInteger.valueOf(0);
	BigInteger gcd = getSummand(0).getCoeff();
	for (int i=1; i<size; i++) {
		gcd = gcd.gcd(getSummand(i).getCoeff());
	}
	return gcd.abs();
}

/* liefert ggt(this, p1) */
PolVal gcd(PolVal p1){
 // Zero and constant cases are settled first by integer gcds of coefficients. Otherwise the result
 // is the gcd of the contents times the last nonzero pseudo-remainder of the primitive parts,
 // scaled by the gcd of their leading coefficients and divided by its own content.
 if (isZero()) return (PolVal) p1.clone();
 if (p1.isZero()) return (PolVal) clone();

/* beide konstant: */
 if(isInt() && p1.isInt()) {
	BigInteger a,b;
	if (getSize()>0) a = getSummand(0).getCoeff();
					 else a = BigInteger.valueOf(0);
	if (p1.getSize()>0) b = p1.getSummand(0).getCoeff();
					 else b = BigInteger.valueOf(0);
	return new PolVal(a.gcd(b));
 }

/* Ein Polynom konstant: */
 if (isInt()) {
	return new PolVal(getSummand(0).getCoeff().gcd(p1.gcdCoeff()));
 }
 if (p1.isInt()) {
	return new PolVal(gcdCoeff().gcd(p1.getSummand(0).getCoeff()));
 }

 int g = getMainVar(p1);				// erste Variable des Hptpolynoms
 PolVal pp1 = content(g);
 PolVal p_prim = quotient(pp1);
 PolVal pp2 = p1.content(g);
 PolVal q_prim = p1.quotient(pp2);

/* ggt(cont1,cont2)*ggt(pp1,pp2) */
 PolVal prim_ggt = p_prim.leadCoeff(g).gcd(q_prim.leadCoeff(g));
 PolVal cont_ggt = pp1.gcd(pp2);
 PolVal h = p_prim;
 PolVal prim_rest = q_prim;

 // Each pass replaces (h, prim_rest) by (prim_rest, pseudo-remainder of h by prim_rest), so h ends
 // as the last nonzero remainder.
 while (!prim_rest.isZero()) {
	h = h.pseudoRemainder(prim_rest, g);
    PolVal temp = h;		/* vertauscht */
    h = prim_rest;
    prim_rest = temp;
 }

 if (h.deg(g).signum() == 0) return cont_ggt;
 else{
	PolVal v1 = (PolVal) prim_ggt.mul(h);
    PolVal h1 = v1.quotient(h.leadCoeff(g));
    h1 = h1.quotient(h1.content(g));
	return (PolVal) cont_ggt.mul(h1);
 }
}

/**
 * Returns the lowest slot with a positive exponent in the first summand of this that has one, then
 * likewise for p1, and 0 if neither has a variable.
 */
int getMainVar(PolVal p1){
	int i, j;
	for (i=0; i<getSize(); i++) {
		Monom mono = getSummand(i);
		for (j=0; j<26; j++) {
			if (mono.getExpo(j).signum()>0) return j;
		}
	}
	for (i=0; i<p1.getSize(); i++) {
		Monom mono =  p1.getSummand(i);
		for (j=0; j<26; j++) {
			if (mono.getExpo(j).signum()>0) return j;
		}
	}
	return 0;
}

/**
 * Starting from the leading coefficient in v, each step strips the top power of v from g and
 * combines its coefficient into lc with gcd. It returns 1 as soon as a coefficient is 1 or -1.
 */
PolVal content(int v){
	if (isZero()) return new PolVal(0);
	if (isInt()) return (PolVal) clone();
	PolVal ret = new PolVal(1);

/* now grads >1 */
	PolVal minus1 = new PolVal(-1);
	PolVal lc = leadCoeff(v);
	Monom ld = new Monom(1);
	ld.setExpo(v, deg(v));
	PolVal g = (PolVal) sub(lc.mulMonom(ld));
	while (!g.isZero() && !lc.equals(ret)&& !lc.equals(minus1)) {
		PolVal h = g.leadCoeff(v);
		// When g has no power of v left, g itself is the last coefficient.
		if (h.isZero()) return lc.gcd(g);

		if (h.equals(ret) || h.equals(minus1)) return new PolVal(1);

		lc = lc.gcd(h);
		ld = new Monom(1);
		ld.setExpo(v, g.deg(v));
		g = (PolVal) g.sub(h.mulMonom(ld));

	}

	return lc;
}

BigInteger minExpo(int ind){
// liefert den kleinsten Exponenten der Variablen ind
	int size = getSize();
	// Returns 0 for an empty polynomial.
	if (size==0) return BigInteger.valueOf(0);
	BigInteger expo = getSummand(0).getExpo(ind);
	for (int i = 1; i<size; i++) {
		Monom mono = getSummand(i);
		if (mono.getExpo(ind).compareTo(expo)<0) expo=mono.getExpo(ind);
	}
	return expo;
}

/**
 * Each summand is told whether it comes first; an empty polynomial takes the width of "0".
 */
int width(){
	if (getSize() == 0) return Term.fmC.stringWidth("0");
	int width = 0;
	for (int i=0; i<getSize(); i++) {
		width += getSummand(i).width(i==0);
	}
	return width;
}

/**
 * Draws summands left to right, each starting where the previous one ended, and returns the x
 * position after the last.
 */
int write(Graphics g, int x1, int y1){
	int xmax = x1;

	if (getSize() == 0){
		g.drawString("0",x1,y1);
		return x1+SIZEX;
	}
	for (int i=0; i<getSize(); i++) {
		xmax = getSummand(i).write(g, xmax, y1, i==0);
	}
	return xmax;
}

public String toString(){
  String s = "";
  if (getSize() == 0) return "0 (leere Liste)";
  for (int i=0; i<getSize(); i++) {
	s += getSummand(i) + " ";
  }
  return s;
}

/**
 * Collects the summands whose exponent of v equals grad, with that exponent set to zero: for v
 * naming x, grad 2 on 3x^2+5x^2y+x gives 3+5y.
 */
PolVal getCoeff(int v, int grad){
	PolVal pr = new PolVal();
	BigInteger t = BigInteger.valueOf(grad);
	for (int i=0; i<getSize(); i++) {
		Monom m = (Monom) getSummand(i).clone();
		BigInteger d = m.getExpo(v);
		if (d.equals(t)) {
			m.setExpo(v, d.subtract(t));
			pr.addMonom(m);
		}
    }
  return pr;
}


}
