/*
 * Abstract numeric value whose arithmetic, sign, reduction, polynomial conversion and drawing are
 * left to subclasses. Equality is built from them: two values are equal when their difference is
 * zero, negatives when their sum is zero, and equalsAbs accepts either.
 */
import java.awt.Graphics;
import java.math.BigInteger;

public abstract class Value
{
    final static BigInteger BIG0 = BigInteger.valueOf(0), BIG1 = BigInteger.valueOf(1);
    final static int SIZEX = TE.SIZEX, SIZEY = 12;


    abstract boolean isZero();

    abstract boolean isInt();

    abstract IntVal getIntVal() throws ValueException;

    abstract Value add(Value b);

    abstract Value sub(Value b);

    abstract Value mul(Value b);

    abstract Value div(Value b);

    abstract Value pow(Value b)  throws ValueException;

    abstract Value sqrt() throws ValueException;

    abstract void changeSign();

    abstract Value negate();

    abstract Value reduce();

    abstract PolVal toPolVal();

    abstract QPolVal toQPolVal();

    abstract int write(Graphics g, int x, int y);


    public boolean equals(Object o)
    {
        // The instanceof test also makes null unequal before sub is called.
        if (!(o instanceof Value)) return false;
        return sub((Value)o).isZero();
    }

    boolean equalsNeg(Value v)
    { return add(v).isZero(); }

    boolean equalsAbs(Value v)
    { return equals(v) || equalsNeg(v); }
}
