package unnamed;

/**
 * Holds one block whose header's first four bytes read as a character tag, with a payload read by
 * readLong.
 */
final class Chunk {
	private byte[] header;
	private byte[] payload;

	public Chunk(byte[] header, byte[] payload) {
		this.header = header;
		this.payload = payload;
	}

	public final String getTag() {
		return "" + (char) this.header[0] + (char) this.header[1]
				+ (char) this.header[2] + (char) this.header[3];
	}

	public final byte[] getPayload() {
		return this.payload;
	}

	/**
	 * Reads four bytes big-endian from offset as an unsigned value; e.g. 00 00 01 02 gives 258.
	 */
	public final long readLong(int offset) {
		long result = 0;
		for (int i = 0; i < 4; i++) {
			byte b = this.payload[(offset + i)];
			// 3 - i << 3 parses as (3 - i) << 3, giving shifts 24, 16, 8, 0; the 0xFF mask stops
			// negative bytes from sign-extending.
			result += ((long) (b & 0xFF) << (3 - i << 3));
		}
		return result;
	}
}
