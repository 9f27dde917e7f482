/*
 * Term for a single-letter variable: the constructor reads the character at opos and marks the
 * term complete, one SIZEX wide, with a one-letter polynomial as its value. Drawing, cursor and
 * LaTeX use the letter alone, and replace substitutes only for that letter.
 */
import java.awt.Graphics;
import java.awt.Point;

//==========================================================================
//  Klasse Var
//==========================================================================


public class Var extends Term
{
    char ch;

    Var(String s, int opos, int x0, int y0)
    {
        super(x0,y0);
        try
        {
            ch = s.charAt(opos);
            complete = true;
            width = SIZEX;
            value = new PolVal(new Monom(ch));
        }
        catch (Exception ex) { errConstr("Var",ex,s,opos); }
    }

    void move(int dx, int dy)
    {
        x += dx;
        y += dy;
    }

    boolean isMonom()
    { return true; }

    boolean[] monomArray()
    {
        boolean[] mon = new boolean[27];
        // Slot 0 stays unused; 'a' maps to index 1 and 'z' to 26, so any other character throws
        // here.
        mon[1+ch-'a'] = true;
        return mon;
    }

    boolean isPolynom()
    { return true; }

    boolean isReady()
    { return true; }

    boolean containsVar(char var)
    { return var==ch; }

    Value replace(char c, Value v)
    {
        if (c==ch) return v;
        return value;
    }

    int write(Graphics g, boolean cursor)
    {
        drawString(g,""+ch,x,y);
        if (cursor) cursor(g,x+SIZEX,y);
        return x+SIZEX;
    }

    Point getCursorPosition()
    { return new Point(x+SIZEX,y); }

    String toLatex()
    {
        return ""+ch;
    }

    void compareTo(Graphics g, Term term)
    {
        if (value.equals(term.value)) return;
        underline(g);
    }
}
