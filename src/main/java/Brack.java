/*
 * Models a bracketed subterm that is either still open while being typed or already closed,
 * parsing the inner text into arg and taking validity, size and value from it. Short content is
 * drawn as a bracket character; taller content gets arcs or lines scaled to asc and desc. write
 * puts the cursor inside an open bracket and after a closed one.
 */
import java.awt.Graphics;

// brackets (unary)

public class Brack extends UnTerm
{
	int type; // lexem type of the bracket

	Brack(String str, int beg, int end, int type, int x, int y)
		throws TermException
	{
		super(x,y);

		// These lexem types cannot begin a bracket term, so they are rejected at once with the
		// type itself as the error code.
		switch (type)
		{
			case CLOS_BR1 : case CLOS_BR2 : case CLOS_BR3 :
			case VAR_BR : case EMPTY_BR1 :
			case EMPTY_BR2 : case EMPTY_BR3 :
			throw new TermException(type);
		}

		// closed brackets (types 44..46)
		boolean brackets = (type>=BRACK1 & type<=BRACK3);

	try
	{
		// The inner term starts one character and SIZEX pixels after the opening bracket; for
		// closed types the closing character is cut off as well.
		arg = AlgParser.constrTerm(str,beg+1,brackets ? end-1 : end,x+SIZEX,y);
		this.type = type;

		setSyntax(brackets);

		// A closed bracket around an incomplete term is incorrect, while an open bracket is never
		// complete.
		correct = (arg.correct & !(brackets & !arg.complete));
		complete = (brackets & arg.complete);
		setRuntime();

		width = arg.width+SIZEX;
		if (brackets) width += SIZEX;

		asc = arg.asc; desc = arg.desc;

		if (correct & complete) value = arg.value; else value = new IntVal(0L);

		setComplexity();
	}
	catch (Exception e)
	{
		if (e instanceof TermException) throw (TermException) e;
		errConstr("Brack",e,str,beg,end);
	}
	}

// Other methods --------------------------------------------------------------

	void setSyntax(boolean brackets) throws TermException
	{
		syntax = arg.syntax;
		if (!arg.correct | (brackets & !arg.complete)) throw new TermException(syntax);
		// An open bracket whose content parsed cleanly reports its own bracket type as syntax, so
		// the message names the unclosed bracket.
		if ((syntax==SYNTAX_OK | syntax==EMPTY_TERM) & !brackets) syntax = type;
	}

	boolean isReady()
	{
		return false;
	}

	Value replace(char var, Value val) throws ValueException
	{
	return arg.replace(var,val);
	}

	void lBrack1(Graphics g) // ()
	{
		if (asc <= 12 & desc==0)
		{
			drawString(g,"(",x,y);
			return;
		}
		// A tall parenthesis is an arc of a circle whose chord is about asc+desc-6 long and bulges
		// by rad2=2; for asc=20, desc=10: rad1=12, radius=(144+4)/4=37, delta=round(atan(12/25) in
		// degrees)=26, so the arc runs from 154 to 206 degrees.
		int rad1 = (asc+desc-6)/2;
		int rad2 = 2;
		int radius = (rad1*rad1+rad2*rad2)/(2*rad2);
		int delta = (int)Math.round(Math.atan((double)rad1/(radius-rad1))*180/Math.PI);
		drawArc(g,x+4-rad2,y-6-radius,2*radius,2*radius,180-delta,2*delta);
	}

	void rBrack1(Graphics g) // ()
	{
		if (asc <= 12 & desc==0)
		{
			drawString(g,")",x+width-SIZEX,y);
			return;
		}
		int rad1 = (asc+desc-6)/2;
		int rad2 = 2;
		int radius = (rad1*rad1+rad2*rad2)/(2*rad2);
		int delta = (int)Math.round(Math.atan((double)rad1/(radius-rad1))*180/Math.PI);
		drawArc(g,x+width-4+rad2-2*radius,y-6-radius,2*radius,2*radius,360-delta,2*delta);
	}

	void lBrack2(Graphics g) // []
	{
		if (asc <= 12 & desc==0)
		{
			drawString(g,"[",x,y);
			return;
		}
		// The vertical line runs from y-(12+2h)/4 to y+(2h-12)/4, about h long and centred on y-3;
		// for h=24 it spans y-15 to y+9, with 4-pixel serifs at both ends.
		int height = asc+desc-6;
		drawLine(g,x+2,y-(12+2*height)/4,x+2,y+(2*height-12)/4);
		drawLine(g,x+2,y-(12+2*height)/4,x+2+4,y-(12+2*height)/4);
		drawLine(g,x+2,y+(2*height-12)/4,x+2+4,y+(2*height-12)/4);
	}

	void rBrack2(Graphics g) // []
	{
		if (asc <= 12 & desc==0)
		{
			drawString(g,"]",x+width-SIZEX,y);
			return;
		}
		int height = asc+desc-6;
		drawLine(g,x+width-2,y-(12+2*height)/4,x+width-2,y+(2*height-12)/4);
		drawLine(g,x+width-2,y-(12+2*height)/4,x+width-2-4,y-(12+2*height)/4);
		drawLine(g,x+width-2,y+(2*height-12)/4,x+width-2-4,y+(2*height-12)/4);
	}

	void lBrack3(Graphics g) // {}
	{
		if (asc <= 12 & desc==0)
		{
			drawString(g,"{",x,y);
			return;
		}
		// The brace is centred on y-3 and built from quarter arcs of diameter 8: hooks at top and
		// bottom, two arcs meeting at the middle point, and vertical lines between them.
		int rad1 = 4;
		int height = asc+desc-6;

		int xc = x+rad1/2;
		int yc = y-3;
		int yt = yc-height/2;
		int yb = yc+height/2;

		drawArc(g,xc,yt,2*rad1,2*rad1,90,90);
		drawLine(g,xc,yc-rad1,xc,yt+rad1);

		drawArc(g,xc-2*rad1,yc-2*rad1,2*rad1,2*rad1,270,90);
		drawArc(g,xc-2*rad1,yc,2*rad1,2*rad1,0,90);

		drawLine(g,xc,yc+rad1,xc,yb-rad1);
		drawArc(g,xc,yb-2*rad1,2*rad1,2*rad1,180,90);
	}

	void rBrack3(Graphics g) // {}
	{
		if (asc <= 12 & desc==0)
		{
			drawString(g,"}",x+width-SIZEX,y);
			return;
		}
		int rad1 = 4;
		int height = asc+desc-6;

		int xc = x+width-rad1/2;
		int yc = y-3;
		int yt = yc-height/2;
		int yb = yc+height/2;

		drawArc(g,xc-2*rad1,yt,2*rad1,2*rad1,0,90);
		drawLine(g,xc,yc-rad1,xc,yt+rad1);

		drawArc(g,xc,yc-2*rad1,2*rad1,2*rad1,180,90);
		drawArc(g,xc,yc,2*rad1,2*rad1,90,90);

		drawLine(g,xc,yc+rad1,xc,yb-rad1);
		drawArc(g,xc-2*rad1,yb-2*rad1,2*rad1,2*rad1,270,90);
	}

	int write(Graphics g, boolean cursor)
	{
		boolean brackets = (type>=BRACK1 & type<=BRACK3);

		switch (type)
		{
			case LBRACK1 : case BRACK1 : lBrack1(g); break;
			case LBRACK2 : case BRACK2 : lBrack2(g); break;
			case LBRACK3 : case BRACK3 : lBrack3(g); break;
		}

		// The argument gets the cursor only while the bracket is open, because typing goes on
		// inside it.
		arg.write(g,cursor & !brackets);

		switch (type)
		{
			case BRACK1 : rBrack1(g); break;
			case BRACK2 : rBrack2(g); break;
			case BRACK3 : rBrack3(g); break;
		}

		if (cursor & brackets) cursor(g,x+width+SIZEX,y);

		return x+width+SIZEX;
	}

	String toLatex()
	{
		String str = "\\left";
		switch (type)
		{
			case LBRACK1 : case BRACK1 : str = str+"("; break;
	case LBRACK2 : case BRACK2 : str = str+"["; break;
	case LBRACK3 : case BRACK3 : str = str+"\\{"; break;
		}
		str = str+arg.toLatex();
		switch (type)
		{
case BRACK1 : str = str+"\\right)"; break;
case BRACK2 : str = str+"\\right]"; break;
case BRACK3 : str = str+"\\right\\}"; break;
		}
		return str;
	}
}
