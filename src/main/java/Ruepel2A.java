/*
 * Runs as an applet: start builds a fresh R2 state with its Help, and stop removes all components.
 * Rechenblatt paints the current exercise's worksheet from that state, line by line up to the
 * current one, while Test is a window showing diagnostics for the current line.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JTextArea;

public class Ruepel2A extends JApplet {
 R2 r2=null;

 public void start() {
  r2=new R2(this);
  r2.h=new Help(this, 0);
 }
 public void stop() {
  removeAll();
 }

 static class Rechenblatt extends JTextArea {
  private final Ruepel2A applet;
  Rechenblatt(Ruepel2A applet) {
   this.applet=applet;
  }
  public Dimension getPreferredSize() {
   return new Dimension(1000,3000); // Breite, Hoehe
  }
  public void paint(Graphics g) {
   g.setFont(TE.fC);
   g.setColor(Color.white); g.fillRect(0,0,1000,3000);
   g.setColor(Color.blue);
   g.drawString("Aufgabe "+(1+applet.r2.item)+":",20,20);
   g.setColor(Color.black);
   for (int z=0; z<=applet.r2.line; z++) {// z:line
    boolean neu=(z==applet.r2.line && (!applet.r2.lineOK || !applet.r2.itemReady));
    // Lines after the first get a leading "=" when they come before the current line or are new,
    // but exercises of type 2 never get one.
    if (z>0 && (z<applet.r2.line || neu) && applet.r2.itemType!=2)
     g.drawString("=", 20, applet.r2.aa[z].y);
    applet.r2.aa[z].write(g, neu);
    applet.r2.correctLine(g, applet.r2.line);
   }
  }
 }

 static class Test extends JFrame {
  final int BREITE=600, HOEHE=400;
  private final Ruepel2A applet;
  Test(Ruepel2A applet) {
   this.applet=applet;
   setSize(BREITE, HOEHE);
   setTitle("Testangaben zur aktuellen Zeile");
  }
  public void paint(Graphics g) {
   g.setColor(Color.white); g.fillRect(0,0,BREITE,HOEHE);
   g.setColor(Color.blue);
   g.drawString("Zeile (ab 0):", 50, 50);
   g.drawString("String:", 50, 75);
   g.drawString("Ergebnis:", 50, 125);
   g.drawString("Termart:", 50, 175);
   g.drawString("Syntax:", 50, 200);
   g.drawString("Laufzeit:", 50, 225);
   g.drawString("Komplexit\u00e4t:", 50, 275);
   g.setColor(Color.black);
   g.drawString(""+applet.r2.line, 150, 50);
   String s=applet.r2.aString[applet.r2.item][applet.r2.line];
   // An empty input would draw nothing, so it is spelled out instead.
   if (s.equals("")) s="Leerstring";
   g.drawString(s, 150, 75);
   TE t=applet.r2.aa[applet.r2.line];
   t.value.write(g, 150, 125);
   g.drawString(t.stringType(), 150, 175);
   g.drawString(t.stringSyntax(), 150, 200);
   g.drawString(t.stringRuntime(), 150, 225);
  }
 }
}
