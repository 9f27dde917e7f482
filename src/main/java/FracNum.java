/*
 * Represents a fraction typed as digits, a bar and digits, keeping both digit strings for drawing,
 * readiness and LaTeX and building a RatVal from them. A missing numerator aborts parsing, while
 * an empty denominator leaves the number incomplete with syntax MISS_DENOM.
 */
import java.awt.Graphics;
import java.awt.Point;

// positive fraction numbers

public class FracNum extends Num
{
// Constructors -------------------------------------------------------------------------------------------------------------

	FracNum(String str, int beg, int bar, int end, int x, int y) throws TermException
	{
	super(x,y);

	try
	{
	if (bar==beg) throw new TermException(MISS_ENUM);
	complete = (beg<bar&bar<end-1);
	if (bar==end-1) syntax = MISS_DENOM;

	enumStr = withoutZeros(str.substring(beg,bar));
	denomStr = withoutZeros(str.substring(bar+1,end));
	setFracMetrics(enumStr,denomStr);

	} catch (Exception e)
	{
		if (e instanceof TermException) throw (TermException) e;
		errConstr("FracNum",e,str,beg,bar,end);
	}

	// A ValueException here is recorded as runtime DIV_BY_ZERO instead of aborting construction.
	try { value = new RatVal(enumStr,denomStr); } catch (ValueException e)
	{
		runtime = DIV_BY_ZERO;
	}
	}

// Other methods ------------------------------------------------------------------------------------------------------------

	String enumStr, denomStr;

	boolean isReady()
	{
		return complete&&fracIsReady(enumStr,denomStr);
	}

	int write(Graphics g, boolean cursor)
	{
		return writeFrac(g,enumStr,true,denomStr,x,cursor);
	}

	Point getCursorPosition()
	{
		int wEnum = enumStr.length(), wDenom = denomStr.length();
		return getCursorPositionFrac(x,wEnum,wDenom,true);
	}

	String toLatex() { return "\\frac{"+enumStr+"}{"+denomStr+"}"; }
}
