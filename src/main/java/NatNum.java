/*
 * Holds a natural number typed as a string of digits from s[n] to s[m-1], drawing it as text and
 * keeping its value as an IntVal. An empty range stands for 0 but leaves the term incomplete.
 */
import java.awt.Graphics;
import java.awt.Point;

public class NatNum extends Num
{   String natStr;
    
    NatNum(String s, int n, int m, int X, int Y) throws TermException
    // term in s from s[n] to s[m-1]
    {   super(X,Y);
        complete=(m>n);
        try {
           natStr=s.substring(n,m);
           if (natStr.equals("")) natStr="0";
           // A number of two or more digits starting with 0 is rejected, while "0" alone is
           // allowed.
           if (m-n>1 && natStr.substring(0,1).equals("0"))
               throw new TermException(LEAD_ZERO);
           // Each digit takes SIZEX pixels, so "305" is 3*SIZEX wide.
           width=SIZEX*natStr.length();
           value=new IntVal(natStr);
        } catch(Exception ex) {
        if (ex instanceof TermException) 
           throw (TermException) ex;
        else errConstr("NatNum",ex,s,n,m);
     }
   }

    boolean isReady() { return true; }

    int write(Graphics g, boolean cursor)
    {   drawString(g,natStr,x,y);
        if (cursor) cursor(g,x+width,y);
        return x+width;
    }

   Point getCursorPosition()
   // return the cursor position at the right end of this object
   {   return new Point(x+width,y);
   }
   
   String toLatex()
   {  return natStr;
   }
   
}
