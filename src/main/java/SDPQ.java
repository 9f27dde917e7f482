/*
 * Builds an abstract binary term by parsing s before position z as the left operand and after it
 * as the right, skipping the character at z; the right operand is placed 3*SIZEX past the left's
 * width.
 */
import java.awt.Color;
import java.awt.Graphics;

public abstract class SDPQ extends BinTerm {
 SDPQ(String s, int start, int z, int ende,  int x, int y)
    throws TermException {
  super(x,y);
  try {
   left=AlgParser.constrTerm(s,start,z, x, y);
   right=AlgParser.constrTerm(s,z+1,ende, x+left.width+3*SIZEX, y);
   setComplete();
   setCorrect();
   setRuntime();
   width=left.width+3*SIZEX+right.width;
   asc=Math.max(left.asc, right.asc);
   desc=Math.max(left.desc, right.desc);
   setComplexity();
  }
  catch (Exception e) {
   // Term errors pass through unchanged, and any other failure goes to errConstr.
   if (e instanceof TermException) throw (TermException)e;
   errConstr("SDPQ",e,s,start,z,ende);
  }
 }

 void wrongSign(Graphics g, boolean right) {
  int a=x+left.width+SIZEX, b = right ? y+this.right.desc+12 : y+12;
  g.setColor(Color.red);
  if (right) hLine(g, a, b, 2*SIZEX+this.right.width);
  else hLine(g, a, b, SIZEX);
 }
}
