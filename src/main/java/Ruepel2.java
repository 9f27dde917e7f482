/*
 * Main window of a program for checking arithmetic tasks: it loads and saves task sheets as plain
 * text, exports them to LaTeX, prints the sheet and remembers the last used files between runs in
 * an INI file. The INI file is read once in the constructor and written when the window closes.
 * Task text sits in r2.aString[item][line]; laden fills it, while speichern and latex read it and
 * skip items whose first line is empty. In the .ueb format every item starts with a line beginning
 * with §, and a blank line or the end of the file stops reading. The nested classes paint the
 * sheet and a test view of the current line.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextArea;

public class Ruepel2 extends JFrame implements Printable {
 /**
  * A relative path, so the INI file is read and written in the working directory.
  */
 static final File INIFILE=new File("ruepel.ini");

 /**
  * Selectors passed to getSelectedFile to pick the remembered file, the file filter and the kind
  * of dialog.
  */
 static final int OPEN=1, SAVE=2, LATEX=3;
 // Konstante fuer show...()
 static final int OK=4, CANCEL=5;

 R2 r2=new R2(this);

 /**
  * These are remembered between runs through openINI and saveINI, and stay null until a file is
  * read or chosen.
  */
 File openfile, savefile, latexfile;
 // Dateien fuer Laden, Speichern und LaTeX

 public Ruepel2() {
  r2.h=new Help(this, 0);
  addWindowListener(new WindowAdapter() {
   public void windowClosing(WindowEvent e) {
    // The INI file is saved before exit, so the files chosen in this session are offered again
    // next time.
    saveINI(); dispose(); System.exit(0);
   }
  });
  openINI();
 }

 /**
  * Returns the text after the first '=', trimmed, or null when s does not start with key; e.g.
  * "savefile= /a/b.ueb" with key "savefile" gives "/a/b.ueb".
  */
 String wert(String s, String key) {
  if (!s.startsWith(key)) return null;
  return s.substring(s.indexOf('=')+1).trim();
 }

 /**
  * Scans the lines in order and returns the value of the first one that starts with key;
  * non-String elements, such as the null added at the end of the file, are skipped.
  */
 String wert(Vector v, String key) {
  for (int i=0; i<v.size(); i++) {
   Object o=v.elementAt(i);
   if (o instanceof String) {
    String s=wert((String)o, key);
    if (s!=null) return s;
   }
  }
  return null;
 }

 /**
  * Reads lines up to the end of the file or the first blank line, then looks up the three keys.
  * Any exception, such as a missing INI file, is swallowed, so the program starts with whichever
  * fields were set before it.
  */
 void openINI() {
  try {
   FileReader f=new FileReader(INIFILE);
   BufferedReader in=new BufferedReader(f);
   Vector v=new Vector();
   String s;
   do {
    s=in.readLine();
    v.addElement(s);
   } while (s!=null && !s.equals(""));
   openfile=new File(wert(v, "openfile"));
   savefile=new File(wert(v, "savefile"));
   latexfile=new File(wert(v, "latexfile"));
   in.close();
  }
  catch (Exception ex) {
  }
 }

 /**
  * Writes "key=" with no path when the file is null or no longer exists, and otherwise writes the
  * absolute path.
  */
 void save(PrintWriter out, String key, File f) {
  if (f==null || !f.exists()) out.println(key+"=");
  else out.println(key+"="+f.getAbsolutePath());
 }

 void saveINI() {
  try {
   FileWriter f=new FileWriter(INIFILE);
   PrintWriter out=new PrintWriter(f);
   save(out, "openfile", openfile);
   save(out, "savefile", savefile);
   save(out, "latexfile", latexfile);
   out.close();
  }
  catch (Exception ex) {
   r2.h.warning("INI-Datei nicht korrekt gespeichert!");
  }
 }

 /**
  * Opens the chooser in the folder of the file remembered for TYP and preselects that file if it
  * still exists; otherwise it opens in the working directory. LATEX uses the .tex filter and the
  * others use the .ueb filter, and only OPEN shows an open dialog. Returns null unless the user
  * approved.
  */
 File getSelectedFile(int TYP) {
  int result; File selectedfile=null;
  File f=null;
  if (TYP == OPEN) f=openfile;
  if (TYP == SAVE) f=savefile;
  if (TYP == LATEX) f=latexfile;
  boolean exists=(f!=null && f.exists());
  File dir=exists ? f.getParentFile() : new File(".");
  JFileChooser fc=new JFileChooser(dir);
  if (TYP == LATEX) fc.setFileFilter(new TexFilter());
   else fc.setFileFilter(new UebFilter());
  if (exists) fc.setSelectedFile(f);
  if (TYP == OPEN) result=fc.showOpenDialog(this);
   else result=fc.showSaveDialog(this);
  selectedfile=fc.getSelectedFile();
  if (result != JFileChooser.APPROVE_OPTION) selectedfile=null;
  return selectedfile;
 }

 /**
  * First offers to save unsaved changes, writing all lines through MAXLINES, then asks for a file;
  * on cancel nothing changes. The sheet is cleared and marked unmodified before reading, so a read
  * error leaves only the part loaded so far.
  */
 void laden() {
  int r,a;
  if (r2.modified && r2.h.yesno("Warnung",
      "Sollen die \u00c4nderungen \n abgespeichert werden?")) speichern(r2.MAXLINES);

  File f=getSelectedFile(OPEN);
  if (f==null) return;
  else openfile=f;
  r2.clearSeries();
  r2.modified=false;

  try {
   FileReader fil=new FileReader(f);
   BufferedReader in=new BufferedReader(fil);
   for (a=-1; a<r2.MAXITEMS; a++) {
    String s="";
    for (r=0; r<r2.MAXLINES; r++) {
     s=in.readLine();
     if (s==null || s.equals("")) break;
     // Only the § marker is checked; the rest of the header line, including the item number, is
     // ignored.
     if (s.charAt(0)=='\u00a7') {
      a++; r=-1;
     }
     else if (a>=0 && r>=0) r2.aString[a][r]=s;
    }
    // Dateiende oder Leerzeile beendet das Laden, sonst naechste Aufgabe
    if (s==null || s.equals("")) break;
   }
   in.close();
  }
  catch (Exception ex) {
   r2.h.warning("Fehler beim Laden!");
  }
  // Item 0 is shown scrolled to the top after loading, and also after an error.
  r2.changeItem(0);
  r2.vp.setViewPosition(new Point());
 }

 /**
  * MAX caps how many lines of each item are written. ".ueb" is appended if missing, an existing
  * file must be confirmed, and savefile is updated only after confirmation. Each item's lines are
  * written up to its first empty line.
  */
 void speichern(int MAX) {
  int r,a;
  File f=getSelectedFile(SAVE);
  if (f==null) return;
  String s=f.getAbsolutePath();
  if (!s.endsWith(".ueb")) f=new File(s+".ueb");
  if (f.exists()) {
   if (!r2.h.yesno("Warnung",
       "Es existiert schon eine Datei\nmit diesem Namen.\n"+
       "Soll diese Datei wirklich\n\u00fcberschrieben werden?"))
      return;
  }
  savefile=f;

  try {
   FileWriter fil=new FileWriter(f);
   PrintWriter out=new PrintWriter(fil);
   for (a=0; a<r2.MAXITEMS; a++) {
    // Items with an empty first line are skipped, but the headers keep the 1-based item number, so
    // gaps remain visible in the file.
    if (r2.aString[a][0].equals("")) continue;
    out.println("\u00a7Aufgabe "+(1+a));
    for (r=0; r<r2.MAXLINES && r<MAX; r++) {
     s=r2.aString[a][r];
     if (s.equals("")) break;
     out.println(s);
    }
   }
   out.close();
   // The modified flag is cleared only when the whole write finished without an exception.
   r2.modified=false;
  }
  catch (Exception ex) {
   r2.h.warning("Fehler beim Speichern!");
  }
 }

 /**
  * Writes a standalone LaTeX document with a bold heading for each non-empty item, and each line
  * parsed and set in math mode.
  */
 void latex() {
  int r,a;
  File f=getSelectedFile(LATEX);
  if (f==null) return;
  String s=f.getAbsolutePath();
  if (!s.endsWith(".tex")) f=new File(s+".tex");
  if (f.exists()) {
   if (!r2.h.yesno("Warnung",
       "Es existiert schon eine Datei\nmit diesem Namen.\n"+
       "Soll diese Datei wirklich\n\u00fcberschrieben werden?"))
      return;
  }
  latexfile=f;

  try {
   FileWriter fil=new FileWriter(f);
   PrintWriter out=new PrintWriter(fil);
   out.println("\\documentclass[11pt]{article}");
   out.println("\\usepackage{a4}");
   out.println("\\usepackage{ngerman}");
   out.println("\\usepackage[T1]{fontenc}");
   out.println("\\pagestyle{empty}");
   out.println("\\parindent0cm\n");
   out.println("\\begin{document}\n");
   for (a=0; a<r2.MAXITEMS; a++) {
    if (r2.aString[a][0].equals("")) continue;
    out.println("{\\bf Aufgabe "+(1+a)+"}");
    out.println("\\vspace{2ex}\n");
    for (r=0; r<r2.MAXLINES; r++) {
     s=r2.aString[a][r];
     if (s.equals("")) break;
     // Each line is parsed again from its text, and lines that parse to Empty are left out.
     TE t=AlgParser.constrTE(s, 0, s.length(), 0, 0, null);
     if (t instanceof Empty) continue;
     out.print("$");
     // Later lines that are not equations get a leading "=", matching the "=" drawn on screen, so
     // "3+4" followed by "7" becomes $3+4$ and $= 7$.
     if (r>0 && !(t instanceof Equation)) out.print("= ");
     out.println(t.toLatex()+"$\n");
    }
    out.println("\\vspace{4ex}\n");
   }
   out.println("\\end{document}");
   out.close();
  }
  catch (Exception ex) {
   r2.h.warning("Fehler beim Speichern!");
  }
 }

 /**
  * pageDialog returns the same object when it is cancelled, so the identity check ends printing
  * there. The Printable is registered either way, but print runs only if the print dialog was
  * confirmed.
  */
 void drucken() {
  PrinterJob pj=PrinterJob.getPrinterJob();
  PageFormat pf=pj.defaultPage();
  PageFormat pf2=pj.pageDialog(pf);

  if (pf2==pf) return;
  boolean print=pj.printDialog();
  pj.setPrintable(this, pf2);
  if (print) {
   try {pj.print();}
   catch (PrinterException pe) {
    r2.h.warning("Fehler beim Drucken!");
   }
  }
 }

 /**
  * Only page index 0 exists, so the sheet prints on a single page. Drawing is shifted to the
  * imageable area and framed, and the printer flag is set only for the duration of the paint call.
  */
 public int print(Graphics bg, PageFormat pf, int pi) {
  int x,y,w,h;// pi: pageIndex
  if (pi>0) return (NO_SUCH_PAGE);
  x=(int)pf.getImageableX(); y=(int)pf.getImageableY();
  w=(int)pf.getImageableWidth(); h=(int)pf.getImageableHeight();
  bg.translate(x,y); // sonst faengt Position bei 0,0 an (?)
  bg.setColor(Color.black); bg.drawRect(1,1,w-1,h-1);
  r2.setPrinter(true);
  r2.rbl.paint(bg);
  r2.setPrinter(false);
  return (PAGE_EXISTS);
 }

 public static void main(String arg[]) {
  Ruepel2 r=new Ruepel2();
  r.setSize(800, 600);
  r.setTitle("R\u00dcPEL - Rechenaufgaben \u00fcberpr\u00fcfen mit elektronischer Hilfe");
  r.setVisible(true);
 }

// ----------------------------------------------------------------------

 static class Rechenblatt extends JTextArea {
  private final Ruepel2 ruepel;
  Rechenblatt(Ruepel2 ruepel) {
   this.ruepel=ruepel;
  }
  /**
   * A fixed size; paint clears exactly this area.
   */
  public Dimension getPreferredSize() {
   return new Dimension(1000,3000); // Breite, Hoehe
  }
  public void paint(Graphics g) {
   g.setFont(TE.fC);
   g.setColor(Color.white); g.fillRect(0,0,1000,3000);
   g.setColor(Color.blue);
   g.drawString("Aufgabe "+(1+ruepel.r2.item)+":",20,20);
   g.setColor(Color.black);
   // Draws every line up to the current one. neu marks the current line while it is not accepted
   // or the item is not ready. The "=" goes before finished later lines and before such an open
   // line, except when itemType is 2.
   for (int z=0; z<=ruepel.r2.line; z++) {// z:line
    boolean neu=(z==ruepel.r2.line && (!ruepel.r2.lineOK || !ruepel.r2.itemReady));
    if (z>0 && (z<ruepel.r2.line || neu) && ruepel.r2.itemType!=2)
     g.drawString("=", 20, ruepel.r2.aa[z].y);
    ruepel.r2.aa[z].write(g, neu);
    ruepel.r2.correctLine(g, ruepel.r2.line);
   }
  }
 }

 /**
  * A window that lists the index, text, value, type, syntax and runtime of the current line.
  */
 static class Test extends JFrame {
  final int BREITE=600, HOEHE=400;
  private final Ruepel2 ruepel;
  Test(Ruepel2 ruepel) {
   this.ruepel=ruepel;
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
   g.drawString(""+ruepel.r2.line, 150, 50);
   String s=ruepel.r2.aString[ruepel.r2.item][ruepel.r2.line];
   // An empty line is replaced by a word so that something visible is drawn.
   if (s.equals("")) s="Leerstring";
   g.drawString(s, 150, 75);
   TE t=ruepel.r2.aa[ruepel.r2.line];
   t.value.write(g, 150, 125);
   g.drawString(t.stringType(), 150, 175);
   g.drawString(t.stringSyntax(), 150, 200);
   g.drawString(t.stringRuntime(), 150, 225);
  }
 }
}
