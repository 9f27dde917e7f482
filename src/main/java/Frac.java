/*
 * Builds a stacked fraction from text split at hbar, dropping a closed bracket around either side.
 * setMetrics runs after both sides exist: it widens the fraction by 2*SIZEX, raises the numerator
 * above the bar and lowers the denominator below it, centring both. The value is left over right;
 * a zero denominator sets DIV_BY_ZERO unless an earlier runtime error is set.
 */
import java.awt.Graphics;
import java.awt.Point;

// form a fraction

public class Frac extends BinTerm
{
// Constructors -------------------------------------------------------------------------------------------------------------

	Frac(String str, int beg, int hbar, int end, int x, int y) throws TermException
	{
	super(x,y);

	try
	{
	constrEnumDenom(str,beg,hbar,end);

	setSyntax(MISS_DENOM);
	setCorrect();
	setComplete();
	setComplexity();
	setMetrics();
	setRuntime();

	value = left.value.div(right.value);
	if (runtime==RUNTIME_OK && right.value.isZero()) runtime = DIV_BY_ZERO;

	} catch (Exception e)
	{
		if (e instanceof TermException) throw (TermException) e;
		errConstr("Frac",e,str,beg,hbar,end);
	}
	}

// Other methods ------------------------------------------------------------------------------------------------------------

	void constrEnumDenom(String str, int leftBeg, int hbar, int rightEnd)
	throws TermException
	{
	int t1=AlgParser.termType(str,leftBeg,hbar), t2=AlgParser.termType(str,hbar+1,rightEnd);
	boolean brackets1 = (t1>=BRACK1 & t1<=BRACK3),
		brackets2 = (t2>=BRACK1 & t2<=BRACK3);

	// A bracketed side skips both bracket characters, e.g. hbar+2 to rightEnd-1 for the
	// denominator.
	left  = brackets1 ? AlgParser.constrTerm(str,leftBeg+1,hbar-1,x,y) : AlgParser.constrTerm(str,leftBeg,hbar,x,y);
	right = brackets2 ? AlgParser.constrTerm(str,hbar+2,rightEnd-1,x,y) : AlgParser.constrTerm(str,hbar+1,rightEnd,x,y);
	}

	void setMetrics()
	{
	width = Math.max(left.width,right.width)+2*SIZEX;

	int wAsc1 = left.asc, wDesc1 = left.desc,
	wAsc2 = right.asc, wDesc2 = right.desc;
	asc = 12+wAsc1+wDesc1;
	desc = wAsc2+wDesc2;

	// The numerator moves up by its descent plus 12, matching asc; a 30-wide numerator over a
	// 50-wide denominator shifts right by (50+2·SIZEX-30)/2.
	left.move((width-left.width)/2,-left.desc-12);
	right.move((width-right.width)/2,right.asc);
	}

	boolean isMonom()
	{
	return (left.isMonom() & right.isMonom());
	}

	boolean[] monomArray()
	{
		if (left.monomArray()==null) return null;
		if (right.monomArray()==null) return null;

		boolean ar[] = new boolean[27];
	// ORs the 27 flags of both sides; null from either side yields null.
	for (int i=0; i<27; i++) ar[i] = left.monomArray()[i]|right.monomArray()[i];

	return ar;
	}

	boolean isPolynom()
	{
		return false;
	}

	boolean isReady()
	{
		return quotIsReady(this);
	}

	Value replace(char var, Value val) throws ValueException
	{
	Value temp = right.replace(var,val);
	// A zero denominator after substitution is reported before dividing.
	if (temp.isZero()) throw new ValueException(DIV_BY_ZERO);
	return left.replace(var,val).div(temp);
	}

	int write(Graphics g, boolean cursor)
	{
	left.write(g,false);
	hLine(g,x,y-5,width);
	// The cursor stays in the denominator while incomplete and moves after the fraction once
	// complete, matching getCursorPosition.
	right.write(g,!complete&cursor);

	if (complete&cursor) cursor(g,x+width+SIZEX,y);

	return x+width+SIZEX;
	}

	Point getCursorPosition()
	{
	if (!complete) return right.getCursorPosition();
	return new Point(x+width+SIZEX,y);
	}

	String toLatex()
	{
		return "\\displaystyle\\frac{"+left.toLatex()+"}{"+right.toLatex()+"}";
	}
}
