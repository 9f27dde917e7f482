/*
 * Parses s from p0 to op and from op to p2 into left and right subterms, places them side by side,
 * and combines them: values multiply, monomial flags and arrays merge, and drawing and LaTeX run
 * left then right.
 */
import java.awt.Graphics;

public class Prod0 extends BinTerm {

Prod0(String s, int p0, int op, int p2, int x1, int y1) throws TermException{
	super(x1,y1);

	try {
		left = AlgParser.constrTerm(s,p0,op,x1,y1);
		// Right starts after left's width plus SIZEX, so left must be built first; left width 20
		// and SIZEX 5 give x1+25.
		right = AlgParser.constrTerm(s,op,p2,x1+left.width+SIZEX, y1);
		this.setComplete();
		this.setCorrect();
		this.setSyntax();
		setRuntime();
		width = left.width + SIZEX + right.width;		// hier wird nicht verschoben!
		asc = Math.max(left.asc, right.asc);
		desc = Math.max(left.desc, right.desc);
		value = left.value.mul(right.value);
		setComplexity();
	} catch (Exception e){
		// TermException passes through unchanged; any other exception goes to errConstr.
		if (e instanceof TermException){
			throw (TermException) e;
		}else{
			errConstr("Prod0", e, s, p0, op, p2);
		}
	}
}

boolean isMonom() { /*  a*b --> prod  */
return left.isMonom() & right.isMonom();
}

boolean[] monomArray() {
if (left.monomArray()==null) return null;
if (right.monomArray()==null) return null;

boolean[] monom = new boolean[27];
for(int i=0; i<27; i++) {
	monom[i] = left.monomArray()[i] | right.monomArray()[i];
}
return monom;
}

boolean isPolynom(){
return isMonom();
}

boolean isReady(){
return prodIsReady();
}

Value replace(char c, Value v) throws ValueException{
return left.replace(c,v).mul(right.replace(c,v));
}

int write (Graphics g, boolean brackets){

	// Only the right side gets the brackets flag, and its return value is the result.
	left.write(g, false);
	return right.write(g, brackets);

}

String toLatex(){
	return left.toLatex()+right.toLatex();
}

}
