/*
 * Sets each item's first line from applet parameters a01, a02 and so on, then shows item 0 at the
 * top.
 */
import java.awt.Point;

public class Ruepel2AP extends Ruepel2A {
 public void start() {
  super.start();
  for (int i=1; i<=r2.MAXITEMS; i++) {
   String s=""+i;
   if (i<10) s="0"+s;
   s=getParameter("a"+s);
   if (s==null) s="";
   r2.aString[i-1][0]=s;
  }
  r2.changeItem(0);
  r2.setCorrect();
  r2.vp.setViewPosition(new Point());
 }
}
