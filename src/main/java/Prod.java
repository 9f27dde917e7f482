/*
 * Parse-tree node for a product a*b. The SDPQ constructor builds both operands, this one checks
 * that both factors are present and multiplies their values, and write draws a centre dot between
 * the factors.
 */
import java.awt.Graphics;

public class Prod extends SDPQ {

Prod(String s, int begin, int op, int end, int x1, int y1) throws TermException{
	super(s, begin,op,end, x1,y1);
	try {
		if (op==begin) throw new TermException(MISS_FACT1);

		this.setSyntax(MISS_FACT2);

		value = left.value.mul(right.value);
	} catch (Exception e){
		if (e instanceof TermException){
			throw (TermException) e;
		}else{
			errConstr("Prod", e, s, begin, op, end);
		}
	}
}

boolean isMonom() { /*  a*b --> prod  */
return left.isMonom() & right.isMonom();
}

boolean[] monomArray() {
if (left.monomArray()==null) return null;
if (right.monomArray()==null) return null;

// One flag per slot, 27 in all, set when either factor has it.
boolean[] monom = new boolean[27];
for(int i=0; i<27; i++)
	monom[i] = left.monomArray()[i] | right.monomArray()[i];

return monom;
}

boolean isPolynom() {
return isMonom();
}

boolean isReady(){
return prodIsReady();
}

Value replace(char c, Value v) throws ValueException {
return left.replace(c,v).mul(right.replace(c,v));
}

int write(Graphics g, boolean brackets){
int xr;

left.write(g, false);
// The dot sits one and a half SIZEX to the right of the left factor and 5 pixels above the
// baseline.
xr = x + left.width + 3*SIZEX/2;		/* Malpunkt */
fillOval(g,xr, y-5, 3.0,3.0);
return right.write(g, brackets);

}

/** converts a Prod to LaTeX */
String toLatex(){
	return left.toLatex()+" \\cdot "+right.toLatex();
}

}
