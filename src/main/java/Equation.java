/*
 * Parses text around '=' into two terms, reduces left minus right to a polynomial and solves it
 * for the static unknown up to degree two. The constructor's setter order matters: syntax and
 * correctness first, then value, origEqu and finally setSolution, which needs both. Each candidate
 * root is substituted into the original equation's sides and dropped if that fails. compareTo
 * checks a user's equation by solution set, then narrows a difference to one side.
 */
import java.awt.Graphics;
import java.awt.Point;
import java.math.BigInteger;
import java.util.Iterator;

// equation

public class Equation extends TE
{
// Constructors ---------------------------------------------------------------

Equation(int x, int y) { super(x,y); }

Equation(String str, int beg, int eq, int end, int x, int y, Equation equ)
	throws TermException
{
super(x,y);
// unknown is static and must hold a lowercase letter before any equation is parsed.
if (!Character.isLowerCase(unknown))
	throw new TermException(WRONG_VAR);

try
{
left = AlgParser.constrTerm(str,beg,eq,x,y);
right = AlgParser.constrTerm(str,eq+1,end,x+left.width+3*SIZEX,y);
if (eq==beg) throw new TermException(MISS_LEFT_SIDE);

setComplete();
setSyntax();
setCorrect();
setRuntime();

width = left.width+3*SIZEX+right.width;
asc = Math.max(left.asc,right.asc);
desc = Math.max(left.desc,right.desc);

setComplexity();
setValue();
origEqu = (equ==null) ? this : equ;
setSolution();

} catch (Exception e)
{
	if (e instanceof TermException) throw (TermException) e;
	errConstr("Equation",e,str,beg,eq,end);
}
}

// Other methods -----------------------------------------------------

static char unknown; // unknown variable (must be assigned before!)
static boolean lm;

Term left, right;

Equation origEqu; // original non-solution equation
ValueSet solution;

void setComplete()
{
		complete = left.complete & right.complete;
}

void setCorrect()
{
		correct = left.complete & left.correct & right.correct;
	// first term must be complete (e.g. x+2x=3x)
}

void setSyntax() throws TermException
{
	syntax = left.syntax;
	if (syntax!=SYNTAX_OK) throw new TermException(syntax);

	// A left-side error aborts parsing, but an empty or broken right side is only recorded, so the
	// equation can still be shown while typing.
	if (right instanceof Empty) syntax = MISS_RIGHT_SIDE;
	else if (!right.correct|!right.complete) syntax = right.syntax;
}

void setRuntime()
{
	runtime = left.runtime;
	if (runtime==RUNTIME_OK) runtime = right.runtime;
}

void setComplexity()
{
		complexity = left.complexity+right.complexity+1;
}

void setValue()
{
		value = left.value.sub(right.value);
		PolVal pv;
	if (value instanceof PolVal) pv = (PolVal)value;
	else if (value instanceof QPolVal) pv = ((QPolVal)value).enum_;
	else return;
	value = pv.reduce();
}

ValueSet getSol0(PolVal coeff) { return coeff.isZero() ? new DefSet(origEqu) : new ValueSet(); }

ValueSet getSol1(PolVal coeff0, PolVal coeff1)
{
	// Negates coeff0 in place, so the caller's c0 changes; the root is -c0/c1.
	coeff0.changeSign();
	Value val = coeff0.div(coeff1);
	return new ValueSet(val.reduce());
}

ValueSet getSol2(PolVal coeff0, PolVal coeff1, PolVal coeff2)
{
	if (!(coeff0.isInt()&coeff1.isInt()&coeff2.isInt()))
	{
		runtime = EQU_TOO_DIFF;
		return new UnknownSet();
	}

	// Discriminant c1²-4·c2·c0; for x²-5x+6 it is 25-24=1, giving roots (5+1)/2=3 and (5-1)/2=2. A
	// zero square root yields a single solution.
	IntVal temp = (IntVal) ((coeff1.mul(coeff1)).sub(new PolVal(4L).mul(coeff2).mul(coeff0)).reduce());

	if (temp.isNegative()) return new ValueSet();

	IntVal sqrtTemp;

	// A discriminant that is not a perfect square throws here, and the solution becomes unknown
	// with IRRAT_SOL.
	try { sqrtTemp = (IntVal) temp.sqrt(); } catch (ValueException e)
	{
		runtime = IRRAT_SOL;
		return new UnknownSet();
	}

	Value numer = coeff1.negate().add(sqrtTemp);
	Value denom = new PolVal(2L).mul(coeff2);
	Value val = numer.div(denom);

	ValueSet valueSet = new ValueSet(val.reduce());

	if (sqrtTemp.isZero()) return valueSet;

	numer = coeff1.negate().sub(sqrtTemp);
	val = numer.div(denom);
	valueSet.add(val.reduce()); // for 2 solutions

	return valueSet;
}

void setSolution()
{
	PolVal pv;
	if (value instanceof IntVal) pv = new PolVal((IntVal)value);
	else if (value instanceof RatVal) pv = new PolVal(((RatVal)value).enum_);
	else if (value instanceof PolVal) pv = (PolVal)value;
	else if (value instanceof QPolVal) pv = ((QPolVal)value).enum_;
	else pv = new PolVal();

	int var = unknown-'a';
	BigInteger deg = pv.deg(var);
	if (deg.signum()<0) deg = BigInteger.valueOf(0);

	PolVal c0 = pv.getCoeff(var,0);
	PolVal c1 = pv.getCoeff(var,1);
	PolVal c2 = pv.getCoeff(var,2);

	// Degree 0 gives every value when the constant is zero, as in x=x, and no value otherwise.
	if (deg.equals(BigInteger.valueOf(0))) solution = getSol0(c0);
	else if (deg.equals(BigInteger.valueOf(1))) solution = getSol1(c0,c1);
	else if (deg.equals(BigInteger.valueOf(2))) solution = getSol2(c0,c1,c2);
	else
	{
		runtime = EQU_TOO_DIFF;
		solution = new UnknownSet();
		return;
	}

	for (Iterator it=solution.iterator(); it.hasNext();)
	{
		Value knownValue = (Value)it.next();
		Term lTerm, rTerm;

		if (origEqu==null)
		{
			lTerm = left;
			rTerm = right;
		} else
		{
			lTerm = origEqu.left;
			rTerm = origEqu.right;
		}

		try
		{
			lTerm.replace(unknown,knownValue);
			rTerm.replace(unknown,knownValue);
		} catch (ValueException e)
	{
		// Removing invalidates the iterator, so scanning restarts from the start; already checked
		// values simply pass again.
		solution.remove(knownValue); // cause of e.g. 1/0
		it = solution.iterator();
	}
	}
}

boolean isReady()
{
	// With lm set only SolEqu instances can be ready; ready means one side is the unknown alone
	// and the other is ready and free of it, as in "x=3".
	if (lm & !(this instanceof SolEqu)) return false;

	if (left instanceof Var && ((Var)left).ch==unknown)
		return right.isReady() & !right.containsVar(unknown);
	if (right instanceof Var && ((Var)right).ch==unknown)
		return left.isReady() & !left.containsVar(unknown);
	return false;
}

boolean containsVar(char var)
{
	return left.containsVar(var)|right.containsVar(var);
}

int write(Graphics g, boolean cursor)
{
	left.write(g,false);
	drawString(g,"=",x+left.width+SIZEX,y);
	return right.write(g,cursor);
}

Point getCursorPosition() { return right.getCursorPosition(); }

void move(int dx, int dy)
{
	x += dx; y += dy;
	left.move(dx,dy);
	right.move(dx,dy);
}

public String toString() { return ""+left+" = "+right; }

String toLatex() { return left.toLatex()+"="+right.toLatex(); }

// compareTo ------------------------------------------------------------------

void compareTo(Graphics g, Equation user)
{
	// Equal solution sets mark nothing; otherwise a side with equal value directs comparison to
	// the other side, and if neither matches the whole equation is underlined.
	if (solution.equals(user.solution)) return;

	Term llTerm = user.left;
	Term rrTerm = user.right;

	if (left.value.equals(llTerm.value)) right.compareTo(g,rrTerm);
	else if (right.value.equals(rrTerm.value)) left.compareTo(g,llTerm);
	else underline(g);
}
}
