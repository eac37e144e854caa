/*
 * Holds a PNG's chunks in the order they arrive and turns them into one ARGB int per pixel.
 * Callers add the chunks first; decodePixels then joins every IDAT payload, inflates it with zlib,
 * undoes each row's filter and packs the bytes. Width and height come from the IHDR chunk, which
 * findChunk finds by its tag. Any failure inside decodePixels, including a missing IHDR, is
 * printed and returns null instead of an array.
 */
package unnamed;

import com.jcraft.jzlib.Inflater;
import com.jcraft.jzlib.JZlib;
import java.io.ByteArrayOutputStream;

final class PngImage
{
    /**
     * Number of filled slots in chunks, which is also the index the next chunk goes to.
     */
    private int chunkCount;
    private Chunk[] chunks;
    
    public PngImage() {
        chunkCount = 0;
        chunks = new Chunk[10];
    }
    
    /**
     * The array grows by ten slots as soon as it fills, so a free slot always exists for the next
     * call; for example, the tenth add makes the array twenty long.
     */
    public final void addChunk(final Chunk chunk) {
        chunks[chunkCount++] = chunk;
        if (chunkCount >= chunks.length) {
            final Chunk[] grown;
            System.arraycopy(chunks, 0, grown = new Chunk[chunks.length + 10], 0, chunks.length);
            chunks = grown;
        }
    }
    
    /**
     * Both dimensions are read from the IHDR chunk, width at offset 0 and height at offset 4; with
     * no IHDR, the null lookup throws.
     */
    public final long getWidth() {
        return this.findChunk("IHDR").readLong(0);
    }
    
    public final long getHeight() {
        return this.findChunk("IHDR").readLong(4);
    }
    
    public final int[] decodePixels() {
        try {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            for (int i = 0; i < chunkCount; ++i) {
                final Chunk chunk;
                if ((chunk = chunks[i]).getTag().equals("IDAT")) {
                    // IDAT payloads are appended in chunk order, because the compressed stream may
                    // be split across several of them.
                    byteArrayOutputStream.write(chunk.getPayload());
                }
            }
            byteArrayOutputStream.flush();
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            final Inflater inflater;
            (inflater = new Inflater()).next_in = byteArray;
            inflater.next_in_index = 0;
            inflater.avail_in = byteArray.length;
            // MAX_WBITS with nowrap set to false expects the zlib header and checksum around the
            // deflate data.
            inflater.init(JZlib.MAX_WBITS, false);
            final int width = (int)this.getWidth();
            final int height = (int)this.getHeight();
            // four bytes (RGBA) per pixel, plus one filter byte per row
            final int stride = width << 2;
            // For example, a 2 by 3 image has a stride of 8 and needs 8 * 3 + 3 = 27 bytes.
            final byte[] inflated = new byte[stride * height + height];
            // Each pass resets the output to the start of the same buffer, so output from an
            // earlier pass is overwritten; the loop goes on while inflate makes progress (0) and
            // anything but the stream's end (1) fails the decoding.
            int status;
            do {
                inflater.next_out = inflated;
                inflater.next_out_index = 0;
                inflater.avail_out = inflated.length;
            } while ((status = inflater.inflate(JZlib.Z_NO_FLUSH)) == JZlib.Z_OK);
            inflater.end();
            if (status != JZlib.Z_STREAM_END) {
                throw new Exception("Bad image data, inflate status " + status);
            }
            // Each channel is held as an int rather than a byte, so the unsigned 0 to 255 value
            // and the sums made while unfiltering fit without sign problems.
            final int[][] rows = new int[height][stride];
            final byte[] filters = new byte[height];
            int pos = 0;
            for (int y = 0; y < height; ++y) {
                // Each row starts with its filter type byte, followed by stride data bytes.
                filters[y] = inflated[pos++];
                for (int x = 0; x < stride; ++x) {
                    rows[y][x] = (inflated[pos++] & 0xFF);
                }
            }
            // undo the per-row filters: 1 Sub, 2 Up, 3 Average, 4 Paeth
            for (int y = 0; y < height; ++y) {
                // Rows are processed top to bottom, so filters that look upward always see a row
                // that is already restored. Type 0 and any unknown type match no case, and the row
                // stays as read.
                switch (filters[y]) {
                    case 1: {
                        for (int x = 0; x < stride; ++x) {
                            // The left neighbour is the same channel one pixel back, four bytes
                            // earlier; the first pixel has none and keeps its value. Both values
                            // are at most 255, so the sum is at most 510 and the modulo wraps it
                            // back into a byte.
                            if (x - 4 >= 0) {
                                rows[y][x] += rows[y][x - 4];
                                if (rows[y][x] > 255) {
                                    rows[y][x] %= 256;
                                }
                            }
                        }
                        continue;
                    }
                    case 2: {
                        // Row 0 has no row above it, so the Up filter leaves it unchanged.
                        if (y != 0) {
                            for (int x = 0; x < stride; ++x) {
                                rows[y][x] += rows[y - 1][x];
                                if (rows[y][x] > 255) {
                                    rows[y][x] %= 256;
                                }
                            }
                        }
                        continue;
                    }
                    case 3: {
                        for (int x = 0; x < stride; ++x) {
                            int left;
                            if (x - 4 < 0) {
                                left = 0;
                            }
                            else {
                                left = rows[y][x - 4];
                            }
                            int up = 0;
                            if (y != 0) {
                                up = rows[y - 1][x];
                            }
                            // Integer division floors the mean; for example, left 7 and up 4 add
                            // 5.
                            rows[y][x] += (left + up) / 2;
                            if (rows[y][x] > 255) {
                                rows[y][x] %= 256;
                            }
                        }
                        continue;
                    }
                    case 4: {
                        for (int x = 0; x < stride; ++x) {
                            int left;
                            if (x - 4 < 0) {
                                left = 0;
                            }
                            else {
                                left = rows[y][x - 4];
                            }
                            int up = 0;
                            if (y != 0) {
                                up = rows[y - 1][x];
                            }
                            int upLeft;
                            if (x - 4 < 0) {
                                upLeft = 0;
                            }
                            else if (y == 0) {
                                upLeft = 0;
                            }
                            else {
                                upLeft = rows[y - 1][x - 4];
                            }
                            // For example, left 10, up 20 and upLeft 15 give an estimate of 15 and
                            // distances of 5, 5 and 0, so upLeft wins. Ties go to left first, then
                            // to up.
                            final int estimate = left + up - upLeft;
                            final int distLeft = Math.abs(estimate - left);
                            final int distUp = Math.abs(estimate - up);
                            final int distUpLeft = Math.abs(estimate - upLeft);
                            int predictor;
                            if (distLeft <= distUp && distLeft <= distUpLeft) {
                                predictor = left;
                            }
                            else if (distUp <= distUpLeft) {
                                predictor = up;
                            }
                            else {
                                predictor = upLeft;
                            }
                            rows[y][x] += predictor;
                            if (rows[y][x] > 255) {
                                rows[y][x] %= 256;
                            }
                        }
                        continue;
                    }
                }
            }
            // pack RGBA bytes into ARGB ints
            final int[] pixels = new int[width * height];
            int column = 0;
            int row = 0;
            for (int i = 0; i < pixels.length; ++i) {
                // For example, the bytes 0x11, 0x22, 0x33 and 0xFF, in that order, pack to
                // 0xFF112233, with alpha going to the top byte.
                pixels[i] = rows[row][column++] << 16;
                pixels[i] |= rows[row][column++] << 8;
                pixels[i] |= rows[row][column++];
                pixels[i] |= rows[row][column++] << 24;
                // After a row's last pixel the column reaches stride, and reading moves on to the
                // next row.
                if (column >= stride) {
                    column = 0;
                    ++row;
                }
            }
            return pixels;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Returns the first chunk with the given tag, or null when none matches.
     */
    private Chunk findChunk(final String s) {
        for (int i = 0; i < chunkCount; ++i) {
            if (chunks[i].getTag().equals(s)) {
                return chunks[i];
            }
        }
        return null;
    }
}
