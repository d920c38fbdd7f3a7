// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// A member of this class that nothing in the program uses, moved here unchanged: a copy of a
// library internal (kotlinx.coroutines job key / androidx.window default metrics provider).
package unnamed;


final class ValueSupplierLibraryParts {
    /**
     * The job key is not kept. Only the kind tag distinguishes this constructor.
     */
    public ValueSupplier(JobKey jobkey, Object obj)
    {
        kind = 0;
        value = obj;
    }

}
