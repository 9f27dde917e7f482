/*
 * Builds the parse-tree node for a power from a slice of the input string, draws the exponent
 * raised to the right of the base, and computes its value. The constructor parses base and
 * exponent through AlgParser, checks the syntax and rejects an unbracketed fraction base.
 * setRuntime then records any error that blocks evaluation, and value is computed only when none
 * was found.
 */
import java.awt.Graphics;

/* z. B. a^n */
public class Pow extends BinTerm {

Pow(String s, int begin, int op, int end, int x1, int y1) throws TermException{
	super(x1, y1);
	try {
		if (op==begin) throw new TermException(MISS_BASE);
		constrBasExp(s, begin,op,end);
		this.setCorrect();
		this.setComplete();

		this.setSyntax(MISS_EXP);

		if (left instanceof FracNum || left instanceof MixNum || left instanceof Frac) {
			throw new TermException(MISS_BASE_BRACK);
		}

		setRuntime();
		setComplexity();
		width = left.width+right.width;
		// The height above the baseline adds the exponent's full height to the 12-pixel lift
		// applied in constrBasExp.
		asc = 12+right.asc+right.desc;
		desc = left.desc;
	} catch (Exception e){
		if (e instanceof TermException){
			throw (TermException) e;
		}else{
			errConstr("Pow", e, s, begin, op, end);
		}
	}
	if (runtime != RUNTIME_OK) return;
	try {
		value = left.value.pow(right.value);
	} catch (ValueException vx) {
		// A failing power stores the exception's code as the runtime error instead of throwing.
		runtime = vx.m;
	}
}

void constrBasExp(String s, int p0, int p1, int p2) throws TermException{
	left = AlgParser.constrTerm(s, p0,p1,x,y);
	// For a bracketed exponent the inner range p1+2 to p2-1 is parsed, so the brackets are dropped
	// from the drawing.
	if (AlgParser.isBrack(AlgParser.termType(s,p1+1, p2))){
		// s[p1+1]=='(' ==> der Exponent wird klammerfrei geschrieben
		right = AlgParser.constrTerm(s, p1+2,p2-1, x,y);
	} else {
		right = AlgParser.constrTerm(s, p1+1,p2,x,y);
	}
	right.move(left.width, -right.desc-12);
}

void setRuntime(){
	// An error in the exponent takes precedence over one in the base.
	runtime = right.runtime;
	if (runtime==RUNTIME_OK) runtime=left.runtime;
	if (runtime!=RUNTIME_OK) return;
	Value base = left.value;
	Value exp = right.value;

	if (base.isZero() && exp instanceof NumVal && ((NumVal) exp).isNegative())
		runtime = DIV_BY_ZERO;		// x^-Zahl bei x = 0

	if (exp instanceof RatVal) {
		if (!exp.isInt()) runtime = EXP_NOT_INT;
	} else if (exp instanceof PolVal || exp instanceof QPolVal) {
		if (!exp.isInt()) runtime = EXP_VAR;
	}


}

boolean isMonom()  { /* monom^ganze Zahl */
return left.isMonom() & right.isInt();
}

boolean[] monomArray() {
return left.monomArray();
}

boolean isPolynom() {			// polynom^nat_num
return left.isPolynom() & right instanceof NatNum;
}

/**
 * Only x^n with a variable base and a natural n other than 0 and 1 qualifies.
 */
boolean isReady(){		// lhs einer Definition z. B. x^4
return
	left instanceof Var &
	right instanceof NatNum &
	(!right.value.isZero()) &		// d. h. x^0
	(!right.value.equals(new IntVal(1)));
}

Value replace(char c, Value v) throws ValueException {
return left.replace(c, v).pow(right.replace(c, v));
}

int write(Graphics g, boolean brackets){

	left.write(g,false);
	return right.write(g, brackets);

}

String toLatex(){
	return left.toLatex()+"^{"+right.toLatex()+"}";
}

}
