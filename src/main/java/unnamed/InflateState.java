package unnamed;

final class InflateState
{
	private int state;
	private int bits;
	private long[] expectedCheck = new long[1];
	private long check;
	private int wrap;
	private int windowBits;
	private InflateBlocks blocks;

	static
	{
		byte[] bytes = { 0, 0, -1, -1 };
	}

	final int end(ZStream stream)
	{
		if (blocks != null)
		{
			blocks.free(stream);
		}
		blocks = null;
		return 0;
	}

	final int init(ZStream stream, int windowBits)
	{
		blocks = null;
		wrap = 0;
		// Negative windowBits means raw deflate with no zlib header or trailer, e.g. -15 gives a
		// 32 KB window with wrap set.
		if (windowBits < 0)
		{
			windowBits = -windowBits;
			wrap = 1;
		}
		// Sizes outside 8..15 free the blocks and return -2.
		if ((windowBits < 8) || (windowBits > 15))
		{
			end(stream);
			return -2;
		}
		this.windowBits = windowBits;
		{
			// Relies on stream.state already being this instance, as ZStream.inflateInit arranges.
			stream.state.blocks = new InflateBlocks(stream, stream.state.wrap != 0 ? null : this, 1 << windowBits);
		}

		{
			ZStream z = stream;
			if ((z != null) && (z.state != null))
			{
				z.totalOut = (z.totalIn = 0L);
				// Raw streams start at block decoding (7); wrapped streams read the two header
				// bytes first.
				z.state.state = ((z.state.wrap != 0) ? 7 : 0);
				z.state.blocks.reset(z, null);
			}
		}

		return 0;
	}

	static int inflate(ZStream stream, int flush)
	{
		if ((stream == null) || (stream.state == null) || (stream.nextIn == null))
		{
			return -2;
		}
		// r starts at -5, so a call that consumes nothing reports a buffer error; each consumed
		// byte resets it to i.
		int i = flush == 4 ? -5 : 0;
		int r = -5;
		for (; ; )
		{
			switch (stream.state.state)
			{
			default:
				return -2;
			case 0:
				if (stream.availIn == 0) return r;
				r = i;
				stream.availIn -= 1;
				stream.totalIn += 1L;
				stream.state.bits = stream.nextIn[(stream.nextInIndex++)];
				// The low nibble must be 8 (deflate), and the high nibble plus 8 must fit the
				// window, e.g. 0x78 needs windowBits 15.
				if ((stream.state.bits & 0xF) != 8)
				{
					stream.state.state = 13;
					break;
				}
				if ((stream.state.bits >> 4) + 8 > stream.state.windowBits)
				{
					stream.state.state = 13;
					break;
				}
				stream.state.state = 1;
			case 1:
				if (stream.availIn == 0) return r;
				r = i;
				stream.availIn -= 1;
				stream.totalIn += 1L;
				int k = stream.nextIn[(stream.nextInIndex++)] & 0xFF;
				// CMF*256+FLG must be a multiple of 31, e.g. 0x789C = 30876 = 31*996.
				if (((stream.state.bits << 8) + k) % 31 != 0)
				{
					stream.state.state = 13;
					break;
				}
				// Flag bit 0x20 means a 4-byte big-endian dictionary id follows.
				if ((k & 0x20) == 0)
				{
					stream.state.state = 7;
					break;
				}
				stream.state.state = 2;
			case 2:
				if (stream.availIn == 0) return r;
				r = i;
				stream.availIn -= 1;
				stream.totalIn += 1L;
				stream.state.check = (((stream.nextIn[(stream.nextInIndex++)] & 0xFF) << 24) & 0xFF000000L);
				stream.state.state = 3;
			case 3:
				if (stream.availIn == 0) return r;
				r = i;
				stream.availIn -= 1;
				stream.totalIn += 1L;
				stream.state.check += (((stream.nextIn[(stream.nextInIndex++)] & 0xFF) << 16) & 0xFF0000L);
				stream.state.state = 4;
			case 4:
				if (stream.availIn == 0) return r;
				r = i;
				stream.availIn -= 1;
				stream.totalIn += 1L;
				stream.state.check += (((stream.nextIn[(stream.nextInIndex++)] & 0xFF) << 8) & 0xFF00L);
				stream.state.state = 5;
			case 5:
				if (stream.availIn == 0) return r;
				r = i;
				stream.availIn -= 1;
				stream.totalIn += 1L;
				stream.state.check += (stream.nextIn[(stream.nextInIndex++)] & 0xFFL);
				stream.state.state = 6;
				// Returns 2 (need dictionary); a further call in state 6 becomes a permanent
				// error.
				return 2;
			case 6:
				stream.state.state = 13;
				return -2;
			case 7:
				// A result of 1 ends the last block, -3 is a data error, 0 becomes i, and anything
				// else is returned unchanged.
				r = stream.state.blocks.proc(stream, r);
				if (r == -3)
				{
					stream.state.state = 13;
					break;
				}
				if (r == 0)
				{
					r = i;
				}
				if (r != 1) return r;
				r = i;
				stream.state.blocks.reset(stream, stream.state.expectedCheck);
				if (stream.state.wrap != 0)
				{
					stream.state.state = 12;
					break;
				}
				stream.state.state = 8;
			case 8:
				if (stream.availIn == 0) return r;
				r = i;
				stream.availIn -= 1;
				stream.totalIn += 1L;
				stream.state.check = (((stream.nextIn[(stream.nextInIndex++)] & 0xFF) << 24) & 0xFF000000L);
				stream.state.state = 9;
			case 9:
				if (stream.availIn == 0) return r;
				r = i;
				stream.availIn -= 1;
				stream.totalIn += 1L;
				stream.state.check += (((stream.nextIn[(stream.nextInIndex++)] & 0xFF) << 16) & 0xFF0000L);
				stream.state.state = 10;
			case 10:
				if (stream.availIn == 0) return r;
				r = i;
				stream.availIn -= 1;
				stream.totalIn += 1L;
				stream.state.check += (((stream.nextIn[(stream.nextInIndex++)] & 0xFF) << 8) & 0xFF00L);
				stream.state.state = 11;
			case 11:
				if (stream.availIn == 0) return r;
				r = i;
				stream.availIn -= 1;
				stream.totalIn += 1L;
				stream.state.check += stream.nextIn[(stream.nextInIndex++)] & 0xFFL;
				// Only the low 32 bits of the trailer are compared with expectedCheck[0].
				if ((int) stream.state.expectedCheck[0] != (int) stream.state.check)
				{
					stream.state.state = 13;
					break;
				}
				stream.state.state = 12;
			case 12:
				return 1;
			// State 13 is sticky: every later call returns -3.
			case 13:
				return -3;
			}
		}
	}
}
