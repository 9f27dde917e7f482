public class AlgParser {

// returns true iff '(', '[', '{' and ')', ']', '}' balance out in the range

static boolean isLevelZero(String str, int lpos, int rpos) {
  // Counts every bracket kind alike, so "(]" balances. The range includes rpos, unlike the
  // half-open ranges used elsewhere.
  int level = 0;
  for (int p = lpos; p <= rpos; p++) {
    char c = str.charAt(p);
    if (typeOpen(c)!=0) level++;
    if (typeClose(c)!=0) level--;
  }
  return (level == 0);
}

// next two functions find leftmost, rightmost top-level occurance of char
// in range, and return a negative number in case of failure

static int leftPosChar(char c, String str, int lpos, int rpos) {
  // The range is half-open, lpos up to but not including rpos. Each hit rescans from lpos, so the
  // search is quadratic in the range length.
  for (int p = lpos; p < rpos; p++)
    if ((str.charAt(p)==c) && isLevelZero(str,lpos,p)) return p;
  return -1;
}


static int rightPosChar(char c, String str, int lpos, int rpos) {
  // Taking the rightmost top-level operator makes chains group to the left: "a-b-c" splits at the
  // second '-', as (a-b)-c.
  for (int p = rpos-1; p >= lpos; p--)
    if ((str.charAt(p)==c) && isLevelZero(str,lpos,p)) return p;
  return -1;
}

// next functions check if subterm is a symbol, a natnumber, 
// a decimal or an infinite decimal

static boolean isVar(String str, int lpos, int rpos) {
  if (rpos-lpos!=1) return false;
  char ch = str.charAt(lpos);
  return Character.isLowerCase(ch);
}

/**
 * An empty range passes, so callers can accept a missing digit group, as in "3/" or "2#".
 */
static boolean isNat(String str, int lpos, int rpos) {
  for (int p = lpos; p < rpos; p++)
    if (!Character.isDigit(str.charAt(p))) return false;
  return true;
}

/**
 * p[0] gets the first comma, and p[1] the first ';' after it or else rpos. For example, "3,1;6"
 * gives p[0]=1, p[1]=3 and INFNUM, while "3,14" gives DECNUM.
 */
static int typeDecInf(String str, int lpos, int[] p, int rpos) {
  
// type 14 -- decimal, 15 -- periodic decimal

	boolean isPeriodic = true;
	int k = lpos;
	while ( (k < rpos) && (str.charAt(k)!=',') ) k++;
	if (k==rpos) return 0;
  // This is written before the integer part is checked, so p[0] is set even when 0 is returned.
  p[0] = k;
// first comma in k
	if (!isNat(str,lpos,k)) return 0;
// nat number up to k
// look for ';' in str between k, rpos
	k++;
	while ( (k < rpos) && (str.charAt(k)!=';') ) k++;
  p[1] = k;
	if (k==rpos) isPeriodic=false;
	if (!isPeriodic && isNat(str,p[0]+1,rpos)) return TE.DECNUM;
// decimal till rpos
	if (isPeriodic && 
      isNat(str,p[0]+1,p[1]) && 
      isNat(str,p[1]+1,rpos)) 
           return TE.INFNUM;
// periodic till rpos
  return 0;
}

// next procedures handle type indication for top 
// operations '+','-','*',':' and '#'

static int typePlusMinus(String str, int lpos, int[] p, int rpos) {
// try to find position of top '+' or '-'


  int pp;
  p[0] = pp = rightPosChar('+',str,lpos, rpos);
  // The '-' search starts at the '+' position, so q wins only when the '-' lies to its right.
  // "a+b-c" gives DIFF at 3, and "-a" gives MINUS because the sign sits at lpos.
  int q = rightPosChar('-',str,pp >=0? pp: lpos, rpos);
  if (q > pp) p[0] = pp = q;
// now pp contains position or nega
  if (pp < 0) return 0;
// not a plus or minus expression
  char c = str.charAt(pp);
// assert: ch=='-' or ch=='+';
  if (pp > lpos) {
// sum or difference
    return (c=='+'?TE.SUM:TE.DIFF);
  }
  else {
// starts with plus or minus
    return (c=='+'?TE.PLUS:TE.MINUS);
  }
}

static int typeProdQuot(String str, int lpos, int[] p, int rpos) {
// find position of top '*' or ':', otherwise look for an implicit product
  int pp;
  p[0] = pp = rightPosChar('*',str,lpos,rpos);
  int q = rightPosChar(':',str,pp>=0?pp:lpos,rpos);
  if ( q>pp ) p[0] = pp = q;
// now pp contans top operation position or nega
  if (pp >=lpos) {
    return (str.charAt(pp)=='*'? TE.PROD:TE.QUOT);
  }
  if (isProd0(str,lpos,p,rpos)) return TE.PROD0;
  return 0;
}

 

static boolean isProd0(String str, int lpos, int[] p, int rpos) {
// find leftmost top-level place where a var, nat or bracket is directly
// followed by a var, nat or bracket (implicit product)
  int qos = 0;
  boolean isprod = false;
  // Scans right to left and overwrites p[0] on every hit, so the last pair found is the leftmost
  // one. A digit followed by a digit never splits, so "12x" splits only at 2.
  for (int pos = rpos-1; pos > lpos; pos--) {
    char c1 = str.charAt(pos);
    boolean ppnat = Character.isDigit(c1);
    boolean ppvar = Character.isLowerCase(c1);
    boolean ppbr = (typeOpen(c1) > 0);
    char c2 = str.charAt(pos-1);
    boolean pmnat = Character.isDigit(c2);
    boolean pmvar = Character.isLowerCase(c2);
    boolean pmtbr = typeClose(c2) > 0;
    // The level is checked up to pos-1 inclusive, so a closing bracket at pos-1 counts as top
    // level once its group is closed. For example, "(a)b" splits at 3.
    if (isLevelZero(str,lpos,pos-1)) {
    if ( (pmvar && (ppvar || ppnat|| ppbr)) || 
        (pmnat && (ppvar || ppbr)) || 
        (pmtbr && (ppvar || ppnat || ppbr)) ) {
      p[0] = pos;
      qos = pos;
      isprod = true;
      }
    }
  }
  // pos is always above lpos, so qos stays 0 only when no pair was found.
  if (qos <=0) return isprod;
// nothing found
  int[] q = new int[2];
  // q is scratch space. A fraction on either side means this range is not taken as an implicit
  // product.
  boolean isfracl = isFrac(str,lpos,q,qos);
  boolean isfracr = isFrac(str,qos,q,rpos);
  if (isfracl || isfracr) return false;
// no fractions on either part of the product
  return true;
}

// next functions are for main 'building blocks' -- numbers, brackets
// and power

// for fraction of 'constants' -- easy task
static boolean isFracNum(String str, int lpos, int[] p, int rpos) {
  // typeFracNum == 12 -- fraction 
  int pp = rightPosChar('/',str,lpos,rpos);
  p[0] = pp;
  if (pp < 0) return false;
  // Either side may be empty, since isNat accepts an empty range.
  return ( isNat(str,lpos,pp) && 
        (isNat(str,pp+1,rpos) || (rpos==pp+1) )
         );
}

static int typeFracNum(String str, int lpos, int[] p, int rpos) {

  if (isFracNum(str,lpos,p,rpos)) return TE.FRACNUM;
// fraction of natural numbers
  int pp = p[0];
// necessary for type 13
  int q = leftPosChar('#',str,lpos,rpos);
  // pp is -1 only when there is no top-level '/'. With a slash, the part after '#' must be a
  // number fraction; without one, it must be a natural number. Either may be empty, e.g. "2#3/4"
  // or "2#3".
  if (q<0) return 0;
// mixed number is fraction of two numbers  preceeded by natural
  if ((pp>=0) && 
     isNat(str,lpos,q) && 
     (isFracNum(str,q+1,p,rpos) || (rpos==q+1))
  	) {
    // p[1] holds the '#' and p[0] the '/' of the fraction part, or -1.
    p[1] = q;
    return TE.MIXNUM;
  }
  if ((pp<0) && 
     isNat(str,lpos,q) && 
     (isNat(str,q+1,rpos) || (rpos==q+1))
  	 ) {
    p[1] = q;
    return TE.MIXNUM;
  }
  return 0;
}


static boolean isNum(int type) {
  return ( (type == TE.NATNUM) || (type == TE.DECNUM) || (type == TE.INFNUM) || 
  		 (type == TE.FRACNUM) || (type == TE.MIXNUM) );
}

static boolean isBrack(int type) {
  return ( (type == TE.BRACK1) || 
      (type == TE.BRACK2) || 
      (type == TE.BRACK3) );
}

static boolean isLBrack(int type) {
  return ( (type == TE.LBRACK1) || 
      (type == TE.LBRACK2) || 
      (type == TE.LBRACK3) );
}


static boolean isFrac(String str, int lpos, int[] q, int rpos) {

  // Fractions of natural numbers and mixed numbers are rejected here, so that they reach FracNum
  // and MixNum instead of Frac.
  int type = typeFracNum(str,lpos,q,rpos);
  if (type == TE.FRACNUM || type == TE.MIXNUM) return false;
  int pp = rightPosChar('/',str,lpos,rpos);
  q[0] = pp;
  if (pp<0) return false;
  int type1 = termType(str,lpos,pp);
  int type2 = termType(str,pp+1,rpos);
  // && binds tighter than ||, so this fails when either side alone is unacceptable. Only the right
  // side may be empty or an unclosed bracket, and only the left may itself be a fraction, as in
  // "a/b/c".
  if ( 	(type1 != TE.VAR) && 
       	(!isNum(type1)) && (type1!=TE.FRAC) &&
        (!isBrack(type1)) ||
       (type2!=TE.EMPTY) && (type2!=TE.VAR) && (!isNum(type2)) &&
       (!isBrack(type2)) && (!isLBrack(type2))
       ) return false;
  return true;
}

// next procedure finds leftmost occurance of power indication and stores its
// position to q

static boolean isPow(String str, int lpos, int[] q, int rpos) {
// search for leftmost '^'
// return false if there is none
  q[0] = leftPosChar('^',str,lpos,rpos);
  // leftPosChar gives -1 on failure. Taking the leftmost '^' makes "a^b^c" split as a^(b^c).
  if ( q[0] >= lpos) return true;
  return false;
}

// next series of functions define possible bracket type a character c can
// form 
// final procedure -- termType, defines term type for the whole string

static int typeOpen(char c) {
  return ( (c=='(') ? 1:((c=='[') ? 2:((c=='{') ? 3: 0)));
}


static int typeClose(char c) {
  return ( (c==')') ? 1:((c==']') ? 2:( (c=='}') ? 3: 0)));
}

static int corresp(char c1, char c2) {
// check if c1 and c2 correspond to the same type
// i.e. { and } etc
  int t1 = typeOpen(c1);
  int t2 = typeClose(c2);
  return (t1==t2? t1:0);
}

static int posClose(String str, int lpos, int rpos) {
  // assume str[lpos] is an opening bracket, returns offset of the
  // matching closing bracket relative to lpos
  int len = rpos - lpos;
// initialize bracket level
  int level = 0;
  int  k;
  char ch;
  // Returns 0 when str[lpos] is not a bracket, and -1 when the level never returns to 0 inside the
  // range.
  for (k=0; k < len; k++) {
    ch = str.charAt(lpos+k);
    if (typeOpen(ch)>0) level++;
    if (typeClose(ch)>0) level--;
    if (level==0) return k;
  }
  return -1;
}

static int typeBrack(String str, int lpos, int rpos) {

  int len = rpos - lpos;
  char ch1,ch2;
// first and last char of the string
  int type1,type2,type3,qos = posClose(str,lpos,rpos);

// types are: open *: (,[,{ = 1 2 3
//            close *: ),],} = 1 2 3
// function returns 0 if str is not a bracket string
// returns 1200+i (i=1..3) for a closing bracket
// returns 1211 for an opening bracket with mismatching closing one
// returns 1220+i (i=1..3) for an empty bracket pair
// returns 43+i (i=1..3) for opening bracket and balancing closing
// returns 40+i (i=1..3) for opening bracket closed at nonlast position

  ch1 = str.charAt(lpos);
  ch2 = str.charAt(rpos-1);
  type1 = typeOpen(ch1);
  type2 = typeClose(ch1);
  type3 = typeClose(ch2);
  int qr = corresp(ch1,ch2);

  if ( type1==0 && type2==0 ) {
if (type3!=0) 
// no bracket at lpos , but bracket at rpos
        return (TE.CLOS_BR1+type3-1);
    else return 0;
  }
if (type2!=0) 
// lpos contains closing bracket
        return TE.CLOS_BR1+type2-1;
// try to have lpos position of matched closing bracket
  if (qos == len-1) {
    if (qr == 0) 
// we have (....} type
      return TE.VAR_BR;
// right structure
    if (len == 2) 
// this is an empty bracket
      return TE.EMPTY_BR1+qr-1;
    else return TE.BRACK1+qr-1;
  }

// all other cases
    return (TE.LBRACK1+type1-1);
}

// typeTerm ----- bit by bit check of the term type

 static int termType(String str, int lpos, int rpos) {
 
  int[] p = new int[2];
  if (lpos==rpos) return TE.EMPTY;
// empty term
  if (isNat(str,lpos,rpos) ) return TE.NATNUM;
  int type;
  type = typeFracNum(str,lpos,p,rpos);
  if (type > 0) return type;
  type = typeDecInf(str,lpos,p,rpos);
  if (type > 0) return type;
  if (isVar(str,lpos,rpos) ) return TE.VAR;
  type = typePlusMinus(str,lpos,p,rpos);
  if (type > 0) return type;
  type = typeProdQuot(str,lpos,p,rpos);
  if (type > 0) return type;
  if (isFrac(str,lpos,p,rpos)) return TE.FRAC;
  if (isPow(str,lpos,p,rpos)) return TE.POW;
  type = typeBrack(str,lpos,rpos);
  // Only codes from LBRACK1 through BRACK3 count here. Any other typeBrack result leaves the range
  // unrecognized, and 0 is returned.
  if (type >= TE.LBRACK1 && type <= TE.BRACK3) return type;
  return 0;
}


// next procedure finds = in equation and returns its position (before term
// starting from lpos and last term just before rpos

  static boolean isEquation(String str, int lpos, int[] q, int rpos) {

  int p;
  // Takes the rightmost top-level '='. Both sides must get a nonzero termType.
  p = rightPosChar('=',str,lpos,rpos);
  q[0] = p;
  if (p < lpos) return false;
  if (termType(str,lpos,p)==0) return false;
  if (termType(str,p+1,rpos)==0) return false;
  return true;
}


static boolean isSolEqu(String str) {
// solution equation must start with L
  if  (str.startsWith("L"))  return true; else return false;
 }

 // construct a term from position lpos (incl) to rpos (excl)
 static Term constrTerm(String str, int lpos, 
          int rpos, int canvasX, int canvasY) 
          throws TermException {
             
/* *Type Indications* termType returns integers and
   the same integers select the constructors below
     
  case type == 1
    empty term;
  case type == 10 
    is symbol;
  case type == 11
    is nat number;
  case type == 14 
    is decimal fraction;
  case type== 15
    is infinite decimal;
  case type == 12
    is a/b number; 
  case type == 13
    is  a#b/c mixed fraction;
  case type== 21;
    sum
  case type == 22
    difference
  case type == 23
    product with *
  case type==24
    implicit product
  case type== 25
    quotient with :
  case type== 26
    fraction with /
  case type== 27;
    ^
  case type== 31 
    +term
  case type== 32;
    -term
  case type==41-46;
    various brackets
*/

  int[] q = new int[2];
  int type;
// position of center char (0); (1) -- position of second separator  

  if (lpos == rpos) return new Empty(canvasX,canvasY);

  // Unlike termType, operator splits come first here. So "-3" becomes Minus, while "3,5" or "1/2"
  // fall through to the number cases at the end.
  type = typePlusMinus(str,lpos,q,rpos); 
  
  switch (type) {
    case TE.SUM: 
      return new Sum(str,lpos,q[0],rpos,canvasX,canvasY);
    case TE.DIFF: 
      return new Diff(str,lpos,q[0],rpos,canvasX,canvasY);
    case TE.PLUS:
      return new Plus(str,lpos,rpos,canvasX,canvasY);
    case TE.MINUS: 
      return new Minus(str,lpos,rpos,canvasX,canvasY);
    default: //
  }

  type = typeProdQuot(str,lpos,q,rpos);
  switch (type) {
    case TE.PROD:
      return new Prod(str,lpos,q[0],rpos,canvasX,canvasY);
    case TE.PROD0: 
      return new Prod0(str,lpos,q[0],rpos,canvasX,canvasY);
    case TE.QUOT:
      return new Quot(str,lpos,q[0],rpos,canvasX,canvasY);
    default: ;
  }

  if (isFrac(str,lpos,q,rpos)) {
      return new Frac(str,lpos,q[0],rpos,canvasX,canvasY);
  }
  if (isPow(str,lpos,q,rpos)) 
      return new Pow(str,lpos,q[0],rpos,canvasX,canvasY); 

  type = typeBrack(str,lpos,rpos);
  // Any nonzero code goes to Brack, including stray closing brackets and mismatched pairs that
  // termType rejects.
  if (type != 0)
      return new Brack(str,lpos,rpos,type,canvasX,canvasY); // []

// variable
  if (isVar(str,lpos,rpos)) 
     return new Var(str,lpos,canvasX,canvasY);
// nat
  if (isNat(str,lpos,rpos)) 
   return new NatNum(str,lpos,rpos,canvasX,canvasY);
// decimal
  type = typeDecInf(str,lpos,q,rpos);
  if (type==TE.DECNUM)
     return new DecNum(str,lpos,q[0],rpos,canvasX,canvasY); 
// infinite decimal
  if (type==TE.INFNUM)
     return new InfNum(str,lpos,q[0],q[1],rpos,canvasX,canvasY); 
// fractions
  type = typeFracNum(str,lpos,q,rpos);
  if (type == TE.FRACNUM)
     return new FracNum(str,lpos,q[0],rpos,canvasX,canvasY); 
// mixed number
  if (type == TE.MIXNUM)
    return new MixNum(str,lpos,q[1],q[0],rpos,canvasX,canvasY); 
  throw new TermException(TE.STRANGE);

}

// constrTE constructs a solution equation, an equation or a term

 static TE constrTE(String str, int lpos, int rpos,
                    int canvasX, int canvasY, Equation parent)
                    throws TermException {
  // Looks at the whole string, not at lpos..rpos.
  if (isSolEqu(str)) 
    return new SolEqu(str,canvasX,canvasY,parent);
  int[] p = new int[1];
  if (isEquation(str,lpos,p,rpos)) {
    return new Equation(str,lpos,p[0],rpos,canvasX,canvasY,parent);
  }
  return constrTerm(str,lpos,rpos,canvasX,canvasY);
}


}
