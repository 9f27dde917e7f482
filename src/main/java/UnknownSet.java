/**
 * ValueSet subclass whose text form is always "{ ? }", whatever it holds.
 */
class UnknownSet extends ValueSet
{
    public String toString() { return "{ ? }"; }
}
