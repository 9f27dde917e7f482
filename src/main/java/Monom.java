/*
 * Represents a single monomial: a BigInteger coefficient times the letters a to z, each raised to
 * its own BigInteger exponent held in a 26-slot array indexed by letter minus 'a'. The
 * constructors build constants or single-letter powers. A letter outside a to z makes the
 * coefficient zero rather than failing. The arithmetic methods either change this object (add,
 * multiply, changeSign, divide) or work on a clone and return it (mul, div, pow, negate). The
 * output methods build the text form with coeffToString; width and write measure or draw it with
 * exponents raised.
 */
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.math.BigInteger;

public class Monom implements Cloneable
{   private BigInteger coeff;
    private BigInteger[] expo;
    final BigInteger
        BIG0 = BigInteger.valueOf(0),
        BIG1 = BigInteger.valueOf(1);

    Monom() {
        coeff=BIG0;
        // All 26 exponents start at zero, so a fresh monomial is the constant zero.
        expo=new BigInteger[26]; 
        for (int i=0; i<26; ++i)
           expo[i]=BIG0;
    }

    Monom(long a)
    {   this();
        coeff=BigInteger.valueOf(a);
    }

    Monom(BigInteger a)
    {   this();
        coeff=a;
    }
    
    Monom(IntVal a)
    {   this(a.val);
    }
    
    Monom(char c)
    {    this();
         coeff=BIG1;
         // A char below 'a' gives a negative index and one past 'z' an index of 26 or more; both
         // throw, and the coefficient falls back to zero.
         try { expo[c-'a']=BIG1; }
            catch (IndexOutOfBoundsException e) { coeff=BIG0; }
    }
    
    Monom(long a,char c,long e)
    {   this();
        // A negative exponent leaves the monomial as the constant zero set by this().
        if (e<0) return;
        coeff=BigInteger.valueOf(a);
        try { expo[c-'a']=BigInteger.valueOf(e); }
              catch (IndexOutOfBoundsException ex) { coeff=BIG0; }
    }

    BigInteger getCoeff()
    {   return coeff; }

    void setCoeff(BigInteger a)
    {   coeff=a; }

    BigInteger[] getExpo()
    {   return expo; }
    
    BigInteger getExpo(int i)
    {   return expo[i]; }

    void setExpo(int i, BigInteger e)
    {   expo[i]=e; }

    public Object clone()
    {   Monom b=new Monom();
        // Copies are rebuilt from decimal strings, so the clone shares no exponent array with this
        // object.
        b.coeff=new BigInteger(""+coeff);
        for (int i=0; i<26; i++)
            b.expo[i]=new BigInteger(""+expo[i]);
        return b;
    }

    boolean isZero()
    {   return (coeff.equals(BIG0)); }
    
    boolean isInt() 
    {   if (isZero()) return true;
        for (int i=0; i<26; ++i)
            if (expo[i].signum()!=0) return false;
        return true;
    }

    boolean isEquiv(Monom b)
    // Gleichartigkeit
    {   if (coeff.equals(BIG0)) return true;
        if (b.coeff.equals(BIG0)) return true;
        for (int i=0; i<26; i++)
            if (!expo[i].equals(b.expo[i])) return false;
        return true;
    }
    
    void add(Monom b)
    {   coeff=coeff.add(b.coeff); }

    void multiply(Monom b)
    {   coeff=coeff.multiply(b.coeff);
       for (int i=0; i<26; ++i) expo[i]=expo[i].add(b.expo[i]);
    }

    Monom mul(Monom b)
    {   Monom m=(Monom) clone();
        m.coeff=coeff.multiply(b.coeff);
        for (int i=0; i<26; ++i) m.expo[i]=expo[i].add(b.expo[i]);
        return m;
    }

    Monom div(Monom b)
    {   Monom m=(Monom) clone();
        // BigInteger.divide truncates toward zero, so a coefficient of 7 divided by 2 gives 3.
        m.coeff=coeff.divide(b.coeff);
        for (int i=0; i<26; ++i) m.expo[i]=m.expo[i].subtract(b.expo[i]);
        return m;
    }

    Monom pow(int n)
    {   Monom m=(Monom) clone();
        m.coeff=coeff.pow(n);
        // Each exponent is scaled by n; for example a^2b with n=3 becomes a^6b^3.
        for (int i=0; i<26; ++i)
                 m.expo[i]=expo[i].multiply(BigInteger.valueOf(n));
        return m;
    }

    void changeSign()
    {   coeff=coeff.negate();
    }

    Monom negate()
    {   Monom m=(Monom) clone();
        m.coeff=m.coeff.negate();
        return m;
    }
    
    void divide(BigInteger a)
    // b/a verstehen
    {   coeff=coeff.divide(a);
    }

    void divide(int i, BigInteger e)
    // Exponenten verstehen
    {   expo[i]=expo[i].subtract(e);
    }

    String coeffToString(boolean first /*coeff. of first term of sum*/)
    {   int sign=coeff.signum();
        String s=""+coeff;
        if (sign<0) s=s.substring(1);
        // s is the absolute value of the coefficient
        if (s.equals("1") && !isInt()) s="";
        if (first && sign<0) s='-'+s;
        if (!first) {
           if (sign>0) s="+ "+s;
           if (sign<0) s="- "+s;
        }
        return s;
    }
        
    int width(boolean first /*coeff. of first term of sum*/) {
        int i;
        String s=coeffToString(first),t=""; BigInteger e;
        for (i=0; i<26; ++i) {
            e=expo[i];
            if (!e.equals(BIG0)) {
                s+=(char)('a'+i);
                if (!e.equals(BIG1)) s+=expo[i];
            }
        }
        t=s+" ";
        // The trailing space added to t is counted in the width, matching the gap that write
        // leaves.
        return TE.fmC.stringWidth(t);
    }
    
    int write(Graphics g, int x, int y, boolean first)
    // first: man kann die Klammer weglassen
    {   int xx=x,i;
        BigInteger e;
        FontMetrics fmI=Term.fmC;
        String s=coeffToString(first);
        g.drawString(s,xx,y); xx+=fmI.stringWidth(s);
        for (i=0; i<26; ++i) {
            e=expo[i];
            if (!e.equals(BIG0)) {
                s=""+(char)('a'+i);
                g.drawString(s,xx,y); xx+=fmI.stringWidth(s);
                if (!e.equals(BIG1)) {
                    s=""+expo[i];
                    // Exponents are drawn 8 pixels higher as superscripts but still advance xx by
                    // their full width.
                    g.drawString(s,xx,y-8); xx+=fmI.stringWidth(s);
                }
            }            
        }
        xx+=fmI.stringWidth(" ");
        return xx;
    }

    public String toString()
    {   String s=""+coeff;
        if (coeff.signum()>0) s='+'+s;
        for (int i=0; i<26; ++i)
        {   BigInteger e=expo[i];
            if (e.signum()!=0)
               s+=(char)('a'+i)+"^"+e+" ";
        }
        return s;
    }
    
    Value replace(char x,Value a)
    {   Value mm=new IntVal(coeff);
        int i=x-'a';
        BigInteger n=expo[i];
        while (n.signum()>0) { mm=mm.mul(a); n=n.subtract(BIG1); }
        return mm;
    }
}
