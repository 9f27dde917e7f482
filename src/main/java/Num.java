/*
 * Abstract numeric leaf of a drawable term tree: it has no variables, counts as a monomial and
 * polynomial, and replace returns its own value. compareTo draws a mark against another term, an
 * omission mark where that term is this value's negation, or an underline. Fractions are drawn
 * right-aligned with the numerator above, an optional bar, and the denominator below once
 * complete; writeFrac uses width, which setFracMetrics computes from the same strings.
 */
import java.awt.Graphics;
import java.awt.Point;
import java.math.BigInteger;

public abstract class Num extends Term
{ 
    static final BigInteger BIG1=BigInteger.valueOf(1);

    Num(int X, int Y)
    { super(X,Y);
      complexity=0;
    }

    void move (int dx, int dy)
    {  x += dx; y += dy;  }

    boolean isMonom()
    {   return true; }

    boolean[] monomArray()
    {   boolean[] a=new boolean[27];
        // Only slot 0 is set; the other 26 stay false.
        a[0]=true;
        return a;
    }

    boolean isPolynom()
    { return true; }

    boolean fracIsReady(String n, String d) {
        BigInteger i=new BigInteger(n),j=new BigInteger(d),k;
        if (i.signum()==0) return false;
        // True only for a nonzero numerator below the denominator in lowest terms: 3/4 passes, 2/4
        // fails on gcd 2, 5/3 fails here.
        if (i.compareTo(j)>=0) return false;
        k=i.gcd(j).abs();
        if (!k.equals(BIG1)) return false;
        return true;
    }
         
    boolean containsVar(char c)
    { return false; }

    Value replace(char x,Value a) { return value; } ;

    boolean compareToBinTerm(Graphics g, BinTerm t)
    {   if (value.equals(t.left.value)) {//-t==0 instead of t==0
           omission(g,width,0);
           return true;
        }
        return false;
    }

    void compareTo(Graphics G, Term t)
    {   if (value.equals(t.value)) return; // no mark in case of equal  
        boolean found=false;
        if (value.equalsNeg(t.value)) {
        /*|-t==0 instead of t==0|*/
            omission(G,-SIZEX/2,0);
            found=true;
           }
        else if (t instanceof BinTerm)
        /*|7 == (-x+x/7)*(7-(x/7-1)*x) |*/
             found|=compareToBinTerm(G,(BinTerm) t);
        if (!found) underline(G);
    }

    Point getCursorPositionFrac(int ys, int lp, int ln, boolean line)
    {   Point P=new Point();
        // Without a denominator or bar, the cursor sits after the numerator; otherwise after the
        // wider part on the denominator row, one character back if the denominator is empty.
        if (ln==0 && !line) {
           P.x=ys+lp; P.y=y-12;}
        else {
           P.x=ys+Math.max(lp,ln);
           if (ln==0) P.x-=SIZEX;
           P.y=y+12; }
        return P;
    }

    int writeFrac(Graphics G, String n, boolean line, String d,
                  int ys,/*width on the left*/ boolean cursor)
    {   int wp=SIZEX*n.length(), wn=SIZEX*d.length(); 
        // Right-aligns each part: a two-digit numerator starts at x+width-2*SIZEX.
        int xp=x+width-wp, xn=x+width-wn;
        drawString(G,n,xp,y-12);
        if (line) drawLine(G,ys,y-3,x+width,y-3);
        if (complete) drawString(G,d,xn,y+12);
        Point P=getCursorPositionFrac(ys,wp,wn,line);
        if (cursor) cursor(G,P.x,P.y);
        return P.x;
    }

    int setFracMetrics(String n /*numerator*/,
        String d /*Denominator*/)
    {   int zp=n.length(), zn=d.length();
        // For "12" over "345", width is 3*SIZEX.
        width=SIZEX*Math.max(zp,zn);
        asc=24;
        desc=12;
        return width;
    }
    
}
