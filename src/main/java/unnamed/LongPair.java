/*
 * Mutable holder for two long values set by the constructor.
 */
package unnamed;

final class LongPair
{
	long first;
	long second;

	public LongPair(long a, long b)
	{
		first = a;
		second = b;
	}
}
