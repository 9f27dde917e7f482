/*
 * Builds the Swing interface used by three kinds of host window (Ruepel2, Ruepel2A, Rechner2): a
 * menu bar whose menus depend on the host, and a scrollable Rechenblatt sheet that paints the
 * current exercise. Key events edit newString. updateTE then reparses it through
 * AlgParser.constrTE into the TE object for the current line and scrolls to the cursor. Enter runs
 * returnTyped, which compares the line with the line above and moves on only when they agree.
 * Every menu event goes through actionPerformed, which dispatches to the reaction methods and then
 * recomputes the allowed characters, the item type, the current TE and which menu items are
 * enabled. The constructor order matters: menu items must exist before setCorrect and setItemType
 * read them, and the arrays must be cleared before enableMenu reads them.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class R2 implements ActionListener,KeyListener,ChangeListener{
	static final int X0= 20,X1= 40,Y0= 50,SIZEY= 12;
	Ruepel2 frame= null;	// Fenster des Hauptprogrammes
	Ruepel2A appl= null;	// Fenster des Applets
	Rechner2 rech= null;	// Fenster des ``Rechners''
	Container window;		// das Fenster, in dem alles einschlieslich MenuBar stattfindet
	Anim anim;
	/**
	 * Items belonging to menus that menu() does not build for the current host stay null.
	 */
	JMenuItem
		miDL,miDSA,miDSK,miDST,miDD,miDT,miDE,
		miTZ,miTG,miTT,
		miWVZ,miWVA,miWNA,miWAN,miAL,miAAL,
		miPJZ,miPJA,miPE,miPP,
		miEL1,miEL2,miELL,miELD,
		miOA,miOLM,
		miOB,miOD,
		miHGZ,miHDB,miHB,miHBT,miHP,
		miV;
	JScrollPane sp;
	JViewport vp;
	Rechenblatt rbl;
	String correct;				// Liste aller zulaessigen Zeichen
	/**
	 * itemType is 0 for numbers, 1 for terms and 2 for equations, as set by setItemType; item
	 * indexes aString's first dimension, and line is the line being edited.
	 */
	int itemType,item,line;
	String oldString,			// Inhalt von aString[item][line] vor dem letzten Eintrag
		newString;				// aktuelle Eingabezeile
	/**
	 * aString keeps the raw text of every line of every item, while aa holds parsed objects only
	 * for the item on screen.
	 */
	String[][] aString;
	TE[] aa;
	/**
	 * specialKey is set by keyPressed so that keyTyped skips the character of the same key; lCorr
	 * decides whether paintRuepel draws correction marks for the current line.
	 */
	boolean specialKey,lineOK,itemReady,lCorr,modified;

	// Groesse des Rechenblattes:
	final int BREITE= 1000;
	final int HOEHE= 3000;
	
	final int MAXITEMS= 20;		// Anzahl moeglicher Aufgaben
	final int MAXLINES= 50;		// Anzahl moeglicher Zeilen
	final int MAXLENGTH= 500;	// Anzahl moeglicher Zeichen

	/**
	 * writeValue sets this and prepareRemarks reads it, so paintRechner must write the result
	 * before it prepares the remark.
	 */
	int output;
	static boolean printer;
	String comment;
	static final String author= "Jan Beispiel";
	Help h;
	
//------------------------------ Konstruktor und Hilfsmethoden ------------------------------

	R2(Container window0){
		// At most one of frame, appl and rech becomes non-null, and the rest of the class tests
		// them to choose menus and behaviour.
		if(window0 instanceof Ruepel2)
			window= frame= (Ruepel2)window0;
		else if(window0 instanceof Ruepel2A)
			window= appl= (Ruepel2A)window0;
		else if(window0 instanceof Rechner2)
			window= rech= (Rechner2)window0;
		
		// sheet() creates the Rechenblatt, whose constructor sets the TE fonts through setPrinter
		// before anything is drawn.
		menu();
		sheet();
		aString= new String[MAXITEMS][MAXLINES];
		aa= new TE[MAXLINES];
		clearSeries();
		setCorrect();
		setItemType();
		Equation.unknown= 'x';
		comment= "";
		enableMenu();
		printer= false;
	}
	
	/**
	 * Mnemonics are set only when the host is the application frame; the other menu helpers do the
	 * same.
	 */
	JMenu newMenu(JMenuBar mb,String s,char m){
		JMenu me= new JMenu(s);
		mb.add(me);
		if(frame!=null)
			me.setMnemonic(m);
		return me;
	}
	
	JMenu newMenu(JMenu mm,String s,char m){
		JMenu me= new JMenu(s);
		mm.add(me);
		if(frame!=null)
			me.setMnemonic(m);
		return me;
	}
	
	JMenuItem newMenuItem(JMenu mm,String s,char m){
		JMenuItem mi= new JMenuItem(s);
		mm.add(mi);
		if(frame!=null)
			mi.setMnemonic(m);
		mi.addActionListener(this);
		return mi;
	}
	
	JCheckBoxMenuItem newMenuCB(JMenu mm,String s,char m,boolean f){
		JCheckBoxMenuItem cb= new JCheckBoxMenuItem(s);
		mm.add(cb);
		if(frame!=null)
			cb.setMnemonic(m);
		cb.setSelected(f);
		cb.addActionListener(this);
		return cb;
	}

	/**
	 * Adding the item to the group makes selecting it deselect the others in that group.
	 */
	JRadioButtonMenuItem newMenuRB(JMenu mm,ButtonGroup bg,String s,char m,boolean f){
		JRadioButtonMenuItem rb= new JRadioButtonMenuItem(s);
		mm.add(rb);
		if(frame!=null)
			rb.setMnemonic(m);
		bg.add(rb);
		rb.setSelected(f);
		rb.addActionListener(this);
		return rb;
	}
	
	void menu(){
		JMenuBar menuBar= new JMenuBar();
		if(frame!=null)
			frame.setJMenuBar(menuBar);
		if(appl!=null)
			appl.setJMenuBar(menuBar);
		if(rech!=null)
			rech.setJMenuBar(menuBar);
		
		JMenu mnDatei;
		JMenu mnAufgabentyp;
		JMenu mnWechseln;
		JMenu mnL;
		JMenu mnEingeben;
		JMenu mnEinstellungen;
		JMenu mnHilfe;
		
		JMenu mm;
		ButtonGroup bg;
		
		// The file menu exists only in the application frame, and reactionFile also returns early
		// without it.
		if(frame!=null){
			mnDatei= newMenu(menuBar,"Datei",'D');
			miDL= newMenuItem(mnDatei,"Aufgaben laden",'L');
			miDSA= newMenuItem(mnDatei,"Aufgaben speichern (ohne L\u00f6sung)",'A');
			miDSK= newMenuItem(mnDatei,"Aufgaben speichern (mit L\u00f6sung)",'S');
			miDST= newMenuItem(mnDatei,"Aufgaben exportieren (LaTeX)",'X');
			mnDatei.addSeparator();
			miDD= newMenuItem(mnDatei,"Aufgabe drucken",'D');
			mnDatei.addSeparator();
			miDT= newMenuItem(mnDatei,"Testangaben zur aktuellen Zeile",'T');
			miDE= newMenuItem(mnDatei,"Ende",'E');
		}
		
		mnAufgabentyp= newMenu(menuBar,"Aufgabentyp",'A');
		bg= new ButtonGroup();
		miTZ= newMenuRB(mnAufgabentyp,bg,"Zahlenrechnung",'Z',true);
		miTT= newMenuRB(mnAufgabentyp,bg,"Termvereinfachung",'T',false);
		miTG= newMenuRB(mnAufgabentyp,bg,"Gleichung (Unbekannte x)",'G',false);
		
		// Line navigation, deleting and solution entry are left out for the calculator host.
		if(frame!=null || appl!=null){
			mnWechseln= newMenu(menuBar,"Wechseln",'W');
			miWVZ= newMenuItem(mnWechseln,"... zur vorigen Zeile",'Z');
			mnWechseln.addSeparator();
			miWVA= newMenuItem(mnWechseln,"... zur vorigen Aufgabe",'V');
			miWNA= newMenuItem(mnWechseln,"... zur n\u00e4chsten Aufgabe",'N');
			miWAN= newMenuItem(mnWechseln,"... zur Aufgabe Nr. ...",'A');
			
			mnL= newMenu(menuBar,"L\u00f6schen",'L');
			miAL= newMenuItem(mnL,"Aktuelle Aufgabe l\u00f6schen",'A');
			miAAL= newMenuItem(mnL,"S\u00e4mtliche Aufgaben l\u00f6schen",'S');
		}
		
		if(frame!=null || appl!=null){
			mnEingeben= newMenu(menuBar,"Eingeben",'E');
			miEL1= newMenuItem(mnEingeben,"Erste L\u00f6sung",'L');
			miEL2= newMenuItem(mnEingeben,"Weitere L\u00f6sung",'W');
			miELL= newMenuItem(mnEingeben,"Keine L\u00f6sung",'K');
			miELD= newMenuItem(mnEingeben,"Unendlich viele L\u00f6sungen",'U');
		}
		
		mnEinstellungen= newMenu(menuBar,"Einstellungen",'S');
		if(frame!=null || appl!=null){
			miOA= newMenuCB(mnEinstellungen,"Animation",'A',true);
			miOLM= newMenuCB(mnEinstellungen,"L\u00f6sungsmengen",'L',false);
		}
		// The fraction or decimal choice exists only for the calculator, and writeResult reads
		// miOB.
		if(rech!=null){
			bg= new ButtonGroup();
			miOB= newMenuRB(mnEinstellungen,bg,"Gew\u00f6hnliche Br\u00fcche",'B',true);
			miOD= newMenuRB(mnEinstellungen,bg,"Dezimalbr\u00fcche",'D',false);
		}

		mnHilfe= newMenu(menuBar,"Hilfe",'H');
		mm= newMenu(mnHilfe,"Hinweise zur Eingabe",'E');
		miHGZ= newMenuItem(mm,"Ganze Zahlen",'G');
		miHDB= newMenuItem(mm,"Dezimalbr\u00fcche",'D');
		miHB= newMenuItem(mm,"Br\u00fcche und gemischte Zahlen",'B');
		miHBT= newMenuItem(mm,"Bruchterme",'T');
		miHP= newMenuItem(mm,"Potenzen",'P');
		mnHilfe.addSeparator();
		miV= newMenuItem(mnHilfe,"Version",'V');
	}
	
	void enableMenu(){
		// The type radios can be changed only before anything is typed, while the item's first
		// line and the input are both empty.
		boolean b= aString[item][0].equals("") && newString.equals("");
		miTZ.setEnabled(b);
		miTT.setEnabled(b);
		miTG.setEnabled(b);
		
		if(frame!=null || appl!=null){
			b= itemType==2 & line>0;
			// The lm option switches the item texts between set notation and words.
			boolean b1= miOLM.isSelected();
			miEL1.setText(b1?"L = {...} (erste L\u00f6sung)":"Erste L\u00f6sung");
			miEL1.setEnabled(b);
			miEL2.setEnabled(b && aa[line] instanceof SolEqu && ((SolEqu)aa[line]).type!=1);
			miELL.setText(b1?"L = { } (leere Menge)":"Keine L\u00f6sung");
			miELL.setEnabled(b);
			miELD.setText(b1?"L = D (Definitionsbereich)":"Unendlich viele L\u00f6sungen");
			miELD.setEnabled(b);
			miOLM.setEnabled(miTG.isSelected());
		}
	}
	
	void sheet(){
		rbl= new Rechenblatt(this);		
		rbl.setEditable(false);
		sp= new JScrollPane(rbl);
		vp= sp.getViewport();
		// BLIT mode copies the already painted area while scrolling instead of repainting the
		// whole sheet.
		vp.setScrollMode(JViewport.BLIT_SCROLL_MODE);
		
		Container cp;
		if(frame!=null)
			cp= frame.getContentPane();
		else if(appl!=null)
			cp= appl.getContentPane();
		else
			cp= rech.getContentPane();
		cp.add(sp);
		
		rbl.addKeyListener(this);
		vp.addChangeListener(this);
	}
	
	void setPrinter(boolean b){
		printer= b;
		// Metrics and SIZEX are taken from the full SIZEY font, so character width stays fixed;
		// only the drawing font is scaled, e.g. printer on gives round(0.75*12)=9.
		TE.vf= b?0.75:1.0;
		TE.fC= new Font("Monospaced",Font.PLAIN,SIZEY);
		TE.fmC= (new Container()).getFontMetrics(TE.fC);
		TE.SIZEX= TE.fmC.stringWidth("x");
		int sizeY= (int)Math.round(TE.vf*SIZEY);
		TE.fC= new Font("Monospaced",Font.PLAIN,sizeY);
	}

	void setCorrect(){
		// Letters are added for terms and equations, and '=' only for equations; for example, a
		// term item accepts "2a+b" but rejects '='.
		correct= "0123456789+-*:/#,;^()[]{}";
		if(!miTZ.isSelected())
			correct= correct+"abcdefghijklmnopqrstuvwxyz";
		if(miTG.isSelected())
			correct= correct+"=";
	}

	void setItemType(){
		String s= aString[item][0];
		// With an empty first line the type comes from the radios; otherwise it is inferred from
		// the text and the radios are synced to it.
		if(s.equals("")){
			if(miTZ.isSelected())
				itemType= 0;
			else if(miTT.isSelected())
				itemType= 1;
			else if(miTG.isSelected())
				itemType= 2;
		}
		else{
			char c; int i,it= 0;
			// The type only rises, never falls: for "2x=4", 'x' gives 1 and '=' then gives 2, and
			// "3=3" goes straight to 2.
			for(i=0; i<s.length(); i++){
				c= s.charAt(i);
				if(it==0 && Character.isLowerCase(c))
					it= 1;
				if(it<=1 && c=='=')
					it= 2;
			}
			itemType= it;
			miTZ.setSelected(it==0);
			miTT.setSelected(it==1);
			miTG.setSelected(it==2);
		}
	}
	
	/**
	Der Aufruf clearItem(int i) loescht alle Strings der Aufgabe mit der Nr. i
	und setzt saemtliche Zeilen des Rechenblattes zurueck.
	
	**/
	void clearItem(int i){
		// The line, input and flags belong to the shown sheet, so clearing any item also resets
		// the editing state.
		newString= oldString= "";
		line= 0;
		itemReady= false;
		int j;
		for(j=0; j<MAXLINES; j++){
			aString[i][j]= "";
			// Empty placeholders keep every aa slot non-null for painting and cursor lookup.
			aa[j]= new Empty(X0,Y0);
		}
		lCorr= false;
	}
	
	void clearSeries(){
		int i;
		for(i=0; i<MAXITEMS; i++)
			clearItem(i);
		item= 0;
	}

	/**
	Der Aufruf changeItem(int i) zeigt die Aufgabe mit der
	Nr. i im Arbeitsblatt an; dabei werden die Initialisierungen durchgefuehrt.
	
	**/	
	void changeItem(int i){
		// Out-of-range numbers are ignored, so "previous" on the first item and "next" on the last
		// do nothing.
		if(i<0 || i>=MAXITEMS) return;
		item= i;
		setItemType();
		line= 0;
		String s1;
		while(line<MAXLINES){
			s1= aString[i][line];
			if(s1.equals("") && line>0){
				line--;
				autoScroll0();
				return;
			}
			newString= oldString= s1;
			updateTE(false);
			line++;
		}
		line= MAXLINES-1;
		itemReady= aa[line].isReady();
	}
	
	void scroll(int dx,int dy){
		JScrollBar horizontalScrollBar= sp.getHorizontalScrollBar();
		JScrollBar verticalScrollBar= sp.getVerticalScrollBar();
		int oldDx= horizontalScrollBar.getValue();
		int oldDy= verticalScrollBar.getValue();
		horizontalScrollBar.setValue(oldDx+dx);
		verticalScrollBar.setValue(oldDy+dy);
	}
	
	void autoScroll(){
		Rectangle r= vp.getViewRect();
		int dx= 0,dy= 0,x= r.x,y= r.y,width= r.width,height= r.height;
		Point p= aa[line].getCursorPosition();
		int i= p.x,j= p.y;
		
		// Scrolls only as far as needed to keep the cursor 50 px inside the left and right edges
		// and Y0 inside the top and bottom; with view x 0, width 400 and cursor x 380, dx is 30.
		if(i<x+50) dx= i-x-50;
		else if(i>x+width-50) dx= i-x-width+50;
		
		if(j<y+Y0) dy= j-y-Y0;
		else if(j>y+height-Y0) dy= j-y-height+Y0;
		
		scroll(dx,dy);
		rbl.repaint();
	}
	
	/**
	Der Aufruf autoScroll0() scrollt das
	Rechenblatt nach Bedarf.
	
	**/
	void autoScroll0(){
		Rectangle r= vp.getViewRect();
		int dx,dy,x= r.x,y= r.y,width= r.width,height= r.height;
		Point p= aa[line].getCursorPosition();
		int i= p.x,j= p.y;
		
		// Returns to the origin when the cursor fits on the first screen; otherwise it places the
		// cursor one margin from the edge, e.g. width 400 and cursor 500 at x 0 give dx 150.
		if(i<width-50) dx= -x; else dx= i-(x+width-50);
		if(j<height-Y0) dy= -y; else dy= j-(y+height-Y0);
		
		scroll(dx,dy);
		rbl.repaint();
	}

	void updateTE(boolean b){
		int j,length= newString.length();
		// Later term lines are indented to X1 to leave room for the "=" that paintRuepel draws at
		// X0; equations are not indented.
		j= line!=0 && itemType!=2?X1:X0;
		// Each line starts 30 px below the previous line's descent, so lines must be built top to
		// bottom.
		int l= line==0?Y0:aa[line-1].y+aa[line-1].desc+30;
		aString[item][line]= newString;
		boolean b2= true;
		try{
			Equation e0= null;
			// A first-line equation is passed to the parser for the lines that follow it.
			if(line>0 && aa[0] instanceof Equation)
				e0= (Equation)aa[0];
			aa[line]= AlgParser.constrTE(newString,0,length,j,l,e0);
			// Moves the line by asc-SIZEY so that taller expressions such as fractions do not
			// reach above their slot.
			aa[line].move(0,aa[line].asc-SIZEY);
		}catch(TermException e){
			b2= false;
			h.warning("Fehlerhafte Eingabe",e.getMessage());
		}
		Point p= aa[line].getCursorPosition();
		int i= p.x,j2= p.y;
		// Input whose cursor would leave the BREITE by HOEHE sheet is treated like a parse error.
		if(i>=BREITE || j2>=HOEHE){
			b2= false;
			h.warning("Zu wenig Platz vorhanden!");
		}
		// On failure the last character is dropped and parsing is retried recursively, with a
		// warning each time, until it succeeds or the string is empty; "3+)" is retried as "3+".
		if(!b2 && length>0){
			newString= newString.substring(0,length-1);
			updateTE(b);
			return;
		}
		itemReady= line>1?aa[line-1].isReady():false;
		if(b)
			autoScroll();
	}
	
	void correctLine(Graphics g,int line0){
		if(line0<=0 || line0>=MAXLINES) return;
		if(aa[line0] instanceof Term && aa[line0-1] instanceof Term)
		 ((Term)aa[line0]).compareTo(g,(Term)aa[line0-1]);
		else if(aa[line0] instanceof SolEqu && aa[line0-1] instanceof Equation)
			((SolEqu)aa[line0]).compareTo(g,(Equation)aa[line0-1]);
		else if(aa[line0] instanceof Equation && aa[line0-1] instanceof Equation)
			((Equation)aa[line0]).compareTo(g,(Equation)aa[line0-1]);
	}
	
	void prepareRemarks(){
		TE te= aa[0];
		// Precedence: syntax problems first, then runtime errors, then output overflow, and
		// otherwise the expression type.
		if(te.correct && te.complete){
			if(te.runtime!=TE.RUNTIME_OK)
				comment= te.stringRuntime();
			else if(output!=TE.OUTPUT_OK)
				comment= te.stringOutput(output);
			else
				comment= te.stringType();
		}
		else
			comment= te.stringSyntax();
	}
	
	void reactionFile(Object o){
		if(frame==null) return;
		if(o==miDL) frame.laden();
			else if(o==miDSA) frame.speichern(1);
			else if(o==miDSK) frame.speichern(MAXLINES);
			else if(o==miDST) frame.latex();
			else if(o==miDD) frame.drucken();
			else if(o==miDT) new Test(this);
			else if(o==miDE){ frame.dispose(); System.exit(0); }
	}

	void reactionType(Object o){
		if(o==miTG){
			// Choosing the equation type asks for the unknown each time and shows it in the item's
			// text.
			Equation.unknown= h.inputLowChar("Nach welcher Unbekannten\n"+
				"sollen Gleichungen aufgel\u00f6st\nwerden?",Equation.unknown);
			miTG.setText("Gleichung (Unbekannte "+Equation.unknown+")");
		}
	}
	
	void reactionChange(Object o){
		if(o==miWVZ){	// zur vorigen Zeile wechseln
			if(line>0){
				// The text of the line being left is discarded; actionPerformed then reparses the
				// line now current.
				aString[item][line]= "";
				line--;
				newString= aString[item][line];
				autoScroll();
			}
		}
			else if(o==miWVA)	// zur vorigen Aufgabe wechseln
				changeItem(item-1);
			else if(o==miWNA)	// zur naechsten Aufgabe wechseln
				changeItem(item+1);
			else if(o==miWAN)	// zu einer beliebigen Aufgabe wechseln
				changeItem(h.inputInt("","Wechsel zu Aufgabe Nummer",
					item+1)-1);
			else if(o==miAL){	// Aufgabe loeschen
				if(h.yesno("Warnung","Soll diese Aufgabe\nwirklich gel\u00f6scht werden?"))
					clearItem(item);
			}
			else if(o==miAAL) 	// alle Aufgaben loeschen
				if(h.yesno("Warnung","Sollen wirklich alle Aufgaben\n"+
									"gel\u00f6scht werden?"))
					clearSeries();
	}
	
	void reactionInput(Object o){
		// "L" starts a solution and "|" separates further ones; "LL" and "LD" are complete, so
		// they are parsed and submitted at once.
		if(o==miEL1){ newString= "L"; }
			else if(o==miEL2){ newString+= "|"; }
			else if(o==miELL){
				newString= "LL"; updateTE(false); returnTyped();
			}
			else if(o==miELD){
				newString= "LD"; updateTE(false); returnTyped();
			}
	}
	
	void reactionOptions(Object o){
		if(o==miOLM){ Equation.lm= miOLM.isSelected(); }
	}
	
	static class HelpFrame extends JFrame{
		/**
		 * The frame shows only a white area, and its title is picked by type, with an empty title
		 * for unknown types.
		 */
		final static int BREITE= 600,HOEHE= 400;
		final static int INPUT_INTNUM= 1;
		final static int INPUT_DECNUM= 2;
		final static int INPUT_FRACNUM= 3;

		private final R2 owner;
		
		HelpFrame(R2 owner0,int type){
			owner = owner0;
			setSize(BREITE,HOEHE);
			String title= "";
			switch(type){
				case INPUT_INTNUM:
					title= "Hinweise zur Eingabe von ganzen Zahlen"; break;
				case INPUT_DECNUM:
					title= "Hinweise zur Eingabe von Dezimalbr\u00fcchen"; break;
				case INPUT_FRACNUM:
					title= "Hinweise zur Eingabe von Br\u00fcchen und gemischten Zahlen"; break;
			}
			setTitle(title);
			setVisible(true);
		}

		public void paint(Graphics g){
			g.setColor(Color.white);
			g.fillRect(0,0,BREITE,HOEHE);
		}
	}

	void info(){
		String s;
		if(rech==null)
			s= "R\u00dcPEL (Version 0.75)\n"+
			   "Rechnungen \u00fcberpr\u00fcfen mit elektronischer Hilfe\n";
		else
			s= "Der etwas andere Taschenrechner (Version 0.91)\n";
		// The text differs by host and is shown through h.info.
		s+= "\u00a9  "+author+" ";
		s+= rech==null?"2003\n":"2002\n";
		s+= "Letzte \u00c4nderung 2004-06-27";
		h.info("Information zum Programm",s);
	}
	
	void reactionHelp(Object o){
		if(o==miHGZ) new Help(window,Help.INPUT_INTNUM);
			else if(o==miHDB) new Help(window,Help.INPUT_DECNUM);
			else if(o==miHB) new Help(window,Help.INPUT_FRACNUM);
			else if(o==miHBT) new Help(window,Help.INPUT_FRAC,450);
			else if(o==miHP) new Help(window,Help.INPUT_POW,450);
			else if(o==miV) info();
	}
	
	public void actionPerformed(ActionEvent ev){
		// Every handler sees every source and ignores those that are not its own; the trailing
		// updateTE also refreshes aa after a change of line, item or type.
		Object source= ev.getSource();
		reactionFile(source);
		reactionType(source);
		reactionChange(source);
		reactionInput(source);
		reactionOptions(source);
		reactionHelp(source);
		setCorrect();
		setItemType();
		updateTE(true);
		enableMenu();
		// Any menu action hides the correction marks of the current line.
		lCorr= false;
	}
	
	void returnTyped(){
		// The calculator host ignores Enter.
		if(rech!=null) return;
		TE te= aa[line];
		// In an equation item, a line that does not parse as an Equation counts as incomplete with
		// NO_EQU.
		if(itemType==2 && !(te instanceof Equation)){
			te.complete= false;
			te.syntax= TE.NO_EQU;
		}
		if(!te.complete){
			h.warning("Unvollst\u00e4ndige Eingabe!",te.stringSyntax());
			return;
		}
		if(te.runtime!=TE.RUNTIME_OK){
			h.warning("Laufzeitfehler!",te.stringRuntime());
			return;
		}
		
		if(line==0)
			lineOK= true;
		else if(te instanceof Term)
			lineOK= te.value.equals(aa[line-1].value);
		else if(te instanceof Equation)
			lineOK= ((Equation)te).solution.equals
				(((Equation)aa[line-1]).solution);
		itemReady= te.isReady();
		
		// The animation is created only when the option is on and there is a line above to compare
		// with.
		if(miOA.isSelected() && line>0)
			anim= new Anim(this);
		lCorr= true;
		oldString= newString;
		// On a mismatch the line stays open for correction; on a match it advances, stopping at
		// the last slot.
		if(!lineOK) return;
		if(line<MAXLINES-1) line++;
		newString= "";
	}
	
	void unexpectedKeyTyped(char ch) {
		// The type question is asked only while typing the first line, and the new type widens
		// correct before keyTyped filters the character.
		if(line>0) return;
		if(miTZ.isSelected() && Character.isLowerCase(ch) &&
			h.yesno("Wahl des Aufgabentyps","Kommen in dieser Aufgabe\nauch Variable (Buchstaben) vor?")){
				miTT.setSelected(true);
				itemType= 1;
				setCorrect();
		}
		if(!miTG.isSelected() && ch=='=' &&
			h.yesno("Wahl des Aufgabentyps","Handelt es sich bei dieser Aufgabe\num das Aufl\u00f6sen einer Gleichung?")){
				miTG.setSelected(true);
				itemType= 2;
				setCorrect();
				reactionType(miTG);
		}
	}

	public void keyTyped(KeyEvent ev){
		modified= true;
		char c= ev.getKeyChar();
		unexpectedKeyTyped(c);
		// Alt plus a letter is left to the menu mnemonics.
		if(ev.isAltDown() && Character.isLowerCase(c)) return;
		if(specialKey) return;
		
		// '\n' is not in correct, so after Enter nothing is appended and lCorr stays set so the
		// marks show.
		if(c=='\n') returnTyped();
		
		// Input is capped at MAXLENGTH characters.
		if((!specialKey && correct.indexOf(c)>=0) && newString.length()<MAXLENGTH)
			newString+= c;
		
		updateTE(true);
		enableMenu();
		if(c!='\n') lCorr= false;
	}
	
	public void keyPressed(KeyEvent ev){
		// AWT sends keyPressed before keyTyped, so setting specialKey here makes keyTyped skip the
		// '\b' of Backspace.
		specialKey= true;
		modified= true;
		int c= ev.getKeyCode();
		switch(c){
		case KeyEvent.VK_BACK_SPACE:
			int length= newString.length();
			if(length>0) newString= newString.substring(0,length-1);
			lCorr= false;
			break;
		case KeyEvent.VK_UP:
			// The up arrow inserts the power sign.
			newString+= "^";
			break;
		default:
			// Other keys clear the flag so that their typed character is handled.
			specialKey= false; return;
		}
		updateTE(true);
		enableMenu();
	}
	
	public void keyReleased(KeyEvent ev){
		while(h == null) aa = null;
	}
	
	public void stateChanged(ChangeEvent e){
		// Repaints on every viewport scroll.
		rbl.repaint();
	}

//------------------------------ Rechenblatt ------------------------------
	
	static class Rechenblatt extends JTextArea{
		boolean begin;
		private final R2 owner;
		
		Rechenblatt(R2 owner0){
			owner = owner0;
			begin= true;
			// The sheet keeps the full BREITE by HOEHE size, and getPreferredSize reports the same
			// size to the scroll pane.
			setSize(owner.BREITE,owner.HOEHE);
			owner.setPrinter(false);
			
			addFocusListener(new R2Closure(this));
		}
		
		public Dimension getPreferredSize(){
			return new Dimension(owner.BREITE,owner.HOEHE);
		}
		
		public void paint(Graphics g){
			if(begin) requestFocus();
			if(owner.rech==null) paintRuepel(g);
			else paintRechner(g);
		}

		// Rechenblatt fuer das Hauptprogramm bzw. das Applet von Ruepel
		void paintRuepel(Graphics g){
			g.setFont(TE.fC);
			g.setColor(Color.white);
			g.fillRect(0,0,owner.BREITE,owner.HOEHE);
			g.setColor(Color.blue);
			String s= "Aufgabe "+(owner.item+1)+":";
			TE.drawString(g,s,X0,20);
			g.setColor(Color.black);
			int i;
			boolean b;
			for(i=0; i<=owner.line; i++){
				// b marks the current line while it is still open, i.e. not yet accepted or its
				// item not finished; only such a line is drawn with a cursor, and never when
				// printing.
				b= i==owner.line && (!owner.lineOK || !owner.itemReady);
				// The leading "=" is drawn for every finished later line and for the open line,
				// but never in equation items.
				if(i>0 && (i<owner.line || b) && owner.itemType!=2)
					TE.drawString(g,"=",X0,owner.aa[i].y);
				owner.aa[i].write(g,b && !printer);
				// Parsed as (i>0 && i<line) || lCorr: earlier lines always get marks, and the
				// current line gets them only after Enter.
				if(i>0 && i<owner.line || owner.lCorr)
					owner.correctLine(g,i);
			}
		}
		
		// Rechenblatt fuer den ``Rechner''
		void paintRechner(Graphics g){
			g.setColor(Color.white);
			g.fillRect(0,0,owner.BREITE,owner.HOEHE);
			
			g.setColor(Color.blue);
			g.setFont(new Font("SansSerif",Font.BOLD,SIZEY));
			g.drawString("Eingabe:",X0,owner.aa[0].y);
			int l= owner.aa[0].y+owner.aa[0].desc;
			g.drawString("Ergebnis:",X0,l+50);
			g.drawString("Bemerkung:",X0,l+100);
			
			g.setColor(Color.black);
			g.setFont(TE.fC);
			owner.aa[0].move(120-owner.aa[0].x,0);
			owner.aa[0].write(g,true);
			writeResult(g,l+50);
			
			// Runs after writeResult because writeValue sets output.
			owner.prepareRemarks();
			g.drawString(owner.comment,120,l+100);
		}
		
		void writeValue(Graphics g,int x,int y,boolean frac){
			owner.output= TE.OUTPUT_OK;
			Value v= owner.aa[0].value;
			v= v.reduce();
			// Rational values are drawn as fractions or decimals depending on frac; an
			// OutputException is turned into INF_TOO_LONG.
			if(v instanceof RatVal){
				try{ ((RatVal)v).write(g,frac,x,y); }
				catch(OutputException e){ owner.output= TE.INF_TOO_LONG; }
			}
			else v.write(g,x,y);
		}

		void writeResult(Graphics g,int l){
			TE te= owner.aa[0];
			boolean correct= te.correct & te.complete & te.runtime==TE.RUNTIME_OK;
			int l2= 120;
			int runtime= te.runtime;
			
			if(correct){
				if(te instanceof Term)
					writeValue(g,l2,l,owner.miOB.isSelected());
				else if(te instanceof Equation){
					// The solution starts four character widths after "L = ".
					g.drawString("L = ",l2,l);
					((Equation)te).solution.write(g,l2+4*TE.SIZEX,l);
				}
			}
			else if(runtime==TE.EXP_VAR || runtime==TE.EXP_NOT_INT || runtime==TE.EXP_TOO_BIG
				|| runtime==TE.EQU_TOO_DIFF || runtime==TE.IRRAT_SOL)
					g.drawString("?",l2,l);
			else
				g.drawString("Nicht definiert!",l2,l);
		}
	}
	
//------------------------------ Testfenster ------------------------------

	static class Test extends JFrame{
		final int BREITE= 600,HOEHE= 400;	// Groesse des Testfensters
		private final R2 owner;
		Test(R2 owner0){
			owner = owner0;
			setSize(BREITE,HOEHE);
			setTitle("Testangaben zur aktuellen Zeile");
			setVisible(true);
		}

		public void paint(Graphics g){
			g.setColor(Color.white);
			g.fillRect(0,0,BREITE,HOEHE);
			g.setColor(Color.blue);
			int l= 50;
			// Labels in column 50 and values in column 150 advance by the same steps, so each
			// value lines up with its label.
			g.drawString("Zeile (ab 0):",50,l); l+= 25;
			g.drawString("String:",50,l); l+= 50;
			g.drawString("Ergebnis:",50,l); l+= 50;
			g.drawString("Termart:",50,l); l+= 25;
			g.drawString("Syntax:",50,l); l+= 25;
			g.drawString("Laufzeit:",50,l); l+= 50;
			g.drawString("Komplexit\u00e4t:",50,l); l+= 25;
			g.drawString("Abmessungen:",50,l); l+= 25;
			g.drawString("Fertig:",50,l);
			g.setColor(Color.black);
			l= 50;
			g.drawString(""+owner.line,150,l); l+= 25;
			String s= owner.aString[owner.item][owner.line];
			// An empty line is shown as "Leerstring" so that the row is not blank.
			if(s.equals("")) s= "Leerstring";
			g.drawString(s,150,l); l+= 50;
			TE te= owner.aa[owner.line];
			if(te instanceof Equation)
				g.drawString("L = "+((Equation)te).solution,150,l);
			else te.value.write(g,150,l);
			l+= 50;
			g.drawString(te.stringType(),150,l); l+= 25;
			g.drawString(te.stringSyntax(),150,l); l+= 25;
			g.drawString(te.stringRuntime(),150,l); l+= 50;
			g.drawString(""+te.complexity,150,l); l+= 25;
			g.drawString(""+te.x+" / "+te.y+" / "+te.width+" / "+te.asc+" / "+te.desc,150,l); l+= 25;
			g.drawString(""+te.isReady(),150,l);
		}
	}
}
