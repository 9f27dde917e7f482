/*
 * HashSet of Value objects matched by Value.equals instead of by hash: contains scans every
 * element, and two sets are equal when each contains all of the other. write draws braces with ";
 * " between values, or only "D" for a DefSet.
 */
import java.awt.Graphics;
import java.util.HashSet;
import java.util.Iterator;

//==========================================================================
//  Hilfsklasse ValueSet
//==========================================================================

class ValueSet extends HashSet
{
    ValueSet() { super(10); }

    ValueSet(Value val) { super(10); add(val); }

    public boolean equals(Object o)
    {
        if (!(o instanceof ValueSet)) return false;
        // A DefSet is never equal to a ValueSet here, whatever its members.
        if (o instanceof DefSet) return false;
        ValueSet vset = (ValueSet)o;
        return containsAll(vset) & vset.containsAll(this);
    }

    public boolean contains(Object o)
    {
        if (!(o instanceof Value)) return false;
        Value v = (Value)o;

        // The linear scan lets values whose difference is zero match even if their hashes differ.
        for(Object o1: this)
            if (o1.equals(v)) return true;

        return false;
    }

    void write(Graphics g, int x, int y)
    {
        if (this instanceof DefSet)
        {
            g.drawString("D",x,y);
            return;
        }

        g.drawString("{",x,y);
        x += TE.SIZEX;
        for (Iterator it = iterator(); it.hasNext();)
        {
            Value v = (Value)it.next();
            x = v.write(g,x,y);
            if (it.hasNext())
            {
                g.drawString("; ",x,y);
                x += 2*TE.SIZEX;
            }
        }
        g.drawString("}",x,y);
    }

    public String toString()
    {
        String s = "{";
        for(Iterator it = iterator(); it.hasNext();)
        {
            s += it.next();
            if (it.hasNext()) s += "; ";
        }
        s += "}";
        return s;
    }
}
