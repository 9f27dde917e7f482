/*
 * Base for one-argument terms: move shifts the term and its arg together, and the runtime,
 * complexity, value, ascent/descent, monomial, polynomial, variable and cursor queries are all
 * delegated to arg, which starts null and must be set before any of them run.
 */
import java.awt.Graphics;
import java.awt.Point;

public abstract class UnTerm extends Term
{
    Term arg = null;

    UnTerm(int x0, int y0) { super(x0,y0); }

    void move(int dx, int dy)
    {
        x += dx;
        y += dy;
        arg.move(dx,dy);
    }

  Point getCursorPosition()
    { return arg.getCursorPosition(); }

    void setRuntime()
    { runtime = arg.runtime; }

    void setComplexity()
    { complexity = arg.complexity; }

    void setValue()
    { value = arg.value; }

    void setAscDesc()
    {
        asc = arg.asc;
        desc = arg.desc;
    }

    boolean isMonom()
    { return arg.isMonom(); }

    boolean[] monomArray()
    { return arg.monomArray(); }

    boolean isPolynom()
    { return arg.isPolynom(); }

    boolean containsVar(char var)
    { return arg.containsVar(var); }

    void compareTo(Graphics g, Term term)
    {
        if (value.equals(term.value)) return;
        if (!isEquivTypeTo(term)) underline(g);
        else arg.compareTo(g, ((UnTerm)term).arg);
    }
}
