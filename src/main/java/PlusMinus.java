/*
 * Shares the parsing and layout for a leading sign character followed by a term. It parses the
 * argument after the sign, then copies the argument's flags, size and value.
 */
import java.awt.Color;
import java.awt.Graphics;

public abstract class PlusMinus extends UnTerm
{
    PlusMinus (String str, int n, int m, int X, int Y) throws TermException
    {   super(X,Y);
        try {
            // The argument starts at n+1 to skip the sign and is placed 2*SIZEX to the right of
            // it.
            arg=AlgParser.constrTerm(str,n+1,m,X+2*SIZEX,Y);
            correct=arg.correct;
            complete=arg.complete;
            syntax=arg.syntax;
            this.setRuntime();
            setWidth();
            asc=arg.asc;
            desc=arg.desc;
            setComplexity();
            setValue();
        } catch (Exception e) {
          if (e instanceof TermException) throw(TermException) e;
          else errConstr("PlusMinus",e,str,n,m);
        }
    }

    void setSyntax(int s)
    {   syntax=arg.syntax;
        // When nothing follows the sign, the subclass's own syntax code is used.
        if (syntax==EMPTY_TERM) syntax=s;
    }

    void setWidth()
    {  width=arg.width+2*SIZEX;
       if (arg instanceof Num && !(arg instanceof FracNum))
       { arg.move(-SIZEX,0); width -= SIZEX; }
    }

   void compareTo(Graphics G, Term t)
   {   if (value.equals(t.value))
            return; // no mark for equal values
       if (value.equalsNeg(t.value)) wrongSign(G);
       else super.compareTo(G,t);
   }

   void wrongSign(Graphics G)
   {   G.setColor(Color.red); 
       // The red underline spans one SIZEX under the sign, marking a value that differs from the
       // other only in sign.
       hLine(G,x,y+12,SIZEX);
   }
    
}
