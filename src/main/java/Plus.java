/*
 * Models a unary plus before a term, taking its value, replacement and drawing from that argument.
 * It prefixes "+" in both drawn and LaTeX output.
 */
import java.awt.Graphics;

public class Plus extends PlusMinus
{
    Plus (String str, int n, int m, int X, int Y) throws TermException
    {   super(str,n,m,X,Y);
        setSyntax(INCOMPL_PLUS);
    }

    /**
     * Not ready on its own, unlike a finished number.
     */
    boolean isReady() { return false; }
    
    Value replace(char x, Value a)  throws ValueException
    {   return arg.replace(x,a); }

    int write(Graphics g, boolean b)
    {   drawString(g,"+",x,y);
      return arg.write(g,b);
    }

   String toLatex()
   {  return "+"+arg.toLatex();
   }
   
}
