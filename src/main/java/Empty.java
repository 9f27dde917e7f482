/*
 * Stands for a missing side, as in "x=": syntax EMPTY_TERM, value 0, zero width, and only the
 * cursor is drawn at its own position.
 */
import java.awt.Graphics;
import java.awt.Point;

// empty term (x=)

public class Empty extends Term
{
	Empty(int x, int y)
	{
	super(x,y);
	syntax = EMPTY_TERM;
	value = new IntVal();
	}

	boolean isMonom()
	{
		return false;
	}

	boolean[] monomArray()
	{
		return null;
	}

	boolean isPolynom()
	{
		return false;
	}

	boolean isReady()
	{
		return false;
	}

	boolean containsVar(char var)
	{
		return false;
	}

	Value replace(char var, Value val)
	{
		return new IntVal(0L);
	}

	int write(Graphics g, boolean cursor)
	{
		if (cursor) cursor(g,x,y);
		return x;
	}

	Point getCursorPosition()
	{
		return new Point(x,y);
	}

	void move(int dx, int dy)
	{
		x += dx;
		y += dy;
	}

	String toLatex()
	{
		return "";
	}

	/**
	 * Marks nothing, as there is no content to underline.
	 */
	void compareTo(Graphics g, Term tt) { }
}
