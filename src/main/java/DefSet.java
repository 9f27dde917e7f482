// set of all values (for undefined var in equations etc.)

class DefSet extends ValueSet
{
	DefSet(Equation equ)
	{
	origEqu = equ;
	}

	Equation origEqu; // original equation this set belongs to
	public boolean equals(Object obj) { return (obj instanceof DefSet) && (origEqu==((DefSet)obj).origEqu); }
	public String toString() { return "D"; }
}
