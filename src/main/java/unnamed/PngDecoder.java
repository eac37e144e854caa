package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a PNG from a stream. All chunks up to end of stream are collected before pixels are
 * decoded.
 */
public final class PngDecoder {

    /**
     * Reads a .png image from the specified InputStream and outputs a
     * PixelBuffer object.
     *
     * @param inputStream
     *        The InputStream containing the image data.
     *
     * @return The PixelBuffer extracted from the InputStream.
     *
     * @throws IOException
     *         If the specified inputStream does not point to a .png image,
     *         the image is too large, or its image data cannot be decoded.
     */
    public static PixelBuffer decodePng(final InputStream inputStream) throws IOException {
        //Stream the image data into a DataInputStream for easy reading.
        DataInputStream dataIn = new DataInputStream(inputStream);

        // Read the .png signature (0x89504E470D0A1A0A).
        long signature = dataIn.readLong();
        // This is the 8-byte PNG signature read as a signed big-endian long.
        if (signature != -8552249625308161526L) {
            throw new IOException("PNG signature not found!");
        }

        PngImage image = readChunks(dataIn);

        long w = image.getWidth();
        long h = image.getHeight();
        // The width and height are unsigned 32-bit values, so they are kept in longs and checked
        // before narrowing to int.
        if(w > 0x7FFFFFFFl || h > 0x7FFFFFFFl) {
            throw new IOException("That image is too wide or tall.");
        }
        int[] pixels = image.decodePixels();
        if (pixels == null) {
            throw new IOException("The image data could not be decoded.");
        }
        PixelBuffer result = new PixelBuffer(pixels, (int) w, (int) h);

        return result;
    }

    /**
     * Reads all of the chunks in a PNG image and stores them in a single 
     * container object.
     *
     * @param dataIn
     *        The DataInputStream that will be read for PNG chunks.
     *
     * @return All of the chunks in the PNG image.
     *
     * @throws IOException
     *         If an IO error occurs.
     */
    private static PngImage readChunks(DataInputStream dataIn) throws IOException {
        boolean end = false;
        PngImage image = new PngImage();

        while (!end) {
            try {
                // A length with the top bit set reads as negative. It is rejected before any
                // buffer is sized from it.
                int length = dataIn.readInt();
                if(length < 0) {
                    throw new IOException("Sorry, that file is too long.");
                }
                byte[] type = new byte[4];
                dataIn.readFully(type);
                byte[] data = readBytes(dataIn, length);
                // skip the CRC
                dataIn.readInt();

                Chunk chunk = new Chunk(type, data);

                image.addChunk(chunk);
            } catch (EOFException e) {
                end = true;
            }
        }
        return image;
    }

    private static byte[] readBytes(DataInputStream in, int length) throws IOException {
        // Data is copied through a buffer of at most 8 KB, so a large declared length does not
        // allocate its full size up front. A short stream raises EOFException.
        byte[] buf = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(buf.length);
        int remaining = length;
        while (remaining > 0) {
            int n = in.read(buf, 0, Math.min(remaining, buf.length));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
