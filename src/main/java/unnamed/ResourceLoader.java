package unnamed;

import java.net.URL;
import java.net.URLConnection;

public final class ResourceLoader
{
    /**
     * Loads a resource through this class's class loader without URL caching.
     *
     * @param resourceName String name of the resource
     *
     * @return InputStream which can be used to read the resource, or
     *         <code>null</code> if the resource was not found.
     */
    public static java.io.InputStream openResource(String resourceName)
    {
        try {
	        ClassLoader loader = ResourceLoader.class.getClassLoader();

            // A null loader means the bootstrap loader, so the system loader is used instead.
            if (loader == null) {
                return ClassLoader.getSystemResourceAsStream(resourceName );
            }

            URL url = loader.getResource(resourceName);

            if (url == null) {
                return null;
            }

            URLConnection urlc = url.openConnection();

            // With caching off, each call opens a fresh connection rather than reusing a cached
            // one, such as a shared jar file.
            urlc.setUseCaches(false);

            return urlc.getInputStream();
        } catch (Throwable undeclared) {
            // Any throwable, including a checked IOException, propagates unchanged without being
            // declared.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
