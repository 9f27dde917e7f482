/*
 * A solution-set line built from a short code: "LD" takes the definition set of the given equation
 * as the solution, "LL" means no solution, and "L" followed by terms separated by "|" lists the
 * solutions. The terms are laid out left to right and drawn either as a set or as a sentence,
 * depending on lm. The line can be exported to LaTeX and is underlined when its solution set
 * differs from another equation's.
 */
import java.awt.Graphics;
import java.awt.Point;
import java.util.StringTokenizer;
import java.util.Vector;

public class SolEqu extends Equation {
 /**
  * 1 for LD, 2 for LL and 3 for a term list; the type selects the width, the drawing and the LaTeX
  * output.
  */
 int type;

 /**
  * The parsed solution terms in order; it is filled only for type 3.
  */
 Vector vector;

 SolEqu(String s, int xx, int yy, Equation equation) {
  super(xx,yy);
  complete=true;
  vector=new Vector();
  try {
   // "LL" is tested before the "L" prefix case; otherwise it would be read as a list holding the
   // term "L".
   if (s.equals("LD")) {
    type=1;
    solution=new DefSet(equation);
   }
   else if (s.equals("LL")) {
    type=2;
    solution=new ValueSet();
   }
   else if (s.startsWith("L")) {
    type=3;
    solution=new ValueSet();
    s=s.substring(1);
    StringTokenizer st=new StringTokenizer(s, "|");
    String a;
    Term t;
    // The first term starts after the prefix, and each later term starts after the previous width
    // plus the separator gap. These are the same widths setMetrics uses, so the positions and the
    // total width agree.
    int x1=xx+(lm ? 5 : 4)*SIZEX;
    while (st.hasMoreTokens()) {
     a=st.nextToken();
     t=AlgParser.constrTerm(a, 0, a.length(), x1, yy);
     vector.addElement(t);
     solution.add(t.value);
     x1+=t.width+(lm ? 2 : 10)*SIZEX;
    }
    // An empty list or a trailing "|" adds an Empty slot after the last term; e.g. "L3|" gives the
    // term 3 and a blank slot for the next input.
    if (s.equals("") || s.endsWith("|")) vector.addElement(new Empty(x1,yy));
   }
   setMetrics();
  }
  catch (Exception e) {
   errConstr("SolEqu",e,s);
  }
 }

 /**
  * Types 1 and 2 have a fixed width. Type 3 adds the prefix, the term widths and the gaps between
  * terms, takes the largest asc and desc, and with lm adds room for the closing brace.
  */
 void setMetrics() {
  if (type==1) {width=(lm ? 5 : 25)*SIZEX; return;}
  int size=vector.size();
  if (type==2) {width=(lm ? 7 : 13)*SIZEX; return;}
  width=(lm ? 5 : 4)*SIZEX;
  Term t;
  for (int z=0; z<size; z++) {// z:vector
   t=(Term)vector.elementAt(z);
   width+=t.width;
   if (z<size-1) width+=(lm ? 2 : 10)*SIZEX;
   if (t.asc>asc) asc=t.asc;
   if (t.desc>desc) desc=t.desc;
  }
  if (lm) width+=2*SIZEX;
 }

 Point getCursorPosition() {return new Point(x,y);}

 void move(int dx, int dy) {
  x+=dx; y+=dy;
  if (vector==null) return;
  for (int z=0; z<vector.size(); z++)
   ((Term)vector.elementAt(z)).move(dx,dy);
 }

 boolean isReady() {
  // Types 1 and 2 are always complete; type 3 is ready only when every term is.
  if (type==1 || type==2) return true;
  for (int z=0; z<vector.size(); z++)
   if (!((Term)vector.elementAt(z)).isReady()) return false;
  return true;
 }

 boolean containsVar(char variable) {
  return true;
 }

 /**
  * Returns the x just past the drawn text. Only the last term receives the cursor flag, and SIZEX
  * is added after it to leave room for the cursor.
  */
 int write(Graphics g, boolean cursor) {
  int a1,a2=x;
  int size=vector.size();
  if (type==1) {
   String s=(lm ? "L = D" : "Unendlich viele L\u00f6sungen!");
   drawString(g,s,x,y);
   a1=x+s.length()*SIZEX;
  }
  else if (type==2) {
   String s=(lm ? "L = { }" : "Keine L\u00f6sung!");
   drawString(g,s,x,y);
   a1=x+s.length()*SIZEX;
  }
  else {
   // Without lm, each solution is written as "unknown = term", and solutions are joined by " oder
   // unknown = ".
   String s=(lm ? "L = {" : ""+unknown+" = ");
   drawString(g,s,x,y);
   a1=x+s.length()*SIZEX;

   for (int z=0; z<size; z++) {// z:vector
    a1=((Term)vector.elementAt(z)).write(g,
     cursor && z==size-1);
    if (z<size-1) {
     s=(lm ? "; " : " oder "+unknown+" = ");
     drawString(g,s,a1,y);
     a1+=s.length()*SIZEX;
    }
   }
   if (cursor) a1+=SIZEX;
   if (lm) drawString(g,"}",a1,y);
  }
  return a1;
 }

 String toLatex() {
  if (type==1) return (lm ? "L = D" : "\\mbox{Unendlich viele L\u00f6sungen!}");
  if (type==2) return (lm ? "L = \\{ \\}" : "\\mbox{Keine L\u00f6sung!}");
  String s=(lm ? "L = \\{" : "");
  int size=vector.size();
  Term t;
  for (int z=0; z<size; z++) {// z:vector
   t=(Term)vector.elementAt(z);
   if (!lm) s+=unknown+" = ";
   s+=t.toLatex();
   if (z<size-1) s+=(lm ? "; " : "\\mbox{ oder }");
  }
  if (lm) s+="\\}";
  return s;
 }

 /**
  * Only the solution sets are compared; when they are equal nothing is drawn.
  */
 void compareTo(Graphics g, Equation e) {
  if (solution.equals(e.solution)) return;
  underline(g);
 }
}
