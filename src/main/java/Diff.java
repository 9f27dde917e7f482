/*
 * Represents left minus right, both for the parsed value and under substitution. compareTo narrows
 * down where a user's differing term goes wrong: it tries sum and difference shapes, flagging a
 * wrong sign or recursing into the differing side, and falls back to the inherited comparison when
 * no shape matches.
 */
import java.awt.Graphics;

// subtraction

public class Diff extends SumDiff
{
// Constructors ---------------------------------------------------------------

	Diff(String str, int beg, int op, int end, int x, int y)
		throws TermException
	{
	super(str,beg,op,end,x,y);

	try
	{
	setSyntax(MISS_SUBTR);
	value = left.value.sub(right.value);

	} catch (Exception e)
	{
		if (e instanceof TermException) throw (TermException) e;
		errConstr("Diff",e,str,beg,op,end);
	}
	}

// Other methods --------------------------------------------------------------


	Value replace(char var, Value val) throws ValueException
	{
	return left.replace(var,val).sub(right.replace(var,val));
	}

// write ----------------------------------------------------------------------

	int write(Graphics g, boolean cursor)
	{
	left.write(g,false);
	drawString(g,"-",x+left.width+SIZEX,y);
	return right.write(g,cursor);
	}

	String toLatex()
	{
	return left.toLatex()+" - "+right.toLatex();
	}

// compareTo ------------------------------------------------------------------

	boolean compareToSum(Graphics g, Sum sum)
	{
	Value tv = sum.right.value;

	// Equal left parts mean a+c stands where a-b was expected, so the sign is flagged; a right
	// side equal to the negated user's, as in a-b against a+(-b), is no sign error.
	if (left.value.equals(sum.left.value))
	{
		wrongSign(g);
		right.compareTo(g,sum.right);
		return true;
	} else if (right.value.equals(tv))
	{
		wrongSign(g);
		left.compareTo(g,sum.left);
		return true;
	} else if (right.value.equalsNeg(tv))
	{
		left.compareTo(g,sum.left);
		return true;
	}
	return false;
	}

	boolean compareToDiff(Graphics g, Diff diff)
	{
	// Checks run in this order and the first match wins; a right side equal to the negated user's
	// right side means the sign was flipped.
	if (right.value.equalsNeg(diff.right.value))
	{
		wrongSign(g);
		left.compareTo(g,diff.left);
		return true;
	} else if (left.value.equals(diff.left.value))
	{
		right.compareTo(g,diff.right);
		return true;
	} else if (right.value.equals(diff.right.value))
	{
		left.compareTo(g,diff.left);
		return true;
	}
	return false;
	}

	void compareTo(Graphics g, Term tt)
	{
	if (value.equals(tt.value)) return;

	boolean ok = false;
	if (tt instanceof Diff) ok = compareToDiff(g,(Diff)tt);
	else if (tt instanceof Sum) ok = compareToSum(g,(Sum)tt);
	if (!ok) super.compareTo(g,tt);
	}
}
