package unnamed;

public final class ZStream
{
	public byte[] nextIn;
	public int nextInIndex;
	public int availIn;
	public long totalIn;
	public byte[] nextOut;
	public int availOut;
	public int pendingOut;
	public long totalOut;
	InflateState state;
	Checksum checksum = new Checksum();

	/**
	 * w goes to InflateState.init: negative for raw deflate, with magnitude 8 to 15.
	 */
	public final int inflateInit(int w, boolean i)
	{
		state = new InflateState();
		return state.init(this, w);
	}

	public final int inflate(int f)
	{
		if (state == null)
		{
			return -2;
		}
		return InflateState.inflate(this, 0);
	}

	/**
	 * Returns -2 if never initialised or already ended; after this, inflate also returns -2.
	 */
	public final int inflateEnd()
	{
		if (state == null)
		{
			return -2;
		}
		state.end(this);
		state = null;
		return 0;
	}
}
