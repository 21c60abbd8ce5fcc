package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The default backend: entries kept in memory by name, a resource being its entry's name;
 * "dir/name" places an entry under the resource "dir". openStream reads the application's own
 * resources.
 */
final class DefaultStorage extends Storage {

	/**
	 * Names map to byte arrays; a resource is simply its entry's name string.
	 */
	private final Hashtable entries = new Hashtable();
	private final Vector readOnly = new Vector();

	public InputStream openInput(Object resource) {
		// A missing entry gives null, not an empty stream.
		byte[] data = (byte[]) entries.get(resource);
		return data == null ? null : new ByteArrayInputStream(data);
	}

	/**
	 * The names of the entries that start with name resolved against resource.
	 */
	public String[] listNames(String name, Object resource) {
		// Prefix match only: under a null resource, listing "a" also finds "ab".
		String prefix = resolveName(name, resource);
		Vector found = new Vector();
		for (Enumeration e = entries.keys(); e.hasMoreElements();) {
			String entry = (String) e.nextElement();
			if (entry.startsWith(prefix)) {
				found.addElement(entry);
			}
		}
		String[] names = new String[found.size()];
		found.copyInto(names);
		return names;
	}

	public int getCount(Object resource) {
		// With resource "dir" this counts entries starting "dir/"; with null, every entry.
		return listNames("", resource).length;
	}

	/**
	 * Null when the entry is missing and not to be created, or read-only and opened to write.
	 */
	public Object openResource(String name, boolean create, boolean write) {
		// Creating stores an empty entry; an existing one is left as it is.
		if (create && !exists(name)) {
			entries.put(name, new byte[0]);
		}
		return exists(name) && !(write && readOnly.contains(name)) ? name : null;
	}

	/**
	 * -1 when there is no such entry.
	 */
	public int getSize(Object resource) {
		byte[] data = (byte[]) entries.get(resource);
		return data == null ? -1 : data.length;
	}

	public void deleteEntry(String name) {
		entries.remove(name);
		// Dropping the read-only mark too means a new entry under that name is writable.
		readOnly.removeElement(name);
	}

	public void setReadOnly(Object resource, boolean readOnly) {
		// Removing first keeps at most one copy of the resource in the list.
		this.readOnly.removeElement(resource);
		if (readOnly) {
			this.readOnly.addElement(resource);
		}
	}

	public OutputStream createOutput(String name) {
		Object resource = openResource(name, true, true);
		// Null when the entry is read-only, and then nothing is written.
		return resource == null ? null : openOutput(resource);
	}

	/**
	 * What is written replaces the entry when the stream is closed.
	 */
	public OutputStream openOutput(final Object resource) {
		return new ByteArrayOutputStream() {
			public void close() {
				// Nothing reaches the entry until close; a stream never closed is lost.
				entries.put(resource, toByteArray());
			}
		};
	}

	public InputStream openStream(String name) {
		return getClass().getResourceAsStream(name);
	}

	public String resolveName(String name, Object resource) {
		return resource == null ? name : getName(resource) + "/" + name;
	}

	public boolean exists(String name) {
		return entries.containsKey(name);
	}

	public String getName(Object resource) {
		return (String) resource;
	}

	/**
	 * Keeps value as the entry key under resource.
	 */
	public void storeValue(Object resource, String key, String value) {
		// Stored as bytes in the platform's default encoding; a null value throws.
		entries.put(resolveName(key, resource), value.getBytes());
	}
}
