package unnamed;

import java.io.InputStream;

/**
 * Helper class used to fetch resources from the storage.
 */
public final class ResourceLoader {

	/**
	 * Never read; every access goes through the static method.
	 */
	private static ResourceLoader instance = new ResourceLoader();
	
	private ResourceLoader() {}
	
	/**
	 * Return an input stream for loading the specified resource.
	 * @param name resource name
	 * @return input stream
	 */
	public static InputStream openResource(String name) {
		return Storage.getInstance().openNamedInput(name);
	}
	
}
