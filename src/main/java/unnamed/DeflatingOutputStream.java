/*
 * Compresses everything written through it with a Deflater and forwards the compressed bytes to
 * the wrapped stream in chunks of up to 512 bytes. Each write hands its input to the deflater and
 * drains all the output produced. flush forces a sync flush so the data written so far can be
 * decoded. close finishes the compressed stream, writes the remaining output, then flushes and
 * closes the wrapped stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

final class DeflatingOutputStream extends WrappedOutputStream
{
    private byte[] buffer;
    private Deflater deflater;

    /**
     * Loops while the deflater still holds input and produces bytes, and a 0-byte deflate ends the
     * loop. Input still pending afterwards is printed as a message, not thrown.
     */
    private void drainDeflater() throws IOException
    {
        int wrote;
        while (!deflater.needsInput() && (wrote = deflater.deflate(buffer, 0, buffer.length)) > 0)
        {
            out.write(buffer, 0, wrote);
        }
        if (!deflater.needsInput())
        {
            System.out.println("Can't deflate all input?");
        }
    }

    public DeflatingOutputStream(OutputStream stream)
    {
        this(stream, new Deflater(), 512);
    }

    private DeflatingOutputStream(OutputStream stream, Deflater deflater, int buffersize)
    {
        super(stream);
        buffer = new byte[512];
        this.deflater = deflater;
    }

    public final void flush() throws IOException
    {
        deflater.syncFlush();
        drainDeflater();
        out.flush();
    }

    public final void close() throws IOException
    {
        deflater.finish();
        int wrote;
        // Drains until the deflater reports finished, so the end of the compressed data is written
        // before the wrapped stream is closed.
        while (!deflater.finished() && (wrote = deflater.deflate(buffer, 0, buffer.length)) > 0)
        {
            out.write(buffer, 0, wrote);
        }
        if (!deflater.finished())
        {
            System.out.println("Can't deflate all input?");
        }
        out.flush();
        out.close();
    }

    public final void write(int b) throws IOException
    {
        byte bytes[] = new byte[1];
        bytes[0] = (byte) b;
        write(bytes, 0, 1);
    }

    public final void write(byte bytes[], int offset, int length) throws IOException
    {
        deflater.setInput(bytes, offset, length);
        drainDeflater();
    }
}
