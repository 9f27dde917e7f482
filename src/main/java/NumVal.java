/*
 * Provides shared numeric helpers: an exact integer square root and a three-way sign comparison
 * between numeric values.
 */
import java.math.BigInteger;

public abstract class NumVal extends Value
{   static final BigInteger BIG2=BigInteger.valueOf(2);

    abstract boolean isPositive();
    abstract boolean isNegative();

    static BigInteger sqrt(BigInteger i) throws ValueException {
        int j=i.signum();
        BigInteger l,u,m,k;
        if (j<0) throw new ValueException(TE.RAD_NEG);
         else if (i.equals(BIG1)) return BIG1;
        l=BIG0;
        u=i;
        // Bisection keeps l squared below i and u squared above it; for i=4 the first midpoint 2
        // is returned, while for i=2 the range shrinks to l=1, u=2 and IRRAT_NUM is thrown.
        do {
           m=l.add(u).divide(BIG2);
           j=m.multiply(m).compareTo(i);
           if (j==0) return m;
           if (j<0) l=m; else u=m;
           k=u.subtract(l);
        } while(k.compareTo(BIG1)>0);
        throw new ValueException(TE.IRRAT_NUM);
     }

    int compareTo(NumVal val)
    // value-int()==0           :0
    // value-int()>0            :1
   // value-int()<0            :-1
   {  Value
         value0=sub(val);
      // A difference that is not numeric is reported as equal.
      if (!(value0 instanceof NumVal)) return 0;
      NumVal value=(NumVal) value0;
      if (value.isZero()) return 0;
      if (value.isPositive()) return 1;
      return -1;
   }
    
}
