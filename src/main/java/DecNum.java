/*
 * Extends a natural number parsed from beg to mid with the digits after the decimal point, adding
 * them as a fraction over a power of ten: for "3.25", num=25 and den=10^2=100, giving 3+25/100.
 */
import java.awt.Graphics;
import java.math.BigInteger;

// positive decimal numbers ( NatNum "Dot" NatNum )

public class DecNum extends NatNum
{
// Constructors -------------------------------------------------------------------------------------------------------------

	DecNum(String str, int beg, int mid, int end, int x, int y) throws TermException
	{
	super(str,beg,mid,x,y);

	try
	{
	decStr = str.substring(mid+1,end);
	// Complete only if at least one digit follows the point; InfNum instances skip the INCOMPL_DEC
	// code.
	complete = (mid<end-1);
	if (!complete&!(this instanceof InfNum)) syntax = INCOMPL_DEC;
	width = SIZEX*(natStr.length()+1+decStr.length());
	}
	catch (Exception e) { errConstr("DecNum",e,str,beg,mid,end); }

	if (complete) try
	{
	BigInteger num = new BigInteger(decStr), den = BIG10.pow(end-mid-1);
	value = value.add(new RatVal(num,den));
	} catch (ValueException ee) { }
	}

// Other methods ------------------------------------------------------------------------------------------------------------

	static final BigInteger BIG10 = BigInteger.valueOf(10L);

	String decStr;

	/**
	 * A trailing zero in the decimals keeps the number from being ready.
	 */
	boolean isReady() { return complete&!decStr.endsWith("0"); }

	int write(Graphics g, boolean cursor)
	{
	drawString(g,natStr+","+decStr,x,y);
	if (cursor) cursor(g,x+width,y);
	return x+width;
	}

	String toLatex() { return natStr+"{,}"+decStr; }
}
