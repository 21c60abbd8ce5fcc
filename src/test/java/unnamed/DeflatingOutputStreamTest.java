package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.Inflater;

import org.junit.Test;

/**
 * DeflatingOutputStream's output inflates back with the JDK's Inflater.
 */
public class DeflatingOutputStreamTest
{
	@Test
	public void inflatesBackIncludingAcrossFlushes() throws Exception
	{
		// incompressible bytes, then text
		byte[] data = new byte[6000];
		// A fixed seed makes the first 3000 incompressible bytes the same on every run.
		new Random(7).nextBytes(data);
		for (int i = 3000; i < data.length; i++)
			data[i] = (byte) "{\"name\":\"tap\",\"screen\":\"Main\"},".charAt(i % 30);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DeflatingOutputStream out = new DeflatingOutputStream(bytes);
		out.write(data, 0, 2000);
		out.flush();
		// what was written before a flush can be inflated from what came out so far
		assertArrayEquals(Arrays.copyOf(data, 2000), inflate(bytes.toByteArray(), false));
		// A second flush with nothing new written must leave the stream intact.
		out.flush();
		out.write(data[2000]);
		// This write spans the end of the random bytes and the start of the text.
		out.write(data, 2001, 3000);
		out.flush();
		assertArrayEquals(Arrays.copyOf(data, 5001), inflate(bytes.toByteArray(), false));
		out.write(data, 5001, data.length - 5001);
		out.close();
		assertArrayEquals(data, inflate(bytes.toByteArray(), true));
	}

	/** Inflates the zlib data; when complete, the stream must end (the Adler-32 checked). */
	private static byte[] inflate(byte[] zlib, boolean complete) throws Exception
	{
		Inflater inflater = new Inflater();
		inflater.setInput(zlib);
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		// inflate returns 0 once it needs more input, so an unfinished stream gives what has been
		// flushed so far.
		while ((count = inflater.inflate(buffer)) > 0)
			result.write(buffer, 0, count);
		if (complete)
			assertTrue("stream not ended", inflater.finished());
		return result.toByteArray();
	}
}
